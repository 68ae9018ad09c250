package com.obrelor.app.fragments;
// SKELETON: placeholder so the other issues compile; the owning issue replaces this file whole.

public class AtendimentoEmailFragment extends BaseFragment {
    public static AtendimentoEmailFragment newInstance() { return new AtendimentoEmailFragment(); }
    @Override public int getLayout() { return 0; }
}
