/*
 * Shows the shopping cart's delivery section: the delivery types (default location delivery, quick
 * delivery, self pickup, next-day), either as one title or as a horizontal list, and below them
 * the address or pickup store for the selected type. setDeliveryData and initDeliveryData store
 * the server bean and choose selectedPosition. setupDeliveryData then works out the quick-delivery
 * and next-day fee thresholds, and showDeliveryType hands off to one show*Type method that sets
 * visibility and address text. Tapping a list item switches type only while requestFinished is
 * true. Address taps build an Intent for the matching screen and pass it to DeliveryCallBack,
 * which is told of every state change. The last chosen pickup store is kept in CacheManager under
 * a fixed key.
 */
package app.zalletix.a15817.view.shopcart.delivery;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.a15817.R;
import app.zalletix.a15817.core.App;
import app.zalletix.a15817.model.javabean.found.MapInfoBean;
import app.zalletix.a15817.model.javabean.productList.NextDayServiceBean;
import app.zalletix.a15817.model.javabean.shopcart.CityDeliveryBean;
import app.zalletix.a15817.model.javabean.shopcart.DeliveryTypeBean;
import app.zalletix.a15817.model.javabean.shopcart.DeliveryTypeItemBean;
import app.zalletix.a15817.model.javabean.shopcart.QuicklyDeliveryShopBean;
import app.zalletix.a15817.utils.AppSwitches;
import app.zalletix.a15817.utils.DeliveryRangeUtil;
import app.zalletix.a15817.view.customer.addressmanage.mapviewsearch.MapViewSearchDisplayActivity;
import app.zalletix.a15817.view.customer.addressmanage.speeddelivery.SpeedDeliveryAddressManageActivity;
import app.zalletix.a15817.view.logistics.SelfPickupActivity;
import app.zalletix.a15817.view.product.productArea.nextDayService.NextDaySerAddressSelectActivity;

import com.amap.api.maps2d.model.LatLng;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jakewharton.rxbinding.view.RxView;
import com.u1city.androidframe.common.cache.CacheManager;
import com.u1city.androidframe.common.display.DisplayUtils;
import com.u1city.androidframe.common.text.SpanUtils;
import com.u1city.androidframe.common.text.StringUtils;
import com.u1city.androidframe.common.toast.ToastUtils;
import com.u1city.androidframe.common.util.CollectionUtils;
import com.u1city.androidframe.common.util.NumberUtils;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * @desc 购物车配送方式布局
 */

public class ShopCartDeliveryView extends RelativeLayout {

    /**
     * Kept for inflating the layout, reading resources and colors, and building the Intents in
     * openDeliverySetting.
     */
    private Context context;

    /**
     * Because inflate attaches the layout to this view and returns the root, this is the component
     * itself, so setVisibility on it shows or hides the whole delivery section.
     */
    private View rootView;
    /**
     * Used instead of the list when there is exactly one delivery type; it shows the type name
     * plus any tips in brackets.
     */
    private TextView singleDeliveryTypeNameTv;
    /**
     * Horizontal list of delivery types, shown only when there are two or more.
     */
    private RecyclerView deliveryTypeRv;
    /**
     * Tips line under the list, shown only in list mode when the server sent non-empty tips for
     * the selected type.
     */
    private TextView deliveryTypeTipsTv;
    private ImageView xuLineIv;
    /**
     * Clickable row that shows the delivery address, next-day area or pickup store; a tap opens
     * the matching settings screen through the callback.
     */
    private TextView deliveryAddressTv;
    private ImageView colorLineIv;
    /**
     * The views from here to nextDayNoGoodsLayout make up the two "nothing deliverable" panels
     * that checkGoodsDeliverable switches between.
     */
    private ImageView cartNoGoodsIv;
    private TextView cartNoGoodsTipsTv;
    private RelativeLayout cartNoGoodsLayout;
    private TextView chooseDeliveryAddressTv;
    /**
     * Next-day prompt shown by checkGoodsDeliverable in place of the cart no-goods panel when no
     * usable next-day area is set.
     */
    private LinearLayout nextDayNoGoodsLayout;

    /**
     * May be null; every use is null-checked, so without it the view still renders but tells the
     * host nothing.
     */
    private DeliveryCallBack callBack;//回调

    private DeliveryTypeAdapter deliveryTypeAdapter;//配送方式适配器

    /**
     * Null until the first setDeliveryData or initDeliveryData call with a non-null bean;
     * getNowDeliveryTypeItemBean and getDeliveryTypeList dereference it without a check.
     */
    private DeliveryTypeBean requestBean;//配送业务类型数据
    /**
     * Index into both requestBean's type list and the adapter data. setDeliveryData reuses the old
     * value, so any new list must have more entries than this index.
     */
    private int selectedPosition = 0;//选择作用的业务类型的位置（默认===0）
    /**
     * Picks which coordinates setupQuickly and showLocationType test: server location coordinates
     * when true, customer coordinates when false. Both data setters end by assigning false.
     */
    private boolean isDefaultAddress = false;//true===用默认定位经纬度计算，false===用扣费经纬度计算
    /**
     * Written only by showLocationType and holds its last range result; for quick delivery it
     * decides whether addressId is set.
     */
    private boolean inRange = false;
    /**
     * Reset to "" by every show*Type method. Set only when quick delivery finds an in-range
     * address or next-day has a customer or default area.
     */
    private String addressId = "";//配送地址id

    /**
     * Rebuilt from the server's store on each data call. showSelfPickType swaps in a cached store
     * that has a name, and setSelfStoreCache replaces it with the user's choice.
     */
    private DeliverySelfStoreCache selfStoreCache = null;// 取货门店

    /**
     * CacheManager key under which the last chosen pickup store is written and read back.
     */
    private static final String CACHE_LAST_SELECT_STORE = "lastSelectStore";
    private CacheManager cacheManager;

    /**
     * Loaded once in initView. The location icon always sits on the left of the address row; the
     * arrow on the right is removed only for self pickup without store switching.
     */
    private Drawable locationEmptyDrawable;
    private Drawable arrowDrawable;

    /**
     * 次日达数据
     */

    private boolean nextDayAddressAvailable = false;//次日达地址是否可用（true==可用，false==不可用）
    /**
     * Region code sent to the host through getNextDayRegionCode; cleared at the start of
     * showNextDayType.
     */
    private String nextDayRegionCode = "";//次日达地址code编码
    /**
     * This and the two fields below are copied by setupNextDay from the server bean; they are not
     * derived here.
     */
    private double nextDayMinDeliveryAmount;//次日达最低起送价格
    private double nextDayMaxFreeDeliveryAmount;//次日达免运费价格
    private String nextDayMaxFreeDeliveryAmountTips = "";//次日达免运费文案

    /**
     * 快速送
     */

