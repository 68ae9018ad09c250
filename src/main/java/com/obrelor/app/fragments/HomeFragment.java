/*
 * Shows a home screen that lists property offers fetched page by page from the server, with a
 * search box, a notification badge and an optional promotional dialog. The list comes from the
 * cached preference, from the saved-instance bundle, or from a fresh request built from a
 * DataSourceRequest. The fragment is both the Retrofit callback for that request and the adapter's
 * load-more listener, so onResponse appends each page and onLoadMore moves the offset for the next
 * one. onStop caches the adapter's data and cancels pending calls; onFailure then keeps a clone of
 * the cancelled list call, and onResume sends it again.
 */
package com.obrelor.app.fragments;

import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.gson.reflect.TypeToken;
import com.obrelor.app.R;
import com.obrelor.app.activities.NotificationsActivity;
import com.obrelor.app.adapters.EndlessRecyclerViewAdapter;
import com.obrelor.app.adapters.UnidadeSimulateAdapter;
import com.obrelor.app.callbacks.dto.DataSourceRequest;
import com.obrelor.app.models.Financiamento;
import com.obrelor.app.network.HttpClientWrapper;
import com.obrelor.app.utils.PreferencesUtil;
import com.obrelor.app.utils.SpaceItemDecorator;
import com.obrelor.app.utils.TrackingAnalyticsUtil;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.net.ConnectException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeFragment extends BaseFragment implements Callback<List<Financiamento>>, EndlessRecyclerViewAdapter.OnLoadMoreListener {

    /**
     * Also sent as the screen name with every analytics event fired here.
     */
    public static final String TAG = "HomeFragment";
    /**
     * Bundle keys written in onSaveInstanceState and read back in both onActivityCreated and
     * onViewStateRestored.
     */
    private static final String STATE_LIST = "STATE_LIST";
    private static final String STATE_DATASOURCE = "STATE_DATASOURCE";
    private static final String CURRENT_STATE = "CURRENT_STATE";
    /**
     * Badge inside the notification menu's action view; it stays null until onCreateOptionsMenu
     * runs, and setupBadge does nothing while it is null.
     */
    private TextView notificationText;
    /**
     * Last unread count from the server; the badge shows at most 99.
     */
    private int mNotificationItemCount = 0;

    @BindView(R.id.rectangle)
    TextView rectangle;

    @BindView(R.id.tv_encontre)
    TextView labelEncontre;

    @BindView(R.id.rev_unidades)
    RecyclerView recyclerView;

    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;

    @BindView(R.id.coordinator)
    CoordinatorLayout coordinatorLayout;

    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsingToolbarLayout;

    @BindView(R.id.edt_search)
    EditText busca;

    @BindView(R.id.tv_empty_label)
    TextView emptyLabel;

    @BindView(R.id.ll_search)
    LinearLayout buscaWrapper;

    @BindView(R.id.nsv_unidades)
    NestedScrollView nestedScrollView;

    /**
     * Name of the stateful layout's state, captured in onSaveInstanceState and read back from the
     * bundle.
     */
    private String currentState;

    /**
     * Paging request holding the user's state, start offset and page size; it stays null when the
     * list came from the cache, until onLoadMore builds one.
     */
    private DataSourceRequest dataSourceRequest;

    /**
     * Backing list handed to the adapter in fillRecyclerView; what gets saved and cached is the
     * adapter's data set.
     */
    private List<Financiamento> list;

    private UnidadeSimulateAdapter adapter;

    /**
     * Latest list request; getLacamentos replaces it, and onFailure swaps in a clone after a
     * cancel so onResume can resend it.
     */
    private Call<List<Financiamento>> call;

    /**
     * Kept so onStop can cancel a count request that is still running.
     */
    private Call<Integer> callNotificationCount;

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    /**
     * Touches on the list or the coordinator close the keyboard; returning false leaves the event
     * to the view, so scrolling and clicks still work.
     */
    @OnTouch({R.id.rev_unidades, R.id.coordinator})
    public boolean onTouch(View view, MotionEvent motionEvent) {
        hideKeyboard(getActivity());
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance and its fields (list, call, dataSourceRequest) across activity
        // recreation.
        setRetainInstance(true);
        // Without this, onCreateOptionsMenu is never called, and the badge view is never found.
        setHasOptionsMenu(true);

    }

    @Override
    public void onResume() {
        super.onResume();
        setToolbarTitle("");
        enableToolbarLogo();
        PreferencesUtil.getUserState(getActivity());
        // Refreshes the badge each time the screen returns; before the menu exists this does
        // nothing.
        setupBadge();
        // A list request that onStop cancelled is sent again
        if (call != null && !call.isExecuted()) {
            call.enqueue(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.notification, menu);
        // A custom action view does not route its clicks to onOptionsItemSelected on its own, so
        // the listener below forwards them.
        final MenuItem menuItem = menu.findItem(R.id.btn_notification);
        View actionView = menuItem.getActionView();
        notificationText = actionView.findViewById(R.id.notification_badge);
        actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOptionsItemSelected(menuItem);
            }
        });
        // Covers the first show, where onResume may have run before the menu and its badge
        // existed.
        setupBadge();
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.btn_notification) {

            TrackingAnalyticsUtil.send(getActivity(), TAG, "open_notifications");

            Intent notifications = new Intent(getActivity(), NotificationsActivity.class);
            // CLEAR_TOP reuses an existing notifications screen in the task instead of stacking a
            // second one.
            notifications.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(notifications);

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void setupBadge() {

        if (notificationText != null) {
            // The count request needs the Firebase instance token, so it is sent only after the
            // token task succeeds; a failed token task leaves the badge unchanged.
            FirebaseInstanceId.getInstance().getInstanceId()
                    .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                        @Override
                        public void onComplete(@NonNull Task<InstanceIdResult> task) {
                            if (task.isSuccessful()) {
                                callNotificationCount = HttpClientWrapper.getInstance().quantidadeNotificacoes(task.getResult().getToken());
                                callNotificationCount.enqueue(new Callback<Integer>() {
                                    @Override
                                    public void onResponse(Call<Integer> call, Response<Integer> response) {
                                        if (response.isSuccessful()) {
                                            mNotificationItemCount = response.body();
                                            // Zero hides the badge and any other count shows it,
                                            // capped at 99: 150 shows "99", 7 shows "7".
                                            if (mNotificationItemCount == 0) {
                                                if (notificationText.getVisibility() != View.GONE) {
                                                    notificationText.setVisibility(View.GONE);
                                                }
                                            } else {
                                                notificationText.setText(String.valueOf(Math.min(mNotificationItemCount, 99)));
                                                if (notificationText.getVisibility() != View.VISIBLE) {
                                                    notificationText.setVisibility(View.VISIBLE);
                                                }
                                            }
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<Integer> call, Throwable t) {
                                        if (callNotificationCount.isCanceled()) {

                                        }

                                    }
                                });
                            }
                        }
                    });
        }

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The empty view's confirm button is hidden on this screen.
        statefulLayout.getEmptyView().findViewById(R.id.btn_ok_entendi).setVisibility(View.GONE);

        // Both the error view's button and the offline retry resend the current dataSourceRequest
        // with the progress view, which replaces the state view.
        statefulLayout.setStateView(ERROR_STATE, LayoutInflater.from(getActivity()).inflate(R.layout.vh_error_state, null));
        statefulLayout.getStateView(ERROR_STATE).findViewById(R.id.state_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getLacamentos(true);
            }
        });

        statefulLayout.setOfflineRetryOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getLacamentos(true);
            }
        });

        emptyLabel.setVisibility(View.GONE);
        // Default search look; search() swaps in the red empty-search background, and the text
        // watcher puts this one back.
        busca.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_red_search, 0);
        buscaWrapper.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.home_input_background_rounded));
        busca.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // getCompoundDrawables returns left, top, right, bottom, so index 2 is the search
                // icon.
                final int DRAWABLE_RIGHT = 2;

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // A touch released within the icon's width from the right edge counts as a
                    // search tap: with a width of 400 and an icon 48 wide, x must be at least 352.
                    if (event.getX() >= (busca.getWidth() - busca.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())) {
                        search();
                        return true;
                    }
                }
                return false;
            }
        });
        busca.addTextChangedListener(new TextWatcher() {
            boolean hint;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Runs before every edit, so any change undoes the red look that an empty search
                // set.
                busca.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_red_search, 0);
                buscaWrapper.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.home_input_background_rounded));
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // count is the number of characters just inserted, so typing one key (count 1)
                // restores the normal hint size, colour and text; a multi-character paste skips
                // this block.
                if (count == 1) {

                    busca.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    busca.setHintTextColor(ContextCompat.getColor(getActivity(), R.color.font_color));
                    busca.setHint(R.string.ex_jabaquara);

                    emptyLabel.setVisibility(View.GONE);
                    busca.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_red_search, 0);
                    buscaWrapper.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.home_input_background_rounded));
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Does nothing on a first start, because the adapter is only created later in
        // onActivityCreated.
        handleState();

        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // The app bar is as tall as the screen in pixels, so the header fills the screen until
        // toLancamentos collapses it.
        appBarLayout.getLayoutParams().height = size.y;

        String encontre = getString(R.string.encontre_seu_imovel);

        String novoApartamento = getString(R.string.novo_apartamento);
        int encontreSize = this.getResources().getDimensionPixelSize(R.dimen.text_size_1);
        int novoApartamentoSize = this.getResources().getDimensionPixelSize(R.dimen.text_size_2);

        // The two strings get different absolute pixel sizes and are joined with a newline into
        // one label.
        SpannableString encontreSpannable = new SpannableString(encontre);
        encontreSpannable.setSpan(new AbsoluteSizeSpan(encontreSize), 0, encontre.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        SpannableString novoApartamentoSpannable = new SpannableString(novoApartamento);
        novoApartamentoSpannable.setSpan(new AbsoluteSizeSpan(novoApartamentoSize), 0, novoApartamento.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        CharSequence result = TextUtils.concat(encontreSpannable, "\n", novoApartamentoSpannable);

        labelEncontre.setText(result);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Layout manager and spacing are set before fillRecyclerView attaches an adapter.
        setupRecycler();

        // The keyboard pans the window instead of resizing it, so the full-height app bar keeps
        // its size.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // With no bundle, the list comes from the cache that onStop writes under the same key.
        if (savedInstanceState == null) {
            Type listType = new TypeToken<ArrayList<Financiamento>>() {
            }.getType();
            list = PreferencesUtil.getObjectPreference(getActivity(), "EMPREENDIMENTO_LIST", listType);

            // With no cache, the first page is requested with progress for the user's state. The
            // adapter built right after the enqueue exists before the callback runs, because
            // Retrofit delivers it later on the main thread.
            if (list == null || list.isEmpty()) {
                list = new ArrayList<>();

                dataSourceRequest = new DataSourceRequest();
                dataSourceRequest.userState = PreferencesUtil.getUserState(getActivity());
                getLacamentos(true);
                fillRecyclerView();
            } else {
                // The cached list is shown as it is and dataSourceRequest stays null; onLoadMore
                // derives an offset from the item count.
                fillRecyclerView();
                handleState();
            }
        } else {
            // Restore after recreation from the values written in onSaveInstanceState.
            list = (List<Financiamento>) savedInstanceState.getSerializable(STATE_LIST);
            dataSourceRequest = (DataSourceRequest) savedInstanceState.getSerializable(STATE_DATASOURCE);
            currentState = savedInstanceState.getString(CURRENT_STATE);
            fillRecyclerView();

        }

        // Both the Done action and an Enter key-down run the search; event is null for plain IME
        // actions, hence the null check.
        busca.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_DOWN))) {
                search();
                return true;
            }
            return false;
        });

        // Runs on every onActivityCreated, so the dialog can appear again after a recreation.
        showFeiraoBanner();
    }

    /**
     * Reads a JSON string from remote config; an empty value shows nothing, and bad JSON or a
     * missing "showBanner" key is logged without showing a dialog.
     */
    private void showFeiraoBanner() {
        String bannerConfig = firebaseRemoteConfig.getString("show_feirao_banner");
        if (!TextUtils.isEmpty(bannerConfig)) {
            try {
                JSONObject bannerConfigObject = new JSONObject(bannerConfig);
                if(bannerConfigObject.getBoolean("showBanner")) {
                    View bannerView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_banner_feirao, null);

                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    // The view is set on the created dialog, which has no buttons; the close view
                    // inside it dismisses it.
                    AlertDialog bannerDialog = builder.create();
                    bannerDialog.setView(bannerView);

                    bannerView.findViewById(R.id.closeButton).setOnClickListener(v -> bannerDialog.dismiss());
                    bannerView.findViewById(R.id.banner).setOnClickListener(v -> {
                        try {
                            // The URL is read only when the banner is tapped, so a missing
                            // "bannerUrl" fails only then; the error is printed and the dialog
                            // stays open.
                            String url = bannerConfigObject.getString("bannerUrl");
                            Intent i = new Intent(Intent.ACTION_VIEW);
                            i.setData(Uri.parse(url));
                            startActivity(i);
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    });

                    bannerDialog.show();
                }
            } catch (Exception e) {
                Log.e("showFeiraoBanner", "showFeiraoBanner ", e);
            }

        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Only a non-empty data set is cached, so an empty screen never replaces an earlier cache.
        if (adapter.getDataSet() != null && !adapter.getDataSet().isEmpty()) {
            PreferencesUtil.setObjectPreference(getActivity(), "EMPREENDIMENTO_LIST", adapter.getDataSet());
        }

        if (call != null) {
            // Cancelling still ends in onFailure, which keeps a clone for onResume.
            call.cancel();
        }

        if (callNotificationCount != null) {
            // onResume's setupBadge sends a fresh count request, so this one is dropped.
            callNotificationCount.cancel();
        }
    }

    private void search() {
        // Input that trims to nothing shows a red hint and background instead of searching.
        if (TextUtils.isEmpty(busca.getText().toString().trim())) {
            // Spaces alone would hide the hint below.
            busca.setText("");

            busca.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_red_search, 0);
            busca.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            busca.setHintTextColor(ContextCompat.getColor(getActivity(), R.color.font_color_red));
            busca.setHint(Html.fromHtml(getString(R.string.digite_um_local_para_fazer_a_busca)));

            emptyLabel.setVisibility(View.GONE);
            buscaWrapper.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.home_input_empty_background_rounded));
        } else {

            TrackingAnalyticsUtil.send(getActivity(), TAG, "search_empreendimento", busca.getText().toString().trim());

            //remove list that has been saved from previous search
            PreferencesUtil.removePreference(getActivity(), "EMPREENDIMENTO_SEARCH_LIST");

            mFragmentNavigation.pushFragment(EmpreendimentoSearchFragment.newInstance(busca.getText().toString().trim()));
        }
    }

    /**
     * Receives Financiamento events from EventBus on the main thread and opens the detail screen
     * for that item.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final Financiamento financiamento) {

        TrackingAnalyticsUtil.send(getActivity(), TAG, "detail_empreendimento", financiamento.nomeEmpreendimento);

        mFragmentNavigation.pushFragment(EmpreendimentoDetailFragment.newInstance(financiamento));
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_home;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // With no adapter yet, no list is saved; fillRecyclerView later turns the null it reads
        // back into an empty list.
        if (adapter != null) {
            outState.putSerializable(STATE_LIST, (Serializable) adapter.getDataSet());
        }

        if (statefulLayout != null) {
            // The state is refreshed from the layout only while the layout exists; otherwise the
            // last stored value is saved.
            currentState = statefulLayout.getState();
        }

        outState.putSerializable(STATE_DATASOURCE, dataSourceRequest);
        outState.putSerializable(CURRENT_STATE, currentState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        // Runs after onActivityCreated, so with a bundle the list is read and the adapter built a
        // second time; only this pass also applies handleState.
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            list = (List<Financiamento>) savedInstanceState.getSerializable(STATE_LIST);
            dataSourceRequest = (DataSourceRequest) savedInstanceState.getSerializable(STATE_DATASOURCE);
            currentState = savedInstanceState.getString(CURRENT_STATE);
            fillRecyclerView();
            handleState();
        }
    }

    private void getLacamentos(boolean setProgress) {
        // true swaps the list for the progress view inside the scroll view; load-more passes
        // false, so the list stays visible.
        if (setProgress) {
            statefulLayout.showProgress();
            nestedScrollView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
        // The field is replaced so onStop cancels the newest request and onFailure can clone it.
        call = HttpClientWrapper.getInstance().lancamentos(dataSourceRequest);
        call.enqueue(this);
    }

    private void fillRecyclerView() {
        if (list == null) {
            list = new ArrayList<>();
        }

        // Each call builds a new adapter over list, with this fragment as its load-more listener,
        // and replaces the RecyclerView's adapter.
        adapter = new UnidadeSimulateAdapter(getActivity(), recyclerView, list, this, false);
        adapter.setWithHeader(false);
        recyclerView.setAdapter(adapter);

    }

    private void handleState() {
        // No adapter means nothing to judge, so the layout is left as it is.
        if (adapter != null) {
            // An empty data set shows the empty state in the scroll view; otherwise the content
            // state is shown with the list visible.
            if (adapter.getDataSet().isEmpty()) {
                nestedScrollView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                statefulLayout.showEmpty();
            } else if (statefulLayout.getState() != "content") {
                statefulLayout.showContent();
                nestedScrollView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }
        }

    }

    @OnClick(R.id.ll_lancamentos)
    public void toLancamentos(View view) {
        // Collapses the full-screen header to reveal the list.
        appBarLayout.setExpanded(false);
    }

    private void setupRecycler() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.addItemDecoration(new SpaceItemDecorator(this.getResources().getDimensionPixelSize(R.dimen.activity_default_margin)));

        // Item changes are treated as not changing the RecyclerView's own size.
        recyclerView.setHasFixedSize(true);
    }

    @Override
    public void onResponse(Call<List<Financiamento>> call, Response<List<Financiamento>> response) {
        // A successful page is appended, and handleState picks content or empty; an empty body on
        // a first load leads to the empty state.
        if (response.isSuccessful()) {
            adapter.addItems(response.body());
            handleState();
        } else {
            // A server error steps the offset back one page and shows the error view.
            avoidError();
            statefulLayout.setState(ERROR_STATE);
        }
        // In every case the null entry the adapter uses as its loading row is removed.
        adapter.removeItem(null);

    }

    @Override
    public void onFailure(Call<List<Financiamento>> call, Throwable t) {
        // onStop cancels the call, which still reaches this callback. Returning here keeps the
        // layout, the offset and the loading row as they were, and onResume sends a copy.
        if (call.isCanceled()) {
            this.call = call.clone();
            return;
        }
        // Any other failure hides the list; a ConnectException shows the offline view, and
        // anything else shows the error view.
        recyclerView.setVisibility(View.GONE);
        nestedScrollView.setVisibility(View.VISIBLE);
        if (t instanceof ConnectException) {
            statefulLayout.showOffline();
        } else {
            statefulLayout.setState(ERROR_STATE);

        }
        // The offset steps back so a retry asks for the page that failed.
        avoidError();
        adapter.removeItem(null);

    }

    /**
     * Advances the page offset only when something is already listed, then fetches without the
     * progress view. If no request exists yet (list from the cache), one is built for the user's
     * state from the adapter's count, which includes the loading row. Example: getItemCount() 21
     * gives start 10, then 10 + 10 = 20. With an empty data set the same offset is fetched again.
     */
    @Override
    public void onLoadMore() {

        if (adapter.getDataSet() != null && !adapter.getDataSet().isEmpty()) {
            if (dataSourceRequest == null) {
                dataSourceRequest = new DataSourceRequest();
                dataSourceRequest.userState = PreferencesUtil.getUserState(getActivity());
                dataSourceRequest.start = adapter.getItemCount() - 1 - dataSourceRequest.pageSize;
            }

            dataSourceRequest.start += dataSourceRequest.pageSize;
        }

        getLacamentos(false);
    }

    /**
     * Steps the offset back one page only when it is above one page size: with a page size of 10,
     * a start of 30 becomes 20, a start of 20 becomes 10, and a start of 10 or less stays.
     */
    private void avoidError() {
        if (dataSourceRequest.start > dataSourceRequest.pageSize) {
            dataSourceRequest.start -= dataSourceRequest.pageSize;
        }
    }
}
