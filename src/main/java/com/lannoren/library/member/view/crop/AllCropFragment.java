/*
 * Shows the full list of crop varieties held by the CropVarietyManager singleton in a three-column
 * grid and lets the user drill down from a tapped variety. A tap opens a TwoLevelCropFragment
 * dialog with the variety id. When that dialog returns a sub-variety through its callback,
 * goThreeLevelCrops starts ThreeLevelCropActivity for a result and the dialog is dismissed. The
 * twoLevelCropFragment field is shared by the click handler and the callback, which keeps a second
 * dialog from opening while one is visible.
 */
package com.lannoren.library.member.view.crop;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lannoren.android.manager.CropVarietyManager;
import com.lannoren.android.net.common.dto.DTOCropVariety;
import com.lannoren.android.utilities.Navigator;
import com.lannoren.library.member.adapter.SelectedCropAdapter;
import com.lannoren.library.prepayment.R;

/**
 * 全部作物
 */
public class AllCropFragment extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private RecyclerView allCropRecycleView;
    private SelectedCropAdapter selectedCropAdapter;
    private TwoLevelCropFragment twoLevelCropFragment;

    public static AllCropFragment newInstance(String param1, String param2) {
        AllCropFragment fragment = new AllCropFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public AllCropFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_all_crop, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        allCropRecycleView = (RecyclerView) view.findViewById(R.id.allCropRecycleView);

        // Three columns per row, the same span MyCropFragment uses for its grid.
        allCropRecycleView.setLayoutManager(new GridLayoutManager(getActivity(), 3));

        selectedCropAdapter = new SelectedCropAdapter();
        // The data is taken from the manager once, when the view is created; nothing in this
        // fragment reloads it later.
        selectedCropAdapter.setData(CropVarietyManager.getInstance().getDtoCropVarieties());
        selectedCropAdapter.setOnItemClickLineter(onItemClickLineter);
        allCropRecycleView.setAdapter(selectedCropAdapter);
    }

    SelectedCropAdapter.OnItemClickLineter onItemClickLineter = new SelectedCropAdapter.
            OnItemClickLineter() {

        @Override
        public void onItemClick(DTOCropVariety dtoCropVariety, int index) {
            // A second tap is ignored while the earlier dialog is still on screen, so dialogs
            // cannot stack.
            if (twoLevelCropFragment != null && twoLevelCropFragment.isVisible()) {
                return;
            }
            twoLevelCropFragment = new TwoLevelCropFragment();
            Bundle bundle = new Bundle();
            // The dialog receives the tapped variety id under the key "data".
            bundle.putString("data", dtoCropVariety.getId());
            twoLevelCropFragment.setArguments(bundle);
            twoLevelCropFragment.setTwoLevelCropLineter(new TwoLevelCropFragment.TwoLevelCropLineter() {
                @Override
                public void onBackCall(DTOCropVariety dtoCropVariety) {
                    // The callback parameter shadows the tapped variety, so the id and name sent
                    // on are those of the sub-variety the dialog returned. The activity is started
                    // before the dialog is dismissed.
                    goThreeLevelCrops(dtoCropVariety);
                    twoLevelCropFragment.dismissAllowingStateLoss();
                }
            });
            twoLevelCropFragment.show(getFragmentManager(), "twoCrop");
        }

        // Both events are no-ops in this list.
        @Override
        public void onItemDelete(DTOCropVariety dtoCropVariety, int index) {

        }

        @Override
        public void onAddBottonClick() {

        }
    };


    /**
     * Sends id, name as "title" and "from" = "all". MyCropFragment opens the same activity with
     * "my", and its THREECROP constant equals the request code 100 used here.
     */
    private void goThreeLevelCrops(DTOCropVariety dtoCropVariety) {
        Bundle bundle = new Bundle();
        bundle.putString("id", dtoCropVariety.getId());
        bundle.putString("title", dtoCropVariety.getName());
        bundle.putString("from", "all");
        Navigator.getInstance().intentForResult(getActivity(), ThreeLevelCropActivity.class, bundle, 100);
    }
}
