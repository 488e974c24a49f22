/*
 * Maps one goods record to a local database table through ORMLite: the annotated fields become
 * columns, while clientCount, clientGoodsTotalAmount, saleType and the two tmp dates live only in
 * memory. Most members are plain accessors, but a few derive values from the stored fields.
 * getIntegrationoTotal turns outputSale and integration into points, and
 * calculateTotalGoodsAmountWithNumber stores its result in clientGoodsTotalAmount unless isResale
 * matches goodsSpeci. The hot-sale pair maps a boolean onto the SaleType names kept in saleType,
 * and the string constants name columns for queries.
 */
package com.lannoren.android.dto;

import com.lannoren.android.core.NDBApplication;
import com.lannoren.android.repository.db.BaseSyncObject;
import com.lannoren.android.utilities.NumberUtils;
import com.lannoren.android.utilities.TextUtil;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

@DatabaseTable
public class CbdGoods extends BaseSyncObject {
    /**
     * Column names for building queries; each string equals the name of a persisted field, which
     * ORMLite uses as the column name when the annotation gives none.
     */
    public static final String COLUME_GOODS_IMAGE_URL = "imageUrl";
    public static final String COLUME_GOODS_NITROGEN = "nitrogen";
    public static final String COLUME_GOODS_PHOSPHORUS = "phosphorus";
    public static final String COLUME_GOODS_POTASSIUM = "potassium";
    public static final String COLUME_GOODS_ONLINE="online";
    public static final String COLUMN_GOODS_BRAND = "goodsBrand";
    public static final String COLUMN_GOODS_CONTENT = "content";
    public static final String COLUMN_GOODS_CONTENT_UNIT = "contentUnit";
    public static final String COLUMN_GOODS_FORMULATION = "formulation";
    public static final String COLUMN_GOODS_NAME = "goodsName";
    public static final String COLUMN_GOODS_TOXICITY = "toxicity";
    public static final String COLUMN_GOODS_MANUFACTUREDATE = "manufactureDate";
    public static final String COLUMN_GOODS_NAME_PINYIN = "goodsNamePinyin";
    public static final String COLUMN_GOODS_BRAND_PINYIN = "goodsBrandPinyin";
    public static final String COLUMN_GOODS_VALIDITYTIME = "validityTime";
    /**
     * Matches the boolean field named delete below, so queries on this column read the delete
     * flag.
     */
    public static final String COLUMN_NAME_DELETE = "delete";

    private static final long serialVersionUID = 887826599448310688L;

    private Date tmpValidityDate; // 保质期日期临时变量
    private Date tmpManufactureDate;// 生产日期临时变量


    public int getClientCount() {
        return clientCount;
    }

    public void setClientCount(int clientCount) {
        this.clientCount = clientCount;
    }

    /**
     * Not persisted; it holds a count for the current session only and is lost when the row is
     * reloaded from the database.
     */
    private int clientCount;
    /**
     * Not persisted; written by calculateTotalGoodsAmountWithNumber or its setter, and returned
     * unchanged by that method when isResale is true.
     */
    private double clientGoodsTotalAmount;


    // 标示并设置零售商品总价格

    public double getClientGoodsTotalAmount() {
        return clientGoodsTotalAmount;
    }

    public void setClientGoodsTotalAmount(double clientGoodsTotalAmount) {
        this.clientGoodsTotalAmount = clientGoodsTotalAmount;
    }

    /**
     * 此商品的数据来源
     */
    @DatabaseField
    private String datafrom;
    /**
     * Wholesale商品数据来源
     */
    @DatabaseField
    private int wholesaleId;

    public String getDatafrom() {
        return datafrom;
    }

    public void setDatafrom(String datafrom) {
        this.datafrom = datafrom;
    }
    public int getWholesaleId() {
        return wholesaleId;
    }

    public void setWholesaleId(int wholesaleId) {
        this.wholesaleId = wholesaleId;
    }

    /**
     * index = true has ORMLite create a database index on this column, which speeds lookups by QR
     * code number.
     */
    @DatabaseField(index = true)
    private String qrcodeNumber;
    @DatabaseField
    private boolean delete;
    @DatabaseField
    private String registrationNo; // 农药登记证号
    @DatabaseField
    private String imageUrl; // 图片URL


    public String getQrcodeNumber() {
        return qrcodeNumber;
    }

    public void setQrcodeNumber(String qrcodeNumber) {
        this.qrcodeNumber = qrcodeNumber;
    }


    @DatabaseField
    private String goodsName;
    @DatabaseField
    private String goodsModel;

    public boolean isDelete() {
        return delete;
    }

    public void setDelete(boolean delete) {
        this.delete = delete;
    }

    public String getRegistrationNo() {
        return registrationNo;
    }

    public void setRegistrationNo(String registrationNo) {
        this.registrationNo = registrationNo;
    }

