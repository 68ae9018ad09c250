package com.obrelor.app.activities;
// SKELETON: placeholder so the other issues compile; the owning issue replaces this file whole.

public class SimulatorSuccessDetailsActivity extends SimulatorBaseActivity {
    public static final String SIMULACAO_RESULT = "SIMULACAO_RESULT";
    @Override public int getLayout() { return 0; }
}
