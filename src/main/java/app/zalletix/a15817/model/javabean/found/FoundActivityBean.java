/*
 * Holds one activity record as plain fields with a getter and setter each, so a reader can fill it
 * by property name; nothing is checked or converted on the way in.
 */
package app.zalletix.a15817.model.javabean.found;

/** A store activity (an item wikipedia page): title, picture and the time it runs ("yyyy-MM-dd HH:mm:ss"). */
public class FoundActivityBean {
    private int itemWikipediaId;
    private String itemWikipediaTitle;
    private String itemWikipediaUrl;
    /**
     * The times stay as text, so comparing them needs either parsing or the fixed-width layout,
     * where plain string order matches time order as long as both values follow it.
     */
    private String startTime;
    private String endTime;
    /**
     * An int, so an activity whose store was never set reads store 0.
     */
    private int storeId;

    public int getItemWikipediaId() { return itemWikipediaId; }
    public void setItemWikipediaId(int itemWikipediaId) { this.itemWikipediaId = itemWikipediaId; }
    public String getItemWikipediaTitle() { return itemWikipediaTitle; }
    public void setItemWikipediaTitle(String itemWikipediaTitle) { this.itemWikipediaTitle = itemWikipediaTitle; }
    public String getItemWikipediaUrl() { return itemWikipediaUrl; }
    public void setItemWikipediaUrl(String itemWikipediaUrl) { this.itemWikipediaUrl = itemWikipediaUrl; }
    public String getStartTime() { return startTime; }
    public void setStartTime(String startTime) { this.startTime = startTime; }
    public String getEndTime() { return endTime; }
    public void setEndTime(String endTime) { this.endTime = endTime; }
    public int getStoreId() { return storeId; }
    public void setStoreId(int storeId) { this.storeId = storeId; }
}
