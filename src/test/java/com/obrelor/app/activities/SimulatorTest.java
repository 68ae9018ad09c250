/*
 * Runs the purchase simulator screen by screen. Each step types or taps, next waits for the Intent
 * that the screen starts, and launch opens it as the next screen, so a flow is a chain of
 * launch(next(a)). ateEntrada and estado build the common start, and assertTela checks where an
 * Intent leads without opening it. The expected installments follow the backend rule in the worked
 * comments: the financed amount divided by 360, plus 0.5% of the financed amount. avaliaUmaVez
 * covers the rating screens, and tearDown puts back the backend fields that tests change.
 */
package com.obrelor.app.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;


import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.obrelor.app.EmpreendimentosTest;
import com.obrelor.app.R;
import com.obrelor.app.TestSupport;
import com.obrelor.app.models.Financiamento;
import com.obrelor.app.models.SimulacaoCaixa;
import com.obrelor.app.models.Upload;
import com.obrelor.app.utils.Constants;
import com.obrelor.app.utils.PreferencesUtil;

import java.io.Serializable;
import java.text.NumberFormat;
import java.util.Arrays;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import cz.kinst.jakub.view.SimpleStatefulLayout;
import stubs.backend.BackendServer;

/**
 * The purchase simulator driven as a user would, against the backend stand-in, whose rules give
 * the numbers expected here (BackendServer.simular).
 */
@RunWith(RobolectricTestRunner.class)
public class SimulatorTest {

    private final BackendServer backend = TestSupport.backend();

    @After
    public void tearDown() {
        // Tests change caixaOnline and atraso on the backend returned by TestSupport.backend();
        // restoring them keeps a later test from starting offline or with atraso 500.
        backend.caixaOnline = true;
        backend.atraso = 0;
        TestSupport.closeAll();
    }

    @Test
    public void estadoComFgtsEEntradaChegaAoSucessoEAosDetalhes() throws Exception {
        HomeActivity home = TestSupport.launch(HomeActivity.class, null);
        click(home, R.id.menu_simulador);
        // The state form is usable only once the stateful layout reports "content".
        TestSupport.waitFor(() -> "content".equals(((SimpleStatefulLayout) home.findViewById(R.id.stateful_layout)).getState()));
        home.findViewById(R.id.et_estado).performClick();
        AlertDialog estados = ShadowAlertDialog.getLatestAlertDialog();
        // Picks the state by its label, so the test does not depend on the order of the dialog's
        // items.
        shadowOf(estados).clickOnItem(Arrays.asList(shadowOf(estados).getItems()).indexOf("São Paulo"));

        // Typed digits are read with two decimals, as the comments' 10000 FGTS (typed 1000000),
        // 5000 down payment (typed 500000) and 2500-to-3000 income band (typed 300000) show.
        Activity a = ateEntrada(next(home), "1990", "300000", "1000000");
        click(a, R.id.cv_sim);
        a = launch(next(a));
        type(a, R.id.til_valor, "500000");
        click(a, R.id.btn_avancar);

        // SP01, the state's lowest minimum income: (150000 - 29000 - 10000 - 5000) / 360 + 0.5%
        Activity sucesso = launch(next(a));
        assertEquals("São Paulo", text(sucesso, R.id.tv_local_empreendimento));
        // 150000 - 29000 - 10000 - 5000 = 106000; 106000 / 360 = 294.44, and 0.5% of 106000 = 530,
        // giving 824.44.
        assertEquals(real(824.44), text(sucesso, R.id.tv_valor_parcela));
        // compradores.json: SP04's and SP09's buyers of up to 45 years with an income above 2500 up to 3000
        assertTrue(text(sucesso, R.id.tv_qnt_imoveis_vendidos).contains("vendeu 2 imóveis"));
        click(sucesso, R.id.btn_continue);
        String detalhes = text(launch(next(sucesso)), R.id.tv_detalhes);
        // The details repeat the 106000 financed in the trace above and the 360-month term.
        assertTrue(detalhes, detalhes.contains("Valor financiado: " + real(106000) + "\nPrazo: 360 meses"));
    }

    @Test
    public void empreendimentoSemFgtsNemEntradaChegaAoSucessoEAosDetalhes() throws Exception {
        PreferencesUtil.setStringPreference(RuntimeEnvironment.getApplication(), Constants.USER_STATE, "RJ");
        HomeActivity home = TestSupport.launch(HomeActivity.class, null);
        // Starting from a development card instead of the state menu puts an identification step
        // first.
        EmpreendimentosTest.conhecer(home, 1).getView().findViewById(R.id.btn_simule_compra).performClick();
        Intent identificacao = next(home);
        Activity a = launch(identificacao);
        click(a, R.id.btn_avancar);
        a = ateEntrada(next(a), "1990", "250000", null);
        click(a, R.id.cv_nao);

        Activity sucesso = launch(next(a));
        assertEquals("Residencial Bangu", text(sucesso, R.id.tv_local_empreendimento));
        // 127000 financed: 127000 / 360 = 352.78, plus 0.5% of 127000 = 635, gives 987.78.
        assertEquals(real(987.78), text(sucesso, R.id.tv_valor_parcela));
        click(sucesso, R.id.btn_continue);
        assertTrue(text(launch(next(sucesso)), R.id.tv_detalhes).contains("Valor financiado: " + real(127000)));
    }

