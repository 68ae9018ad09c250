/*
 * Binds the advance button and the income field of SimulatorRendaActivity into its fields. Taps on
 * the button go to onAvancar and taps on porQueInformarWrapper go to onFeedback. Focus changes of
 * the income field are forwarded to onFocuChange. unbind clears both fields, removes each listener
 * the constructor set and then releases the base bindings. Calling it twice throws.
 */
package com.obrelor.app.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrelor.app.R;

public class SimulatorRendaActivity_ViewBinding extends BaseActivity_ViewBinding {

    private SimulatorRendaActivity target;

    private View avancarView;

    private View rendaView;

    private View feedbackView;

    public SimulatorRendaActivity_ViewBinding(SimulatorRendaActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SimulatorRendaActivity_ViewBinding(final SimulatorRendaActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // Fails with a message naming avancar and onAvancar if btn_avancar is not in the layout.
        view = Utils.findRequiredView(source, R.id.btn_avancar, "field 'avancar' and method 'onAvancar'");
        target.avancar = Utils.castView(view, R.id.btn_avancar, "field 'avancar'", Button.class);
        // The raw view is kept for unbind, which clears the activity field before removing
        // listeners.
        avancarView = view;
        // Debounced, so a double tap on Avançar does not open the FGTS screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAvancar(p0);
            }
        });

        // The income field is bound with a focus listener rather than a click listener.
        view = Utils.findRequiredView(source, R.id.et_renda, "field 'renda'");
        target.renda = Utils.castView(view, R.id.et_renda, "field 'renda'", EditText.class);
        rendaView = view;
        // A plain focus listener with no debouncing, so every focus gain and loss reaches
        // onFocuChange.
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View p0, boolean p1) {
                target.onFocuChange(p0, p1);
            }
        });

        view = Utils.findRequiredView(source, R.id.porQueInformarWrapper, "method 'onFeedback'");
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
        SimulatorRendaActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.avancar = null;
        target.renda = null;

        avancarView.setOnClickListener(null);
        avancarView = null;
        // Cleared with setOnFocusChangeListener to match the listener type set in the constructor.
        rendaView.setOnFocusChangeListener(null);
        rendaView = null;
        feedbackView.setOnClickListener(null);
        feedbackView = null;

        super.unbind();
    }
}
