/*
 * Butter Knife binding for SimulatorFailRendaAcimaActivity. The constructor looks up the four
 * message TextViews and the feedback Group in source, stores them in the activity's fields, and
 * then wires four click targets to the activity's handlers. unbind reverses every assignment and
 * listener and then lets the base binding clear its own.
 */
package com.obrelor.app.activities;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrelor.app.R;

public class SimulatorFailRendaAcimaActivity_ViewBinding extends BaseActivity_ViewBinding {
    private SimulatorFailRendaAcimaActivity target;
    private View viewImvLike;
    private View viewImvDeslike;
    private View viewBtnSimuleNovamente;
    private View viewBtnFaleComATenda;

    /**
     * Binds against the window's decor view, so the content view must already be set.
     */
    public SimulatorFailRendaAcimaActivity_ViewBinding(SimulatorFailRendaAcimaActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SimulatorFailRendaAcimaActivity_ViewBinding(
            final SimulatorFailRendaAcimaActivity target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type; the
        // quoted text names the field in that message.
        target.msg1 = Utils.findRequiredViewAsType(source, R.id.tv_msg_1_renda_acima, "field 'msg1'", TextView.class);
        target.msg2 = Utils.findRequiredViewAsType(source, R.id.tv_msg_2_renda_acima, "field 'msg2'", TextView.class);
        target.msg3 = Utils.findRequiredViewAsType(source, R.id.tv_msg_3_renda_acima, "field 'msg3'", TextView.class);
        target.msg4 = Utils.findRequiredViewAsType(source, R.id.tv_msg_4_renda_acima, "field 'msg4'", TextView.class);
        target.feedbackGroup = Utils.findRequiredViewAsType(source, R.id.group, "field 'feedbackGroup'", Group.class);
        // Like and dislike both call onFeedback, which tells them apart by the clicked view's id.
        viewImvLike = Utils.findRequiredView(source, R.id.imv_like, "method 'onFeedback'");
        // DebouncingOnClickListener ignores rapid repeated clicks, which limits duplicate votes
        // and duplicate navigation.
        viewImvLike.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFeedback(p0);
            }
        });
        viewImvDeslike = Utils.findRequiredView(source, R.id.imv_deslike, "method 'onFeedback'");
        viewImvDeslike.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFeedback(p0);
            }
        });
        viewBtnSimuleNovamente = Utils.findRequiredView(source, R.id.btn_simule_novamente, "method 'onSimuleNovamente'");
        viewBtnSimuleNovamente.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSimuleNovamente(p0);
            }
        });
        viewBtnFaleComATenda = Utils.findRequiredView(source, R.id.btn_fale_com_a_tenda, "method 'onFaleComAGente'");
        viewBtnFaleComATenda.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFaleComAGente(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SimulatorFailRendaAcimaActivity target = this.target;
        // A second unbind throws, since target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.msg1 = null;
        target.msg2 = null;
        target.msg3 = null;
        target.msg4 = null;
        target.feedbackGroup = null;

        // Removing the listeners drops the anonymous classes that reference the activity.
        viewImvLike.setOnClickListener(null);
        viewImvLike = null;
        viewImvDeslike.setOnClickListener(null);
        viewImvDeslike = null;
        viewBtnSimuleNovamente.setOnClickListener(null);
        viewBtnSimuleNovamente = null;
        viewBtnFaleComATenda.setOnClickListener(null);
        viewBtnFaleComATenda = null;

        super.unbind();
    }
}
