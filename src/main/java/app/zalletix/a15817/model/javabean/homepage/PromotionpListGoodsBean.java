/*
 * Pairs a promotion module's header with its goods; the header mirrors HomeGoodsModulesBean's but
 * has no style and no total, and the goods are PromotionGoodsBean.
 */
package app.zalletix.a15817.model.javabean.homepage;

import java.io.Serializable;
import java.util.List;

/** A promotion module: its title and goods. */
public class PromotionpListGoodsBean implements Serializable {
    private int modularId;
    private String modularTitle;
    private String modularIcon;
    /**
     * An int flag kept as received; with no total here, nothing in the bean tells how many goods
     * exist beyond itemList.
     */
    private int isShowMore;
    private List<PromotionGoodsBean> itemList;

    public int getModularId() { return modularId; }
    public void setModularId(int modularId) { this.modularId = modularId; }
    public String getModularTitle() { return modularTitle; }
    public void setModularTitle(String modularTitle) { this.modularTitle = modularTitle; }
    public String getModularIcon() { return modularIcon; }
    public void setModularIcon(String modularIcon) { this.modularIcon = modularIcon; }
    public int getIsShowMore() { return isShowMore; }
    public void setIsShowMore(int isShowMore) { this.isShowMore = isShowMore; }
    public List<PromotionGoodsBean> getItemList() { return itemList; }
    public void setItemList(List<PromotionGoodsBean> itemList) { this.itemList = itemList; }
}
