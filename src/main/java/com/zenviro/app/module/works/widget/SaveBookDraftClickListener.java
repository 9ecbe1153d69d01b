/*
 * Fills the activity's draft with cover, title, content, tags and type, saves it via draftDao,
 * posts DraftChangedEvent and finishes the screen.
 */
package com.zenviro.app.module.works.widget;

import android.view.View;

import com.zenviro.app.data.bean.Draft;
import com.zenviro.app.module.draft.widget.DraftFragment;

import de.greenrobot.event.EventBus;

class SaveBookDraftClickListener implements View.OnClickListener {

    final WriteBookActivity activity;

    final String title;
    final String content;

    SaveBookDraftClickListener(WriteBookActivity activity, String title, String content) {
        this.activity = activity;
        this.title = title;
        this.content = content;
    }

    @Override
    public void onClick(View v) {
        if (activity.draft == null) {
            activity.draft = new Draft();
        }
        // Unlike the blog draft, the type is set to TYPE_BOOK on every save, even for a reused
        // draft.
        activity.draft.setType(Draft.TYPE_BOOK);
        activity.draft.setCover(activity.coverPath);
        activity.draft.setTitle(title);
        activity.draft.setContent(content);
        activity.draft.setTagList(activity.tags);
        // Read from the activity at click time, while title and content were fixed when the
        // listener was built.
        activity.draft.setMime(activity.getType());
        activity.draftDao.saveDraft(activity.draft);
        EventBus.getDefault().post(new DraftFragment.DraftChangedEvent());
        activity.finish();
    }
}
