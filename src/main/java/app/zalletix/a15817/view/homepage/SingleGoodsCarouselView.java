/*
 * Builds a home-page module that pages through goods one at a time in a ViewPager with a line
 * indicator, a module header and an optional more link. Callers construct it and call createView
 * to inflate the root. They then call bindData, which needs that root, to fill the header and
 * attach a fresh adapter. The adapter builds each page lazily from the module's data list, binding
 * image, prices, discount, pre-sale, trade-type and status views. It keeps built pages in
 * viewCache keyed by position, so a page scrolled back into view is reused rather than inflated
 * again.
 */
package app.zalletix.a15817.view.homepage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.a15817.R;
import app.zalletix.a15817.center.GoodsNavigator;
import app.zalletix.a15817.model.logic.tag.GoodsTagModel;
import app.zalletix.a15817.model.javabean.homepage.HomeGoodsModulesBean;
import app.zalletix.a15817.utils.DiscountUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.u1city.androidframe.common.display.ScreenUtils;
import com.u1city.androidframe.common.text.StringUtil;
import com.u1city.module.log.AppLog;
import com.u1city.businessframe.framework.model.image.display.DisplayOptionsFactory;
import com.u1city.businessframe.framework.model.image.display.ImageUrlHelper;
import com.u1city.module.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;
import com.viewpagerindicator.LinePageIndicator;

import java.text.DecimalFormat;

public class SingleGoodsCarouselView {

    private Context hostContext;
    private LayoutInflater inflater;
    private View rootView;
    private int itemWidth;
    private HomeGoodsModulesBean moduleBean;
    private SingleGoodsCarouselPagerAdapter pagerAdapter;

    /**
     * Supplies the URLs and layout sizes for the type 1 and type 2 trade tags on each page.
     */
    private GoodsTagModel tradeIconHelper;

    private DisplayImageOptions displayOptions = DisplayOptionsFactory.create(R.drawable.list_loading_special_banner);
    /**
     * Formats prices to two decimals, e.g. 12.5 as "12.50".
     */
    private DecimalFormat priceFormat = new DecimalFormat("0.00");

    //按位置缓存已创建的页面
    private final SparseArray<View> viewCache = new SparseArray<>();

    public SingleGoodsCarouselView(Context context){
        this.hostContext = context;
        this.inflater = LayoutInflater.from(hostContext);
        this.tradeIconHelper = new GoodsTagModel(context);
    }

    //创建View并返回
    public View createView(){
        // Inflated with no parent, so the caller must add the returned view to its own container.
        rootView = inflater.inflate(R.layout.layout_single_goods_carousel_view, null);

        // Half of the screen width minus 30 dp: e.g. 1080 px at density 3 gives (1080 - 90) / 2 =
        // 495 px.
        itemWidth = (ScreenUtils.getScreenWidth(hostContext) - ScreenUtils.dip2px(hostContext, 30)) / 2;

        // Cleared so pages built for an earlier root are not reused with the new one.
        viewCache.clear();

        return rootView;
    }

