/*
 * Shows a paged list under a pull-to-refresh layout, asks for the next page when a user scroll
 * reaches the end, and lets one row at a time show its delete view. reload() and the end-of-list
 * check both go through loadPage(), which stores the page, sets the loading flag and calls the
 * subclass loadData. The subclass answers through showData, showNoMore and hideLoading, which
 * clear the flags that gate further requests. A reply for page 1 replaces items and later pages
 * append to it. A swipe reported by SwipeDeleteListView sets openPosition, and the wrapping
 * adapter then shows the delete view only on that row.
 */
package com.zenviro.app.base;

import android.database.DataSetObserver;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.zenviro.app.ItemClickListener;
import com.zenviro.app.R;

import java.util.ArrayList;

/**
 * Paged ListView under a pull-to-refresh layout whose rows can be swiped left to show their
 * delete view (id "delete"); swiping right or reloading hides it again.
 */
public abstract class BaseSwipeListFragment extends BaseFragment implements BaseListView {

    /**
     * The loaded rows; adapters keep a reference to this very list.
     */
    public ArrayList items = new ArrayList();

    protected ListView listView;

    protected SwipeRefreshLayout refreshLayout;

    private View emptyView;

    private DeleteMenuAdapter menuAdapter;

    /**
     * Last page requested, set before loadData runs; showItems reads it to decide whether a reply
     * replaces the rows (page 1) or appends to them.
     */
    protected int page = 1;

    /**
     * True from reload until stopRefreshing; while it is set, onScroll asks for no next page.
     */
    private boolean refreshing;

    /**
     * Set by loadPage and cleared only by stopLoadingMore, which hideLoading calls; if hideLoading
     * never runs, no further page is requested.
     */
    private boolean loading;

    /**
     * Set by showNoMore and cleared only by reload, so end-of-list paging stops until the next
     * refresh.
     */
    private boolean noMore;

    /**
     * Checked both when a swipe opens a row and when rows are drawn, so clearing it hides every
     * delete view.
     */
    private boolean deleteEnabled = true;

    /**
     * Whether the user is moving the list; the next page is only asked for while scrolling.
     */
    private boolean scrolling;

