/*
 * Shows the signed-in user's contacts grouped by the first pinyin letter of each name, with a
 * letter side bar, live search and an invite flow. onViewInitialized binds an empty adapter, then
 * performDataRequest loads contacts from RestApi. The callback converts them to SortModel,
 * sortData assigns each a section letter, and the sorted result replaces both sourceDateList and
 * the adapter data. filterData always searches sourceDateList, so the side bar and search work on
 * the last loaded list. Tapping a row opens AddLinkmenActivity; the title bar button opens the
 * invite screen, and a successful return reloads the list.
 */
package com.nc.any800.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnItemClick;
import butterknife.OnTextChanged;

import com.lannoren.android.core.BasicActivity;
import com.lannoren.android.core.TitleBarLayout;
import com.lannoren.android.core.model.ContactBean;
import com.lannoren.android.core.model.ContactsBean;
import com.lannoren.android.core.profile.UserProfileService;
import com.lannoren.android.dto.SortModel;
import com.lannoren.android.module.contacts.AddLinkmenActivity;
import com.lannoren.android.module.contacts.InviteContactsActivity;
import com.lannoren.android.net.RequestCallback;
import com.lannoren.android.net.impl.RestApi;
import com.lannoren.android.utilities.TextUtil;
import com.lannoren.ndb.android.R;
import com.nc.any800.adapter.SortAdapter;
import com.nc.any800.utils.CharacterParser;
import com.nc.any800.utils.PinyinComparatorForSortMode;
import com.nc.any800.widget.SideBar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ContactsActivity extends BasicActivity {
    @BindView(R.id.country_lvcountry)
    ListView mListView;
    @BindView(R.id.dialog)
    TextView dialog;
    @BindView(R.id.sidrbar)
    SideBar sideBar;
    @BindView(R.id.include_empty)
    View emptyView;
    private SortAdapter mSortAdapter = null;
    private static final String COMPANYNAME = "ff808081567e071201567e1270420006";


    /**
     * Full sorted list from the last load; search filters read it, and each reload replaces it.
     */
    private List<SortModel> sourceDateList = null;
    /**
     * 根据拼音来排列ListView里面的数据类
     */
    private PinyinComparatorForSortMode pinyinComparator = null;
    /**
     * 汉字转换成拼音的类
     */
    private CharacterParser characterParser = null;

    @Override
    protected int inflateContentView() {
        return R.layout.activity_contacts;
    }

    @Override
    protected void onConfigNavigationMenu(TitleBarLayout barHandler) {
        configNavigationMenu("联系人", R.drawable.ic_memberlist_addmember, "");
    }

    @Override
    public void onNavigationRightClicked() {
        Intent intent = new Intent(this, InviteContactsActivity.class);

        // Request code 100 is matched in onActivityResult to reload contacts when the invite
        // screen returns RESULT_OK.
        startActivityForResult(intent, 100);
    }

    @Override
    protected void onViewInitialized() {
        characterParser = CharacterParser.getInstance();

        pinyinComparator = new PinyinComparatorForSortMode();

        sideBar.setTextView(dialog);

        /**
         * 侧边手指按下字母显示
         */
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                // Jumps the list to the first contact of the touched letter; the adapter answers
                // -1 when no contact has that letter, and the list then stays put.
                int position = mSortAdapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    mListView.setSelection(position);
                }
            }
        });

        sourceDateList = new ArrayList<SortModel>();
        mSortAdapter = new SortAdapter(sourceDateList);
        // Hidden before setEmptyView; once the adapter is set, the ListView shows or hides it from
        // the item count.
        emptyView.setVisibility(View.GONE);
        mListView.setEmptyView(emptyView);
        mListView.setAdapter(mSortAdapter);
    }

    @Override
    protected void performDataRequest() {
        getContactsList();
    }

    @OnItemClick(R.id.country_lvcountry)
    void onItemClick(int position) {
        Intent intent = new Intent(this, AddLinkmenActivity.class);
        intent.putExtra("data", 1);

        Bundle bundle = new Bundle();
        // The adapter item goes to the next screen as a serializable extra under "model",
        // alongside "data" set to 1; the cast throws if the item type is not Serializable.
        bundle.putSerializable("model", (Serializable) mSortAdapter.getItem(position));
        // 将bundle添加到intent中
        intent.putExtras(bundle);

        startActivity(intent);
    }

    @OnTextChanged(value = R.id.et_search_text, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void onTextChange(CharSequence s, int start, int before, int count) {
        // Runs on every text change, so the list narrows with each typed character.
        filterData(s.toString());
    }

    private void getContactsList() {
        RestApi.get().getFarmerContacts(new RequestCallback<ContactsBean>() {
            @Override
            public void onSuccess(Object tag, ContactsBean response) {
                // A null result list throws inside the try below and leaves sortList empty, so the
                // screen then shows no contacts.
                List<ContactBean> dataList = response.getResultList();
                ArrayList<SortModel> sortList = new ArrayList<SortModel>();
                // Any exception ends the loop early. Contacts
                // converted before it are still sorted and shown.
                try {
                    for (int i = 0; i < dataList.size(); i++) {
                        ContactBean bean = dataList.get(i);
                        String contactPhone = bean.getContactPhone();
                        // Keeps only contacts with a valid phone that differs, ignoring case, from
                        // the signed-in user's mobile, so the user never appears in their own
                        // list.
                        if (TextUtil.isValidate(contactPhone) && !contactPhone.equalsIgnoreCase(UserProfileService.getUserProfile().getMobile())) {

                            SortModel model = new SortModel();
                            model.setId(bean.getId());
                            model.setName(bean.getContactName());
                            model.setPhoneNum(bean.getContactPhone());
                            model.setContactName(bean.getContactName());
                            model.setUserId(bean.getId());
                            // Farmer when the data source is exactly "farmer"; cooperative only
                            // when isCooper equals 1.
                            model.setFarmer("farmer".equals(bean.getDatafrom()));
                            model.setIsCooper(bean.getIsCooper() == 1);
                            // 存储默认区域为联系人标签的区域
                            if (bean.getDtoArea() != null) {
                                model.setArea(bean.getDtoArea());
                            }
                            if (TextUtil.isValidate(bean.getRemark())) {
                                model.setRemark(bean.getRemark());
                            }
                            sortList.add(model);
                        }
                    }
                } catch (Exception e) {
                }

                // sortData adds section letters, the pinyin comparator orders by them, and the
                // adapter receives the same list object kept in sourceDateList.
                sourceDateList = sortData(sortList);
                Collections.sort(sourceDateList, pinyinComparator);
                mSortAdapter.updateListView(sourceDateList);
            }

            // Errors are ignored, so the list keeps whatever it showed before.
            @Override
            public void onResponseError(int errorCode, String errorInfo) {

            }
        });
    }

    /**
     * 为ListView填充数据
     */
    private List<SortModel> sortData(List<SortModel> list) {
        // 将用户分类，左侧菜单是abcd等等的字母表
        List<SortModel> mSortList = new ArrayList<SortModel>();
        // Copies each model field by field into a new SortModel; a field added to SortModel but
        // not copied here is lost after loading.
        for (int i = 0; i < list.size(); i++) {
            SortModel sortModel = new SortModel();
            SortModel bean = list.get(i);
            // 设置显示的名称
            sortModel.setPhoneNum(bean.getPhoneNum());
            sortModel.setName(bean.getName());
            sortModel.setId(bean.getId());
            sortModel.setContactName(bean.getContactName());
            sortModel.setUserId(bean.getUserId());
            sortModel.setAreaId(bean.getAreaId());
            sortModel.setArea(bean.getArea());
            sortModel.setRemark(bean.getRemark());
            sortModel.setFarmer(bean.isFarmer());
            sortModel.setIsCooper(bean.isCooper());

            // 汉字转换成拼音
            String pinyin;
            // Pinyin comes from the contact name when it is valid, else from the name field,
            // matching the name that filterData searches.
            if (TextUtil.isValidate(bean.getContactName())) {
                pinyin = characterParser.getSelling(bean.getContactName());
            } else {
                pinyin = characterParser.getSelling(bean.getName());
            }
            String sortString = "";
            if (pinyin != null && pinyin.length() > 0) {
                // Only the first pinyin character counts: "zhangsan" gives "Z", a name starting
                // with "1" gives "1", and null or empty pinyin leaves an empty string.
                sortString = pinyin.substring(0, 1).toUpperCase();
            }

            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                sortModel.setSortLetters(sortString.toUpperCase());
            } else {
                // Any key that is not a single letter from A to Z, including the empty string, is
                // filed under "#".
                sortModel.setSortLetters("#");
            }

            mSortList.add(sortModel);
        }

        return mSortList;

    }

    /**
     * 根据输入框中的值来过滤数据并更新ListView
     */
    private void filterData(String filterStr) {
        List<SortModel> filterDateList = new ArrayList<SortModel>();
        // An empty query restores the full list by passing the sourceDateList object itself to the
        // adapter.
        if (TextUtils.isEmpty(filterStr)) {
            filterDateList = sourceDateList;
        } else {
            filterDateList.clear();
            for (SortModel sortModel : sourceDateList) {
                String name;
                if (TextUtil.isValidate(sortModel.getContactName())) {
                    name = sortModel.getContactName();
                } else {
                    name = sortModel.getName();
                }
                // Keeps a contact when its name contains the query or its pinyin starts with it,
                // both case-sensitive; for example, "zh" keeps a name whose pinyin is "zhangsan".
                if (name.indexOf(filterStr.toString()) != -1
                        || characterParser.getSelling(name)
                        .startsWith(filterStr.toString())) {
                    filterDateList.add(sortModel);
                }
            }
        }

        mSortAdapter.updateListView(filterDateList);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Reloads only for the invite request code 100 with RESULT_OK; any other result leaves the
        // list as it is.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            getContactsList();
        }
    }
}
