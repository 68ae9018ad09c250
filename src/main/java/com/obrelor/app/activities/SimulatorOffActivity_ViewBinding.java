/*
 * Connects the retry button of SimulatorOffActivity to onTenteNovamente and removes that listener
 * again on unbind, before the base binding is released. The one-argument constructor searches the
 * window's decor view, so the button must already be in that view tree when binding runs.
 */
package com.obrelor.app.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrelor.app.R;

public class SimulatorOffActivity_ViewBinding extends BaseActivity_ViewBinding {

    /**
     * Set to null in unbind, so a null value means the binding was already released and a second
     * unbind throws.
     */
    private SimulatorOffActivity target;

    private View tenteNovamenteView;

    public SimulatorOffActivity_ViewBinding(SimulatorOffActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SimulatorOffActivity_ViewBinding(final SimulatorOffActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // Throws if btn_tente_novamente is not found, and the quoted text names the handler in
        // that error.
        view = Utils.findRequiredView(source, R.id.btn_tente_novamente, "method 'onTenteNovamente'");
        tenteNovamenteView = view;
        // The debouncing listener ignores rapid repeat taps, so one double tap does not run the
        // retry twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTenteNovamente(p0);
            }
        });
    }

    @Override
    public void unbind() {
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        tenteNovamenteView.setOnClickListener(null);
        tenteNovamenteView = null;

        super.unbind();
    }
}
