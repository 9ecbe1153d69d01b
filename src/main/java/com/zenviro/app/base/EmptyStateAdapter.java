package com.zenviro.app.base;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenviro.app.ItemClickListener;
import com.zenviro.app.R;

/**
 * RecyclerView adapter that delegates to the data hooks and shows one empty-state row while
 * getDataCount() is 0.
 */
public abstract class EmptyStateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type of the empty-state row; data view types must differ from it.
     */
    private static final int TYPE_EMPTY = Integer.MIN_VALUE;

    protected ItemClickListener host;

    private boolean emptyViewEnabled = true;

    public void setHost(ItemClickListener host) {
        this.host = host;
    }

    /**
     * Turns the empty-state row on or off, e.g. off until the first load has finished.
     */
    public void setEmptyViewEnabled(boolean enabled) {
        emptyViewEnabled = enabled;
    }

    protected abstract RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType);

    protected abstract void bindDataViewHolder(RecyclerView.ViewHolder holder, int position);

    protected abstract int getDataCount();

    protected int getDataViewType(int position) {
        return 0;
    }

    /**
     * With the empty row turned off, no data means zero rows.
     */
    private boolean showsEmptyRow() {
        return emptyViewEnabled && getDataCount() == 0;
    }

    @Override
    public int getItemCount() {
        // For example, 0 data rows give 1 row, and 3 data rows give 3.
        return showsEmptyRow() ? 1 : getDataCount();
    }

    @Override
    public int getItemViewType(int position) {
        // While the empty row shows, the data hooks are never asked about position 0.
        return showsEmptyRow() ? TYPE_EMPTY : getDataViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_EMPTY) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.base_item_empty, parent, false);
            return new EmptyViewHolder(view);
        }
        return createDataViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The empty row has nothing to bind, so bindDataViewHolder only ever sees data positions.
        if (!(holder instanceof EmptyViewHolder)) {
            bindDataViewHolder(holder, position);
        }
    }

    static class EmptyViewHolder extends RecyclerView.ViewHolder {

        EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }
}
