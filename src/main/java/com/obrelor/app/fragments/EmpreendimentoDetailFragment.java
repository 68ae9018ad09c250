/*
 * Shows the details of one development unit, passed in as a Financiamento, and offers ways to
 * contact sales or start a purchase simulation from it. onCreate reads the unit and the simulator
 * flag from the arguments. onViewCreated sizes the photo carousel to the screen. onActivityCreated
 * reads the unit again, from saved state on recreation, then fills the texts, the value cards, the
 * photo carousel, the map, the amenities grid and the plan pager, and links the plan tabs to the
 * pager by hand. Button clicks log an analytics event and then open an activity, push a fragment
 * through mFragmentNavigation, or hand off to the host BaseActivity. Two EventBus subscribers
 * react to events posted elsewhere: a sticky Analytics event shows a bottom sheet, and any Boolean
 * event opens the plan dialog.
 */
package com.obrelor.app.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.RectF;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.obrelor.app.R;
import com.obrelor.app.activities.BaseActivity;
import com.obrelor.app.activities.HomeActivity;
import com.obrelor.app.activities.PurchasersProfileActivity;
import com.obrelor.app.activities.SimulatorIdentificacaoActivity;
import com.obrelor.app.activities.SimulatorSuccessActivity;
import com.obrelor.app.activities.Tour360Activity;
import com.obrelor.app.adapters.CarouselAdapter;
import com.obrelor.app.adapters.EmpreendimentoDetailsGridAdapter;
import com.obrelor.app.adapters.PlantaDecoradoAdapter;
import com.obrelor.app.models.Analytics;
import com.obrelor.app.models.Financiamento;
import com.obrelor.app.models.SimulacaoCaixa;
import com.obrelor.app.models.UnidadeSimulate;
import com.obrelor.app.utils.Constants;
import com.obrelor.app.utils.TrackingAnalyticsUtil;
import com.obrelor.app.utils.events.RedirectSuccessSimulation;

