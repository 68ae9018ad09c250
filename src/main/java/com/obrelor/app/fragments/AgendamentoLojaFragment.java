package com.obrelor.app.fragments;
// SKELETON: placeholder so the other issues compile; the owning issue replaces this file whole.

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import com.google.android.material.textfield.TextInputLayout;

public class AgendamentoLojaFragment extends BaseFragment {
    TextInputLayout nome, numero, unidade, estado, email;
    TextView tvData;
    CardView manha, tarde, noite, data;
    public static AgendamentoLojaFragment newInstance() { return new AgendamentoLojaFragment(); }
    void onPeriodo(View v) { }
    void selecionarData(View v) { }
    void onConcluir(View v) { }
    void onEstadoClick(View v) { }
    void onUnidadeClick(View v) { }
    boolean onTouch(View v, MotionEvent e) { return false; }
    @Override public int getLayout() { return 0; }
}
