/*
 * Shows four HTML-formatted messages, a like/dislike feedback group and two buttons that restart
 * the simulation or open the home screen on its contact page. On a fresh start it fetches the
 * Firebase instance token and then asks the server, through callAvaliou, whether this feedback was
 * already given. The Activity itself is that call's Callback, and a successful response hides the
 * feedback group. A like or dislike sends the vote through call, which has its own callback, and
 * closes the screen once any response arrives. Both calls are cancelled in onStop and the rated
 * check is sent again from onResume, while financiamento, feedbackInfo and avaliou survive
 * recreation through the saved instance state.
 */
package com.obrelor.app.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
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

public class SimulatorFailRendaAcimaActivity extends BaseActivity implements Callback<Void> {

    /**
     * Extra key for the Financiamento, also reused as its instance-state key.
     */
    public static final String SIMULATOR_FINANCIAMENTO = "SIMULATOR_FINANCIAMENTO";
    /**
     * Instance-state keys for feedbackInfo and the avaliou flag.
     */
    private static String FEEDBACK_INFO = "FEEDBACK_INFO";
    private static String FEEDBACK_RATED = "FEEDBACK_RATED";
    @BindView(R.id.tv_msg_1_renda_acima)
    TextView msg1;
    @BindView(R.id.tv_msg_2_renda_acima)
    TextView msg2;
    @BindView(R.id.tv_msg_3_renda_acima)
    TextView msg3;
    @BindView(R.id.tv_msg_4_renda_acima)
    TextView msg4;
    @BindView(R.id.group)
    Group feedbackGroup;
    /**
     * Simulation data from the starting screen; isState decides which restart screen and which
     * state code the buttons use.
     */
    private Financiamento financiamento;
    /**
     * Vote request; kept so onStop can cancel it.
     */
    private Call<Void> call;
    /**
     * Rated-check request; replaced by a clone after cancellation because a Retrofit Call can run
     * only once.
     */
    private Call<Void> callAvaliou;
    /**
     * Request body shared by the check and the vote: a fixed identificador, the instance token
     * when one was obtained, and util for the vote.
     */
    private FeedbackInfo feedbackInfo;
    /**
     * True only after the rated check returned a 2xx response; drives the feedback group's
     * visibility.
     */
    private boolean avaliou;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setToolbarTitle(R.string.simule_a_compra);

        // Html.fromHtml renders markup inside the string resources, so these texts may carry
        // formatting tags.
        msg1.setText(Html.fromHtml(getString(R.string.msg_1_simulator_renda_acima)));
        msg2.setText(Html.fromHtml(getString(R.string.msg_2_simulator_renda_acima)));
        msg3.setText(Html.fromHtml(getString(R.string.msg_3_simulator_renda_acima)));
        msg4.setText(Html.fromHtml(getString(R.string.msg_4_simulator_renda_acima)));

