/*
 * List adapter for search-history rows; each row shows a keyword and a delete icon. Rows are
 * recycled through a ViewHolder stored in the view's tag. A delete click is forwarded, with the
 * row's position, to the listener set through setDeleteListener.
 */
package com.zenviro.app.module.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenviro.app.ItemClickListener;
import com.zenviro.app.R;
import com.zenviro.app.data.bean.SearchHistory;

import java.util.List;

/**
 * 搜索历史的Adapter
 */

public class SearchHistoryAdapter extends BaseAdapter {

    private Context context;
    /**
     * Kept by reference, so the owner can change this list in place and then call
     * notifyDataSetChanged.
     */
    private List<SearchHistory> items;

    private ItemClickListener deleteListener;

    public SearchHistoryAdapter(Context context, List<SearchHistory> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so clicks must be resolved by position.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_search_history, parent, false);

            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Updated on every bind, so a recycled row's delete button reports its current position
        // and not the one it was created for.
        holder.position = position;
        holder.keyText.setText(items.get(position).getKeyword());
        return convertView;
    }

    public void setDeleteListener(ItemClickListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    class ViewHolder implements View.OnClickListener {

        TextView keyText;
        ImageView deleteButton;

        int position;

        public ViewHolder(View view) {
            keyText = (TextView) view.findViewById(R.id.tv_key);
            deleteButton = (ImageView) view.findViewById(R.id.iv_delete);

            deleteButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The listener is read at click time, so one set after the rows exist still gets
            // clicks; with none set, the click does nothing.
            if (deleteListener != null) {
                deleteListener.onItemClick(v, position);
            }
        }
    }

}
