/*
 * Groups the old home's sections as lists, with totals kept beside two of them, and stores each
 * value exactly as set.
 */
package app.zalletix.a15817.model.javabean.homepage;

import app.zalletix.a15817.model.javabean.GoodsBean;
import java.io.Serializable;
import java.util.List;

/** The old home's content: special sale banner, hot sale, new arrivals and one page of goods. */
public class HomeContentBean implements Serializable {
    /**
     * The special sale banner shares NewArrivalBean with the goods lists, so its entries carry
     * both banner and goods fields.
     */
    private List<NewArrivalBean> bannerUrlList;
    private List<NewArrivalBean> hotSaleProductList;
    /**
     * totalhotSaleProduct and localItemsTotal are set apart from their lists, so nothing keeps
     * them equal to the lists' sizes; a total can exceed what one page holds.
     */
    private int totalhotSaleProduct;
    private List<NewArrivalBean> newLocalItems;
    /**
     * An int flag with no named values here; unset it reads 0.
     */
    private int isNewProduct;
    /**
     * Unlike the other lists this holds GoodsBean; Java serialization of the whole bean succeeds
     * only when every element placed here is serializable.
     */
    private List<GoodsBean> localItems;
    private int localItemsTotal;

    public List<NewArrivalBean> getBannerUrlList() { return bannerUrlList; }
    public void setBannerUrlList(List<NewArrivalBean> bannerUrlList) { this.bannerUrlList = bannerUrlList; }
    public List<NewArrivalBean> getHotSaleProductList() { return hotSaleProductList; }
    public void setHotSaleProductList(List<NewArrivalBean> hotSaleProductList) { this.hotSaleProductList = hotSaleProductList; }
    public int getTotalhotSaleProduct() { return totalhotSaleProduct; }
    public void setTotalhotSaleProduct(int totalhotSaleProduct) { this.totalhotSaleProduct = totalhotSaleProduct; }
    public List<NewArrivalBean> getNewLocalItems() { return newLocalItems; }
    public void setNewLocalItems(List<NewArrivalBean> newLocalItems) { this.newLocalItems = newLocalItems; }
    public int getIsNewProduct() { return isNewProduct; }
    public void setIsNewProduct(int isNewProduct) { this.isNewProduct = isNewProduct; }
    public List<GoodsBean> getLocalItems() { return localItems; }
    public void setLocalItems(List<GoodsBean> localItems) { this.localItems = localItems; }
    public int getLocalItemsTotal() { return localItemsTotal; }
    public void setLocalItemsTotal(int localItemsTotal) { this.localItemsTotal = localItemsTotal; }
}
