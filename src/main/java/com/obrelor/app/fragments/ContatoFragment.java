/*
 * Shows the contact page. The header names the state looked up from the STATE_CODE argument, and
 * each channel button logs an analytics event under TAG before opening its channel. WhatsApp,
 * Messenger and the online chat go through the host BaseActivity. The email, call-back and store
 * booking pages are pushed through the host's FragmentNavigation, and the phone option hands the
 * number to the dialer.
 */
package com.obrelor.app.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.iid.FirebaseInstanceId;
import com.obrelor.app.R;
import com.obrelor.app.activities.BaseActivity;
import com.obrelor.app.utils.Constants;
import com.obrelor.app.utils.TrackingAnalyticsUtil;

/**
 * The contact page: every channel the app offers. Opened for a state, it says which.
 */
public class ContatoFragment extends BaseFragment {

    private static final String TAG = "ContatoFragment";
    private static final String STATE_CODE = "STATE_CODE";

    public static ContatoFragment newInstance(String stateCode) {
        ContatoFragment fragment = new ContatoFragment();
        Bundle arguments = new Bundle();
        arguments.putString(STATE_CODE, stateCode);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A missing code, or one not in Constants.ESTADOS, maps to null here, and that hides the
        // header below.
        String estado = Constants.ESTADOS.get(getArguments().getString(STATE_CODE));
        TextView title = view.findViewById(R.id.tv_contato_estado);
        title.setVisibility(estado == null ? View.GONE : View.VISIBLE);
        title.setText(estado);

        // Captured once, so every listener below uses the activity that the view was created in.
        final BaseActivity activity = (BaseActivity) getActivity();
        view.findViewById(R.id.whatsapp).setOnClickListener(v -> {
            TrackingAnalyticsUtil.send(activity, TAG, Constants.FIREBASE_CONTACT_WHATSAPP);
            activity.openWhatsAppConversation(Constants.WHATSAPP_NUMBER, "", false);
        });
        view.findViewById(R.id.messenger).setOnClickListener(v -> {
            TrackingAnalyticsUtil.send(activity, TAG, Constants.FIREBASE_CONTACT_MESSENGER);
            activity.openMessenger();
        });
        view.findViewById(R.id.chat).setOnClickListener(v -> {
            TrackingAnalyticsUtil.send(activity, TAG, Constants.FIREBASE_CONTACT_ONLINE_CHAT);
            // The chat needs this app instance's token, so it opens only once getInstanceId
            // succeeds; on failure the click does nothing beyond the analytics event.
            FirebaseInstanceId.getInstance().getInstanceId()
                    .addOnSuccessListener(result -> activity.openOnlineChat(result.getToken()));
        });
        view.findViewById(R.id.chatEmail).setOnClickListener(v -> {
            TrackingAnalyticsUtil.send(activity, TAG, Constants.FIREBASE_CONTACT_BY_EMAIL);
            mFragmentNavigation.pushFragment(AtendimentoEmailFragment.newInstance());
        });
        view.findViewById(R.id.agende).setOnClickListener(v -> {
            TrackingAnalyticsUtil.send(activity, TAG, Constants.FIREBASE_CONTACT_SCHEDULE_CALL);
            mFragmentNavigation.pushFragment(AgendeLigacaolFragment.newInstance());
        });
        view.findViewById(R.id.agendeLoja).setOnClickListener(v -> {
            TrackingAnalyticsUtil.send(activity, TAG, Constants.FIREBASE_CONTACT_SCHEDULE_STORE);
            mFragmentNavigation.pushFragment(AgendamentoLojaFragment.newInstance());
        });
        view.findViewById(R.id.ligue).setOnClickListener(v -> {
            TrackingAnalyticsUtil.send(activity, TAG, Constants.FIREBASE_CONTACT_CALL_US);
            // ACTION_DIAL only fills in the number in the dialer and the user still places the
            // call, so no call permission is needed.
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + Constants.TEL_NUMBER)));
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on every resume, so the title comes back when a pushed page is popped back to this
        // one.
        setToolbarTitle(R.string.fale_conosco);
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_contato;
    }
}
