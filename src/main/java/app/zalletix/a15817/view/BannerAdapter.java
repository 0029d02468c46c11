/*
 * Serves banner pages to a ViewPager. setBanners swaps the list and tells the pager to rebuild.
 * instantiateItem makes a fresh ImageView for each page, loads its picture and adds it to the
 * container, and destroyItem removes it again. Because the view itself is the page's key,
 * isViewFromObject only has to compare identity.
 */
package app.zalletix.a15817.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.u1city.businessframe.framework.model.cache.image.ImageOptionsHelper;
import com.u1city.businessframe.framework.model.javabean.BaseModel;
import com.u1city.module.base.BaseActivity;

import java.util.ArrayList;

import app.zalletix.a15817.R;
import app.zalletix.a15817.center.GoodsNavigator;

/** Banner pictures of the given height; a tap opens what the banner links to (GoodsNavigator.openBanner). */
public class BannerAdapter extends PagerAdapter {
    private final Context context;
    private final int height;
    private ArrayList<BaseModel> banners = new ArrayList<BaseModel>();

    public BannerAdapter(Context context, int height) {
        this.context = context;
        this.height = height;
    }

    public void setBanners(ArrayList<BaseModel> banners) {
        // A null list becomes empty, so getCount and get never see null.
        this.banners = banners == null ? new ArrayList<BaseModel>() : banners;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return banners.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Valid only because instantiateItem returns the added view itself as the key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Captured as final so a tap opens this page's banner, even after setBanners has replaced
        // the list.
        final BaseModel banner = banners.get(position);
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The width fills the pager and the height is fixed by the constructor. CENTER_CROP crops
        // pictures of other shapes instead of stretching them.
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        ImageLoader.getInstance().displayImage(banner.getPicUrl(), imageView,
                ImageOptionsHelper.getOptions(R.drawable.list_loading_special_banner));
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The context must be a BaseActivity, or this cast throws on tap.
                GoodsNavigator.openBanner((BaseActivity) context, banner);
            }
        });
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
