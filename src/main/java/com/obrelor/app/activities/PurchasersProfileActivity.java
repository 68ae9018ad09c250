package com.obrelor.app.activities;
// SKELETON: placeholder so the other issues compile; the owning issue replaces this file whole.

public class PurchasersProfileActivity extends BaseActivity {
    @Override public int getLayout() { return 0; }
}
