/*
 * Fills one row per branch store, inflating item_near_store only when no recycled row is offered.
 * Each row shows the branch's banner picture, name, address and a distance text. The distance text
 * follows hasLocation, which is true by default and set by the caller without notifying the list.
 * Rows already shown change only when they are redrawn.
 */
package app.zalletix.a15817.view.found;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.u1city.businessframe.common.format.DistanceFormatter;
import com.u1city.businessframe.framework.model.image.loader.ImageLoaderOptions;
import com.u1city.module.base.U1CityAdapter;
import com.u1city.module.util.ViewHolderUtil;

import app.zalletix.a15817.R;
import app.zalletix.a15817.model.javabean.found.SubbranchInfoBean;

/** Rows of the nearby-branch list: picture, name, address and, with a location, the distance. */
public class SubbranchAdapter extends U1CityAdapter<SubbranchInfoBean> {
    /**
     * Built once per adapter and shared by every row's picture load, with bg_mendian passed as its
     * drawable.
     */
    private final DisplayImageOptions option = ImageLoaderOptions.buildOptions(R.drawable.bg_mendian);
    private boolean hasLocation = true;

    public SubbranchAdapter(Context context) {
        super(context);
    }

    public void setHasLocation(boolean hasLocation) {
        this.hasLocation = hasLocation;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_near_store, parent, false);
        }
        SubbranchInfoBean store = getModels().get(position);
        ImageView logo = ViewHolderUtil.get(convertView, R.id.store_logo_iv);
        TextView name = ViewHolderUtil.get(convertView, R.id.store_name_tv);
        TextView address = ViewHolderUtil.get(convertView, R.id.store_address_tv);
        TextView distance = ViewHolderUtil.get(convertView, R.id.store_distance_tv);
        ImageLoader.getInstance().displayImage(store.getBannerUrl(), logo, option);
        name.setText(store.getStoreName());
        address.setText(store.getAddress());
        // Without a location the distance text is set to "" rather than left alone, so a recycled
        // row never keeps the distance of the branch it showed before.
        distance.setText(hasLocation ? DistanceFormatter.format(store.getDistance()) : "");
        return convertView;
    }
}