    public void bindData(HomeGoodsModulesBean moduleBean) {
        this.moduleBean = moduleBean;

        RelativeLayout moreLayout = (RelativeLayout) rootView.findViewById(R.id.goods_more);
        TextView moreBtn = (TextView) rootView.findViewById(R.id.more_btn);
        ImageView modularIcon =(ImageView) rootView.findViewById(R.id.modular_icon);
        TextView modularTitle = (TextView) rootView.findViewById(R.id.modular_title);
        LinePageIndicator indicator = (LinePageIndicator) rootView.findViewById(R.id.indicator);
        ViewPager pager = (ViewPager) rootView.findViewById(R.id.view_pager);

        // Same formula as the page image size, so the square picture fills the pager height.
        pager.getLayoutParams().height = (ScreenUtils.getScreenWidth(hostContext) - ScreenUtils.dip2px(hostContext, 30)) / 2;

        // The adapter reads moduleBean through the outer field, so its count and pages follow the
        // most recent bindData.
        pagerAdapter =  new SingleGoodsCarouselPagerAdapter();
        pager.setAdapter(pagerAdapter);
        pager.setCurrentItem(0);
        indicator.setViewPager(pager);


        // isShowMore 1 shows the button and 0 hides it; values other than 0 or 1 leave it as it
        // was. The clickable flags set here don't last: setOnClickListener below makes the layout
        // clickable again, so onClick checks the button instead.
        if (moduleBean.getIsShowMore() == 1) {
            moreBtn.setVisibility(View.VISIBLE);
            moreLayout.setClickable(false);
        } else if (moduleBean.getIsShowMore() == 0) {
            moreBtn.setVisibility(View.GONE);
            moreLayout.setClickable(true);
        }

        // One item or fewer hides the indicator with INVISIBLE, which keeps its space so the
        // layout does not shift.
        if (moduleBean.getItemTotal() > 1) {
            indicator.setVisibility(View.VISIBLE);
        } else {
            indicator.setVisibility(View.INVISIBLE);
        }

        if (!StringUtil.isEmpty(moduleBean.getModularIcon())) {
            ImageLoader.getInstance().displayImage(moduleBean.getModularIcon(), modularIcon, displayOptions);
        }

        if (!StringUtil.isEmpty(moduleBean.getModularTitle())) {
            modularTitle.setText(moduleBean.getModularTitle());
        }

        moreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A hidden more opens nothing.
                if (moreBtn.getVisibility() != View.VISIBLE) return;
                MobclickAgent.onEvent(hostContext, "CustomHomePageCarouselForMoreClickEvent");
                Intent moreIntent = new Intent();
                // Passes the id of the module bound most recently, read through the outer field at
                // click time.
                moreIntent.putExtra("ModularId", SingleGoodsCarouselView.this.moduleBean.getModularId());
                AppLog.e(""+SingleGoodsCarouselView.this.moduleBean.getModularId());
                moreIntent.setClass(hostContext, NationalPavilionActivity.class);
                hostContext.startActivity(moreIntent);
            }
        });
    }

    class SingleGoodsCarouselPagerAdapter extends PagerAdapter{

        @Override
        public int getCount() {
            // Must not exceed the size of the modular data list, since instantiateItem indexes
            // that list by position.
            return moduleBean.getItemTotal();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page view itself is the object instantiateItem returns, so an identity
            // comparison is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup view, int position) {
            // A cache hit skips inflation and binding; the cached page keeps the data it was first
            // bound with.
            if(viewCache.get(position) != null){
            }else{
                final View itemView = inflater.inflate(R.layout.item_single_goods_carousel, null);

                final TextView memberPriceView = (TextView)itemView.findViewById(R.id.member_price);
                TextView priceView = (TextView)itemView.findViewById(R.id.price);
                ImageView picView = (ImageView) itemView.findViewById(R.id.goods_pic);
                TextView titleView = (TextView) itemView.findViewById(R.id.title);
                final Button buyButton = (Button) itemView.findViewById(R.id.buy_btn);
                TextView discountView = (TextView) itemView.findViewById(R.id.discount);
                TextView preSaleView = (TextView)itemView.findViewById(R.id.is_pre_dale);
                RelativeLayout discountLayout = (RelativeLayout)itemView.findViewById(R.id.discount_rl);
                ImageView attributeView = (ImageView)itemView.findViewById(R.id.goods_attribute);
                ImageView stateView = (ImageView) itemView.findViewById(R.id.goods_state);

                final HomeGoodsModulesBean.ModularData data = moduleBean.getModularDataList().get(position);

                buyButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MobclickAgent.onEvent(hostContext, "CustomHomePageCarouselForGoodsClickEvent");
                        // Needs a BaseActivity host; the numeric item id is passed as a string.
                        GoodsNavigator.startGoodsDetail((BaseActivity)hostContext, data.getLocalItemId()+"");
                    }
                });

                int itemSize = (ScreenUtils.getScreenWidth(hostContext) - ScreenUtils.dip2px(hostContext, 30)) / 2;
                picView.setLayoutParams(new RelativeLayout.LayoutParams(itemSize, itemSize));

                if (!StringUtil.isEmpty(data.getPicUrl())) {
                    // Asks ImageUrlHelper for a resized image, with 400 as the size argument.
                    String url = ImageUrlHelper.resize(hostContext, data.getPicUrl(), 400);
                    ImageLoader.getInstance().displayImage(url, picView, displayOptions);
                }

                if (!StringUtil.isEmpty(data.getTitle())) {

                    // isPreSale values other than 0 or 1 set no title at all.
                    if(data.getIsPreSale() == 1){
                        //预售时标题前留出标签位置
                        titleView.setText("\u3000\u3000\u3000"+data.getTitle());
                    }else if(data.getIsPreSale() == 0){
                        titleView.setText(data.getTitle());
                    }

                }

                if (!StringUtil.isEmpty(data.getMemberPrice()+"")) {
                    memberPriceView.setText(priceFormat.format(data.getMemberPrice()));
                }

                if(!StringUtil.isEmpty(data.getPrice()+"") && (data.getPrice().compareTo(data.getMemberPrice()) != 0)){
                    //原价与会员价不同时,显示划线原价.
                    priceView.setText("原价：\u00a5"+priceFormat.format(data.getPrice()));
                    // setFlags replaces the whole flag set, so only strike-through and
                    // anti-aliasing stay on.
                    priceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                    priceView.setVisibility(View.VISIBLE);
                    //原价和会员价格重复 设置隐藏
                }else if(StringUtil.isEmpty(data.getPrice()+"") || (data.getPrice().compareTo(data.getMemberPrice())==0)){
                    // INVISIBLE keeps the line's space, so the member price stays in place.
                    priceView.setVisibility(View.INVISIBLE);
                }

                // An empty discount leaves discountLayout's visibility unchanged; a non-empty one
                // whose formatted text is empty hides it.
                if(!StringUtil.isEmpty(data.getDiscount())){
                    String discount = DiscountUtils.formatDiscount(data.getDiscount());
                    if(!StringUtil.isEmpty(discount)){
                        discountView.setText(discount+"折\n特惠");
                        discountLayout.setVisibility(View.VISIBLE);
                    }else{
                        discountLayout.setVisibility(View.GONE);
                    }
                }

                if(!StringUtil.isEmpty(data.getIsPreSale()+"")){
                    if(data.getIsPreSale()==1){
                        preSaleView.setVisibility(View.VISIBLE);
                    }else if(data.getIsPreSale() == 0){
                        preSaleView.setVisibility(View.GONE);
                    }
                }

                if(!StringUtil.isEmpty(data.getItemTradeType()+"")){
                    String firstUrl = tradeIconHelper.getFirstTagUrl();
                    String secondUrl = tradeIconHelper.getSecondTagUrl();
                    // Types 1 and 2 show their tag image, sized by tradeIconHelper; any other type
                    // hides the tag.
                    if(data.getItemTradeType() == 1){
                        attributeView.setVisibility(View.VISIBLE);
                        tradeIconHelper.applyFirstTagLayout(attributeView.getLayoutParams());
                        //呈现1型标签
                        ImageLoader.getInstance().displayImage(firstUrl, attributeView);
                    }else if(data.getItemTradeType() == 2){
                        attributeView.setVisibility(View.VISIBLE);
                        tradeIconHelper.applySecondTagLayout(attributeView.getLayoutParams());
                        //呈现2型标签
                        ImageLoader.getInstance().displayImage(secondUrl, attributeView);
                    }else{
                        attributeView.setVisibility(View.GONE);
                    }
                }

                if(!StringUtil.isEmpty(data.getItemStatus()+"")){
                    // Status values other than 1 and 2 hide the badge.
                    if(data.getItemStatus()==1){
                        //已下架
                        stateView.setImageResource(R.drawable.ic_yixiajia);
                        stateView.setVisibility(View.VISIBLE);
                    }else if(data.getItemStatus()==2){
                        //售罄
                        stateView.setImageResource(R.drawable.ic_sale_out);
                        stateView.setVisibility(View.VISIBLE);
                    }else{
                        stateView.setVisibility(View.GONE);
                    }
                }

                // Cached before attaching, so the lines below always find the page by position.
                viewCache.put(position, itemView);
            }

            // A cached page may still be attached to the pager, and adding a view that already has
            // a parent throws IllegalStateException, so it is added only when absent.
            if (view.indexOfChild(viewCache.get(position)) == -1) {
                view.addView(viewCache.get(position));
            }
            return viewCache.get(position);
        }

        @Override
        public void destroyItem(ViewGroup view, int position, Object object) {
            // Pages stay in viewCache after removal, so instantiateItem can attach them again. The
            // size check counts entries, not keys: with pages 0, 1 and 2 cached, destroying
            // position 2 passes 3 > 2 and removes that page. Otherwise the child at index position
            // is removed if present.
            if (viewCache.size() > position && viewCache.get(position) != null) {
                view.removeView(viewCache.get(position));
            } else if (view.getChildAt(position) != null) {
                view.removeViewAt(position);
            }
        }
    }
}
