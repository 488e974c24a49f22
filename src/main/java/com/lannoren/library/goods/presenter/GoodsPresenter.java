/*
 * Validates goods input and sends save, delete and lookup requests through PrePaymentRestApi,
 * reporting results through IViewGoods and its nested callbacks. A save runs checkGoodsInfo, then
 * checkMultiSpeci. The first broken rule sends one onError message and stops, and the loading
 * dialog is shown and the request sent only when both checks pass. Save and delete call
 * showLoading first and dismissLoading in both the success and the error callbacks. Every method
 * except queryBaseGoodInfoBySn reports to viewGoods, and deleteGoods is set only by the
 * two-argument constructor.
 */
package com.lannoren.library.goods.presenter;

import com.lannoren.android.dto.CbdGoods;
import com.lannoren.android.dto.CbdSpecial;
import com.lannoren.android.net.RequestCallback;
import com.lannoren.android.utilities.InputUtil;
import com.lannoren.android.utilities.InputValidator;
import com.lannoren.android.utilities.TextUtil;
import com.lannoren.library.goods.dto.CategoryItem;
import com.lannoren.library.goods.view.IViewGoods;
import com.lannoren.library.rest.PrePaymentRestApi;

import java.util.Arrays;
import java.util.List;

public class GoodsPresenter {
    private IViewGoods viewGoods;
    /**
     * Receives deleteSuccess from deleteGoodsInfo, and stays null unless the two-argument
     * constructor is used.
     */
    private IViewGoods.DeleteGoods deleteGoods;

    public GoodsPresenter() {

    }

    public GoodsPresenter(IViewGoods viewGoods) {
        this.viewGoods = viewGoods;
    }

    public GoodsPresenter(IViewGoods viewGoods, IViewGoods.DeleteGoods deleteGoods) {
        this.viewGoods = viewGoods;
        this.deleteGoods = deleteGoods;
    }

    /**
     * checkMultiSpeci runs only if checkGoodsInfo passed, so at most one error reaches the view
     * per call, and nothing is sent when either check fails.
     */
    public void saveOrUpdataGoodsInfo(CbdGoods dto, List<CbdSpecial> multiStandards) {
        if (checkGoodsInfo(dto) && checkMultiSpeci(multiStandards)) {
            viewGoods.showLoading("正在提交数据...");
            //说明不是有效的，则置空 让其 正常
            if (!TextUtil.isValidate(dto.getValidityTime())) {
                // The caller's dto is changed in place, so the caller also sees the cleared
                // validity time after the call.
                dto.setValidityTime(null);
            }
            PrePaymentRestApi.get().saveOrUpdataGoods(dto, multiStandards, new RequestCallback<CbdGoods>() {
                @Override
                public void onSuccess(Object tag, CbdGoods dto) {
                    // The dialog is dismissed in both branches so it closes whether the save
                    // succeeds or fails.
                    viewGoods.dismissLoading();
                    viewGoods.onSuccess(dto);
                }

                @Override
                public void onResponseError(int id, String text) {
                    viewGoods.dismissLoading();
                    viewGoods.onFailure(id, text);
                }
            });
        }
    }

    public void deleteGoodsInfo(CbdGoods dto) {
        // A null dto does nothing: no dialog, no request and no callback.
        if (dto != null) {
            viewGoods.showLoading("正在删除数据...");
            PrePaymentRestApi.get().deleteGoods(dto, new RequestCallback<CbdGoods>() {
                @Override
                public void onSuccess(Object tag, CbdGoods dto) {
                    viewGoods.dismissLoading();
                    // Success goes to deleteGoods rather than viewGoods, while failure still goes
                    // to viewGoods.onFailure.
                    deleteGoods.deleteSuccess();
                }

                @Override
                public void onResponseError(int id, String text) {
                    viewGoods.dismissLoading();
                    viewGoods.onFailure(id, text);
                }
            });
        }
    }

    /**
     * Null or empty lists pass. Items are checked in order, and the first bad one reports a single
     * error and breaks the loop; e.g. [sale 0, speciNum 0] reports only the sale-price error. Both
     * bounds are inclusive: 1 and 10000 pass, 0 and 10001 fail.
     */
    private boolean checkMultiSpeci(List<CbdSpecial> list) {
        boolean result = true;
        if (list != null && list.size() > 0) {
            for (CbdSpecial dto : list) {
                if (dto.getOutputSale() == 0) {
                    viewGoods.onError("销售价必填");
                    result = false;
                    break;
                } else {
                    if (TextUtil.compareTo(dto.getSpeciNum(), 1) >= 0 && TextUtil.compareTo(dto.getSpeciNum(), 10000) <= 0) {
                        continue;
                    } else {
                        viewGoods.onError("规格输入范围为1-10000");
                        result = false;
                        break;
                    }
                }
            }
        }
        return result;
    }

