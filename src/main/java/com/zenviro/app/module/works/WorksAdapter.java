/*
 * RecyclerView adapter for a mixed feed of Book and Blog items, optionally led by a blank header
 * row whose height the caller sets. hasHeader decides whether position 0 is that spacer, and also
 * whether every data index is shifted by one. The same shift appears in getDataViewType,
 * bindDataViewHolder, getDataCount and the row click. Both item kinds share the item_works layout
 * and binding toggles which views are visible, so each branch sets every toggled view again for
 * recycled rows. Avatar taps open the author's user page; other row taps go to the host field
 * inherited from EmptyStateAdapter.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenviro.app.R;
import com.zenviro.app.base.EmptyStateAdapter;
import com.zenviro.app.data.bean.Blog;
import com.zenviro.app.data.bean.Book;
import com.zenviro.app.data.bean.User;
import com.zenviro.app.util.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class WorksAdapter extends EmptyStateAdapter {
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    private List<Object> items;
    /**
     * Set through setHasHeader; changing it changes how every position maps to items.
     */
    private boolean hasHeader = false;
    /**
     * Pixel height of the blank header, read when the header is created and again on every bind.
     */
    private int headerHeight = 0;
    Context context;

    private Drawable defaultCover;

    @Override
    public int getDataViewType(int position) {
        return hasHeader && 0 == position ? TYPE_HEADER : TYPE_ITEM;
    }

    public WorksAdapter(Context context, List<Object> items) {
        this.context = context;
        this.items = items;

        // Placeholder cover shared by every row, loaded once.
        defaultCover = context.getResources().getDrawable(R.mipmap.list_default);
    }

    public void setHeaderHeight(int height) {
        headerHeight = height;
    }

    public void setHasHeader(boolean has) {
        hasHeader = has;
    }

    @Override
    public RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        if (TYPE_HEADER == viewType) {
            // 头部为一个高度为headerHeight的空白占位
            LinearLayout headerContainer = new LinearLayout(context);
            // headerHeight is read here at creation time; a value set later reaches the view on
            // the next bind.
            headerContainer.addView(new View(context), ViewGroup.LayoutParams.MATCH_PARENT, headerHeight);
            holder = new WorksHeaderHolder(headerContainer);
        }
        else {
            View view =
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_works, parent, false);
            holder = new WorksHolder(view);
        }

        return holder;
    }

    @Override
    public void bindDataViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        // Re-applying the height on bind lets a height changed after creation reach a recycled
        // header. The cast relies on the header being the LinearLayout built in
        // createDataViewHolder.
        if (hasHeader && 0 == position) {
            ((LinearLayout) viewHolder.itemView).getChildAt(0).getLayoutParams().height = headerHeight;
        }
        else {
            WorksHolder holder = (WorksHolder) viewHolder;

            // With a header, position 1 maps to items.get(0); without one, position 1 maps to
            // items.get(1).
            int dataPosition = position;
            if (hasHeader) {
                dataPosition = position - 1;
            }
            Object item = items.get(dataPosition);
            if (item != null) {
                if (item instanceof Book) {
                    // Book rows hide the cover mask and content text and show the title; the Blog
                    // branch reverses all three.
                    holder.coverMask.setVisibility(View.GONE);
                    holder.contentView.setVisibility(View.GONE);
                    holder.titleView.setVisibility(View.VISIBLE);

                    Book book = (Book) item;
                    User user = book.getAuthor();
                    holder.titleView.setText(book.getTitle());
                    // An empty or null description falls back to a fixed string resource.
                    if (TextUtils.isEmpty(book.getDescription())) {
                        holder.descView.setText(R.string.book_detail_nodesc);
                    }
                    else {
                        holder.descView.setText(book.getDescription());
                    }

                    ImageLoader.loadImage(context, book.getCover(), holder.coverView,
                        defaultCover);
                    ImageLoader.loadAvatar(context, user, holder.avatarView);
                    // A new listener is made on each bind, so a recycled avatar opens the author
                    // of the row currently shown.
                    holder.avatarView.setOnClickListener(new WorksUserClickListener(this, user));
                }
                else if (item instanceof Blog) {
                    holder.coverMask.setVisibility(View.VISIBLE);
                    holder.contentView.setVisibility(View.VISIBLE);
                    holder.titleView.setVisibility(View.GONE);

                    Blog blog = (Blog) item;
                    User user = blog.getAuthor();
                    // Blog rows put the display title in the description view, because the title
                    // view is hidden for them.
                    holder.descView.setText(blog.getDisplayTitle());

                    ImageLoader.loadImage(context, blog.getCover(), holder.coverView,
                        defaultCover);
                    ImageLoader.loadAvatar(context, user, holder.avatarView);

                    holder.contentView.setText(blog.getSummary());
                    holder.avatarView.setOnClickListener(new WorksAuthorClickListener(this, user));
                }
            }
        }
    }

    @Override
    public int getDataCount() {
        // Counts the header plus the items: 5 items with a header give 6, and a null list with a
        // header gives 1.
        int count = 0;

        if (hasHeader) {
            count += 1;
        }

        if (items != null) {
            count += items.size();
        }

        return count;
    }

    class WorksHeaderHolder extends RecyclerView.ViewHolder {

        public WorksHeaderHolder(View itemView) {
            super(itemView);
        }
    }

    public class WorksHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView coverView;
        TextView titleView;
        TextView descView;
        CircleImageView avatarView;
        View coverMask;
        TextView contentView;

        public WorksHolder(View itemView) {
            super(itemView);

            itemView.setOnClickListener(this);

            coverView = (ImageView) itemView.findViewById(R.id.iv_pic);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            descView = (TextView) itemView.findViewById(R.id.tv_desc);
            avatarView = (CircleImageView) itemView.findViewById(R.id.iv_user_icon);
            coverMask = itemView.findViewById(R.id.view_cover);
            contentView = (TextView) itemView.findViewById(R.id.tv_content);
        }

        @Override
        public void onClick(View view) {
            if (host != null) {
                int position = getAdapterPosition();
                // Taps on the blank header are not reported.
                if (hasHeader && 0 == position) {
                    return;
                }

                if (hasHeader) {
                    // Brings the position back to an items index, as bindDataViewHolder does.
                    position = position - 1;
                }

                host.onItemClick(view, position);
            }
        }
    }

}
