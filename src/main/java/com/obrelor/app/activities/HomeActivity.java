package com.obrelor.app.activities;
// SKELETON: placeholder so the other issues compile; the owning issue replaces this file whole.

import androidx.fragment.app.Fragment;
import com.obrelor.app.fragments.BaseFragment;

public class HomeActivity extends BaseActivity implements BaseFragment.FragmentNavigation {
    public void hideBottomNavigation() { }
    public void showBottomNavigation() { }
    @Override public void pushFragment(Fragment fragment) { }
    @Override public void popFragment(int depth) { }
    @Override public int getLayout() { return 0; }
}
