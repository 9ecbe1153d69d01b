/*
 * Lists a user's favourited works in a RecyclerView, one row per WorksRecord. bindDataViewHolder
 * picks a label for the work's kind and formats it into the string returned by getTitleResId, so
 * subclasses change only that line. The title and description come from the Book or Blog fields.
 * Row taps are passed to the host with the row's adapter position.
 */
package com.zenviro.app.module.user;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenviro.app.R;
import com.zenviro.app.base.EmptyStateAdapter;
import com.zenviro.app.data.bean.Blog;
import com.zenviro.app.data.bean.Book;
import com.zenviro.app.data.bean.Topic;
import com.zenviro.app.data.bean.TopicAnswer;
import com.zenviro.app.data.bean.Works;
import com.zenviro.app.data.bean.WorksRecord;
import com.zenviro.app.util.ImageLoader;

import java.util.List;

public class FavoriteAdapter extends EmptyStateAdapter {
    /**
     * Elements must be WorksRecord or null, because they are cast without checking when bound.
     */
    protected List<Object> items;
    protected Context context;

    public FavoriteAdapter(Context context, List<Object> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_myfavlist, parent, false);
        return new FavoriteHolder(v);
    }

    @Override
    public void bindDataViewHolder(RecyclerView.ViewHolder holder, int position) {
        FavoriteHolder h = (FavoriteHolder) holder;
        WorksRecord r = (WorksRecord) items.get(position);
        if (r != null) {
            Works w = r.getWorks();
            // Records without a work are skipped entirely, so even the time is not written.
            if (w != null) {
                h.timeView.setText(ImageLoader.formatTime(r.getTime()));
                String workType;
                // Book is tested first; anything that is not a Book, Topic or TopicAnswer falls
                // back to the blog label.
                if (w instanceof Book) {
                    workType = context.getString(R.string.base_works);
                } else if(w instanceof Topic){
                    workType = context.getString(R.string.base_topic);
                } else if(w instanceof TopicAnswer){
                    workType = context.getString(R.string.topic_discuss);
                } else {
                    workType = context.getString(R.string.base_blog);
                }
                // The resource from getTitleResId must be a format string taking one argument, the
                // work label.
                h.typeView.setText(context.getString(getTitleResId(), workType));
                if (w instanceof Book) {
                    // The title is made visible explicitly because a recycled row may have had it
                    // hidden by an untitled Blog.
                    h.titleView.setVisibility(View.VISIBLE);
                    h.titleView.setText(((Book) w).getTitle());
                    h.descView.setText(((Book) w).getDescription());
                } else if (w instanceof Blog) {
                    String title = ((Blog) w).getTitle();
                    if (TextUtils.isEmpty(title)) {
                        h.titleView.setVisibility(View.GONE);
                    } else {
                        h.titleView.setVisibility(View.VISIBLE);
                        h.titleView.setText(title);
                    }
                    h.descView.setText(((Blog) w).getSummary());
                }
            }
        }
    }

    @Override
    public int getDataCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Subclasses override this to reuse the row layout and binding with different type-line
     * wording; the default is the favourites label.
     */
    protected int getTitleResId(){
        return R.string.user_faved;
    }

    public class FavoriteHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        TextView timeView;
        TextView typeView;
        TextView titleView;
        TextView descView;

        public FavoriteHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            timeView = (TextView) itemView.findViewById(R.id.tv_time);
            typeView = (TextView) itemView.findViewById(R.id.tv_type);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            descView = (TextView) itemView.findViewById(R.id.tv_desc);
        }

        @Override
        public void onClick(View v) {
            // Taps are dropped while host is null.
            if (host != null) {
                host.onItemClick(v, getAdapterPosition());
            }
        }
    }
}