    private double quicklyMinDeliveryAmount;//快速送起送价格
    /**
     * This, quicklyMinDeliveryAmount and quicklyFeeTips are set together at the end of
     * setupQuickly from the tier it picked.
     */
    private double quicklyMaxFreeDeliveryAmount;//快速送满多少免配送费
    /**
     * Fee text taken from the picked tier; "" when there are no city tiers and no stores.
     */
    private String quicklyFeeTips = "";//快速送配送费用文案
    /**
     * Text sent to the map screen; replaced by the first city tier's alias whenever the map screen
     * is opened.
     */
    private String quicklyAlias = "快速送";
    /**
     * Shown in the address row when neither the city range nor the store range covers the
     * coordinates.
     */
    private static final String NOT_IN_RANGE_TIPS = "您设置的地址不在配送范围，重新编辑";
    /**
     * Shown in the address row when no next-day area is usable.
     */
    private static final String SELECT_REGION_TIPS = "请选择配送区域";

    // 配送数据请求是否完成，完成后才能切换配送方式
    private boolean requestFinished = false;

    /**
     * The item click handler clears the flag whenever it switches type. The host must call this
     * with true once its follow-up request ends, or every later tap on the type list is ignored.
     */
    public void setRequestFinish(boolean requestFinished) {
        this.requestFinished = requestFinished;
    }

    /**
     * 配送的门店id
     */
    private String quicklyStoreId = "";
    /**
     * Name of the store picked for quick delivery; sent to onQuicklyStoreChanged when the store id
     * changes.
     */
    private String quickStoreName = "";

    /**
     * Stores the choice in memory and in the cache, so the next showSelfPickType shows it instead
     * of the server's default store.
     */
    public void setSelfStoreCache(DeliverySelfStoreCache storeCache) {
        this.selfStoreCache = storeCache;
        cacheManager.put(CACHE_LAST_SELECT_STORE, storeCache);
    }

    public void setCallBack(DeliveryCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Requires requestBean to be set and selectedPosition to be inside its type list.
     */
    public DeliveryTypeItemBean getNowDeliveryTypeItemBean() {
        return requestBean.getDeliveryTypeList().get(selectedPosition);
    }

    public List<DeliveryTypeItemBean> getDeliveryTypeList() {
        return requestBean.getDeliveryTypeList();
    }

    public String getAddressId() {
        return addressId;
    }

    public DeliveryTypeBean getRequestBean() {
        return requestBean;
    }

    public boolean isDefaultAddress() {
        return isDefaultAddress;
    }

    /**
     * Reset to false by every showDeliveryType call; only showLocationType sets it to true, when
     * an in-range address is found.
     */
    private boolean hasAddress = false;

    public boolean hasAddress() {
        return hasAddress;
    }

    /**
     * Store chosen on the map, taken from a non-empty selectId. While it is non-empty,
     * setupQuickly skips the city tiers and showLocationType tests that store's range first. It is
     * cleared after onQuicklyStoreChanged fires.
     */
    private String selectedStoreId = "";//选择门店id

    // 选择门店改变标示，用于更新购物车的配送文案
    private boolean storeChanged = false;

    /**
     * Id of the current pickup store, or "" before any data arrives; openDeliverySetting refuses
     * to open store selection when this is empty.
     */
    public String getStoreId() {
        if (selfStoreCache != null) {
            return selfStoreCache.getSelfStoreId();
        } else {
            return "";
        }
    }

    /**
     * Meaningful only after showNextDayType; stays "" when no next-day area is usable.
     */
    public String getNextDayRegionCode() {
        return nextDayRegionCode;
    }

    public double getNextDayMinDeliveryAmount() {
        return nextDayMinDeliveryAmount;
    }

    public double getNextDayMaxFreeDeliveryAmount() {
        return nextDayMaxFreeDeliveryAmount;
    }

    public String getNextDayMaxFreeDeliveryAmountTips() {
        return nextDayMaxFreeDeliveryAmountTips;
    }

    /**
     * Zero until setupQuickly runs, and zero after it when there are no city tiers and no stores.
     */
    public double getQuicklyDeliveryMinDeliveryAmount() {
        return quicklyMinDeliveryAmount;
    }

    public double getQuicklyDeliveryMaxFreeDeliveryAmount() {
        return quicklyMaxFreeDeliveryAmount;
    }

    public String getQuicklyDeliveryFeeTips() {
        return quicklyFeeTips;
    }

    /**
     * "" when no store range covers the address; showLocationType also clears it when the final
     * range check fails.
     */
    public String getQuicklyDeliveryStoreId() {
        return quicklyStoreId;
    }

    /**
     * Every constructor ends in the three-argument one, so initView runs whatever way the view is
     * created.
     */
    public ShopCartDeliveryView(Context context) {
        this(context, null);
    }

    public ShopCartDeliveryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShopCartDeliveryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
    }

    /**
     * 初始化条目布局
     */

    private void initView(Context context) {

        // Set before inflating, because the inflater and both drawables below read it.
        this.context = context;

        // The cache instance used to read and write CACHE_LAST_SELECT_STORE.
        cacheManager = CacheManager.get(context);

        // Attaching to this makes the inflated layout this view's children; every findViewById
        // below searches it.
        rootView = LayoutInflater.from(this.context).inflate(R.layout.layout_shop_cart_delivery, this);

        singleDeliveryTypeNameTv = (TextView) rootView.findViewById(R.id.single_delivery_type_name_tv);

        deliveryTypeRv = (RecyclerView) rootView.findViewById(R.id.delivery_type_rv);

        deliveryTypeTipsTv = (TextView) rootView.findViewById(R.id.delivery_type_tips_tv);
        xuLineIv = (ImageView) rootView.findViewById(R.id.xu_line);
        deliveryAddressTv = (TextView) rootView.findViewById(R.id.delivery_address_tv);
        colorLineIv = (ImageView) rootView.findViewById(R.id.color_line);

        //无配送范围
        cartNoGoodsIv = (ImageView) rootView.findViewById(R.id.cart_no_goods_iv);
        cartNoGoodsTipsTv = (TextView) rootView.findViewById(R.id.cart_no_goods_tips_tv);
        cartNoGoodsLayout = (RelativeLayout) rootView.findViewById(R.id.cart_no_goods_layout);
        chooseDeliveryAddressTv = (TextView) rootView.findViewById(R.id.choose_delivery_address_tv);

        //次日达提示
        nextDayNoGoodsLayout = (LinearLayout) rootView.findViewById(R.id.next_day_no_goods_layout);

        //初始化数据
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.context);
        // Types are laid out in one scrolling row rather than stacked.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        deliveryTypeRv.setLayoutManager(linearLayoutManager);

        deliveryTypeAdapter = new DeliveryTypeAdapter();
        // BaseQuickAdapter's item entry animation, played as items are shown.
        deliveryTypeAdapter.openLoadAnimation();
        deliveryTypeRv.setAdapter(deliveryTypeAdapter);
        // The row is fixed in size, so adapter changes do not trigger a new measure of the
        // RecyclerView.
        deliveryTypeRv.setHasFixedSize(true);

