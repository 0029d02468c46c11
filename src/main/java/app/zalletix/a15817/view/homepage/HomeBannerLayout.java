/*
 * The constructor inflates item_main_banner once and adds it to this vertical layout.
 * setBannerData may be called again, and each call builds a fresh BannerAdapter. Each call
 * converts the module's ads to BaseModel items, sizes the pager to the computed height and ties
 * the line indicator to the pager. A null banner list gives an empty adapter.
 */
package app.zalletix.a15817.view.homepage;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.u1city.androidframe.common.screen.ScreenUtil;
import com.u1city.androidframe.customView.BannerViewPager;
import com.u1city.businessframe.framework.model.javabean.BaseModel;
import com.viewpagerindicator.LinePageIndicator;

import java.util.ArrayList;
import java.util.List;

import app.zalletix.a15817.R;
import app.zalletix.a15817.model.javabean.homepage.BannerAdBean;
import app.zalletix.a15817.view.BannerAdapter;

/** The banner module of the modular home: a turning banner of the module's height (dp; 0 for 2/5 of the width). */
public class HomeBannerLayout extends LinearLayout {
    private final View bannerView;

    public HomeBannerLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
        bannerView = LayoutInflater.from(context).inflate(R.layout.item_main_banner, this, false);
        addView(bannerView);
    }

    public void setBannerData(Activity activity, int modularStyle, List<BannerAdBean> banners, int modularHeight) {
        // A positive height is in dp; otherwise the width ratio is used. Example: modularHeight
        // 150 gives 150 dp in pixels. With 0 on a 1080 px wide screen, it gives 1080 * 2 / 5 = 432
        // px, using integer division.
        int height = modularHeight > 0 ? ScreenUtil.dip2px(activity, modularHeight)
                : ScreenUtil.getScreenWidth(activity) * 2 / 5;
        ArrayList<BaseModel> models = new ArrayList<BaseModel>();
        if (banners != null) {
            for (BannerAdBean banner : banners) {
                // Each ad is copied field by field into a BaseModel, the item type BannerAdapter
                // is given here.
                BaseModel model = new BaseModel();
                model.setTitle(banner.getTitle());
                model.setPicUrl(banner.getPicUrl());
                model.setType(banner.getAdvertisementType());
                model.setId(banner.getItemType());
                model.setLinkId(banner.getLinkId());
                model.setUrl(banner.getLinkId());
                model.setLinkValue(banner.getLinkValue());
                models.add(model);
            }
        }
        // The adapter receives the same height that the pager is set to below, so pictures and
        // pager agree.
        BannerAdapter adapter = new BannerAdapter(activity, height);
        adapter.setBanners(models);
        BannerViewPager pager = (BannerViewPager) bannerView.findViewById(R.id.head_home_fragment_banner_bvp);
        ViewGroup.LayoutParams params = pager.getLayoutParams();
        // The height is written into the existing layout params and applied again, so the pager
        // takes the module height instead of the layout's.
        params.height = height;
        pager.setLayoutParams(params);
        pager.setAdapter(adapter);
        LinePageIndicator indicator = (LinePageIndicator) bannerView.findViewById(R.id.head_home_fragment_indicator);
        indicator.setViewPager(pager);
        // With one page or none, the indicator is hidden; it shows only when the adapter reports
        // more than one page.
        indicator.setVisibility(adapter.getCount() > 1 ? VISIBLE : GONE);
    }
}
