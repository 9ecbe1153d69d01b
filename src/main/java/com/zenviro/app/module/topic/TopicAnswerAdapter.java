/*
 * Shows a topic's answers under a single header row in a RecyclerView. Position 0 is always the
 * header, whose holder is supplied from outside through setHeaderHolder. Answer i sits at position
 * i + 1, so the row count is always the answer count plus one. Each answer row shows the author's
 * name and avatar, the summary, the formatted time, and like and comment counts, with a like icon
 * chosen by the favorited state. Clicks report positions shifted back by one to match the answers
 * list.
 */
package com.zenviro.app.module.topic;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenviro.app.R;
import com.zenviro.app.base.EmptyStateAdapter;
import com.zenviro.app.data.bean.Count;
import com.zenviro.app.data.bean.TopicAnswer;
import com.zenviro.app.data.bean.User;
import com.zenviro.app.util.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class TopicAnswerAdapter extends EmptyStateAdapter {
    private List<Object> answers;
    private Context context;
    /**
     * Only position 0 gets the header type; every other position is an answer.
     */
    private static final int TYPE_HEADER = 1, TYPE_ANSWER = 2;
    private RecyclerView.ViewHolder headerHolder;

    public TopicAnswerAdapter(Context context, List<Object> answers) {
        this.context = context;
        this.answers = answers;
    }

    /**
     * Must be set before the list first lays out, because createDataViewHolder returns this holder
     * for the header type.
     */
    public void setHeaderHolder(RecyclerView.ViewHolder headerHolder) {
        this.headerHolder = headerHolder;
    }

    @Override
    protected int getDataViewType(int position) {
        return position == 0 ? TYPE_HEADER : TYPE_ANSWER;
    }

    @Override
    protected RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == TYPE_HEADER) {
            // The same externally built holder is returned for every header request; no new one is
            // made.
            holder = headerHolder;
        } else {

            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_topic_answer, parent, false);
            holder = new AnswerViewHolder(v);
        }
        return holder;
    }

    @Override
    protected void bindDataViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The header is left for its owner to fill; binding it below would cast it to
        // AnswerViewHolder.
        if (position == 0) return;
        // Shifts by one for the header: position 3 reads answers.get(2).
        TopicAnswer answer = (TopicAnswer) answers.get(position - 1);
        AnswerViewHolder answerHolder = (AnswerViewHolder) holder;
        User user = answer.getAuthor();
        answerHolder.nameView.setText(user.getNickname());
        ImageLoader.loadAvatar(context, user, answerHolder.avatarView);
        answerHolder.contentView.setText(answer.getSummary());
        answerHolder.timeView.setText(ImageLoader.formatTime(answer.getCreateTime()));
        // The answer must carry a count object, because every field below is read from it without
        // a null check.
        Count cnt = answer.getCount();
        // The fav count is shown as likes and the reply count as comments.
        answerHolder.likeView.setText("" + cnt.getFavCount());
        answerHolder.commentView.setText("" + cnt.getReplyCount());
        // The favorited flag picks the liked or the unliked icon.
        int likeIcon = cnt.isFavorited() ? R.mipmap.liked : R.mipmap.like;
        // setCompoundDrawables draws using the drawable's existing bounds and does not set them
        // itself.
        answerHolder.likeView.setCompoundDrawables(ImageLoader.getDrawable(likeIcon), null, null, null);
    }

    @Override
    public int getDataCount() {
        // A null list still yields one row, so the header shows: 5 answers give 6 rows, none give
        // 1.
        return answers == null ? 1 : answers.size() + 1;
    }

    /**
     * The row, avatar, like and comment views share this handler, so host tells them apart by the
     * view it is passed.
     */
    public class AnswerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView nameView, timeView, contentView, likeView, commentView;
        CircleImageView avatarView;

        public AnswerViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            avatarView = (CircleImageView) itemView.findViewById(R.id.iv_user_icon);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            timeView = (TextView) itemView.findViewById(R.id.tv_time);
            contentView = (TextView) itemView.findViewById(R.id.tv_content);
            likeView = (TextView) itemView.findViewById(R.id.tv_like);
            commentView = (TextView) itemView.findViewById(R.id.tv_comment);
            avatarView.setOnClickListener(this);
            likeView.setOnClickListener(this);
            commentView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (host != null) {
                // 第 0 项是头部，回调的位置从回答列表算起
                host.onItemClick(v, getAdapterPosition() - 1);
            }
        }

    }
}
