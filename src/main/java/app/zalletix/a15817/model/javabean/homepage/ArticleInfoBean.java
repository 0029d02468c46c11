/*
 * Carries an article as an id, a title and a picture address, each stored and returned through its
 * own accessor with no checks.
 */
package app.zalletix.a15817.model.javabean.homepage;

import java.io.Serializable;

/** An article (hot news, article module). */
public class ArticleInfoBean implements Serializable {
    /**
     * An int, so an unset id reads 0 rather than null.
     */
    private int itemWikipediaId;
    private String title;
    private String picUrl;

    public int getItemWikipediaId() { return itemWikipediaId; }
    public void setItemWikipediaId(int itemWikipediaId) { this.itemWikipediaId = itemWikipediaId; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getPicUrl() { return picUrl; }
    public void setPicUrl(String picUrl) { this.picUrl = picUrl; }
}
