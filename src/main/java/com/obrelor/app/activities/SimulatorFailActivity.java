/*
 * Shows the screen for a simulation that did not pass, with the close drawable as the up indicator
 * and an empty toolbar title. Its four click handlers are wired by the ButterKnife binding class.
 * One opens FeedbackActivity with a fixed feedback code. The other three log an analytics event
 * under TAG and hand off to contact methods inherited from BaseActivity, and the online chat path
 * first fetches the Firebase instance token. Back starts HomeActivity, and every finish plays a
 * slide-down animation.
 */
package com.obrelor.app.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.obrelor.app.R;
import com.obrelor.app.utils.Constants;
import com.obrelor.app.utils.TrackingAnalyticsUtil;

public class SimulatorFailActivity extends BaseActivity {

    private static final String TAG = SimulatorFailActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close_white);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setToolbarTitle("");
    }

    @Override
    public int getLayout() {
        return R.layout.activity_simulator_fail;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @OnClick(R.id.tv_porque_nao_consegui)
    public void onPorqueNaoConsegui(View view) {
        Intent intent = new Intent(this, FeedbackActivity.class);
        // FeedbackActivity receives this string under its own FEEDBACK_CODE key.
        intent.putExtra(FeedbackActivity.FEEDBACK_CODE, "FEEDBACK_INFO_SIMULATION_NOT_ELIGIBLE");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }


    @OnClick(R.id.cv_whatsapp)
    public void onWhatsapp(View view) {
        TrackingAnalyticsUtil.send(this, TAG, "contact_whatsapp");
        openWhatsAppConversation(Constants.WHATSAPP_NUMBER, "", false);
    }

    @OnClick(R.id.cv_messenger)
    public void onMessenger(View view) {
        TrackingAnalyticsUtil.send(this, TAG, "contact_messenger");
        openMessenger();
    }

    @OnClick(R.id.cv_chat_online)
    public void onChat(View view) {

        TrackingAnalyticsUtil.send(this, TAG, "contact_online_chat");

        FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
            @Override
            public void onComplete(Task<InstanceIdResult> task) {
                // If the token fetch fails, the empty string is passed on and the chat is opened
                // anyway. The listener runs later, after onChat has already returned.
                String token = "";
                if (task.isSuccessful()) {
                    token = task.getResult().getToken();
                }

                openOnlineChat(token);
            }
        });

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super handles the back press first. HomeActivity is then started with NEW_TASK, so
        // leaving by back lands on home.
        Intent intent = new Intent(this, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void finish() {
        super.finish();
        // This runs after super.finish so the slide-down pair applies to this exit, whichever path
        // called finish.
        overridePendingTransition(R.anim.slide_down_in, R.anim.slide_down_out);
    }
}
