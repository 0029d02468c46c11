/*
 * Carries one paid order's result as plain fields that setters store and getters return unchanged,
 * with no checks and no derived values. Numbers start at 0, flags at false, and text and lists at
 * null until set, so a reader must null-check the strings and both lists. Unlike GuideBean, it is
 * not Serializable.
 */
package app.zalletix.a15817.model.javabean.pay;

import java.util.List;

import app.zalletix.a15817.model.javabean.GoodsBean;

/** A paid order as the pay result page shows it: order, points, refund, pick-up code, group buy, goods to recommend. */
public class PaySuccessBean {
    private String orderId;
    private String orderNo;
    /**
     * A double, so binary rounding applies: 0.1 + 0.2 gives 0.30000000000000004, and an amount
     * meant for display or an equality check needs rounding first.
     */
    private double payment;
    private int pointNum;
    /**
     * moneyId, refundMethod and isExcessPayment are held as ints, not booleans or enums, so any
     * int is accepted and callers compare them against numbers.
     */
    private int moneyId;
    private int refundMethod;
    private int isExcessPayment;
    private boolean cashOnDelivery;
    private boolean cityDelivery;
    private String storePickedUpCode;
    private String groupActivityId;
    private String groupDetailId;
    /**
     * groupStatus is an int and groupStatusTips is separate text; the bean does not link the two,
     * so setting one never updates the other.
     */
    private int groupStatus;
    private String groupStatusTips;
    private int surplusNum;
    private String customerRoleTypeLabel;
    /**
     * Both goods lists are stored and returned by reference, not copied, so changing a list after
     * setGroupItemList or setFavorItemList also changes what this bean returns.
     */
    private List<GoodsBean> groupItemList;
    private List<GoodsBean> favorItemList;

    public String getOrderId() { return orderId; }
    public void setOrderId(String orderId) { this.orderId = orderId; }
    public String getOrderNo() { return orderNo; }
    public void setOrderNo(String orderNo) { this.orderNo = orderNo; }
    public double getPayment() { return payment; }
    public void setPayment(double payment) { this.payment = payment; }
    public int getPointNum() { return pointNum; }
    public void setPointNum(int pointNum) { this.pointNum = pointNum; }
    public int getMoneyId() { return moneyId; }
    public void setMoneyId(int moneyId) { this.moneyId = moneyId; }
    public int getRefundMethod() { return refundMethod; }
    public void setRefundMethod(int refundMethod) { this.refundMethod = refundMethod; }
    public int getIsExcessPayment() { return isExcessPayment; }
    public void setIsExcessPayment(int isExcessPayment) { this.isExcessPayment = isExcessPayment; }
    public boolean isCashOnDelivery() { return cashOnDelivery; }
    public void setCashOnDelivery(boolean cashOnDelivery) { this.cashOnDelivery = cashOnDelivery; }
    public boolean isCityDelivery() { return cityDelivery; }
    public void setCityDelivery(boolean cityDelivery) { this.cityDelivery = cityDelivery; }
    public String getStorePickedUpCode() { return storePickedUpCode; }
    public void setStorePickedUpCode(String storePickedUpCode) { this.storePickedUpCode = storePickedUpCode; }
    public String getGroupActivityId() { return groupActivityId; }
    public void setGroupActivityId(String groupActivityId) { this.groupActivityId = groupActivityId; }
    public String getGroupDetailId() { return groupDetailId; }
    public void setGroupDetailId(String groupDetailId) { this.groupDetailId = groupDetailId; }
    public int getGroupStatus() { return groupStatus; }
    public void setGroupStatus(int groupStatus) { this.groupStatus = groupStatus; }
    public String getGroupStatusTips() { return groupStatusTips; }
    public void setGroupStatusTips(String groupStatusTips) { this.groupStatusTips = groupStatusTips; }
    public int getSurplusNum() { return surplusNum; }
    public void setSurplusNum(int surplusNum) { this.surplusNum = surplusNum; }
    public String getCustomerRoleTypeLabel() { return customerRoleTypeLabel; }
    public void setCustomerRoleTypeLabel(String customerRoleTypeLabel) { this.customerRoleTypeLabel = customerRoleTypeLabel; }
    public List<GoodsBean> getGroupItemList() { return groupItemList; }
    public void setGroupItemList(List<GoodsBean> groupItemList) { this.groupItemList = groupItemList; }
    public List<GoodsBean> getFavorItemList() { return favorItemList; }
    public void setFavorItemList(List<GoodsBean> favorItemList) { this.favorItemList = favorItemList; }
}
