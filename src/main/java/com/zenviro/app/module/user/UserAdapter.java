/*
 * Shows a RecyclerView list of users through EmptyStateAdapter's data hooks, each row with avatar,
 * nickname and description. Tapping a row passes the view and its adapter position to the host's
 * onItemClick.
 */
package com.zenviro.app.module.user;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenviro.app.R;
import com.zenviro.app.base.EmptyStateAdapter;
import com.zenviro.app.data.bean.User;
import com.zenviro.app.util.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class UserAdapter extends EmptyStateAdapter {
    private Context context;
    private List<Object> items;

    public UserAdapter(Context context, List<Object> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_user, parent, false);
        return new UserHolder(v);
    }

    @Override
    public void bindDataViewHolder(RecyclerView.ViewHolder holder, int position) {
        UserHolder h = (UserHolder) holder;
        // Elements must be User or null; a null entry leaves the row's views unchanged.
        User user = (User) items.get(position);
        if (user != null) {
            ImageLoader.loadAvatar(context, user, h.avatarView);
            h.nameView.setText(user.getNickname());
            h.descView.setText(user.getDescription());
        }
    }

    @Override
    public int getDataCount() {
        // A null list is treated as zero items.
        return items == null ? 0 : items.size();
    }

    public class UserHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        CircleImageView avatarView;
        TextView nameView;
        TextView descView;

        public UserHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            avatarView = (CircleImageView) itemView.findViewById(R.id.iv_user_icon);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            descView = (TextView) itemView.findViewById(R.id.tv_desc);
        }

        @Override
        public void onClick(View v) {
            // The tap is dropped while host is unset. getAdapterPosition gives the row's current
            // place, which can be NO_POSITION (-1) during a pending update.
            if (host != null) {
                host.onItemClick(v, getAdapterPosition());
            }
        }
    }
}
