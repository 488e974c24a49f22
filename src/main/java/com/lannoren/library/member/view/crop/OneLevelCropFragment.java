/*
 * Shows a bottom-anchored dialog with two linked lists: a one-column list of top-level crop
 * varieties taken from CropVarietyManager, and a two-column grid of the children of the selected
 * variety. Tapping a top-level row moves the select flag to that row and refills the grid. Tapping
 * a grid item passes that child to the listener given to setOneCropLineter. currentPos records
 * which top-level entry carries the select flag, and onDismiss clears that flag on the list from
 * the manager.
 */
package com.lannoren.library.member.view.crop;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.lannoren.android.manager.CropVarietyManager;
import com.lannoren.android.net.common.dto.DTOCropVariety;
import com.lannoren.android.utilities.DimenUtils;
import com.lannoren.library.member.adapter.OneLevelCropAdapter;
import com.lannoren.library.member.adapter.TwoLevelCropAdapter;
import com.lannoren.library.prepayment.R;

import java.util.List;

public class OneLevelCropFragment extends DialogFragment implements
        OneLevelCropAdapter.OneOnItemClickLineter, TwoLevelCropAdapter.TwoOnItemClickLineter {

    private List<DTOCropVariety> dtoCropVarieties;
    private RecyclerView oneRecyclerView;
    private RecyclerView twoRecyclerView;
    private OneLevelCropAdapter oneAdapter;
    private TwoLevelCropAdapter twoAdapter;
    private int currentPos = 0;
    private OneLevelCropLineter oneCropLineter;

    /**
     * The attached Bundle is empty and nothing in this class reads it.
     */
    public static OneLevelCropFragment newInstance() {
        OneLevelCropFragment fragment = new OneLevelCropFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 设置返回监听
     *
     * @param oneCropLineter
     */
    public void setOneCropLineter(OneLevelCropLineter oneCropLineter) {
        // May stay null; TwoItemClick checks for that before calling it.
        this.oneCropLineter = oneCropLineter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Requested while the view is being created, because window features must be set before
        // the dialog's content is set.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.fragment_one_level_crop_layout, container);
        onInitializeView(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.BOTTOM);
        int[] size = DimenUtils.getScreenSize(getActivity());
        // Width is the full screen width; height is two thirds of the screen height, divided
        // first. For example, 1920 / 3 = 640, times 2 gives 1280. With 1921 the remainder is
        // dropped and the height is still 1280.
        window.setLayout(size[0], size[1] / 3 * 2);
        window.setBackgroundDrawable(new ColorDrawable(0xff000000));
        getDialog().getWindow().getAttributes().windowAnimations = R.style.style_dialog;
    }

    protected void onInitializeView(View view) {
        oneRecyclerView = (RecyclerView) view.findViewById(R.id.one_level_recycler_view);
        twoRecyclerView = (RecyclerView) view.findViewById(R.id.two_level_recycler_view);
        oneRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        oneRecyclerView.setAdapter(oneAdapter = new OneLevelCropAdapter());
        twoRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        twoRecyclerView.setAdapter(twoAdapter = new TwoLevelCropAdapter());
        oneAdapter.setOneOnItemClickLineter(this);
        twoAdapter.setTwoOnItemClickLineter(this);
        // Runs after both adapters and their listeners exist, because initData fills both
        // adapters.
        initData();
    }

    private void initData() {
        dtoCropVarieties = CropVarietyManager.getInstance().getDtoCropVarieties();
        // On the first show currentPos is 0, so the first variety is marked selected. An empty
        // list from the manager throws here.
        dtoCropVarieties.get(currentPos).setSelect(true);
        oneAdapter.setData(dtoCropVarieties);
        twoAdapter.setData(dtoCropVarieties.get(currentPos).getChildCategories());
    }

    @Override
    public void TwoItemClick(DTOCropVariety dtoCropVariety) {
        if (oneCropLineter != null)
            oneCropLineter.onBackCall(dtoCropVariety);
    }

    @Override
    public void OneItemClick(DTOCropVariety dtoCropVariety, int position) {
        // Re-tapping the current row does nothing. For example, with currentPos 0 and a tap at 2:
        // entry 0 is cleared, entry 2 is set, the list is reloaded, the grid shows entry 2's
        // children, and currentPos becomes 2.
        if (currentPos != position) {
            dtoCropVarieties.get(currentPos).setSelect(false);
            dtoCropVarieties.get(position).setSelect(true);
            oneAdapter.setData(dtoCropVarieties);
            twoAdapter.setData(dtoCropVariety.getChildCategories());
            currentPos = position;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        // Clears only the flag. currentPos keeps its value, so a later initData on this instance
        // marks the same entry again.
        dtoCropVarieties.get(currentPos).setSelect(false);
    }

    /**
     * Receives the second-level variety the user tapped in the grid.
     */
    public interface OneLevelCropLineter {
        void onBackCall(DTOCropVariety dtoCropVariety);
    }
}