        // Spacing for the type row, computed from each item's adapter position when it is laid
        // out.
        deliveryTypeRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);

                // 10dp converted to pixels for the current screen density.
                int px = DisplayUtils.dpToPx(view.getContext(), 10);

                // The first item gets left and right gaps and every other item only a right gap.
                // With three items this gives 10dp before the first, 10dp between each pair and
                // 10dp after the last.
                if (deliveryTypeRv.getChildAdapterPosition(view) == 0) {
                    outRect.left = px;
                    outRect.right = px;
                } else {
                    outRect.right = px;
                }
            }
        });

        // Cached here so hideAll and the show methods can reset the address row's icons without
        // reloading them.
        locationEmptyDrawable = this.context.getResources().getDrawable(R.drawable.ic_location_empty);
        arrowDrawable = this.context.getResources().getDrawable(R.drawable.right_arrow);

        //暂时全部隐藏
        hideAll();

        /**
         * 配送方式
         */

        deliveryTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Ignores taps on the item already selected, taps before any data and taps while a
                // previous switch is still waiting for the host's request.
                if (selectedPosition != position && requestBean != null && requestFinished) {
                    // Locks further switching until the host calls setRequestFinish(true).
                    requestFinished = false;
                    selectedPosition = position;

                    // Every item is unchecked before the tapped one is checked, so exactly one
                    // item shows as selected.
                    for (DeliveryTypeItemBean itemBean : deliveryTypeAdapter.getData()) {
                        itemBean.setCheck(false);
                    }

                    DeliveryTypeItemBean nowBean = deliveryTypeAdapter.getItem(selectedPosition);
                    nowBean.setCheck(true);

                    // The type id picks the show method; the list size decides between
                    // single-title mode and list mode.
                    int deliveryType = NumberUtils.toInt(nowBean.getDeliveryTypeId());
                    showDeliveryType(deliveryTypeAdapter.getData().size(), deliveryType);

                    // Refreshes every row so the old item loses its checked look.
                    deliveryTypeAdapter.notifyDataSetChanged();

                    if (callBack != null) {
                        // The whole bean is passed; the host reads the new choice through
                        // getNowDeliveryTypeItemBean.
                        callBack.onDeliveryTypeChanged(requestBean);
                    }
                }
            }
        });

        //设置配送地址
        RxView.clicks(deliveryAddressTv)
                .throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // throttleFirst lets only the first tap in each one-second window through,
                        // so a quick double tap opens the settings screen once.
                        openDeliverySetting();
                    }
                });

        // The choose-address link in the no-goods panel uses the same throttled handler and opens
        // the same screen.
        RxView.clicks(chooseDeliveryAddressTv)
                .throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        openDeliverySetting();
                    }
                });

    }

    /**
     * Sets the starting state before data arrives. Every section is hidden and the right arrow is
     * put back on the address row.
     */
    private void hideAll() {
        singleDeliveryTypeNameTv.setVisibility(GONE);
        deliveryTypeRv.setVisibility(View.GONE);
        deliveryTypeTipsTv.setVisibility(View.GONE);
        xuLineIv.setVisibility(GONE);
        deliveryAddressTv.setVisibility(GONE);
        colorLineIv.setVisibility(GONE);
        cartNoGoodsLayout.setVisibility(View.GONE);
        nextDayNoGoodsLayout.setVisibility(GONE);
        deliveryAddressTv.setCompoundDrawablesWithIntrinsicBounds(locationEmptyDrawable, null, arrowDrawable, null);
    }

    /**
     * Refresh path: keeps the current selectedPosition, unlike initDeliveryData, which can move it
     * to a preferred type. A null bean leaves the view unchanged.
     */
    public void setDeliveryData(DeliveryTypeBean deliveryTypeBean, String selectId) {
        if (deliveryTypeBean != null) {
            requestBean = deliveryTypeBean;
            // The value read from the bean is overwritten on the next line, so isDefaultAddress is
            // always false when this method returns.
            isDefaultAddress = "1".equals(requestBean.getIsSetDefaultAddress());
            isDefaultAddress = false;

            // Resets the pickup store to the server's store each time; showSelfPickType may still
            // swap in the cached one.
            selfStoreCache = new DeliverySelfStoreCache(requestBean.getStoreName(), requestBean.getStoreId());

            // An empty selectId keeps any map store chosen earlier.
            if (!StringUtils.isEmpty(selectId)) {
                selectedStoreId = selectId;
            }

            final List<DeliveryTypeItemBean> typeList = requestBean.getDeliveryTypeList();
            // 1.没有配送方式
            if (CollectionUtils.isEmpty(typeList)) {
                // With no delivery types the whole component is hidden and the host is told why.
                rootView.setVisibility(View.GONE);
                if (callBack != null) {
                    callBack.onNoDeliveryType("当前无配送方式");
                }

                return;
            }

            // 2.多种配送方式
            int size = typeList.size();
            // The previous selection index is reused, so a refresh keeps the same type if the list
            // order is unchanged.
            DeliveryTypeItemBean nowDeliveryTypeItemBean = typeList.get(selectedPosition);
            nowDeliveryTypeItemBean.setCheck(true);
            int deliveryType = NumberUtils.toInt(nowDeliveryTypeItemBean.getDeliveryTypeId());
            // 把布局详细配置出来（快速送、次日达）
            setupDeliveryData(typeList);
            // 展示布局
            showDeliveryType(size, deliveryType);

            // The adapter gets the bean's own list, so the check flag set above also shows in the
            // row.
            deliveryTypeAdapter.setNewData(typeList);

            // Scrolls so the selected type is in view even when it is far along the row.
            deliveryTypeRv.scrollToPosition(selectedPosition);

            // Shown again here, so a component hidden earlier, for example because there were no
            // types, comes back with new data.
            rootView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 选择第一次进入界面
     *
     * @param deliveryTypeBean
     * @param nextDay
     * @param lateNight
     * @param selfPick
     */

    public void initDeliveryData(DeliveryTypeBean deliveryTypeBean, boolean nextDay, boolean lateNight, boolean selfPick, boolean isDefaultAddress, String selectId) {

        // First-entry path. The flags choose a preferred type with priority nextDay, then
        // lateNight (quick delivery, type 2), then selfPick. When no flag is set, selectedPosition
        // stays as it was.
        if (deliveryTypeBean != null) {
            requestBean = deliveryTypeBean;
            // Either way the next line sets the flag to false, so the isDefaultAddress argument
            // has no effect after this method.
            this.isDefaultAddress = isDefaultAddress ? "1".equals(requestBean.getIsSetDefaultAddress()) : isDefaultAddress;
            this.isDefaultAddress = false;

            selfStoreCache = new DeliverySelfStoreCache(requestBean.getStoreName(), requestBean.getStoreId());

            if (!StringUtils.isEmpty(selectId)) {
                selectedStoreId = selectId;
            }

            final List<DeliveryTypeItemBean> typeList = requestBean.getDeliveryTypeList();
            //没有配送方式
            if (CollectionUtils.isEmpty(typeList)) {
                rootView.setVisibility(View.GONE);
                if (callBack != null) {
                    callBack.onNoDeliveryType("当前无配送方式");
                }
                return;
            }


            int size = typeList.size();
            // findTypeIndex returns 0 when the type is missing. For example, with types [1, 3, 4],
            // nextDay picks index 2, but lateNight picks index 0.
            if (nextDay) {//选择某种配送方式
                selectedPosition = findTypeIndex(typeList, 4);
            } else if (lateNight) {
                selectedPosition = findTypeIndex(typeList, 2);
            } else if (selfPick) {
                selectedPosition = findTypeIndex(typeList, 3);
            }
            DeliveryTypeItemBean nowDeliveryTypeItemBean = typeList.get(selectedPosition);
            nowDeliveryTypeItemBean.setCheck(true);
            int deliveryType = NumberUtils.toInt(nowDeliveryTypeItemBean.getDeliveryTypeId());
            // 把布局详细配置出来（快速送、次日达）
            setupDeliveryData(typeList);
            // 展示布局
            showDeliveryType(size, deliveryType);

            deliveryTypeAdapter.setNewData(typeList);

            deliveryTypeRv.scrollToPosition(selectedPosition);

            rootView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 获取快速送、次日达的数据并填充数据
     *
     * @param typeList
     */

    private void setupDeliveryData(List<DeliveryTypeItemBean> typeList) {

        // Runs for every type in the list, not just the selected one, so quick-delivery and
        // next-day figures are ready before the user switches to them. Types 1 and 3 need no
        // setup.
        for (DeliveryTypeItemBean itemBean : typeList) {
            int type = NumberUtils.toInt(itemBean.getDeliveryTypeId());

            switch (type) {
                case 2://快速送
                    setupQuickly();
                    break;
                case 4://次日达
                    setupNextDay();
                    break;
            }
        }

    }

    /**
     * 快速送的填充数据
     */

    private void setupQuickly() {
        // Works out the quick-delivery minimum order, free-delivery threshold, fee tips and
        // serving store. City-wide tiers are tried first, unless a map store was chosen; store
        // tiers are used only when no city tier matches.
        double latitude;
        double longitude;
        if (isDefaultAddress) {
            latitude = NumberUtils.toDouble(requestBean.getLatitude());
            longitude = NumberUtils.toDouble(requestBean.getLongitude());
        } else {
            latitude = NumberUtils.toDouble(requestBean.getCustomerLatitude());
            longitude = NumberUtils.toDouble(requestBean.getCustomerLongitude());
        }
        double minDeliveryAmount = 0;
        double maxFreeDeliveryAmount = 0;
        String deliveryFeeTips = "";

        // 缓存上次选的门店，并清空当前门店
        String recentStoreId = quicklyStoreId;
        // The previous store id is kept in recentStoreId so storeChanged can be raised when a
        // different store is picked; clearing here leaves "" if no store matches.
        quicklyStoreId = "";
        quickStoreName = "";

        List<CityDeliveryBean> cityAll = requestBean.getCityDeliveryList();
        List<QuicklyDeliveryShopBean> storeList = requestBean.getStoreList();

        boolean isRange = false;

        // 1.城市配送
        if (!CollectionUtils.isEmpty(cityAll) && StringUtils.isEmpty(selectedStoreId)) {
            // Values start from the first city tier, so they are used as they are when no tier
            // matches.
            minDeliveryAmount = NumberUtils.toDouble(cityAll.get(0).getMinDeliveryAmount());
            maxFreeDeliveryAmount = NumberUtils.toDouble(cityAll.get(0).getMaxFreeDeliveryAmount());
            deliveryFeeTips = cityAll.get(0).getDeliveryFeeTips();
            // isRange tells whether any tier matched; then the store branch below is skipped.
            isRange = false;
            // Among matching tiers the one with the lowest minimum wins, and with >= a later tier
            // wins a tie. Example: tiers with minimums 30 and 20 that both match end with 20 and
            // that tier's threshold and tips.
            for (CityDeliveryBean cityDeliveryBean : cityAll) {
                boolean inTier = DeliveryRangeUtil.isInCityRange(new LatLng(latitude, longitude), cityDeliveryBean);
                isRange |= inTier;
                if (inTier) {
                    if (minDeliveryAmount >= NumberUtils.toDouble(cityDeliveryBean.getMinDeliveryAmount())) {
                        minDeliveryAmount = NumberUtils.toDouble(cityDeliveryBean.getMinDeliveryAmount());
                        maxFreeDeliveryAmount = NumberUtils.toDouble(cityDeliveryBean.getMaxFreeDeliveryAmount());
                        deliveryFeeTips = cityDeliveryBean.getDeliveryFeeTips();
                    }
                }
            }
        }

        // 2.门店配送
        if (!isRange && CollectionUtils.isEmpty(storeList)) {
            // 答案不变
        } else if (isRange) {
            // 无需处理

        } else if (!CollectionUtils.isEmpty(storeList)) {

            // Looks up the map-chosen store by id; if none is chosen or none matches, the stores
            // are searched in list order.
            QuicklyDeliveryShopBean mapStoreBean = null;

            if (!StringUtils.isEmpty(selectedStoreId)) {
                for (QuicklyDeliveryShopBean shopBean : storeList) {
                    if (selectedStoreId.equals(shopBean.getStoreId())) {
                        mapStoreBean = shopBean;
                        break;
                    }
                }
            }

            // 2.1.没有选地图门店
            if (mapStoreBean == null) {

                // Each store that has tiers first takes its first tier's values, then a matching
                // tier with a strictly lower minimum replaces them. The loop stops at the first
                // store with a match. If no store matches, the values left are the first tier of
                // the last store that had tiers.
                for (QuicklyDeliveryShopBean shopBean : storeList) {
                    List<CityDeliveryBean> pickUpArea = shopBean.getCityDeliveryList();
                    if (!CollectionUtils.isEmpty(pickUpArea)) {
                        minDeliveryAmount = NumberUtils.toDouble(pickUpArea.get(0).getMinDeliveryAmount());
                        maxFreeDeliveryAmount = NumberUtils.toDouble(pickUpArea.get(0).getMaxFreeDeliveryAmount());
                        deliveryFeeTips = pickUpArea.get(0).getDeliveryFeeTips();
                        for (CityDeliveryBean cityDeliveryBean : pickUpArea) {
                            boolean inTier = DeliveryRangeUtil.isInCityRange(new LatLng(latitude, longitude), cityDeliveryBean);
                            isRange |= inTier;
                            if (inTier) {
                                if (minDeliveryAmount > NumberUtils.toDouble(cityDeliveryBean.getMinDeliveryAmount())) {
                                    minDeliveryAmount = NumberUtils.toDouble(cityDeliveryBean.getMinDeliveryAmount());
                                    maxFreeDeliveryAmount = NumberUtils.toDouble(cityDeliveryBean.getMaxFreeDeliveryAmount());
                                    deliveryFeeTips = cityDeliveryBean.getDeliveryFeeTips();
                                }
                            }
                        }

                        // isRange is only ever set true here and never cleared, so the first store
                        // with a matching tier becomes the serving store.
                        if (isRange) {
                            quicklyStoreId = shopBean.getStoreId();
                            quickStoreName = shopBean.getStoreName();

                            // 判断门店是否切换
                            if (!quicklyStoreId.equals(recentStoreId)) {
                                storeChanged = true;
                            }

                            break;
                        }
                    }
                }
            }
            // 2.2.选择了地图门店
            else {
                // Only the chosen map store's tiers count. Its id and name are assigned even if no
                // tier matches, and showLocationType later clears the id when the address is out
                // of range.
                List<CityDeliveryBean> pickUpArea = mapStoreBean.getCityDeliveryList();
                if (!CollectionUtils.isEmpty(pickUpArea)) {
                    minDeliveryAmount = NumberUtils.toDouble(pickUpArea.get(0).getMinDeliveryAmount());
                    maxFreeDeliveryAmount = NumberUtils.toDouble(pickUpArea.get(0).getMaxFreeDeliveryAmount());
                    deliveryFeeTips = pickUpArea.get(0).getDeliveryFeeTips();
                    for (CityDeliveryBean cityDeliveryBean : pickUpArea) {
                        isRange = DeliveryRangeUtil.isInCityRange(new LatLng(latitude, longitude), cityDeliveryBean);
                        if (isRange) {

                            if (minDeliveryAmount > NumberUtils.toDouble(cityDeliveryBean.getMinDeliveryAmount())) {
                                minDeliveryAmount = NumberUtils.toDouble(cityDeliveryBean.getMinDeliveryAmount());
                                maxFreeDeliveryAmount = NumberUtils.toDouble(cityDeliveryBean.getMaxFreeDeliveryAmount());
                                deliveryFeeTips = cityDeliveryBean.getDeliveryFeeTips();
                            }
                        }
                    }

                    quicklyStoreId = mapStoreBean.getStoreId();
                    quickStoreName = mapStoreBean.getStoreName();

                    // 判断门店是否切换
                    if (!quicklyStoreId.equals(recentStoreId)) {
                        storeChanged = true;
                    }
                }
            }
        }

        // Published for the getters; when no city list or store list applies these are 0, 0 and
        // "".
        quicklyMinDeliveryAmount = minDeliveryAmount;
        quicklyMaxFreeDeliveryAmount = maxFreeDeliveryAmount;
        quicklyFeeTips = deliveryFeeTips;
    }

    /**
     * 次日达填充数据
     */

    private void setupNextDay() {
        // Copied straight from the server bean; unlike quick delivery, no range check is done
        // here.
        nextDayMinDeliveryAmount = NumberUtils.toDouble(requestBean.getNextDayMinDeliveryAmount());
        nextDayMaxFreeDeliveryAmount = NumberUtils.toDouble(requestBean.getNextDayMaxFreeDeliveryAmount());
        nextDayMaxFreeDeliveryAmountTips = requestBean.getNextDayMaxFreeDeliveryAmountTips();
    }

    /**
     * Exactly one type means single-title mode; anything else means list mode. A type other than 1
     * to 4 changes nothing but the address icons and hasAddress.
     */
    private void showDeliveryType(int size, int type) {

        boolean hasOnlyOne = (size == 1);

        //清空地址
        hasAddress = false;
        // The arrow comes back for every type; showSelfPickType removes it again where needed.
        deliveryAddressTv.setCompoundDrawablesWithIntrinsicBounds(locationEmptyDrawable, null, arrowDrawable, null);

        switch (type) {
            case 1://默认定位配送
                showDefaultType(hasOnlyOne);
                break;
            case 2://快速送
                showLocationType(hasOnlyOne);
                // 门店改变通知外层(购物车文案配送显示)
                if (callBack != null && storeChanged && !StringUtils.isEmpty(quicklyStoreId)) {
                    // Fires only after a store change recorded by setupQuickly. Clearing
                    // selectedStoreId makes the next setupQuickly try city tiers first again, and
                    // resetting storeChanged stops the event from repeating.
                    callBack.onQuicklyStoreChanged(quickStoreName);
                    selectedStoreId = "";
                    storeChanged = false;
                }
                break;
            case 3://自提
                showSelfPickType(hasOnlyOne);
                break;
            case 4://次日达
                showNextDayType(hasOnlyOne);
                break;
        }

    }

    /**
     * 默认定位配送
     *
     * @param hasOnlyOne
     */
    private void showDefaultType(boolean hasOnlyOne) {
        // Default location delivery uses no address id; the host handles the address.
        addressId = "";
        //1.只有默认定位配送
        if (hasOnlyOne) {
            // When default location delivery is the only type, the component is hidden entirely
            // and the host is notified.
            rootView.setVisibility(GONE);
            if (callBack != null) {
                callBack.onOnlyDefaultDelivery();
            }
        }
        //2.有多种配送方式
        else {
            singleDeliveryTypeNameTv.setVisibility(GONE);
            deliveryTypeRv.setVisibility(View.VISIBLE);
            deliveryTypeTipsTv.setVisibility(GONE);
            xuLineIv.setVisibility(GONE);
            deliveryAddressTv.setVisibility(GONE);
            colorLineIv.setVisibility(GONE);
            cartNoGoodsLayout.setVisibility(View.GONE);
            nextDayNoGoodsLayout.setVisibility(GONE);

            rootView.setVisibility(VISIBLE);

            if (callBack != null) {
                callBack.onDefaultDeliveryWithOthers();
            }
        }
    }

    /**
     * 快速送
     *
     * @param hasOnlyOne
     */
    private void showLocationType(boolean hasOnlyOne) {
        // Quick delivery: renders the title or list, then tests coordinates against the delivery
        // ranges to decide what the address row shows and whether addressId and hasAddress are
        // set.
        String deliveryTips = requestBean.getDeliveryTips();
        // 1.只有快速送
        if (hasOnlyOne) {
            deliveryTypeRv.setVisibility(View.GONE);
            singleDeliveryTypeNameTv.setVisibility(VISIBLE);
            deliveryTypeTipsTv.setVisibility(GONE);

            DeliveryTypeItemBean locationBean = getNowDeliveryTypeItemBean();
            // Title is the type name followed by the tips in full-width brackets, e.g. a name plus
            // tips "x" gives "name（x）"; the span range given to SpanUtils is the name's length.
            String title = locationBean.getDeliveryTypeName() +
                    (!StringUtils.isEmpty(deliveryTips) ? "（" + deliveryTips + "）" : "");
            singleDeliveryTypeNameTv.setText(SpanUtils.colorSpan(title, context.getResources().getColor(R.color.light_text_color), 0, locationBean.getDeliveryTypeName().length()));
        }
        // 2.有多种配送方式
        else {
            singleDeliveryTypeNameTv.setVisibility(View.GONE);
            deliveryTypeRv.setVisibility(View.VISIBLE);

            if (!StringUtils.isEmpty(deliveryTips)) {
                deliveryTypeTipsTv.setVisibility(VISIBLE);
                deliveryTypeTipsTv.setText(deliveryTips);
            } else {
                deliveryTypeTipsTv.setVisibility(GONE);
            }

        }

        addressId = "";

        //使用默认地址定位经纬度
        if (isDefaultAddress) {
            // Default-location branch: the server location coordinates are tried first, then the
            // customer coordinates, but only if the customer has set a location address.
            double latitude = NumberUtils.toDouble(requestBean.getLatitude());
            double longitude = NumberUtils.toDouble(requestBean.getLongitude());
            inRange = DeliveryRangeUtil.isInDeliveryRange(new LatLng(latitude, longitude), requestBean);

            if (inRange) {
                addressId = requestBean.getDeliveryId();
                hasAddress = true;
                // "送至：" is three characters, so the span range 0 to 3 covers just that prefix.
                deliveryAddressTv.setText(SpanUtils.colorSpan("送至：" + requestBean.getLocationAddress(), context.getResources().getColor(R.color.light_text_color), 0, 3));
            } else {
                //默认定位经纬度不在配送范围内，改用扣费经纬度
                if ("1".equals(requestBean.getIsSetLocationAddress())) {
                    double locationLatitude = NumberUtils.toDouble(requestBean.getCustomerLatitude());
                    double locationLongitude = NumberUtils.toDouble(requestBean.getCustomerLongitude());
                    inRange = DeliveryRangeUtil.isInDeliveryRange(new LatLng(locationLatitude, locationLongitude), requestBean);
                    if (inRange) {
                        addressId = requestBean.getCustomerDeliveryId();
                        hasAddress = true;
                        deliveryAddressTv.setText(SpanUtils.colorSpan("送至：" + requestBean.getCustomerLocationAddress(), context.getResources().getColor(R.color.light_text_color), 0, 3));
                    } else {
                        deliveryAddressTv.setText(NOT_IN_RANGE_TIPS);
                    }
                } else {
                    deliveryAddressTv.setText(NOT_IN_RANGE_TIPS);
                }
            }

        }
        //使用扣费经纬度定位
        else {
            //设置了扣费地址
            if ("1".equals(requestBean.getIsSetLocationAddress())) {
                // Customer-coordinate branch, used whenever isDefaultAddress is false.
                double locationLatitude = NumberUtils.toDouble(requestBean.getCustomerLatitude());
                double locationLongitude = NumberUtils.toDouble(requestBean.getCustomerLongitude());
                // 选择配送方式时，第一次判定
                if (TextUtils.isEmpty(selectedStoreId)) {
                    // With no map store, the city range is tested first, then the range of the
                    // store setupQuickly picked, if any.
                    inRange = DeliveryRangeUtil.isInDeliveryRange(new LatLng(locationLatitude, locationLongitude), requestBean);
                    if (!inRange&&!StringUtils.isEmpty(quicklyStoreId)) {
                        inRange = DeliveryRangeUtil.isInStoreRange(new LatLng(locationLatitude, locationLongitude), quicklyStoreId, requestBean.getStoreList());
                    }
                }
                // 选择地图的门店，只以门店为准
                else {
                    // With a map store, its range is tested first and the city range is the
                    // fallback.
                    inRange = DeliveryRangeUtil.isInStoreRange(new LatLng(locationLatitude, locationLongitude), selectedStoreId, requestBean.getStoreList());
                    // 兼容扣费的城市范围配送
                    if (!inRange) {
                        inRange = DeliveryRangeUtil.isInDeliveryRange(new LatLng(locationLatitude, locationLongitude), requestBean);
                    }
                }

                if (inRange) {
                    // The customer's delivery id becomes the address whichever range matched.
                    addressId = requestBean.getCustomerDeliveryId();
                    hasAddress = true;
                    deliveryAddressTv.setText(SpanUtils.colorSpan("送至：" + requestBean.getCustomerLocationAddress(), context.getResources().getColor(R.color.light_text_color), 0, 3));
                } else {
                    deliveryAddressTv.setText(NOT_IN_RANGE_TIPS);
                    // 清空配送门店Id
                    quicklyStoreId = "";
                }
            }
            //未设置扣费地址
            else {
                // Without a customer location address, the server's hint is shown, and addressId
                // and hasAddress stay empty.
                deliveryAddressTv.setText(requestBean.getWithoutDefaultAddressTips());
            }
        }

        //隐藏无货
        xuLineIv.setVisibility(VISIBLE);
        // The address row and its dividers are shown for quick delivery whatever the range result;
        // the no-goods panels stay hidden until checkGoodsDeliverable runs.
        deliveryAddressTv.setVisibility(VISIBLE);
        colorLineIv.setVisibility(VISIBLE);
        cartNoGoodsLayout.setVisibility(View.GONE);
        nextDayNoGoodsLayout.setVisibility(GONE);
        rootView.setVisibility(VISIBLE);
    }

    /**
     * 自提
     *
     * @param hasOnlyOne
     */
    private void showSelfPickType(boolean hasOnlyOne) {

        // Self pickup uses a store rather than an address, so no address id is sent.
        addressId = "";

        String selfPickTips = requestBean.getStorePickTips();

        // 不支持门店切换时去掉右侧箭头
        if ("0".equals(requestBean.getIsCrossStorePick())) {
            // The arrow is only ever removed here; hideAll and showDeliveryType put it back.
            deliveryAddressTv.setCompoundDrawablesWithIntrinsicBounds(locationEmptyDrawable, null, null, null);
        }

        //只有自提
        if (hasOnlyOne) {
            // Single-title mode uses the same "name（tips）" format as quick delivery, with the
            // store pickup tips.
            DeliveryTypeItemBean nowDeliveryTypeItemBean = getNowDeliveryTypeItemBean();

            singleDeliveryTypeNameTv.setVisibility(View.VISIBLE);
            deliveryTypeRv.setVisibility(View.GONE);
            deliveryTypeTipsTv.setVisibility(View.GONE);

            String title = nowDeliveryTypeItemBean.getDeliveryTypeName() +
                    (!StringUtils.isEmpty(selfPickTips) ? "（" + selfPickTips + "）" : "");
            singleDeliveryTypeNameTv.setText(SpanUtils.colorSpan(title, context.getResources().getColor(R.color.light_text_color), 0, nowDeliveryTypeItemBean.getDeliveryTypeName().length()));
        }
        //有多种配送方式
        else {
            singleDeliveryTypeNameTv.setVisibility(GONE);
            deliveryTypeRv.setVisibility(VISIBLE);

            if (!StringUtils.isEmpty(selfPickTips)) {
                deliveryTypeTipsTv.setVisibility(VISIBLE);
                deliveryTypeTipsTv.setText(selfPickTips);
            } else {
                deliveryTypeTipsTv.setVisibility(GONE);
            }
        }

        //查询是否获取了自提点缓存数据
        DeliverySelfStoreCache cacheStore = (DeliverySelfStoreCache) cacheManager.getObject(CACHE_LAST_SELECT_STORE);
        // A cached pickup store with a name overrides the store the server sent.
        if (cacheStore != null && !StringUtils.isEmpty(cacheStore.getSelfStoreName())) {//有自提点数据缓存
            // A cached store with a name overrides the server's store. selfStoreCache is never
            // null here because both data setters create it first.
            selfStoreCache = cacheStore;
        }
        // "自提门店：" is five characters, so the span range 0 to 5 covers the prefix before the store
        // name.
        deliveryAddressTv.setText(SpanUtils.colorSpan("自提门店：" + selfStoreCache.getSelfStoreName(), context.getResources().getColor(R.color.light_text_color), 0, 5));

        xuLineIv.setVisibility(VISIBLE);
        deliveryAddressTv.setVisibility(VISIBLE);
        colorLineIv.setVisibility(VISIBLE);
        cartNoGoodsLayout.setVisibility(View.GONE);
        nextDayNoGoodsLayout.setVisibility(GONE);

        rootView.setVisibility(VISIBLE);
    }

    /**
     * 次日达
     *
     * @param hasOnlyOne
     */
    private void showNextDayType(boolean hasOnlyOne) {
        // Next-day: renders the title or list, then picks the delivery area in order: customer
        // area, then next-day default area, then a prompt to choose an area.
        String nextDayServiceTips = requestBean.getNextDayServiceTips();

        // 1.只有次日达
        if (hasOnlyOne) {
            singleDeliveryTypeNameTv.setVisibility(VISIBLE);
            deliveryTypeRv.setVisibility(View.GONE);
            deliveryTypeTipsTv.setVisibility(GONE);
            DeliveryTypeItemBean nextDayBean = getNowDeliveryTypeItemBean();
            String title = nextDayBean.getDeliveryTypeName() +
                    (!StringUtils.isEmpty(nextDayServiceTips) ? "（" + nextDayServiceTips + "）" : "");
            singleDeliveryTypeNameTv.setText(SpanUtils.colorSpan(title, context.getResources().getColor(R.color.light_text_color), 0, nextDayBean.getDeliveryTypeName().length()));
        }
        //2.有多种配送方式
        else {
            singleDeliveryTypeNameTv.setVisibility(GONE);
            deliveryTypeRv.setVisibility(VISIBLE);

            if (!StringUtils.isEmpty(nextDayServiceTips)) {
                deliveryTypeTipsTv.setVisibility(VISIBLE);
                deliveryTypeTipsTv.setText(nextDayServiceTips);
            } else {
                deliveryTypeTipsTv.setVisibility(GONE);
            }
        }

        //设置地址
        addressId = "";
        // Cleared with addressId so an area from a previous render never carries over when none is
        // usable now.
        nextDayRegionCode = "";
        String nextDayIsSetCustomerAddress = requestBean.getNextDayIsSetCustomerAddress();
        //使用了扣费区域
        if ("1".equals(nextDayIsSetCustomerAddress)) {
            // Only when the server marks the customer area as inside the next-day range is it
            // used; otherwise the default next-day area is checked.
            String nextDayIsCustomerRange = requestBean.getNextDayIsCustomerRange();
            //扣费区域在次日达范围内
            if ("1".equals(nextDayIsCustomerRange)) {
                addressId = requestBean.getNextDayCustomerDeliveryId();
                nextDayRegionCode = requestBean.getNextDayCustomerRegionCode();
                // Province, city and region names joined by single spaces, e.g. "A B C".
                String cityAddress = requestBean.getNextDayCustomerProvinceName() + " " + requestBean.getNextDayCustomerCityName() + " " + requestBean.getNextDayCustomerRegionName();
                deliveryAddressTv.setText(SpanUtils.colorSpan("配送区域：" + cityAddress, context.getResources().getColor(R.color.light_text_color), 0, 5));
                nextDayAddressAvailable = true;
            }
            //扣费区域不在次日达范围内
            else {
                String nextDayIsSetDefaultAddress = requestBean.getNextDayIsSetDefaultAddress();
                //设置了次日达默认地址
                if ("1".equals(nextDayIsSetDefaultAddress)) {
                    // The default area's id and region code are assigned before its range flag is
                    // checked, so they stay set even when the prompt is shown and
                    // nextDayAddressAvailable is false.
                    addressId = requestBean.getNextDayDeliveryId();
                    nextDayRegionCode = requestBean.getNextDayRegionCode();
                    String nextDayIsRange = requestBean.getNextDayIsRange();
                    //次日达默认地址在次日达范围内
                    if ("1".equals(nextDayIsRange)) {
                        String cityAddress = requestBean.getNextDayProvinceName() + " " + requestBean.getNextDayCityName() + " " + requestBean.getNextDayRegionName();
                        deliveryAddressTv.setText(SpanUtils.colorSpan("配送区域：" + cityAddress, context.getResources().getColor(R.color.light_text_color), 0, 5));
                        nextDayAddressAvailable = true;
                    }
                    //次日达默认地址不在次日达范围内
                    else {
                        deliveryAddressTv.setText(SELECT_REGION_TIPS);
                        nextDayAddressAvailable = false;
                    }
                }
                //没设置次日达默认地址
                else {
                    deliveryAddressTv.setText(SELECT_REGION_TIPS);
                    nextDayAddressAvailable = false;
                }
            }
        }
        //未使用扣费区域
        else {
            // Without a customer area, the same default-area check as above decides the text and
            // whether the area is usable.
            String nextDayIsSetDefaultAddress = requestBean.getNextDayIsSetDefaultAddress();
            //设置了默认地址
            if ("1".equals(nextDayIsSetDefaultAddress)) {
                addressId = requestBean.getNextDayDeliveryId();
                nextDayRegionCode = requestBean.getNextDayRegionCode();
                String nextDayIsRange = requestBean.getNextDayIsRange();
                //次日达默认地址在次日达范围内
                if ("1".equals(nextDayIsRange)) {
                    String cityAddress = requestBean.getNextDayProvinceName() + " " + requestBean.getNextDayCityName() + " " + requestBean.getNextDayRegionName();
                    deliveryAddressTv.setText(SpanUtils.colorSpan("配送区域：" + cityAddress, context.getResources().getColor(R.color.light_text_color), 0, 5));
                    nextDayAddressAvailable = true;
                }
                //次日达默认地址不在次日达范围内
                else {
                    deliveryAddressTv.setText(SELECT_REGION_TIPS);
                    nextDayAddressAvailable = false;
                }
            }
            //未设置次日达默认地址
            else {
                deliveryAddressTv.setText(SELECT_REGION_TIPS);
                nextDayAddressAvailable = false;
            }
        }

        // The next-day prompt panel stays hidden here; checkGoodsDeliverable shows it when no area
        // is usable.
        xuLineIv.setVisibility(VISIBLE);
        deliveryAddressTv.setVisibility(VISIBLE);
        colorLineIv.setVisibility(VISIBLE);
        cartNoGoodsLayout.setVisibility(View.GONE);
        nextDayNoGoodsLayout.setVisibility(GONE);
        rootView.setVisibility(VISIBLE);
    }


    /**
     * 获取指定类型对应的position
     *
     * @param list
     * @param type
     * @return
     */

    private int findTypeIndex(List<DeliveryTypeItemBean> list, final int type) {
        // Returns the first position whose id equals type, or 0 when none does; callers cannot
        // tell a missing type from one at position 0.
        for (int i = 0; i < list.size(); i++) {
            if (NumberUtils.toInt(list.get(i).getDeliveryTypeId()) == type) {
                return i;
            }
        }
        return 0;
    }

    /**
     * 设置配送地址
     */

    private void openDeliverySetting() {

        // Builds the Intent for the selected type's settings screen and hands it to the host; the
        // host starts it, not this view.
        Intent intent = new Intent();

        //配送方式类型
        int chooseAddressType = 1;

        // Does nothing before the adapter has data.
        if (!CollectionUtils.isEmpty(deliveryTypeAdapter.getData())) {
            DeliveryTypeItemBean nowDeliveryTypeItemBean = deliveryTypeAdapter.getItem(selectedPosition);
            if (nowDeliveryTypeItemBean != null && !StringUtils.isNull(nowDeliveryTypeItemBean.getDeliveryTypeId())) {
                // The screen is chosen by the business type, not the type id; an empty business
                // type means there is no screen to open.
                String businessType = nowDeliveryTypeItemBean.getDeliveryBusinessType();

                if (StringUtils.isEmpty(businessType)) {
                    return;
                }

                switch (NumberUtils.toInt(businessType)) {
                    case 2://快速送

                        //1.使用扣费区域定位
                        String isSetLocationAddress = requestBean.getIsSetLocationAddress();
                        // With a customer location address, the address management screen is
                        // opened with the whole bean; otherwise the map search screen is opened at
                        // the app's city.
                        if ("1".equals(isSetLocationAddress)) {
                            intent.putExtra("fromCar", true);
                            intent.putExtra("region", requestBean);
                            intent.setClass(context, SpeedDeliveryAddressManageActivity.class);
                        }
                        //2.使用默认定位配送
                        else {
                            MapInfoBean mapInfoBean = new MapInfoBean();
                            mapInfoBean.setCurrentCity(App.getInstance().customerCity);
                            mapInfoBean.setSelectedCity(App.getInstance().customerCity);
                            mapInfoBean.setCurrentCity(true);
                            // The stored location string is read as "latitude,longitude": part 0
                            // is latitude and part 1 is longitude; an empty string leaves the
                            // editing position unset.
                            String gdCode = AppSwitches.getLocation();
                            if (!StringUtils.isEmpty(gdCode)) {
                                double longitude = NumberUtils.toDouble(gdCode.split(",")[1]);
                                mapInfoBean.setEditingLatitude(NumberUtils.toDouble(gdCode.split(",")[0]));
                                mapInfoBean.setEditingLongitude(longitude);
                            }
                            // The map screen gets the bean's coordinates so it can draw the
                            // delivery ranges.
                            mapInfoBean.setLatLngs(requestBean);
                            intent.putExtra("mapInfo", mapInfoBean);

                            if (requestBean.getCityDeliveryList().size() > 0) {
                                // The first city tier's alias replaces the default "快速送" when
                                // tiers exist.
                                quicklyAlias = requestBean.getCityDeliveryList().get(0).getFastDeliveryAlias();
                            }
                            intent.putExtra("quickDeliveryAlias", quicklyAlias);
                            intent.setClass(context, MapViewSearchDisplayActivity.class);
                        }

                        break;
                    case 3://自提
                        String isCrossStorePick = requestBean.getIsCrossStorePick();
                        // 支持自提门店切换
                        if ("1".equals(isCrossStorePick)) {

                            // Store switching needs the current store id; without one a toast is
                            // shown and nothing opens.
                            if (StringUtils.isEmpty(getStoreId())) {
                                ToastUtils.show(context, "门店Id异常");
                                return;
                            }
                            intent.putExtra("storeId", getStoreId());
                            intent.setClass(context, SelfPickupActivity.class);
                        } else {
                            // When store switching is not allowed nothing opens, which is why the
                            // arrow is removed in showSelfPickType.
                            return;
                        }

                        break;
                    case 4://次日达
                        //是否可选区域
                        NextDayServiceBean nextDayServiceBean = new NextDayServiceBean();
                        //是否设置了区域
                        if (nextDayAddressAvailable) {
                            String nextDayIsSetCustomerAddress = requestBean.getNextDayIsSetCustomerAddress();
                            String nextDayIsSetDefaultAddress = requestBean.getNextDayIsSetDefaultAddress();

                            //设置了扣费区域
                            if ("1".equals(nextDayIsSetCustomerAddress)) {
                                nextDayServiceBean.setNextDayCustomerProvinceName(requestBean.getNextDayCustomerProvinceName());
                                nextDayServiceBean.setNextDayCustomerCityName(requestBean.getNextDayCustomerCityName());
                                nextDayServiceBean.setNextDayCustomerRegionName(requestBean.getNextDayCustomerRegionName());
                            } else {
                                //设置了次日达默认区域
                                if ("1".equals(nextDayIsSetDefaultAddress)) {
                                    nextDayServiceBean.setNextDayProvinceName(requestBean.getNextDayProvinceName());
                                    nextDayServiceBean.setNextDayCityName(requestBean.getNextDayCityName());
                                    nextDayServiceBean.setNextDayRegionName(requestBean.getNextDayRegionName());
                                }
                                chooseAddressType = 0;
                            }

                        } else {
                            chooseAddressType = -1;
                        }

                        // The selected type's display name is sent as the service alias for the
                        // area screen's title.
                        nextDayServiceBean.setNextDayServiceAlias(nowDeliveryTypeItemBean.getDeliveryTypeName());

                        intent.putExtra("addreessType", chooseAddressType);
                        intent.putExtra("addressData", nextDayServiceBean);
                        intent.setClass(context, NextDaySerAddressSelectActivity.class);

                        break;
                }

                // Reached for every business type that did not return early above.
                if (callBack != null) {
                    callBack.startDeliverySetting(intent);
                }
            }
        }
    }

    /**
     * 检查购物车商品是否可配送
     *
     * @param hasCurrentDeliveryTypeId
     */
    public void checkGoodsDeliverable(boolean hasCurrentDeliveryTypeId) {

        // Set to true only when the next-day prompt replaces the normal panels; the host gets it
        // through onDeliverableChecked.
        boolean hideOtherUi = false;

        // Requires requestBean and a valid selectedPosition, like getNowDeliveryTypeItemBean.
        int currentType = NumberUtils.toInt(getNowDeliveryTypeItemBean().getDeliveryTypeId());
        // Next-day with no usable area always shows the next-day prompt, whatever the flag says;
        // every other case shows or hides the cart no-goods panel by the flag.
        if (currentType == 4 && !nextDayAddressAvailable) {
            //次日达区域不可用，显示次日达提示
            cartNoGoodsLayout.setVisibility(GONE);
            nextDayNoGoodsLayout.setVisibility(View.VISIBLE);
            hideOtherUi = true;
        } else {
            showNoGoodsLayout(hasCurrentDeliveryTypeId);
        }

        // The host is told both results so it can hide its own goods list when hideOtherUi is
        // true.
        if (callBack != null) {
            callBack.onDeliverableChecked(hideOtherUi, hasCurrentDeliveryTypeId);
        }
    }

    /**
     * 显示无货布局
     *
     * @param hasGoods
     */
    private void showNoGoodsLayout(boolean hasGoods) {

        //购物车内有可配送商品
        if (hasGoods) {
            // With deliverable goods only the panel is hidden; the tips text below is still
            // refreshed.
            cartNoGoodsLayout.setVisibility(View.GONE);
        }
        //购物车内商品不可配送
        else {
            cartNoGoodsLayout.setVisibility(View.VISIBLE);
        }

        // The tips name the current type, e.g. for quick delivery "购物车内暂无支持快速送商品" followed by a
        // second line asking to choose another type.
        if (requestBean != null && !CollectionUtils.isEmpty(requestBean.getDeliveryTypeList())) {
            cartNoGoodsTipsTv.setText("购物车内暂无支持" + getNowDeliveryTypeItemBean().getDeliveryTypeName() + "商品\n请选择其他配送业务");
        }
    }

}
