/*
 * Shows the coupon list from its arguments in a linear RecyclerView and hands the choice back to
 * the hosting activity. Tapping an eligible coupon sets that coupon as RESULT_DATA, while tapping
 * the header sets a null coupon. Both then set result code -1, which is Activity.RESULT_OK, and
 * finish the activity.
 */
package com.lannoren.library.coupon;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lannoren.android.core.BaseFragment;
import com.lannoren.android.dto.DTOCoupon;
import com.lannoren.android.dto.DTOCouponList;
import com.lannoren.library.prepayment.R;

/**
 * 使用优惠券
 */

public class SelectCouponFragment extends BaseFragment {
    public static final String EXTRA_DATA = "extra";
    public static final String RESULT_DATA = "result_data";
    private DTOCouponList mCouponList;
    private SelectCouponAdapter mAdapter;
    private RecyclerView mRecyclerView;




    @Override
    protected int inflateContentView() {
        return R.layout.fragment_select_coupon;
    }

    @Override
    protected void onInitializeView() {

    }

    @Override
    protected void onHandleArguments(Bundle bundle) {
        super.onHandleArguments(bundle);
        // onInitializeView(View) dereferences this list, so it must be set before that runs.
        this.mCouponList = (DTOCouponList) bundle.getSerializable(EXTRA_DATA);
    }

    @Override protected void onInitializeView(View rootView) {
        findViews(rootView);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);


        // The adapter and the click handler read the same results list, so adapter positions map
        // back onto it.
        mAdapter = new SelectCouponAdapter(mCouponList.getResults());
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new SelectCouponAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent=new Intent();

                // Adapter position 1 is the first coupon because the header holds position 0; for
                // example, position 3 reads index 2.
                DTOCoupon coupon = mCouponList.getResults().get(position-1);
                intent.putExtra(RESULT_DATA, coupon);
                getActivity().setResult(-1, intent);
                getActivity().finish();
            }

            @Override
            public void onHeaderClick(View view, int position) {

                Intent intent=new Intent();

                // The header returns a null coupon under RESULT_DATA rather than any list entry.
                DTOCoupon coupon = null;
                intent.putExtra(RESULT_DATA, coupon);
                getActivity().setResult(-1, intent);
                getActivity().finish();
            }
        });
    }

    private void findViews(View view) {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);

    }


}
