/*
 * Base for RecyclerView adapters backed by a List. It keeps the context and the list and answers
 * the item count and item lookups from them.
 */
package com.obrelor.app.adapters;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Adapter over a list of items.
 */
public abstract class AbstractRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private final Context context;
    private final List<T> items;

    public AbstractRecyclerAdapter(Context context, List<T> items) {
        this.context = context;
        // The list is kept by reference, not copied, so changes to the caller's list show here;
        // getItem throws for a position outside it.
        this.items = items;
    }

    public Context getContext() {
        return context;
    }

    public List<T> getItems() {
        return items;
    }

    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
