/*
 * Mutable record of one device picture: its id, thumbnail path and full path, plus a picked flag
 * that callers flip through setSelected.
 */
package app.zalletix.a15817.model.javabean.evaluate;

/** One picture of the device's album, and whether it is picked. */
public class ImageItem {
    private String imageId;
    private String thumbnailPath;
    private String imagePath;
    /**
     * Starts unpicked; nothing here checks that the paths are set before an item is picked.
     */
    private boolean selected = false;

    public String getImageId() {
        return imageId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
