/*
 * Shows the activity_simulator_off layout; a click on btn_tente_novamente posts the clicked View
 * as a sticky event on the default EventBus, which keeps it for subscribers that register later,
 * and then closes the screen.
 */
package com.obrelor.app.activities;

import android.view.View;

import butterknife.OnClick;

import com.obrelor.app.R;

import org.greenrobot.eventbus.EventBus;

public class SimulatorOffActivity extends BaseActivity {

    @OnClick(R.id.btn_tente_novamente)
    public void onTenteNovamente(View view) {
        EventBus.getDefault().postSticky(view);
        finish();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_simulator_off;
    }
}
