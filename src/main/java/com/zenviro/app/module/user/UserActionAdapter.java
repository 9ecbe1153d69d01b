/*
 * Feeds a ListView with User rows showing avatar, nickname and description, built through a view
 * holder kept in each row's tag. Each holder records its row position when bound. Taps on the
 * front area or on the delete view call the ItemClickListener set through setOnItemClickListener,
 * passing the tapped view so the listener can tell the two apart.
 */
package com.zenviro.app.module.user;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenviro.app.R;
import com.zenviro.app.ItemClickListener;
import com.zenviro.app.data.bean.User;
import com.zenviro.app.util.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class UserActionAdapter extends BaseAdapter {
    private ItemClickListener listener;
    private Context context;
    private List<Object> items;

    public UserActionAdapter(Context context, List<Object> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int i) {
        return items == null ? null : items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so ids cannot identify rows.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        UserActionHolder h;
        // A row is inflated only when the ListView has none to recycle; the holder rides in the
        // view's tag for later reuse.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_user_action, viewGroup, false);
            h = new UserActionHolder(view);
            view.setTag(h);
        } else {
            h = (UserActionHolder) view.getTag();
        }
        // Elements must be User objects or null.
        User user = (User) items.get(i);
        if (user != null) {
            // BaseAdapter rows have no adapter position, so the index is stored here for onClick
            // to report.
            h.position = i;
            ImageLoader.loadAvatar(context, user, h.avatarView);
            h.nameView.setText(user.getNickname());
            h.descView.setText(user.getDescription());
        }
        return view;
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public class UserActionHolder implements View.OnClickListener {
        CircleImageView avatarView;
        TextView nameView;
        TextView descView;
        TextView deleteView;
        int position;

        public UserActionHolder(View view) {
            avatarView = (CircleImageView) view.findViewById(R.id.iv_user_icon);
            nameView = (TextView) view.findViewById(R.id.tv_name);
            descView = (TextView) view.findViewById(R.id.tv_desc);
            deleteView = (TextView) view.findViewById(R.id.delete);
            view.findViewById(R.id.id_front).setOnClickListener(this);

            deleteView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Taps are ignored until a listener has been set.
            if (listener != null) {
                listener.onItemClick(v, position);
            }
        }
    }
}
