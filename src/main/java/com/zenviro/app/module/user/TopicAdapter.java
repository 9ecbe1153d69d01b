/*
 * Renders a list of TopicAnswer items as topic cards in a RecyclerView. Each row shows the
 * answer's topic title, the author's avatar, an optional cover, the reply count and tag chips.
 * bindDataViewHolder fills the card, and bindTags rebuilds the FlowLayout of chips, each wired to
 * a TagClickListener that opens its tag. Row taps and avatar taps both go to the host's
 * onItemClick along with the tapped view, so the host can tell them apart.
 */
package com.zenviro.app.module.user;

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
import com.zenviro.app.data.bean.TopicAnswer;
import com.zenviro.app.data.bean.User;
import com.zenviro.app.util.ImageLoader;
import com.zenviro.app.view.customview.FlowLayout;

import java.util.List;

public class TopicAdapter extends EmptyStateAdapter {

    /**
     * Loaded once in the constructor and shared by every cover load.
     */
    private Drawable placeholder;
    protected Context context;

    public TopicAdapter(Context context, List<Object> items) {
        this.context = context;
        this.items = items;
        placeholder = context.getResources().getDrawable(R.mipmap.list_default);
    }

    protected List<Object> items;

    @Override
    protected RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_topic, parent, false);
        return new TopicHolder(v);
    }

    @Override
    protected void bindDataViewHolder(RecyclerView.ViewHolder holder, int position) {
        TopicHolder h = (TopicHolder) holder;
        // Every element must be a non-null TopicAnswer; a row whose answer has no topic is left
        // unbound.
        TopicAnswer answer = (TopicAnswer) items.get(position);
        Topic topic = answer.getTopic();
        if (topic != null) {
            User author = topic.getAuthor();
            h.titleView.setText(topic.getDisplayTitle());
            ImageLoader.loadAvatar(context, author, h.avatarView);
            // The cover is hidden when it is empty.
            if (!TextUtils.isEmpty(topic.getCover())) {
                h.coverView.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(context, topic.getCover(), h.coverView, placeholder);
            } else {
                h.coverView.setVisibility(View.GONE);
            }
            Count count = topic.getCount();
            // getCount must not return null here. tag_joincnt is a format string that receives the
            // reply count.
            String joinStr = context.getString(R.string.tag_joincnt, count.getReplyCount());
            h.joinCountView.setText(joinStr);
            bindTags(h.tagsLayout, topic.getTags());
        }
    }

    /**
     * Hides the layout for a null or empty tag list; otherwise it replaces every chip.
     */
    private void bindTags(FlowLayout layout, List<Tag> tags) {
        if (tags == null || tags.size() == 0) {
            layout.setVisibility(View.GONE);
        } else {
            layout.setVisibility(View.VISIBLE);
            // A recycled row still holds the chips of the topic it showed before, so they are
            // cleared before the new ones are added.
            layout.removeAllViews();
            TextView tv;
            for (Tag t : tags) {
                // The chip is inflated without a parent, so its layout params come from the
                // addView call below.
                tv = (TextView) LayoutInflater.from(context).inflate(R.layout.item_list_tag2, null);
                tv.setBackgroundResource(R.drawable.btn_round_green_bg);
                tv.setText(t.getName());
                tv.setTextColor(Color.WHITE);
                layout.addView(tv, FlowLayout.LayoutParams.WRAP_CONTENT, FlowLayout.LayoutParams.WRAP_CONTENT);
                // Each listener keeps its own tag, so every chip opens the tag it was built for.
                tv.setOnClickListener(new TagClickListener(this, t));
            }
            // Makes the FlowLayout measure and place the new children again.
            layout.requestLayout();
        }
    }

    @Override
    protected int getDataCount() {
        return items == null ? 0 : items.size();
    }

    public class TopicHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView coverView;
        TextView titleView;
        TextView joinCountView;
        de.hdodenhof.circleimageview.CircleImageView avatarView;
        FlowLayout tagsLayout;

        public TopicHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);

            coverView = (ImageView) itemView.findViewById(R.id.iv_pic);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            joinCountView = (TextView) itemView.findViewById(R.id.tv_joincnt);
            avatarView = (de.hdodenhof.circleimageview.CircleImageView) itemView.findViewById(R.id.iv_user_icon);
            tagsLayout = (FlowLayout) itemView.findViewById(R.id.fl_tags);

            // The avatar shares this listener; onClick passes the tapped view, so the host
            // receives either the row or the avatar.
            avatarView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (host != null) {
                host.onItemClick(v, getAdapterPosition());
            }
        }
    }
}
