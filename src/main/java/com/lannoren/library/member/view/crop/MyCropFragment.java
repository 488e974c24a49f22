/*
 * Manages the store's own crop list. It fetches the list through PrePaymentRestApi and shows it in
 * a three-column grid, followed by a trailing entry whose id is "-99". It also lets the user add,
 * delete and open crops. dataSource is the one list shared by the adapter and every change to it.
 * Each insert goes at size() - 1 to keep the trailing entry last, and each change calls
 * resizeLayout so the host AddMyCropsActivity can resize to the new row count. Adding goes through
 * a OneLevelCropFragment dialog and a merge request, and deleting goes through a confirmation
 * dialog and a delete request.
 */
package com.lannoren.library.member.view.crop;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lannoren.android.core.BaseFragment;
import com.lannoren.android.core.NDBApplication;
import com.lannoren.android.dto.DTOStoreBaseCrop;
import com.lannoren.android.net.RequestCallback;
import com.lannoren.android.net.common.dto.DTOCropVariety;
import com.lannoren.android.utilities.CollectionUtil;
import com.lannoren.android.utilities.Navigator;
import com.lannoren.android.utilities.ToastUtil;
import com.lannoren.android.utilities.Trace;
import com.lannoren.android.widget.CustomDialog;
import com.lannoren.dialog.GeneralDialog;
import com.lannoren.dialog.listener.OnClickListener;
import com.lannoren.library.member.adapter.SelectedCropAdapter;
import com.lannoren.library.member.view.AddMyCropsActivity;
import com.lannoren.library.prepayment.R;
import com.lannoren.library.rest.PrePaymentRestApi;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 我的作物
 */
public class MyCropFragment extends BaseFragment {

    /**
     * Request code for ThreeLevelCropActivity; AllCropFragment passes the literal 100 for the same
     * screen.
     */
    public static final int THREECROP = 100;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Backs the adapter. A successful fetch puts the "-99" entry last, and addCrop and
     * refreshCrops insert before it.
     */
    private List<DTOCropVariety> dataSource = new ArrayList<>();
    private String mParam1;
    private String mParam2;
    private FrameLayout deleteLayout;
    private RecyclerView myCropRecycleView;
    private SelectedCropAdapter selectedCropAdapter;
    OneLevelCropFragment oneLevelCropFragment;
    /**
     * When true, tapping a crop opens nothing. It is set through setDontNeedEditCrop.
     */
    private boolean isDontNeedEditCrop;

