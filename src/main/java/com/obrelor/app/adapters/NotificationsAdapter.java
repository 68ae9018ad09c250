/*
 * Fills notification rows for a paged list. The EndlessRecyclerViewAdapter base asks it for item
 * views, and it inflates vh_notification and binds title, message and date to each row. A tapped
 * row goes out as an EventBus event.
 */
package com.obrelor.app.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obrelor.app.R;
import com.obrelor.app.models.Notification;
import com.obrelor.app.utils.DateUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * The user's notifications, unread ones in bold. A tapped row is posted on the event bus.
 */
public class NotificationsAdapter extends EndlessRecyclerViewAdapter<Notification> {

    public NotificationsAdapter(Context context, RecyclerView recyclerView, List<Notification> list, OnLoadMoreListener listener) {
        super(recyclerView, list, listener);
    }

    @Override
    public void onFilter(String text) {
    }

    @Override
    public RecyclerView.ViewHolder onCreateBasicItemViewHolder(ViewGroup parent, int viewType) {
        return new NotificationViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.vh_notification, parent, false));
    }

    @Override
    public void onBindBasicItemView(RecyclerView.ViewHolder holder, int position) {
        // The notification is final so that the click lambda below can capture the exact item
        // bound to this row.
        final Notification notification = getItem(position);
        NotificationViewHolder viewHolder = (NotificationViewHolder) holder;
        viewHolder.titulo.setText(notification.titulo);
        // Rows are recycled, so the typeface is set both ways: a row that was bold for an unread
        // item turns normal when rebound to a read one.
        viewHolder.titulo.setTypeface(null, notification.lido ? Typeface.NORMAL : Typeface.BOLD);
        viewHolder.mensagem.setText(notification.mensagem);
        // criadoEm is turned into epoch milliseconds and formatted using the row's context.
        viewHolder.data.setText(DateUtils.getFormattedTimestamp(holder.itemView.getContext(), notification.criadoEm.getTime()));
        // Each bind replaces the listener, so a recycled row posts the notification it currently
        // shows; subscribers on the default bus decide what happens next.
        holder.itemView.setOnClickListener(v -> EventBus.getDefault().post(notification));
    }

    @Override
    public RecyclerView.ViewHolder onCreateEmptyViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindEmptyView(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public RecyclerView.ViewHolder onCreateErrorViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindErrorView(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindHeaderView(RecyclerView.ViewHolder holder, int position) {
    }

    static class NotificationViewHolder extends RecyclerView.ViewHolder {
        final TextView titulo;
        final TextView mensagem;
        final TextView data;

        /**
         * The three views are looked up once per inflated row and reused on every later bind.
         */
        NotificationViewHolder(View view) {
            super(view);
            titulo = view.findViewById(R.id.tv_titulo);
            mensagem = view.findViewById(R.id.tv_mensagem);
            data = view.findViewById(R.id.tv_data_notificacao);
        }
    }
}