import java.io.Serializable;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EmpreendimentoDetailFragment extends BaseFragment implements OnMapReadyCallback {

    /**
     * Passed as the screen name in every TrackingAnalyticsUtil.send call below.
     */
    public static final String TAG = "EmpreendimentoDetailFragment";
    /**
     * Key for the simulator flag, used in both the arguments bundle and the saved-state bundle.
     */
    private static final String SIMULATOR_KEY = "SIMULATOR_KEY";

    /**
     * Key for the Financiamento parcelable, used in both the arguments bundle and the saved-state
     * bundle.
     */
    public static final String IMMOBILE_KEY = "IMMOBILE_KEY";
    /**
     * Brazilian real currency formatter shared by all instances; printUnit strips the "R$" symbol
     * so the cards show only the amount.
     */
    private final static NumberFormat numberFormat = NumberFormat.getCurrencyInstance(new Locale("pt", "BR"));
    TabLayout decoradoIndicator;
    /**
     * Unit being shown. Most methods dereference it and its empreendimento with no null check, so
     * the fragment must be created with IMMOBILE_KEY in its arguments.
     */
    private Financiamento mUnit;
    @BindView(R.id.name)
    TextView nome;
    @BindView(R.id.address)
    TextView enderecoCompleto;
    @BindView(R.id.locationDescription)
    TextView local;
    @BindView(R.id.minimumIncome)
    TextView rendaMinima;
    /**
     * Shows the unit's subsidio value.
     */
    @BindView(R.id.discount)
    TextView mmv;
    @BindView(R.id.parcel)
    TextView parcelas;
    @BindView(R.id.entree)
    TextView entrada;
    @BindView(R.id.parcelCard)
    CardView parcelCard;
    @BindView(R.id.entreeCard)
    CardView entreeCard;
    @BindView(R.id.minimumIncomeCard)
    CardView minimumIncomeCard;
    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;
    /**
     * Wraps the income, discount, parcel and entry cards; printUnit hides it when the unit has no
     * positive id.
     */
    @BindView(R.id.valuesWrapper)
    ConstraintLayout financiamentoGroup;
    @BindView(R.id.tabPlanta)
    TabLayout tabPlanta;
    @BindView(R.id.vpg_planta)
    ViewPager viewPagerPlanta;
    private PlantaDecoradoAdapter plantaDecoradoAdapter;
    private GoogleMap mMap;
    /**
     * Last plan page chosen, 0 or 1. When the tour tab (2) is tapped, this value is used to put
     * the tab selection back on a real page.
     */
    private int current;
    @BindView(R.id.perfil_compradores)
    LinearLayout perfilCompradores;
    @BindView(R.id.carouselDotPager)
    ViewPager carouselDotPager;
    @BindView(R.id.carouselIndicator)
    TabLayout carouselIndicator;
    /**
     * Non-null only while the Analytics bottom sheet is built or showing; this keeps a second
     * sticky delivery from stacking another sheet.
     */
    BottomSheetDialog mBottomSheetDialog;
    /**
     * True in the simulator flow; the chat-app and online chat contacts then also send the unit's
     * identificador.
     */
    private boolean isSimulador;

    @BindView(R.id.btn_simule_compra)
    Button simularCaixa;

    /**
     * Leaves SIMULATOR_KEY unset, so getBoolean later returns its default false.
     */
    public static EmpreendimentoDetailFragment newInstance(Financiamento networkImmobile) {
        EmpreendimentoDetailFragment fragment = new EmpreendimentoDetailFragment();
        Bundle args = new Bundle();
        args.putParcelable(IMMOBILE_KEY, networkImmobile);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Used when the caller needs to choose whether the screen runs in the simulator flow.
     */
    public static EmpreendimentoDetailFragment newInstance(Financiamento immobile, boolean isSimulador) {
        EmpreendimentoDetailFragment fragment = new EmpreendimentoDetailFragment();
        Bundle args = new Bundle();
        args.putParcelable(IMMOBILE_KEY, immobile);
        args.putBoolean(SIMULATOR_KEY, isSimulador);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds the view's absolute screen rectangle from its on-screen origin plus its measured
     * size. For example, a 100x50 view at (10, 200) gives (10, 200, 110, 250). Before measurement
     * both sizes are 0, so the rectangle collapses to a point.
     */
    public static RectF calculeRectOnScreen(View view) {
        final int[] location = new int[2];
        view.getLocationOnScreen(location);
        return new RectF(
                location[0],
                location[1],
                location[0] + view.getMeasuredWidth(),
                location[1] + view.getMeasuredHeight());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With no arguments, mUnit stays null and onViewCreated fails when it reads
        // mUnit.habilitarSimulacaoCaixa.
        if (getArguments() != null) {
            mUnit = getArguments().getParcelable(IMMOBILE_KEY);
            isSimulador = getArguments().getBoolean(SIMULATOR_KEY);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The carousel fills the screen height, minus the next-section button margin, the action
        // bar and the bottom area. For example, take a 1920 px display, a 60 margin, a 168 action
        // bar and a 168 navigation_height: without simulation the carousel is 1920-60-168-168 =
        // 1524; with simulation it is (int)(1692-152.88) = 1539.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        int nextSectionHeight = getResources().getDimensionPixelSize(R.dimen.next_section_rounded_button_margin);
        int carouselHeight = 0;

        int screenHeight = size.y - nextSectionHeight;

        TypedValue tv = new TypedValue();
        // resolveAttribute returns false when the theme does not define actionBarSize; the action
        // bar height is then not subtracted.
        if (getActivity().getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            int actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
            screenHeight = screenHeight - actionBarHeight;
        }

        if (mUnit.habilitarSimulacaoCaixa) {
            /* o button só fica pelo menos com 91% do tamanho do navigation_height */
            carouselHeight = (int) (screenHeight - getResources().getDimensionPixelSize(R.dimen.navigation_height) * 0.91);
        } else {
            // When simulation is off, the bottom navigation is visible (see showHideMenu), so its
            // whole height is reserved.
            int navigationHeight = getResources().getDimensionPixelSize(R.dimen.navigation_height);
            carouselHeight = screenHeight - navigationHeight;
        }

        // The LayoutParams object is changed in place without setLayoutParams. The first layout
        // pass, which comes after onViewCreated, picks up the new height.
        View photoCarouselContent = getView().findViewById(R.id.photoCarouselContent);
        ViewGroup.LayoutParams params = photoCarouselContent.getLayoutParams();
        params.height = carouselHeight;


        // This code only ever hides the section; it stays visible when the unit has a buyer
        // profile.
        if (!mUnit.temPerfilComprador) {
            perfilCompradores.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // On recreation, the values written in onSaveInstanceState replace the ones from the
        // arguments.
        if (savedInstanceState == null) {
            mUnit = getArguments().getParcelable(IMMOBILE_KEY);
            isSimulador = getArguments().getBoolean(SIMULATOR_KEY);
        } else {
            mUnit = savedInstanceState.getParcelable(IMMOBILE_KEY);
            isSimulador = savedInstanceState.getBoolean(SIMULATOR_KEY);
        }

        // The button starts hidden, and showHideMenu below shows it again only when the unit
        // enables simulation.
        simularCaixa.setVisibility(View.GONE);
        // printUnit also calls configViewPager, so the photo carousel is filled here too.
        // configGridView needs getView(), which is already set at this point in the lifecycle.
        printUnit();
        configMap();
        configGridView();
        showHideMenu();
        configDecoradoPager();
        // tabPlanta is not linked with setupWithViewPager. Its tabs (two plan pages plus the tour)
        // are kept in step with the pager by the two listeners below, and selecting tab 0 also
        // moves the pager to page 0.
        tabPlanta.getTabAt(0).select();
        current = 0;
        viewPagerPlanta.setCurrentItem(current);

        // Mirrors swipes onto the tabs. Only pages 0 and 1 are mirrored, so a pager page at any
        // other index would leave the tab selection unchanged.
        viewPagerPlanta.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0 || position == 1) {
                    current = position;
                    tabPlanta.getTabAt(position).select();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Selecting tab 0 or 1 moves the pager. The pager then calls onPageSelected, which selects
        // the same tab again; that only reaches the empty onTabReselected, so the two listeners do
        // not loop.
        tabPlanta.addOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                switch (tab.getPosition()) {
                    case 0:
                        current = tab.getPosition();
                        viewPagerPlanta.setCurrentItem(current);
                        break;
                    case 1:
                        current = tab.getPosition();
                        viewPagerPlanta.setCurrentItem(current);
                        break;
                    // Tab 2 has no page. Selecting the previous tab again keeps the indicator on a
                    // real page: that fires case 0 or 1 with the page already shown, and then the
                    // tour opens.
                    case 2:
                        tabPlanta.getTabAt(current).select();
                        openTour();
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Logs the development name and opens Tour360Activity with no extras.
     */
    private void goToTour() {
        TrackingAnalyticsUtil.send(getActivity(), TAG, "detail_empreendimento_tour360", mUnit.nomeEmpreendimento);

        Intent intent = new Intent(getActivity(), Tour360Activity.class);
        startActivity(intent);
    }

    /**
     * On Wi-Fi the tour opens at once. On any other connection, or with no active network
     * (networkInfo null), a warning dialog appears first. Only its OK button goes on to the tour;
     * dismissing it any other way cancels the tour.
     */
    private void openTour() {

        boolean isWifi = false;
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI)
            isWifi = true;

        if (isWifi) {
            goToTour();
        } else {

            // The dialog layout is inflated with no parent, and setView then places it in the
            // dialog.
            View viewDialog = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_no_wifi, null);
            AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
            dialog.setView(viewDialog);

            viewDialog.findViewById(R.id.btn_ok_entendi).setOnClickListener(v -> {
                dialog.dismiss();
                goToTour();
            });

            dialog.show();
        }
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_empreendimento_detail;
    }

    /**
     * Runs again on every resume, so coming back to this screen restores the button and bottom
     * navigation state for this unit.
     */
    @Override
    public void onResume() {
        super.onResume();
        showHideMenu();
    }

    /**
     * With simulation enabled, the simulate button is shown and HomeActivity's bottom navigation
     * is hidden; otherwise the navigation is shown. Any other host activity only gets the button
     * change. This method never hides the button; onActivityCreated does that before calling it.
     */
    private void showHideMenu() {

        if (mUnit != null) {
            if (mUnit.habilitarSimulacaoCaixa) {
                simularCaixa.setVisibility(View.VISIBLE);

                if (getActivity() instanceof HomeActivity) {
                    ((HomeActivity) getActivity()).hideBottomNavigation();
                }
            } else if (getActivity() instanceof HomeActivity) {
                ((HomeActivity) getActivity()).showBottomNavigation();
            }
        }
    }

    /**
     * Coordinates of exactly (0, 0) mean there is no location, and the map fragment is faded out.
     * Otherwise the map loads asynchronously and onMapReady places the marker. The layout must
     * contain a SupportMapFragment with id map among this fragment's children.
     */
    private void configMap() {

        FragmentManager childFragmentManager = getChildFragmentManager();
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
        LatLng location = new LatLng(mUnit.empreendimento.latitude, mUnit.empreendimento.longitude);

        if (location.latitude == 0 && location.longitude == 0) {
            childFragmentManager.beginTransaction()
                    .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
                    .hide(mapFragment).commit();
        } else {
            mapFragment.getMapAsync(this);
        }
    }

    /**
     * Collects the enabled amenities in a fixed order and fills the nine layout slots three per
     * row. There are exactly nine amenity flags, so the list never has more entries than there are
     * slots.
     */
    private void configGridView() {
        List<EmpreendimentoDetailsGridAdapter.EmpreendimentoDetailsGrid> items = new ArrayList<>();

        UnidadeSimulate empreendimento = mUnit.empreendimento;

        /*
            o grid view sempre irá ter linhas de 3 items, posso ter 3,6,9 items
            sendo 3 *n tanto para height quanto para por
            primeiro preciso saber qual item eh o mais longo
            depois colocar a width e height de todos dessa "linha" como esse item
        */

        if (empreendimento.churrasqueira) {
            EmpreendimentoDetailsGridAdapter.EmpreendimentoDetailsGrid item = new EmpreendimentoDetailsGridAdapter.EmpreendimentoDetailsGrid();
            item.name = "Churrasqueira";
            item.icon = R.drawable.noun_bbq_1579896;
            items.add(item);
        }

        if (empreendimento.salaoFestas) {
            EmpreendimentoDetailsGridAdapter.EmpreendimentoDetailsGrid item = new EmpreendimentoDetailsGridAdapter.EmpreendimentoDetailsGrid();
            item.name = "Salão de Festas";
            item.icon = R.drawable.noun_party_1662035;
            items.add(item);
        }

        if (empreendimento.pracaJogos) {
            EmpreendimentoDetailsGridAdapter.EmpreendimentoDetailsGrid item = new EmpreendimentoDetailsGridAdapter.EmpreendimentoDetailsGrid();
            item.name = "Praça de Jogos";
            item.icon = R.drawable.noun_chessboard_67618;
            items.add(item);
        }

        if (empreendimento.playground) {
            EmpreendimentoDetailsGridAdapter.EmpreendimentoDetailsGrid item = new EmpreendimentoDetailsGridAdapter.EmpreendimentoDetailsGrid();
            item.name = "Playground";
            item.icon = R.drawable.noun_playground_1369051;
            items.add(item);
        }

        if (empreendimento.fitnessExterno) {
            EmpreendimentoDetailsGridAdapter.EmpreendimentoDetailsGrid item = new EmpreendimentoDetailsGridAdapter.EmpreendimentoDetailsGrid();
            item.name = "Fitness Externo";
            item.icon = R.drawable.noun_fitness_1221704;
            items.add(item);
        }

        if (empreendimento.bicicletario) {
            EmpreendimentoDetailsGridAdapter.EmpreendimentoDetailsGrid item = new EmpreendimentoDetailsGridAdapter.EmpreendimentoDetailsGrid();
            item.name = "Bicicletario";
            item.icon = R.drawable.noun_bicycle_25982;
            items.add(item);
        }

        if (empreendimento.redario) {
            EmpreendimentoDetailsGridAdapter.EmpreendimentoDetailsGrid item = new EmpreendimentoDetailsGridAdapter.EmpreendimentoDetailsGrid();
            item.name = "Redário";
            item.icon = R.drawable.noun_hammock_1291100;
            items.add(item);
        }

        if (empreendimento.hortaPomar) {
            EmpreendimentoDetailsGridAdapter.EmpreendimentoDetailsGrid item = new EmpreendimentoDetailsGridAdapter.EmpreendimentoDetailsGrid();
            item.name = "Horta e Pomar";
            item.icon = R.drawable.noun_garden_1055017;
            items.add(item);
        }

        if (empreendimento.areaConvivencia) {
            EmpreendimentoDetailsGridAdapter.EmpreendimentoDetailsGrid item = new EmpreendimentoDetailsGridAdapter.EmpreendimentoDetailsGrid();
            item.name = "Área de Convivência";
            item.icon = R.drawable.noun_central_park_1626217;
            items.add(item);
        }

        /*
         linha1 -> 0,1,2
         linha2 -> 3,4,5
         linha3 -> 6,7,8
        */
        int[][] itemLayoutIds = {
                {R.id.detail_1, R.id.detailName_1, R.id.detailIcon_1},
                {R.id.detail_2, R.id.detailName_2, R.id.detailIcon_2},
                {R.id.detail_3, R.id.detailName_3, R.id.detailIcon_3},
                {R.id.detail_4, R.id.detailName_4, R.id.detailIcon_4},
                {R.id.detail_5, R.id.detailName_5, R.id.detailIcon_5},
                {R.id.detail_6, R.id.detailName_6, R.id.detailIcon_6},
                {R.id.detail_7, R.id.detailName_7, R.id.detailIcon_7},
                {R.id.detail_8, R.id.detailName_8, R.id.detailIcon_8},
                {R.id.detail_9, R.id.detailName_9, R.id.detailIcon_9}
        };

        // Item i always goes into slot i, so enabled amenities move up to fill the gaps left by
        // disabled ones.
        for (int i = 0; i < items.size(); i++) {

            View detailLayout = getView().findViewById(itemLayoutIds[i][0]);
            detailLayout.setVisibility(View.VISIBLE);

            // print data
            TextView detailName = getView().findViewById(itemLayoutIds[i][1]);
            detailName.setText(items.get(i).name);

            ImageView detailIcon = getView().findViewById(itemLayoutIds[i][2]);
            detailIcon.setImageResource(items.get(i).icon);

            // Integer division gives the row: items 3, 4 and 5 are all in row 1.
            int currentRow = i / 3;
            boolean currentItemIsTheBiggest = true;

            // check for bigger items
            for (int j = 0; j < 3; j++) {

                int rowItemIndex = currentRow * 3 + j;

                // Because the scan breaks as soon as the flag turns false, the flag is always true
                // when this check is reached.
                if (rowItemIndex < items.size() && currentItemIsTheBiggest) {

                    if (items.get(i).name.length() < items.get(rowItemIndex).name.length()) {
                        currentItemIsTheBiggest = false;
                        break;
                    }
                } else {
                    break;
                }
            }

            // The longest name in a row sets the row's height by wrapping its content. Its row
            // neighbours get height 0, so their height is left to the layout.
            if (currentItemIsTheBiggest) { // AUTO SIZE
                detailLayout.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else { // SAME HEIGHT
                detailLayout.getLayoutParams().height = 0;
            }
        }

        // Index of the last row that has items: 4 items gives ceil(1.33) - 1 = 1, 9 give 2, and 0
        // give -1. With no items, every slot below is therefore GONE.
        int rows = (int) Math.ceil(items.size() / 3.0) - 1;

        // Fill the slots after the last item. Those in the last row with items keep their space
        // as invisible zero-height cells. The rest are removed. With 4 items, slots 4 and 5 become
        // invisible and slots 6 to 8 become gone; with 3 items, slots 3 to 8 become gone.
        for (int i = 0; i < 9 - items.size(); i++) {

            // The loop bound keeps items.size() + i below 9, so the lookup stays within the id
            // table.
            View detailLayout = getView().findViewById(itemLayoutIds[items.size() + i][0]);
            int currentRow = (items.size() + i) / 3;

            if (currentRow <= rows) {
                detailLayout.getLayoutParams().height = 0;
                detailLayout.setVisibility(View.INVISIBLE);
            } else {

                detailLayout.setVisibility(View.GONE);
            }
        }
    }

    private void printUnit() {
        Uri.parse(mUnit.empreendimento.smallImage);

        // A positive id means the unit has financing values to show; otherwise the whole value
        // group is GONE.
        if (mUnit.id > 0) {
            financiamentoGroup.setVisibility(View.VISIBLE);

            // Each amount is formatted in Brazilian currency and the "R$" sign is removed, leaving
            // the grouped amount such as 1.800,00 along with whatever spacing the formatter put
            // after the sign.
            rendaMinima.setText(numberFormat.format(mUnit.renda).replace("R$", ""));
            mmv.setText(numberFormat.format(mUnit.subsidio).replace("R$", ""));
            parcelas.setText(numberFormat.format(mUnit.financiamento).replace("R$", ""));
            entrada.setText(numberFormat.format(mUnit.entrada).replace("R$", ""));

            // The visible text length of each card is estimated as value length plus label length.
            // The card with the longest text wraps its content and the other two get height 0.
            // Ties go to income first, then parcels, then entry.
            int minimumIncomeSize = rendaMinima.getText().toString().length() + getString(R.string.renda_m_nima_de).length();
            int parcelsSize = parcelas.getText().toString().length() + getString(R.string.parcelas_a_partir_de).length();
            int entreeSize = entrada.getText().toString().length() + getString(R.string.entrada_a_partir_de).length();

            if (minimumIncomeSize >= parcelsSize && minimumIncomeSize >= entreeSize) {
                minimumIncomeCard.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                parcelCard.getLayoutParams().height = 0;
                entreeCard.getLayoutParams().height = 0;
            } else if (parcelsSize >= minimumIncomeSize && parcelsSize >= entreeSize) {
                parcelCard.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                minimumIncomeCard.getLayoutParams().height = 0;
                entreeCard.getLayoutParams().height = 0;
            } else {
                entreeCard.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                parcelCard.getLayoutParams().height = 0;
                minimumIncomeCard.getLayoutParams().height = 0;
            }
        } else {
            financiamentoGroup.setVisibility(View.GONE);
        }

        // estadoSigla is trimmed here, and a null value is turned into an empty string before it
        // goes into the four-part location text.
        String localizacao = getString(R.string.local_format,
                mUnit.empreendimento.address,
                mUnit.empreendimento.neighborhood,
                mUnit.empreendimento.city,
                mUnit.empreendimento.estadoSigla != null ? mUnit.empreendimento.estadoSigla.trim() : ""
        );
        local.setText(localizacao);
        nome.setText(mUnit.nomeEmpreendimento);

        enderecoCompleto.setText(
                String.format("%s - %s / %s",
                        mUnit.empreendimento.neighborhood,
                        mUnit.empreendimento.city,
                        mUnit.empreendimento.estadoSigla)
        );

        setToolbarTitle(getString(R.string.encontre_o_seu_imvel));
        // The photo carousel is filled here, after the texts.
        configViewPager();
    }

    /**
     * Because the subscription is sticky, an Analytics event posted before this subscriber
     * registers is still delivered when it registers. The event stays on the bus until one of the
     * handlers below removes it, which keeps it from being shown again. The event's own contents
     * are not read; it only serves as the key for removal.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Analytics evento) {
        if (mBottomSheetDialog == null) {
            mBottomSheetDialog = new BottomSheetDialog(getActivity());
            View sheetView = getActivity().getLayoutInflater().inflate(R.layout.simulator_toast, null);
            mBottomSheetDialog.setContentView(sheetView);

            // Covers every way of closing the sheet, such as a swipe or the back button. It clears
            // the sticky event and the field, so a later event can build a new sheet.
            mBottomSheetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    EventBus.getDefault().removeStickyEvent(evento);
                    mBottomSheetDialog = null;
                }
            });

            // Closes the sheet without navigating, and also clears the event and the field
            // directly.
            sheetView.findViewById(R.id.imv_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mBottomSheetDialog.dismiss();
                    EventBus.getDefault().removeStickyEvent(evento);
                    mBottomSheetDialog = null;
                }
            });

            // Tapping the title and tapping the next arrow below both close the sheet and restart
            // the app on the contact page.
            sheetView.findViewById(R.id.tv_toast_title).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mBottomSheetDialog.dismiss();
                    mBottomSheetDialog = null;
                    EventBus.getDefault().removeStickyEvent(evento);

                    redirectContact();
                }
            });

            sheetView.findViewById(R.id.imv_next).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mBottomSheetDialog.dismiss();
                    mBottomSheetDialog = null;
                    EventBus.getDefault().removeStickyEvent(evento);

                    redirectContact();
                }
            });

            // Reaches the Material bottom-sheet container by its library id, gives it horizontal
            // margins and a transparent background, so the inflated layout shows inset from the
            // screen edges.
            View bottomSheetInternal = mBottomSheetDialog.getWindow().findViewById(R.id.design_bottom_sheet);
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) bottomSheetInternal.getLayoutParams();
            params.setMargins(getResources().getDimensionPixelSize(R.dimen.activity_horizontal_margin), 0, getResources().getDimensionPixelSize(R.dimen.activity_horizontal_margin), 0);
            bottomSheetInternal.setLayoutParams(params);
            bottomSheetInternal.setBackgroundResource(android.R.color.transparent);
            bottomSheetInternal.setLayoutParams(params);

            mBottomSheetDialog.show();
        }
    }

    /**
     * Restarts HomeActivity as a new task with the rest of the task cleared, so this screen and
     * anything behind it are removed. The extra tells HomeActivity to open on the CONTACT page.
     */
    private void redirectContact() {
        TrackingAnalyticsUtil.send(getActivity(), TAG, "simulator_toast");

        Intent intentSuccess = new Intent(getActivity(), HomeActivity.class);
        RedirectSuccessSimulation redirectSuccessSimulation = new RedirectSuccessSimulation();
        redirectSuccessSimulation.page = RedirectSuccessSimulation.Page.CONTACT;
        intentSuccess.putExtra("START_PAGE_TAG", redirectSuccessSimulation);
        intentSuccess.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intentSuccess);
    }

    /**
     * Saves the values that onActivityCreated reads back when the fragment is recreated.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(IMMOBILE_KEY, mUnit);
        outState.putBoolean(SIMULATOR_KEY, isSimulador);
    }

    /**
     * Limits zoom to the range 10 to 20. The marker is drawn only once the unit is known.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {

        mMap = googleMap;
        mMap.setMinZoomPreference(10.0f);
        mMap.setMaxZoomPreference(20.0f);
        if (mUnit != null)
            printMarker();
    }

    /**
     * Places the pin and jumps the camera there at zoom 16, within the limits set in onMapReady,
     * with no animation.
     */
    private void printMarker() {
        LatLng location = new LatLng(mUnit.empreendimento.latitude, mUnit.empreendimento.longitude);

        mMap.addMarker(new MarkerOptions()
                .position(location)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_tenda_location)));

        CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(location)
                .zoom(16).build();

        mMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
    }

    /**
     * The carousel always has two pages. If the second image is null or empty, the main image is
     * shown twice, so the indicator still shows two dots. bigImage1Full is parsed as it is,
     * without a check.
     */
    private void configViewPager() {

        List<Uri> urls = new ArrayList<>();

        Uri mainImage = Uri.parse(mUnit.empreendimento.bigImage1Full);
        urls.add(mainImage);

        if (mUnit.empreendimento.bigImage2Full != null && !mUnit.empreendimento.bigImage2Full.isEmpty())
            urls.add(Uri.parse(mUnit.empreendimento.bigImage2Full));
        else
            urls.add(mainImage);

        carouselDotPager.setAdapter(new CarouselAdapter(getActivity(), urls));
        carouselIndicator.setupWithViewPager(carouselDotPager, true);

    }

    private void configDecoradoPager() {
        // The adapter receives this fragment's child fragment manager and the whole unit.
        plantaDecoradoAdapter = new PlantaDecoradoAdapter(getChildFragmentManager(), mUnit);
        viewPagerPlanta.setAdapter(plantaDecoradoAdapter);
    }

    /**
     * The message text is empty outside the simulator flow. Inside it, the text is the protocol
     * label, a space and the unit's identificador. The host activity must be a BaseActivity.
     */
    @OnClick(R.id.whatsapp)
    public void onWhatsapp(View view) {
        TrackingAnalyticsUtil.send(getActivity(), TAG, "contact_whatsapp");

        String text = "";

        if (isSimulador) {
            text = getString(R.string.protocolo_whatsapp) + " " + String.valueOf(mUnit.identificador);
        }

        ((BaseActivity) getActivity()).openWhatsAppConversation(Constants.WHATSAPP_NUMBER, text, isSimulador);
    }

    @OnClick(R.id.messenger)
    public void onMessenger(View view) {
        TrackingAnalyticsUtil.send(getActivity(), TAG, "contact_messenger");
        ((BaseActivity) getActivity()).openMessenger();
    }

    /**
     * Fetches the Firebase instance id asynchronously and opens the online chat when the fetch
     * finishes. If the fetch fails, the chat still opens, with an empty token. In the simulator
     * flow, the unit's identificador is passed as a Long.
     */
    @OnClick(R.id.chat)
    public void onChat(View view) {

        TrackingAnalyticsUtil.send(getActivity(), TAG, "contact_online_chat");

        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(@NonNull Task<InstanceIdResult> task) {
                        String token = "";
                        if (task.isSuccessful()) {
                            token = task.getResult().getToken();
                        }

                        if (isSimulador)
                            ((BaseActivity) getActivity()).openOnlineChat(token, Long.valueOf(mUnit.identificador));
                        else
                            ((BaseActivity) getActivity()).openOnlineChat(token);
                    }
                });

    }

    /**
     * Opens the buyer profiles for this development, identified by its codigoEmpreendimento.
     */
    @OnClick(R.id.verPerfis)
    public void onVerPerfis(View view) {
        TrackingAnalyticsUtil.send(getActivity(), TAG, "detail_empreendimento_purchasers_profile", mUnit.nomeEmpreendimento);

        Intent intent = new Intent(getActivity(), PurchasersProfileActivity.class);
        intent.putExtra("CODIGO_EMPREENDIMENTO_KEY", mUnit.codigoEmpreendimento);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * These contact options replace the screen through the navigation stack that BaseFragment
     * provides.
     */
    @OnClick(R.id.chatEmail)
    public void onAtendimentoEmail(View view) {
        TrackingAnalyticsUtil.send(getActivity(), TAG, "contact_by_email");
        mFragmentNavigation.pushFragment(AtendimentoEmailFragment.newInstance());
    }

    @OnClick(R.id.agende)
    public void onAgende(View view) {
        TrackingAnalyticsUtil.send(getActivity(), TAG, "contact_schedule_call");
        mFragmentNavigation.pushFragment(AgendeLigacaolFragment.newInstance());
    }

    @OnClick(R.id.agendeLoja)
    public void onAgendeLoja(View view) {
        TrackingAnalyticsUtil.send(getActivity(), TAG, "contact_schedule_store");
        mFragmentNavigation.pushFragment(AgendamentoLojaFragment.newInstance());
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in, so the call is never placed
     * without the user confirming.
     */
    @OnClick(R.id.ligue)
    public void onLigue(View view) {
        TrackingAnalyticsUtil.send(getActivity(), TAG, "contact_call_us");
        Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + Constants.TEL_NUMBER));
        callIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(callIntent);
    }

    @OnClick(R.id.btn_simule_compra)
    public void onSimule(View view) {
        simulate();
    }

    /**
     * Scrolls so that the bottom of the photo carousel reaches the top, bringing the first content
     * section into view.
     */
    @OnClick(R.id.btnMore)
    public void scrollToContent(View view) {
        nestedScrollView.smoothScrollTo(0, getView().findViewById(R.id.photoCarouselContent).getBottom());
    }

    /**
     * A tap on a photo of the plan pages (CarouselAdapter, decoradoPager) opens the plans.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Boolean abrirPlantas) {
        // Any Boolean posted on the bus opens the plans; whether the value is true or false does
        // not matter.
        showPropertyPlan();
    }

    /**
     * Removes any earlier fragment tagged "dialog" so only one plan dialog exists. Adding the
     * transaction to the back stack lets Back close the dialog. The raw cast requires plantas to
     * be an ArrayList at runtime.
     */
    private void showPropertyPlan() {
        TrackingAnalyticsUtil.send(getActivity(), TAG, "detail_empreendimento_property_plan");

        FragmentTransaction ft = getFragmentManager().beginTransaction();

        Fragment prev = getFragmentManager().findFragmentByTag("dialog");
        if (prev != null) {
            ft.remove(prev);
        }

        ft.addToBackStack(null);

        PlantaImovelDialogFragment dialogFragment = PlantaImovelDialogFragment.newInstance((ArrayList) mUnit.empreendimento.plantas);

        dialogFragment.show(ft, "dialog");
    }

    /**
     * Starts the simulator identification step with an empty SimulacaoCaixa and the unit, passed
     * as a Serializable, so Financiamento must also implement Serializable. The slide-up animation
     * is set right after startActivity so it applies to that transition.
     */
    private void simulate() {
        TrackingAnalyticsUtil.send(getActivity(), TAG, "simulator_open");
        Intent intent = new Intent(getActivity(), SimulatorIdentificacaoActivity.class);
        intent.putExtra(SimulatorSuccessActivity.SIMULACAO_CAIXA, new SimulacaoCaixa());
        intent.putExtra(SimulatorIdentificacaoActivity.SIMULATOR_PARAM, (Serializable) mUnit);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.slide_up_in, R.anim.slide_up_out);
    }
}
