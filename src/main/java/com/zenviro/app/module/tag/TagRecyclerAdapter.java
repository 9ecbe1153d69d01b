/*
 * RecyclerView list of tags to choose from, built on EmptyStateAdapter, which supplies the host
 * click listener. Each row shows a tag's name and follower count, plus an added badge when the
 * tag's name appears in selectedTags. Row clicks pass the holder's adapter position to host.
 */
package com.zenviro.app.module.tag;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenviro.app.R;
import com.zenviro.app.base.EmptyStateAdapter;
import com.zenviro.app.data.bean.Tag;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签选择列表
 */

public class TagRecyclerAdapter extends EmptyStateAdapter {

    private Context context;

    private List<Object> tags;

    /**
     * Matched against Tag names, not Tag objects; starts empty so contains() works before
     * setSelectedTags is called.
     */
    private List<String> selectedTags = new ArrayList<>();

    public TagRecyclerAdapter(Context context, List<Object> tags) {
        this.context = context;
        this.tags = tags;
    }

    public void setSelectedTags(List<String> selectedTags) {
        // Stores the caller's list as is and triggers no refresh, so badges change only when rows
        // are rebound; a null list shows no badges.
        this.selectedTags = selectedTags;
    }

    @Override
    public RecyclerView.ViewHolder createDataViewHolder(ViewGroup itemParent, int viewType) {
        View itemView = LayoutInflater.from(itemParent.getContext()).inflate(
                R.layout.item_tag, itemParent, false);
        return new TagViewHolder(itemView);
    }

    @Override
    public void bindDataViewHolder(RecyclerView.ViewHolder holder, int position) {
        TagViewHolder viewHolder = (TagViewHolder) holder;
        // Elements must be Tag or null; a null element leaves the recycled row untouched.
        Tag tag = (Tag) tags.get(position);
        if (tag != null) {
            viewHolder.nameText.setText(tag.getName());
            viewHolder.joinCountText.setText(context.getString(R.string.tag_followcnt, tag.getFollow().getFollowCount()));

            // Both branches set visibility because a recycled holder may still show the badge from
            // another tag.
            if (selectedTags != null && selectedTags.contains(tag.getName())) {
                viewHolder.addedBadge.setVisibility(View.VISIBLE);
            } else {
                viewHolder.addedBadge.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getDataCount() {
        return tags == null ? 0 : tags.size();
    }

    public class TagViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView nameText, joinCountText;
        TextView addedBadge;

        public TagViewHolder(View itemView) {
            super(itemView);

            itemView.setOnClickListener(this);

            nameText = (TextView) itemView.findViewById(R.id.tv_name);
            joinCountText = (TextView) itemView.findViewById(R.id.tv_joincnt);
            addedBadge = (TextView) itemView.findViewById(R.id.tv_tag_added);
        }

        @Override
        public void onClick(View view) {
            if (host != null) {
                // getAdapterPosition() can be RecyclerView.NO_POSITION (-1) while the list is
                // changing; it is passed on unchecked.
                host.onItemClick(view, getAdapterPosition());
            }
        }
    }
}
