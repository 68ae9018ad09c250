/*
 * Binds the details text as a required view. It extends the base binding directly, so the shared
 * toolbar and stateful layout are bound first and cleared last.
 */
package com.obrelor.app.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.obrelor.app.R;

public class SimulatorSuccessDetailsActivity_ViewBinding extends BaseActivity_ViewBinding {

    private SimulatorSuccessDetailsActivity target;

    public SimulatorSuccessDetailsActivity_ViewBinding(SimulatorSuccessDetailsActivity target) {
        // Without a root view, the lookups search the activity's whole window.
        this(target, target.getWindow().getDecorView());
    }

    public SimulatorSuccessDetailsActivity_ViewBinding(SimulatorSuccessDetailsActivity target, View source) {
        super(target, source);

        this.target = target;

        target.detalhes = Utils.findRequiredViewAsType(source, R.id.tv_detalhes, "field 'detalhes'", TextView.class);
    }

    @Override
    public void unbind() {
        SimulatorSuccessDetailsActivity target = this.target;
        // Unbinding twice throws instead of clearing the fields again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.detalhes = null;

        super.unbind();
    }
}
