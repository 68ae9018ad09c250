/*
 * Stand-in for cz.kinst.jakub:android-stateful-layout-simple (not served by the registry): a small
 * working replacement with only the members this app calls.
 */
package cz.kinst.jakub.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows either its content (the children declared in XML) or one state view: progress, offline,
 * empty, or a custom one added with {@link #setStateView(String, View)}. The XML attribute
 * app:emptyLayout is read by name.
 */
public class SimpleStatefulLayout extends FrameLayout {
    public static final String STATE_CONTENT = "content";
    public static final String STATE_PROGRESS = "progress";
    public static final String STATE_OFFLINE = "offline";
    public static final String STATE_EMPTY = "empty";

    private final Map<String, View> stateViews = new HashMap<>();
    private final Map<String, Integer> stateLayouts = new HashMap<>();
    private String state = STATE_CONTENT;
    private OnClickListener offlineRetryListener;

    public SimpleStatefulLayout(Context context) {
        this(context, null);
    }

    public SimpleStatefulLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs == null) {
            return;
        }
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if ("emptyLayout".equals(attrs.getAttributeName(i))) {
                stateLayouts.put(STATE_EMPTY, attrs.getAttributeResourceValue(i, 0));
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setState(state);
    }

    public void showContent() {
        setState(STATE_CONTENT);
    }

    public void showProgress() {
        setState(STATE_PROGRESS);
    }

    public void showOffline() {
        setState(STATE_OFFLINE);
    }

    public void showEmpty() {
        setState(STATE_EMPTY);
    }

    public String getState() {
        return state;
    }

    public void setState(String newState) {
        state = STATE_CONTENT.equals(newState) ? STATE_CONTENT : newState;
        View shown = STATE_CONTENT.equals(state) ? null : getStateView(state);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean isStateView = stateViews.containsValue(child);
            boolean visible = shown == null ? !isStateView : child == shown;
            child.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    public void setStateView(String stateName, View view) {
        View old = stateViews.put(stateName, view);
        if (old != null) {
            removeView(old);
        }
        view.setVisibility(stateName.equals(state) ? VISIBLE : GONE);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (STATE_OFFLINE.equals(stateName)) {
            attachRetryListener();
        }
    }

    public View getStateView(String stateName) {
        View view = stateViews.get(stateName);
        if (view == null && !STATE_CONTENT.equals(stateName)) {
            Integer layout = stateLayouts.get(stateName);
            if (layout != null && layout != 0) {
                view = LayoutInflater.from(getContext()).inflate(layout, this, false);
            } else if (STATE_PROGRESS.equals(stateName)) {
                view = centered(new ProgressBar(getContext()));
            } else if (STATE_OFFLINE.equals(stateName)) {
                view = messageView("Sem conexão com a internet", "Tentar novamente");
            } else if (STATE_EMPTY.equals(stateName)) {
                view = messageView("Nada por aqui", null);
            } else {
                return null;
            }
            setStateView(stateName, view);
        }
        return view;
    }

    public void setEmptyView(View view) {
        setStateView(STATE_EMPTY, view);
    }

    public View getEmptyView() {
        return getStateView(STATE_EMPTY);
    }

    public void setOfflineRetryOnClickListener(OnClickListener listener) {
        offlineRetryListener = listener;
        attachRetryListener();
    }

    private void attachRetryListener() {
        View offline = stateViews.get(STATE_OFFLINE);
        View button = offline == null ? null : offline.findViewById(stateButtonId());
        if (button != null) {
            button.setOnClickListener(offlineRetryListener);
        }
    }

    private int stateButtonId() {
        return getResources().getIdentifier("state_button", "id", getContext().getPackageName());
    }

    private View messageView(String message, String button) {
        LinearLayout box = new LinearLayout(getContext());
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        TextView text = new TextView(getContext());
        text.setText(message);
        text.setGravity(Gravity.CENTER);
        box.addView(text);
        if (button != null) {
            Button retry = new Button(getContext());
            retry.setId(stateButtonId());
            retry.setText(button);
            box.addView(retry);
        }
        return box;
    }

    private View centered(View view) {
        FrameLayout frame = new FrameLayout(getContext());
        frame.addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return frame;
    }
}
