/*
 * Fills one row per favourite store, inflating item_collect_store only when no recycled row is
 * offered. The row's third text depends on hasLocation, which is true by default and set by the
 * caller. When true, the text is the formatted distance; when false, it is the store's city.
 * setHasLocation does not notify the list, so rows already on screen keep their text until they
 * are drawn again.
 */
package app.zalletix.a15817.view.found;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.u1city.businessframe.common.distance.DistanceUtil;
import com.u1city.businessframe.framework.model.image.util.ImageOptionsUtil;
import com.u1city.module.base.U1CityAdapter;
import com.u1city.module.util.ViewHolderUtil;

import app.zalletix.a15817.R;
import app.zalletix.a15817.model.javabean.found.RecommendStoreBean;

/** Rows of the customer's favourite stores: logo, name and the distance (with a location) or the city. */
public class CollectStoreAdapter extends U1CityAdapter<RecommendStoreBean> {
    /**
     * Built once per adapter and shared by every row's logo load, with list_loading_goods2 passed
     * as its drawable.
     */
    private final DisplayImageOptions option = ImageOptionsUtil.createOptions(R.drawable.list_loading_goods2);
    private boolean hasLocation = true;

    public CollectStoreAdapter(Context context) {
        super(context);
    }

    public void setHasLocation(boolean hasLocation) {
        this.hasLocation = hasLocation;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is refilled in full below, so no field of the store it showed before
        // survives.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_collect_store, parent, false);
        }
        RecommendStoreBean store = getModels().get(position);
        ImageView logo = ViewHolderUtil.get(convertView, R.id.collect_store_logo_iv);
        TextView name = ViewHolderUtil.get(convertView, R.id.collect_store_name_tv);
        TextView distance = ViewHolderUtil.get(convertView, R.id.collect_store_distance_tv);
        ImageLoader.getInstance().displayImage(store.getTmallShopLogo(), logo, option);
        name.setText(store.getTmallShopName());
        // The same view shows either value, so switching hasLocation changes only what new or
        // redrawn rows display.
        distance.setText(hasLocation ? DistanceUtil.formatDistance(store.getDistance()) : store.getCity());
        return convertView;
    }
}
