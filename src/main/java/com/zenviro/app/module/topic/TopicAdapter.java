/*
 * Binds a list of topics into a RecyclerView on top of EmptyStateAdapter, which supplies the host
 * click callback. Each row shows the title, the author's avatar, an optional cover image, a join
 * count taken from the reply count, and the topic's tags as green chips. Taps on the row or the
 * avatar go to host with the adapter position. Each tag chip opens its own tag screen through
 * TopicTagClickListener.
 */
package com.zenviro.app.module.topic;

import android.content.Context;
import android.graphics.Color;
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
import com.zenviro.app.data.bean.Count;
import com.zenviro.app.data.bean.Tag;
import com.zenviro.app.data.bean.Topic;
import com.zenviro.app.data.bean.User;
import com.zenviro.app.util.ImageLoader;
import com.zenviro.app.view.customview.FlowLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class TopicAdapter extends EmptyStateAdapter {
    private List<Object> topics;
    /**
     * Package-visible because TopicTagClickListener reads it to start navigation.
     */
    Context context;
    private Drawable defaultCover;

    public TopicAdapter(Context context, List<Object> topics) {
        this.context = context;
        this.topics = topics;
        // Loaded once and reused as the placeholder for every cover image load.
        defaultCover = context.getResources().getDrawable(R.mipmap.list_default);
    }

    @Override
    public RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_topic, parent, false);
        return new TopicViewHolder(v);
    }

    @Override
    public void bindDataViewHolder(RecyclerView.ViewHolder holder, int position) {
        TopicViewHolder topicHolder = (TopicViewHolder) holder;
        // Items are stored as Object and cast per row. A null entry binds nothing, so the holder
        // keeps whatever it showed before.
        Topic topic = (Topic) topics.get(position);
        if (topic != null) {
            User user = topic.getAuthor();
            topicHolder.titleView.setText(topic.getTitle());
            ImageLoader.loadAvatar(context, user, topicHolder.avatarView);
            // Rows without a cover hide the image view, so a recycled view does not keep showing
            // an old picture.
            if (!TextUtils.isEmpty(topic.getCover())) {
                topicHolder.coverImage.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(context, topic.getCover(), topicHolder.coverImage, defaultCover);
            } else {
                topicHolder.coverImage.setVisibility(View.GONE);
            }
            // 加入数量
            Count cnt = topic.getCount();
            // The count must be non-null here. Its reply count fills the join count text.
            topicHolder.joinCountView.setText(context.getString(R.string.tag_joincnt, cnt.getReplyCount()));

            bindTags(topicHolder.tagsLayout, topic.getTags());
        }
    }

    private void bindTags(FlowLayout tagsLayout, List<Tag> tags) {
        // A null or empty tag list hides the layout and returns early; any old chips stay inside
        // it but are not seen.
        if (tags != null && tags.size() != 0) {
            tagsLayout.setVisibility(View.VISIBLE);
        } else {
            tagsLayout.setVisibility(View.GONE);
            return;
        }

        // A recycled holder still has the previous topic's chips, which would otherwise pile up
        // with the new ones.
        tagsLayout.removeAllViews();
        for (Tag t : tags) {
            View chipLayout = LayoutInflater.from(context).inflate(R.layout.item_list_tag2, null);
            chipLayout.setBackgroundResource(R.drawable.btn_round_green_bg);
            // The inflated root must itself be a TextView, or this cast fails.
            TextView tv = (TextView) chipLayout;
            tv.setText(t.getName());
            tv.setTextColor(Color.WHITE);
            tagsLayout.addView(tv, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Each chip's listener holds its own Tag, so the click does not depend on the row's
            // position.
            tv.setOnClickListener(new TopicTagClickListener(this, t));
        }
        tagsLayout.requestLayout();
    }

    @Override
    public int getDataCount() {
        // A null list counts as zero rows.
        return topics == null ? 0 : topics.size();
    }

    /**
     * The row and its avatar share one handler. host receives the tapped view, so it can tell the
     * avatar from the row.
     */
    public class TopicViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView coverImage;
        TextView titleView, joinCountView;
        CircleImageView avatarView;
        FlowLayout tagsLayout;

        public TopicViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            coverImage = (ImageView) itemView.findViewById(R.id.iv_pic);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            joinCountView = (TextView) itemView.findViewById(R.id.tv_joincnt);
            avatarView = (CircleImageView) itemView.findViewById(R.id.iv_user_icon);
            tagsLayout = (FlowLayout) itemView.findViewById(R.id.fl_tags);
            avatarView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // host comes from EmptyStateAdapter and may be unset; in that case taps do nothing.
            if (host != null) {
                host.onItemClick(v, getAdapterPosition());
            }
        }
    }
}
