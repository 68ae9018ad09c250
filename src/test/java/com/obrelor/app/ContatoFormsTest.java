/*
 * Robolectric tests that open a development's detail from Home, follow one of its contact buttons
 * into a form, and check both the validation errors and the request body the form posts. The
 * helpers find fields by TextInputLayout id, fill their EditTexts, read their error text, and pick
 * items from list dialogs through Robolectric's AlertDialog shadow. Each test takes the same path:
 * an empty submit, the error messages, valid input, a submit, then the feedback page or
 * confirmation and the recorded request. Cleanup reuses EmpreendimentosTest's fechar, which closes
 * the screens and clears sticky events between tests.
 */
package com.obrelor.app;

import static com.obrelor.app.EmpreendimentosTest.atual;
import static com.obrelor.app.EmpreendimentosTest.clicar;
import static com.obrelor.app.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.obrelor.app.activities.HomeActivity;
import com.obrelor.app.fragments.AgendamentoLojaFragment;
import com.obrelor.app.fragments.AgendeLigacaoFeedbackFragment;
import com.obrelor.app.fragments.AgendeLigacaolFragment;
import com.obrelor.app.fragments.AtendimentoEmailFeedbackFragment;
import com.obrelor.app.fragments.AtendimentoEmailFragment;
import com.obrelor.app.fragments.EmpreendimentoDetailFragment;
import com.obrelor.app.utils.Constants;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The detail's call, e-mail and store-visit forms: what they refuse, and what they send.
 */
@RunWith(RobolectricTestRunner.class)
public class ContatoFormsTest {

    HomeActivity home;
    View form;

    @After
    public void fechar() {
        // A throwaway instance is enough because fechar touches only static state: the main
        // looper, TestSupport's screen list and the default EventBus.
        new EmpreendimentosTest().fechar();
    }

    /** Opens a development's detail and, from its contact target, the form. */
    void abrir(int alvo, Class<?> tipo) throws InterruptedException {
        // Home opens without an intent, and the development at adapter position 0 is the one whose
        // form is tested.
        home = EmpreendimentosTest.abrirHome(null);
        clicar(EmpreendimentosTest.conhecer(home, 0).getView().findViewById(alvo));
        // The wait also needs the fragment's view, because every later lookup goes through form.
        waitFor(() -> tipo.isInstance(atual(home)) && atual(home).getView() != null);
        form = atual(home).getView();
    }

    TextInputLayout campo(int id) {
        // findViewById infers its type from the return type, so an id that names another kind of
        // view throws ClassCastException here.
        return form.findViewById(id);
    }

    void preencher(int id, String texto) {
        campo(id).getEditText().setText(texto);
    }

    String erro(int id) {
        CharSequence erro = campo(id).getError();
        // Null when the layout shows no error, which lets a test assertNull on a field that
        // passed.
        return erro == null ? null : erro.toString();
    }

