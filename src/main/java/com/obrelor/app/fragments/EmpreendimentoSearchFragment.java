package com.obrelor.app.fragments;
// SKELETON: placeholder so the other issues compile; the owning issue replaces this file whole.

public class EmpreendimentoSearchFragment extends BaseFragment {
    public static EmpreendimentoSearchFragment newInstance(String query) { return new EmpreendimentoSearchFragment(); }
    @Override public int getLayout() { return 0; }
}
