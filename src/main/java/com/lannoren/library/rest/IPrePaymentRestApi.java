package com.lannoren.library.rest;

import com.lannoren.android.core.CreditPrintInterface;
import com.lannoren.android.core.PrePaymentPrintInterface;
import com.lannoren.android.dto.AddCropDetailParams;
import com.lannoren.android.dto.CbdGoods;
import com.lannoren.android.dto.DTOCustomerResult;
import com.lannoren.android.dto.DTOMemberBaseInfo;
import com.lannoren.android.dto.DTOMemberCreationEntity;
import com.lannoren.android.dto.DTOMemberDetail;
import com.lannoren.android.dto.DTOStoreBaseCrop;
import com.lannoren.android.dto.DTOStoreCropcategory;
import com.lannoren.android.entity.Region;
import com.lannoren.android.net.RequestCallback;
import com.lannoren.android.net.common.dto.DTOCropVariety;
import com.lannoren.library.goods.dto.CategoryItem;
import com.lannoren.library.integral.dto.DTOIntegralCustomer;
import com.lannoren.library.integral.dto.DTOIntegralGoods;
import com.lannoren.library.integral.dto.DTOIntegralRule;
import com.lannoren.library.prepayment.dto.DTOCustomerPrepaymentWrapper;
import com.lannoren.library.prepayment.dto.DTOPrePaymentDetailWrapper;
import com.lannoren.library.prepayment.dto.DTOPrePaymentSumary;
import com.lannoren.library.prepayment.dto.DTORechargeDetailWrapper;

import java.util.List;

/**
 * 农资预收款接口
 */
public interface IPrePaymentRestApi {

	/**
	 * 预收款交款
	 * 
	 * @param userId
	 *            用户Id
	 * @param rechargeAmount
	 *            充值金额
	 * @param payType
	 *            交款方式
	 * @param callback
	 *            回调函数
	 */
	void recharge(String userId, String rechargeAmount, double sumRealAmount,
			String payType, RequestCallback<PrePaymentPrintInterface.PrePrintInfo> callback);

	/**
	 * 根据门店Id查询预收款交款信息
	 * 
	 * @param userId
	 *            用户Id
	 * @param callback
	 *            回调函数
	 */
	void getRechargeByStoreId(String userId,
			RequestCallback<DTORechargeDetailWrapper> callback);

	/**
	 * 根据门店Id查询预收款交款信息
	 * 
	 * @param userId
	 *            用户Id
	 * @param callback
	 *            回调函数
	 */
	void getPrePaymentByStoreId(String userId,
			RequestCallback<DTOPrePaymentDetailWrapper> callback);

	/**
	 * 获取预收款的汇总信息
	 * 
	 * @param userId
	 *            用户Id
	 * @param callback
	 *            回调函数
	 */
	void getPrePaymentSummary(String userId,
			RequestCallback<DTOPrePaymentSumary> callback);

	/**
	 * 根据客户Id用以获取此客户的预收款信息
	 */
	void getPrepaymentByCustomerId(String customerId,
			RequestCallback<DTOCustomerPrepaymentWrapper> callback);

	/**
	 * 查询用户的密码是否存在
	 */
	void isPasswordExsit(String mobile, String userId,
			RequestCallback<Boolean> callback);

	/**
	 * 重置用户密码
	 * 
	 * @param oldPassword
	 *            原密码
	 * @param newPassword
	 *            新密码
	 */
	void setPassword(String userId, String oldPassword, String newPassword,
			RequestCallback<Boolean> callback);

	/**
	 * 重置用户密码(验证码)
	 * 
	 * @param validationCode
	 *            验证码
	 * @param newPassword
	 *            新密码
	 */
	void resetPassword(String userId, String mobile, String validationCode,
			String newPassword, RequestCallback<Boolean> callback);
    /**
     * Checks a password for the given user. The method returns nothing, so the Boolean answer only
     * arrives through the callback, and any follow-up step must run inside it. This is a separate
     * call from validateRetailPassword below, which the existing comment marks as the prepayment
     * check, even though both take the same arguments. The Javadoc directly above this line
     * describes resetPassword, not this method.
     */
    void validatePassword(String userId, String password, RequestCallback<Boolean> callback);


	/**
	 * 预收款验证
	 */
	void validateRetailPassword(String userId, String password,
			RequestCallback<Boolean> callback);

	/**
	 * 发送验证码
	 * 
	 * @param mobile
	 *            手机号码
	 * @param code
	 *            状态码 4：忘记预收款密码
	 */
	void sendValidationCode(String mobile, String code, RequestCallback<Object> callback);

	/**
	 * 根据用户id和门店id查询用户的积分对象
	 * 
	 * @param userId
	 *            用户id
	 * @param storeId
	 *            门店id
	 * @param type
	 *            客户的会员等级id
	 * @param callback
	 *            回调函数
	 */
	void getIntegralObject(long userId, String storeId, int type,
			RequestCallback<DTOIntegralCustomer> callback);

	/**
	 * 根据积分商品id和门店id查询积分商品
	 * 
	 * @param goodsId
	 *            商品id
	 * @param storeId
	 *            门店id
	 * @param type
	 *            商品的会员等级id
	 * @param callback
	 *            回调函数
	 */
	void getIntegralGoods(long goodsId, String storeId, int type,
			RequestCallback<DTOIntegralGoods> callback);

	/**
	 * 根据商品id和门店id查询积分规则
	 * 
	 * @param goodsId
	 *            商品id
	 * @param storeId
	 *            门店id
	 * @param type
	 *            商品的会员等级id
	 * @param callback
	 *            回调函数
	 */
	void getGoodsAmountIntegralRules(long goodsId, String storeId, int type,
			RequestCallback<DTOIntegralRule> callback);

