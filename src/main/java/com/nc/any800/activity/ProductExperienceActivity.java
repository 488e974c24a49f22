/*
 * Presents a menu of shortcut entries that each open another module's screen and then close this
 * one. BasicActivity hooks supply the layout from inflateContentView and the title from
 * onConfigNavigationMenu. onViewInitialized runs findView before addEvent because addEvent calls
 * setOnClickListener on the views findView looks up. A single onClick on this activity dispatches
 * on the clicked view's id, and for users whose role is "bigb" findView relabels three text
 * entries.
 */
package com.nc.any800.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lannoren.android.core.BasicActivity;
import com.lannoren.android.core.TitleBarLayout;
import com.lannoren.android.core.profile.UserProfileService;
import com.lannoren.android.module.contacts.AddLinkmenActivity;
import com.lannoren.android.module.work.expert.ExpertListActivity;
import com.lannoren.android.module.work.goods.AddGoodsActivity;
import com.lannoren.android.module.work.knowledge.KnowledgeFormActivity;
import com.lannoren.android.module.work.notice.NoticeListActivity;
import com.lannoren.android.module.work.prescription.ModulePrescriptionActivity;
import com.lannoren.android.module.work.purchase.StockBillingActivity;
import com.lannoren.android.module.work.vipservice.activity.AddVipActivity;
import com.lannoren.library.member.view.CreateMemberActivity;
import com.lannoren.ndb.android.R;

public class ProductExperienceActivity extends BasicActivity implements View.OnClickListener {

    /**
     * Entry rows that addEvent registers with this activity as click listener; each id must exist
     * in product_experience, or the lookup gives null and addEvent throws.
     */
    private View cwc;
    private Intent intent;
    private View addMenber;
    private View inviteContacts;
    private View purchase;
    private View addMerchandise;
    private View maknowledge;
    private View releaseAnnoun;
    private TextView item;
    private View answerDvisory;
    /**
     * Labels that findView rewrites for the "bigb" role; none of them gets a click listener.
     */
    private TextView tvAddClient;
    private TextView tvAddStaff;
    private TextView tvLink;
    private View subscribleLayout;
    private View addVipMenberLayout;
    private View createRecipeLayout;


    @Override
    protected int inflateContentView() {
        return R.layout.product_experience;
    }

    @Override
    protected void onConfigNavigationMenu(TitleBarLayout barHandler) {
        super.configNavigationMenu("产品体验");
    }

    @Override
    protected void onViewInitialized() {
        findView();
        addEvent();
    }

    /**
     * Empty, so this screen makes no data request.
     */
    @Override
    protected void performDataRequest() {

    }

    /**
     * Registers ten entry rows with the shared onClick; every one must already be set by findView.
     */
    private void addEvent() {
        addMenber.setOnClickListener(this);
        inviteContacts.setOnClickListener(this);
        cwc.setOnClickListener(this);
        purchase.setOnClickListener(this);
        addMerchandise.setOnClickListener(this);
        maknowledge.setOnClickListener(this);
        releaseAnnoun.setOnClickListener(this);
        subscribleLayout.setOnClickListener(this);
        addVipMenberLayout.setOnClickListener(this);
        createRecipeLayout.setOnClickListener(this);

    }

    private void findView() {
        subscribleLayout = findViewById(R.id.subscrible_layout);
        addVipMenberLayout = findViewById(R.id.add_vip_member);
        createRecipeLayout = findViewById(R.id.create_recipe);
        addMenber = findViewById(R.id.add_member);
        inviteContacts = findViewById(R.id.invite_contacts);
        cwc = findViewById(R.id.communicate_with_contacts);
        purchase = findViewById(R.id.purchase);
        addMerchandise = findViewById(R.id.add_merchandise);
        maknowledge = findViewById(R.id.management_knowledge);
        releaseAnnoun = findViewById(R.id.release_announcement);
        tvAddClient = (TextView) findViewById(R.id.tv_add_client);
        tvLink = (TextView) findViewById(R.id.tv_link);
        tvAddStaff = (TextView) findViewById(R.id.tv_add_staff);
        // Compares the role string exactly; any other role, or a null role, keeps the layout's own
        // labels.
        if ("bigb".equals(UserProfileService.getUserProfile().getUserRole())) {
            tvAddClient.setText("添加会员");
            tvLink.setText("和会员交流");
            tvAddStaff.setText("添加员工");
            if (answerDvisory != null) {
                answerDvisory.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_vip_member://添加会员
                Intent intent = new Intent(this, AddVipActivity.class);
                startActivity(intent);
                finish();
                break;
            // These back ids come from the com.lannoren.android R class, not this app's R, and
            // addEvent does not register them.
            case com.lannoren.android.R.id.img_back:
                finish();
                break;
            case com.lannoren.android.R.id.tv_back:
                finish();
                break;
            case R.id.add_member://添加会员
                Intent intentMb = new Intent(this, CreateMemberActivity.class);
                startActivity(intentMb);
                finish();
                break;
            case R.id.invite_contacts://邀请会员
                Intent inviet = new Intent(this, AddLinkmenActivity.class);
                // This is the only entry that adds an extra to its intent.
                inviet.putExtra("data", 3);
                startActivity(inviet);
                finish();
                break;
            case R.id.communicate_with_contacts://和客户交流
                startActivity(new Intent(this, ContactsActivity.class));
                finish();
                break;
            case R.id.purchase://采购
                Intent dtl = new Intent(this, StockBillingActivity.class);
                startActivity(dtl);
                finish();
                break;
            case R.id.add_merchandise://添加商品
                Intent goodIntent = new Intent(this, AddGoodsActivity.class);
                startActivity(goodIntent);
                finish();
                break;
            case R.id.management_knowledge://管理知识
                Intent xzdge = new Intent(this, KnowledgeFormActivity.class);
                startActivity(xzdge);
                finish();
                break;
            // Opens ModulePrescriptionActivity with no extras, like every case except
            // invite_contacts.
            case R.id.create_recipe:
                startActivity(new Intent(this, ModulePrescriptionActivity.class));
                finish();
                break;
            case R.id.release_announcement://公告管理
                startActivity(new Intent(this, NoticeListActivity.class));
                finish();
                break;
            case R.id.subscrible_layout://预约管理
                startActivity(new Intent(this, ExpertListActivity.class));
                finish();
                break;

        }

    }


}
