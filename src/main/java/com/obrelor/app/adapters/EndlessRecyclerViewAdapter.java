/*
 * Abstract RecyclerView adapter over the list passed in, which it changes in place, adding an
 * optional header at adapter position 0 and treating a null entry as a loading footer. When a load
 * listener and a linear or grid layout manager are present, scrolling down to the last item
 * appends the null footer, sets a loading flag and calls onLoadMore; the flag stays set until
 * addItems, resetItems or removeItem(null) clears it. With the header on, insert and remove
 * notifications and getItem shift positions by one. Subclasses provide basic and header rows,
 * filtering and other hooks.
 */
package com.obrelor.app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obrelor.app.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public abstract class EndlessRecyclerViewAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Serializable {
    /**
     * The same list object the caller passed in; add, remove and clear operations change it
     * directly.
     */
    private List<T> dataSet;
    /**
     * Starts at -1 and is only stored and returned here.
     */
    private int selectedItem = -1;
    private List<T> selectedItems;
    /**
     * Snapshot of the constructor list's elements; later changes to dataSet do not reach it.
     */
    private List<T> dataSetCopy;
    private RecyclerView recyclerView;
    /**
     * True from the moment a load is triggered until items arrive or the null footer is removed;
     * blocks repeated triggers while set.
     */
    private boolean loading = false;
    /**
     * Refreshed from the layout manager on each scroll callback and read by prepare.
     */
    private int totalItemCount, visibleItemCount, firstVisibleItem;
    /**
     * When true, adapter position 0 is the header and each list index maps to adapter position
     * index + 1.
     */
    private boolean withHeader;

    public EndlessRecyclerViewAdapter(final RecyclerView recyclerView, List<T> dataSet, OnLoadMoreListener onLoadMore) {
        this.dataSet = dataSet;
        this.dataSetCopy = new ArrayList<>();
        this.dataSetCopy.addAll(dataSet);
        this.recyclerView = recyclerView;

        if (recyclerView != null) {
            // Without a listener, or with a layout manager of another type, no scroll listener is
            // added and loads are never triggered by scrolling.
            if (onLoadMore != null) {
                // GridLayoutManager is checked first because it extends LinearLayoutManager and
                // would otherwise match the linear branch.
                if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                    final GridLayoutManager gridLayoutManager = (GridLayoutManager) recyclerView.getLayoutManager();

                    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                            totalItemCount = gridLayoutManager.getItemCount();
                            visibleItemCount = gridLayoutManager.getChildCount();
                            firstVisibleItem = gridLayoutManager.findFirstVisibleItemPosition();

                            prepare(onLoadMore, dy);
                        }
                    });
                } else if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {

                    final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                            totalItemCount = linearLayoutManager.getItemCount();
                            visibleItemCount = linearLayoutManager.getChildCount();
                            firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();

                            prepare(onLoadMore, dy);
                        }
                    });
                }
            }
        }
    }

    public boolean getWithHeader() {
        return withHeader;
    }

    public void setWithHeader(boolean withHeader) {
        this.withHeader = withHeader;
    }

    private void prepare(OnLoadMoreListener onLoadMore, int dy) {
        // Only downward scrolls (positive dy) count, and only while no load is in progress.
        if (dy > 0 && !loading) {
            // Triggers once the last item is on screen: for example 5 visible children starting at
            // position 15 with 20 items gives 20 >= 20.
            if ((visibleItemCount + firstVisibleItem) >= totalItemCount) {
                loading = true;
                // The null entry becomes the footer row; the contains check in addItem keeps a
                // second null from being added.
                addItem(null);
                if (onLoadMore != null) {
                    onLoadMore.onLoadMore();
                }
            }
        }
    }

    public void resetItems(List<T> items) {
        this.loading = false;
        this.firstVisibleItem = 0;
        this.totalItemCount = 0;
        this.visibleItemCount = 0;
        this.dataSet.clear();
        addItems(items);
    }

    public void addItems(List<T> items) {
        // Clearing the flag lets the next scroll to the end start another load.
        this.loading = false;
        dataSet.addAll(items);
        notifyDataSetChanged();
    }

    public void addItem(T item) {
        if (!dataSet.contains(item)) {
            dataSet.add(item);
            if (withHeader) {
                // The new element sits at index size - 1, which is adapter position size once the
                // header takes position 0; for example a fourth item lands at position 4.
                notifyItemInserted(dataSet.size());
            } else {
                notifyItemInserted(dataSet.size() - 1);
            }
        }
    }

    public void addItemTop(T item) {
        if (!dataSet.contains(item)) {
            dataSet.add(0, item);
            // Index 0 in the list is adapter position 1 when a header is present.
            notifyItemInserted(withHeader ? 1 : 0);
        }
    }

    public void removeItem(T item) {
        int index = dataSet.indexOf(item);
        if (index != -1) {
            dataSet.remove(index);
            notifyItemRemoved(withHeader ? index + 1 : index);
        }

        // Removing null means the footer is gone, so another load may start; this runs even when
        // null was not in the list.
        if (item == null) {
            loading = false;
        }
    }

    /**
     * Takes an adapter position: with a header, position 3 reads list index 2, and position 0
     * would read index -1, which is why getItemViewType checks isHeader before calling this.
     */
    public T getItem(int position) {
        if (withHeader) {
            position--;
        }

        if (dataSet == null) {
            throw new IllegalArgumentException("Item with index " + position + " doesn't exist, dataSet is " + dataSet);
        } else {
            return dataSet.get(position);
        }
    }

    public int getSelectedItem() {
        return selectedItem;
    }

    public void setSelectedItem(int selectedItem) {
        this.selectedItem = selectedItem;
    }

    public List<T> getSelectedItems() {
        return selectedItems;
    }

    public void setSelectedItems(List<T> selectedItems) {
        this.selectedItems = selectedItems;
    }

    public List<T> getDataSet() {
        return this.dataSet;
    }

    public RecyclerView getRecyclerView() {
        return this.recyclerView;
    }

    public abstract void onFilter(String text);

    public List<T> getDataSetCopy() {
        return this.dataSetCopy;
    }

    /**
     * Position 0 is the header when enabled, a null item is the footer, and anything else is
     * basic. The switches in onCreateViewHolder and onBindViewHolder take the same VIEW_TYPES
     * constants.
     */
    public int getItemViewType(int position) {
        if (isHeader(position)) {
            return VIEW_TYPES.ITEM_VIEW_TYPE_HEADER;
        } else {
            T item = getItem(position);
            return (item != null) ? VIEW_TYPES.ITEM_VIEW_TYPE_BASIC : VIEW_TYPES.ITEM_VIEW_TYPE_FOOTER;
        }
    }

    public int getItemCount() {
        // The footer needs no extra slot because it is a null element already inside dataSet.
        return dataSet.size() + (withHeader ? 1 : 0);
    }

    public boolean isHeader(int position) {
        return position == 0 && withHeader;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A subclass that returns other view types from getItemViewType must override this too, or
        // creation throws IllegalStateException.
        switch (viewType) {
            case VIEW_TYPES.ITEM_VIEW_TYPE_BASIC:
                return onCreateBasicItemViewHolder(parent, viewType);
            case VIEW_TYPES.ITEM_VIEW_TYPE_FOOTER:
                return onCreateFooterViewHolder(parent, viewType);
            case VIEW_TYPES.ITEM_VIEW_TYPE_HEADER:
                return onCreateHeaderViewHolder(parent, viewType);
            default:
                throw new IllegalStateException("Invalid type, this type ot items " + viewType + " can't be handled");
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed from the position; a type outside these three is bound by nothing
        // here.
        int type = getItemViewType(position);

        switch (type) {
            case VIEW_TYPES.ITEM_VIEW_TYPE_BASIC:
                onBindBasicItemView(holder, position);
                break;
            case VIEW_TYPES.ITEM_VIEW_TYPE_FOOTER:
                onBindFooterView(holder, position);
                break;
            case VIEW_TYPES.ITEM_VIEW_TYPE_HEADER:
                onBindHeaderView(holder, position);
                break;
        }
    }

    public abstract RecyclerView.ViewHolder onCreateBasicItemViewHolder(ViewGroup parent, int viewType);

    /**
     * The progress_bar layout must contain prb_load_more and tv_load_more, since
     * ProgressViewHolder binds both.
     */
    public RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.progress_bar, parent, false);
        return new ProgressViewHolder(view);
    }

    public abstract void onBindBasicItemView(RecyclerView.ViewHolder holder, int position);

    public void onBindFooterView(RecyclerView.ViewHolder holder, int position) {
        ProgressViewHolder viewHolder = (ProgressViewHolder) holder;
        viewHolder.progressBar.setIndeterminate(true);
    }

    public RecyclerView.ViewHolder onCreateLoadingViewHolder(ViewGroup parent, int viewType) {
        // vh_loading_state is bound to the same ProgressViewHolder, so it needs the same two view
        // ids.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.vh_loading_state, parent, false);
        return new ProgressViewHolder(view);
    }

    public void onBindLoadingView(RecyclerView.ViewHolder holder, int position) {
        ProgressViewHolder viewHolder = (ProgressViewHolder) holder;
        viewHolder.progressBar.setIndeterminate(true);
    }

    public abstract RecyclerView.ViewHolder onCreateEmptyViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindEmptyView(RecyclerView.ViewHolder holder, int position);

    public abstract RecyclerView.ViewHolder onCreateErrorViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindErrorView(RecyclerView.ViewHolder holder, int position);

    public abstract RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindHeaderView(RecyclerView.ViewHolder holder, int position);

    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.prb_load_more)
        ProgressBar progressBar;
        @BindView(R.id.tv_load_more)
        TextView loadMore;

        public ProgressViewHolder(View v) {
            super(v);

            ButterKnife.bind(this, v);
        }
    }

    /**
     * getItemViewType returns these and both switches match on them, so the values must stay
     * distinct.
     */
    public static class VIEW_TYPES {
        public static final int ITEM_VIEW_TYPE_BASIC = 1;
        public static final int ITEM_VIEW_TYPE_FOOTER = 2;
        public static final int ITEM_VIEW_TYPE_HEADER = 3;
    }

    /**
     * Called once per trigger, after the null footer is added; loading stays true until results go
     * through addItems or resetItems, or removeItem(null) is called.
     */
    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
