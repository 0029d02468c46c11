package app.zalletix.a15817.model.javabean.evaluate;

import java.util.ArrayList;

/** One album folder of the device's pictures. */
public class ImageBucket {
    /**
     * count is kept apart from imageList.size(), and nothing here keeps the two equal.
     */
    public int count = 0;
    public String bucketName;
    public ArrayList<ImageItem> imageList;
}
