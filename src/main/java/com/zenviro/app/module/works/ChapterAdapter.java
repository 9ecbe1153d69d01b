/*
 * RecyclerView adapter for a book's chapter list. Position 0 is a header with the book's cover and
 * title, and each later position shows one Blog from items. getDataCount, bindDataViewHolder and
 * ChapterHolder's click each shift the items index by one for the header, so the three must change
 * together. Clicking the header opens the book by its works id. Clicking a chapter reports the
 * chapter's list index to the host field inherited from EmptyStateAdapter.
 */
package com.zenviro.app.module.works;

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
import com.zenviro.app.util.ImageLoader;
import com.zenviro.app.util.Navigator;

import java.util.List;

public class ChapterAdapter extends EmptyStateAdapter {
    protected static final int TYPE_HEADER = 0;
    protected static final int TYPE_ITEM = 1;
    /**
     * In practice this holds Blog objects, since the bind step casts every non-null element to
     * Blog.
     */
    private List<Object> items;
    private Context context;

    private Book book;
    private Drawable defaultCover;

    public ChapterAdapter(Context context, Book book, List<Object> items) {
        this.context = context;
        this.items = items;
        this.book = book;

        // Loaded once here and reused as the placeholder for every header cover.
        defaultCover = context.getResources().getDrawable(R.mipmap.book_default);
    }

    public void setBook(Book book) {
        this.book = book;
    }

    @Override
    public int getDataViewType(int position) {
        // Only position 0 is the header, whether or not the list is empty.
        return 0 == position ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    protected RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (TYPE_HEADER == viewType) {
            View view =
                LayoutInflater.from(context).inflate(R.layout.item_chapter_header, parent, false);
            holder = new ChapterHeaderHolder(view);
        }
        else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_chapter, parent, false);
            holder = new ChapterHolder(view);
        }

        return holder;
    }

    @Override
    protected void bindDataViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ChapterHeaderHolder) {
            // With no book, the header keeps whatever its inflated or recycled views already show.
            if (book != null) {
                ChapterHeaderHolder chapterHeaderHolder = (ChapterHeaderHolder) holder;
                ImageLoader.loadImage(context, book.getCover(), chapterHeaderHolder.coverView,
                    defaultCover);
                chapterHeaderHolder.titleView.setText(book.getTitle());
            }
        }
        else {
            // 第0项是头部，数据从1开始
            int dataPosition = position - 1;
            ChapterHolder chapterHolder = (ChapterHolder) holder;
            // Position 3 reads items.get(2) and displays index 3, because dataPosition + 1
            // restores the on-screen number below the header.
            Object item = items.get(dataPosition);
            if (item != null) {
                Blog blog = (Blog) item;
                chapterHolder.nameView.setText(blog.getDisplayTitle());

                String desc = blog.getSummary();
                if (!TextUtils.isEmpty(desc)) {
                    chapterHolder.descView.setText(desc);
                    chapterHolder.descView.setVisibility(View.VISIBLE);
                }
                else {
                    chapterHolder.descView.setVisibility(View.GONE);
                }
                chapterHolder.indexView.setText((dataPosition + 1) + "");
            }
        }
    }

    @Override
    protected int getDataCount() {
        // The extra 1 is the header row, so a null or empty list still gives one row, and 3 items
        // give 4.
        return items != null ? items.size() + 1 : 1;
    }

    public class ChapterHeaderHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView titleView;
        ImageView coverView;

        public ChapterHeaderHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);

            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            coverView = (ImageView) itemView.findViewById(R.id.iv_bg);
        }

        @Override
        public void onClick(View view) {
            if (book != null) {
                // Reads the field at click time, not a value captured at bind time, so a book set
                // later through setBook is the one that opens.
                Navigator.openBook(context, book.getWorksId());
            }
        }
    }

    public class ChapterHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView nameView;
        TextView descView;
        TextView indexView;

        public ChapterHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);

            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            descView = (TextView) itemView.findViewById(R.id.tv_desc);
            indexView = (TextView) itemView.findViewById(R.id.tv_index);
        }

        @Override
        public void onClick(View view) {
            if (host != null) {

                // Subtracting 1 turns the adapter position into the items index, matching
                // dataPosition in bindDataViewHolder: adapter position 5 reports index 4.
                host.onItemClick(view, getAdapterPosition()-1);
            }
        }
    }

}
