/*
 * Feeds the Find list. Position 0 is a header holder supplied from outside, and each later
 * position maps to data[position - 1], which is a Book or a Blog. getDataViewType picks the
 * layout: item_find when the item has a cover URL, item_find_nopic otherwise. createDataViewHolder
 * inflates that layout, and bindDataViewHolder fills the title, description, type badge,
 * completion status and tags. Row clicks report the adapter position minus one to the host, so the
 * value matches the index into data.
 */
package com.zenviro.app.module.find;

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

public class FindAdapter extends EmptyStateAdapter {


    /**
     * Type values must stay distinct from TYPE_HEADER (0).
     */
    protected static final int TYPE_PIC=1;
    protected static final int TYPE_NOPIC=2;

    /**
     * The header type and the header position are both 0, so getDataViewType compares the position
     * against this constant.
     */
    private static final int TYPE_HEADER = 0;
    private Context context;
    /**
     * This is the caller's list as passed in, with no copy; the fragment hands over its own items,
     * so both sides read the same entries.
     */
    private List<Object> data;
    private Drawable defaultCover;
    /**
     * Must be set before the list asks for holders. createDataViewHolder returns this same
     * instance for the header, and bindDataViewHolder recognises the header by identity with it.
     */
    private RecyclerView.ViewHolder headerHolder;

    public FindAdapter(Context context, List<Object> data) {
        this.context = context;
        this.data = data;
        this.defaultCover=context.getResources().getDrawable(R.mipmap.book_default);
    }

    public void setHeaderHolder(RecyclerView.ViewHolder headerHolder) {
        this.headerHolder = headerHolder;
    }

    @Override
    public int getDataViewType(int position) {
        if (position == TYPE_HEADER)
            return TYPE_HEADER;
        // Every data lookup is shifted by one for the header; for example, position 3 reads
        // data[2].
        return hasPicture(data.get(position - 1)) ? TYPE_PIC : TYPE_NOPIC;
    }

    /**
     * Anything that is not a Book is cast to Blog, so data may hold only Book and Blog objects. A
     * null or empty cover counts as no picture.
     */
    private boolean hasPicture(Object object) {
        if (object instanceof Book)
            return !TextUtils.isEmpty(((Book) object).getCover());
        else
            return !TextUtils.isEmpty(((Blog) object).getCover());
    }

    @Override
    public RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        if (viewType == TYPE_HEADER) {
            viewHolder = headerHolder;
        } else if (viewType == TYPE_PIC){
            View view = LayoutInflater.from(context).inflate(R.layout.item_find, parent, false);
            viewHolder = new PicViewHolder(view);
        }else{
            View view = LayoutInflater.from(context).inflate(R.layout.item_find_nopic, parent, false);
            viewHolder = new NoPicViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void bindDataViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header content is filled by the fragment's show methods, so nothing is bound here.
        if (holder == headerHolder) {

        } else {
            Object dataItem = data.get(position - 1);
            if (holder instanceof PicViewHolder) {
                bindPicHolder((PicViewHolder) holder, dataItem);
            } else {
                bindNoPicHolder((NoPicViewHolder) holder, dataItem);
            }
        }
    }

    /**
     * Books show their description, title and completion flag under a works badge. Blogs show
     * their summary and display title, always hide the status, and get a topic badge or a blog
     * badge.
     */
    private void bindPicHolder(PicViewHolder holder, Object object) {
        if (object instanceof Book) {
            Book book = (Book) object;

            ImageLoader.loadImage(context, book.getCover(), holder.coverView, defaultCover);
            holder.descView.setText(book.getDescription());
            holder.titleView.setText(book.getTitle());
            if (book.isCompleted()) {
                holder.statusView.setVisibility(View.VISIBLE);
            } else {
                holder.statusView.setVisibility(View.GONE);
            }
            holder.typeView.setText(context.getString(R.string.base_works));
            holder.typeView.setBackgroundColor(context.getResources().getColor(R.color.type_book));
            bindTags(holder.tagsLayout, book.getTags());
        } else {
            Blog blog = (Blog) object;

            ImageLoader.loadImage(context, blog.getCover(), holder.coverView, defaultCover);
            holder.descView.setText(blog.getSummary());
            holder.titleView.setText(blog.getDisplayTitle());
            holder.statusView.setVisibility(View.GONE);
            // Topic is tested on a Blog reference, so Topic items get their own label and colour
            // and all other blogs fall back to the blog badge.
            if (blog instanceof Topic) {
                holder.typeView.setText(context.getString(R.string.base_topic));
                holder.typeView.setBackgroundColor(context.getResources().getColor(R.color.type_topic));
            } else {
                holder.typeView.setText(context.getString(R.string.base_blog));
                holder.typeView.setBackgroundColor(context.getResources().getColor(R.color.type_blog));
            }
            bindTags(holder.tagsLayout, blog.getTags());
        }
    }

