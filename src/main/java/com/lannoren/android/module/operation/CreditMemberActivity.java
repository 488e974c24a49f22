/*
 * Lets the user pick members with outstanding credit, filtered by a minimum overdue period chosen
 * in the spinner and by search text, and returns their ids. The presenter loads the list and hands
 * it back through disposeMemberList, which replaces mData. The adapter, the select-all box and the
 * row callback all record selection on the MemberInfo objects in mData. Confirm collects the
 * selected ids and the current interval into the result under the keys "data" and "interval",
 * which DunningMessageActivity reads.
 */
package com.lannoren.android.module.operation;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.lannoren.android.base.BaseHnActivity;
import com.lannoren.android.bean.ext.DTODummingMembers;
import com.lannoren.android.module.operation.adapter.DunningMemberAdapter;
import com.lannoren.android.module.operation.contract.CreditMemberContract;
import com.lannoren.android.module.operation.presenter.CreditMemberPresenter;
import com.lannoren.android.module.work.notice.ChooseMemberSearchActivity;
import com.lannoren.android.utilities.SystemUtil;
import com.lannoren.annotation.AutoWire;
import com.lannoren.annotation.autolayout.AutoLayout;
import com.lannoren.ndb.android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择赊欠会员Activity.
 */
@AutoWire(presenter = CreditMemberPresenter.class)
@AutoLayout(title = "赊欠会员", layout = R.layout.activity_creditmember)
public class CreditMemberActivity extends BaseHnActivity<CreditMemberContract.Presenter> implements CreditMemberContract.View{
    @BindView(R.id.memberList)
    RecyclerView memberList;
    @BindView(R.id.layout_header)
    LinearLayout mHeaderView;
    @BindView(R.id.confirmBtn)
    Button confirmBtn;
    @BindView(R.id.countText)
    TextView countText;
    @BindView(R.id.selectAllBox)
    CheckBox selectAllBox;
    @BindView(R.id.layout_filter)
    LinearLayout mFilter;
    @BindView(R.id.spinner_date)
    Spinner mDateSpinner;

    private DunningMemberAdapter mChooseMemberAdapter;
    /**
     * Shared with the adapter, and selection state lives on these items, so replacing the list
     * drops every earlier selection.
     */
    private List<DTODummingMembers.MemberInfo> mData = new ArrayList<>();

    /**
     * Day count for the current filter. The value 7 matches spinner index 0 until a selection
     * changes it.
     */
    private int mInterval = 7;
    /**
     * The order must line up with getCorrespondantDays, which maps each index to a day count.
     */
    private String[] mDateSource = new String[]{"1周以上","1个月以上","3个月以上","6个月以上","1年以上"};

    private DunningMemberAdapter.Callback mCallback = new DunningMemberAdapter.Callback() {
        @Override
        public void onSelected(int pos, boolean isSelected) {
            mData.get(pos).setSelected(isSelected);
            // Deselecting any row unchecks select-all. Selecting rows never re-checks it, even
            // when every row ends up selected.
            if(!isSelected){
                selectAllBox.setChecked(false);
            }
        }
    };

    @Override
    protected void onViewCreated() {
        mChooseMemberAdapter = new DunningMemberAdapter(this, mData);
        mChooseMemberAdapter.setCallback(mCallback);
        memberList.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        // The last divider is hidden, and each divider is inset 10dp from the left.
        final DividerItemDecoration itemDecoration = new DividerItemDecoration(this,LinearLayoutManager.VERTICAL);
        itemDecoration.setHideLastDivider(true);
        itemDecoration.setDividerMarginLeft(SystemUtil.dp2px(this,10));
        memberList.addItemDecoration(itemDecoration);
        memberList.setAdapter(mChooseMemberAdapter);

        ArrayAdapter<String> dateAdapter = new ArrayAdapter<String>(this, R.layout.simple_spinner_item);
        dateAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        for (int i = 0; i < mDateSource.length; i++) {
            dateAdapter.add(mDateSource[i]);
        }
        mDateSpinner.setAdapter(dateAdapter);
        mDateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                mInterval = getCorrespondantDays(i);
                // A new period reloads with an empty keyword, so any text in the search field is
                // not applied to this query.
                mPresenter.getCreditMemberList(mInterval,"");
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    @OnClick(R.id.confirmBtn)
    void clickConfirmBtn(){
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // Ids are sent as strings. The list is empty when nothing is selected.
        bundle.putStringArrayList("data", getSelectedMemberIds());
        bundle.putInt("interval", mInterval);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    @OnClick(R.id.selectAllBox)
    void clickSelectAll(){
        // A CheckBox toggles its checked state before click handlers run, so the new state is
        // copied onto every loaded member.
        if(selectAllBox.isChecked()){
            setAllMemberSelected(true);
        }else{
            setAllMemberSelected(false);
        }
    }

    @OnClick(R.id.layout_search)
    void clickSearch(){
        Intent intent = new Intent(this,ChooseMemberSearchActivity.class);
        intent.putExtra(ChooseMemberSearchActivity.SEARCH_TYPE, "fromAddSearch");
        startActivityForResult(intent,100);
    }

    @Override
    public void disposeMemberList(DTODummingMembers dto) {
        // Clears the old list first. The adapter holds the same list, so a null result or a null
        // list leaves both empty and the count at 0.
        mData.clear();
        if(dto != null && dto.getResultList() != null){
            // The result list itself becomes mData, so the adapter and later selection changes
            // work on that list.
            mData = dto.getResultList();
        }
        mChooseMemberAdapter.setData(mData);
        mChooseMemberAdapter.notifyDataSetChanged();
        if(countText != null){
            countText.setText("共有:\n" + mData.size() + "人");
        }
    }

    @OnTextChanged(value = R.id.edt_search, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void onSearchAfterTextChanged(Editable s) {
        // Each text change reloads with the current interval and the full text. An empty field
        // sends an empty keyword.
        mPresenter.getCreditMemberList(mInterval,s.toString());
    }

    private void setAllMemberSelected(boolean b){
        if(mData != null){
            for(int i = 0; i < mData.size(); i++){
                DTODummingMembers.MemberInfo model = mData.get(i);
                model.setSelected(b);
            }
            mChooseMemberAdapter.notifyDataSetChanged();
        }
    }

    private ArrayList<String> getSelectedMemberIds(){
        ArrayList<String> selectedMembers = new ArrayList<>();
        if(mData != null){
            for(int i = 0; i < mData.size(); i++){
                if(mData.get(i).isSelected()){
                    selectedMembers.add(String.valueOf(mData.get(i).getId()));
                }
            }
        }
        return selectedMembers;
    }

    private int getCorrespondantDays(int index){
        // Example: index 2, the third entry, gives 90. Index 3 gives 180, index 4 gives 360, and
        // any index outside 0 to 4 gives 0.
        return index==0 ? 7 : index==1 ? 30 : index==2 ? 90 : index==3 ? 180 : index==4 ? 360 : 0;
    }
}
