/*
 * Shows the explanatory text for one feedback code and records a like or dislike at most once per
 * device. On a fresh start it fetches the device's instance token, then asks the server whether
 * this text was already rated, with the activity itself receiving that answer. The like/dislike
 * group is hidden when the text was already rated. The info object and the rated flag survive
 * recreation through the saved state, so the check is not sent again.
 */
package com.obrelor.app.activities;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.firebase.iid.FirebaseInstanceId;
import com.obrelor.app.R;
import com.obrelor.app.models.FeedbackInfo;
import com.obrelor.app.network.HttpClientWrapper;
import com.obrelor.app.utils.Constants;
import com.obrelor.app.utils.TrackingAnalyticsUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Tells why a simulator step asks for its information, or why a simulation failed, for the
 * FEEDBACK_CODE it is started with, and asks once whether the text helped. The activity itself is
 * the callback of the "already rated" check.
 */
public class FeedbackActivity extends BaseActivity implements Callback<Void> {

    public static final String FEEDBACK_CODE = "FEEDBACK_CODE";

    private static final String TAG = "FeedbackActivity";
    private static final String FEEDBACK_INFO = "FEEDBACK_INFO";
    private static final String FEEDBACK_RATED = "FEEDBACK_RATED";

    @BindView(R.id.tv_feedback)
    TextView texto;

    @BindView(R.id.group)
    Group feedbackGroup;

    private FeedbackInfo feedbackInfo;
    /**
     * True once the server confirmed an earlier rating; it alone drives the visibility of the
     * like/dislike group.
     */
    private boolean avaliou;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setToolbarTitle(R.string.simule_a_compra);

        if (savedInstanceState == null) {
            feedbackInfo = new FeedbackInfo();
            feedbackInfo.identificador = getIntent().getStringExtra(FEEDBACK_CODE);
            TrackingAnalyticsUtil.send(this, TAG, Constants.FIREBASE_OPEN_FEEDBACK, feedbackInfo.identificador);

            statefulLayout.showProgress();
            // The rating check waits for the token task. If that task fails, the request is still
            // sent, only without a token.
            FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(task -> {
                if (task.isSuccessful()) {
                    feedbackInfo.token = task.getResult().getToken();
                }
                HttpClientWrapper.getInstance().avaliouInformacaoFeedback(feedbackInfo).enqueue(this);
            });
        } else {
            // On recreation the saved info and flag are reused and no new rating check is sent.
            feedbackInfo = (FeedbackInfo) savedInstanceState.getSerializable(FEEDBACK_INFO);
            avaliou = savedInstanceState.getBoolean(FEEDBACK_RATED);
            handleRated();
        }

        // Each code's text is the string named after it in lower case, e.g. feedback_info_fgts.
        texto.setText(Html.fromHtml(getString(getResources().getIdentifier(
                feedbackInfo.identificador.toLowerCase(), "string", getPackageName()))));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(FEEDBACK_INFO, feedbackInfo);
        outState.putBoolean(FEEDBACK_RATED, avaliou);
    }

    /**
     * Any answer closes the screen; a failure keeps it open so the user can tap again.
     */
    @OnClick({R.id.imv_like, R.id.imv_deslike})
    public void onFeedback(View view) {
        showProgress(R.string.enviando);
        // The same info object carries the answer: util is true only for the like button and false
        // for dislike.
        feedbackInfo.util = view.getId() == R.id.imv_like;
        HttpClientWrapper.getInstance().informacaoFeedback(feedbackInfo).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                dismissProgress();
                finish();
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                dismissProgress();
            }
        });
    }

    private void handleRated() {
        feedbackGroup.setVisibility(avaliou ? View.GONE : View.VISIBLE);
    }

    /**
     * A 2xx answer means this device already rated the text.
     */
    @Override
    public void onResponse(Call<Void> call, Response<Void> response) {
        // Any non-2xx reply, such as a 404, sets the flag false and shows the buttons.
        avaliou = response.isSuccessful();
        handleRated();
        statefulLayout.showContent();
    }

    @Override
    public void onFailure(Call<Void> call, Throwable t) {
        // A network failure leaves the flag as it was (false on a fresh start), so the buttons
        // stay visible.
        handleRated();
        statefulLayout.showContent();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_feedback;
    }
}
