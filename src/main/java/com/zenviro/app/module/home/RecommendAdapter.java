/*
 * Builds the recommendation feed as a list of titled sections, one per FeedGroup, each holding its
 * own nested RecyclerView. Blog and book groups become a two-column grid backed by WorksAdapter.
 * User groups become a vertical list backed by UserAdapter. Each nested adapter gets a click
 * listener tied to its group. The nested list's tag records which item decoration is attached, so
 * recycled rows swap decorations instead of stacking them. After binding, a GridHeightTask or
 * ListHeightTask is posted to run 200 ms later and fit the nested list's height.
 */
package com.zenviro.app.module.home;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenviro.app.R;
import com.zenviro.app.base.EmptyStateAdapter;
import com.zenviro.app.data.bean.FeedGroup;
import com.zenviro.app.module.user.UserAdapter;
import com.zenviro.app.module.works.WorksAdapter;
import com.zenviro.app.util.UiUtils;
import com.zenviro.app.view.decoration.DividerItemDecoration;
import com.zenviro.app.view.decoration.GridSpacingItemDecoration;

import java.util.List;

public class RecommendAdapter extends EmptyStateAdapter {
    /**
     * Built with the adapter and used only to post the delayed height tasks. A Handler made with
     * no arguments uses the looper of the thread that constructs the adapter.
     */
    private Handler handler = new Handler();
    /**
     * Package-private so the click listeners in this package can open screens with it.
     */
    Context context;
    private List<FeedGroup> items;

    public RecommendAdapter(Context context, List<FeedGroup> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_recomend, parent, false);
        return new RecommendViewHolder(view);
    }

    @Override
    public void bindDataViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        RecommendViewHolder holder = (RecommendViewHolder) viewHolder;
        FeedGroup feedGroup = items.get(position);
        String type = feedGroup.getType();
        // 按type区分：博客和书籍用网格，用户用列表，刷出来的样式不一样
        if (type.equals("blog") || type.equals("book")) {
            if (type.equals("blog")) {
                holder.title.setText(R.string.base_blog);
            } else {
                holder.title.setText(R.string.base_works);
            }
            // 网格布局，两列
            GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
            holder.list.setLayoutManager(layoutManager);
            // 间距 10dp
            int spacing = (int) UiUtils.dpToPx(context.getResources(), 10);
            // tag 里保存已添加的装饰
            RecyclerView.ItemDecoration tag = (RecyclerView.ItemDecoration) holder.list.getTag();
            // For a fresh holder the tag is null, so grid spacing is added. A row that was last a
            // user list finds a divider here, removes it and adds grid spacing. A row already
            // showing a grid keeps its existing decoration.
            if (tag == null || !(tag instanceof GridSpacingItemDecoration)) {
                // 有tag但不是网格间距，删掉重新创建
                if (tag != null) {
                    holder.list.removeItemDecoration(tag);
                }
                GridSpacingItemDecoration decoration = new GridSpacingItemDecoration(spacing);
                holder.list.addItemDecoration(decoration);
                holder.list.setTag(decoration);
            }

            // A new WorksAdapter on every bind, so the nested list shows exactly this group's
            // items and the click listener holds this group.
            WorksAdapter worksAdapter = new WorksAdapter(context, feedGroup.getItems());
            worksAdapter.setHost(new RecommendItemClickListener(this, feedGroup));
            holder.list.setAdapter(worksAdapter);

            // 延迟调整列表高度
            handler.postDelayed(new GridHeightTask(this, holder, spacing), 200);
        } else if (type.equals("user")) {
            holder.title.setText(R.string.user);
            LinearLayoutManager manager = new LinearLayoutManager(context); // 线性布局
            holder.list.setLayoutManager(manager); // 单列
            RecyclerView.ItemDecoration tag = (RecyclerView.ItemDecoration) holder.list.getTag();
            // Mirror of the grid case: any grid spacing left from an earlier bind is replaced by a
            // divider.
            if (tag == null || !(tag instanceof DividerItemDecoration)) {
                if (tag != null) {
                    // 有tag但不是分割线，删掉重新创建
                    holder.list.removeItemDecoration(tag);
                }
                DividerItemDecoration decoration = new DividerItemDecoration(
                        context, LinearLayoutManager.VERTICAL, R.drawable.shape_divider_list_grey);
                holder.list.addItemDecoration(decoration);
                holder.list.setTag(decoration);
            }
            UserAdapter userAdapter = new UserAdapter(context, feedGroup.getItems());
            holder.list.setAdapter(userAdapter);
            userAdapter.setHost(new UserItemClickListener(this, feedGroup));
            // 延迟调整列表高度
            handler.postDelayed(new ListHeightTask(this, holder), 200);
        }
    }

    @Override
    public int getDataCount() { // 数据为null时为0
        return items == null ? 0 : items.size();
    }

    /**
     * Only the "more" link reports clicks, using the outer section position. Taps on items inside
     * the nested list go to the group listeners instead.
     */
    public class RecommendViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView title;
        TextView more;
        RecyclerView list;

        public RecommendViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_title);
            more = (TextView) itemView.findViewById(R.id.tv_more);
            list = (RecyclerView) itemView.findViewById(R.id.rv_list);
            list.setHasFixedSize(true);
            more.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (host != null) {
                host.onItemClick(view, getAdapterPosition());
            }
        }
    }
}
