package com.zenviro.app.base;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.zenviro.app.R;

import java.util.ArrayList;

/**
 * Paged list in a RecyclerView under a pull-to-refresh layout. Pulling reloads page 1, reaching
 * the end loads the next page, and the adapter shows an empty-state row when nothing was loaded.
 */
public abstract class BaseRefreshListFragment extends BaseFragment
        implements BaseListView {

    /**
     * The loaded rows; adapters keep a reference to this very list.
     */
    public ArrayList items = new ArrayList();

    protected ViewGroup contentLayout;

    protected SwipeRefreshLayout refreshLayout;

    protected RecyclerView recyclerView;

    protected EmptyStateAdapter adapter;

    /**
     * The page of the latest request. showData uses it to replace or append.
     */
    protected int page = 1;

    /**
     * How many pages are shown; the next load-more asks for pageCount + 1.
     */
    private int pageCount;

    /**
     * Rows the adapter shows besides items (headers, footers, the empty row).
     */
    private int extraItemCount;

    /**
     * Blocks load-more while a request is out. Cleared by showData, hideLoading and onDestroyView.
     */
    private boolean loading;

    /**
     * Set by showNoMore and cleared only by onReset.
     */
    private boolean noMore;

    /**
     * Whether a load has finished since the list was reset; until then no empty row is shown.
     */
    private boolean loaded;

    @Override
    protected int getLayoutId() {
        return R.layout.base_refresh_list;
    }

    @Override
    protected void initViews(View root) {
        contentLayout = (ViewGroup) root;
        refreshLayout = (SwipeRefreshLayout) root.findViewById(R.id.base_refresh_layout);
        recyclerView = (RecyclerView) root.findViewById(R.id.base_recycler_view);

        refreshLayout.setColorSchemeResources(R.color.main_color);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                BaseRefreshListFragment.this.onRefresh();
            }
        });

        recyclerView.setLayoutManager(createLayoutManager());
        RecyclerView.ItemDecoration decoration = createItemDecoration();
        if (decoration != null) {
            recyclerView.addItemDecoration(decoration);
        }
        recyclerView.addOnScrollListener(new LoadMoreScrollListener());

        // Order: header hook, adapter, footer hook. The adapter is set last.
        onInitHeader();
        adapter = createAdapter();
        onInitFooter();
        // A view recreated after a load shows the empty row again. A fresh list does not flash it.
        adapter.setEmptyViewEnabled(loaded);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so refreshLayout exists for the indicator.
        if (isAutoLoad()) {
            refresh();
        }
    }

    protected abstract EmptyStateAdapter createAdapter();

    /**
     * Requests one page; isRefresh is true when the list starts again from page 1.
     */
    protected abstract void loadData(boolean isRefresh, int page);

    protected RecyclerView.ItemDecoration createItemDecoration() {
        return null;
    }

    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    /**
     * Whether the first page loads as soon as the fragment is created.
     */
    protected boolean isAutoLoad() {
        return true;
    }

    protected boolean isLoadMoreEnabled() {
        return true;
    }

    /**
     * Called before the adapter is created, for lists that add a header row.
     */
    protected void onInitHeader() {
    }

    /**
     * Called after the adapter is created, for lists that add a footer row.
     */
    protected void onInitFooter() {
    }

    /**
     * Pull-to-refresh: reloads from page 1.
     */
    protected void onRefresh() {
        reload();
    }

    /**
     * The end of the list was reached: asks for the next page.
     */
    protected void onLoadMore() {
        // Set before the request, so scrolling meanwhile does not ask again.
        loading = true;
        // Example: after two pages pageCount is 2 and page 3 is requested. A failed request leaves
        // pageCount as it was.
        page = pageCount + 1;
        loadData(false, page);
    }

    /**
     * Shows the refresh indicator and reloads from page 1.
     */
    public void refresh() {
        // Null before the view exists. The reload goes ahead anyway.
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(true);
        }
        reload();
    }

    /**
     * Loads page 1 again; its items replace the current ones when they arrive.
     */
    protected void reload() {
        // onReset sets page to 1 before the request. Old rows stay until showData replaces them.
        onReset();
        loading = true;
        loadData(true, page);
    }

    /**
     * Resets paging before a reload.
     */
    protected void onReset() {
        page = 1;
        pageCount = 0;
        noMore = false;
    }

    /**
     * Empties the list and its paging, so it waits for a fresh first page.
     */
    public void prepareList() {
        // Unlike reload, rows go at once and the empty row stays hidden until the next load
        // finishes.
        onReset();
        items.clear();
        loaded = false;
        if (adapter != null) {
            adapter.setEmptyViewEnabled(false);
            adapter.notifyDataSetChanged();
        }
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public void setExtraItemCount(int count) {
        extraItemCount = count;
    }

    public void notifyDataChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows the empty-state row when a load has finished without items.
     */
    public void updateEmptyView() {
        if (adapter != null) {
            adapter.setEmptyViewEnabled(loaded);
            adapter.notifyDataSetChanged();
            // Example: 12 adapter rows over 10 items give 2. The scroll listener's end test uses
            // this.
            extraItemCount = adapter.getItemCount() - items.size();
        }
    }

    /**
     * Called after a page was put into the list.
     */
    protected void onListLoaded() {
        updateEmptyView();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void showData(ArrayList list) {
        // Page 1 (or 0) replaces the rows; later pages append.
        if (page <= 1) {
            items.clear();
        }
        if (list != null) {
            items.addAll(list);
        }
        // Set even for an empty page. Example: page 3 arrives, so the next load-more asks for 4.
        pageCount = page;
        loaded = true;
        stopLoading();
        // Data is kept while there is no view; the next view picks it up in initViews.
        if (!isViewDestroyed()) {
            onListLoaded();
        }
    }

    @Override
    public void showNoMore() {
        // Does not stop loading; the following showData does.
        noMore = true;
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        // Error paths that end in onComplete also clear loading and the indicator here.
        stopLoading();
    }

    private void stopLoading() {
        loading = false;
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A request sent before the view went away cannot block load-more on the next view.
        loading = false;
    }

    private class LoadMoreScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrolled(RecyclerView view, int dx, int dy) {
            // Only downward scrolls count. pageCount 0 means no page has arrived yet, so nothing
            // is appended before the first page.
            if (dy <= 0 || loading || noMore || !isLoadMoreEnabled() || pageCount == 0) {
                return;
            }
            RecyclerView.LayoutManager manager = view.getLayoutManager();
            boolean atEnd;
            if (manager instanceof LinearLayoutManager) {
                int last = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
                // The last adapter position is items + extras - 1. Example: 20 items and one
                // footer reach the end at position 20.
                atEnd = last >= items.size() + extraItemCount - 1;
            } else {
                // Other managers: the end is where the list can no longer scroll down.
                atEnd = !view.canScrollVertically(1);
            }
            if (atEnd) {
                onLoadMore();
            }
        }
    }
}
