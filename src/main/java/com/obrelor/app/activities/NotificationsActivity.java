/*
 * Shows the server's notifications as a paged list and opens a result screen when one is tapped.
 * getNotifications first obtains a Firebase instance ID token and stores it in dataSourceRequest.
 * It then sends the list request with this activity as the callback, and onResponse appends each
 * page to the adapter. onLoadMore moves dataSourceRequest.start forward one page before fetching,
 * and avoidError moves it back after a failure. Tapped notifications arrive at onMessageEvent,
 * which marks them read and loads the simulation or document-analysis detail. The list and the
 * paging request are saved in the bundle, so a recreated screen shows them again without fetching.
 */
package com.obrelor.app.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.obrelor.app.R;
import com.obrelor.app.adapters.EndlessRecyclerViewAdapter;
import com.obrelor.app.adapters.NotificationsAdapter;
import com.obrelor.app.callbacks.dto.AnaliseDocumentalDTO;
import com.obrelor.app.callbacks.dto.DataSourceRequest;
import com.obrelor.app.callbacks.dto.DataSourceResponse;
import com.obrelor.app.callbacks.dto.SimulacaoCaixaDTO;
import com.obrelor.app.callbacks.dto.SimulacaoResultDTO;
import com.obrelor.app.models.Financiamento;
import com.obrelor.app.models.Notification;
import com.obrelor.app.models.SimulacaoCaixa;
import com.obrelor.app.models.TipoNotificacao;
import com.obrelor.app.network.HttpClientWrapper;

import java.io.Serializable;
import java.net.ConnectException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the adapter's load-more listener and as the Retrofit callback for every list page, so
 * all paging results end in onResponse or onFailure.
 */
public class NotificationsActivity extends BaseActivity implements EndlessRecyclerViewAdapter.OnLoadMoreListener, Callback<DataSourceResponse<Notification>> {

    private LinearLayoutManager linearLayoutManager;

    @BindView(R.id.recycle_notifications)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;

    /**
     * Key under which the retry-enabled error view is registered with statefulLayout and later
     * selected with setState.
     */
    private static String ERROR_STATE = "ERROR_STATE";

    /**
     * Current list request. onFailure replaces a cancelled one with a clone, which onResume sends
     * because it has not run yet.
     */
    private Call<DataSourceResponse<Notification>> call;
    /**
     * Held only so onStop can cancel it. Each call overwrites it, so only the most recent one is
     * cancelled.
     */
    private Call<Void> callLerNotificacao;
    private Call<SimulacaoResultDTO> callSimulacao;
    private Call<AnaliseDocumentalDTO> callAnaliseDocumental;

    /**
     * Items the adapter was built over. onSaveInstanceState first refreshes it from the adapter's
     * data set, so the pages added since are saved.
     */
    private List<Notification> list;
    private NotificationsAdapter adapter;
    /**
     * Carries the paging offset and size plus the token for the list request, and is saved with
     * the list so paging resumes at the same offset.
     */
    private DataSourceRequest dataSourceRequest;

    private static final String NOTIFICATION_LIST = "NOTIFICATION_LIST";
    private static final String DATASOURCE_REQUEST = "DATASOURCE_REQUEST";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Views are configured before any data arrives. fillRecyclerView below needs the layout
        // manager that setupRecycler installs.
        setupRecycler();
        setupStateful();
        setupSwipeRefresher();

        // A fresh screen starts with an empty list and a new request, and fetches the first page
        // with full-screen progress. A recreated screen only reads the saved list and offset back,
        // with no request.
        if (savedInstanceState == null) {
            dataSourceRequest = new DataSourceRequest();
            list = new ArrayList<>();
            getNotifications(true);
        } else {
            list = (List<Notification>) savedInstanceState.getSerializable(NOTIFICATION_LIST);
            dataSourceRequest = (DataSourceRequest) savedInstanceState.getSerializable(DATASOURCE_REQUEST);
        }

        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // sets title to appbar
        setTitle(R.string.notificacoes);

