/*
 * Backs a paged list of financing results on top of EndlessRecyclerViewAdapter, with a header row,
 * development rows and an empty-state row. The owner must call the setters for the state code,
 * no-result mode and label switch before rows bind, because each bind reads them to pick layouts
 * and texts. Tapping a row's detail button posts its Financiamento to the default EventBus for a
 * subscriber to handle. When financing display is on, each row also shows three amounts formatted
 * as Brazilian currency.
 */
package com.obrelor.app.adapters;

import android.app.Activity;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obrelor.app.R;
import com.obrelor.app.models.Financiamento;
import com.obrelor.app.utils.Constants;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class UnidadeSimulateAdapter extends EndlessRecyclerViewAdapter<Financiamento> {

    private Activity mContext;
    /**
     * Shared by every instance. The pt-BR locale formats amounts with comma decimals and period
     * grouping, so 1500.5 becomes R$ 1.500,50.
     */
    private static final NumberFormat numberFormat = NumberFormat.getCurrencyInstance(new Locale("pt", "BR"));
    /**
     * Set only by a constructor; while it is false, the simulation group stays hidden on every
     * row.
     */
    private boolean showFinanciamento;
    /**
     * Never null: the constructors start it empty and setEstado maps null to an empty string, so
     * the equals calls made during binding cannot fail on it.
     */
    private String estado;
    /**
     * Selects both the header layout and how that header is bound, and it also suppresses the
     * inline other-states label on rows.
     */
    private boolean semResultado;
    private boolean showLabel;
    /**
     * Passes no load-more listener and leaves the financing amounts hidden.
     */
    public UnidadeSimulateAdapter(Activity context, RecyclerView recyclerView,
                                  List<Financiamento> data) {
        super(recyclerView, data, null);
        mContext = context;
        estado = "";
        showFinanciamento = false;
        semResultado = false;
        showLabel = false;
    }

    public UnidadeSimulateAdapter(Activity context, RecyclerView recyclerView,
                                  List<Financiamento> data, OnLoadMoreListener onLoadMoreListener,
                                  boolean _showFinanciamento) {
        super(recyclerView, data, onLoadMoreListener);
        mContext = context;
        estado = "";
        showFinanciamento = _showFinanciamento;
        semResultado = false;
        showLabel = false;
    }

    public UnidadeSimulateAdapter(Activity context, RecyclerView recyclerView,
                                  List<Financiamento> data, boolean _showFinanciamento) {
        super(recyclerView, data, null);
        mContext = context;
        estado = "";
        showFinanciamento = _showFinanciamento;
        semResultado = false;
        showLabel = false;
    }

    @Override
    public RecyclerView.ViewHolder onCreateBasicItemViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate( R.layout.vh_empreendimento, viewGroup, false );
        return new UnidadeSimulateViewHolder(view);
    }

    /**
     * The holder type follows semResultado at creation time, and onBindHeaderView casts by the
     * same flag. If the flag changes after the header holder exists, that cast throws
     * ClassCastException until a new holder is created.
     */
    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        if (semResultado) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.vh_no_result, parent, false);
            return new UnidadeHeaderViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.vh_label, parent, false);
            return new UnidadeCustomViewHolder(view);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateErrorViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateEmptyViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate( R.layout.fragment_no_item, parent, false );
        return new UnidadeSimulateAdapter.UnidadeEmptyViewHolder(view);

    }

    public String getEstado() {
        return estado;
    }

    public void setEstado(String _estado) {
        estado = _estado != null ? _estado : "";
    }

    @Override
    public void onBindBasicItemView(RecyclerView.ViewHolder holder, int position) {
        final Financiamento model = getItem(position);

        UnidadeSimulateViewHolder viewHolder = (UnidadeSimulateViewHolder) holder;
        viewHolder.nome.setText(model.nomeEmpreendimento);

        // Holders are recycled, so the label is hidden first and shown again below only when this
        // row qualifies.
        viewHolder.label.setVisibility(View.GONE);

        if (model.empreendimento != null) {
            viewHolder.detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(model);
                }
            });



            // The state code is trimmed only for display; the comparisons below use the untrimmed
            // value.
            final String localFormat = mContext.getString(R.string.local_format, model.empreendimento.address,
                    model.empreendimento.neighborhood,
                    model.empreendimento.city,
                    model.empreendimento.estadoSigla != null ? model.empreendimento.estadoSigla.trim() : "");

            // Shows the other-states label on a row whose development lies outside the chosen
            // state when the row before it lies inside. This applies only with showLabel on,
            // outside no-result mode, and for positions from 2 up to the data size. Example with
            // estado "X": previous row X and this row Y shows the label; previous row Y and this
            // row Y does not.
            if (showLabel && !semResultado && position > 1 && position <= getDataSet().size()) {
                final Financiamento modelPrevious = getItem(position - 1);

                if (!estado.equals(model.empreendimento.estadoSigla) && modelPrevious.empreendimento != null && estado.equals(modelPrevious.empreendimento.estadoSigla)) {
                    viewHolder.label.setVisibility(View.VISIBLE);
                    viewHolder.label.setText(Html.fromHtml(mContext.getString(R.string.imoveis_encontrados_em_outros_estados)));
                }
            }

            viewHolder.local.setText(localFormat);

            if (model.empreendimento.bigImage != null) {
                final Uri uri = Uri.parse(model.empreendimento.bigImage);
                viewHolder.image.setImageURI(uri);
            } else {
                // Clearing the image stops a recycled holder from showing the previous row's
                // picture.
                viewHolder.image.setImageURI((Uri) null);
            }
        } else {
            // Clears the location text, image and tap left over from a reused holder.
            viewHolder.local.setText("");
            viewHolder.image.setImageURI((Uri) null);
            viewHolder.detail.setOnClickListener(null);
        }

        viewHolder.detail.setText(mContext.getString(R.string.quero_conhecer));

        // Hidden at the start of each bind for the same recycling reason, then shown only when
        // financing display is on and the model id is positive.
        viewHolder.group.setVisibility(View.GONE);

        if (showFinanciamento && model.id > 0) {
            viewHolder.group.setVisibility(View.VISIBLE);

            viewHolder.mmv.setText(numberFormat.format(model.subsidio));
            viewHolder.mensais.setText(numberFormat.format(model.financiamento));
            viewHolder.entrada.setText(numberFormat.format(model.entrada));
        }
    }

    @Override
    public void onBindHeaderView(RecyclerView.ViewHolder holder, int position) {
        if (semResultado) {
            UnidadeHeaderViewHolder viewHolder = ((UnidadeHeaderViewHolder) holder);

            viewHolder.confira.setText(Html.fromHtml(mContext.getString(R.string.confira_outros_imoveis_tenda)));
        } else {
            final UnidadeCustomViewHolder viewHolder = ((UnidadeCustomViewHolder) holder);

            // Picks the header text. With no chosen state, or a first item without a state code,
            // it shows the generic found-list text. When the chosen state is a key of
            // ESTADOS_TENDA and equals the first item's code, it shows the in-state text with the
            // mapped name. Anything else gives the other-states text.
            if (estado == null || TextUtils.isEmpty(estado)) {
                viewHolder.confira.setText(mContext.getString(R.string.sua_lista_de_im_veis_encontrados));
            } else {
                // Only the first data item decides the header, whatever the later rows hold.
                final Financiamento firstModel = getDataSet().isEmpty() ? null : getDataSet().get(0);

                if (firstModel == null || firstModel.empreendimento == null || firstModel.empreendimento.estadoSigla == null || TextUtils.isEmpty(firstModel.empreendimento.estadoSigla)) {
                    viewHolder.confira.setText(mContext.getString(R.string.sua_lista_de_im_veis_encontrados));
                } else {
                    if (Constants.ESTADOS_TENDA.containsKey(estado) && estado.equals(firstModel.empreendimento.estadoSigla)) {
                        viewHolder.confira.setText(Html.fromHtml(mContext.getString(R.string.imoveis_encontrados_no_estado, Constants.ESTADOS_TENDA.get(estado))));
                    } else {
                        viewHolder.confira.setText(Html.fromHtml(mContext.getString(R.string.imoveis_encontrados_em_outros_estados)));
                    }
                }
            }
        }
    }

    @Override
    public void onFilter(String value) {

    }

    @Override
    public void onBindEmptyView(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public void onBindErrorView(RecyclerView.ViewHolder holder, int position) {

    }

    /**
     * Row holder whose public fields are filled by ButterKnife when the holder is constructed, so
     * they are ready before the first bind.
     */
    public static class UnidadeSimulateViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_nome)
        public TextView nome;
        @BindView(R.id.tv_local)
        public TextView local;
        @BindView(R.id.sdv_unidade)
        public SimpleDraweeView image;
        @BindView(R.id.gr_simulator)
        public Group group;
        @BindView(R.id.tv_entrada)
        public TextView entrada;
        @BindView(R.id.tv_mensais)
        public TextView mensais;
        @BindView(R.id.tv_mmv)
        public TextView mmv;
        @BindView(R.id.btn_detail)
        public Button detail;
        @BindView(R.id.tv_label)
        public TextView label;

        public UnidadeSimulateViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Header used in no-result mode; its text is set only by onBindHeaderView.
     */
    public static class UnidadeHeaderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_confira)
        public TextView confira;

        public UnidadeHeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Header used when results exist; its field is named confira but is bound to the tv_label
     * view.
     */
    public static class UnidadeCustomViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_label)
        public TextView confira;

        public UnidadeCustomViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Empty-state holder; the adapter binds nothing to it and sets no listener on its button.
     */
    public static class UnidadeEmptyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.btn_ok_entendi)
        public Button button;

        public UnidadeEmptyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Has no effect on header holders already created; see onCreateHeaderViewHolder.
     */
    public void setSemResultado(boolean _semResultado) {
        semResultado = _semResultado;
    }

    /**
     * Takes effect only on rows bound after the call.
     */
    public void setShowLabel(boolean value) {
        showLabel = value;
    }
}