    public static MyCropFragment newInstance(String param1, String param2) {
        MyCropFragment fragment = new MyCropFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int inflateContentView() {
        return R.layout.fragment_my_crop;
    }

    @Override
    protected void attachAbsInHeritedView(LayoutInflater inflater, ViewGroup container, View inFlatedView) {
        super.attachAbsInHeritedView(inflater, container, inFlatedView);
        deleteLayout = (FrameLayout) inFlatedView.findViewById(R.id.deleteLayout);
        myCropRecycleView = (RecyclerView) inFlatedView.findViewById(R.id.myCropRecycleView);

        deleteLayout.setOnClickListener(deleteListener);

        myCropRecycleView.setLayoutManager(new GridLayoutManager(getActivity(), 3));

        // The adapter is attached to the RecyclerView only when a fetch succeeds, so the grid
        // stays empty until then.
        selectedCropAdapter = new SelectedCropAdapter();
    }

    @Override
    protected void onInitializeView() {
        //初始化我的作物
        fetchMyCrops();
    }

    private void fetchMyCrops() {
        // The store id comes from the application config.
        PrePaymentRestApi.get().findStoreBaseCrop(NDBApplication.getApplication()
                .getApplicationConfig().getStoreId(),
                new RequestCallback<DTOCropVariety[]>() {
                    @Override
                    public void onSuccess(Object tag, DTOCropVariety[] dto) {
                        // Skips all updates if the fragment has left its activity before the
                        // response arrives.
                        if (getActivity() != null) {
                            DTOCropVariety addItem = new DTOCropVariety();
                            addItem.setId("-99");
                            // An empty or missing result still produces a one-element list that
                            // holds only the trailing entry.
                            if (!CollectionUtil.isValidate(dto)) {
                                dataSource.clear();
                                dataSource.add(addItem);
                            } else { //数据已处理
                                dataSource.clear();
                                dataSource.addAll(Arrays.asList(dto));
                                dataSource.add(addItem);
                            }

                            selectedCropAdapter.setData(dataSource);
                            // Each successful fetch re-attaches the adapter and its click
                            // listener.
                            myCropRecycleView.setAdapter(selectedCropAdapter);

                            selectedCropAdapter.setOnItemClickLineter(onItemClickLineter);
                            resizeLayout(dataSource.size());
                        }
                    }

                    @Override
                    public void onResponseError(int code, String message) {
                        ToastUtil.showToast(getActivity(), message);
                    }
                });
    }

    private void showDeleteImage() {
        // Toggles delete mode and redraws every cell, so the delete icons appear or disappear
        // together.
        selectedCropAdapter.setShowDelete(selectedCropAdapter.isShowDelete() ? false : true);
        selectedCropAdapter.notifyDataSetChanged();
    }

    View.OnClickListener deleteListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            showDeleteImage();
        }
    };

    SelectedCropAdapter.OnItemClickLineter onItemClickLineter = new SelectedCropAdapter
            .OnItemClickLineter() {

        @Override
        public void onItemClick(DTOCropVariety dtoCropVariety, int index) {
            //编辑状态 点击无事件 并且是否需要编辑三级作物分类
            if (!selectedCropAdapter.isShowDelete() && !isDontNeedEditCrop) {
                Bundle bundle = new Bundle();
                bundle.putString("id", dtoCropVariety.getId());
                bundle.putString("title", dtoCropVariety.getName());
                bundle.putString("from", "my");
                Navigator.getInstance().intentForResult(getActivity(), ThreeLevelCropActivity.class, bundle, THREECROP);
            }
        }

        @Override
        public void onItemDelete(DTOCropVariety dtoCropVariety, int index) {
            createDialog(dtoCropVariety);
        }

        @Override
        public void onAddBottonClick() {
            oneLevelCropFragment = new OneLevelCropFragment();
            oneLevelCropFragment.setOneCropLineter(new OneLevelCropFragment.OneLevelCropLineter() {
                @Override
                public void onBackCall(DTOCropVariety dtoCropVariety) {
                    if (dtoCropVariety != null) {
                        // The count includes the trailing entry. With 20 crops the size is 21, so
                        // the add is refused; with 19 crops the size is 20, so the add goes
                        // through and makes 20. A null result from the dialog does nothing.
                        if (CollectionUtil.isValidate(dataSource) && dataSource.size() > 20) {
                            ToastUtil.showToast("我的作物最多添加20个");
                            oneLevelCropFragment.dismissAllowingStateLoss();
                        } else {
                            addCrop(dtoCropVariety, oneLevelCropFragment);
                        }
                    }
                }
            });

            oneLevelCropFragment.show(getFragmentManager(), "oneCrop");
        }
    };

    /**
     * 设置我的作物是否需要编辑三级作物
     *
     * @param needEditThridCrop
     */
    public void setDontNeedEditCrop(boolean needEditThridCrop) {
        this.isDontNeedEditCrop = needEditThridCrop;
    }

    private void addCrop(DTOCropVariety dtoCropVariety, OneLevelCropFragment fragment) {
        PrePaymentRestApi.get().mergeStoreBaseCrop(NDBApplication.getApplication().getApplicationConfig().getStoreId(),
                dtoCropVariety.getId(), dtoCropVariety.getName(), new RequestCallback<DTOStoreBaseCrop>() {
                    @Override
                    public void onSuccess(Object tag, DTOStoreBaseCrop dto) {
                        if (getActivity() != null) {
                            // Turns the merge response into a DTOCropVariety for the shared list.
                            DTOCropVariety dtoCropVarieties = new DTOCropVariety();
                            dtoCropVarieties.setId(dto.getId());
                            dtoCropVarieties.setName(dto.getName());
                            dtoCropVarieties.setFruit(dto.isFruit());
                            // Inserting at size() - 1 puts the new crop just before the trailing
                            // entry. For example, with size 4 it goes to index 3 and the trailing
                            // entry moves to index 4.
                            dataSource.add(dataSource.size() - 1, dtoCropVarieties);
                            selectedCropAdapter.notifyDataSetChanged();
                            // Dismisses through the field, which holds the dialog created by the
                            // latest add click.
                            oneLevelCropFragment.dismissAllowingStateLoss();
                            resizeLayout(dataSource.size());
                        }
                    }

                    @Override
                    public void onResponseError(int code, String message) {
                        ToastUtil.showToast(getActivity(), message);
                        // The dialog also closes on failure, so the user has to reopen it to try
                        // again.
                        oneLevelCropFragment.dismissAllowingStateLoss();
                    }
                });
    }

    private void deleteCrop(final DTOCropVariety dtoCropVariety) {
        // Both callbacks hide this progress indicator again.
        showLoadingProgress();
        PrePaymentRestApi.get().delStoreBaseCrop(dtoCropVariety.getId(), new RequestCallback<Object>() {
            @Override
            public void onSuccess(Object tag, Object dto) {
                if (getActivity() != null) {
                    dismissLoadingProgress();
                    ToastUtil.showToast(getActivity(), "删除成功");
                    // remove(Object) drops the first element that equals the passed crop, then the
                    // rows are recounted.
                    dataSource.remove(dtoCropVariety);
                    resizeLayout(dataSource.size());
                    selectedCropAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onResponseError(int code, String message) {
                dismissLoadingProgress();
                ToastUtil.showToast(getActivity(), message);
            }
        });
    }

    /**
     * Lets other code insert a crop, with the same before-last placement and resize as addCrop.
     * The list must already hold the trailing entry: on an empty list the index would be -1 and
     * add would throw.
     */
    public void refreshCrops(DTOCropVariety dtoCropVariety) {
        dataSource.add(dataSource.size() - 1, dtoCropVariety);
        resizeLayout(dataSource.size());
        selectedCropAdapter.notifyDataSetChanged();
    }

    private void resizeLayout(int size) {
        Trace.d("resizeLayout_o:" + size);
        // Rounds up to three cells per row, so 7 items give 3 lines. One to three items give 1
        // line, which is raised to 2, so the host never receives fewer than 2. The host must be an
        // AddMyCropsActivity for the cast below to succeed.
        int lines = (int) Math.ceil(size * 1.0 / 3);

        ((AddMyCropsActivity) getActivity()).resizeLayout(lines <= 1 ? 2 : lines);

    }


    private void createDialog(final DTOCropVariety dtoCropVariety) {
        final GeneralDialog dialog = CustomDialog.createDialog(getContext());
        // The crop name is placed into the confirmation text through %s.
        dialog.setContent(String.format("删除“%s”作物后,将同时删除该作物配方套餐、作物生育周期”\n请确认是否删除?", dtoCropVariety.getName()));

        dialog.setPositiveButton("确认", new OnClickListener() {
            @Override
            public void onClick() {
                //点击确定，删除作物的接口
                deleteCrop(dtoCropVariety);
                dialog.dismiss();
            }
        });

        dialog.setNegativeButton("取消", new OnClickListener() {
            @Override
            public void onClick() {
                dialog.dismiss();
            }
        });
        // The dialog closes on either button; only the confirm button also calls deleteCrop.
        dialog.show();
    }
}
