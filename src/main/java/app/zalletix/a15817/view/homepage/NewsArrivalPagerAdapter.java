/*
 * Each page is an ImageView created in instantiateItem and removed in destroyItem, and the view
 * itself is the page's key object. For that reason isViewFromObject is an identity check. The page
 * count follows the list, which setNewArrivalBeen replaces before notifying the pager.
 */
package app.zalletix.a15817.view.homepage;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.u1city.businessframe.framework.model.cache.image.ImageOptionsHelper;
import com.u1city.module.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import app.zalletix.a15817.R;
import app.zalletix.a15817.center.GoodsNavigator;
import app.zalletix.a15817.model.javabean.homepage.NewArrivalBean;

/** The new arrivals of the old home, one picture a page; a tap opens the goods. */
public class NewsArrivalPagerAdapter extends PagerAdapter {
    private final BaseActivity activity;
    /**
     * Starts as an empty list, so the pager has no pages before data arrives; setNewArrivalBeen
     * must not be given null, since getCount calls size on it.
     */
    private List<NewArrivalBean> newArrivals = new ArrayList<NewArrivalBean>();

    public NewsArrivalPagerAdapter(BaseActivity activity) {
        this.activity = activity;
    }

    public void setNewArrivalBeen(List<NewArrivalBean> newArrivals) {
        this.newArrivals = newArrivals;
        // The list is kept as given, not copied, so the caller should not change it afterwards.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return newArrivals.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Final, so the click listener below opens the goods of this page.
        final NewArrivalBean goods = newArrivals.get(position);
        ImageView imageView = new ImageView(activity);
        // CENTER_CROP fills the page and crops whatever of the picture overflows.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoader.getInstance().displayImage(goods.getPicUrl(), imageView,
                ImageOptionsHelper.getOptions(R.drawable.list_loading_goods2));
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoodsNavigator.openGoodsDetail(activity, goods.getLocalItemId());
            }
        });
        // The view must be added to the container and also returned, because isViewFromObject
        // matches the returned object to the page by identity.
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the ImageView returned by instantiateItem, so removing it drops exactly
        // that page.
        container.removeView((View) object);
    }
}
