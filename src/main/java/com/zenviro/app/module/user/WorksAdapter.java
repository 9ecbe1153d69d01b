/*
 * Feeds a ListView with a user's books and blogs using two row layouts: one with a cover image for
 * items whose cover string is non-empty, and one without. getItemViewType chooses the layout
 * through hasCover. getView then reuses or inflates a matching row and hands it to bindPicHolder
 * or bindNoPicHolder, which fill in title, description, completed status and tags. The editMode
 * flag, set through setEditMode, also shows a coloured label naming the item's kind on each row.
 */
package com.zenviro.app.module.user;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenviro.app.R;
import com.zenviro.app.data.bean.Blog;
import com.zenviro.app.data.bean.Book;
import com.zenviro.app.data.bean.Tag;
import com.zenviro.app.data.bean.Topic;
import com.zenviro.app.util.ImageLoader;
import com.zenviro.app.view.ViewHelper;
import com.zenviro.app.view.customview.FlowLayout;

import java.util.List;

public class WorksAdapter extends BaseAdapter {
    /**
     * The two view types must stay 0 and 1, because ListView expects type values below
     * getViewTypeCount.
     */
    protected static final int TYPE_WITH_PIC = 0;
    protected static final int TYPE_NO_PIC = 1;
    private Drawable placeholder;
    private List<Object> items;
    private Context context;
    /**
     * Read only during binding, so a change appears on rows only when they are bound again.
     */
    private boolean editMode;

    public WorksAdapter(Context context, List<Object> items) {
        this.context = context;
        this.items = items;
        placeholder = context.getResources().getDrawable(R.mipmap.book_default);
    }

    @Override
    public int getViewTypeCount() {
        // Must match the number of TYPE_ constants, since ListView keeps one recycle pool per
        // type.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // For example, a Book with an empty cover string yields TYPE_NO_PIC (1) and gets the
        // layout without an image view.
        Object entry = items.get(position);
        if (hasCover(entry)) {
            return TYPE_WITH_PIC;
        } else {
            return TYPE_NO_PIC;
        }
    }

    /**
     * Anything that is not a Book is cast to Blog, so items must be Book or Blog; the cover exists
     * only when the Book or Blog cover is non-empty.
     */
    private boolean hasCover(Object data) {
        boolean result = true;
        if (data instanceof Book) {
            String s = ((Book) data).getCover();
            result = !TextUtils.isEmpty(s);
        } else {
            String s = ((Blog) data).getCover();
            result = !TextUtils.isEmpty(s);
        }
        return result;
    }

