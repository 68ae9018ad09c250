/*
 * Shows the tour_360_url page full screen in the wv_tour web view, with JavaScript switched on.
 */
package com.obrelor.app.activities;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obrelor.app.R;

/**
 * The 360° tour: the tour_360_url page in a web view.
 */
public class Tour360Activity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView tour = findViewById(R.id.wv_tour);
        tour.getSettings().setJavaScriptEnabled(true);
        // Setting a WebViewClient keeps link taps loading inside this view instead of handing them
        // to another app.
        tour.setWebViewClient(new WebViewClient());
        tour.loadUrl(getString(R.string.tour_360_url));
    }

    @Override
    public int getLayout() {
        return R.layout.activity_tour_360;
    }
}
