/*
 * Lets the user choose a state before a financing simulation starts. On a fresh start it requests
 * the list of state codes from HttpClientWrapper's estadosV2 call, with the fragment itself as the
 * Retrofit callback. onResponse fills mStates and shows the content, and onFailure shows an
 * offline or error view whose retry repeats the request. Tapping the state field opens a dialog of
 * display names taken from Constants.ESTADOS, and picking one starts SimulatorNascimentoActivity
 * with a Financiamento holding that code. mStates is saved with the instance state, so a recreated
 * fragment reuses the list without a new request.
 */
package com.obrelor.app.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputLayout;
import com.obrelor.app.R;
import com.obrelor.app.activities.HomeActivity;
import com.obrelor.app.activities.SimulatorIdentificacaoActivity;
import com.obrelor.app.activities.SimulatorNascimentoActivity;
import com.obrelor.app.activities.SimulatorSuccessActivity;
import com.obrelor.app.models.Analytics;
import com.obrelor.app.models.Financiamento;
import com.obrelor.app.models.SimulacaoCaixa;
import com.obrelor.app.network.HttpClientWrapper;
import com.obrelor.app.utils.Constants;
import com.obrelor.app.utils.TrackingAnalyticsUtil;

import cz.kinst.jakub.view.SimpleStatefulLayout;

