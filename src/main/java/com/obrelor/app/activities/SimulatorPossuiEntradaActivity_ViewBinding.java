/*
 * Binds the yes and no cards of SimulatorPossuiEntradaActivity into its fields and sends taps on
 * both cards to the single onClickSimNao handler. That handler tells the cards apart by view id.
 * Taps on the feedback wrapper go to onFeedback. unbind clears the fields and the three listeners
 * and then lets BaseActivity_ViewBinding release its own bindings. It may run only once.
 */
package com.obrelor.app.activities;

import android.view.View;

import androidx.cardview.widget.CardView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrelor.app.R;

public class SimulatorPossuiEntradaActivity_ViewBinding extends BaseActivity_ViewBinding {

    private SimulatorPossuiEntradaActivity target;

    private View simView;

    private View naoView;

    private View feedbackView;

    public SimulatorPossuiEntradaActivity_ViewBinding(SimulatorPossuiEntradaActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SimulatorPossuiEntradaActivity_ViewBinding(final SimulatorPossuiEntradaActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // Throws if cv_sim is not in the layout. The description text names both the field and the
        // method it was needed for.
        view = Utils.findRequiredView(source, R.id.cv_sim, "field 'cardViewEntradaSim' and method 'onClickSimNao'");
        // castView fails if the found view is not a CardView.
        target.cardViewEntradaSim = Utils.castView(view, R.id.cv_sim, "field 'cardViewEntradaSim'", CardView.class);
        // The raw view is kept separately so unbind can still remove its listener after the
        // activity field is cleared.
        simView = view;
        // Debounced, so a fast double tap on a card starts only one navigation.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSimNao(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.cv_nao, "field 'cardViewEntradaNao' and method 'onClickSimNao'");
        target.cardViewEntradaNao = Utils.castView(view, R.id.cv_nao, "field 'cardViewEntradaNao'", CardView.class);
        naoView = view;
        // Same handler as the yes card, because onClickSimNao decides by the clicked view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSimNao(p0);
            }
        });

        // The feedback wrapper gets no field, only a click handler, so only the kept View
        // reference is needed for cleanup.
        view = Utils.findRequiredView(source, R.id.feedbackEntradaWrapper, "method 'onFeedback'");
        feedbackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFeedback(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // The local copy lets the activity's fields be cleared after this.target is set to null,
        // which marks the binding released before any cleanup.
        SimulatorPossuiEntradaActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.cardViewEntradaSim = null;
        target.cardViewEntradaNao = null;

        simView.setOnClickListener(null);
        simView = null;
        naoView.setOnClickListener(null);
        naoView = null;
        feedbackView.setOnClickListener(null);
        feedbackView = null;

        // Base bindings are released last, after this subclass's own views.
        super.unbind();
    }
}
