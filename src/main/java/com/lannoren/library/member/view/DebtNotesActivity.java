/*
 * Shows either a customer's credit record or integration record on one screen, chosen by the
 * "data" intent extra, and lets the user repay credit or redeem integration through a bottom
 * dialog. onHandleArguments reads the extras, initView sets the labels for the mode, and onResume
 * reloads the list each time the screen becomes visible through getDebtData or getJifenData, which
 * both fill mList and the shared adapter. The commit button opens the dialog, where a text watcher
 * holds the input within debtAmount or clientInfo's integration. Confirm then calls refundAmount,
 * which either posts a credit repayment (then reloads and may print a receipt) or posts an
 * integration deduction and updates clientInfo locally. onItemClick indexes mList, so it relies on
 * the last successful load.
 */
package com.lannoren.library.member.view;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.OnClick;

import com.lannoren.android.core.ApplicationType;
import com.lannoren.android.core.BasicActivity;
import com.lannoren.android.core.CreditPrintInterface;
import com.lannoren.android.core.NDBApplication;
import com.lannoren.android.core.TitleBarLayout;
import com.lannoren.android.dto.ClientInfo;
import com.lannoren.android.dto.DTOCustomer;
import com.lannoren.android.dto.DTODebtResponseEntity;
import com.lannoren.android.dto.Purchase;
import com.lannoren.android.net.RequestCallback;
import com.lannoren.android.utilities.TextUtil;
import com.lannoren.android.utilities.ToastUtil;
import com.lannoren.android.utilities.Trace;
import com.lannoren.android.utils.VolleyProxy;
import com.lannoren.library.prepayment.R;
import com.lannoren.library.rest.PrePaymentRestApi;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 赊账记录、积分记录
 */
