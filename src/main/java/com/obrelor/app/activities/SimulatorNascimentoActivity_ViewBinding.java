/*
 * Butter Knife binding for SimulatorNascimentoActivity. It assigns the three date TextInputLayouts
 * from source and sends clicks on porQueInformarWrapper to onFeedback; unbind clears the fields
 * and that listener before the base binding does the rest.
 */
package com.obrelor.app.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.obrelor.app.R;

public class SimulatorNascimentoActivity_ViewBinding extends BaseActivity_ViewBinding {
    private SimulatorNascimentoActivity target;
    private View viewPorQueInformarWrapper;

    public SimulatorNascimentoActivity_ViewBinding(SimulatorNascimentoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SimulatorNascimentoActivity_ViewBinding(
            final SimulatorNascimentoActivity target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup throws if the id is missing or the view is not a TextInputLayout.
        target.dia = Utils.findRequiredViewAsType(source, R.id.til_dia, "field 'dia'", TextInputLayout.class);
        target.mes = Utils.findRequiredViewAsType(source, R.id.til_mes, "field 'mes'", TextInputLayout.class);
        target.ano = Utils.findRequiredViewAsType(source, R.id.til_ano, "field 'ano'", TextInputLayout.class);
        viewPorQueInformarWrapper = Utils.findRequiredView(source, R.id.porQueInformarWrapper, "method 'onFeedback'");
        // The debouncing listener ignores rapid repeated taps, so one burst opens FeedbackActivity
        // once.
        viewPorQueInformarWrapper.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFeedback(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SimulatorNascimentoActivity target = this.target;
        // A second unbind throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.dia = null;
        target.mes = null;
        target.ano = null;

        viewPorQueInformarWrapper.setOnClickListener(null);
        viewPorQueInformarWrapper = null;

        super.unbind();
    }
}
