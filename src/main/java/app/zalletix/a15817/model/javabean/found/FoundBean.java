package app.zalletix.a15817.model.javabean.found;

/**
 * The all-stores answer: the customer's favourite stores (the first few, and how many there are),
 * one page of recommended stores, and the business's branches nearest the location sent.
 */
public class FoundBean {
    private RecommendStoreBean[] myAddStoreList;
    /**
     * This is the full count of favourite stores, not the length of an array here; the arrays hold
     * only the first few.
     */
    private int myStoreTotal;
    private RecommendStoreBean[] myFavorStoreList;
    /**
     * These branches carry the newer subbranch* names, so call transferToOldModel on each before a
     * view reads storeName, address or bannerUrl.
     */
    private SubbranchInfoBean[] storeList;

    public RecommendStoreBean[] getMyAddStoreList() { return myAddStoreList; }
    public void setMyAddStoreList(RecommendStoreBean[] myAddStoreList) { this.myAddStoreList = myAddStoreList; }
    public int getMyStoreTotal() { return myStoreTotal; }
    public void setMyStoreTotal(int myStoreTotal) { this.myStoreTotal = myStoreTotal; }
    public RecommendStoreBean[] getMyFavorStoreList() { return myFavorStoreList; }
    public void setMyFavorStoreList(RecommendStoreBean[] myFavorStoreList) { this.myFavorStoreList = myFavorStoreList; }
    public SubbranchInfoBean[] getStoreList() { return storeList; }
    public void setStoreList(SubbranchInfoBean[] storeList) { this.storeList = storeList; }
}
