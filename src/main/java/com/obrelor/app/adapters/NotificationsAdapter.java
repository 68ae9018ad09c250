package com.obrelor.app.adapters;
// SKELETON: placeholder so the other issues compile; the owning issue replaces this file whole.

import android.content.Context;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import com.obrelor.app.models.Notification;
import java.util.List;

public class NotificationsAdapter extends EndlessRecyclerViewAdapter<Notification> {
    public NotificationsAdapter(Context context, RecyclerView recyclerView, List<Notification> list, OnLoadMoreListener listener) { super(recyclerView, list, listener); }
    @Override public void onFilter(String text) { }
    @Override public RecyclerView.ViewHolder onCreateBasicItemViewHolder(ViewGroup parent, int viewType) { return null; }
    @Override public void onBindBasicItemView(RecyclerView.ViewHolder holder, int position) { }
    @Override public RecyclerView.ViewHolder onCreateEmptyViewHolder(ViewGroup parent, int viewType) { return null; }
    @Override public void onBindEmptyView(RecyclerView.ViewHolder holder, int position) { }
    @Override public RecyclerView.ViewHolder onCreateErrorViewHolder(ViewGroup parent, int viewType) { return null; }
    @Override public void onBindErrorView(RecyclerView.ViewHolder holder, int position) { }
    @Override public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) { return null; }
    @Override public void onBindHeaderView(RecyclerView.ViewHolder holder, int position) { }
}
