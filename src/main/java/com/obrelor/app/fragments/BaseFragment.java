/*
 * Gives every page a common lifecycle: onAttach keeps the host as FragmentNavigation when it
 * implements that interface, onCreateView inflates the subclass's getLayout() and binds its views,
 * onDestroyView releases those bindings, and onStart and onStop register and unregister the page
 * on the default EventBus. The toolbar, progress, keyboard and response-error helpers cast
 * getActivity() to BaseActivity and forward the call. They therefore need a BaseActivity host and
 * an attached page. throwableHandler reads getView(), so it works only while the page's view
 * exists.
 */
package com.obrelor.app.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.obrelor.app.R;
import com.obrelor.app.activities.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

import java.net.ConnectException;
import java.net.UnknownHostException;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import cz.kinst.jakub.view.SimpleStatefulLayout;
import retrofit2.Response;

/**
 * Base of the pages hosted by HomeActivity: inflates getLayout(), binds its views in onCreateView
 * and registers the page on the event bus while it is started. The screen helpers go to the host
 * activity.
 */
public abstract class BaseFragment extends Fragment {

    protected static final String ERROR_STATE = "ERROR_STATE";

    /**
     * Implemented by the host activity: pushFragment shows a page over the current one, and
     * popFragment(n) goes back n pages.
     */
    public interface FragmentNavigation {
        void pushFragment(Fragment fragment);

        void popFragment(int depth);
    }

    @Nullable
    SimpleStatefulLayout statefulLayout;

    /**
     * Stays null when the host does not implement FragmentNavigation, so subclasses that call
     * pushFragment or popFragment rely on the host implementing it.
     */
    protected FragmentNavigation mFragmentNavigation;
    /**
     * Read from the shared Remote Config instance when the page object is built, before onAttach
     * runs.
     */
    protected FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

    /**
     * Set in onCreateView and used in onDestroyView, where unbind clears the bound view fields so
     * the page holds no views after its view is gone.
     */
    private Unbinder unbinder;

    public abstract int getLayout();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof FragmentNavigation) {
            mFragmentNavigation = (FragmentNavigation) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayout(), container, false);
        // Binding runs after inflation, and the binding found for the page's class fills
        // statefulLayout and the page's own fields from this view.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering only while started means events posted while the page is stopped never reach
        // it.
        try {
            EventBus.getDefault().register(this);
        } catch (EventBusException e) {
            // Pages without @Subscribe methods take no events.
        }
    }

    @Override
    public void onStop() {
        // The check skips pages that never registered because they have no subscriber methods.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onStop();
    }

    public void setToolbarTitle(String title) {
        ((BaseActivity) getActivity()).setToolbarTitle(title);
    }

    public void setToolbarTitle(@StringRes int title) {
        ((BaseActivity) getActivity()).setToolbarTitle(title);
    }

    public void enableToolbarLogo() {
        ((BaseActivity) getActivity()).enableToolbarLogo();
    }

    public void hideKeyboard(Activity activity) {
        BaseActivity.hideKeyboard(activity);
    }

    public void showProgress(@StringRes int message) {
        ((BaseActivity) getActivity()).showProgress(message);
    }

    public void dismissProgress() {
        ((BaseActivity) getActivity()).dismissProgress();
    }

    public void onResponseErrorEvent(Response<?> response) {
        ((BaseActivity) getActivity()).onResponseErrorEvent(response);
    }

    /**
     * Tells a failed call apart: no connection, or any other error.
     */
    public void throwableHandler(Throwable t, @IdRes int anchorViewId) {
        // Only ConnectException and UnknownHostException count as offline; any other throwable
        // gets the generic message, and so does a null one, because instanceof is false for null.
        boolean offline = t instanceof ConnectException || t instanceof UnknownHostException;
        // The anchor id is looked up inside this page's view, so the view must still exist and
        // must contain that id.
        Snackbar.make(getView().findViewById(anchorViewId), offline ? R.string.erro_conexao : R.string.erro_generico,
                Snackbar.LENGTH_LONG).show();
    }
}
