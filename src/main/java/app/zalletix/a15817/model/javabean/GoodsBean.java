package app.zalletix.a15817.model.javabean;

import java.io.Serializable;

/** Goods as lists show them. */
public class GoodsBean implements Serializable {
    private int id;
    private String localItemId;
    private String title;
    private String picUrl;
    private double price;
    private double memberPrice;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getLocalItemId() { return localItemId; }
    public void setLocalItemId(String localItemId) { this.localItemId = localItemId; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getPicUrl() { return picUrl; }
    public void setPicUrl(String picUrl) { this.picUrl = picUrl; }
    public double getPrice() { return price; }
    public void setPrice(double price) { this.price = price; }
    public double getMemberPrice() { return memberPrice; }
    public void setMemberPrice(double memberPrice) { this.memberPrice = memberPrice; }
}
