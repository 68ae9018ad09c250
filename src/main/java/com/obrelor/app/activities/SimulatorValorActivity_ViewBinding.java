/*
 * Connects SimulatorValorActivity to its layout. The constructor finds the til_valor field and the
 * advance button in the given view, stores the field in the activity and routes button clicks to
 * onAvancar. unbind undoes this before the parent binding clears its own views.
 */
package com.obrelor.app.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.obrelor.app.R;

public class SimulatorValorActivity_ViewBinding extends BaseActivity_ViewBinding {

    private SimulatorValorActivity target;

    private View avancarView;

    public SimulatorValorActivity_ViewBinding(SimulatorValorActivity target) {
        // With no view given, the window's decor view is searched, so the layout must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    public SimulatorValorActivity_ViewBinding(final SimulatorValorActivity target, View source) {
        super(target, source);

        this.target = target;

        target.valor = Utils.findRequiredViewAsType(source, R.id.til_valor, "field 'valor'", TextInputLayout.class);
        avancarView = Utils.findRequiredView(source, R.id.btn_avancar, "method 'onAvancar'");
        // The debouncing listener drops a click that arrives before the previous one has been
        // handled.
        avancarView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAvancar(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SimulatorValorActivity target = this.target;
        // A second unbind throws, because target is already null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.valor = null;

        avancarView.setOnClickListener(null);
        avancarView = null;

        super.unbind();
    }
}