    @Test
    public void rendaAbaixoEAcimaAbremSuasFalhasQueAvaliamUmaVezERecomecam() throws Exception {
        // 100000 falls below the accepted income; 900000 later falls above it.
        Activity a = ateEntrada(estado("SP"), "1990", "100000", null);
        click(a, R.id.cv_nao);
        Activity abaixo = launch(next(a));
        assertTrue(abaixo instanceof SimulatorFailRendaAbaixoActivity);
        click(abaixo, R.id.btn_simule_novamente);
        // Kept and reused below as the start of the second attempt.
        Intent recomeco = next(abaixo);
        assertTela(SimulatorNascimentoActivity.class, recomeco);
        click(abaixo, R.id.btn_saiba_mais);
        avaliaUmaVez(next(abaixo), true);

        a = ateEntrada(recomeco, "1990", "900000", null);
        click(a, R.id.cv_nao);
        // Only the target is checked here; avaliaUmaVez opens it and returns the reopened screen,
        // whose retry button restarts at the birth date.
        Intent acima = next(a);
        assertTela(SimulatorFailRendaAcimaActivity.class, acima);
        a = avaliaUmaVez(acima, true);
        click(a, R.id.btn_simule_novamente);
        assertTela(SimulatorNascimentoActivity.class, next(a));
    }

    @Test
    public void semIdadeParaOPrazoNaoEElegivelEOPorQueSeAvaliaUmaVez() throws Exception {
        // Born in 1940, the applicant has no age for the term, so the flow ends on the generic
        // failure screen.
        Activity a = ateEntrada(estado("SP"), "1940", "300000", null);
        click(a, R.id.cv_nao);
        Activity falha = launch(next(a));
        assertTrue(falha instanceof SimulatorFailActivity);
        click(falha, R.id.tv_porque_nao_consegui);
        Intent porque = next(falha);
        assertTrue(text(launch(porque), R.id.tv_feedback).startsWith("Por que não consegui?"));
        avaliaUmaVez(porque, false);
    }

    @Test
    public void comOSimuladorDesligadoTenteNovamenteSimulaDeNovo() throws Exception {
        backend.caixaOnline = false;
        Activity a = ateEntrada(estado("SP"), "1990", "300000", null);
        click(a, R.id.cv_nao);
        Intent off = next(a);
        assertTela(SimulatorOffActivity.class, off);

        backend.caixaOnline = true;
        Activity o = launch(off);
        // Back online, "try again" only finishes the off screen; resuming the down-payment screen
        // repeats the simulation, which now reaches success.
        click(o, R.id.btn_tente_novamente);
        assertTrue(o.isFinishing());
        TestSupport.resume(a);
        assertTela(SimulatorSuccessActivity.class, next(a));
    }

    @Test
    public void camposInvalidosSaoRecusadosComSuaMensagem() throws Exception {
        Activity n = launch(estado("SP"));
        type(n, R.id.til_dia, "10");
        type(n, R.id.til_mes, "05");
        // A future year shows its error and starts no screen.
        type(n, R.id.til_ano, "2990");
        assertEquals(n.getString(R.string.data_de_nascimento_n_o_pode_estar_no_futuro), text(n, R.id.tv_insira_data_valida));
        assertNull(shadowOf(n).getNextStartedActivity());

        // A copy of the birth-date screen's intent keeps its extras, so the income screen has the
        // simulation it needs; advancing with no income gives the greater-than-zero error.
        Activity r = launch(new Intent(n.getIntent()).setClass(n, SimulatorRendaActivity.class));
        click(r, R.id.btn_avancar);
        assertEquals(r.getString(R.string.informe_um_valor_maior_que_zero), ((TextInputLayout) r.findViewById(R.id.til_renda)).getError());
        assertNull(shadowOf(r).getNextStartedActivity());
    }

    @Test
    public void aNotificacaoDaSimulacaoAbreSeuResultado() throws Exception {
        Activity a = ateEntrada(estado("RJ"), "1990", "300000", null);
        click(a, R.id.cv_nao);
        // Waits for the success intent without opening it, so the simulation is done and its
        // notification can be listed.
        next(a);
        // the user leaves while the list loads, and while the simulation loads, and comes back
        backend.atraso = 500;
        Activity notificacoes = TestSupport.launch(NotificationsActivity.class, null);
        TestSupport.leaveAndReturn(notificacoes);
        RecyclerView lista = notificacoes.findViewById(R.id.recycle_notifications);
        TestSupport.waitFor(() -> lista.findViewHolderForAdapterPosition(0) != null);
        // Set again before the tap, so the result request is still pending when the user leaves.
        backend.atraso = 500;
        lista.findViewHolderForAdapterPosition(0).itemView.performClick();
        TestSupport.leaveAndReturn(notificacoes);
        // Leaving while the simulation loads closes its progress dialog without opening the
        // result, so a second tap is needed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        lista.findViewHolderForAdapterPosition(0).itemView.performClick();
        // RJ01: (150000 - 29000) / 360 + 0.5%
        Activity resultado = launch(next(notificacoes));
        assertEquals("Rio de Janeiro", text(resultado, R.id.tv_local_empreendimento));
        // 121000 financed: 121000 / 360 = 336.11, plus 0.5% of 121000 = 605, gives 941.11.
        assertEquals(real(941.11), text(resultado, R.id.tv_valor_parcela));
    }

