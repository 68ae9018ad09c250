/*
 * Binds the pager, the tab layout and the three text views of SimulatorSuccessActivity directly
 * into its fields, and sends taps on the continue button to onContinue. unbind sets those five
 * fields to null, detaches the button listener and then releases the base bindings. A second call
 * throws because target is already null.
 */
package com.obrelor.app.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.obrelor.app.R;
import com.obrelor.app.views.AutoScrollViewPager;

public class SimulatorSuccessActivity_ViewBinding extends BaseActivity_ViewBinding {

    private SimulatorSuccessActivity target;

    private View continueView;

    public SimulatorSuccessActivity_ViewBinding(SimulatorSuccessActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SimulatorSuccessActivity_ViewBinding(final SimulatorSuccessActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // findRequiredViewAsType looks up and casts in one step and throws if the view is missing
        // or of another type. These views have no listener, so no raw reference is kept.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", AutoScrollViewPager.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
        target.localEmpreendimento = Utils.findRequiredViewAsType(source, R.id.tv_local_empreendimento, "field 'localEmpreendimento'", TextView.class);
        target.valorParcela = Utils.findRequiredViewAsType(source, R.id.tv_valor_parcela, "field 'valorParcela'", TextView.class);
        target.imoveisVendidos = Utils.findRequiredViewAsType(source, R.id.tv_qnt_imoveis_vendidos, "field 'imoveisVendidos'", TextView.class);

        // Only the continue button keeps a View reference, so that unbind can remove its listener.
        view = Utils.findRequiredView(source, R.id.btn_continue, "method 'onContinue'");
        continueView = view;
        // Debounced, so a fast double tap opens the details screen once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onContinue(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SimulatorSuccessActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulled through the local copy before the fields are cleared, so a repeated call fails at
        // the check above.
        this.target = null;

        target.viewPager = null;
        target.tabLayout = null;
        target.localEmpreendimento = null;
        target.valorParcela = null;
        target.imoveisVendidos = null;

        // The button's listener is removed before the base bindings are released.
        continueView.setOnClickListener(null);
        continueView = null;

        super.unbind();
    }
}
