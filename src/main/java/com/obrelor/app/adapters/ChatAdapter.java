/*
 * Lists chat messages in a RecyclerView, putting a message in the right-hand layout when its from
 * value matches the identification given at construction and in the left-hand layout otherwise.
 * Binding fills the text and an HH:mm time, then setDate labels today's messages with the today
 * string and shows the date header only when DateUtils.formatDate differs from that of the item
 * before it.
 */
package com.obrelor.app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obrelor.app.R;
import com.obrelor.app.models.Message;
import com.obrelor.app.utils.DateUtils;

import java.util.Date;
import java.util.List;

public class ChatAdapter extends AbstractRecyclerAdapter<Message, RecyclerView.ViewHolder> {

    /**
     * Compared with Message.from in getItemViewType; equal values select the sender type.
     */
    private String identification;

    public ChatAdapter(Context context, List<Message> dataSet, String identification) {
        super(context, dataSet);
        this.identification = identification;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // Both branches build the same holder class, so onBindViewHolder needs no type check; only
        // the layout differs.
        if (viewType == VIEW_TYPES.ITEM_VIEW_TYPE_SENDER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.vh_chat_right, parent, false);
            viewHolder = new ChatViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.vh_chat_left, parent, false);
            viewHolder = new ChatViewHolder(view);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final Message message = getItems().get(position);
        ChatViewHolder chatHolder = ((ChatViewHolder) holder);
        chatHolder.message.setText(message.message);
        // Only hours and minutes appear in the row, for example 09:05; the day is carried by the
        // header.
        String hour = DateUtils.formatDateToStringWith("HH:mm", message.messageDate);
        chatHolder.timestamp.setText(hour);
        Message previous = null;
        // The first row has no predecessor, so previous stays null and setDate always shows its
        // header.
        if(position > 0){
            previous = getItem(position-1);
        }
        setDate(chatHolder, previous, message, position);
    }

    @Override
    public int getItemViewType(int position) {
        final Message message = getItems().get(position);
        if (identification.equals(message.from)) {
            return VIEW_TYPES.ITEM_VIEW_TYPE_SENDER;
        } else {
            return VIEW_TYPES.ITEM_VIEW_TYPE_RECIPIENT;
        }
    }

    /**
     * Sets the header text to the today string or a formatted date. It then hides the header when
     * this message and the previous one fall on the same date.
     */
    private void setDate(ChatViewHolder holder, Message previous, Message actual, int position){
        Date prev = null;
        if(previous != null){
            prev = new Date(previous.messageDate.getTime());
        }
        Date act  = new Date(actual.messageDate.getTime());

        // The header text is set on every bind even when it will be hidden, because holders are
        // reused across positions.
        if(DateUtils.isDateToday(actual.messageDate.getTime())) {
            holder.date.setText(getContext().getString(R.string.today));
        } else {
            holder.date.setText(DateUtils.getFormattedTimestamp(getContext(), actual.messageDate.getTime()));
        }
        // Visibility is set in every branch because a recycled holder may still carry GONE from an
        // earlier position.
        if(prev != null && position > 0){
            // Two messages whose formatDate strings are equal share one header, which stays
            // visible only on the earlier of them.
            if(DateUtils.formatDate(act).equals(DateUtils.formatDate(prev))){
                holder.date.setVisibility(View.GONE);
            } else {
                holder.date.setVisibility(View.VISIBLE);
            }
        } else {
            holder.date.setVisibility(View.VISIBLE);
        }
    }

    public static class ChatViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.message)
        public TextView message;

        @BindView(R.id.timestamp)
        public TextView timestamp;

        @BindView(R.id.date)
        public TextView date;

        public ChatViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Values returned by getItemViewType; any type other than SENDER gets the left-hand layout in
     * onCreateViewHolder.
     */
    public static class VIEW_TYPES {
        public static final int ITEM_VIEW_TYPE_SENDER = 1;
        public static final int ITEM_VIEW_TYPE_RECIPIENT = 2;
    }
}