    /**
     * Rates the screen's text, which closes it; opened again, it no longer asks. With saiEVolta the
     * user first leaves and comes back while the screen asks whether it was rated, and while the
     * vote is sent: the vote is not, and its progress closes.
     */
    private static Activity avaliaUmaVez(Intent tela, boolean saiEVolta) throws Exception {
        // atraso is 500 only when leaving and coming back, so the leave happens while requests are
        // still pending; otherwise it is 0.
        TestSupport.backend().atraso = saiEVolta ? 500 : 0;
        Activity a = launch(tela);
        if (saiEVolta) TestSupport.leaveAndReturn(a);
        TestSupport.waitFor(() -> "content".equals(((SimpleStatefulLayout) a.findViewById(R.id.stateful_layout)).getState()));
        if (saiEVolta) {
            TestSupport.backend().atraso = 500;
            click(a, R.id.imv_like);
            TestSupport.leaveAndReturn(a);
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
        click(a, R.id.imv_like);
        TestSupport.waitFor(a::isFinishing);
        // The same Intent opened again must hide the rating group, which shows that the vote was
        // kept.
        Activity again = launch(tela);
        TestSupport.waitFor(() -> again.findViewById(R.id.group).getVisibility() == View.GONE);
        return again;
    }

    private static void assertTela(Class<? extends Activity> tela, Intent intent) {
        // Compares only the target class name; nothing is launched.
        assertEquals(tela.getName(), intent.getComponent().getClassName());
    }

    /** Birth date, income and FGTS steps, up to the down-payment question. */
    private static Activity ateEntrada(Intent nascimento, String ano, String renda, String fgts) throws Exception {
        Activity a = launch(nascimento);
        type(a, R.id.til_dia, "10");
        type(a, R.id.til_mes, "05");
        type(a, R.id.til_ano, ano);
        a = launch(next(a));
        type(a, R.id.et_renda, renda);
        click(a, R.id.btn_avancar);
        a = launch(next(a));
        // A null fgts answers no; otherwise the answer is yes and the amount is typed on its own
        // screen.
        click(a, fgts == null ? R.id.cv_nao : R.id.cv_sim);
        if (fgts != null) {
            a = launch(next(a));
            type(a, R.id.til_valor, fgts);
            click(a, R.id.btn_avancar);
        }
        // Returns the opened down-payment screen and leaves its answer to the caller.
        return launch(next(a));
    }

    /** As SimuladorEstadoFragment starts a state simulation. */
    private static Intent estado(String uf) {
        Financiamento financiamento = new Financiamento();
        financiamento.uf = uf;
        financiamento.isState = true;
        return new Intent(RuntimeEnvironment.getApplication(), SimulatorNascimentoActivity.class)
                .putExtra(SimulatorBaseActivity.SIMULATOR_PARAM, (Serializable) financiamento)
                .putExtra(SimulatorBaseActivity.SIMULACAO_CAIXA, new SimulacaoCaixa());
    }

    private static Activity launch(Intent intent) throws Exception {
        return TestSupport.launch(intent);
    }

    private static Intent next(Activity activity) throws InterruptedException {
        return TestSupport.next(activity);
    }

    /** Key by key, as the keyboard types. */
    private static void type(Activity activity, int id, String text) {
        View view = activity.findViewById(id);
        EditText field = view instanceof TextInputLayout ? ((TextInputLayout) view).getEditText() : (EditText) view;
        for (char c : text.toCharArray()) {
            // Appending one character at a time runs the field's text watchers once per key, as
            // typing would.
            field.append(String.valueOf(c));
        }
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Runs the work the click posted to the main looper before the caller checks text or the
        // next screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String real(double value) {
        // pt-BR currency format, so the comparisons match the app's money text exactly.
        return NumberFormat.getCurrencyInstance(new Locale("pt", "BR")).format(value);
    }

    /** A document upload passed on as a Parcel keeps the simulation it belongs to. */
    @Test
    public void uploadPassadoAdianteMantemASimulacao() {
        Upload upload = new Upload();
        upload.idSimulacao = 42;
        upload.cpf = "12345678909";
        Parcel parcel = Parcel.obtain();
        upload.writeToParcel(parcel, 0);
        // Rewinds the parcel so reading starts where writing began.
        parcel.setDataPosition(0);
        Upload copia = Upload.CREATOR.createFromParcel(parcel);
        assertEquals(42, copia.idSimulacao);
        assertEquals("12345678909", copia.cpf);
    }
}