    /**
     * Returns false at the first broken rule, after one onError call, checking in this order: name
     * and brand, category, sale price, spec number, spec units, date order, then company and usage
     * text.
     */
    private boolean checkGoodsInfo(CbdGoods dto) {
        boolean result = false;
        try {
            InputValidator.assertMulti("登记名称",dto.getGoodsName(),16,InputValidator.AssertType.NOT_NULL,InputValidator.AssertType.FIRST_LETTER,InputValidator.AssertType.MAXIMUM_COUNT);
            InputValidator.assertMulti("商品名称",dto.getGoodsBrand(),16,InputValidator.AssertType.NOT_NULL,InputValidator.AssertType.MAXIMUM_COUNT);
        }catch (InputValidator.NDBInvalidInputException e){
            viewGoods.onError(e.getMessage());
            return result;
        }
        // A category of "0" counts as unset, like an empty one, and gets the same message.
        if (!TextUtil.isAllEmpty(dto.getGoodsCategory())) {
            if (dto.getGoodsCategory().equals("0")) {
                viewGoods.onError("商品分类必填");
                return result;
            }
        } else {
            viewGoods.onError("商品分类必填");
            return result;
        }
        if (dto.getOutputSale() == 0) {
            viewGoods.onError("销售价必填");
            return result;
        }
        if (!(TextUtil.compareTo(dto.getSpeciNum(), 1) >= 0 && TextUtil.compareTo(dto.getSpeciNum(), 10000) <= 0)) {
            viewGoods.onError("规格输入范围为1-10000");
            return result;
        }
        // Units are trimmed first, so units made only of spaces count as empty; the later checks
        // run only when TextUtil.isAllEmpty reports them not all empty.
        if (!TextUtil.isAllEmpty(dto.getSpeciUnit1().trim(), dto.getSpeciUnit2().trim())) {
            // When both dates are set, their order is checked before the company and usage text
            // checks below. Equal dates pass because before() is strict.
            if (dto.getTmpManufactureDate() != null && dto.getTmpValidityDate() != null) {
                if (dto.getTmpValidityDate().before(dto.getTmpManufactureDate())) {
                    viewGoods.onError("生产日期不能大于有效日期");
                    return result;
                }
            }
            // Company and usage text are optional: the start-character rule applies only when
            // TextUtil.isValidate accepts the text.
            if (TextUtil.isValidate(dto.getCompanyName()) && !InputUtil.startWithLegal(dto.getCompanyName())) {
                viewGoods.onError("生产企业不能以特殊符号开头");
                return result;
            }
            if (TextUtil.isValidate(dto.getUseIntro()) && !InputUtil.startWithLegal(dto.getUseIntro())) {
                viewGoods.onError("使用说明不能以特殊符号开头");
                return result;
            }
            result = true;
        } else {
            viewGoods.onError("规格单位必填");
        }
        return result;
    }

    /**
     * No loading dialog is shown here. A null array triggers no callback at all; otherwise
     * Arrays.asList wraps it as a fixed-size list backed by the array.
     */
    public void queryBaseGoodInfoBySn(String hengtongCode,final IViewGoods.SreachGoodsNameCallBack sreachGoodsNameCallBack) {
        PrePaymentRestApi.get().queryBaseGoodInfoBySn(hengtongCode,new RequestCallback<CategoryItem[]>() {
            @Override
            public void onSuccess(Object tag, CategoryItem[] dto) {
                if (dto != null) {
                    List<CategoryItem> categoryItemList = Arrays.asList(dto);
                    sreachGoodsNameCallBack.showGoodsNames(categoryItemList);
                }
            }

            @Override
            public void onResponseError(int id, String text) {
                sreachGoodsNameCallBack.onError(text);
            }
        });
    }

    /**
     * Loads one record for display without a loading dialog; errors go to onError with only the
     * text.
     */
    public void queryGoodsInfoById(String goodsId) {
        PrePaymentRestApi.get().queryGoodsInfoById(goodsId, new RequestCallback<CbdGoods>() {
            @Override
            public void onSuccess(Object tag, CbdGoods dto) {
                viewGoods.showGoodsInfo(dto);
            }

            @Override
            public void onResponseError(int id, String text) {
                viewGoods.onError(text);
            }
        });
    }
}
