/*
 * Butter Knife binding for SimulatorIdentificacaoActivity. It fills the button, name and image
 * fields from source and sends clicks on the button to onAvancar; unbind clears them in turn
 * before the base binding.
 */
package com.obrelor.app.activities;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obrelor.app.R;

public class SimulatorIdentificacaoActivity_ViewBinding extends BaseActivity_ViewBinding {
    private SimulatorIdentificacaoActivity target;
    private View viewBtnAvancar;

    public SimulatorIdentificacaoActivity_ViewBinding(SimulatorIdentificacaoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SimulatorIdentificacaoActivity_ViewBinding(
            final SimulatorIdentificacaoActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // One lookup serves both the field and the click handler; castView then throws if the view
        // is not a Button.
        view = Utils.findRequiredView(source, R.id.btn_avancar, "field 'avancar' and method 'onAvancar'");
        target.avancar = Utils.castView(view, R.id.btn_avancar, "field 'avancar'", Button.class);
        // Kept separately so unbind can remove the listener after target.avancar is cleared.
        viewBtnAvancar = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAvancar(p0);
            }
        });
        target.nomeEmpreendimento = Utils.findRequiredViewAsType(source, R.id.tv_nome_empreendimento, "field 'nomeEmpreendimento'", TextView.class);
        // Each lookup throws if the id is missing or the view is of another type.
        target.imagemEmpreendimento = Utils.findRequiredViewAsType(source, R.id.photoCarouselContent, "field 'imagemEmpreendimento'", SimpleDraweeView.class);
    }

    @Override
    public void unbind() {
        SimulatorIdentificacaoActivity target = this.target;
        // Throws on a second unbind because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.avancar = null;
        target.nomeEmpreendimento = null;
        target.imagemEmpreendimento = null;

        viewBtnAvancar.setOnClickListener(null);
        viewBtnAvancar = null;

        super.unbind();
    }
}