    @DatabaseField
    private String goodsBrand;
    @DatabaseField
    private String goodsCategory;
    @DatabaseField
    private String goodsSpeci;
    /**
     * Both prices start at 0.0 so a freshly built object already has a value when
     * getIntegrationoTotal and calculateTotalGoodsAmountWithNumber unbox outputSale.
     */
    @DatabaseField
    private Double inputSale = 0.00D;
    @DatabaseField
    private Double outputSale = 0.00D;

    @DatabaseField
    private String speciUnit1;
    @DatabaseField
    private String speciUnit2;
    @DatabaseField
    private int stock = 0;

    @DatabaseField
    private String companyName; // 公司名称
    @DatabaseField
    private String remark; // 备注
    @DatabaseField
    private String useIntro; // 使用说明
    @DatabaseField
    private Long storeId; // 店铺ID
    @DatabaseField
    private double speciNum; // 商品规格
    @DatabaseField
    private String areaId; // 有效区域id
    @DatabaseField
    private long syncTimestamp;
    @DatabaseField
    private int integration;
    @DatabaseField
    private String goodsNamePinyin;
    @DatabaseField
    private String goodsBrandPinyin;
    /**
     * Not annotated, so hot-sale status is not stored with the row; it holds SaleType names when
     * set through setHotSale, but setSaleType accepts any string.
     */
    private String saleType;
    @DatabaseField
    private String validityTime;
    @DatabaseField
    private String manufactureDate;
    @DatabaseField
    private String toxicity;
    @DatabaseField
    private String formulation;
    /**
     * Together with contentUnit, this holds an amount and its unit as two separate columns.
     */
    @DatabaseField
    private double content;

    public double getContent() {
        return content;
    }

    public void setContent(double content) {
        this.content = content;
    }

    public String getContentUnit() {
        return contentUnit;
    }

    public void setContentUnit(String contentUnit) {
        this.contentUnit = contentUnit;
    }

    @DatabaseField
    private String contentUnit;
    @DatabaseField
    private boolean online;

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public int getNitrogen() {
        return nitrogen;
    }

    public void setNitrogen(int nitrogen) {
        this.nitrogen = nitrogen;
    }

    public int getPhosphorus() {
        return phosphorus;
    }

    public void setPhosphorus(int phosphorus) {
        this.phosphorus = phosphorus;
    }

    public int getPotassium() {
        return potassium;
    }

    public void setPotassium(int potassium) {
        this.potassium = potassium;
    }

    /**
     * The three nutrient values are ints, so only whole numbers can be stored.
     */
    @DatabaseField
    private int nitrogen;
    @DatabaseField
    private int phosphorus;
    @DatabaseField
    private int potassium;
    /**
     * Only name() of these constants is used, as the text written to and compared against
     * saleType.
     */
    public enum SaleType{
        hot,common
    }



    /**
     * ORMLite needs a no-argument constructor to build objects from query rows.
     */
    public CbdGoods() {
    }

    /**
     * Sets only the inherited id; every other field keeps its default until set.
     */
    public CbdGoods(String Id) {
        this.id = Id;
    }