        // Builds the adapter right after the fetch starts. The fetch's callbacks use the adapter,
        // and they run later because both the token lookup and the Retrofit call are asynchronous.
        fillRecyclerView();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The adapter's data set holds every page appended by addItems, so it is the source of the
        // list that gets serialised.
        if (adapter != null) {
            list = adapter.getDataSet();
        }
        outState.putSerializable(NOTIFICATION_LIST, (Serializable) list);
        outState.putSerializable(DATASOURCE_REQUEST, dataSourceRequest);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Reads the same two keys that onCreate already read. The adapter created in onCreate
        // keeps its own reference to the earlier list.
        list = (List<Notification>) savedInstanceState.getSerializable(NOTIFICATION_LIST);
        dataSourceRequest = (DataSourceRequest) savedInstanceState.getSerializable(DATASOURCE_REQUEST);
    }

    /**
     * Both retry paths call getNotifications(true) without resetting dataSourceRequest, so they
     * request again from the current offset.
     */
    private void setupStateful() {
        statefulLayout.setStateView(ERROR_STATE, LayoutInflater.from(this).inflate(R.layout.vh_error_state, null));
        statefulLayout.getStateView(ERROR_STATE).findViewById(R.id.state_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getNotifications(true);
            }
        });

        // handleState shows this empty view when the adapter ends up with no items.
        statefulLayout.setEmptyView(LayoutInflater.from(this).inflate(R.layout.vh_empty_notifications, null));
        statefulLayout.setOfflineRetryOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getNotifications(true);
            }
        });
    }

    private void setupSwipeRefresher() {
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh throws the paging state away: a new request starts from its
                // default offset, and a new empty adapter clears the old rows before the reload.
                dataSourceRequest = new DataSourceRequest();
                list = new ArrayList<>();
                fillRecyclerView();
                swipeRefresh.setRefreshing(true);
                getNotifications(true);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // sets title to appbar
        setTitle(R.string.notificacoes);
        // A list request that onStop cancelled is sent again
        if (call != null && !call.isExecuted()) call.enqueue(this);
    }

    /**
     * reload=true covers the screen with progress (first load, retries, refresh). reload=false
     * (load more) keeps the rows visible and relies on the swipe spinner, which is turned on at
     * the end and turned off in the callbacks.
     */
    private void getNotifications(final boolean reload) {
        if (reload) {
            statefulLayout.showProgress();
        }

        FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
            @Override
            public void onComplete(@NonNull Task<InstanceIdResult> task) {
                if (task.isSuccessful()) {
                    // The token is written into the shared request, so it goes out with this page
                    // and with every later page.
                    dataSourceRequest.token = task.getResult().getToken();
                    call = HttpClientWrapper.getInstance().listarNotificacoes(dataSourceRequest);
                    call.enqueue(NotificationsActivity.this);
                } else {
                    // Without a token no request is sent; the error state offers a retry.
                    statefulLayout.setState(ERROR_STATE);
                    swipeRefresh.setRefreshing(false);
                    // Clears the null entry from the adapter, as both list callbacks do after each
                    // attempt.
                    adapter.removeItem(null);
                }
            }
        });

        swipeRefresh.setRefreshing(true);
    }

    /**
     * tipoNotificacao is 1-based. For example, 1 selects TipoNotificacao.values()[0] and 2 selects
     * the second constant. A value of 0, or one above the number of constants, throws an
     * ArrayIndexOutOfBoundsException. Types other than these two cases are only marked read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final Notification notification) {
        if (!notification.lido) {
            sendReaded(notification);
        }
        switch (TipoNotificacao.values()[notification.tipoNotificacao - 1]) {

            case Simulacao:
                openResultadoSimulacao(notification);
                break;
            case AnaliseDocumental:
                openAnaliseDocumental(notification);
                break;
        }
    }

    /**
     * Sent without waiting on the screen opening. On success the row is found with indexOf
     * (Notification.equals), flagged as read and redrawn. A result of -1, for example after a
     * refresh replaced the data, changes nothing. A failure leaves the row unread, so the next tap
     * sends the request again.
     */
    private void sendReaded(Notification evento) {
        callLerNotificacao = HttpClientWrapper.getInstance().lerNotificacao(evento.id);
        callLerNotificacao.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (response.isSuccessful()) {
                    int position = adapter.getDataSet().indexOf(evento);
                    if (position > -1) {
                        adapter.getDataSet().get(position).lido = true;
                        adapter.notifyItemChanged(position);
                    }
                }
            }
            @Override
            public void onFailure(Call<Void> call, Throwable t) {
            }
        });
    }

    /**
     * Loads the simulation named by idEntidade and builds three views of the same result for
     * SimulatorSuccessActivity. A non-2xx response goes to onResponseErrorEvent. A network failure
     * swaps the list for the offline or error view.
     */
    private void openResultadoSimulacao(Notification notification) {
        showProgress(R.string.carregando);
        callSimulacao = HttpClientWrapper.getInstance().simulacao(notification.idEntidade);
        callSimulacao.enqueue(new Callback<SimulacaoResultDTO>() {
            @Override
            public void onResponse(@NonNull Call<SimulacaoResultDTO> call, @NonNull Response<SimulacaoResultDTO> response) {
                dismissProgress();
                if (response.isSuccessful()) {
                    SimulacaoResultDTO result = response.body();

                    SimulacaoCaixaDTO simulacao = new SimulacaoCaixaDTO().fromSimulacaoResultDTO(result);
                    SimulacaoCaixa simulacaoCaixa = new SimulacaoCaixa().fromSimulacaoResultDTO(result);
                    Financiamento simulador = new Financiamento().fromSimulacaoResultDTO(result);

                    Intent intent = new Intent(NotificationsActivity.this, SimulatorSuccessActivity.class);
                    intent.putExtra(SimulatorSuccessActivity.SIMULACAO_RESULT, simulacao);
                    intent.putExtra(SimulatorSuccessActivity.SIMULATOR_PARAM, (Serializable) simulador);
                    intent.putExtra(SimulatorSuccessActivity.SIMULACAO_CAIXA, simulacaoCaixa);
                    // Passes true for the hide-document-sending flag, so the result screen opened
                    // from a notification is told to hide document sending.
                    intent.putExtra(SimulatorSuccessActivity.SIMULACAO_ESCONDER_ENVIO_DOCUMENTOS, true);
                    // With CLEAR_TOP, if a SimulatorSuccessActivity is already in the back stack,
                    // the activities above it are closed instead of stacking a second one.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else {
                    onResponseErrorEvent(response);
                }
            }

            @Override
            public void onFailure(@NonNull Call<SimulacaoResultDTO> call, @NonNull Throwable t) {
                // Cancelling in onStop also lands here: the loading dialog closes, but a cancelled
                // call must not show the offline or error state.
                dismissProgress();
                if (callSimulacao.isCanceled()) return;
                if (t instanceof ConnectException) {
                    statefulLayout.showOffline();
                } else {
                    statefulLayout.setState(ERROR_STATE);
                }
            }
        });
    }

    /**
     * Loads the document analysis named by idEntidade and hands its approval flag and protocol to
     * the result screen, under the string keys that screen reads.
     */
    private void openAnaliseDocumental(final Notification notification) {
        showProgress(R.string.carregando);
        callAnaliseDocumental = HttpClientWrapper.getInstance().analiseDocumental(notification.idEntidade);
        callAnaliseDocumental.enqueue(new Callback<AnaliseDocumentalDTO>() {
            @Override
            public void onResponse(@NonNull Call<AnaliseDocumentalDTO> call, @NonNull Response<AnaliseDocumentalDTO> response) {
                dismissProgress();
                if (response.isSuccessful()) {
                    AnaliseDocumentalDTO result = response.body();
                    Intent intent = new Intent(NotificationsActivity.this, AnaliseDocumentalResultActivity.class);
                    intent.putExtra("ANALISE_SUCCESS", result.aprovado);
                    intent.putExtra("ANALISE_PROTOCOLO", result.protocolo);
                    startActivity(intent);
                } else {
                    onResponseErrorEvent(response);
                }
            }

            @Override
            public void onFailure(@NonNull Call<AnaliseDocumentalDTO> call, @NonNull Throwable t) {
                dismissProgress();
                // Same guard as for the simulation: a cancellation from onStop closes the dialog
                // but changes no state view.
                if (callAnaliseDocumental.isCanceled()) return;
                if (t instanceof ConnectException) {
                    statefulLayout.showOffline();
                } else {
                    statefulLayout.setState(ERROR_STATE);
                }
            }
        });
    }

    @Override
    public int getLayout() {
        return R.layout.activity_notifications;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pending calls are cancelled so their callbacks don't update this screen after it stops.
        // The cancelled calls reach onFailure, which closes the loading dialog and keeps a copy of
        // the list request for onResume.
        if (call != null) call.cancel();
        if (callLerNotificacao != null) callLerNotificacao.cancel();
        if (callSimulacao != null) callSimulacao.cancel();
        if (callAnaliseDocumental != null) callAnaliseDocumental.cancel();
    }

    /**
     * Called after each successful page. Example: a first page with zero records leaves the
     * adapter empty, so the empty view wins. A later empty page after earlier items keeps the
     * content shown.
     */
    private void handleState() {

        // "content" is compared with statefulLayout's current state name, so showContent is only
        // called when another view is showing.
        if (!statefulLayout.getState().equals("content")) {
            statefulLayout.showContent();
        }

        if (adapter != null && adapter.getDataSet().isEmpty()) {
            statefulLayout.showEmpty();
        }
    }

    private void scrollToTop() {
        if (adapter.getItemCount() > 0) linearLayoutManager.scrollToPositionWithOffset(0, 0);
    }

    private void setupRecycler() {
        // Vertical and not reversed, so position 0 is the top and the newest page is appended at
        // the bottom.
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        recyclerView.setHasFixedSize(true);
    }

    /**
     * Always replaces the adapter with one over the current list. It is called at creation and on
     * refresh, and the null guard covers a bundle that lacked the list key.
     */
    private void fillRecyclerView() {

        if (list == null) list = new ArrayList<>();

        // The adapter receives the RecyclerView and this activity as its load-more listener, and
        // it calls onLoadMore when more rows are needed.
        adapter = new NotificationsAdapter(this, recyclerView, list, this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onResponse(Call<DataSourceResponse<Notification>> call, Response<DataSourceResponse<Notification>> response) {
        if (response.isSuccessful()) {
            // Records are appended rather than replacing the data, so the pages build up in
            // request order.
            adapter.addItems(response.body().records);
            handleState();
        } else {
            // A non-2xx page shows the error view and steps the offset back through avoidError, so
            // the next load asks for the same page again.
            statefulLayout.setState(ERROR_STATE);
            avoidError();
        }

        swipeRefresh.setRefreshing(false);
        adapter.removeItem(null);
    }

    @Override
    public void onFailure(Call<DataSourceResponse<Notification>> call, Throwable t) {
        // Cancellation from onStop is not an error: onResume sends a copy.
        if (call.isCanceled()) {
            // A Retrofit call can run only once, so a clone of the same request is kept for
            // onResume to send.
            this.call = call.clone();
            return;
        }
        if (t instanceof ConnectException) {
            statefulLayout.showOffline();
        } else {
            statefulLayout.setState(ERROR_STATE);
        }
        swipeRefresh.setRefreshing(false);
        avoidError();
        adapter.removeItem(null);
    }

    /**
     * The offset only moves forward once something has loaded. Example: start 0 with pageSize 10
     * becomes 10. With an empty list, start stays the same and the same page is requested again.
     */
    @Override
    public void onLoadMore() {

        if (list != null && !list.isEmpty()) {
            dataSourceRequest.start = dataSourceRequest.start + dataSourceRequest.pageSize;
        }
        getNotifications(false);
    }

    /**
     * Undoes one page step only when start is above pageSize. With pageSize 10: start 20 becomes
     * 10, start 10 stays 10, and start 0 stays 0.
     */
    private void avoidError() {
        if (dataSourceRequest.start > dataSourceRequest.pageSize)
            dataSourceRequest.start = dataSourceRequest.start - dataSourceRequest.pageSize;
    }
}
