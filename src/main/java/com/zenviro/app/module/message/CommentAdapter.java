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
import com.zenviro.app.data.bean.Comment;
import com.zenviro.app.data.bean.CommentRecord;
import com.zenviro.app.data.bean.Topic;
import com.zenviro.app.data.bean.TopicAnswer;
import com.zenviro.app.data.bean.User;
import com.zenviro.app.data.bean.Works;
import com.zenviro.app.data.session.UserSession;
import com.zenviro.app.util.ImageLoader;

import java.util.List;

public class CommentAdapter extends EmptyStateAdapter {
    protected Context context;
    protected List<Object> items;

    public CommentAdapter(Context context, List<Object> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message_comment, parent, false);
        return new CommentViewHolder(itemView);
    }

    @Override
    public void bindDataViewHolder(RecyclerView.ViewHolder holder, int position) {
        CommentViewHolder vh = (CommentViewHolder) holder;
        CommentRecord record = (CommentRecord) items.get(position);
        if (record != null) {
            vh.timeView.setText(ImageLoader.formatTime(record.getTime()));
            Comment comment = record.getComment();
            if (comment!= null) {
                vh.commentView.setText(comment.getContent());
                Works works = record.getWorks();
                if (works != null) {
                    User author = comment.getAuthor();
                    if (author != null) {
                        vh.nameView.setText(author.getNickname());
                    }
                    if (works instanceof Book) {
                        vh.titleView.setVisibility(View.VISIBLE);
                        vh.titleView.setText(((Book) works).getTitle());
                        vh.descView.setText(((Book) works).getDescription());
                    } else if (works instanceof Blog) {
                        String title = ((Blog) works).getTitle();
                        if (TextUtils.isEmpty(title)) {
                            vh.titleView.setVisibility(View.GONE);
                        } else {
                            vh.titleView.setVisibility(View.VISIBLE);
                            vh.titleView.setText(title);
                        }
                        vh.descView.setText(((Blog) works).getSummary());
                    }

                    StringBuffer sb = new StringBuffer();
                    if (comment.getReplyId() > 0 && UserSession.isValidUser(comment.getReplyTo())) {// reply
                        sb.append(context.getString(R.string.comment_reply_you));
                    } else {
                        String typeStr;
                        if (works instanceof Book) {
                            typeStr = context.getString(R.string.base_works);
                        } else if (works instanceof Topic) {
                            typeStr = context.getString(R.string.base_topic);
                        } else if (works instanceof TopicAnswer) {
                            typeStr = context.getString(R.string.topic_discuss);
                        } else {
                            typeStr = context.getString(R.string.base_blog);
                        }
                        sb.append(context.getString(R.string.comment_publish, typeStr));
                    }
                    vh.typeView.setText(sb);
                }
            }

        }
    }

    @Override
    public int getDataCount() {
        return items == null ? 0 : items.size();
    }

    public class CommentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView nameView;
        TextView timeView;
        TextView typeView;
        TextView commentView;
        TextView titleView;
        TextView descView;

        public CommentViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            timeView = (TextView) itemView.findViewById(R.id.tv_time);
            typeView = (TextView) itemView.findViewById(R.id.tv_type);
            commentView = (TextView) itemView.findViewById(R.id.tv_comment);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            descView = (TextView) itemView.findViewById(R.id.tv_desc);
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
