package com.obrelor.app.activities;
// SKELETON: placeholder so the other issues compile; the owning issue replaces this file whole.

public class FeedbackActivity extends BaseActivity {
    public static final String FEEDBACK_CODE = "FEEDBACK_CODE";
    @Override public int getLayout() { return 0; }
}