import java.io.Serializable;
import java.net.ConnectException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SimuladorEstadoFragment extends BaseFragment
        implements Callback<List<String>> {
    private static final String TAG = "SimuladorEstadoFragment";

    /**
     * Bundle key under which mStates is saved and read back.
     */
    private static final String ESTADOS_KEY = "ESTADOS_KEY";
    /**
     * Latest in-flight request, kept so onStop can cancel it.
     */
    private Call<List<String>> callEstados;

    /**
     * State codes in server order. Dialog positions index into this list, so it must not change
     * while the dialog is open.
     */
    private List<String> mStates;

    public static SimuladorEstadoFragment newInstance(){
        return new SimuladorEstadoFragment();
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_first_simulate;
    }

    @BindView(R.id.stateful_layout)
    SimpleStatefulLayout mStatefulLayout;

    @BindView(R.id.til_estado)
    TextInputLayout estado;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Replaces the view-bound field with the first view carrying this id in the activity's
        // hierarchy.
        mStatefulLayout = getActivity().findViewById(R.id.stateful_layout);
        // Only a fresh start fetches. On recreation the saved list is used as is.
        if(savedInstanceState == null) {
            mStates = new ArrayList<String>();
            getEstados();
            estado.getEditText().setText("");
        }
        else {
            mStates = savedInstanceState.getStringArrayList(ESTADOS_KEY);
        }
        // Retry from mStatefulLayout's offline view repeats the request.
        mStatefulLayout.setOfflineRetryOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getEstados();
            }
        });

        if(getActivity() instanceof HomeActivity){
            ((HomeActivity)getActivity()).hideBottomNavigation();
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        if(getActivity() instanceof HomeActivity){
            ((HomeActivity)getActivity()).hideBottomNavigation();
        }

        // Runs on every resume, so returning from the next screen shows an empty field again.
        estado.getEditText().setText("");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The error view goes on the inherited statefulLayout. That is the layout the callbacks
        // switch to ERROR_STATE, and its button retries the fetch.
        statefulLayout.setStateView(ERROR_STATE, LayoutInflater.from(getActivity()).inflate(R.layout.vh_error_state, null));
        final View errorView = statefulLayout.getStateView(ERROR_STATE);
        final View retryButton = errorView.findViewById(R.id.state_button);
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getEstados();
            }
        });

        statefulLayout.setOfflineRetryOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getEstados();
            }
        });

    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        // Restores the same saved list that onActivityCreated reads.
        if(savedInstanceState != null) {
            mStates = savedInstanceState.getStringArrayList(ESTADOS_KEY);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState){
        super.onSaveInstanceState(outState);

        // mStates is only ever an ArrayList or null in this class, so the Serializable cast holds
        // and getStringArrayList can read it back.
        outState.putSerializable(ESTADOS_KEY, (Serializable) mStates);
    }

    @OnClick(R.id.et_estado)
    public void onEstadoClick(View view) {
        // Does nothing while no codes are loaded, for example before the request finishes or after
        // an error response clears the list.
        if(mStates!=null&&!mStates.isEmpty()) {

            // nomes is built in the same order as mStates, so index i in the dialog names the code
            // at mStates index i.
            final List<CharSequence> nomes= new ArrayList<>();
            for(String s:mStates){
                nomes.add(Constants.ESTADOS.get(s));
            }
            final CharSequence[] estados = nomes.toArray(new CharSequence[nomes.size()]);
            final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(getString(R.string.selecione_o_seu_estado));
            builder.setItems(estados, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int item) {
                    // Example: tapping item 2 shows nomes.get(2) in the field and passes
                    // mStates.get(2), the code at the same position.
                    estado.getEditText().setText(nomes.get(item));
                    onStateSelected(mStates.get(item));
                }
            });
            builder.show();
        }
    }

    /**
     * Shows progress and enqueues the call asynchronously. Each call replaces callEstados, so only
     * the latest request is cancelled in onStop.
     */
    private void getEstados() {
        mStatefulLayout.setState("progress");
        callEstados = HttpClientWrapper.getInstance().estadosV2();
        callEstados.enqueue(this);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Analytics analytics) {
        // Removes the sticky Analytics event when it is delivered, so it is not redelivered later;
        // nothing else is done with it.
        EventBus.getDefault().removeStickyEvent(analytics);
    }

    @Override
    public void onResponse(Call<List<String>> call, Response<List<String>> response) {
        if(response.isSuccessful()){
            // mStates can be null here if a restored bundle lacked ESTADOS_KEY.
            if(mStates==null){
                mStates = new ArrayList<>();
            }
            mStates.clear();
            // Replaces the old contents rather than appending, so repeated retries do not
            // duplicate codes.
            mStates.addAll(response.body());
            mStatefulLayout.showContent();
        }
        else{
            // On an HTTP error status the list is emptied, so tapping the field does nothing until
            // a retry succeeds.
            mStates.clear();
            statefulLayout.setState(ERROR_STATE);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // isExecuted is true once the call is enqueued. Cancelling leads to onFailure, which sees
        // isCanceled and returns without touching the stopped fragment's UI.
        if(callEstados!=null&&callEstados.isExecuted())
            callEstados.cancel();
    }

    @Override
    public void onFailure(Call<List<String>> call, Throwable t) {
        // Logs only when the throwable carries a non-empty message.
        if (t != null && t.getMessage() != null && !t.getMessage().isEmpty()) {
            Log.d(getClass().getName(), t.getMessage());
        }
        if (call.isCanceled()) {
            // Request cancelled, don't update UI
            return;
        }
        // From here on, failures that were not cancellations replace the progress with an offline
        // view when the server could not be reached (ConnectException) and the error view
        // otherwise.
        dismissProgress();
        // Show error state
        if (t instanceof ConnectException) {
            statefulLayout.showOffline();
        } else {
            //Ocorreu um erro ao buscar dados.
            statefulLayout.setState(ERROR_STATE);
        }
    }

    /**
     * Records the chosen code in analytics and builds a Financiamento with uf set and isState
     * true. It is passed with an empty SimulacaoCaixa under keys defined by the simulator
     * activities, and the activity is started with FLAG_ACTIVITY_NEW_TASK.
     */
    private void onStateSelected(String uf) {
        TrackingAnalyticsUtil.send(getActivity(), TAG, "state_simulador", uf);
        Financiamento financiamento = new Financiamento();
        financiamento.uf = uf;
        financiamento.isState = true;

        Intent intent = new Intent(getActivity(), SimulatorNascimentoActivity.class);
        intent.putExtra(SimulatorIdentificacaoActivity.SIMULATOR_PARAM, (Serializable) financiamento);
        intent.putExtra(SimulatorSuccessActivity.SIMULACAO_CAIXA, new SimulacaoCaixa());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
