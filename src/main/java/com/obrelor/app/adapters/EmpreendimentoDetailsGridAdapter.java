/*
 * Backs an AdapterView grid with a list of name and icon pairs, one card per entry. getView
 * inflates the card only when no recycled view is given, binds a fresh holder to whichever view it
 * uses, then writes the name text and icon resource into it. A null list is reported as zero
 * cards.
 */
package com.obrelor.app.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obrelor.app.R;

import java.util.List;

public class EmpreendimentoDetailsGridAdapter extends BaseAdapter {
    private List<EmpreendimentoDetailsGrid> mEmpreendimentoDetails;
    private FragmentActivity mContext;

    public EmpreendimentoDetailsGridAdapter(FragmentActivity context, List<EmpreendimentoDetailsGrid> items) {
        this.mEmpreendimentoDetails = items;
        this.mContext = context;
    }

    public int getCount() {
        // A null list is treated as empty, so the grid shows no cards instead of failing.
        return this.mEmpreendimentoDetails == null ? 0 : this.mEmpreendimentoDetails.size();
    }

    public Object getItem(int position) {
        // With a null list this returns Integer 0 rather than an entry.
        return this.mEmpreendimentoDetails == null ? Integer.valueOf(0) : this.mEmpreendimentoDetails.get(position);
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        EmpreendimentoDetailsGridHolder holder;
        if (convertView == null) {
            View view = this.mContext.getLayoutInflater().inflate(R.layout.vh_empreendimento_detail_card, parent, false);
            holder = new EmpreendimentoDetailsGridHolder(view);
        } else {
            holder = new EmpreendimentoDetailsGridHolder(convertView);
        }
        EmpreendimentoDetailsGrid details = this.mEmpreendimentoDetails.get(position);
        holder.detailName.setText(details.name);
        // icon must be a drawable resource id, since it goes to setImageResource.
        holder.detailIcon.setImageResource(details.icon);

        // holder.view is either the view just inflated or the recycled convertView, whichever the
        // holder was built on.
        return holder.view;
    }

    public static class EmpreendimentoDetailsGrid {
        public String name;

        public int icon;
    }

    public static class EmpreendimentoDetailsGridHolder {
        @BindView(R.id.name)
        public TextView detailName;

        @BindView(R.id.icon)
        public ImageView detailIcon;

        public View view;

        public EmpreendimentoDetailsGridHolder(View view) {
            this.view = view;
            ButterKnife.bind(this, view);
        }
    }
}
