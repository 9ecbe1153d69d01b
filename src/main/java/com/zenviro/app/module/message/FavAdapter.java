package com.zenviro.app.module.message;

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
import com.zenviro.app.data.bean.User;
import com.zenviro.app.data.bean.Works;
import com.zenviro.app.data.bean.WorksRecord;
import com.zenviro.app.util.ImageLoader;

import java.util.List;

public class FavAdapter extends EmptyStateAdapter {
    protected Context context;
    protected List<Object> items;

    public FavAdapter(Context context, List<Object> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    protected RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message_comment, parent, false);
        return new FavViewHolder(itemView);
    }

    @Override
    protected void bindDataViewHolder(RecyclerView.ViewHolder holder, int position) {
        FavViewHolder viewHolder = (FavViewHolder) holder;
        WorksRecord record = (WorksRecord) items.get(position);
        if (record != null) {
            User user = record.getUser();
            if (user != null) {
                viewHolder.nameView.setText(user.getNickname());
            }
            viewHolder.timeView.setText(ImageLoader.formatTime(record.getTime()));
            Works works = record.getWorks();
            if (works != null) {
                if (works instanceof Book) {
                    viewHolder.titleView.setVisibility(View.VISIBLE);
                    viewHolder.titleView.setText(((Book) works).getTitle());
                    viewHolder.descView.setText(((Book) works).getDescription());
                } else if (works instanceof Blog) {
                    String title = ((Blog) works).getTitle();
                    if (TextUtils.isEmpty(title)) {
                        viewHolder.titleView.setVisibility(View.GONE);
                    } else {
                        viewHolder.titleView.setVisibility(View.VISIBLE);
                        viewHolder.titleView.setText(title);
                    }
                    viewHolder.descView.setText(((Blog) works).getSummary());
                }

                if (works != null) {
                    StringBuffer sb = new StringBuffer();
                    sb.append(context.getString(R.string.user_me_message_fav_content) + "  ");
                    if (works instanceof Book) {
                        sb.append(context.getString(R.string.base_works));
                    } else if (works instanceof Topic) {
                        sb.append(context.getString(R.string.base_topic));
                    } else if (works instanceof TopicAnswer) {
                        sb.append(context.getString(R.string.topic_discuss));
                    } else if (works instanceof Blog) {
                        sb.append(context.getString(R.string.base_blog));
                    }
                    viewHolder.typeView.setText(sb);
                }
            }
        }
    }

    @Override
    protected int getDataCount() {
        return items == null ? 0 : items.size();
    }

    public class FavViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView nameView;
        TextView timeView;
        TextView typeView;
        TextView titleView;
        TextView descView;

        public FavViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            timeView = (TextView) itemView.findViewById(R.id.tv_time);
            typeView = (TextView) itemView.findViewById(R.id.tv_type);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            descView = (TextView) itemView.findViewById(R.id.tv_desc);
            itemView.findViewById(R.id.tv_comment).setVisibility(View.GONE);
            nameView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (host != null) {
                host.onItemClick(v, getAdapterPosition());
            }
        }
    }
}