    /**
     * Row whose delete view is shown, or -1.
     */
    private int openPosition = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.base_swipe_list;
    }

    @Override
    protected void initViews(View root) {
        refreshLayout = (SwipeRefreshLayout) root.findViewById(R.id.base_refresh_layout);
        listView = (ListView) root.findViewById(R.id.base_list_view);
        emptyView = root.findViewById(R.id.base_empty_view);

        refreshLayout.setColorSchemeResources(R.color.main_color);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reload();
            }
        });

        // createAdapter is called once, here; the ListView only sees the wrapper, which draws the
        // subclass rows and adds the delete view handling.
        menuAdapter = new DeleteMenuAdapter(createAdapter());
        listView.setAdapter(menuAdapter);

        final ItemClickListener itemListener = createItemListener();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // ListView positions count header rows first, so one header and position 3 give
                // index 2 in items; negative or too-large indexes are ignored.
                int index = position - listView.getHeaderViewsCount();
                // While a delete view is open, a tap only closes it and does not also open the
                // row.
                if (openPosition != -1) {
                    closeDeleteMenu();
                } else if (itemListener != null && index >= 0 && index < items.size()) {
                    itemListener.onItemClick(view, index);
                }
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                scrolling = scrollState != SCROLL_STATE_IDLE;
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                    int totalItemCount) {
                // The last row is on screen when firstVisibleItem + visibleItemCount >=
                // totalItemCount; for example rows 15 to 19 of 20 give 15 + 5 = 20. The flags keep
                // a single request in flight and skip paging on an empty list or after the last
                // page.
                if (scrolling && visibleItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
                        && !items.isEmpty() && !loading && !refreshing && !noMore) {
                    requestPage(page + 1);
                }
            }
        });
        // Rows can open only when the layout's list is a SwipeDeleteListView; with a plain
        // ListView, openPosition stays -1.
        if (listView instanceof SwipeDeleteListView) {
            SwipeDeleteListView swipeList = (SwipeDeleteListView) listView;
            swipeList.setSwipeEnabled(deleteEnabled);
            swipeList.setOnRowSwipeListener(new SwipeDeleteListView.OnRowSwipeListener() {
                @Override
                public void onRowSwipe(int position, boolean open) {
                    // A close swipe, or any swipe while delete is off, clears the open row; the
                    // notify makes getView run again so that the delete view is shown or hidden.
                    openPosition = open && deleteEnabled ? position : -1;
                    menuAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first page is requested as soon as the activity exists, with the refresh spinner
        // showing.
        reload();
    }

    /**
     * The returned adapter should draw from items, because showItems and removeItem change that
     * list in place and then only notify.
     */
    protected abstract BaseAdapter createAdapter();

    /**
     * Requests one page; isRefresh is true when the list starts again from page 1.
     */
    protected abstract void loadData(boolean isRefresh, int page);

    /**
     * Handles a tap on a row.
     */
    protected abstract ItemClickListener createItemListener();

    /**
     * Asked for the next page when the end of the list is reached.
     */
    public void requestPage(int page) {
        loadPage(page);
    }

    protected void loadPage(int page) {
        // The page is stored before loadData so that a reply arriving later is judged by the most
        // recent request.
        this.page = page;
        loading = true;
        loadData(page == 1, page);
    }

    /**
     * Loads page 1 again; its items replace the current ones.
     */
    protected void reload() {
        refreshing = true;
        // A fresh first page may have more pages again, and the rows that could be open will be
        // replaced.
        noMore = false;
        openPosition = -1;
        // Null before initViews has run.
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(true);
        }
        loadPage(1);
    }

    @SuppressWarnings("unchecked")
    protected void showItems(ArrayList list) {
        // Page 1 (from reload or loadPage(1)) replaces the rows and forgets the open row; higher
        // pages append.
        if (page <= 1) {
            items.clear();
            openPosition = -1;
        }
        // A null list adds nothing, but the empty view and the redraw still happen.
        if (list != null) {
            items.addAll(list);
        }
        if (emptyView != null) {
            emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        }
        notifyListChanged();
    }

    /**
     * Clears the list and shows the empty state.
     */
    protected void showEmptyView() {
        items.clear();
        openPosition = -1;
        if (emptyView != null) {
            emptyView.setVisibility(View.VISIBLE);
        }
        notifyListChanged();
    }

    @Override
    public void showData(ArrayList list) {
        showItems(list);
    }

    @Override
    public void showNoMore() {
        // Only the flag is set; the rows stay, and hideLoading is still needed to end the request.
        noMore = true;
    }

    @Override
    public void hideLoading() {
        // Ends a refresh and a page load alike, since the same reply path serves both.
        super.hideLoading();
        stopRefreshing();
        stopLoadingMore();
    }

    protected void stopRefreshing() {
        refreshing = false;
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }

    protected void stopLoadingMore() {
        loading = false;
    }

    protected boolean isRefreshing() {
        return refreshing;
    }

    protected boolean isLoading() {
        return loading;
    }

    /**
     * Removes one row, e.g. after its delete action succeeded.
     */
    public void removeItem(int position) {
        // Out-of-range positions are ignored.
        if (position < 0 || position >= items.size()) {
            return;
        }
        items.remove(position);
        openPosition = -1;
        // Removing the last row switches to the empty state; showEmptyView notifies the adapter
        // itself.
        if (items.isEmpty()) {
            showEmptyView();
        } else {
            notifyListChanged();
        }
    }

    /**
     * Turns the swipe-to-delete action off for this list.
     */
    protected void disableDelete() {
        deleteEnabled = false;
        openPosition = -1;
        // If the list already exists, swiping is switched off there too, so new swipes are not
        // reported.
        if (listView instanceof SwipeDeleteListView) {
            ((SwipeDeleteListView) listView).setSwipeEnabled(false);
        }
    }

    private void closeDeleteMenu() {
        openPosition = -1;
        notifyListChanged();
    }

    private void notifyListChanged() {
        // Null until initViews has built the wrapper.
        if (menuAdapter != null) {
            menuAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Wraps the subclass adapter and shows each row's delete view only while that row is open.
     */
    private class DeleteMenuAdapter extends BaseAdapter {

        private final BaseAdapter inner;

        DeleteMenuAdapter(BaseAdapter inner) {
            this.inner = inner;
            // Changes that the subclass adapter reports are passed on, because the ListView
            // observes only the wrapper.
            inner.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetInvalidated();
                }
            });
        }

        /**
         * Count, ids, view types and enabled state come straight from the inner adapter, so row
         * recycling follows the inner view types.
         */
        @Override
        public int getCount() {
            return inner.getCount();
        }

        @Override
        public Object getItem(int position) {
            return inner.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return inner.getItemId(position);
        }

        @Override
        public int getItemViewType(int position) {
            return inner.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return inner.getViewTypeCount();
        }

        @Override
        public boolean hasStableIds() {
            return inner.hasStableIds();
        }

        @Override
        public boolean isEnabled(int position) {
            return inner.isEnabled(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The inner adapter builds or reuses the row first. If the layout has a delete view,
            // it is visible only on the open row, and GONE on every other row resets recycled
            // views that were open.
            View row = inner.getView(position, convertView, parent);
            View delete = row.findViewById(R.id.delete);
            if (delete != null) {
                delete.setVisibility(deleteEnabled && position == openPosition
                        ? View.VISIBLE : View.GONE);
            }
            return row;
        }
    }
}
