/*
 * Fills the nine view fields of a development row holder from the inflated row: name, location,
 * image, the simulation group with its three amount texts, the detail button and the inline label.
 * Each lookup is required and typed, so a missing id or a view of another class throws during
 * construction, before any field is used. unbind releases every field, so the holder no longer
 * references the row views.
 */
package com.obrelor.app.adapters;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obrelor.app.R;

public class UnidadeSimulateAdapter$UnidadeSimulateViewHolder_ViewBinding implements Unbinder {
  private UnidadeSimulateAdapter.UnidadeSimulateViewHolder target;

  @UiThread
  public UnidadeSimulateAdapter$UnidadeSimulateViewHolder_ViewBinding(
      UnidadeSimulateAdapter.UnidadeSimulateViewHolder target, View source) {
    this.target = target;

    target.nome = Utils.findRequiredViewAsType(source, R.id.tv_nome, "field 'nome'", TextView.class);
    target.local = Utils.findRequiredViewAsType(source, R.id.tv_local, "field 'local'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.sdv_unidade, "field 'image'", SimpleDraweeView.class);
    // The field is a ConstraintLayout Group, so setting its visibility later shows or hides all
    // the views it references together.
    target.group = Utils.findRequiredViewAsType(source, R.id.gr_simulator, "field 'group'", Group.class);
    target.entrada = Utils.findRequiredViewAsType(source, R.id.tv_entrada, "field 'entrada'", TextView.class);
    target.mensais = Utils.findRequiredViewAsType(source, R.id.tv_mensais, "field 'mensais'", TextView.class);
    target.mmv = Utils.findRequiredViewAsType(source, R.id.tv_mmv, "field 'mmv'", TextView.class);
    target.detail = Utils.findRequiredViewAsType(source, R.id.btn_detail, "field 'detail'", Button.class);
    target.label = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'label'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UnidadeSimulateAdapter.UnidadeSimulateViewHolder target = this.target;
    // A second unbind throws, since the target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nome = null;
    target.local = null;
    target.image = null;
    target.group = null;
    target.entrada = null;
    target.mensais = null;
    target.mmv = null;
    target.detail = null;
    target.label = null;
  }
}