    /**
     * Fields not passed here keep their defaults, so outputSale stays 0.0 and stock stays 0.
     */
    public CbdGoods(String Id, String goodsName, String goodsBrand,
                    String goodsCategory, String goodsSpeci, Double inputSale) {
        this.id = Id;
        this.goodsName = goodsName;
        this.goodsBrand = goodsBrand;
        this.goodsCategory = goodsCategory;
        this.goodsSpeci = goodsSpeci;
        this.inputSale = inputSale;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsModel() {
        return goodsModel;
    }

    public void setGoodsModel(String goodsModel) {
        this.goodsModel = goodsModel;
    }

    public String getGoodsBrand() {
        return goodsBrand;
    }

    public void setGoodsBrand(String goodsBrand) {
        this.goodsBrand = goodsBrand;
    }

    public String getGoodsCategory() {
        // Falls back to "0" whenever TextUtil.isValidate rejects the stored category, so callers
        // never get the raw stored value in that case.
        return TextUtil.isValidate(goodsCategory) ? goodsCategory : "0";
    }

    public void setGoodsCategory(String goodsCategory) {
        this.goodsCategory = goodsCategory;
    }

    public String getGoodsSpeci() {
        return goodsSpeci;
    }

    public void setGoodsSpeci(String goodsSpeci) {
        this.goodsSpeci = goodsSpeci;
    }

    public Double getInputSale() {
        return inputSale;
    }

    public void setInputSale(Double inputSale) {
        this.inputSale = inputSale;
    }


    public String getSpeciUnit1() {
        return speciUnit1;
    }

    public void setSpeciUnit1(String speciUnit1) {
        this.speciUnit1 = speciUnit1;
    }

    public String getSpeciUnit2() {
        return speciUnit2;
    }

    public void setSpeciUnit2(String speciUnit2) {
        this.speciUnit2 = speciUnit2;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getUseIntro() {
        return useIntro;
    }

    public void setUseIntro(String useIntro) {
        this.useIntro = useIntro;
    }

    public Long getStoreId() {
        return storeId;
    }

    public void setStoreId(Long storeId) {
        this.storeId = storeId;
    }

    public double getSpeciNum() {
        return speciNum;
    }

    public void setSpeciNum(double speciNum) {
        this.speciNum = speciNum;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public Double getOutputSale() {
        return outputSale;
    }

    public void setOutputSale(Double outputSale) {
        this.outputSale = outputSale;
    }

    public long getSyncTimestamp() {
        return syncTimestamp;
    }

    public void setSyncTimestamp(long syncTimestamp) {
        this.syncTimestamp = syncTimestamp;
    }

    public int getIntegration() {
        return integration;
    }

    public void setGoodsNamePinyin(String goodsNamePinyin) {
        this.goodsNamePinyin = goodsNamePinyin;
    }

    public String getGoodsNamePinyin() {
        return goodsNamePinyin;
    }

    public void setGoodsBrandPinyin(String goodsBrandPinyin) {
        this.goodsBrandPinyin = goodsBrandPinyin;
    }

    public String getGoodsBrandPinyin() {
        return goodsBrandPinyin;
    }

    public String getSaleType() {
        return saleType;
    }

    public void setSaleType(String saleType) {
        this.saleType = saleType;
    }

    /*
     * 获取总积分额
     */
    public int getIntegrationoTotal(int num) {
        // Points are outputSale times num divided by integration, cast to int, which truncates:
        // outputSale 25.0, num 3 and integration 10 give 75 / 10 = 7.5, returned as 7. An
        // integration of 0 returns 0 and skips the division.
        return integration == 0 ? 0 : (int) (outputSale * num / integration);
    }

    public void setIntegration(int integration) {
        this.integration = integration;
    }

    public boolean isResale() {
        // Compares the application-wide saleSpec with this item's goodsSpeci, ignoring case; the
        // result decides which branch calculateTotalGoodsAmountWithNumber takes.
        return NDBApplication.saleSpec.equalsIgnoreCase(this.goodsSpeci);
    }

    /**
     * For resale items the number argument is ignored and the earlier stored total comes back; for
     * others the total is recomputed and stored, so later reads of getClientGoodsTotalAmount see
     * it.
     */
    public double calculateTotalGoodsAmountWithNumber(int number) {
        if(isResale()){
            return clientGoodsTotalAmount;
        }else{
            // The line total is outputSale times number: outputSale 12.5 and number 3 give 37.5,
            // which passes through NumberUtils.parseFormat2Double before being stored.
            clientGoodsTotalAmount = NumberUtils.parseFormat2Double(outputSale*number);
            return clientGoodsTotalAmount;
        }

    }



    public String getDisplayedFullName(){
        // The brand is wrapped in square brackets in front of the name only when
        // TextUtil.isValidate accepts it: brand "Acme" and name "Urea" give "[Acme]Urea",
        // otherwise just "Urea".
        return (TextUtil.isValidate(goodsBrand)?"["+goodsBrand+"]":"")+this.goodsName;
    }



    public boolean isHotSale(){
        // True only when saleType equals "hot" ignoring case; null, "common" or any other string
        // gives false.
        return SaleType.hot.name().equalsIgnoreCase(this.saleType);
    }

    public void setHotSale(boolean bool){
        // Writes "hot" for true and "common" for false, the same strings isHotSale compares
        // against.
        setSaleType(bool?SaleType.hot.name():SaleType.common.name());
    }



    public String getValidityTime() {
        return validityTime;
    }

    public void setValidityTime(String validityTime) {
        this.validityTime = validityTime;
    }

    public String getManufactureDate() {
        return manufactureDate;
    }

    public void setManufactureDate(String manufactureDate) {
        this.manufactureDate = manufactureDate;
    }

    public String getToxicity() {
        return toxicity;
    }

    public void setToxicity(String toxicity) {
        this.toxicity = toxicity;
    }

    public String getFormulation() {
        return formulation;
    }

    public void setFormulation(String formulation) {
        this.formulation = formulation;
    }

    public Date getTmpValidityDate() {
        return tmpValidityDate;
    }

    public void setTmpValidityDate(Date tmpValidityDate) {
        this.tmpValidityDate = tmpValidityDate;
    }

    public Date getTmpManufactureDate() {
        return tmpManufactureDate;
    }

    public void setTmpManufactureDate(Date tmpManufactureDate) {
        this.tmpManufactureDate = tmpManufactureDate;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }




}
