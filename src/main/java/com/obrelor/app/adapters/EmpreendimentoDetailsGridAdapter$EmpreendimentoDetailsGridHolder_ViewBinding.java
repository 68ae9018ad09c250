/*
 * Binds a details grid holder to its layout: detailName comes from the view with id name and
 * detailIcon from the view with id icon, each required to exist with the matching type. unbind
 * clears both fields and drops the target, and throws IllegalStateException if the bindings were
 * already cleared.
 */
package com.obrelor.app.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrelor.app.R;

@SuppressWarnings("ALL")
public class EmpreendimentoDetailsGridAdapter$EmpreendimentoDetailsGridHolder_ViewBinding implements Unbinder {
    private EmpreendimentoDetailsGridAdapter.EmpreendimentoDetailsGridHolder target;

    public EmpreendimentoDetailsGridAdapter$EmpreendimentoDetailsGridHolder_ViewBinding(EmpreendimentoDetailsGridAdapter.EmpreendimentoDetailsGridHolder target, View source) {
        this.target = target;

        target.detailName = Utils.findRequiredViewAsType(source, R.id.name, "field 'detailName'", TextView.class);
        target.detailIcon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'detailIcon'", ImageView.class);
    }

    @Override
    public void unbind() {
        EmpreendimentoDetailsGridAdapter.EmpreendimentoDetailsGridHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.detailName = null;
        target.detailIcon = null;
    }
}
