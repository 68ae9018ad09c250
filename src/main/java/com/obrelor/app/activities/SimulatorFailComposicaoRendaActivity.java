/*
 * Shows the income-composition help screen after a failed simulation: four HTML messages, a
 * like/dislike feedback group, and buttons to simulate again or reach the contact page. On first
 * creation it reads the financing from the intent, fetches the Firebase token and sends a rated
 * check. The activity itself is that check's Callback, and the result sets avaliou, which decides
 * whether the feedback group shows. A vote goes out with its own callback that finishes the
 * screen. financiamento, feedbackInfo and avaliou survive recreation; onStop cancels pending calls
 * and onResume resends a cancelled check.
 */
package com.obrelor.app.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.obrelor.app.R;
import com.obrelor.app.models.FeedbackInfo;
import com.obrelor.app.models.Financiamento;
import com.obrelor.app.models.SimulacaoCaixa;
import com.obrelor.app.network.HttpClientWrapper;
import com.obrelor.app.utils.events.RedirectSuccessSimulation;

import java.io.Serializable;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SimulatorFailComposicaoRendaActivity extends BaseActivity implements Callback<Void> {

    @BindView(R.id.tv_msg_1_composicao_renda)
    TextView msg1;

    @BindView(R.id.tv_msg_2_composicao_renda)
    TextView msg2;

    @BindView(R.id.tv_msg_3_composicao_renda)
    TextView msg3;

    @BindView(R.id.tv_msg_4_composicao_renda)
    TextView msg4;

    /**
     * handleRated shows or hides this group as a whole.
     */
    @BindView(R.id.group)
    Group feedbackGroup;

    public static final String SIMULATOR_FINANCIAMENTO = "SIMULATOR_FINANCIAMENTO";
    /**
     * These are the keys for feedbackInfo and avaliou in saved state. The financing is saved under
     * SIMULATOR_FINANCIAMENTO, the same key as the intent extra.
     */
    private static String FEEDBACK_INFO = "FEEDBACK_INFO";
    private static String FEEDBACK_RATED = "FEEDBACK_RATED";

    private Financiamento financiamento;
    private FeedbackInfo feedbackInfo;
    /**
     * call carries the latest vote and callAvaliou the rated check. onStop cancels either one once
     * it has been enqueued, and onFailure replaces a cancelled callAvaliou with a fresh clone.
     */
    private Call<Void> call;
    private Call<Void> callAvaliou;
    /**
     * This becomes true only after a rated check gets a 2xx response, or when a saved true is
     * restored. While false, the feedback group stays visible.
     */
    private boolean avaliou;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setToolbarTitle(R.string.composio_de_renda);

        msg1.setText(Html.fromHtml(getString(R.string.msg_1_simulator_composicao_renda)));
        msg2.setText(Html.fromHtml(getString(R.string.msg_2_simulator_composicao_renda)));
        msg3.setText(Html.fromHtml(getString(R.string.msg_3_simulator_composicao_renda)));
        msg4.setText(Html.fromHtml(getString(R.string.msg_4_simulator_composicao_renda)));

        if (savedInstanceState == null) {
            // getExtras must be non-null here, so the starter has to put the financing under
            // SIMULATOR_FINANCIAMENTO, as SimulatorFailRendaAbaixoActivity.onSaibaMais does.
            financiamento = (Financiamento) getIntent().getExtras().getSerializable(SIMULATOR_FINANCIAMENTO);
            avaliou = false;
            feedbackInfo = new FeedbackInfo();
            // The same feedbackInfo object is sent with the rated check and with every vote, so
            // this identifier goes with both.
            feedbackInfo.identificador = "FEEDBACK_SIMULATOR_FAIL_COMPOSICAO_RENDA";

            FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                @Override
                public void onComplete(Task<InstanceIdResult> task) {
                    // On a failed fetch the token field is left as it was, and the request is
                    // still sent.
                    if (task.isSuccessful()) {
                        feedbackInfo.token = task.getResult().getToken();
                    }
                    // The progress appears only once the token fetch completes. onResponse, or an
                    // onFailure that was not a cancel, switches back to content.
                    statefulLayout.showProgress();
                    callAvaliou = HttpClientWrapper.getInstance().avaliouInformacaoFeedback(feedbackInfo);
                    callAvaliou.enqueue(SimulatorFailComposicaoRendaActivity.this);
                }
            });

        } else {
            financiamento = (Financiamento) savedInstanceState.getSerializable(SIMULATOR_FINANCIAMENTO);
            feedbackInfo = (FeedbackInfo) savedInstanceState.getSerializable(FEEDBACK_INFO);
            avaliou = savedInstanceState.getBoolean(FEEDBACK_RATED);
            // No rated check is sent after recreation; the saved avaliou alone sets the group's
            // visibility.
            handleRated();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(SIMULATOR_FINANCIAMENTO, financiamento);
        // feedbackInfo keeps any token and util already set, so a restored screen votes with the
        // same data.
        outState.putSerializable(FEEDBACK_INFO, feedbackInfo);
        outState.putBoolean(FEEDBACK_RATED, avaliou);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // This runs after onStart and reassigns the same three values that onCreate already read
        // from this bundle. handleRated is not called again here.
        super.onRestoreInstanceState(savedInstanceState);
        financiamento = (Financiamento) savedInstanceState.getSerializable(SIMULATOR_FINANCIAMENTO);
        feedbackInfo = (FeedbackInfo) savedInstanceState.getSerializable(FEEDBACK_INFO);
        avaliou = savedInstanceState.getBoolean(FEEDBACK_RATED);
    }

    @OnClick({R.id.imv_like, R.id.imv_deslike})
    public void onFeedback(View view) {
        showProgress(R.string.enviando);
        // The like view gives util true and the dislike view gives false; both views are bound to
        // this method.
        feedbackInfo.util = (view.getId() == R.id.imv_like);
        FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
            @Override
            public void onComplete(Task<InstanceIdResult> task) {
                if (task.isSuccessful()) {
                    feedbackInfo.token = task.getResult().getToken();
                }
                // Each tap makes a new call and overwrites the previous reference, so onStop can
                // cancel only the latest vote.
                call = HttpClientWrapper.getInstance().informacaoFeedback(feedbackInfo);
                call.enqueue(new Callback<Void>() {
                    @Override
                    public void onResponse(Call<Void> call, Response<Void> response) {
                        // Any HTTP response, including an error status, closes the progress and
                        // finishes the screen.
                        dismissProgress();
                        finish();
                    }

                    @Override
                    public void onFailure(Call<Void> call, Throwable t) {
                        if (t != null && t.getMessage() != null && !t.getMessage().isEmpty())
                            Log.d(getClass().getName(), t.getMessage());

                        // The progress closes on any failure. A call cancelled in onStop sends no
                        // vote, and the user can tap again.
                        dismissProgress();
                    }
                });
            }
        });
    }

    @OnClick(R.id.btn_simule_novamente)
    public void onSimuleNovamente(View view) {
        Intent intent;

        // isState true restarts at SimulatorNascimentoActivity, otherwise at
        // SimulatorIdentificacaoActivity. Both receive the same financing.
        if (financiamento.isState)
            intent = new Intent(this, SimulatorNascimentoActivity.class);
        else
            intent = new Intent(this, SimulatorIdentificacaoActivity.class);

        // The Serializable cast selects that putExtra overload. A freshly constructed
        // SimulacaoCaixa is sent along with it.
        intent.putExtra(SimulatorIdentificacaoActivity.SIMULATOR_PARAM, (Serializable) financiamento);
        intent.putExtra(SimulatorSuccessActivity.SIMULACAO_CAIXA, new SimulacaoCaixa());
        // CLEAR_TOP removes any activities above an existing instance of the target in the task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @OnClick(R.id.btn_fale_com_a_tenda)
    public void onFaleComAGente(View view) {
        Intent intent = new Intent(this, HomeActivity.class);

        RedirectSuccessSimulation redirectSuccessSimulation = new RedirectSuccessSimulation();
        redirectSuccessSimulation.page = RedirectSuccessSimulation.Page.CONTACT;

        // The state code comes from uf when isState is true, otherwise from
        // empreendimento.estadoSigla, so empreendimento must be non-null in that case.
        if (financiamento.isState) {
            redirectSuccessSimulation.stateCode = financiamento.uf;
        } else {
            redirectSuccessSimulation.stateCode = financiamento.empreendimento.estadoSigla;
        }

        intent.putExtra("START_PAGE_TAG", redirectSuccessSimulation);
        // CLEAR_TASK with NEW_TASK empties the task first, so HomeActivity becomes its root. The
        // redirect travels under START_PAGE_TAG.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }


    @Override
    public int getLayout() {
        return R.layout.activity_simulator_composicao_renda;
    }

    private void handleRated() {
        // A 2xx rated check sets avaliou true and hides the group; a 404 or 500 leaves it false
        // and shows the group.
        if (avaliou)
            feedbackGroup.setVisibility(View.GONE);
        else
            feedbackGroup.setVisibility(View.VISIBLE);
    }


    @Override
    protected void onResume() {
        // On first creation callAvaliou stays null until the token fetch completes, so the resend
        // below does nothing at that point.
        super.onResume();
        // The rated check that onStop cancelled is sent again
        if (callAvaliou != null && !callAvaliou.isExecuted())
            callAvaliou.enqueue(this);
    }

    /**
     * Pending requests are cancelled when the screen stops. Their onFailure sees isCanceled:
     * the vote's closes its progress, the rated check's keeps a copy for onResume.
     */
    @Override
    public void onStop() {
        super.onStop();

        if (call != null && call.isExecuted())
            call.cancel();

        if (callAvaliou != null && callAvaliou.isExecuted())
            callAvaliou.cancel();
    }

    @Override
    public void onResponse(Call<Void> call, Response<Void> response) {
        // Only the rated check uses this callback. Any HTTP response arrives here, so a non-2xx
        // status counts as not rated.
        avaliou = response.isSuccessful();
        handleRated();
        statefulLayout.showContent();
    }

    @Override
    public void onFailure(Call<Void> call, Throwable t) {

        // A check cancelled in onStop leaves a fresh copy for onResume to send.
        if (call.isCanceled()) {
            callAvaliou = call.clone();
            return;
        }

        // Other failures, such as no network, keep the current avaliou. On first creation that is
        // false, so the group stays visible.
        handleRated();
        statefulLayout.showContent();
    }


}
