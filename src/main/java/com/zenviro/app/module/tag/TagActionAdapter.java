/*
 * ListView adapter for the tags a user has added, showing each tag's name and follower count with
 * a delete button per row. getView inflates item_tag_action only for a new row and caches a
 * TagActionViewHolder in the view's tag for reuse. The holder records the row's position on each
 * bind, and its delete button reports that position to the listener set by setOnTagActionListener.
 */
package com.zenviro.app.module.tag;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenviro.app.ItemClickListener;
import com.zenviro.app.R;
import com.zenviro.app.data.bean.Tag;

import java.util.List;

/**
 * 用户编辑标签页adapter
 */

public class TagActionAdapter extends BaseAdapter {

    private Context context;

    /**
     * 已添加列表
     */
    private List<Object> tags;

    public TagActionAdapter(Context context, List<Object> tags) {
        this.context = context;
        this.tags = tags;
    }

    @Override
    public int getCount() {
        // A null list reads as empty; getItem likewise returns null instead of throwing.
        return tags == null ? 0 : tags.size();
    }

    @Override
    public Object getItem(int position) {
        return tags == null ? null : tags.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TagActionViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_tag_action,
                    parent, false);
            holder = new TagActionViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (TagActionViewHolder) convertView.getTag();
        }

        // Elements must be Tag or null; a null element leaves a recycled row showing its previous
        // tag.
        Tag tag = (Tag) tags.get(position);
        if (tag != null) {
            // Refreshed on every bind so a recycled row's delete button reports its current
            // position, not the one it was created for.
            holder.position = position;
            holder.nameText.setText(tag.getName());
            holder.joinCountText.setText(context.getString(R.string.tag_followcnt, tag.getFollow().getFollowCount()));
        }
        return convertView;
    }

    public void setOnTagActionListener(ItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * While null, delete clicks are ignored.
     */
    private ItemClickListener listener;

    // viewholder for ListView
    public class TagActionViewHolder implements View.OnClickListener{
        int position;

        TextView nameText, joinCountText;
        TextView deleteButton;

        public TagActionViewHolder(View itemView) {

            nameText = (TextView) itemView.findViewById(R.id.tv_name);
            joinCountText = (TextView) itemView.findViewById(R.id.tv_joincnt);
            deleteButton = (TextView) itemView.findViewById(R.id.delete);
            deleteButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onItemClick(v, position);
            }
        }
    }
}
