/*
 * Builds or updates the activity's blog draft from the captured title, type and content plus the
 * activity's bookId and tags, saves it through draftDao, announces the change and closes the
 * screen.
 */
package com.zenviro.app.module.works.widget;

import android.view.View;

import com.zenviro.app.data.bean.Draft;
import com.zenviro.app.data.bean.Works;
import com.zenviro.app.module.draft.widget.DraftFragment;

import de.greenrobot.event.EventBus;

class SaveBlogDraftClickListener implements View.OnClickListener {

    final WriteBlogActivity activity;
    final String title;
    final int type;
    final String content;

    SaveBlogDraftClickListener(WriteBlogActivity activity, String title, int type, String content) {
        this.activity = activity;
        this.title = title;
        this.type = type;
        this.content = content;
    }

    @Override
    public void onClick(View v) {
        // Only a newly created draft gets TYPE_BLOG; a reused draft keeps its existing type.
        if (activity.draft == null) {
            activity.draft = new Draft();
            activity.draft.setType(Draft.TYPE_BLOG);
        }
        activity.draft.setBookId(activity.bookId);
        activity.draft.setTitle(title);
        activity.draft.setMime(type);
        activity.draft.setContent(content);
        activity.draft.setTagList(activity.tags);
        // Pictures are stored only for picture blogs; for other types a reused draft keeps any
        // list it already had.
        if (type == Works.TYPE_PIC) {
            activity.draft.setPictureList(activity.picList);
        }
        activity.draftDao.saveDraft(activity.draft);
        // Posted after saveDraft returns and before the screen finishes.
        EventBus.getDefault().post(new DraftFragment.DraftChangedEvent());
        activity.finish();
    }
}
