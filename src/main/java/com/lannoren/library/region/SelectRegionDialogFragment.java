/*
 * Dialog that lists the towns under a given area and lets the user either tap one or type a name
 * and confirm. The area id from newInstance is cut to at most eight characters and sent to
 * queryTowns, and the reply fills mTownList, which backs the adapter. Typing filters that same
 * list in place against a saved full copy in mTownListTemp. A tap or a confirm reports a name and
 * id to mOnSelectedListener and dismisses the dialog.
 */
package com.lannoren.library.region;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.lannoren.android.entity.Region;
import com.lannoren.android.net.RequestCallback;
import com.lannoren.android.utilities.ToastUtil;
import com.lannoren.library.prepayment.R;
import com.lannoren.library.rest.PrePaymentRestApi;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

/**
 * 选择乡镇
 */
public class SelectRegionDialogFragment extends DialogFragment {

    /**
     * Backs the adapter directly; filtering clears and refills this list instead of swapping
     * adapters.
     */
    private ArrayList<Region> mTownList;
    /**
     * Full unfiltered copy, filled on the first non-empty keyword and used to rebuild mTownList on
     * every later keystroke.
     */
    private ArrayList<Region> mTownListTemp;
    private String mAreaId;
    private SelectItemAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private EditText mEditText;
    private Button mConfirm;

    public static final String PARAM_AREA_ID = "areaId";
    public static final String RESULT_DATA = "result_data";

    public SelectRegionDialogFragment() {
        mTownList = new ArrayList<>();
    }

    /**
     * Passes the area id through the arguments bundle, where init reads it back.
     */
    public static SelectRegionDialogFragment newInstance(String areaId) {
        SelectRegionDialogFragment fragment = new SelectRegionDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString(PARAM_AREA_ID, areaId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_select_region_dialog, container);
        findView(view);
        return view;

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // init uses the views found in onCreateView, so it runs only once they exist.
        init();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // The width is 85% of the screen width, e.g. 1080 px gives 918, and the height wraps
            // the content.
            dialog.getWindow().setLayout((int) (dm.widthPixels * 0.85), WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    protected void init() {
        mAreaId = getArguments().getString(PARAM_AREA_ID);
        mTownListTemp = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        Drawable dividerDrawable = ContextCompat.getDrawable(getActivity(), R.drawable.divider);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(dividerDrawable));
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // With no area id nothing is fetched and the list stays empty.
        if (mAreaId != null) {
            String id = mAreaId;
            // Longer ids are cut, e.g. "1234567890" becomes "12345678"; shorter ids go out
            // unchanged.
            if (id.length() > 8) {
                id = id.substring(0, 8);
            }
            fetchDetailArea(id);
        }
    }

    private void findView(View view) {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        mEditText = (EditText) view.findViewById(R.id.editText);
        mConfirm = (Button) view.findViewById(R.id.confirm);
        mEditText.addTextChangedListener(watcher);
        mConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Typed names need at least two characters, and the id passed on is empty because
                // a typed name has no known id.
                if (mEditText.getText().toString().length() > 1) {
                    mOnSelectedListener.onSelected(mEditText.getText().toString(), "");
                    dismiss();
                } else {
                    Toast.makeText(getActivity(), "请输入正确的名称", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Runs a filter after every edit, so the list follows the box's current text.
     */
    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.toString().length() > 0) {
                searchByKeyword(s.toString());
            } else {
                searchByKeyword("");
            }
        }
    };

    private void searchByKeyword(String keyword) {
        // An empty keyword restores every saved row and clears its hidden flag.
        if (keyword.length() == 0) {
            mTownList.clear();
            for (int i = 0; i < mTownListTemp.size(); i++) {
                mTownListTemp.get(i).setHide(false);
                mTownList.add(mTownListTemp.get(i));
            }
        } else {
            int size = mTownList.size();
            // The snapshot is taken once, from whatever mTownList held at the first non-empty
            // keyword; later calls reuse it.
            if (mTownListTemp.size() == 0) {
                for (int i = 0; i < size; i++) {
                    mTownListTemp.add(mTownList.get(i));
                }
            }
            mTownList.clear();
            // Each pass starts from the full list with no row hidden, so deleting characters can
            // bring rows back.
            for (int i = 0; i < mTownListTemp.size(); i++) {
                mTownListTemp.get(i).setHide(false);
                mTownList.add(mTownListTemp.get(i));
            }
            for (int i = 0; i < mTownList.size(); i++) {
                // Matching works both ways: a row named "ab" stays for keyword "a" and for "abc".
                // Each keystroke filters a fresh list rebuilt from the copy.
                if (!mTownList.get(i).getName().contains(keyword) && !keyword.contains(mTownList.get(i).getName())) {
                    mTownList.get(i).setHide(true);
                }
            }
            // Hidden rows are dropped through the iterator so that removing them does not disturb
            // the walk.
            for (Iterator<Region> iterator = mTownList.iterator(); iterator.hasNext();){
                Region x = iterator.next();
                if(x.isHide()){
                    iterator.remove();
                }
            }
            for (int i = 0; i < mTownList.size(); i++) {
                if (mTownList.get(i).isHide()) {
                    mTownList.remove(i);
                }
            }
        }
        // The adapter exists only after a successful fetch; before that there is nothing to
        // notify.
        if(mRecyclerView.getAdapter() != null){
            mRecyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    private void fetchDetailArea(String areaId) {
        PrePaymentRestApi.get().queryTowns(areaId, new RequestCallback<Region[]>() {
            @Override
            public void onSuccess(Object tag, Region[] dto) {
                // A null reply leaves the list and the adapter as they were.
                if (dto != null) {
                    mTownList.clear();
                    mTownList.addAll(Arrays.asList(dto));
                    // A new adapter and listener are made on each successful reply, both bound to
                    // mTownList.
                    mAdapter = new SelectItemAdapter(mTownList);
                    mRecyclerView.setAdapter(mAdapter);
                    mAdapter.setOnItemClickListener(new SelectItemAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            // The position indexes mTownList, the filtered list the adapter shows,
                            // so the tapped row's name and id are reported.
                            mOnSelectedListener.onSelected(mTownList.get(position).getName(), String.valueOf(mTownList.get(position).getId()));
                            dismiss();
                        }
                    });
                }
            }

            @Override
            public void onResponseError(int errorCode, String message) {
                ToastUtil.showToast(message);
            }
        });
    }

    public interface OnSelectedListener {
        void onSelected(String mSelectValue, String mSelectId);
    }

    /**
     * Must be set before the user taps a row or confirms, since both paths call it without a null
     * check.
     */
    public OnSelectedListener mOnSelectedListener;

    public void setOnSelectedListener(OnSelectedListener onSelectedListener) {
        this.mOnSelectedListener = onSelectedListener;
    }
}