    /**
     * Uses the same field rules as bindPicHolder, without the cover image; both methods must
     * change together when a field is added.
     */
    private void bindNoPicHolder(NoPicViewHolder holder, Object object) {
        if (object instanceof Book) {
            Book book = (Book) object;
            holder.descView.setText(book.getDescription());
            holder.titleView.setText(book.getTitle());
            if (book.isCompleted())
                holder.statusView.setVisibility(View.VISIBLE);
            else
                holder.statusView.setVisibility(View.GONE);
            holder.typeView.setText(context.getString(R.string.base_works));
            holder.typeView.setBackgroundColor(context.getResources().getColor(R.color.type_book));
            bindTags(holder.tagsLayout, book.getTags());
        } else {
            Blog blog = (Blog) object;
            holder.descView.setText(blog.getSummary());
            holder.titleView.setText(blog.getDisplayTitle());
            holder.statusView.setVisibility(View.GONE);
            if (blog instanceof Topic) {
                holder.typeView.setText(context.getString(R.string.base_topic));
                holder.typeView.setBackgroundColor(context.getResources().getColor(R.color.type_topic));
            } else {
                holder.typeView.setText(context.getString(R.string.base_blog));
                holder.typeView.setBackgroundColor(context.getResources().getColor(R.color.type_blog));
            }
            bindTags(holder.tagsLayout, blog.getTags());
        }
    }


    /**
     * Visibility is set in both branches because a recycled holder may still be GONE from an
     * earlier item with no tags.
     */
    private void bindTags(FlowLayout layout, List<Tag> tags) {
        if (tags == null || tags.size() == 0) {
            layout.setVisibility(View.GONE);
        } else {
            layout.setVisibility(View.VISIBLE);
            ViewHelper.populateTags(context, layout, tags);
        }
    }

    @Override
    public int getDataCount() {
        // One extra slot for the header: 10 items give 11, and null data leaves only the header.
        return data == null ? 1 : data.size() + 1;
    }

    /**
     * Holds the views of item_find, and the whole row acts as the click target.
     */
    public class PicViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView titleView;
        TextView descView;
        TextView typeView;
        ImageView coverView;
        FlowLayout tagsLayout;
        TextView statusView;

        public PicViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);

            coverView = (ImageView) itemView.findViewById(R.id.iv_pic);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            descView = (TextView) itemView.findViewById(R.id.tv_desc);
            typeView = (TextView) itemView.findViewById(R.id.tv_type);
            tagsLayout = (FlowLayout) itemView.findViewById(R.id.fl_tags);
            statusView = (TextView) itemView.findViewById(R.id.tv_status);
        }

        @Override
        public void onClick(View v) {
            if (host != null) {
                // Subtract one to turn the adapter position into a data index; clicking the first
                // row under the header reports 0.
                host.onItemClick(v, getAdapterPosition() - 1);
            }
        }
    }

    /**
     * The same as PicViewHolder but for item_find_nopic, which has no cover view.
     */
    public class NoPicViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView titleView;
        TextView descView;
        TextView typeView;
        FlowLayout tagsLayout;
        TextView statusView;

        public NoPicViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);

            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            descView = (TextView) itemView.findViewById(R.id.tv_desc);
            typeView = (TextView) itemView.findViewById(R.id.tv_type);
            tagsLayout = (FlowLayout) itemView.findViewById(R.id.fl_tags);
            statusView = (TextView) itemView.findViewById(R.id.tv_status);
        }

        @Override
        public void onClick(View v) {
            if (host != null) {
                host.onItemClick(v, getAdapterPosition() - 1);
            }
        }
    }
}
