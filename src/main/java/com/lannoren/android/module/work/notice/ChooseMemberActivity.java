/*
 * Lets the user pick members from a list, either one at a time or many at once. The presenter
 * loads members into mData and the adapter shows them. A picked member is marked by the select
 * flag on its own entry in mData. ChooseMemberSearchActivity returns one member id, which is
 * marked and moved to the top. The filter popup asks the presenter for crop names and then reloads
 * the list by crop or by recent purchase. On confirm, contacts mode sends an invitation through
 * the presenter; any other caller gets the selected ids back as a result.
 */
package com.lannoren.android.module.work.notice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lannoren.android.core.BasicActivity;
import com.lannoren.android.core.TitleBarLayout;
import com.lannoren.android.module.operation.DividerItemDecoration;
import com.lannoren.android.module.work.notice.adapter.ChooseMemberAdapter;
import com.lannoren.android.module.work.notice.contract.ChooseMemberContract;
import com.lannoren.android.module.work.notice.dto.DTOInviteContacts;
import com.lannoren.android.module.work.notice.presenter.ChooseMemberPresenter;
import com.lannoren.android.module.work.vipservice.widget.FilterPopupWindow;
import com.lannoren.android.utilities.GsonParser;
import com.lannoren.android.utilities.SystemUtil;
import com.lannoren.android.utilities.TextUtil;
import com.lannoren.android.utilities.ToastUtil;
import com.lannoren.ndb.android.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ChooseMemberActivity extends BasicActivity implements ChooseMemberContract.View {

    /**
     * FROM is the extra key for the caller's mode. Only FROM_CONTRACTS (1) changes behavior:
     * confirm sends an invitation instead of returning ids, and the button shows an invite count.
     */
    public static final String FROM = "from";
    public static final int FROM_CONTRACTS = 1;
    /**
     * KEY_CHOICE_TYPE carries a ChoiceType as a Serializable extra; when it is absent the screen
     * stays in MULTIPLE mode.
     */
    public static final String KEY_CHOICE_TYPE = "choice_type";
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
    private ChooseMemberPresenter mPresenter;

    @BindView(R.id.layout_bottom)
    LinearLayout mBottomLayout;

    /**
     * SINGLE returns the first tapped member at once, while MULTIPLE keeps collecting selections
     * until confirm is pressed.
     */
    public enum ChoiceType {
        MULTIPLE,
        SINGLE,
    }

    private ChooseMemberAdapter mChooseMemberAdapter;
    private ChoiceType mChoiceType = ChoiceType.MULTIPLE;

    @Override
    protected int inflateContentView() {
        return R.layout.a_choose_member;
    }

    @Override
    protected void onConfigNavigationMenu(TitleBarLayout barHandler) {
        configNavigationMenu(getString(R.string.vipservice_select_vip));
    }

    @Override
    protected void onHandleArguments(Bundle extras) {
        // A missing key yields 0, which is the non-contacts mode.
        from = extras.getInt(FROM, 0);


    }

    @Override
    protected void onViewInitialized() {
        ChoiceType choiceType = (ChoiceType) getIntent().getSerializableExtra(KEY_CHOICE_TYPE);
        if (choiceType != null) {
            mChoiceType = choiceType;
        }
        // In single mode the bottom bar with the count, select-all box and confirm button is
        // hidden, because one tap already ends the screen.
        if (mChoiceType.equals(ChoiceType.SINGLE)) {
            mBottomLayout.setVisibility(View.GONE);
        }
        mPresenter = new ChooseMemberPresenter();
        mPresenter.attach(this);

        // The confirm button shows a count of zero before any data arrives.
        changeNum(0);

        mChooseMemberAdapter = new ChooseMemberAdapter(this);
        mChooseMemberAdapter.setCallback(mCallback);
        // The adapter gets the caller mode as its flag. If onHandleArguments has not set from yet,
        // the default 0 is used.
        mChooseMemberAdapter.setFlag(from);
        memberList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,
                false));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, 1);
        itemDecoration.setHideLastDivider(true);/*隐藏最后一条分割线*/
        itemDecoration.setDividerMarginLeft(SystemUtil.dp2px(this, 10));
        memberList.addItemDecoration(itemDecoration);
        memberList.setAdapter(mChooseMemberAdapter);
    }

    @Override
    protected void performDataRequest() {
        // Initial load uses an empty keyword, the "Customer" query type and page 1; the result
        // arrives in disposeMemberList.
        mPresenter.getMemberList("", "Customer", 1);
    }

    @OnClick(R.id.layout_filter)
    void clickFilter() {
        // This only requests the crop names; the popup opens later, when the presenter calls
        // disposeCropList.
        mPresenter.getSecondLevelCropList();
    }


    @OnClick(R.id.layout_search)
    void clickSearch() {
        Intent intent = new Intent(this, ChooseMemberSearchActivity.class);
        intent.putExtra(ChooseMemberSearchActivity.SEARCH_TYPE, ChooseMemberSearchActivity.FROM_ADD_SEARCH);
        // Request code 100 is the only one onActivityResult handles; the search screen sends back
        // a single member id.
        startActivityForResult(intent, 100);
    }

    @OnClick(R.id.confirmBtn)
    void clickConfirmBtn() {
        if (from == FROM_CONTRACTS) {
            // Contacts mode sends the selected members as JSON and keeps the screen open; it
            // closes only when disposeInviteResponse reports success.
            mPresenter.inviteContacts(GsonParser.parserJsonFromList(getInviteContacts()));
        } else {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // Other callers receive the selected ids as strings under "data"; the list is empty if
            // nothing is selected.
            bundle.putStringArrayList("data", getSelectedMemberIds());
            intent.putExtras(bundle);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }


    @OnClick(R.id.selectAllBox)
    void clickSelectAll() {
        // The state of the box after the click decides: checked selects every enabled member,
        // unchecked clears them all.
        if (selectAllBox.isChecked()) {
            setAllMemberSelected(true);
        } else {
            setAllMemberSelected(false);
        }
    }

    /**
     * Index into the popup list, not into crops, so 0 always means the recent-purchase entry; it
     * is passed back to the popup so the last choice stays highlighted.
     */
    private int lastSelectedFilterItem = 0;

    // 当前商户作物 的集合
    private void popUpFilterList(List<String> crops) {
        // The first entry is the fixed recent-purchase option, and invalid crop names are dropped,
        // so positions after 0 count only the crops that were kept.
        ArrayList<String> mPopListItem = new ArrayList<>();
        mPopListItem.add("最近购买会员");
        for (String crop : crops) {
            if (TextUtil.isValidate(crop)) {
                mPopListItem.add(crop);
            }
        }

        final FilterPopupWindow mFilterPopupWindow = new FilterPopupWindow(this, mPopListItem, lastSelectedFilterItem);
        mFilterPopupWindow.setOnItemClickListener(new FilterPopupWindow.onItemClickListener() {
            @Override
            public void click(View v, String value, int position) {
                // Position 0 reloads with "Recent_Purchase" and any other position with "Crop",
                // using the clicked text as the keyword; both ask for page 1.
                if (position == 0) {
                    mPresenter.getMemberList(value, "Recent_Purchase", 1);
                } else {
                    mPresenter.getMemberList(value, "Crop", 1);
                }
                lastSelectedFilterItem = position;
                // The list is about to be replaced, so the select-all box is reset to match.
                selectAllBox.setChecked(false);
                mFilterPopupWindow.dismiss();
            }
        });
        mFilterPopupWindow.show(mHeaderView);
    }

    private int from = 0;


    /**
     * Adapter callback for a row toggle. In SINGLE mode it returns that member object as a
     * Serializable under "data" and finishes. In MULTIPLE mode it stores the flag on the row and
     * recounts every row, e.g. three rows with two flagged gives a count of 2.
     */
    private ChooseMemberAdapter.Callback mCallback = new ChooseMemberAdapter.Callback() {
        @Override
        public void onSelected(int pos, boolean selected) {
            if (mChoiceType.equals(ChoiceType.SINGLE)) {
                Intent intent = new Intent();
                intent.putExtra("data", (Serializable) mData.get(pos));
                setResult(Activity.RESULT_OK, intent);
                finish();
            } else {
                mData.get(pos).setSelect(selected);
                int number = 0;
                for (int i = 0; i < mData.size(); i++) {
                    if (mData.get(i).isSelect()) {
                        number++;
                    }
                }
                changeNum(number);
            }
        }
    };

    // 全选 or 取消全选
    private void setAllMemberSelected(boolean selected) {
        // Disabled rows are always cleared and only enabled rows are counted, e.g. 5 rows with 2
        // disabled shows 3 after select-all; deselecting always shows 0.
        if (mData != null) {
            int number = 0;
            for (int i = 0; i < mData.size(); i++) {
                DTONoticeService model = mData.get(i);
                if (model.isEnabled()) {
                    number++;
                    model.setSelect(selected);
                } else {
                    model.setSelect(false);
                }
            }
            mChooseMemberAdapter.notifyDataSetChanged();
            if (selected) {
                changeNum(number > 0 ? number : 0);
            } else {
                changeNum(0);
            }

        }
    }

    // 获取选中 会员集合
    private ArrayList<DTONoticeService> getSelectedMember() {
        // Collects the flagged rows in list order; disposeMemberList uses only its size.
        ArrayList<DTONoticeService> selectedMembers = new ArrayList<>();
        if (mData != null) {
            for (int i = 0; i < mData.size(); i++) {
                if (mData.get(i).isSelect()) {
                    selectedMembers.add(mData.get(i));
                }
            }
        }
        return selectedMembers;
    }

    // 获取选中 会员ID集合
    private ArrayList<String> getSelectedMemberIds() {
        ArrayList<String> selectedMembers = new ArrayList<>();
        if (mData != null) {
            for (int i = 0; i < mData.size(); i++) {
                if (mData.get(i).isSelect()) {
                    // Ids go through String.valueOf to fit the string list returned under "data".
                    selectedMembers.add(String.valueOf(mData.get(i).getId()));
                }
            }
        }
        return selectedMembers;
    }

    // 获取选中的通讯录 -- 邀请农户接口封装类
    private List<DTOInviteContacts> getInviteContacts() {
        List<DTOInviteContacts> list = new ArrayList<>();
        if (mData != null) {
            for (int i = 0; i < mData.size(); i++) {
                DTONoticeService model = mData.get(i);
                if (model.isSelect()) {
                    // Each selected row becomes one invite entry holding its id, app flag and
                    // phone number.
                    DTOInviteContacts data = new DTOInviteContacts();
                    data.setFarmerCustId(model.getId());
                    data.setIsHasApp(model.getIsHasApp());
                    data.setCustomerPhone(model.getCustomerPhone());
                    list.add(data);
                }
            }
        }
        return list;
    }

    /**
     * Shared by the adapter, the row callback and the result handler; selection is stored on each
     * element's select flag, not in a separate set.
     */
    private List<DTONoticeService> mData = new ArrayList<>();

    private void changeNum(int number) {
        // The label shows the invite count in contacts mode and the confirm count otherwise.
        confirmBtn.setText(from == FROM_CONTRACTS ? "邀请(" + number + ")" : "确定(" + number + ")");
    }

    private void setCount(int number) {
        // Shows the total number of loaded rows, split over two lines.
        countText.setText("共有:\n" + number + "人");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled search returns no intent, so nothing changes; resultCode itself is not
        // checked.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case 100:
                // -1 is used when no id came back; then no row matches, and only the recount and
                // sort run.
                long id = data.getLongExtra("id", -1);

                // Only the first row with that id is marked; a row that is already selected stays
                // selected.
                for (int i = 0, size = mData.size(); i < size; i++) {
                    if (mData.get(i).getId() == id) {
                        mData.get(i).setSelect(true);
                        break;
                    }
                }

                int select = 0;
                for( int i=0;i<mData.size();i++){
                    if(mData.get(i).isSelect()){
                        select++;
                    }
                }

                changeNum(select);

                MyComparator mc = new MyComparator();
                // Selected rows move to the front, so the member just picked from search shows
                // near the top. Collections.sort is stable, so order within each group is kept.
                Collections.sort(mData, mc);

                mChooseMemberAdapter.notifyDataSetChanged();

                break;
        }
    }

    /**
     * Puts selected rows before unselected ones: compare(unselected, selected) gives 1,
     * compare(selected, unselected) gives -1, and two rows in the same state give 0.
     */
    class MyComparator implements Comparator {
        public int compare(Object o1, Object o2) {
            DTONoticeService e1 = (DTONoticeService) o1;
            DTONoticeService e2 = (DTONoticeService) o2;
            if (!e1.isSelect() && e2.isSelect()) {
                return 1;
            } else if ((e1.isSelect() || e2.isSelect()) && (!e1.isSelect() || !e2.isSelect())) {
                return -1;
            } else {
                return 0;
            }
        }
    }

    @Override
    public void disposeCropList(List<String> crops) {
        this.popUpFilterList(crops);
    }

    @Override
    public void disposeMemberList(DTONoticePagerWrapper dto) {
        // clear empties the old list object the adapter still holds, and then the field points to
        // the new result. If the response or its list is null, the emptied list stays and the
        // count shows 0.
        mData.clear();
        if (dto != null && dto.getResultList() != null) {
            mData = dto.getResultList();
        }
        mChooseMemberAdapter.setList(mData);
        mChooseMemberAdapter.notifyDataSetChanged();
        setCount(mData.size());
        // Rows may come back with select flags already set, so the confirm count is recomputed
        // instead of being reset to 0.
        changeNum(getSelectedMember().size());
    }

    @Override
    public void disposeInviteResponse(boolean isSucceed) {
        // On success the caller gets RESULT_OK with no data; on failure the screen stays open so
        // the user can try again.
        if (isSucceed) {
            ToastUtil.showToast("邀请成功");
            setResult(Activity.RESULT_OK);
            finish();
        } else {
            ToastUtil.showToast("邀请失败");
        }
    }

    @Override
    public void onResponseError(int tag, String message) {
        ToastUtil.showToast(message);
    }
}
