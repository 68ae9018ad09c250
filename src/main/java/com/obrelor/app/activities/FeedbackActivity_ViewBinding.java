/*
 * Binds the feedback text and the like/dislike group, and routes clicks on both buttons to
 * onFeedback through one debouncing listener. The base binding handles the shared toolbar and
 * stateful layout first.
 */
package com.obrelor.app.activities;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrelor.app.R;

public class FeedbackActivity_ViewBinding extends BaseActivity_ViewBinding {

    private FeedbackActivity target;

    private View likeView;

    private View deslikeView;

    public FeedbackActivity_ViewBinding(FeedbackActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
        super(target, source);

        this.target = target;

        // Required lookups fail at bind time if the layout lacks these views.
        target.texto = Utils.findRequiredViewAsType(source, R.id.tv_feedback, "field 'texto'", TextView.class);
        target.feedbackGroup = Utils.findRequiredViewAsType(source, R.id.group, "field 'feedbackGroup'", Group.class);
        // Like and dislike share onFeedback, which tells them apart by view ID.
        DebouncingOnClickListener listener = new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFeedback(p0);
            }
        };
        // The shared debouncing listener ignores a rapid repeat click, which would otherwise send
        // a second answer.
        likeView = Utils.findRequiredView(source, R.id.imv_like, "method 'onFeedback'");
        likeView.setOnClickListener(listener);
        deslikeView = Utils.findRequiredView(source, R.id.imv_deslike, "method 'onFeedback'");
        deslikeView.setOnClickListener(listener);
    }

    @Override
    public void unbind() {
        FeedbackActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.texto = null;
        target.feedbackGroup = null;

        // Listeners are cleared before the views are dropped, so the views no longer hold the
        // activity. The base fields are cleared last by super.unbind.
        likeView.setOnClickListener(null);
        likeView = null;
        deslikeView.setOnClickListener(null);
        deslikeView = null;

        super.unbind();
    }
}
