package com.obrelor.app.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.obrelor.app.App;
import com.obrelor.app.R;
import com.obrelor.app.network.HttpClientWrapper;
import com.obrelor.app.network.RestError;
import com.obrelor.app.utils.Constants;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import cz.kinst.jakub.view.SimpleStatefulLayout;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Base of every screen: sets the layout from getLayout(), binds its views before the subclass's
 * own code runs, uses the toolbar as action bar and registers the screen on the event bus while
 * it is started.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Nullable
    SimpleStatefulLayout statefulLayout;
    @Nullable
    Toolbar toolbar;

    private Unbinder unbinder;
    private ProgressDialog progressDialog;

    public abstract int getLayout();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        unbinder = ButterKnife.bind(this);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        try {
            EventBus.getDefault().register(this);
        } catch (EventBusException e) {
            // Screens without @Subscribe methods take no events.
        }
    }

    @Override
    protected void onStop() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        dismissProgress();
        unbinder.unbind();
        super.onDestroy();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    public void setToolbarTitle(String title) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayUseLogoEnabled(false);
            actionBar.setTitle(title);
        }
    }

    public void setToolbarTitle(@StringRes int title) {
        setToolbarTitle(getString(title));
    }

    public void enableToolbarLogo() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setLogo(R.drawable.ic_logo);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayUseLogoEnabled(true);
        }
    }

    public void showProgress(@StringRes int message) {
        dismissProgress();
        progressDialog = ProgressDialog.show(this, null, getString(message), true, false);
    }

    public void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    /**
     * Shows the backend's messages from the error body, or a generic message when it has none.
     */
    public void onResponseErrorEvent(Response<?> response) {
        String message = getString(R.string.erro_generico);
        try {
            RestError error = App.getGson().fromJson(response.errorBody().charStream(), RestError.class);
            if (error != null && error.errors != null && !error.errors.isEmpty()) {
                message = android.text.TextUtils.join("\n", error.errors);
            }
        } catch (Exception e) {
            // Not a RestError body: the generic message stays.
        }
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        hideKeyboard(view != null ? view : new View(activity));
    }

    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Copies the push notification's action and extra, which this screen was opened with, into the
     * next screen's intent.
     */
    protected void handleIntent(Intent target) {
        Intent intent = getIntent();
        if (intent.hasExtra(Constants.INTENT_ACTION)) {
            target.putExtra(Constants.INTENT_ACTION, intent.getStringExtra(Constants.INTENT_ACTION));
            target.putExtra(Constants.INTENT_EXTRA, intent.getStringExtra(Constants.INTENT_EXTRA));
        }
    }

    /**
     * From the simulator the text carries the simulation protocol; otherwise the default message
     * is sent.
     */
    public void openWhatsAppConversation(String phone, String text, boolean fromSimulator) {
        String message = fromSimulator ? text : Constants.WHATSAPP_MESSAGE;
        openUrl("https://api.whatsapp.com/send?phone=" + phone + "&text=" + Uri.encode(message));
    }

    public void openMessenger() {
        openUrl("https://m.me/" + Constants.TENDA_MESSENGER_ID);
    }

    public void openOnlineChat(String token) {
        openOnlineChat(token, null);
    }

    /**
     * Opens the backend's chat address for this device's token, with the simulation's id when one
     * is given.
     */
    public void openOnlineChat(final String token, final Long simulationId) {
        HttpClientWrapper.getInstance().chatUrl().enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    String url = response.body() + token;
                    if (simulationId != null) {
                        url += Constants.XGEN_CHAT_ID_SIMULACAO + simulationId;
                    }
                    openUrl(url);
                } else {
                    onResponseErrorEvent(response);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Toast.makeText(BaseActivity.this, R.string.erro_conexao, Toast.LENGTH_LONG).show();
            }
        });
    }

    private void openUrl(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
