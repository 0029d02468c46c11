/*
 * Renders recommended stores: each row shows the shop name, the logo, either a distance or a city,
 * and one large plus two small product images. The image sizes are computed once from the screen
 * width in the constructor, and the same layout params objects are set on every row. A tap reads
 * the row position from the view tag, logs an analytics event and opens the store through
 * GoodsNavigator when the shop id is present.
 */
package app.zalletix.a15817.view.found;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.a15817.R;
import app.zalletix.a15817.center.GoodsNavigator;
import app.zalletix.a15817.core.App;
import app.zalletix.a15817.model.javabean.found.RecommendStoreBean;

import com.github.siyamed.shapeimageview.CircularImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.u1city.androidframe.common.display.DisplayUtil;
import com.u1city.androidframe.common.text.StringUtil;
import com.u1city.businessframe.common.distance.DistanceUtil;
import com.u1city.businessframe.framework.model.image.util.ImageOptionsUtil;
import com.u1city.businessframe.framework.model.image.util.ImageUrlUtil;
import com.u1city.module.base.BaseActivity;
import com.u1city.module.base.U1CityAdapter;
import com.u1city.module.util.ViewFinder;
import com.umeng.analytics.MobclickAgent;

public class RecommndStoreAdapter extends U1CityAdapter<RecommendStoreBean> {

    private BaseActivity activity;
    private DisplayImageOptions goodsOptions = ImageOptionsUtil.createOptions(R.drawable.list_loading_goods2);

    /**
     * Defaults to true. When set to false, rows show the store's city in the distance field
     * instead.
     */
    private boolean hasLocation = true;

    public void setHasLocation(boolean hasLocation) {
        this.hasLocation = hasLocation;
    }

    public RecommndStoreAdapter(BaseActivity context) {
        super(context);
        this.activity = context;

        initImageParams();
    }

    @Override
    public int getCount() {
        return super.getCount();
    }

    /**
     * Shared by every row and computed only in initImageParams.
     */
    private LinearLayout.LayoutParams bigImageLp, firstSmallImageLp, secondSmallImageLp;

    /**
     * 35dp is taken off the screen width, and the rest is split into thirds with integer division.
     * For example, an image width of 1000 px gives a small width of 333 and a big width of 666,
     * not 667. The small height subtracts half of 5dp, since division binds before subtraction. At
     * 15 px for 5dp that is 333 - 7 = 326, so two stacked small images plus the 15 px gap come to
     * 667, about the big square's 666.
     */
    private void initImageParams() {
        //初始化图片的大小
        int winwidth = DisplayUtil.getScreenWidth(getContext());
        int imageWidth = winwidth - DisplayUtil.dpToPx(getContext(), 35);

        //大图
        int bigImageWidth = imageWidth / 3 * 2;

        //小图
        int smallImageWidth = imageWidth / 3 * 1;
        int smallImageHeight = smallImageWidth - DisplayUtil.dpToPx(getContext(), 5) / 2;

        //方形图
        bigImageLp = new LinearLayout.LayoutParams(bigImageWidth, bigImageWidth);

        firstSmallImageLp = new LinearLayout.LayoutParams(smallImageWidth, smallImageHeight);
        firstSmallImageLp.setMargins(DisplayUtil.dpToPx(getContext(), 5), 0, 0, 0);

        secondSmallImageLp = new LinearLayout.LayoutParams(smallImageWidth, smallImageHeight);
        secondSmallImageLp.setMargins(DisplayUtil.dpToPx(getContext(), 5), DisplayUtil.dpToPx(getContext(), 5), 0, 0);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_found_favor_shop, null);
        }
        // The position is stored in the tag so the click listener can look the item up again at
        // tap time.
        RecommendStoreBean itemData = (RecommendStoreBean) getItem(position);
        convertView.setTag(R.id.tag_position, position);
        convertView.setOnClickListener(onClickListener);

        StringUtil.setText((TextView) ViewFinder.find(convertView, R.id.tv_favor_shop_name), itemData.getTmallShopName());
        CircularImageView icon = ViewFinder.find(convertView, R.id.riv_favor_shop_pic);
        ImageLoader.getInstance().displayImage(itemData.getTmallShopLogo(), icon, goodsOptions);

        TextView distanceTv = ViewFinder.find(convertView, R.id.tv_favor_shop_distance);
        if (hasLocation) {
            distanceTv.setText(DistanceUtil.formatDistance(itemData.getDistance()));
        } else {
            StringUtil.setText(distanceTv, itemData.getCity());
        }


        String[] images = itemData.getLocalItemUrl();
        ImageView bigImage = ViewFinder.find(convertView, R.id.iv_favor_store_big_image);
        bigImage.setLayoutParams(bigImageLp);

        ImageView firstSmallImage = ViewFinder.find(convertView, R.id.iv_favor_store_first_small_image);
        firstSmallImage.setLayoutParams(firstSmallImageLp);

        ImageView secondSmallImage = ViewFinder.find(convertView, R.id.iv_favor_store_second_small_image);
        secondSmallImage.setLayoutParams(secondSmallImageLp);

        // Only the first three entries are used, resized to 500 for the big image and 250 for the
        // small ones. With fewer than three, or none, all three views get no picture address.
        if (images != null && images.length >= 3) {
            String bigUrl = ImageUrlUtil.resize(App.getContext(), images[0], 500);
            String smallUrl1 = ImageUrlUtil.resize(App.getContext(), images[1], 250);
            String smallUrl2 = ImageUrlUtil.resize(App.getContext(), images[2], 250);

            ImageLoader.getInstance().displayImage(bigUrl, bigImage, goodsOptions);
            ImageLoader.getInstance().displayImage(smallUrl1, firstSmallImage, goodsOptions);
            ImageLoader.getInstance().displayImage(smallUrl2, secondSmallImage, goodsOptions);
        } else {
            // Each view still gets a display call with an empty URI, so a recycled row does not
            // keep loading the previous store's pictures.
            ImageLoader.getInstance().displayImage("", bigImage, goodsOptions);
            ImageLoader.getInstance().displayImage("", firstSmallImage, goodsOptions);
            ImageLoader.getInstance().displayImage("", secondSmallImage, goodsOptions);
        }


        return convertView;
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is the adapter position set in getView, and a null item ends the tap there.
            int position = (int) v.getTag(R.id.tag_position);
            RecommendStoreBean recommendStoreBean = (RecommendStoreBean) getItem(position);
            if (null == recommendStoreBean) return;
            final String storeId = recommendStoreBean.getTmallShopId();
            // Stores without a shop id are not opened and log no event. The store id is passed on
            // as text through string concatenation.
            if (!StringUtil.isEmpty(storeId)) {
                MobclickAgent.onEvent(activity, "discoverMainStoreEvent");
                GoodsNavigator.openStore((BaseActivity) getContext(), storeId, recommendStoreBean.getStoreId() + "", false);

            }
        }
    };
}
