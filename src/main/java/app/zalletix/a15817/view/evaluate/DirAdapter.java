/*
 * Adapter over a list of image buckets. Each row shows the bucket's name, its count followed by
 * the picture unit, and the first picture whose id is not the marker "firest". Rows are recycled
 * through convertView. getBucket returns null outside the range, while getView indexes the list
 * directly.
 */
package app.zalletix.a15817.view.evaluate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.u1city.androidframe.Component.imageLoader.ImageLoaderHelper;

import java.util.List;

import app.zalletix.a15817.R;
import app.zalletix.a15817.model.javabean.evaluate.ImageBucket;
import app.zalletix.a15817.model.javabean.evaluate.ImageItem;

/** The album folders of PicActivity's folder list: first picture, name and number of pictures. */
public class DirAdapter extends BaseAdapter {
    private final Context context;
    private final List<ImageBucket> buckets;

    public DirAdapter(Context context, List<ImageBucket> buckets) {
        this.context = context;
        this.buckets = buckets;
    }

    /**
     * Returns null for any position outside 0..size-1, such as -1 or size.
     */
    public ImageBucket getBucket(int position) {
        return position >= 0 && position < buckets.size() ? buckets.get(position) : null;
    }

    @Override
    public int getCount() {
        return buckets.size();
    }

    @Override
    public Object getItem(int position) {
        return getBucket(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused and a new one is inflated only when none is given.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_list_dir, parent, false);
        }
        ImageBucket bucket = buckets.get(position);
        ((TextView) convertView.findViewById(R.id.tv_dir_name)).setText(bucket.bucketName);
        ((TextView) convertView.findViewById(R.id.tv_dir_count)).setText(bucket.count + "张");
        // Skips items whose id equals the marker. If the list is empty or holds only marker items,
        // no image is loaded.
        for (ImageItem item : bucket.imageList) {
            if (!"firest".equals(item.getImageId())) {
                ImageLoaderHelper.getInstance().displayImage(item.getImagePath(),
                        (ImageView) convertView.findViewById(R.id.iv_dir_image));
                break;
            }
        }
        return convertView;
    }
}
