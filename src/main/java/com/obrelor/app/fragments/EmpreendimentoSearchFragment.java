/*
 * Lists developments for the search text given to newInstance. onViewCreated builds a
 * DataSourceRequest from that text and the saved user state, then either reuses the cached result
 * or calls the backend with this page as the callback. A null adapter tells the callbacks that the
 * first page is pending, and a non-null one tells them a further page from onLoadMore is. onStop
 * cancels the pending call and stores the result for the next visit.
 */
package com.obrelor.app.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrelor.app.R;
import com.obrelor.app.adapters.EndlessRecyclerViewAdapter;
import com.obrelor.app.adapters.UnidadeSimulateAdapter;
import com.obrelor.app.callbacks.dto.DataSourceRequest;
import com.obrelor.app.callbacks.dto.EmpreendimentoResultDTO;
import com.obrelor.app.models.Financiamento;
import com.obrelor.app.network.HttpClientWrapper;
import com.obrelor.app.utils.Constants;
import com.obrelor.app.utils.PreferencesUtil;
import com.obrelor.app.utils.SpaceItemDecorator;
import com.obrelor.app.utils.TrackingAnalyticsUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The developments found for the place typed on home, in-state first, or others to look at when
 * none match. The result is cached under EMPREENDIMENTO_SEARCH_LIST, which home clears before each
 * new search, so coming back from a development shows it again without a new request.
 */
public class EmpreendimentoSearchFragment extends BaseFragment implements Callback<EmpreendimentoResultDTO>, EndlessRecyclerViewAdapter.OnLoadMoreListener {

    public static final String TAG = "EmpreendimentoSearchFragment";
    private static final String BUSCA = "BUSCA";

    private RecyclerView recyclerView;
    private UnidadeSimulateAdapter adapter;
    /**
     * Saved by onStop only when an adapter exists, and fill builds none for an empty list, so an
     * empty result is never cached.
     */
    private EmpreendimentoResultDTO resultado;
    private DataSourceRequest request;
    /**
     * The latest request, whether first or further page; onStop cancels it, and onFailure returns
     * early for a canceled call.
     */
    private Call<EmpreendimentoResultDTO> call;

    public static EmpreendimentoSearchFragment newInstance(String query) {
        EmpreendimentoSearchFragment fragment = new EmpreendimentoSearchFragment();
        Bundle args = new Bundle();
        args.putString(BUSCA, query);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.rev_unidades);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new SpaceItemDecorator(getResources().getDimensionPixelSize(R.dimen.activity_default_margin)));
        // statefulLayout is optional in the base binding, but this page uses it directly, so its
        // layout must contain stateful_layout.
        statefulLayout.getEmptyView().findViewById(R.id.btn_ok_entendi).setOnClickListener(v -> mFragmentNavigation.popFragment(1));
        statefulLayout.setOfflineRetryOnClickListener(v -> buscar());

        // Reset because the view can be rebuilt while the fragment object keeps its old adapter; a
        // stale adapter would make onResponse append instead of fill.
        adapter = null;
        request = new DataSourceRequest();
        request.busca = getArguments().getString(BUSCA);
        request.userState = PreferencesUtil.getUserState(getActivity());
        resultado = PreferencesUtil.getObjectPreference(getActivity(), Constants.EMPREENDIMENTO_SEARCH_LIST, EmpreendimentoResultDTO.class);
        if (resultado == null) {
            buscar();
        } else {
            fill();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setToolbarTitle(request.busca);
    }

    @Override
    public void onStop() {
        super.onStop();
        // On cancel, Retrofit reports onFailure with isCanceled true, which onFailure ignores, so
        // no callback touches the stopped page.
        if (call != null) {
            call.cancel();
        }
        if (adapter != null) {
            // Drops the loading row first, as onFailure does, so an unfinished page load leaves
            // nothing behind before the result is saved.
            adapter.removeItem(null);
            PreferencesUtil.setObjectPreference(getActivity(), Constants.EMPREENDIMENTO_SEARCH_LIST, resultado);
        }
    }

    private void buscar() {
        statefulLayout.showProgress();
        call = HttpClientWrapper.getInstance().empreendimentos(request);
        call.enqueue(this);
    }

    /**
     * The header names the user's state, or tells that nothing matched; a label marks the first
     * development of another state.
     */
    private void fill() {
        // An empty list shows the empty view, whose button goes back one page, and leaves adapter
        // null.
        if (resultado.empreendimentos.isEmpty()) {
            statefulLayout.showEmpty();
            return;
        }
        adapter = new UnidadeSimulateAdapter(getActivity(), recyclerView, resultado.empreendimentos, this, false);
        adapter.setWithHeader(true);
        adapter.setSemResultado(resultado.semResultado);
        adapter.setShowLabel(true);
        adapter.setEstado(request.userState);
        recyclerView.setAdapter(adapter);
        statefulLayout.showContent();
    }

    @Override
    public void onResponse(Call<EmpreendimentoResultDTO> call, Response<EmpreendimentoResultDTO> response) {
        // An HTTP error is reported through the activity and then handled as a failure with a null
        // throwable, which shows the offline view or drops the loading row.
        if (!response.isSuccessful()) {
            onResponseErrorEvent(response);
            onFailure(call, null);
        } else if (adapter == null) {
            resultado = response.body();
            fill();
        } else {
            adapter.removeItem(null);
            adapter.addItems(response.body().empreendimentos);
        }
    }

    /**
     * A failed first page offers to try again; a failed further page just drops the loading row.
     */
    @Override
    public void onFailure(Call<EmpreendimentoResultDTO> call, Throwable t) {
        if (call.isCanceled()) {
            return;
        }
        if (adapter == null) {
            statefulLayout.showOffline();
        } else {
            adapter.removeItem(null);
        }
    }

    /**
     * The next page starts after the developments listed; the loading footer is already in the list.
     */
    @Override
    public void onLoadMore() {
        // For example, 20 developments plus the loading footer make 21 items, so the next page
        // starts at 20.
        request.start = adapter.getDataSet().size() - 1;
        call = HttpClientWrapper.getInstance().empreendimentos(request);
        call.enqueue(this);
    }

    /**
     * A row's "Quero conhecer" opens the development, as on home.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final Financiamento financiamento) {
        // The tap reaches this page as a Financiamento event on the bus, so it acts only while the
        // page is started and registered.
        TrackingAnalyticsUtil.send(getActivity(), TAG, Constants.FIREBASE_DETAIL_EMPREENDIMENTO, financiamento.nomeEmpreendimento);
        mFragmentNavigation.pushFragment(EmpreendimentoDetailFragment.newInstance(financiamento));
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_empreendimento_search;
    }
}
