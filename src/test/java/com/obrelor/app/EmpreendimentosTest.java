/*
 * Robolectric tests that drive HomeActivity as a user would: they type a search, tap a
 * development's button, go back, and read what the list, the detail, the dialogs and the started
 * intents show. Where the app sends data, they also check the request bodies the backend recorded.
 * The static helpers are shared with ContatoFormsTest. Every wait goes through
 * TestSupport.waitFor, which runs the main looper until its condition holds, so posts and network
 * callbacks land before the assertions. After each test, fechar closes the launched screens and
 * clears sticky events, so no page or event carries over to the next test.
 */
package com.obrelor.app;

import static com.obrelor.app.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.tabs.TabLayout;
import com.obrelor.app.activities.HomeActivity;
import com.obrelor.app.activities.PurchasersProfileActivity;
import com.obrelor.app.activities.Tour360Activity;
import com.obrelor.app.adapters.UnidadeSimulateAdapter;
import com.obrelor.app.fragments.ContatoFragment;
import com.obrelor.app.fragments.EmpreendimentoDetailFragment;
import com.obrelor.app.fragments.EmpreendimentoSearchFragment;
import com.obrelor.app.fragments.HomeFragment;
import com.obrelor.app.fragments.PlantaImovelDialogFragment;
import com.obrelor.app.models.Analytics;
import com.obrelor.app.models.Financiamento;
import com.obrelor.app.models.UnidadeSimulate;
import com.obrelor.app.utils.Constants;
import com.obrelor.app.utils.PreferencesUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Home's search and a development's detail, driven as a user would, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class EmpreendimentosTest {

    HomeActivity home;

    static HomeActivity abrirHome(Intent intent) {
        // Called first so the server is listening before the activity makes its first request.
        TestSupport.backend();
        return TestSupport.launch(HomeActivity.class, intent);
    }

    static Fragment atual(HomeActivity home) {
        // The fragment now in the container, or null before any has been added.
        return home.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Taps "Quero conhecer" on the listed development at adapter position, and waits for its detail. */
    public static EmpreendimentoDetailFragment conhecer(HomeActivity home, int posicao) throws InterruptedException {
        RecyclerView lista = atual(home).getView().findViewById(R.id.rev_unidades);
        // The list fills asynchronously; after scrolling, a second wait is needed because a holder
        // exists only for a row that has been laid out.
        waitFor(() -> lista.getAdapter().getItemCount() > posicao);
        lista.scrollToPosition(posicao);
        waitFor(() -> lista.findViewHolderForAdapterPosition(posicao) != null);
        lista.findViewHolderForAdapterPosition(posicao).itemView.findViewById(R.id.btn_detail).performClick();
        waitFor(() -> atual(home) instanceof EmpreendimentoDetailFragment && atual(home).getView() != null);
        return (EmpreendimentoDetailFragment) atual(home);
    }

    static void clicar(View view) throws InterruptedException {
        view.performClick();
        // A condition that is already true still idles the main looper once, so the work the click
        // posted runs before the caller continues.
        waitFor(() -> true);
    }

    /** Closes what a test opened, so its pages leave the event bus. */
    @After
    public void fechar() {
        shadowOf(Looper.getMainLooper()).idle();
        TestSupport.closeAll();
        // Sticky events outlive activities; without this, a sticky post from one test would reach
        // the next test's screens when they register.
        EventBus.getDefault().removeAllStickyEvents();
    }

    EmpreendimentoSearchFragment buscar(String texto) throws InterruptedException {
        home = abrirHome(null);
        EditText busca = home.findViewById(R.id.edt_search);
        busca.setText(texto);
        // The keyboard's done action is what starts the search, so it is sent directly on the
        // field.
        busca.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // Both the fragment and its adapter must exist before nomes can read the data set.
        waitFor(() -> atual(home) instanceof EmpreendimentoSearchFragment
                && ((RecyclerView) atual(home).getView().findViewById(R.id.rev_unidades)).getAdapter() != null);
        return (EmpreendimentoSearchFragment) atual(home);
    }

    static List<String> nomes(Fragment fragment) {
        List<String> nomes = new ArrayList<>();
        RecyclerView lista = fragment.getView().findViewById(R.id.rev_unidades);
        for (Financiamento f : ((UnidadeSimulateAdapter) lista.getAdapter()).getDataSet()) {
            nomes.add(f.nomeEmpreendimento);
        }
        return nomes;
    }

    @Test
    public void buscaListaOsEmpreendimentosDoLocalEAbreUm() throws Exception {
        // City and state abbreviation: matched across the fields
        EmpreendimentoSearchFragment busca = buscar("rio de janeiro rj");
        assertEquals(Arrays.asList("Residencial Campo Grande", "Residencial Bangu", "Residencial Méier"), nomes(busca));
        // The query reaches the backend exactly as typed, lowercase included.
        assertTrue(TestSupport.backend().bodies("app-v2/labs/empreendimentos").stream().anyMatch(b -> b.contains("\"busca\":\"rio de janeiro rj\"")));

        // Adapter position 2 opens the second development, because the search list has a header at
        // position 0.
        EmpreendimentoDetailFragment detalhe = conhecer(home, 2);
        assertEquals("Residencial Bangu", ((TextView) detalhe.getView().findViewById(R.id.name)).getText().toString());
        home.onBackPressed();
        waitFor(() -> atual(home) instanceof EmpreendimentoSearchFragment && atual(home).getView() != null);
        // After going back the list still has three developments, so returning neither reloads nor
        // duplicates them.
        assertEquals(3, nomes(atual(home)).size());
        // The detail's plan pages went with it
        assertEquals(1, home.getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void buscaMostraPrimeiroOEstadoDoUsuario() throws Exception {
        // Setting USER_STATE before the search makes that state's developments come first, under a
        // header that names the state.
        PreferencesUtil.setStringPreference(RuntimeEnvironment.getApplication(), Constants.USER_STATE, "MG");
        RecyclerView lista = buscar("residencial ba").getView().findViewById(R.id.rev_unidades);
        assertEquals(Arrays.asList("Residencial Barreiro", "Residencial Bangu"), nomes(atual(home)));
        waitFor(() -> lista.findViewHolderForAdapterPosition(0) != null);
        assertEquals("Imóveis encontrados em Minas Gerais", ((TextView) lista.findViewHolderForAdapterPosition(0).itemView).getText().toString());
        // Position 2 is the first row from another state (0 is the header, 1 Barreiro, 2 Bangu),
        // and its label marks the change.
        lista.scrollToPosition(2);
        waitFor(() -> lista.findViewHolderForAdapterPosition(2) != null);
        TextView rotulo = lista.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tv_label);
        assertTrue(rotulo.isShown());
        assertEquals("Imóveis encontrados em outros estados", rotulo.getText().toString());
    }

    @Test
    public void buscaSemResultadoDizQueNadaFoiEncontradoEMostraOutros() throws Exception {
        EmpreendimentoSearchFragment busca = buscar("Xyzzy");
        RecyclerView lista = busca.getView().findViewById(R.id.rev_unidades);
        waitFor(() -> lista.findViewHolderForAdapterPosition(0) != null);
        View cabecalho = lista.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Confira outros imóveis Obrelor", ((TextView) cabecalho.findViewById(R.id.tv_confira)).getText().toString());
        // The header's first child holds the no-results text; the header as a whole also offers
        // other developments.
        assertTrue(((TextView) ((LinearLayout) cabecalho).getChildAt(0)).getText().toString().startsWith("Nenhum imóvel encontrado"));
        // Ten other developments are listed in place of search results.
        assertEquals(10, nomes(busca).size());
    }

    @Test
    public void buscaEmBrancoNaoSaiDaHome() throws Exception {
        home = abrirHome(null);
        EditText busca = home.findViewById(R.id.edt_search);
        // Input with only spaces does not search: the field is emptied, the hint is set, and
        // HomeFragment stays in place.
        busca.setText("   ");
        busca.onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitFor(() -> true);
        assertTrue(atual(home) instanceof HomeFragment);
        assertEquals("", busca.getText().toString());
        assertEquals("Digite um local para fazer a busca", busca.getHint().toString());
    }

    @Test
    public void detalheMostraDadosComodidadesFotosMapaPlantasTourEPerfil() throws Exception {
        home = abrirHome(null);
        // Residencial Itaquera: six amenities, so the third row of slots goes
        View detalhe = conhecer(home, 1).getView();
        assertEquals("Itaquera - São Paulo / SP", ((TextView) detalhe.findViewById(R.id.address)).getText().toString());
        assertEquals("Rua 2 de Maio, 101, Itaquera, São Paulo - SP", ((TextView) detalhe.findViewById(R.id.locationDescription)).getText().toString());
        assertTrue(((TextView) detalhe.findViewById(R.id.minimumIncome)).getText().toString().contains("1.950,00"));
        assertEquals("Churrasqueira", ((TextView) detalhe.findViewById(R.id.detailName_1)).getText().toString());
        assertEquals("Área de Convivência", ((TextView) detalhe.findViewById(R.id.detailName_6)).getText().toString());
        // Slot 7 would start the third row, so hiding it is how the six amenities show up on
        // screen.
        assertEquals(View.GONE, detalhe.findViewById(R.id.detail_7).getVisibility());
        assertEquals(2, ((ViewPager) detalhe.findViewById(R.id.carouselDotPager)).getAdapter().getCount());

        EmpreendimentoDetailFragment fragment = (EmpreendimentoDetailFragment) atual(home);
        SupportMapFragment mapa = (SupportMapFragment) fragment.getChildFragmentManager().findFragmentById(R.id.map);
        GoogleMap[] pronto = new GoogleMap[1];
        // getMapAsync calls back later, so a one-element array captures the map from inside the
        // lambda, and the wait also needs a camera position before zoom is read.
        mapa.getMapAsync(map -> pronto[0] = map);
        waitFor(() -> pronto[0] != null && pronto[0].getCameraPosition() != null);
        // A delta of 0 makes the comparison of the coordinates exact.
        assertEquals(-23.54, pronto[0].getMarkers().get(0).getPosition().latitude, 0);
        assertEquals(16f, pronto[0].getCameraPosition().zoom, 0);

        // Plans: a tap on a plan opens them full screen, paged with the counter
        ViewPager plantas = detalhe.findViewById(R.id.vpg_planta).findViewById(R.id.decoradoPager);
        waitFor(() -> plantas.getChildCount() > 0);
        clicar(plantas.getChildAt(0).findViewById(R.id.photo));
        // The plans dialog is found by the tag "dialog", which is the tag it was shown with.
        waitFor(() -> home.getSupportFragmentManager().findFragmentByTag("dialog") != null);
        View dialogo = ((PlantaImovelDialogFragment) home.getSupportFragmentManager().findFragmentByTag("dialog")).getView();
        TextView contador = dialogo.findViewById(R.id.pagerPositionCount);
        assertEquals("1/2", contador.getText().toString());
        clicar(dialogo.findViewById(R.id.goNext));
        assertEquals("2/2", contador.getText().toString());
        clicar(dialogo.findViewById(R.id.goPrevious));
        assertEquals("1/2", contador.getText().toString());
        clicar(dialogo.findViewById(R.id.closeButton));
        assertTrue(atual(home) instanceof EmpreendimentoDetailFragment);

        // Tour: not on Wi-Fi, the warning first
        ((TabLayout) detalhe.findViewById(R.id.tabPlanta)).getTabAt(2).select();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // While the warning shows, the selected tab goes back to the first one.
        assertEquals(0, ((TabLayout) detalhe.findViewById(R.id.tabPlanta)).getSelectedTabPosition());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok_entendi).performClick();
        // getNextStartedActivity removes the intent it returns, so later calls see only activities
        // started after it.
        Intent tour = shadowOf(home).getNextStartedActivity();
        assertEquals(Tour360Activity.class.getName(), tour.getComponent().getClassName());
        // The intent is launched through TestSupport, which stops home under it, as Android would.
        Tour360Activity tour360 = TestSupport.launch(Tour360Activity.class, tour);
        assertEquals(tour360.getString(R.string.tour_360_url), shadowOf((WebView) tour360.findViewById(R.id.wv_tour)).getLastLoadedUrl());

        // Buyer profile, summed up by the backend from the development's buyers
        clicar(detalhe.findViewById(R.id.verPerfis));
        Intent perfil = shadowOf(home).getNextStartedActivity();
        // The development's code travels to the profile screen as a string extra.
        assertEquals("SP02", perfil.getStringExtra("CODIGO_EMPREENDIMENTO_KEY"));
        PurchasersProfileActivity compradores = TestSupport.launch(PurchasersProfileActivity.class, perfil);
        LinearLayout linhas = compradores.findViewById(R.id.ll_perfil);
        waitFor(() -> linhas.getChildCount() > 0);
        assertEquals("Compradores: 3", ((TextView) linhas.getChildAt(0)).getText().toString());
        assertEquals("Homens: 33%", ((TextView) linhas.getChildAt(1)).getText().toString());
    }

    @Test
    public void canaisDeContatoAbremSeusEnderecos() throws Exception {
        home = abrirHome(null);
        View detalhe = conhecer(home, 0).getView();
        clicar(detalhe.findViewById(R.id.whatsapp));
        // Each channel is checked by the data of the intent it starts, and each tap's intent is
        // taken before the next tap.
        assertTrue(shadowOf(home).getNextStartedActivity().getDataString().startsWith("https://api.whatsapp.com/send?phone=5500000000000&text="));
        clicar(detalhe.findViewById(R.id.messenger));
        assertEquals("https://m.me/YOUR_MESSENGER_PAGE_ID", shadowOf(home).getNextStartedActivity().getDataString());
        clicar(detalhe.findViewById(R.id.ligue));
        Intent ligue = shadowOf(home).getNextStartedActivity();
        // ACTION_DIAL only opens the dialer with the number filled in and needs no call
        // permission.
        assertEquals(Intent.ACTION_DIAL, ligue.getAction());
        assertEquals(Uri.parse("tel:0000-0000"), ligue.getData());
        clicar(detalhe.findViewById(R.id.chat));
        // The chat intent is started asynchronously, so the test peeks until it exists and only
        // then takes it.
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        assertTrue(shadowOf(home).getNextStartedActivity().getDataString().startsWith("http://127.0.0.1:8088/api/chat?token="));
    }

    @Test
    public void depoisDaSimulacaoOfereceOContatoQueLevaAPaginaDeContato() throws Exception {
        home = abrirHome(null);
        conhecer(home, 0);
        // What SimulatorSuccessActivity's back posts
        EventBus.getDefault().postSticky(new Analytics());
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof BottomSheetDialog);
        Dialog folha = ShadowDialog.getLatestDialog();
        assertTrue(folha.isShowing());
        folha.findViewById(R.id.tv_toast_title).performClick();
        Intent contato = shadowOf(home).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), contato.getComponent().getClassName());
        // Launching the new intent stops the first home under it, leaving only the new one to
        // handle the contact page.
        HomeActivity nova = abrirHome(contato);
        waitFor(() -> atual(nova) instanceof ContatoFragment);
    }

    static List<String> avisos(RecyclerView.Adapter<?> adapter) {
        List<String> avisos = new ArrayList<>();
        // Only insertions and removals are recorded, as "+start" and "-start"; counts and other
        // notifications are dropped, and the returned list keeps filling as the adapter notifies.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int inicio, int quantos) {
                avisos.add("+" + inicio);
            }

            @Override
            public void onItemRangeRemoved(int inicio, int quantos) {
                avisos.add("-" + inicio);
            }
        });
        return avisos;
    }

    @Test
    public void listaAvisaAsMudancasNasPosicoesDoAdapter() throws Exception {
        // The next page of a search: its loading row comes and goes after the header and ten developments
        RecyclerView lista = buscar("Xyzzy").getView().findViewById(R.id.rev_unidades);
        UnidadeSimulateAdapter busca = (UnidadeSimulateAdapter) lista.getAdapter();
        List<String> avisos = avisos(busca);
        // One large scroll reaches the end of the list and triggers loading of the next page.
        lista.scrollBy(0, 100000);
        waitFor(() -> busca.getDataSet().size() > 11);
        assertEquals(Arrays.asList("+11", "-11"), avisos);

        // Without a header the first item of an empty list is at 0; with one, an item put on top is at 1
        UnidadeSimulateAdapter nova = new UnidadeSimulateAdapter(home, null, new ArrayList<>());
        avisos = avisos(nova);
        nova.addItem(new Financiamento());
        nova.setWithHeader(true);
        nova.addItemTop(new Financiamento());
        assertEquals(Arrays.asList("+0", "+1"), avisos);
    }

    static RecyclerView.ViewHolder ligar(UnidadeSimulateAdapter adapter, RecyclerView.ViewHolder holder, int posicao) {
        // Creates a holder of the matching view type when none is given; passing one in rebinds
        // it, as a RecyclerView does when it reuses a row.
        if (holder == null) {
            holder = adapter.createViewHolder(adapter.getRecyclerView(), adapter.getItemViewType(posicao));
        }
        adapter.bindViewHolder(holder, posicao);
        return holder;
    }

    @Test
    public void linhasSemEmpreendimentoOuSemEstadoNaoQuebramNemAbremOutro() throws Exception {
        home = abrirHome(null);
        RecyclerView lista = home.findViewById(R.id.rev_unidades);
        waitFor(() -> lista.getAdapter().getItemCount() > 0);
        Financiamento semEmpreendimento = new Financiamento();
        Financiamento semEstado = new Financiamento();
        semEstado.empreendimento = new UnidadeSimulate();
        // The rows are one with no empreendimento, one whose empreendimento has no state, and a
        // complete one taken from home's list.
        List<Financiamento> dados = new ArrayList<>(Arrays.asList(semEmpreendimento, semEstado,
                ((UnidadeSimulateAdapter) lista.getAdapter()).getDataSet().get(0)));
        UnidadeSimulateAdapter adapter = new UnidadeSimulateAdapter(home, lista, dados);
        adapter.setWithHeader(true);
        adapter.setShowLabel(true);
        adapter.setEstado("SP");

        assertEquals("Sua lista de imóveis encontrados", ((TextView) ligar(adapter, null, 0).itemView).getText().toString());
        ligar(adapter, null, 2);
        // A holder first bound to the complete development at position 3 is rebound to the row at
        // position 1, which has no empreendimento, so a tap must not open what the earlier bind
        // left behind.
        RecyclerView.ViewHolder reusada = ligar(adapter, ligar(adapter, null, 3), 1);
        clicar(reusada.itemView.findViewById(R.id.btn_detail));
        assertTrue(atual(home) instanceof HomeFragment);

        dados.clear();
        // With the data emptied, the header still binds on its own without touching any data row.
        assertEquals("Sua lista de imóveis encontrados", ((TextView) ligar(adapter, null, 0).itemView).getText().toString());
    }
}
