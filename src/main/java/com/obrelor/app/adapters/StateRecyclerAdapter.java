/*
 * Shows a list of state names, one row per string, and reports the tapped name to the ItemClick
 * callback given at construction. Rows are inflated from one layout and get their fields from
 * ButterKnife in the holder constructor. Each bind then sets the row's text and click handler.
 */
package com.obrelor.app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obrelor.app.R;

import java.util.List;

public class StateRecyclerAdapter extends RecyclerView.Adapter<StateRecyclerAdapter.StateViewHolder> {

    private List<String> mStates;
    private LayoutInflater mInflater;
    private ItemClick mItemClick;

    public StateRecyclerAdapter(LayoutInflater inflater, List<String> list, ItemClick itemClick) {
        mStates = list;
        mInflater = inflater;
        mItemClick = itemClick;
    }

    @NonNull
    @Override
    public StateViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.vh_state, parent, false);
        return new StateViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull StateViewHolder holder, final int itemPosition) {

        String state = mStates.get(itemPosition);

        holder.stateName.setText(state);

        holder.stateItemWrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The name is read from the list again at tap time, using the position captured at
                // bind time, so it reflects what the list holds when the click happens.
                final String selectedState = mStates.get(itemPosition);

                mItemClick.onStateSelected(selectedState);
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list is shown as empty rather than failing.
        return (mStates == null) ? 0 : mStates.size();
    }

    public class StateViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.stateName)
        TextView stateName;
        @BindView(R.id.stateItemWrapper)
        View stateItemWrapper;

        public StateViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }

    public interface ItemClick {
        void onStateSelected(String state);
    }

}
