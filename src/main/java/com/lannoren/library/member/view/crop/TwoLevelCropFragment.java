/*
 * Shows a bottom-anchored dialog with a three-column grid of the children of one top-level crop
 * variety. That variety is picked by an id passed in the fragment arguments under KEY_DATA.
 * initData scans the list from CropVarietyManager for the first entry with that id and shows its
 * children. Tapping a child forwards it to the listener set with setTwoLevelCropLineter.
 */
package com.lannoren.library.member.view.crop;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.lannoren.android.manager.CropVarietyManager;
import com.lannoren.android.net.common.dto.DTOCropVariety;
import com.lannoren.android.utilities.DimenUtils;
import com.lannoren.library.member.adapter.TwoLevelCropAdapter;
import com.lannoren.library.prepayment.R;

import java.util.List;

/**
 * 二级作物
 */
public class TwoLevelCropFragment extends DialogFragment implements TwoLevelCropAdapter.TwoOnItemClickLineter {

    /**
     * Argument key holding the id of the parent variety, not a serialized object.
     */
    public static final String KEY_DATA = "data";
    private RecyclerView twoRecyclerView;
    private TwoLevelCropAdapter twoAdapter;
    private TwoLevelCropLineter twoLevelCropLineter;

    /**
     * 设置返回监听
     *
     * @param twoLevelCropLineter
     */
    public void setTwoLevelCropLineter(TwoLevelCropLineter twoLevelCropLineter) {
        this.twoLevelCropLineter = twoLevelCropLineter;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Requested while the view is being created, because window features must be set before
        // the dialog's content is set.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.fragment_two_level_crop_layout, container);
        onInitializeView(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.BOTTOM);
        int[] size = DimenUtils.getScreenSize(getActivity());
        // Full screen width and two thirds of the height, divided first: 1920 gives 640 × 2 =
        // 1280.
        window.setLayout(size[0], size[1] / 3 * 2);
        window.setBackgroundDrawable(new ColorDrawable(0xff000000));
        getDialog().getWindow().getAttributes().windowAnimations = R.style.style_dialog;
    }

    protected void onInitializeView(View view) {
        twoRecyclerView = (RecyclerView) view.findViewById(R.id.two_level_recycler_view);
        twoRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        twoRecyclerView.setAdapter(twoAdapter = new TwoLevelCropAdapter());
        twoAdapter.setTwoOnItemClickLineter(this);
        initData();
    }

    private void initData() {
        // The caller must set arguments containing KEY_DATA before the view is created; null
        // arguments throw here.
        String id = getArguments().getString(KEY_DATA);
        List<DTOCropVariety> cropVarieties = null;
        List<DTOCropVariety> dtoCropVarieties = CropVarietyManager.getInstance().getDtoCropVarieties();
        for (int i = 0; i < dtoCropVarieties.size(); i++) {
            // Stops at the first matching id. An entry with a null id throws. If no entry matches,
            // cropVarieties stays null and null is handed to the adapter.
            if (dtoCropVarieties.get(i).getId().equals(id)) {
                cropVarieties = dtoCropVarieties.get(i).getChildCategories();
                break;
            }
        }
        twoAdapter.setData(cropVarieties);
    }


    @Override
    public void TwoItemClick(DTOCropVariety dtoCropVariety) {
        // No listener set means the tap is ignored.
        if (twoLevelCropLineter != null) {
            twoLevelCropLineter.onBackCall(dtoCropVariety);
        }
    }


    public interface TwoLevelCropLineter {
        void onBackCall(DTOCropVariety twoCropVariety);
    }
}