        // Only a fresh start reads the intent and runs the rated check; a recreated screen takes
        // its state from the bundle and makes no request.
        if (savedInstanceState == null) {
            Bundle bundle = getIntent().getExtras();
            // The starting intent must carry the Financiamento under this key, because the buttons
            // dereference it later.
            financiamento = (Financiamento) bundle.getSerializable(SIMULATOR_FINANCIAMENTO);
            avaliou = false;

            feedbackInfo = new FeedbackInfo();
            feedbackInfo.identificador = "FEEDBACK_SIMULATOR_FAIL_RENDA_ACIMA";

            // The check waits for the token lookup; if the lookup fails, the token stays unset and
            // the request is still sent.
            FirebaseInstanceId.getInstance().getInstanceId()
                    .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                        @Override
                        public void onComplete(@NonNull Task<InstanceIdResult> task) {
                            if (task.isSuccessful()) {
                                feedbackInfo.token = task.getResult().getToken();
                            }

                            // Progress stays up until onResponse, or a non-cancelled onFailure,
                            // calls showContent.
                            statefulLayout.showProgress();
                            callAvaliou = HttpClientWrapper.getInstance().avaliouInformacaoFeedback(feedbackInfo);
                            callAvaliou.enqueue(SimulatorFailRendaAcimaActivity.this);
                        }
                    });
        } else {
            financiamento = (Financiamento) savedInstanceState.getSerializable(SIMULATOR_FINANCIAMENTO);
            feedbackInfo = (FeedbackInfo) savedInstanceState.getSerializable(FEEDBACK_INFO);
            avaliou = savedInstanceState.getBoolean(FEEDBACK_RATED);
            // Visibility comes straight from the saved flag, so a screen recreated before the
            // check finished shows the feedback group.
            handleRated();
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(SIMULATOR_FINANCIAMENTO, financiamento);
        outState.putSerializable(FEEDBACK_INFO, feedbackInfo);
        outState.putBoolean(FEEDBACK_RATED, avaliou);
    }

    /**
     * Reads the same three values that onCreate already restored from this bundle.
     */
    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        financiamento = (Financiamento) savedInstanceState.getSerializable(SIMULATOR_FINANCIAMENTO);
        feedbackInfo = (FeedbackInfo) savedInstanceState.getSerializable(FEEDBACK_INFO);
        avaliou = savedInstanceState.getBoolean(FEEDBACK_RATED);
    }

    @OnClick({R.id.imv_like, R.id.imv_deslike})
    public void onFeedback(View view) {
        // The progress dialog is closed by either callback of the vote request.
        showProgress(R.string.enviando);
        // util is true for the like image and false for the dislike image, the only two views
        // bound to this handler.
        feedbackInfo.util = view.getId() == R.id.imv_like;

        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(@NonNull Task<InstanceIdResult> task) {
                        if (task.isSuccessful()) {
                            feedbackInfo.token = task.getResult().getToken();
                        }

                        // A new Call is created for each vote, so a retry after a failure does not
                        // reuse a spent call.
                        call = HttpClientWrapper.getInstance().informacaoFeedback(feedbackInfo);
                        call.enqueue(new Callback<Void>() {
                            @Override
                            public void onResponse(@NonNull Call<Void> call, @NonNull Response<Void> response) {
                                SimulatorFailRendaAcimaActivity.this.dismissProgress();
                                // Any HTTP response, success or not, closes the screen; only
                                // onFailure keeps it open.
                                finish();
                            }

                            @Override
                            public void onFailure(@NonNull Call<Void> call, @NonNull Throwable t) {
                                if (t != null && t.getMessage() != null && !t.getMessage().isEmpty()) {
                                    Log.d(getClass().getName(), t.getMessage());
                                }

                                // On any failure the dialog is dismissed and the screen stays
                                // open, so the user can vote again; a call cancelled in onStop
                                // sent no vote.
                                SimulatorFailRendaAcimaActivity.this.dismissProgress();
                            }
                        });
                    }
                });
    }

    @OnClick(R.id.btn_simule_novamente)
    public void onSimuleNovamente(View view) {
        Intent intent;

        // isState picks the restart point: true goes straight to SimulatorNascimentoActivity,
        // false goes back to SimulatorIdentificacaoActivity, which shows the empreendimento.
        if (financiamento.isState) {
            intent = new Intent(this, SimulatorNascimentoActivity.class);
        } else {
            intent = new Intent(this, SimulatorIdentificacaoActivity.class);
        }
        intent.putExtra(SimulatorIdentificacaoActivity.SIMULATOR_PARAM, (Serializable) financiamento);
        // A new SimulacaoCaixa is passed, so answers from the earlier run are not carried over.
        intent.putExtra(SimulatorSuccessActivity.SIMULACAO_CAIXA, new SimulacaoCaixa());
        // CLEAR_TOP removes the screens above an existing instance of the target in the task, this
        // one included.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @OnClick(R.id.btn_fale_com_a_tenda)
    public void onFaleComAGente(View view) {
        Intent intent = new Intent(this, HomeActivity.class);
        RedirectSuccessSimulation redirectSuccessSimulation = new RedirectSuccessSimulation();
        redirectSuccessSimulation.page = RedirectSuccessSimulation.Page.CONTACT;

        // The state code comes from financiamento.uf in the state flow; otherwise it comes from
        // the empreendimento's estadoSigla, which must then be set.
        if (financiamento.isState) {
            redirectSuccessSimulation.stateCode = financiamento.uf;
        } else {
            redirectSuccessSimulation.stateCode = financiamento.empreendimento.estadoSigla;
        }

        intent.putExtra("START_PAGE_TAG", redirectSuccessSimulation);
        // CLEAR_TASK together with NEW_TASK empties the current task, so the home screen starts as
        // its only screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * Hides the feedback group once rated; otherwise shows it, including after a failed check.
     */
    private void handleRated() {
        if (avaliou) {
            feedbackGroup.setVisibility(View.GONE);
        } else {
            feedbackGroup.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens the home screen instead of returning to the previous step; super is not called, so
     * this screen is not finished here.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The rated check that onStop cancelled is sent again
        if (callAvaliou != null && !callAvaliou.isExecuted()) {
            callAvaliou.enqueue(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pending requests are cancelled when the screen stops. Their failure callbacks then see
        // isCanceled: the vote's has closed its progress, the rated check's keeps a copy for
        // onResume.
        if (call != null && call.isExecuted()) {
            call.cancel();
        }
        if (callAvaliou != null && callAvaliou.isExecuted()) {
            callAvaliou.cancel();
        }
    }

    /**
     * Only the rated check reports here. Example: a 200 response sets avaliou to true and hides
     * the group, while a 404 sets it to false and shows the group.
     */
    @Override
    public void onResponse(@NonNull Call<Void> call, @NonNull Response<Void> response) {
        avaliou = response.isSuccessful();
        handleRated();
        statefulLayout.showContent();
    }

    @Override
    public void onFailure(@NonNull Call<Void> call, @NonNull Throwable t) {
        // A cancelled rated check returns without updating any view, leaving a fresh copy for
        // onResume to send.
        if (call.isCanceled()) {
            callAvaliou = call.clone();
            return;
        }

        // Any other failure keeps avaliou as it was, which is false on a fresh start, so the group
        // stays visible and the user can still vote.
        handleRated();
        statefulLayout.showContent();
    }

    /**
     * Layout resource for this screen.
     */
    @Override
    public int getLayout() {
        return R.layout.activity_simulator_fail_renda_acima;
    }
}
