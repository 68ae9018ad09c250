/*
 * Binds the two answer cards of SimulatorPossuiFgtsActivity to cardViewFgtsSim and cardViewFgtsNao
 * and routes taps on both cards to onClickSimNao. Taps on the FGTS feedback wrapper go to
 * onFeedback. unbind clears the card fields, detaches all three click listeners and finally
 * releases the base class bindings. A second unbind throws because target is already null.
 */
package com.obrelor.app.activities;

import android.view.View;

import androidx.cardview.widget.CardView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrelor.app.R;

public class SimulatorPossuiFgtsActivity_ViewBinding extends BaseActivity_ViewBinding {

    private SimulatorPossuiFgtsActivity target;

    private View simView;

    private View naoView;

    private View feedbackView;

    public SimulatorPossuiFgtsActivity_ViewBinding(SimulatorPossuiFgtsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SimulatorPossuiFgtsActivity_ViewBinding(final SimulatorPossuiFgtsActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // findRequiredView fails with an error that names the field and method if cv_sim is
        // missing from the layout.
        view = Utils.findRequiredView(source, R.id.cv_sim, "field 'cardViewFgtsSim' and method 'onClickSimNao'");
        // The same view is then cast to CardView, and the cast throws if the layout uses another
        // type.
        target.cardViewFgtsSim = Utils.castView(view, R.id.cv_sim, "field 'cardViewFgtsSim'", CardView.class);
        // Kept so unbind can remove the listener without going through the activity's field.
        simView = view;
        // Debounced clicks stop one rapid double tap from starting the next screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSimNao(p0);
            }
        });

        // cv_nao is bound exactly like cv_sim. The shared handler branches on the view id it
        // receives.
        view = Utils.findRequiredView(source, R.id.cv_nao, "field 'cardViewFgtsNao' and method 'onClickSimNao'");
        target.cardViewFgtsNao = Utils.castView(view, R.id.cv_nao, "field 'cardViewFgtsNao'", CardView.class);
        naoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSimNao(p0);
            }
        });

        // The feedback wrapper has no field on the activity, so only this binding holds a
        // reference to it.
        view = Utils.findRequiredView(source, R.id.feedbackFgtsWrapper, "method 'onFeedback'");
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
        // Read into a local so the activity's fields can still be cleared after this.target is
        // nulled.
        SimulatorPossuiFgtsActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.cardViewFgtsSim = null;
        target.cardViewFgtsNao = null;

        // Every listener set in the constructor is removed here, so no view keeps calling into the
        // released activity.
        simView.setOnClickListener(null);
        simView = null;
        naoView.setOnClickListener(null);
        naoView = null;
        feedbackView.setOnClickListener(null);
        feedbackView = null;

        super.unbind();
    }
}
