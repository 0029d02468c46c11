package app.zalletix.a15817.model.javabean.found;

import java.util.List;

/** The store-activities answer: a page of activities near the location, the nearest branches and how many there are. */
public class FoundNewBean {
    /**
     * This counts all the branches, so it can be larger than storeList, which holds only the
     * nearest ones.
     */
    private int totalStoreCount;
    private List<FoundActivityBean> itemWikipediaList;
    /**
     * These branches use the older field names; transferToOldModel keeps any field already filled.
     */
    private List<SubbranchInfoBean> storeList;

    public int getTotalStoreCount() { return totalStoreCount; }
    public void setTotalStoreCount(int totalStoreCount) { this.totalStoreCount = totalStoreCount; }
    public List<FoundActivityBean> getItemWikipediaList() { return itemWikipediaList; }
    public void setItemWikipediaList(List<FoundActivityBean> itemWikipediaList) { this.itemWikipediaList = itemWikipediaList; }
    public List<SubbranchInfoBean> getStoreList() { return storeList; }
    public void setStoreList(List<SubbranchInfoBean> storeList) { this.storeList = storeList; }
}
