/*
 * Shows one page of the introductory tour. newInstance stores the page index in the arguments.
 * onCreateView lets BaseFragment inflate the layout from getLayout, then fills the bound image,
 * title and description for the matching TourAdapter page. The bound fields are used right after
 * super.onCreateView, so they must be bound by the time it returns.
 */
package com.obrelor.app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.obrelor.app.R;
import com.obrelor.app.adapters.TourAdapter;

public class TourFragment extends BaseFragment {

    /**
     * Argument key for the page index.
     */
    private static final String CURRENT_PAGE = "CURRENT_PAGE";
    @BindView(R.id.tv_tour_title)
    TextView tourTitle;
    @BindView(R.id.tv_tour_description)
    TextView tourDescription;
    @BindView(R.id.imv_tour)
    ImageView tourImage;

    public static TourFragment newInstance(int position) {
        TourFragment tourFragment = new TourFragment();
        Bundle arguments = new Bundle();
        arguments.putInt(CURRENT_PAGE, position);
        tourFragment.setArguments(arguments);
        return tourFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // getArguments is non-null only when the fragment was built through newInstance.
        int page = getArguments().getInt(CURRENT_PAGE);
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Example: newInstance(TourAdapter.TOUR_SECOND) shows img_tour_second with the
        // busca_inteligente title. An index matching no constant leaves the layout's own contents.
        if (page == TourAdapter.TOUR_FIRST) {
            tourImage.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.img_tour_first));
            tourTitle.setText(R.string.atendimento_online);
            tourDescription.setText(R.string.msg_tour_first);
        }
        if (page == TourAdapter.TOUR_SECOND) {
            tourImage.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.img_tour_second));
            tourTitle.setText(R.string.busca_inteligente);
            tourDescription.setText(R.string.msg_tour_second);
        }
        if (page == TourAdapter.TOUR_THIRD) {
            tourImage.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.icon_joia_white_big));
            tourTitle.setText(R.string.simulador_de_compra);
            tourDescription.setText(R.string.msg_tour_third);
        }
        return view;
    }

    @Override
    public int getLayout() {
        // Layout that BaseFragment inflates in onCreateView.
        return R.layout.fragment_tour;
    }
}