public class DebtNotesActivity extends BasicActivity
        implements AdapterView.OnItemClickListener {

    private TextView tvName = null;

    private TextView tvPhone = null;

    private TextView tvLimit = null;
    /**
     * 贷账 或 积分
     */
    private TextView textLimit = null;

    private Dialog dialog;

    private ListView mListView = null;

    /**
     * Rows of the latest successful load; replaced on every load and read by position in
     * onItemClick.
     */
    private List<Purchase> mList;

    /**
     * Created once in initView and reused by both loaders, which set its list and flag before
     * attaching it to the list view.
     */
    private ClientNotesAdapter adapter;

    private Button btnCommit = null;
    /**
     * 积分 : 标识
     */
    private static final int JIFEN = 1;
    /**
     * 贷账 : 标识
     */
    private static final int DEBT = 2;
    /**
     * 上一个activity传过来的 标识
     */
    private int intentData;
    /**
     * 大B欠贷
     */
    private int bigBDebt;
    /**
     * 传递过来的农户详情
     */
    private ClientInfo clientInfo;
    /**
     * 积分/贷账  兑换或还贷输入对话框
     */
    private EditText filter_edit;

    /**
     * 客户id
     */
    private String id_2 = "";
    /**
     * 当前的欠款
     */
    private String debtAmount;
    /**
     * 打印小票的反馈
     */
    private ProgressDialog mPd;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override protected int inflateContentView() {
        return R.layout.activity_debt_notes;
    }

    @Override protected void onHandleArguments(Bundle bundle) {
        super.onHandleArguments(bundle);
        /**
         *  通过传递的data,判断此Activity是积分页面还是贷账页面
         */
        final Intent intent = getIntent();
        // A missing extra falls back to DEBT; any value other than 1 or 2 matches no branch below,
        // so no title, labels, loader or dialog texts are set for it.
        intentData = intent.getIntExtra("data", DEBT);
        /**
         * 获取传递过来的农户、标识
         */
        clientInfo = (ClientInfo) intent.getSerializableExtra("client");
        // Overwrites the "" default; getStringExtra gives null when the extra is absent, and this
        // id is sent with every request.
        id_2 = intent.getStringExtra("id");
        bigBDebt = intent.getIntExtra("bigBDebt", 0);
    }

    @Override protected void onConfigNavigationMenu(TitleBarLayout handle) {
        if (intentData == DEBT) {
            super.configNavigationMenu("赊账记录");
        } else if (intentData == JIFEN) {
            super.configNavigationMenu("积分记录");
        }
    }

    @Override protected void onViewInitialized() {
        initView();
    }

    /**
     * Loading is done in onResume instead, so it also runs again when the user comes back from
     * another screen.
     */
    @Override protected void performDataRequest() {
        // do nothing,不发送请求数据
    }

    @Override protected void onResume() {
        super.onResume();
        // Reloading here means the list is refreshed after returning from the detail screen that
        // onItemClick opens.
        if (intentData == DEBT) {
            getDebtData();
        } else if (intentData == JIFEN) {
            getJifenData();
        }
    }

    private void getJifenData() {
        PrePaymentRestApi.get().queryCustomerIntegration(id_2, new RequestCallback<Purchase[]>() {
            @Override public void onSuccess(Object tag, Purchase[] objs) {
                // Arrays.asList gives a fixed-size list backed by the response array.
                mList = Arrays.asList(objs);
                dismissLoadingProgress();
                adapter.setmList(mList);
                adapter.setFlag(JIFEN);
                // The adapter is attached again on every load; the empty view then shows when the
                // list has no rows.
                mListView.setAdapter(adapter);
                final View emptyView = findViewById(R.id.lib_include_empty);
                mListView.setEmptyView(emptyView);
            }

            @Override public void onResponseError(int statusCode, String errMsg) {
                dismissLoadingProgress();
                ToastUtil.showToast(getApplicationContext(), errMsg);
            }
        });
    }

    private void getDebtData() {
        PrePaymentRestApi.get()
            .queryFarmerRetailAndCreditPay(id_2, new RequestCallback<DTODebtResponseEntity>() {
                @Override public void onSuccess(Object tag, DTODebtResponseEntity obj) {
                    dismissLoadingProgress();
                    /**  显示头部的用户信息   */
                    DTOCustomer farmer = obj.getFarmer();
                    if (null != farmer) {
                        // debtAmount is kept as a formatted string because the dialog shows it and
                        // the input watcher parses it back as the repayment limit.
                        debtAmount =
                            TextUtil.getDoubleFormat(Double.valueOf(obj.getFarmer().getCreditAmount()));
                        tvLimit.setText("¥" + debtAmount);
                        tvName.setText(farmer.getCustomerNme());
                        tvPhone.setText(farmer.getCustomerPhone());
                    }
                    /**  加载贷账明细 */
                    mList = obj.getCreditDtos();
                    adapter.setmList(mList);
                    adapter.setFlag(DEBT);
                    mListView.setAdapter(adapter);
                    final View emptyView = findViewById(R.id.lib_include_empty);
                    mListView.setEmptyView(emptyView);
                }

                @Override public void onResponseError(int statusCode, String errMsg) {
                    dismissLoadingProgress();
                    ToastUtil.showToast(getApplicationContext(), errMsg);
                }
            });
    }

    /**
     * 初始化控件(此activity为积分记录、赊账记录共用)
     */
    private void initView() {
        tvName = (TextView) findViewById(R.id.lib_tv_name);
        tvPhone = (TextView) findViewById(R.id.lib_tv_phone);
        tvLimit = (TextView) findViewById(R.id.lib_tv_limit);
        textLimit = (TextView) findViewById(R.id.lib_text_limit);
        mListView = (ListView) findViewById(R.id.lib_listview);
        btnCommit = (Button) findViewById(R.id.lib_btn_commit);
        /**  适配器 */
        adapter = new ClientNotesAdapter();
        // In DEBT mode the header is filled later from the server in getDebtData; in JIFEN mode it
        // comes straight from the passed clientInfo.
        if (intentData == DEBT) {
            textLimit.setText("赊账总额：");
            btnCommit.setText("赊账还款");
        } else if (intentData == JIFEN) {
            textLimit.setText("积分总额：");
            btnCommit.setText("积分兑换");
            // 设置传递过来的农户信息
            if (clientInfo != null) {
                tvName.setText(clientInfo.getCustomerNme());
                tvPhone.setText(clientInfo.getCustomerPhone());
                tvLimit.setText(clientInfo.getIntegration());
            }
        }
        mListView.setOnItemClickListener(this);
    }

    /**
     * 点击兑换或者还款的事件
     */
    @OnClick(R.id.lib_btn_commit) void onConfirmClicked() {
        Trace.i("btn_commit....");
        // A new dialog is built on each click and replaces the field, so the cancel and confirm
        // handlers always close the one now showing.
        dialog = new Dialog(this, R.style.MyDialogStyleBottom);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 创建dialog的view
        View view = View.inflate(this, R.layout.dialog_debt_refund, null);
        TextView tv_title = (TextView) view.findViewById(R.id.lib_tv_title);
        TextView txt_debt = (TextView) view.findViewById(R.id.lib_txt_debt);
        TextView tv_debt = (TextView) view.findViewById(R.id.lib_tv_debt);
        // Before a successful debt load debtAmount is null, so the dialog shows ¥0.
        if (debtAmount != null) {
            tv_debt.setText("¥" + debtAmount);
        } else {
            tv_debt.setText("¥" + "0");
        }
        filter_edit = (EditText) view.findViewById(R.id.lib_filter_edit);
        // JIFEN mode overwrites the amount text with the integration value and allows digits only,
        // so the watcher's Integer.parseInt gets whole numbers.
        if (intentData == JIFEN) {
            tv_title.setText("积分兑换");
            txt_debt.setText("当前可用积分");
            tv_debt.setText(clientInfo.getIntegration());
            filter_edit.setHint("请输入本次兑换积分");
            filter_edit.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        filter_edit.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override public void afterTextChanged(Editable s) {
                // Each setText inside this watcher fires afterTextChanged again with the corrected
                // text; the corrected text passes every check, so the calls stop. For example, "."
                // becomes "0.", which on the second pass parses as 0.0.
                if (intentData == DEBT) {
                    if (s != null && !"".equals(s.toString().trim())) {
                        String amountStr = s.toString();
                        // 当第一个输入为 . 直接补成 0.
                        if (".".equals(amountStr)) {
                            filter_edit.setText("0" + ".");
                            filter_edit.setSelection(2);
                            // 首位为0且第二位不是小数点时，只保留0
                        } else if (amountStr.startsWith("0") && amountStr.trim().length() > 1
                                && !amountStr.substring(1, 2).equals(".")) {
                            filter_edit.setText(amountStr.subSequence(0, 1));
                            filter_edit.setSelection(1);
                        } else {
                            if (amountStr.contains(".")) {
                                int index = amountStr.indexOf(".");
                                // 最多保留两位小数
                                if (amountStr.length() - 1 - index > 2) {
                                    amountStr = amountStr.subSequence(0, index + 3).toString();
                                    filter_edit.setText(amountStr);
                                    filter_edit.setSelection(amountStr.length());
                                }
                            }
                            double editInputDouble = Double.parseDouble(amountStr);
                            // 如果输入值大于存在的贷账
                            if (debtAmount != null && editInputDouble > Double.parseDouble(debtAmount)) {
                                Toast.makeText(DebtNotesActivity.this, "还款金额过大,请重新输入", Toast.LENGTH_SHORT)
                                    .show();
                                filter_edit.setText(TextUtil.getDisplayedDouleOfString(debtAmount));
                                filter_edit.setSelection(
                                    TextUtil.getDisplayedDouleOfString(debtAmount).length());
                            }
                        }
                    } else {
                        // Empty input is not changed; only the hint is reset.
                        filter_edit.setHint("0.00");
                    }
                } else if (intentData == JIFEN) {
                    if (s != null && !"".equals(s.toString().trim())) {
                        String editStr = s.toString();
                        // The input is compared with the integration value passed in clientInfo,
                        // and on excess that value replaces the text with the cursor at its end.
                        int num = Integer.parseInt(editStr);
                        if (num > Integer.parseInt(clientInfo.getIntegration())) {
                            Toast.makeText(DebtNotesActivity.this, "输入的积分过大,请重新输入", Toast.LENGTH_SHORT)
                                .show();
                            filter_edit.setText(clientInfo.getIntegration());
                            filter_edit.setSelection(clientInfo.getIntegration().length());
                        }
                    }
                }
            }
        });
        // view的定义
        TextView tvCancel = (TextView) view.findViewById(R.id.lib_tv_cancel);
        TextView tvConfirm = (TextView) view.findViewById(R.id.lib_tv_confirm);
        // 监听
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Empty input and input that parses to zero, such as "0" or "0.", show a prompt
                // instead of sending. The dialog closes as soon as the request starts, without
                // waiting for the result.
                if (!TextUtils.isEmpty(filter_edit.getText().toString()) && Double.parseDouble(
                    filter_edit.getText().toString()) != 0) {
                    refundAmount();
                    dialog.dismiss();
                } else {
                    if (intentData == JIFEN) {
                        ToastUtil.showToast("您还没输入兑换积分！");
                    } else {
                        ToastUtil.showToast("您还没输入还款金额！");
                    }
                }
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * 还款或兑换，根据客户id,金额
     */
    private void refundAmount() {
        // The text is read once here; the JIFEN success handler subtracts this same value from
        // clientInfo, so the local total matches what was sent, for example 120 minus 30 gives
        // "90".
        String str = filter_edit.getText().toString().trim();
        Map<String, Object> param;
        param = new HashMap<>();
        // DEBT mode reads the field again inside addCreditRepayment; the map is filled only in the
        // other branch.
        if (intentData == DEBT) {
            addCreditRepayment();
        } else {
            String paramUrl = "server_" + "deductionCustomerIntegration";
            param.put("customerId", id_2);
            param.put("integration", str);
            VolleyProxy.serverPostMapText(paramUrl, param, new TextHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, String s) {
                    System.out.println("***还款***" + s);
                    try {
                        JSONObject jsonObj = new JSONObject(s);
                        // Only the successCode "integration001" counts as success; any other
                        // response shows its errorMsg, and unparseable text is only printed with
                        // no toast.
                        if ("integration001".equals(jsonObj.optString("successCode"))) {
                            // 更新本地bean的数据
                            clientInfo.setIntegration(
                                (Integer.parseInt(clientInfo.getIntegration()) - Integer.parseInt(
                                    str)) + "");
                            tvLimit.setText(clientInfo.getIntegration());
                            Toast.makeText(DebtNotesActivity.this, jsonObj.optString("successMsg"),
                                Toast.LENGTH_SHORT).show();
                            // 请求积分页的数据
                            getJifenData();
                        } else {
                            Toast.makeText(DebtNotesActivity.this, jsonObj.optString("errorMsg"),
                                Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                    ToastUtil.showToast(getApplicationContext(), s);
                }
            });
        }
    }

    @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only rows of type "0" open a detail screen, and only when the configured device type
        // header equals ApplicationType.APP. The target activity class comes from the application
        // config, and the row's credit id is passed as "id".
        if ("0".equals(mList.get(position).getType()) && ApplicationType.APP
            == NDBApplication.getApplication()
            .getApplicationConfig()
            .getRestHeaderConfig()
            .getDeviceTypeHeader()) {
            final Class<?> commonOrderDetailActivityClz =
                NDBApplication.getApplication().getApplicationConfig().getStockInfoActivityClz();
            final Intent intent = new Intent(this, commonOrderDetailActivityClz);
            intent.putExtra("id", mList.get(position).getCreditId());
            startActivity(intent);
        }
    }

    /**
     * 添加还款
     */
    private void addCreditRepayment() {
        // The trimmed text is sent as entered; the watcher has already limited it to two decimals
        // and to the known debt.
        final String repaymentAmount = filter_edit.getText().toString().trim();
        PrePaymentRestApi.get()
            .addCreditRepayment(id_2, repaymentAmount,
                new RequestCallback<CreditPrintInterface.CreditPrintInfo>() {
                    @Override public void onSuccess(Object tag, CreditPrintInterface.CreditPrintInfo obj) {
                        // 赊账明细重新加载数据
                        getDebtData();
                        obj.setMemberName(
                            tvName.getText() == null ? "" : tvName.getText().toString());
                        // A receipt is printed only when the config allows printing and PLATFORM
                        // equals the POS name.
                        if (NDBApplication.getApplication()
                            .getApplicationConfig()
                            .isWPos3Printable() && NDBApplication.PLATFORM.equals(
                            ApplicationType.POS.name())) {
                            printerCredit(obj);
                        }
                    }

                    @Override public void onResponseError(int statusCode, String errMsg) {
                        ToastUtil.showToast(errMsg);
                    }
                });
    }

    private void printerCredit(CreditPrintInterface.CreditPrintInfo creditPrintInfo) {
        // The dialog is shown before printing starts and is dismissed by both the success and the
        // error callbacks; showProgressDialog builds it again only if it is null.
        mPd = new ProgressDialog(this);
        mPd.setMessage("正在打印小票...");
        mPd.show();
        NDBApplication.getApplication()
            .getCreditPrintInterface()
            .performPrinter(this, creditPrintInfo, new CreditPrintInterface.PrintCallBark() {
                @Override public void printerSuccess() {
                    mPd.dismiss();
                }

                @Override public void printerError(String msg) {
                    ToastUtil.showToast(msg);
                    mPd.dismiss();
                }

                @Override public void showProgressDialog() {
                    if (null == mPd) {
                        mPd = new ProgressDialog(DebtNotesActivity.this);
                        mPd.setMessage("正在打印小票...");
                    }
                    mPd.show();
                }
            });
    }
}
