/*
 * Holds a category and brand selection as one serializable value object: the three level ids, the
 * chosen brand or brand JSON, a request state, a list position, coupon categories and flags for
 * which tabs to show. Callers fill it through setters and read it back through getters. No method
 * checks the fields or keeps them consistent with each other.
 */
package app.zalletix.a15817.view.productList;

import app.zalletix.a15817.model.javabean.coupon.CouponDetailBean;
import app.zalletix.a15817.model.javabean.productList.GoodsClassBean;
import app.zalletix.a15817.model.javabean.productList.GoodsClassBrandBean;

import java.io.Serializable;
import java.util.List;

/**
 * 分类的二级和三级id
 * 品牌列表
 * 网络请求品牌时分类id和分类等级
 */

public class GoodsMessageEvent implements Serializable{
    /**
     * These are the values meant for state; nothing in this class checks that state holds one of
     * them, so any int is stored as given.
     */
    public static final int BRAND_ALL = 0;//查询该分类下所有品牌
    public static final int BRAND_ITEM = 1;//查询该品牌下的商品
    public static final int CLASS_TWO_LEVEL_ITEM = 2;//二级分类
    public static final int CLASS_TWO_THREE = 3;//三级分类

    /**
     * The three level ids and the brand JSON start as empty strings, so their getters return ""
     * rather than null until a setter stores something else.
     */
    private String firstLevelId = "";
    private String secondLevelId = "";
    private String threeLevelId = "";
    private String jsonBrandId = "";//选择品牌json
    private int state;//state :  0查询该分类下所有品牌，1查询该品牌下的商品
    /**
     * Java serialization writes this and the other bean fields. Their types must be Serializable,
     * or writing a filled event throws NotSerializableException.
     */
    private GoodsClassBrandBean.GoodsBrandBean.BrandList brandList;//选择的品牌
    private int position;//列表position
    private int isByKeyword;//0通过品牌code查，1通过品牌关键字查
    private boolean isThreeLevel;//点击三级分类时，为true  不是普通品牌分类
    private boolean isShowThree;//三级分类时为true
    private boolean isShowTwoTab;//二级分类 为true
    private GoodsClassBean.ThirdLevelList threeLevelList;//三级分类bean
    private List<CouponDetailBean.ApplicableCategory> applicableCategoryList;//优惠券三级分类bean
    /**
     * Unlike the ids, recordId has no default and reads as null until it is set.
     */
    private String recordId;

    public boolean isShowTwoTab() {
        return isShowTwoTab;
    }

    public void setShowTwoTab(boolean showTwoTab) {
        isShowTwoTab = showTwoTab;
    }

    public boolean isShowThree() {
        return isShowThree;
    }

    public void setShowThree(boolean showThree) {
        isShowThree = showThree;
    }

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public List<CouponDetailBean.ApplicableCategory> getApplicableCategoryList() {
        return applicableCategoryList;
    }

    /**
     * Stores the caller's list reference as it is, so later changes to that list show through this
     * event.
     */
    public void setApplicableCategoryList(List<CouponDetailBean.ApplicableCategory> applicableCategoryList) {
        this.applicableCategoryList = applicableCategoryList;
    }

    /**
     * This is an int flag rather than a boolean, and it is stored unchanged.
     */
    public int getIsByKeyword() {
        return isByKeyword;
    }

    public void setIsByKeyword(int isByKeyword) {
        this.isByKeyword = isByKeyword;
    }

    public GoodsClassBean.ThirdLevelList getThreeLevelList() {
        return threeLevelList;
    }

    public void setThreeLevelList(GoodsClassBean.ThirdLevelList threeLevelList) {
        this.threeLevelList = threeLevelList;
    }

    /**
     * The getter and setter follow boolean bean naming, so bean introspection sees a property
     * named threeLevel; isShowThree and isShowTwoTab map the same way to showThree and showTwoTab.
     */
    public boolean isThreeLevel() {
        return isThreeLevel;
    }

    public void setThreeLevel(boolean threeLevel) {
        isThreeLevel = threeLevel;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getJsonBrandId() {
        return jsonBrandId;
    }

    public void setJsonBrandId(String jsonBrandId) {
        this.jsonBrandId = jsonBrandId;
    }

    public String getThreeLevelId() {
        return threeLevelId;
    }

  	public void setThreeLevelId(String threeLevelId) {
        this.threeLevelId = threeLevelId;
    }

    public String getSecondLevelId() {
        return secondLevelId;
    }

    public void setSecondLevelId(String secondLevelId) {
        this.secondLevelId = secondLevelId;
    }

    public String getFirstLevelId() {
        return firstLevelId;
    }

    public void setFirstLevelId(String firstLevelId) {
        this.firstLevelId = firstLevelId;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public GoodsClassBrandBean.GoodsBrandBean.BrandList getBrandList() {
        return brandList;
    }

    public void setBrandList(GoodsClassBrandBean.GoodsBrandBean.BrandList brandList) {
        this.brandList = brandList;
    }

    @Override
    public String toString() {
        // Lists every field. String fields are wrapped in quotes, so an empty id prints as '' and
        // an unset recordId prints as 'null'.
        return "GoodsMessageEvent{" +
                "firstLevelId='" + firstLevelId + '\'' +
                ", secondLevelId='" + secondLevelId + '\'' +
                ", threeLevelId='" + threeLevelId + '\'' +
                ", jsonBrandId='" + jsonBrandId + '\'' +
                ", state=" + state +
                ", brandList=" + brandList +
                ", position=" + position +
                ", isByKeyword=" + isByKeyword +
                ", isThreeLevel=" + isThreeLevel +
                ", isShowThree=" + isShowThree +
                ", isShowTwoTab=" + isShowTwoTab +
                ", threeLevelList=" + threeLevelList +
                ", applicableCategoryList=" + applicableCategoryList +
                ", recordId='" + recordId + '\'' +
                '}';
    }
}