    public void setEditMode(boolean edit) {
        editMode = edit;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The type is recomputed from the item, so the row layout matches the item's current cover
        // state.
        int type = getItemViewType(position);
        Object item = items.get(position);
        if (type == TYPE_WITH_PIC) {
            WorksPicHolder h;
            // The tag check guards against reusing a row built for the other layout; such a row is
            // replaced by a fresh inflation.
            if (convertView == null || !(convertView.getTag() instanceof WorksPicHolder)) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_user_works, parent, false);
                h = new WorksPicHolder(convertView);
                convertView.setTag(h);
            } else {
                h = (WorksPicHolder) convertView.getTag();
            }
            bindPicHolder(h, item);
        } else {
            WorksNoPicHolder h;
            if (convertView == null || !(convertView.getTag() instanceof WorksNoPicHolder)) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_user_works_nopic, parent, false);
                h = new WorksNoPicHolder(convertView);
                convertView.setTag(h);
            } else {
                h = (WorksNoPicHolder) convertView.getTag();
            }
            bindNoPicHolder(h, item);
        }
        return convertView;
    }

    private void bindPicHolder(WorksPicHolder h, Object item) {
        // Visibility is set on every bind because the row may be recycled from a different edit
        // state.
        if (editMode) {
            h.typeView.setVisibility(View.VISIBLE);
        } else {
            h.typeView.setVisibility(View.GONE);
        }
        if (item instanceof Book) {
            Book b = (Book) item;
            ImageLoader.loadImage(context,b.getCover(),h.coverView,placeholder);
            h.descView.setText(b.getDescription());
            h.titleView.setText(b.getTitle());
            // The completed marker is set both ways, so a row recycled from a completed book does
            // not keep showing it.
            if (b.isCompleted()) {
                h.statusView.setVisibility(View.VISIBLE);
            } else {
                h.statusView.setVisibility(View.GONE);
            }
            // Outside edit mode the label is hidden, so its text and colour are left as they were.
            if (editMode) {
                h.typeView.setText(context.getString(R.string.base_works));
                h.typeView.setBackgroundColor(context.getResources().getColor(R.color.type_book));
            }
            bindTags(h.tagsLayout,b.getTags());
        } else {
            // Anything that is not a Book is cast to Blog, so only Book and Blog items, their
            // subclasses included, can be bound.
            Blog b = (Blog) item;
            ImageLoader.loadImage(context,b.getCover(),h.coverView,placeholder);
            h.descView.setText(b.getSummary());
            h.titleView.setText(b.getDisplayTitle());
            // Blog rows never show the completed marker.
            h.statusView.setVisibility(View.GONE);
            if (editMode) {
                // Items that are Topics get the topic label and colour; all other blogs get the
                // blog ones.
                if (b instanceof Topic) {
                    h.typeView.setText(context.getString(R.string.base_topic));
                    h.typeView.setBackgroundColor(context.getResources().getColor(R.color.type_topic));
                } else {
                    h.typeView.setText(context.getString(R.string.base_blog));
                    h.typeView.setBackgroundColor(context.getResources().getColor(R.color.type_blog));
                }
            }
            bindTags(h.tagsLayout,b.getTags());
        }
    }

    /**
     * Binds the same way as bindPicHolder but loads no cover, since this layout has no image view.
     */
    private void bindNoPicHolder(WorksNoPicHolder h, Object item) {
        if (editMode) {
            h.typeView.setVisibility(View.VISIBLE);
        } else {
            h.typeView.setVisibility(View.GONE);
        }
        if (item instanceof Book) {
            Book b = (Book) item;
            h.descView.setText(b.getDescription());
            h.titleView.setText(b.getTitle());
            if (b.isCompleted()) {
                h.statusView.setVisibility(View.VISIBLE);
            } else {
                h.statusView.setVisibility(View.GONE);
            }
            if (editMode) {
                h.typeView.setText(context.getString(R.string.base_works));
                h.typeView.setBackgroundColor(context.getResources().getColor(R.color.type_book));
            }
            bindTags(h.tagsLayout,b.getTags());
        } else {
            Blog b = (Blog) item;
            h.descView.setText(b.getSummary());
            h.titleView.setText(b.getDisplayTitle());
            h.statusView.setVisibility(View.GONE);
            if (editMode) {
                if (b instanceof Topic) {
                    h.typeView.setText(context.getString(R.string.base_topic));
                    h.typeView.setBackgroundColor(context.getResources().getColor(R.color.type_topic));
                } else {
                    h.typeView.setText(context.getString(R.string.base_blog));
                    h.typeView.setBackgroundColor(context.getResources().getColor(R.color.type_blog));
                }
            }
            bindTags(h.tagsLayout,b.getTags());
        }
    }

    /**
     * A null or empty list hides the whole tag area; otherwise drawing the chips is left to
     * ViewHelper.populateTags.
     */
    private void bindTags(FlowLayout layout, List<Tag> tags) {
        if (tags == null || tags.size() == 0) {
            layout.setVisibility(View.GONE);
        } else {
            layout.setVisibility(View.VISIBLE);
            ViewHelper.populateTags(context, layout, tags);
        }

    }

    /**
     * Views of the cover layout, stored in the row's tag so getView can reuse them.
     */
    public class WorksPicHolder {
        ImageView coverView;
        TextView titleView;
        TextView descView;
        TextView typeView;
        TextView statusView;
        FlowLayout tagsLayout;

        public WorksPicHolder(View view) {
            coverView = (ImageView) view.findViewById(R.id.iv_pic);
            titleView = (TextView) view.findViewById(R.id.tv_title);
            descView = (TextView) view.findViewById(R.id.tv_desc);
            typeView = (TextView) view.findViewById(R.id.tv_type);
            tagsLayout = (FlowLayout) view.findViewById(R.id.fl_tags);
            statusView = (TextView) view.findViewById(R.id.tv_status);
        }
    }

    /**
     * Views of the layout without a cover, which is why it has no coverView.
     */
    public class WorksNoPicHolder {
        TextView titleView;
        TextView descView;
        TextView typeView;
        TextView statusView;
        FlowLayout tagsLayout;

        public WorksNoPicHolder(View view) {
            titleView = (TextView) view.findViewById(R.id.tv_title);
            descView = (TextView) view.findViewById(R.id.tv_desc);
            typeView = (TextView) view.findViewById(R.id.tv_type);
            tagsLayout = (FlowLayout) view.findViewById(R.id.fl_tags);
            statusView = (TextView) view.findViewById(R.id.tv_status);
        }
    }
}
