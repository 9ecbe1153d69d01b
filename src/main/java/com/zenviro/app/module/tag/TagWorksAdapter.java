/*
 * Shows the search results for a tag, mixing Book, Blog and Topic items in one RecyclerView on top
 * of EmptyStateAdapter. getDataViewType picks a layout per item from whether it has a cover,
 * createDataViewHolder inflates the matching holder, and bindDataViewHolder sends each holder to
 * the binder for its class. Both binders fill title, description, an optional type label and the
 * tag flow, and only the picture binder loads a cover image. Clicks on either row kind report the
 * adapter position to host.
 */
package com.zenviro.app.module.tag;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenviro.app.R;
import com.zenviro.app.base.EmptyStateAdapter;
import com.zenviro.app.data.bean.Blog;
import com.zenviro.app.data.bean.Book;
import com.zenviro.app.data.bean.Tag;
import com.zenviro.app.data.bean.Topic;
import com.zenviro.app.util.ImageLoader;
import com.zenviro.app.view.ViewHelper;
import com.zenviro.app.view.customview.FlowLayout;

import java.util.List;

/**
 * 标签搜索结果
 */

public class TagWorksAdapter extends EmptyStateAdapter {

    private Context context;

    /**
     * 是否显示类型标签
     */
    private boolean showTypeLabel;

    /**
     * Holds Book, Blog or Topic elements; anything else fails the Blog cast in hasCoverImage and
     * the binders.
     */
    private List<Object> items;

    /**
     * Placeholder handed to ImageLoader along with each cover.
     */
    private Drawable defaultCover;

    // 不带图片的item
    protected static final int TYPE_NO_PIC = 1;

    // 有图片的item
    protected static final int TYPE_WITH_PIC = 0;

    public TagWorksAdapter(Context context, List<Object> items, boolean showTypeLabel) {
        this.context = context;
        this.items = items;
        this.showTypeLabel = showTypeLabel;
        // Loaded once here and shared by all picture rows.
        defaultCover = context.getResources().getDrawable(R.mipmap.book_default);
    }

    @Override
    public int getDataViewType(int position) {
        // A Book with an empty cover gives TYPE_NO_PIC (1) and the text layout; a Blog with a
        // non-empty cover gives TYPE_WITH_PIC (0) and the picture layout.
        if (hasCoverImage(items.get(position))) {
            return TYPE_WITH_PIC;
        }
        return TYPE_NO_PIC;
    }

    /**
     * Anything that is not a Book is cast to Blog, so the list may hold only Book, Blog or
     * subclasses such as Topic. The image source is the Book or Blog cover; an
     * empty one means no picture.
     */
    private boolean hasCoverImage(Object item) {
        if (item instanceof Book) {
            Book book = (Book) item;
            if (TextUtils.isEmpty(book.getCover())) {
                return false;
            }
        } else {
            Blog blog = (Blog) item;
            if (TextUtils.isEmpty(blog.getCover())) {
                return false;
            }
        }
        return true;
    }

