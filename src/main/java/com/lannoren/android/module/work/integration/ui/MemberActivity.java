/*
 * Lets the user pick one customer contact from the store's contacts. getData loads the contacts
 * for the profile's store id and leaves out those whose phone matches the user's own mobile.
 * sortData then gives each contact a section letter from the pinyin of its name, and the list is
 * sorted by pinyin and shown. Typing in the search box filters the full list by phone prefix or by
 * name. The side bar jumps to a letter's section. Tapping a row toggles it as the single choice,
 * and the confirm view's selected state follows.
 */
package com.lannoren.android.module.work.integration.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lannoren.android.core.BasicActivity;
import com.lannoren.android.core.TitleBarLayout;
import com.lannoren.android.core.model.ContactBean;
import com.lannoren.android.core.model.ContactsBean;
import com.lannoren.android.core.profile.UserProfileService;
import com.lannoren.android.dto.SortModel;
import com.lannoren.android.module.work.vipservice.rest.VipServiceRestApi;
import com.lannoren.android.net.RequestCallback;
import com.lannoren.android.utilities.CollectionUtil;
import com.lannoren.android.utilities.TextUtil;
import com.lannoren.android.utilities.ToastUtil;
import com.lannoren.android.utilities.Trace;
import com.lannoren.android.widget.SearchEditText;
import com.lannoren.ndb.android.R;
import com.nc.any800.utils.CharacterParser;
import com.nc.any800.utils.PinyinComparatorForSortMode;
import com.nc.any800.widget.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MemberActivity extends BasicActivity implements AdapterView.OnItemClickListener, TextWatcher,
        SideBar.OnTouchingLetterChangedListener {

    @BindView(R.id.tv_integration_member_ensure)
    TextView mChoseMemberEnsure;
    @BindView(R.id.lv_integration_member)
    ListView mMemberListView;
    @BindView(R.id.filter_edit)
    SearchEditText mSearchEdit;
    @BindView(R.id.sidebar_integration_member)
    SideBar mSideBar;
    @BindView(R.id.tv_letter_pop)
    TextView mLetterPop;

    private CharacterParser characterParser = null;
    private PinyinComparatorForSortMode pinyinComparator = null;
    /**
     * Full sorted contact list from the last successful load, null until then; search builds its
     * results from it and shows it again for an empty query.
     */
    private List<SortModel> mAllContactsList;
    private ContactsSelectionAdapter mAdapter;
    /**
     * First chosen contact found after a tap; it keeps its last value when the choice is cleared.
     */
    private SortModel mSelectModel;

    @Override
    protected int inflateContentView() {
        return R.layout.activity_integration_member;
    }

    @Override
    protected void onConfigNavigationMenu(TitleBarLayout barHandler) {
        super.configNavigationMenu(0,"返回","选择会员");
    }

    @Override
    protected void onViewInitialized() {

        mAdapter = new ContactsSelectionAdapter(this);
        mMemberListView.setAdapter(mAdapter);
        mMemberListView.setOnItemClickListener(this);
        mSearchEdit.addTextChangedListener(this);
        // sortData, search and both sort calls rely on these two objects.
        pinyinComparator = new PinyinComparatorForSortMode();
        characterParser = CharacterParser.getInstance();
        mSideBar.setTextView(mLetterPop);
        mSideBar.setOnTouchingLetterChangedListener(this);
    }

    @Override
    protected void performDataRequest() {
        getData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        ArrayList<SortModel> tempList = (ArrayList<SortModel>) mAdapter.getData();

        if (CollectionUtil.isValidate(tempList)) {
            // The tapped row flips and every other row is cleared, so at most one row is chosen.
            // Example: with row 1 chosen, tapping row 3 clears row 1 and chooses row 3; tapping
            // row 3 again leaves no row chosen.
            for (int i = 0; i < tempList.size(); i++) {
                if (tempList.get(i).isChoose() && (i != position)) {
                    tempList.get(i).setChoose(false);
                } else if (!tempList.get(i).isChoose() && (i == position)) {
                    tempList.get(i).setChoose(true);
                } else if (tempList.get(i).isChoose() && (i == position)) {
                    tempList.get(i).setChoose(false);
                } else if (!tempList.get(i).isChoose() && (i != position)) {
                    tempList.get(i).setChoose(false);
                }
            }

            mAdapter.updateListView(tempList);
            boolean isSelected = false;
            for (SortModel model : tempList) {
                if (model.isChoose()) {
                    mSelectModel = model;
                    isSelected = true;
                    break;
                }
            }
            // The selected state of the confirm view is what onEnsure checks.
            if (isSelected) {
                mChoseMemberEnsure.setSelected(true);
            } else {
                mChoseMemberEnsure.setSelected(false);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // Every text change reruns the search on the whole text of the field.
        String content = mSearchEdit.getText().toString();
        search(content);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onTouchingLetterChanged(String s) {
        // Only the first character of the touched letter is used; -1 means no row has that
        // section, and the list is not moved.
        int position = mAdapter.getPositionForSection(s.charAt(0));
        if (position != -1) {
            mMemberListView.setSelection(position);
        }
    }

    @OnClick(R.id.tv_integration_member_ensure)
    public void onEnsure() {

        // Nothing happens when a contact is chosen; without one, a toast asks the user to pick
        // one.
        if (!mChoseMemberEnsure.isSelected()) {
            ToastUtil.showToast("请选择会员");
        }
    }

    private void search(String str) {
        Trace.d(str);
        List<SortModel> filterList = new ArrayList<SortModel>();
        // An empty query shows the full list again, which is null if contacts have not loaded yet.
        if (TextUtils.isEmpty(str)) {
            filterList = mAllContactsList;
        } else {
            filterList.clear();

            // Before contacts load, a non-empty query returns without touching the adapter.
            if (!CollectionUtil.isValidate(mAllContactsList)) {
                return;
            }
            // 以数字或加号开头时按电话号码匹配
            if (str.matches("^([0-9]|[/+]).*")) {
                Trace.d(str);
                for (SortModel contact : mAllContactsList) { // 一次遍历完毕
                    Trace.d("has contact");
                    if (contact.getPhoneNum() != null) {
                        // Matching is by prefix only. Contacts with no phone are skipped, and the
                        // contains check keeps a contact from being added twice.
                        if (contact.getPhoneNum().startsWith(str)) {
                            Trace.d("has contact and insert");
                            if (!filterList.contains(contact)) {
                                Trace.d("has contact and insert end");
                                filterList.add(contact);
                            }
                        }
                    }
                }
            } else {
                for (SortModel contact : mAllContactsList) { // 一次遍历完毕
                    String name;
                    // The display name is contactName if it is non-empty, otherwise name. A
                    // contact matches if the query appears in that name, or if either string from
                    // characterParser for the name starts with the lowercased query.
                    if (contact.getContactName() != null && !"".equals(contact.getContactName())) {
                        name = contact.getContactName();
                    } else {
                        name = contact.getName();
                    }
                    if (name.contains(str) || characterParser.getSelling(name).startsWith(str.toLowerCase())
                            || characterParser.getFirstLetter(name).startsWith(str.toLowerCase())) {
                        filterList.add(contact);
                    }
                }
            }
        }
        // 联系人尚未加载
        if (filterList == null) {
            return;
        }
        // 根据a-z进行排序
        Collections.sort(filterList, pinyinComparator);
        mAdapter.updateListView(filterList);
    }

    private void getData() {
        // The store id comes from the profile as a string; Integer.valueOf throws
        // NumberFormatException if it is not numeric.
        int storeId = Integer.valueOf(UserProfileService.getStoreId());

        VipServiceRestApi.get().getContactsByStoreId(storeId,
                1, "Customer", "", new RequestCallback<ContactsBean>() {

                    @Override
                    public void onSuccess(Object t, ContactsBean centerContacts) {
                        List<ContactBean> dataList = centerContacts.getResultList();
                        ArrayList<SortModel> sortList = new ArrayList<SortModel>();
                        // An exception stops the loop, but contacts added before it are still
                        // sorted and shown below.
                        try {
                        for (int i = 0; i < dataList.size(); i++) {
                            String contactPhone = dataList.get(i).getCustomerPhone();
                            // Contacts whose phone equals the logged-in user's mobile, ignoring
                            // case, are left out. A contact with a null phone is kept.
                            if (contactPhone == null || !contactPhone
                                    .equalsIgnoreCase(UserProfileService.getUserProfile().getMobile())) {
                                SortModel model = new SortModel();
                                // The contact id fills both id and userId, and the customer name
                                // fills both name and contactName.
                                model.setId(String.valueOf(dataList.get(i).getId()));
                                model.setName(dataList.get(i).getCustomerNme());
                                model.setPhoneNum(dataList.get(i).getCustomerPhone());
                                model.setContactName(dataList.get(i).getCustomerNme());
                                model.setUserId(String.valueOf(dataList.get(i).getId()));
                                model.setFarmer("farmer".equals(dataList.get(i).getDatafrom()));
                                // A contact counts as a cooper only when the value is exactly 1.
                                model.setIsCooper(dataList.get(i).getIsCooper() == 1 ? true : false);
                                if (dataList.get(i).getDtoArea() != null) {
                                    model.setArea(dataList.get(i).getDtoArea());
                                }
                                if (TextUtil.isValidate(dataList.get(i).getRemark())) {
                                    model.setRemark(dataList.get(i).getRemark());
                                }
                                sortList.add(model);
                            }
                        }
                        } catch (Exception e) {
                            Log.e("MemberActivity", "[getData] onSuccess: add element exception = " + e);
                        }

                        // sortData returns new models that carry section letters; the result
                        // becomes the full list used by search.
                        mAllContactsList = sortData(sortList);
                        Collections.sort(mAllContactsList, pinyinComparator);

                        mAdapter.setData(mAllContactsList);
                    }

                    @Override
                    public void onResponseError(int code, String arg) {
                        // On error the response is only logged, and the list keeps whatever it
                        // showed before.
                        Log.e("MemberActivity", "[getData] onResponseError: arg = " + arg);
                    }
                });
    }

    /**
     * Copies each model into a new SortModel and sets its section letter to the uppercased first
     * letter of the name's pinyin, using contactName if it is non-empty and name otherwise.
     * Example: pinyin "zhang" gives "Z". A pinyin that starts with "1", or an empty or null
     * pinyin, gives "#", because only A to Z pass the match.
     */
    private List<SortModel> sortData(List<SortModel> list) {
        List<SortModel> mSortList = new ArrayList<SortModel>();
        for (int i = 0; i < list.size(); i++) {
            String sortString;
            SortModel sortModel = new SortModel();
            String name = list.get(i).getName();
            String phoneNum = list.get(i).getPhoneNum();

            sortModel.setPhoneNum(phoneNum);
            sortModel.setName(name);
            sortModel.setId(list.get(i).getId());
            sortModel.setContactName(list.get(i).getContactName());
            sortModel.setUserId(list.get(i).getUserId());
            sortModel.setAreaId(list.get(i).getAreaId());
            sortModel.setRemark(list.get(i).getRemark());
            sortModel.setFarmer(list.get(i).isFarmer());
            sortModel.setIsCooper(list.get(i).isCooper());

            String pinyin;

            if (list.get(i).getContactName() != null && !"".equals(list.get(i).getContactName())) {
                pinyin = characterParser.getSelling(list.get(i).getContactName());
            } else {
                pinyin = characterParser.getSelling(list.get(i).getName());
            }

            if ((pinyin != null) && (pinyin.length() > 0)) {
                sortString = pinyin.substring(0, 1).toUpperCase();
            } else {
                sortString = "";
            }
            if (sortString.matches("[A-Z]")) {
                sortModel.setSortLetters(sortString.toUpperCase());
            } else { // 其余归到#号
                sortModel.setSortLetters("#");
            }
            mSortList.add(sortModel);
        }
        return mSortList;
    }
}