    /** Picks the item with this text from the list dialog the view opens. */
    void escolher(int id, String item) throws InterruptedException {
        // The dialog from before the click is kept so the wait can tell the newly opened dialog
        // from an older one.
        AlertDialog antes = ShadowAlertDialog.getLatestAlertDialog();
        clicar(form.findViewById(id));
        // The store list comes after a progress dialog, which has no list
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != antes && ShadowAlertDialog.getLatestAlertDialog().getListView() != null);
        List<String> itens = new ArrayList<>();
        for (CharSequence i : shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()) {
            itens.add(i.toString());
        }
        // An item name that is not in the list gives index -1, not a near match.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(itens.indexOf(item));
    }

    String enviado(String path, String marca) {
        // Returns the first recorded body for the path that contains the marker, or null when none
        // does; the marker picks this test's request out of everything recorded for that path.
        for (String body : TestSupport.backend().bodies(path)) {
            if (body.contains(marca)) return body;
        }
        return null;
    }

    @Test
    public void ligacaoRecusaCamposVaziosEAgendada() throws Exception {
        abrir(R.id.agende, AgendeLigacaolFragment.class);
        // Only the number is filled, and with too few digits; it is still expected to be flagged
        // as required, along with the empty name and subject.
        preencher(R.id.til_numero, "1198765");
        clicar(form.findViewById(R.id.btn_concluir_agendamento));
        assertEquals("Campo obrigatório", erro(R.id.til_nome));
        assertEquals("Campo obrigatório", erro(R.id.til_numero));
        assertEquals("Campo obrigatório", erro(R.id.til_assunto));

        preencher(R.id.til_nome, "Ana Ligação");
        preencher(R.id.til_numero, "11987654321");
        escolher(R.id.et_assunto, "Documentação");
        clicar(form.findViewById(R.id.cv_noite));
        // Setting atraso keeps the request pending while leaveAndReturn stops the screen, so the
        // feedback page has to appear after the resume.
        TestSupport.backend().atraso = 500;
        clicar(form.findViewById(R.id.btn_concluir_agendamento));
        // the user leaves while it is sent, and comes back
        TestSupport.leaveAndReturn(home);
        waitFor(() -> atual(home) instanceof AgendeLigacaoFeedbackFragment && atual(home).isResumed());
        String body = enviado("app-v2/labs/solicitacaoContato", "Ana Ligação");
        // The eleven typed digits come back formatted with the area code in parentheses; period 3
        // matches the night card tapped above, and subject 3 matches the chosen subject.
        assertTrue(body, body.contains("\"telefone\":\"(11) 98765-4321\"") && body.contains("\"periodo\":3") && body.contains("\"assunto\":3"));
        // the analytics event carries the period and subject, not who is to be called
        waitFor(() -> enviado("app-v2/labs/tracking", "periodo") != null);
        String evento = enviado("app-v2/labs/tracking", "periodo");
        // The tracking body must hold the event name but neither the name nor the phone digits
        // that were typed.
        assertTrue(evento, evento.contains("CONTACT_SCHEDULE_CALL") && !evento.contains("Ana") && !evento.contains("98765"));
        assertEquals("Entraremos em contato no período da noite, das 18h às 20h.",
                ((TextView) atual(home).getView().findViewById(R.id.tv_agende_ligacao)).getText().toString());
    }

    @Test
    public void emailRecusaCamposVaziosEEmailInvalidoEEnviado() throws Exception {
        abrir(R.id.chatEmail, AtendimentoEmailFragment.class);
        clicar(form.findViewById(R.id.btn_enviar_email));
        assertEquals("Campo obrigatório", erro(R.id.til_nome));
        assertEquals("Campo obrigatório", erro(R.id.til_email));
        assertEquals("Campo obrigatório", erro(R.id.til_mensagem));

        preencher(R.id.til_nome, "Bia Email");
        preencher(R.id.til_email, "bia@");
        preencher(R.id.til_mensagem, "Quero saber das plantas");
        clicar(form.findViewById(R.id.btn_enviar_email));
        assertEquals("E-mail inválido", erro(R.id.til_email));
        // The name is filled now and its earlier error must be gone, so every submit checks every
        // field again.
        assertNull(erro(R.id.til_nome));

        preencher(R.id.til_email, "bia@exemplo.com");
        clicar(form.findViewById(R.id.btn_enviar_email));
        waitFor(() -> atual(home) instanceof AtendimentoEmailFeedbackFragment && atual(home).getView() != null);
        assertTrue(enviado("app-v2/labs/solicitacaoContatoEventual", "Bia Email").contains("\"email\":\"bia@exemplo.com\""));
        clicar(atual(home).getView().findViewById(R.id.btn_ok_entendi_atendimento_email));
        // The feedback page's OK button returns to the detail it came from.
        waitFor(() -> atual(home) instanceof EmpreendimentoDetailFragment);
    }

    @Test
    public void visitaNaLojaRecusaCamposVaziosEEstadoSemLojaEAgendada() throws Exception {
        abrir(R.id.agendeLoja, AgendamentoLojaFragment.class);
        // Tapping the store field before a state is chosen flags the state field, not the store
        // field.
        clicar(form.findViewById(R.id.et_unidade));
        assertEquals("Campo obrigatório", erro(R.id.til_estado));
        clicar(form.findViewById(R.id.btn_concluir_agendamento));
        for (int id : new int[]{R.id.til_nome, R.id.til_numero, R.id.til_email, R.id.til_estado, R.id.til_unidade}) {
            assertEquals("Campo obrigatório", erro(id));
        }
        // The date is shown in a plain TextView, not a TextInputLayout, so its error is read from
        // the view itself.
        assertEquals("Campo obrigatório", ((TextView) form.findViewById(R.id.tv_data)).getError().toString());

        // The label for key BA is taken from the app's own map, so the pick matches whatever that
        // list displays.
        escolher(R.id.et_estado, Constants.ESTADOS_TENDA.get("BA"));
        clicar(form.findViewById(R.id.et_unidade));
        // Store loading finishes asynchronously, so the test waits for the error instead of
        // reading it right after the tap.
        waitFor(() -> "Nenhuma loja neste estado".equals(erro(R.id.til_unidade)));

        preencher(R.id.til_nome, "Caio Loja");
        preencher(R.id.til_numero, "1134567890");
        preencher(R.id.til_email, "caio@exemplo.com");
        escolher(R.id.et_estado, "São Paulo");
        escolher(R.id.et_unidade, "Loja Itaquera");
        clicar(form.findViewById(R.id.cv_data));
        DatePickerDialog data = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so month 4 shows as the fifth month in the
        // confirmation text below.
        data.updateDate(2030, 4, 20);
        clicar(data.getButton(DialogInterface.BUTTON_POSITIVE));
        clicar(form.findViewById(R.id.cv_tarde));
        clicar(form.findViewById(R.id.btn_concluir_agendamento));
        // ProgressDialog extends AlertDialog, so the wait skips it to reach the confirmation
        // dialog.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        AlertDialog confirmacao = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Visita agendada na Loja Itaquera para 20/05/2030, no período da tarde.", shadowOf(confirmacao).getMessage().toString());
        String body = enviado("app-v2/labs/solicitacaoContatoLoja", "Caio Loja");
        // The state is sent as its two-letter code, not the label that was picked, and the phone
        // is formatted from the ten typed digits.
        assertTrue(body, body.contains("\"estado\":\"SP\"") && body.contains("\"loja\":2") && body.contains("\"periodo\":2")
                && body.contains("\"telefone\":\"(11) 3456-7890\""));
        clicar(confirmacao.getButton(DialogInterface.BUTTON_POSITIVE));
        waitFor(() -> atual(home) instanceof EmpreendimentoDetailFragment);
    }
}