    @Override
    public RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View view;
        // The view type decides both the layout and the holder class, which bindDataViewHolder
        // later tells apart with instanceof.
        if (viewType == TYPE_WITH_PIC) {
            view = LayoutInflater.from(context).inflate(R.layout.item_tag_works, parent, false);
            holder = new PicItemViewHolder(view);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.item_tag_works_nopic, parent, false);
            holder = new TextItemViewHolder(view);
        }
        return holder;
    }

    @Override
    public void bindDataViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = items.get(position);

        // Chooses by holder class rather than re-checking the cover, so the binder follows the
        // view type computed for this position.
        if (holder instanceof PicItemViewHolder) {
            bindPicItem((PicItemViewHolder) holder, item);
        } else {
            bindTextItem((TextItemViewHolder) holder, item);
        }
    }

    private void bindPicItem(PicItemViewHolder holder, Object item) {
        // showTypeLabel is fixed at construction, so every row gets the same label visibility.
        if (showTypeLabel) {
            holder.typeText.setVisibility(View.VISIBLE);
        } else {
            holder.typeText.setVisibility(View.GONE);
        }
        // Books show description and title, and the status badge only when completed.
        if (item instanceof Book) {     // as Book
            Book book = (Book) item;
            ImageLoader.loadImage(context, book.getCover(), holder.coverImage, defaultCover);
            holder.descText.setText(book.getDescription());
            holder.titleText.setText(book.getTitle());
            if (book.isCompleted()) {
                holder.statusText.setVisibility(View.VISIBLE);
            } else {
                holder.statusText.setVisibility(View.GONE);
            }
            // Text and colour are set only when the label is visible; a hidden label keeps
            // whatever it had.
            if (showTypeLabel) {
                holder.typeText.setText(context.getString(R.string.base_works));
                holder.typeText.setBackgroundColor(context.getResources().getColor(R.color.type_book));
            }
            bindTags(holder.tagsLayout, book.getTags());
        } else {
            // as Blog or Topic
            Blog blog = (Blog) item;
            // Blog and Topic rows use the summary and display title, and never show the status
            // badge.
            ImageLoader.loadImage(context, blog.getCover(), holder.coverImage, defaultCover);
            holder.descText.setText(blog.getSummary());
            holder.titleText.setText(blog.getDisplayTitle());
            holder.statusText.setVisibility(View.GONE);
            if (showTypeLabel) {
                // A Topic passes the Blog cast, so this check is what gives it its own label text
                // and colour.
                if (blog instanceof Topic) {
                    holder.typeText.setText(context.getString(R.string.base_topic));
                    holder.typeText.setBackgroundColor(context.getResources().getColor(R.color.type_topic));
                } else {
                    holder.typeText.setText(context.getString(R.string.base_blog));
                    holder.typeText.setBackgroundColor(context.getResources().getColor(R.color.type_blog));
                }
            }
            bindTags(holder.tagsLayout, blog.getTags());
        }
    }

    /**
     * Same steps as bindPicItem minus the cover image, since the text layout has no ImageView; a
     * change to one binder usually needs the same change here.
     */
    private void bindTextItem(TextItemViewHolder holder, Object item) {
        if (showTypeLabel) {
            holder.typeText.setVisibility(View.VISIBLE);
        } else {
            holder.typeText.setVisibility(View.GONE);
        }
        if (item instanceof Book) {     // as Book
            Book book = (Book) item;
            holder.descText.setText(book.getDescription());
            holder.titleText.setText(book.getTitle());
            if (book.isCompleted()) {
                holder.statusText.setVisibility(View.VISIBLE);
            } else {
                holder.statusText.setVisibility(View.GONE);
            }
            if (showTypeLabel) {
                holder.typeText.setText(context.getString(R.string.base_works));
                holder.typeText.setBackgroundColor(context.getResources().getColor(R.color.type_book));
            }
            bindTags(holder.tagsLayout, book.getTags());
        } else {
            // as Blog or Topic
            Blog blog = (Blog) item;
            holder.descText.setText(blog.getSummary());
            holder.titleText.setText(blog.getDisplayTitle());
            holder.statusText.setVisibility(View.GONE);
            if (showTypeLabel) {
                if (blog instanceof Topic) {
                    holder.typeText.setText(context.getString(R.string.base_topic));
                    holder.typeText.setBackgroundColor(context.getResources().getColor(R.color.type_topic));
                } else {
                    holder.typeText.setText(context.getString(R.string.base_blog));
                    holder.typeText.setBackgroundColor(context.getResources().getColor(R.color.type_blog));
                }
            }
            bindTags(holder.tagsLayout, blog.getTags());
        }
    }

    /**
     * Null or empty lists hide the flow layout; otherwise it is made visible again and filled by
     * ViewHelper.populateTags. Both branches set visibility because holders are reused across
     * items.
     */
    private void bindTags(FlowLayout tagsLayout, List<Tag> tags) {
        if (tags == null || tags.size() == 0) {
            tagsLayout.setVisibility(View.GONE);
        } else {
            tagsLayout.setVisibility(View.VISIBLE);
            ViewHelper.populateTags(context, tagsLayout, tags);
        }
    }

    @Override
    public int getDataCount() {
        // A null list counts as zero rows; getDataViewType and bindDataViewHolder index items
        // directly and rely on it being non-null when they run.
        return items == null ? 0 : items.size();
    }

    public class PicItemViewHolder extends RecyclerView.ViewHolder implements
            View.OnClickListener {

        /**
         * Only the picture holder has a cover ImageView; the other fields match TextItemViewHolder
         * so both binders follow the same steps.
         */
        ImageView coverImage;
        TextView titleText, descText;
        TextView typeText;
        FlowLayout tagsLayout;
        TextView statusText;

        public PicItemViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);

            coverImage = (ImageView) itemView.findViewById(R.id.iv_pic);
            titleText = (TextView) itemView.findViewById(R.id.tv_title);
            descText = (TextView) itemView.findViewById(R.id.tv_desc);
            typeText = (TextView) itemView.findViewById(R.id.tv_type);
            tagsLayout = (FlowLayout) itemView.findViewById(R.id.fl_tags);
            statusText = (TextView) itemView.findViewById(R.id.tv_status);
        }

        @Override
        public void onClick(View view) {
            if (host != null) {
                // Passes getAdapterPosition(), which may be RecyclerView.NO_POSITION (-1) during
                // list changes.
                host.onItemClick(view, getAdapterPosition());
            }
        }
    }

    public class TextItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView titleText, descText;
        TextView typeText;
        FlowLayout tagsLayout;
        TextView statusText;

        public TextItemViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);

            titleText = (TextView) itemView.findViewById(R.id.tv_title);
            descText = (TextView) itemView.findViewById(R.id.tv_desc);
            typeText = (TextView) itemView.findViewById(R.id.tv_type);
            tagsLayout = (FlowLayout) itemView.findViewById(R.id.fl_tags);
            statusText = (TextView) itemView.findViewById(R.id.tv_status);
        }

        @Override
        public void onClick(View view) {
            if (host != null) {
                // Reports clicks the same way as the picture row.
                host.onItemClick(view, getAdapterPosition());
            }
        }
    }

}