	/**
	 * 根据Sn查询商品基础信息
	 * 
	 * @param sn
	 *            商品Sn
	 * @param callback
	 *            回调函数
	 */
	void queryBaseGoodInfoBySn(String sn,
			RequestCallback<CategoryItem[]> callback);

	/**
	 * 根据条件查询种田大户集合信息 StoreId 门店ID Name 姓名 CellPhone 联系电话
	 * Category 客户分类(高价值、高风险、零售、新）
	 */
	void queryFarmerCustomersByStoreId(String storeId, String name,
			String cellPhone, String category, int pageIndex, int pageNum,
			RequestCallback<DTOCustomerResult> callback);

	/**
	 * 创建或更新种田大户信息
	 */
	void createOrUpdateFarmerCustomer(DTOMemberCreationEntity rargs,
			RequestCallback<DTOMemberBaseInfo> callback);

	/**
	 * 查询种田大户信息
	 */
	void queryFarmerCustomerBaseInfoById(String Id,
			RequestCallback<DTOMemberBaseInfo> callback);

	/**
	 * 根据Id查询种田大户详细信息
	 */
	void queryFarmerCustomerById(String Id,
			RequestCallback<DTOMemberDetail> callback);

	/**
	 * Records a repayment against a customer's credit balance. The amount is passed as a String,
	 * as in recharge, so this interface does not check or format it as a number; callers must send
	 * it in the form the server expects. On success the callback receives
	 * CreditPrintInterface.CreditPrintInfo, not the PrePaymentPrintInterface.PrePrintInfo that
	 * recharge yields. Keep the two result types apart when wiring up printing. This method has no
	 * Javadoc of its own, and the one above it belongs to queryFarmerCustomerById.
	 */
	void addCreditRepayment(String customerId, String repaymentMoney,
			RequestCallback<CreditPrintInterface.CreditPrintInfo> callback);

	/**
	 * 根据customerId获取种田大户预收款
	 * @param customerId
	 * @param callback
	 */
	void queryPrepaymentByFarmerId(String customerId,RequestCallback<Double> callback);

    /**
     * 根据店铺ID和localCropId获取店铺作物类目信息
     * @param StoreId
     * @param LocalId
     * @param callback
     */
    void findCropCategoryByCropId(String StoreId,String LocalId,RequestCallback<DTOStoreCropcategory[]> callback);

    /**
     * 根据店铺ID和作物ID,合并店铺作物信息
     * @param StoreId
     * @param cropId
     * @param callback
     */
    void mergeStoreBaseCrop(String StoreId,String cropId,String localCropId,RequestCallback<DTOStoreBaseCrop> callback);

    /**
     * 根据店铺ID和作物ID,合并店铺分类信息
     * @param storeId
     * @param categoryId
     * @param crop
     * @param callback
     */
    void mergeStoreCropcategory(String storeId,String categoryId,String crop,RequestCallback<DTOStoreCropcategory> callback);

    /**
     * 根据门店ID,查找本地作物
     * @param StoreId
     * @param callback
     */
    void findStoreBaseCrop(String StoreId,RequestCallback<DTOCropVariety[]> callback);

    /**
     * 根据本地作物ID 删除中间表数据
     * @param CropId
     * @param callback
     */
    void delStoreBaseCrop(String CropId,RequestCallback<Object> callback);

    /**
     * 批量增加会员
     * @param RetailId 店铺id
     * @param Body 会员JSON数组，每项包含Name、CellPhone、FieldArea
     * @param callback
     */
	public void addVipMembers(String RetailId,String Body,RequestCallback<Object> callback);

	/**
	 * 批量增加会员的用户级别检测
	 * @param Body 用逗号分割的手机号
	 * @param callback
	 */
	public void getUserLevel(String Body, RequestCallback<Object> callback);

	/**
	 * 根据地区、镇名前缀，获取满足条件的地区集合数据
	 * @param provinceId 省ID
	 * @param cityId 市ID
	 * @param countryId 县ID
	 * @param name 名称前缀
	 * @param callback
	 */
	public void queryTowns(String provinceId, String cityId, String countryId, String name, RequestCallback<Region[]> callback);

	/**
	 * 根据地区获取所有集合数据
	 * @param provinceId 省ID
	 * @param cityId 市ID
	 * @param countryId 县ID
	 * @param callback
	 */
	public void queryTowns(String provinceId, String cityId, String countryId, RequestCallback<Region[]> callback);

	/**
	 * 根据单个ID获取地区集合数据
	 * @param cropId
	 * @param callback
     */
	public void queryTowns(String cropId, RequestCallback<Region[]> callback);
	/**
	 * 根据用户Id批量取消会员
	 * @param storeId
	 * @param usersId
	 * @param callback
     */
	public void cancelVipByUserId(String storeId, String usersId, RequestCallback<Object> callback);

	/**
	 * 为田地添加作物明细
	 * @param fieldId
	 * @param data
	 * @param callback
     */
	public void addFarmerDetail(String fieldId, List<AddCropDetailParams> data, RequestCallback<Object> callback);

	/**
	 * 删除customerId对应的会员
	 * @param memberNumber
	 * @param callback
     */
	public void queDeleteMumber(String memberNumber, RequestCallback<Object> callback);

    // 根据Id获取商品
    void queryGoodsInfoById(String id, RequestCallback<CbdGoods> callback);

    // 删除商品
    void deleteGoods(CbdGoods body, RequestCallback<CbdGoods> callback);
}
