/*
 * Builds the store home screen as a pull-to-refresh grid that runs in one of two modes chosen by a
 * server flag. In module mode (isNewHome 1), getMainData fetches a list of typed modules.
 * parseNewHomeData turns each module into a View in the shared viewList, and a one-column
 * HomeModelViewAdapter shows them. In fixed mode, a header assembled from moduleList sits above a
 * two-column GoodsAdapter, filled by two parallel requests whose in-flight flags gate
 * checkAndStopRefresh. Both modes keep a local cache that onNetNotAvailable and doRefreshFirst
 * show before the network answers, while location, IM unread state, EventBus events and broadcasts
 * update the shared guider card view.
 */
package app.zalletix.a15817.view.homepage;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.a15817.R;
import app.zalletix.a15817.api.ApiClient;
import app.zalletix.a15817.center.GoodsNavigator;
import app.zalletix.a15817.core.App;
import app.zalletix.a15817.core.AppGlobals;
import app.zalletix.a15817.core.CustomerDbHelper;
import app.zalletix.a15817.model.javabean.homepage.ArticleInfoBean;
import app.zalletix.a15817.model.javabean.homepage.BannerAdBean;
import app.zalletix.a15817.model.javabean.homepage.HomeContentBean;
import app.zalletix.a15817.model.javabean.homepage.HomeGoodsModulesBean;
import app.zalletix.a15817.model.javabean.homepage.HomeHeadBean;
import app.zalletix.a15817.model.javabean.homepage.HomeModularBean;
import app.zalletix.a15817.model.javabean.homepage.NewArrivalBean;
import app.zalletix.a15817.model.javabean.homepage.PromotionGoodsBean;
import app.zalletix.a15817.model.javabean.homepage.PromotionpListGoodsBean;
import app.zalletix.a15817.model.javabean.login.GuideBean;
import app.zalletix.a15817.sdk.IM.ImEvent;
import app.zalletix.a15817.sdk.IM.ImManager;
import app.zalletix.a15817.sdk.IM.ImUtil;
import app.zalletix.a15817.sdk.IM.UnReadEvent;
import app.zalletix.a15817.sdk.IM.UnReadHelper;
import app.zalletix.a15817.utils.DisplayModeUtils;
import app.zalletix.a15817.view.BannerAdapter;
import app.zalletix.a15817.view.GoodsAdapter;
import app.zalletix.a15817.view.MainActivity;
import app.zalletix.a15817.view.coupon.NewCouponActivity;
import app.zalletix.a15817.view.customView.VerticalSwitchTextView;
import app.zalletix.a15817.view.guiderStation.WayStationActivity;
import app.zalletix.a15817.view.integral.IntegralParadiseActivity;
import app.zalletix.a15817.view.integral.SignInActivity;
import app.zalletix.a15817.view.productList.ProSearchActivity;
import app.zalletix.a15817.view.productList.ScannerCameraActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.baidu.mobstat.StatService;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.u1city.androidframe.common.FastClickAvoider;
import com.u1city.androidframe.common.number.NumberUtil;
import com.u1city.androidframe.common.screen.ScreenUtil;
import com.u1city.androidframe.common.text.StringUtil;
import com.u1city.androidframe.common.toast.ToastUtil;
import com.u1city.androidframe.common.permission.PermissionCallBack;
import com.u1city.androidframe.customView.BannerViewPager;
import com.u1city.androidframe.framework.model.cache.CacheStore;
import com.u1city.businessframe.util.permission.PermissionManager;
import com.u1city.businessframe.util.distance.DistanceFormatter;
import com.u1city.businessframe.framework.model.cache.image.ImageOptionsHelper;
import com.u1city.businessframe.framework.model.javabean.BaseModel;
import com.u1city.module.common.ApiResponse;
import com.u1city.module.common.AppLog;
import com.u1city.module.common.FragmentCallback;
import com.u1city.module.common.JsonParser;
import com.u1city.module.base.BaseAbsFragment;
import com.u1city.module.base.BaseActivity;
import com.u1city.module.util.NetworkUtil;
import com.u1city.module.pulltorefresh.PullToRefreshHeadableGridView;
import com.u1city.module.widget.HeadableGridView;
import com.umeng.analytics.MobclickAgent;
import com.viewpagerindicator.LinePageIndicator;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import moncity.amapcenter.LocationCenter;
import moncity.amapcenter.LocationInfo;
import moncity.amapcenter.LocationPermissions;
import moncity.amapcenter.OnceLocationBusiness;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The base fragment drives loading through onDataPrepare, whose isDrawDown argument separates a
 * pull-down from loading the next page. Results go back to the base fragment through
 * executeOnLoadDataSuccess or executeOnLoadFinish.
 */
public class MainFragment extends BaseAbsFragment<PullToRefreshHeadableGridView> implements View.OnClickListener {

    protected static final String TAG = "HomeFragment";

    private ImageView mScrollTopIv;
    private HeadableGridView mSgv;

    private LinearLayout headerLayout;
    private View bannerView;
    private View guiderView;
    private View hotNewsView;
    private View specialSaleView;
    private View newArrivalView;
    private VerticalSwitchTextView hotNewsMsgTv;
    private View goodsTitleView;
    /**
     * Time of the last successful module request; getMainData reads it only once
     * isFirstRequestSuccess is true, which is set in the same callback, so it is not read while
     * still null.
     */
    private Date lastRequestSuccessDate;

    /**
     * Header order for fixed mode. initPageView matches each token with contains, so the spaces
     * before D001 and F001 do not matter, and E001 (new arrivals) is placed before D001 (special
     * sale).
     */
    private String moduleList = "A001,B001,C001,E001, D001, F001";

    private ImageView guiderOfflineView;

    private HomeHeadBean homeHeadBean;
    /**
     * Raw JSON of the last head and info responses; checkAndStopRefresh writes both to the
     * database cache once neither fixed-mode request is pending.
     */
    private JSONObject customerCache = null;
    private JSONObject customerInfoCache = null;

    private NewArrivalBean specialModel;

    /**
     * True while the matching fixed-mode request is in flight. Each callback clears its own flag
     * before calling checkAndStopRefresh and checkAndToastError, and both of those act only when
     * both flags are false.
     */
    private boolean isGettingCustomerHome = false;
    private boolean isGettingCustomerInfoHome = false;

    /**
     * Last value given to onDataPrepare; the asynchronous callbacks read it later to decide
     * whether a response replaces the module cache and how the list takes the page.
     */
    private boolean isDrawDown = true;
    private int shopActiveNum = 0;
    private int dynamicNum = 0;
    /**
     * Zero means no fix yet. getMainData retries initLocation while latitude is 0, and
     * initGuiderAndTabs treats both coordinates being 0 as no location.
     */
    private double longitude = 0;
    private double latitude = 0;

    private DisplayImageOptions guiderOption = ImageOptionsHelper.getOptions(R.drawable.img_default_guider);
    private DisplayImageOptions imageOptions = ImageOptionsHelper.getOptions(R.drawable.list_loading_special_banner);

    private LinearLayout defaultGuiderLayout;
    private TextView unReadTv;

    /**
     * Set by onPause and cleared by onResume; in fixed mode a favourites broadcast triggers a
     * reload even on the home tab while this is true.
     */
    private boolean isPause = false;

    private UnReadHelper unReadHelper;

    public FastClickAvoider fastClickAvoider = new FastClickAvoider();// 防快速点击
    /**
     * Stays true until the first fixed-mode load passes checkAndStopRefresh. While it is true,
     * loadCustomerData scrolls to the top and setGuider skips the IM restart.
     */
    private boolean firstLoadingData = true;

    //控制显示的类型模板
    private View promotionView;
    private QuickGridView quickGridView;


    private View hotSaleView;

    //控制间距的参数
    private int spacingHeight = 5;

    /**
     * spacingHeight and spacingColor persist across spacer modules: a spacer whose data list is
     * empty reuses the values of the previous spacer, or these defaults if there was none.
     */
    private String spacingColor = "#f4f4f4";

    //获取数据中控制的模板
    private List<View> viewList = new ArrayList<View>();
    /**
     * Stays true until a location permission request is denied; after a denial, initLocation
     * starts locating without asking again.
     */
    private boolean isFirstShow = true;
    /**
     * Set by the first successful module response; it switches on the pull-down throttle in
     * getMainData.
     */
    private boolean isFirstRequestSuccess = false;

    /**
     * Consumed by the first onDataPrepare, by doRefreshFirst or by a getIsNewHome outcome.
     * getMainData sends nothing while it is still true, so the first page comes from cache.
     */
    private boolean isFirstLoad = true;

    /**
     * Distance text from the module response; initGuiderAndTabs falls back to it when the head
     * data has no distance or no location is known.
     */
    private String distance;
    /**
     * 1 selects module mode and 0 fixed mode. onDataPrepare loads further pages only in module
     * mode, and onReceiveBroadCast uses the value to pick its favourites rule.
     */
    private int isNewHome = 1;
    private HomeModelViewAdapter modelViewAdapter;
    /**
     * Cached module response read when the fragment is constructed. initView parses it if it is
     * non-empty, and onNetNotAvailable reads it again and overwrites this field.
     */
    String cacheNewHome = DisplayModeUtils.getCachedNewHome();

    /**
     * Minimum minutes between two pull-down module requests; for example, 5 means a pull-down
     * within 300000 ms of the last success keeps the current list.
     */
    private int homeRefreshMin;
    /**
     * Bound to the looper of the thread that constructs the fragment; initParseCache posts its
     * parsing through it.
     */
    Handler mHandler = new Handler(Looper.myLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        homeRefreshMin = DisplayModeUtils.getRefreshMinutes(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // These actions arrive in onReceiveBroadCast; ACTION_REFRESH_MAINACTIVITY is also sent by
        // this fragment's own reInitIM.
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_REFRESH_VOUCHERS");
        filter.addAction("ACTION_REFRESH_CUSTOMER_HOME");
        filter.addAction("ACTION_REFRESH_FAVOR_NUM");
        filter.addAction("ACTION_REFRESH_SHOP_CAR_NUM");
        filter.addAction("ACTION_IM_REINIT");
        filter.addAction("ACTION_REFRESH_MAINACTIVITY");
        filter.addAction("ACTION_CHANGELINE_REFRESH__SHOP_CAR_NUM");

        setIntentFilter(filter);
        // Balanced by the unregister call in onDestroy; both onEvent handlers run on the main
        // thread because they touch views.
        EventBus.getDefault().register(this);

        return super.onCreateView(inflater, container, R.layout.fragment_main, false, true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UnReadEvent event) {
        // A clear event hides the badge directly; any other event passes its count to
        // unReadHelper, which owns unReadTv.
        if (event.isClear()) {
            unReadTv.setVisibility(View.GONE);
        } else {
            unReadHelper.setUnReadCount(event.getCount());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ImEvent event) {
        AppLog.log("IMonEvent main:" + event.getType());
        // Type 1 opens the guider chat bound to the unread helper, and type 2 opens online
        // service; any other type is only logged.
        if (event.getType() == 1) {
            ImManager.getInstance().openChat(getActivity(), unReadHelper);
        } else if (event.getType() == 2) {
            ImManager.getInstance().openOnlineService(getActivity());
        }
    }

    @Override
    public void initView() {
        super.initView();
        initTitle();
        // Only a non-empty cached module response is parsed at start-up; the fixed mode's database
        // cache is loaded later through onNetNotAvailable.
        if (!StringUtil.isEmpty(cacheNewHome)) {
            initParseCache();
        }


        goodsTitleView = LayoutInflater.from(getActivity()).inflate(R.layout.header_home_choice, null);
        guiderView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_dymatic_item, null);
        headerLayout = new LinearLayout(getActivity());
        ViewGroup.LayoutParams headerParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        headerLayout.setLayoutParams(headerParams);
        headerLayout.setOrientation(LinearLayout.VERTICAL);

        defaultGuiderLayout = (LinearLayout) guiderView.findViewById(R.id.default_guider_ll);
        guiderOfflineView = (ImageView) guiderView.findViewById(R.id.guider_offline_iv);

        unReadTv = (TextView) guiderView.findViewById(R.id.guider_contact_unread_tv);
        // The helper drives the unread badge on the guider card. It is either registered with the
        // IM manager directly, or rebound through reInitIM when a reinit is pending.
        unReadHelper = new UnReadHelper(unReadTv);
        unReadHelper.setAutoRefresh(true);

        if (DisplayModeUtils.needReinitIm()) {
            reInitIM();
        } else {
            ImManager.getInstance().registerUnReadHelper(unReadHelper);
        }
        // headerLayout is the one list header in both modes. Fixed mode fills it with
        // initPageView, while a successful module response empties it and shows the modules as
        // rows.
        pullToRefreshAdapterViewBase.getRefreshableView().addHeaderView(headerLayout);
        // Ten items per page; the same size goes with the fixed-mode info request and with the
        // module request.
        setPageSize(10);

        mScrollTopIv = (ImageView) findViewById(R.id.scroll_top_iv);
        mScrollTopIv.setOnClickListener(this);
        mSgv = pullToRefreshAdapterViewBase.getRefreshableView();
        mSgv.setSmoothScrollbarEnabled(true);
        GoodsNavigator.bindScrollTop(pullToRefreshAdapterViewBase, mScrollTopIv);
        setFooterViewBgColor(R.color.background_color);

        // The cached location is "latitude,longitude", the argument order of saveLocation, so
        // index 1 is longitude and index 0 is latitude.
        String location = DisplayModeUtils.getCachedLocation();
        if (!StringUtil.isEmpty(location)) {
            longitude = NumberUtil.parseDouble(location.split(",")[1]);
            latitude = NumberUtil.parseDouble(location.split(",")[0]);
        }
        // A fresh fix is requested even when a cached one was loaded; its callback overwrites both
        // coordinates.
        initLocation();
    }

    @Override
    protected void onDataPrepare(boolean isDrawDown) {

        this.isDrawDown = isDrawDown;
        // Without a network, cached content is shown instead and the first-load state is consumed,
        // so the next call takes the normal branches.
        if (NetworkUtil.isNetworkAvailable(getActivity())) {

            // The first call shows the cache and schedules a refresh. Later pull-downs ask the
            // server which mode to use, and further pages are fetched only in module mode.
            if (isFirstLoad) {
                isFirstLoad = false;
                doRefreshFirst();
            } else {
                if (isDrawDown) {
                    getIsNewHome();
                } else {
                    if (isNewHome == 1) {
                        getMainData();
                    }
                }
            }
        } else {
            onNetNotAvailable();
            isFirstLoad = false;
        }
    }

    /**
     * Does nothing when no customer is logged in, so a pull-down then sends no request from here.
     */
    private void getIsNewHome() {
        if (AppGlobals.isLogin()) {//是否开启新装修
            FragmentCallback homeCallback = new FragmentCallback(this) {
                @Override
                public void onSuccess(ApiResponse apiResponse) throws Exception {
                    isFirstLoad = false;
                    // An empty result changes nothing. Otherwise the server's isNewHome is stored
                    // and read back through DisplayModeUtils before branching.
                    if (!StringUtil.isEmpty(apiResponse.getResultString())) {
                        //返回1是开启新装修 ，返回0是关闭新装修
                        DisplayModeUtils.setNewHomeFlag(apiResponse.getInt("isNewHome"));
                        // Module mode installs the one-column adapter if needed, then calls
                        // getMainData with isDrawDown from this pull-down, so the refresh throttle
                        // still applies.
                        if (DisplayModeUtils.getNewHomeFlag() == 1) {
                            isNewHome = 1;
                            initNewPullAdapter();
                            getMainData();
                            getShopCartCount();
                        } else {
                            // Fixed mode drops the module list and its cache, replaces the adapter
                            // with a two-column GoodsAdapter, and rebuilds the header from
                            // moduleList. It then starts the head and info requests in parallel
                            // and marks both as in flight.
                            isNewHome = 0;
                            viewList.clear();
                            DisplayModeUtils.saveCachedNewHome(null);
                            initAdapter(new GoodsAdapter(getActivity()));
                            pullToRefreshAdapterViewBase.getRefreshableView().setNumColumns(2);
                            pullToRefreshAdapterViewBase.getRefreshableView().setHorizontalSpacing(15);
                            headerLayout.removeAllViews();
                            initPageView();
                            GuideBean guide = AppGlobals.CustomerSession.getGuideBean();
                            ApiClient.getInstance().getCustomerHome(AppGlobals.CustomerSession.getCustomerId(), guide.getBusinessId(), guide.getGuiderId(), longitude, latitude, newCustomerCallBack);
                            isGettingCustomerHome = true;
                            ApiClient.getInstance().getCustomerInfoHome(AppGlobals.CustomerSession.getCustomerId(), guide.getBusinessId(), guide.getGuiderId(), indexPage, getPageSize(), customerInfoHomeCallBack);
                            isGettingCustomerInfoHome = true;
                        }
                    }
                }

                @Override
                public void onFailure(int errorCode) {
                    // Both failure paths only close the refresh indicator; the content already
                    // shown stays in place.
                    pullToRefreshAdapterViewBase.onRefreshComplete();
                    isFirstLoad = false;

                }

                @Override
                public void onError(ApiResponse response) {
                    super.onError(response);
                    isFirstLoad = false;
                    pullToRefreshAdapterViewBase.onRefreshComplete();
                }
            };
            ApiClient.getInstance().getIsNewHome(AppGlobals.CustomerSession.getCustomerId(), homeCallback);
        }
    }

    /**
     * Creates and installs the module adapter only while modelViewAdapter is null. One column with
     * zero spacing and zero column width lets each module view span the row.
     */
    private void initNewPullAdapter() {
        if (modelViewAdapter == null) {
            modelViewAdapter = new HomeModelViewAdapter(getActivity());
            initAdapter(modelViewAdapter);
            pullToRefreshAdapterViewBase.getRefreshableView().setNumColumns(1);
            pullToRefreshAdapterViewBase.getRefreshableView().setHorizontalSpacing(0);
            pullToRefreshAdapterViewBase.getRefreshableView().setColumnWidth(0);
        }
    }

    private void getMainData() {
        String versionCode = getString(R.string.APP_VERSION);

        // A missing fix is requested again, but the request below goes out with the current
        // coordinates without waiting for it.
        if (latitude == 0) {
            initLocation();
        }

        // Throttles pull-downs after a first success. With homeRefreshMin 5, a pull-down 2 minutes
        // after the last success (120000 < 300000 ms) only ends the refresh and keeps the list.
        if (isDrawDown && isFirstRequestSuccess) {
            Date nowDate = new Date();
            long lastTime = lastRequestSuccessDate.getTime();

            if (nowDate.getTime() - lastTime < 60 * 1000 * homeRefreshMin) {
                pullToRefreshAdapterViewBase.onRefreshComplete();
                executeOnLoadFinish();
                return;
            }


        }
        // While isFirstLoad is still true, this call only clears the flag and no request is sent.
        if (isFirstLoad) {
            isFirstLoad = false;
        } else {
            ApiClient.getInstance().getHomeData(AppGlobals.CustomerSession.getCustomerId(), longitude, latitude, versionCode, getIndexPage(), getPageSize(), new FragmentCallback(this) {
                @Override
                public void onSuccess(ApiResponse apiResponse) throws Exception {
                    // Success records the time for the throttle and clears the header. On a
                    // pull-down, it stores the whole result object as the module cache that
                    // initParseCache reads on the next start.
                    isFirstRequestSuccess = true;
                    lastRequestSuccessDate = new Date();

                    if (headerLayout != null) {
                        headerLayout.removeAllViews();
                    }
                    if (isDrawDown) {
                        DisplayModeUtils.saveCachedNewHome(apiResponse.getResultObject().toString());
                    }
                    distance = apiResponse.getString("distance");
                    // The local viewList shadows the field, but it holds the same list object,
                    // because parseNewHomeData returns the field.
                    List<View> viewList = parseNewHomeData(apiResponse.getString("homeDataList"));
                    executeOnLoadDataSuccess(viewList, apiResponse.getTotalCount(), isDrawDown);
                }

                @Override
                public void onError(ApiResponse apiResponse) {
                    super.onError(apiResponse);
                    // Both failure paths retry location if it is missing and fall back to cached
                    // content before closing the indicator.
                    if (latitude == 0) {
                        initLocation();
                    }
                    onNetNotAvailable();
                    pullToRefreshAdapterViewBase.onRefreshComplete();
                }

                @Override
                public void onFailure(int errorCode) {
                    if (latitude == 0) {
                        initLocation();
                    }
                    onNetNotAvailable();
                    pullToRefreshAdapterViewBase.onRefreshComplete();
                }
            });
        }
    }

    /**
     * 新装修 模板数据
     *
     * @param strJson
     */
    private List<View> parseNewHomeData(String strJson) {

        // Modules are rebuilt into the shared viewList. The list is cleared only when the array is
        // non-empty, so an empty array leaves the previous modules in place and returns them.
        if (!StringUtil.isEmpty(strJson)) {
            JSONArray jsonArray = JSON.parseArray(strJson);
            if (jsonArray != null && jsonArray.size() != 0) {
                viewList.clear();
            }

            for (int i = 0; i < jsonArray.size(); i++) {
                com.alibaba.fastjson.JSONObject jsonObject = jsonArray.getJSONObject(i);
                // Each element is parsed as HomeModularBean for the common fields; some types
                // parse the same JSON again into their own bean.
                int modularType = jsonObject.getIntValue("modularType");
                JsonParser<HomeModularBean> parser = new JsonParser<HomeModularBean>();
                parser.setFormat(1);
                HomeModularBean homeModularBean = parser.parseObject(jsonObject.toString(), HomeModularBean.class);
                // A module that cannot be parsed is skipped; the modules after it are still shown.
                if (homeModularBean == null) {
                    continue;
                }
                // Handled types are 0 banner, 1 goods modules, 2 guider card, 3 promotion list, 4
                // articles and 5 spacer; any other value adds nothing to the list.
                switch (modularType) {
                    case 0: {
                        //banner
                        HomeBannerLayout bannerView = new HomeBannerLayout(getActivity());
                        // The banner view is added even when its data list is empty, just without
                        // banner data.
                        if (!StringUtil.isEmpty(homeModularBean.getModularDataList())) {
                            JsonParser<BannerAdBean> bannerParser = new JsonParser<BannerAdBean>();
                            List<BannerAdBean> bannerBeanList = bannerParser.parseList(homeModularBean.getModularDataList(), BannerAdBean.class);
                            bannerView.setBannerData(getActivity(), homeModularBean.getModularStyle(), bannerBeanList, homeModularBean.getModularHeight());
                        }
                        viewList.add(bannerView);
                        break;
                    }

                    case 1: {
                        if (jsonObject != null) {
                            HomeGoodsModulesBean homeModule = JSON.parseObject(jsonObject.toJSONString(), HomeGoodsModulesBean.class);
                            // The helper receives viewList itself rather than returning a view;
                            // this case adds nothing to the list here.
                            GoodsModulesHelper goodsModulesHelper = new GoodsModulesHelper(getActivity(), viewList, homeModule);
                            goodsModulesHelper.build();
                        }
                        break;
                    }
                    case 2: {
                        // Reuses the guiderView built in initView instead of inflating a new one.
                        // Only the first entry of the data list is read, and modularStyle 1 shows
                        // the quick grid in place of the default guider layout.
                        quickGridView = (QuickGridView) guiderView.findViewById(R.id.quick_grid_view);
                        if (!StringUtil.isEmpty(homeModularBean.getModularDataList())) {
                            quickGridView.clean();
                            JSONArray jsonArr = JSONArray.parseArray(homeModularBean.getModularDataList());
                            if (jsonArr.size() != 0) {
                                HomeHeadBean homeHeadBean = JSON.parseObject(jsonArr.getString(0), HomeHeadBean.class);
                                if (homeModularBean.getModularStyle() == 1) {
                                    quickGridView.setVisibility(View.VISIBLE);
                                    quickGridView.setData(1, homeHeadBean);

                                    defaultGuiderLayout.setVisibility(View.GONE);
                                } else {
                                    //不显示
                                    defaultGuiderLayout.setVisibility(View.VISIBLE);
                                    quickGridView.setVisibility(View.GONE);
                                }
                                // initGuiderAndTabs fills the card from this head bean, and
                                // dymatic_item_view stays hidden in module mode.
                                initGuiderAndTabs(homeHeadBean);
                                guiderView.findViewById(R.id.dymatic_item_view).setVisibility(View.GONE);
                                viewList.add(guiderView);
                            }
                        }
                        break;
                    }
                    case 3: {

                        //打折促销,商品列表
                        if (!StringUtil.isEmpty(jsonObject.toJSONString())) {
                            // Promotion items are parsed separately from the raw modularDataList
                            // string and set on the bean before PromotionModuleHelper builds the
                            // view.
                            PromotionpListGoodsBean bean = JSON.parseObject(jsonObject.toJSONString(), PromotionpListGoodsBean.class);
                            JsonParser<PromotionGoodsBean> promotionParse = new JsonParser<PromotionGoodsBean>();
                            bean.setItemList(promotionParse.parseList(jsonObject.getString("modularDataList"), PromotionGoodsBean.class));
                            PromotionModuleHelper mHelper = new PromotionModuleHelper(getActivity(), bean);

                            promotionView = mHelper.build();
                            viewList.add(promotionView);
                        }
                        break;
                    }
                    case 4: {
                        if (!StringUtil.isEmpty(homeModularBean.getModularDataList())) {
                            JsonParser<ArticleInfoBean> articleParser = new JsonParser<ArticleInfoBean>();
                            List<ArticleInfoBean> articles = articleParser.parseList(homeModularBean.getModularDataList(), ArticleInfoBean.class);
                            ArticleModuleHelper articleHelper = new ArticleModuleHelper();
                            // The article view is created before its data is set. shopActiveNum is
                            // the value stored by the last initGuiderAndTabs, or 0 if none has
                            // run.
                            View view = articleHelper.createView((BaseActivity) getActivity(), shopActiveNum);
                            articleHelper.setData(articles);
                            viewList.add(view);
                        }
                        break;
                    }

                    case 5: {
                        //间隔
                        if (!StringUtil.isEmpty(homeModularBean.getModularDataList())) {
                            // Only the first entry of the spacer data is read, for its height and
                            // colour.
                            JSONArray jsonArr = JSONArray.parseArray(homeModularBean.getModularDataList());
                            if (jsonArr.size() != 0) {
                                com.alibaba.fastjson.JSONObject spacing = com.alibaba.fastjson.JSONObject.parseObject(jsonArr.getString(0));
                                spacingHeight = spacing.getIntValue("spacingHeight");
                                spacingColor = spacing.getString("spacingColor");
                            }
                        }
                        LinearLayout llLayout = new LinearLayout(getActivity());
                        llLayout.setOrientation(LinearLayout.VERTICAL);
                        // The spacer is half the configured height in dp: spacingHeight 10 gives
                        // dip2px(5), and an odd 5 gives dip2px(2) by integer division.
                        llLayout.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, ScreenUtil.dip2px(getActivity(), spacingHeight / 2)));
                        llLayout.setBackgroundColor(Color.parseColor(spacingColor));

                        // A 1-px line in the border colour sits at the top of the spacer.
                        View line = new View(getActivity());
                        line.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 1));
                        line.setBackgroundColor(getResources().getColor(R.color.ordinary_border_color));

                        llLayout.addView(line);
                        viewList.add(llLayout);
                        break;
                    }
                }
            }
        } else {
            DisplayModeUtils.setNewHomeFlag(0);//为空时 也采取旧版首页
        }
        // The field itself is returned, so every caller gets the same list object that the next
        // parse clears and refills.
        return viewList;
    }

    /**
     * Inflates new banner, news, sale, arrival, title and hot-sale views on each call; guiderView
     * is kept and only reset to its default layout with the quick grid hidden.
     */
    private void initPageView() {
        LayoutInflater inflater = LayoutInflater.from(getActivity());

        bannerView = inflater.inflate(R.layout.item_main_banner, null);
        hotNewsView = inflater.inflate(R.layout.layout_hotnews_home, null);
        specialSaleView = inflater.inflate(R.layout.item_main_ad, null);
        newArrivalView = inflater.inflate(R.layout.layout_news_arrival, null);
        goodsTitleView = inflater.inflate(R.layout.header_home_choice, null);

        hotSaleView = inflater.inflate(R.layout.item_hot_sale, null);
        defaultGuiderLayout.setVisibility(View.VISIBLE);
        guiderView.findViewById(R.id.quick_grid_view).setVisibility(View.GONE);

        String[] moduleNames = moduleList.split(",");

        if (moduleNames != null && moduleNames.length > 0) {


            for (int i = 0; i < moduleNames.length; i++) {

                String tag = moduleNames[i];

                // Tokens are matched with contains, in moduleList order; a token that matches none
                // of these adds nothing.
                if (tag.contains("A00")) {
                    headerLayout.addView(bannerView);
                } else if (tag.contains("B00")) {
                    headerLayout.addView(guiderView);
                } else if (tag.contains("C00")) {
                    headerLayout.addView(hotNewsView);
                } else if (tag.contains("E00")) {
                    headerLayout.addView(newArrivalView);
                } else if (tag.contains("D00")) {
                    headerLayout.addView(specialSaleView);
                } else if (tag.contains("F00")) {
                    headerLayout.addView(hotSaleView);
                }
            }
        }
        // The goods title always ends the header, directly above the goods grid.
        headerLayout.addView(goodsTitleView);
    }

    /**
     * Shows only the first special-sale entry and keeps it in specialModel for the click handler.
     * The image is one third of the screen width, for example 360 px on a 1080-px screen.
     */
    private void initSpecialSale(List<NewArrivalBean> bannerUrlList) {
        LinearLayout llAd = (LinearLayout) specialSaleView.findViewById(R.id.llyt_ad);
        llAd.setVisibility(View.GONE);
        ImageView imageViewBanner = (ImageView) specialSaleView.findViewById(R.id.head_home_fragment_special_sales_banner_iv);
        ViewGroup.LayoutParams layoutParams = imageViewBanner.getLayoutParams();
        layoutParams.height = ScreenUtil.getScreenWidth(getActivity()) / 3;
        imageViewBanner.setOnClickListener(this);

        if (bannerUrlList.size() > 0) {
            specialModel = bannerUrlList.get(0);
            llAd.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(specialModel.getBannerUrl(), imageViewBanner, imageOptions);
        } else {
            llAd.setVisibility(View.GONE);
        }
    }


    @Override
    public void initData() {
        customerInfoHomeCallBack.setEnabled(false);
        newCustomerCallBack.setEnabled(false);
        super.initData();

        // For a logged-in customer whose guide has a business name, the title shows that name in
        // the dark text colour; otherwise the title is left unchanged.
        if (AppGlobals.isLogin()) {
            if (!StringUtil.isEmpty(AppGlobals.CustomerSession.getGuideBean().getBusinessName())) {
                TextView tv = (TextView) findViewById(R.id.tv_title);
                if (tv != null) {
                    tv.setTextColor(getResources().getColor(R.color.dark_text_color));
                    tv.setText(AppGlobals.CustomerSession.getGuideBean().getBusinessName());
                }
            }
        }
    }

    private void initLocation() {
        // The permission is requested while isFirstShow is true. A denial flips the flag so later
        // calls locate directly, while a grant leaves it true, so the next call goes through the
        // permission manager again.
        if (isFirstShow) {
            PermissionManager.getInstance().requestPermission(getActivity(), new PermissionCallBack() {
                @Override
                public void onSuccess(String permission) {
                    doGetLocation();
                }

                @Override
                public void onfail(String permission) {
                    isFirstShow = false;
                }
            }, LocationPermissions.LOCATION);
        } else {
            doGetLocation();
        }
    }

    private void doGetLocation() {

        LocationCenter.getInstance().startLocation(getActivity(), new OnceLocationBusiness.LocationInfoListener() {
            @Override
            public void getLocation(LocationInfo businessParam) {
                // A fix is written to the app-wide customer fields, to this fragment's coordinates
                // and to the location cache. The guider card is then redrawn if head data exists,
                // so the distance can appear.
                App.getContext().customerLat = businessParam.getLatitude();
                App.getContext().customerLng = businessParam.getLongitude();
                App.getContext().customerCity = businessParam.getCity();
                longitude = businessParam.getLongitude();
                latitude = businessParam.getLatitude();
                DisplayModeUtils.saveLocation(latitude, longitude);
                if (homeHeadBean != null) {
                    initGuiderAndTabs(homeHeadBean);
                }
            }
        });
    }

    @Override
    protected void viewHandler() {
        super.viewHandler();

        // With no items, the footer is an empty TextView and the goods title image is hidden;
        // otherwise the none-data footer layout is used. The footer text below is set in both
        // cases.
        if (getTotalCount() <= 0) {
            setFooter(new TextView(getActivity()));
            goodsTitleView.findViewById(R.id.fine_goods_title_iv).setVisibility(View.GONE);
        } else {
            setFooter(R.layout.footer_adapterview_none_data);
            setFooterViewBgColor(R.color.background_color);
            goodsTitleView.findViewById(R.id.fine_goods_title_iv).setVisibility(View.VISIBLE);
        }
        setFooterText("到底了,更多商品查看商品列表~");
    }


    /**
     * iv_shop_car is given the scan icon and opens the scanner, and iv_share is given the search
     * icon and opens search; both are handled in onClick.
     */
    private void initTitle() {
        RelativeLayout rlLayout = (RelativeLayout) findViewById(R.id.title_home_overlay_rl);
        rlLayout.setBackgroundResource(R.color.white);

        ImageView iv_share = (ImageView) findViewById(R.id.iv_share);
        ImageView iv_shop_car = (ImageView) findViewById(R.id.iv_shop_car);

        iv_shop_car.setOnClickListener(this);
        iv_shop_car.setImageResource(R.drawable.scan_ic_scan);
        iv_share.setImageResource(R.drawable.ic_search_b);
        iv_share.setOnClickListener(this);
    }


    @Override
    public void onResume() {
        super.onResume();
        AppLog.log(TAG, "resume");
        isPause = false;
        // The guider's online status is queried again on every resume; the page-start statistic
        // pairs with onPageEnd in onPause.
        this.getGuiderOnLineOrOffline();
        //百度埋点
        StatService.onPageStart(getActivity(), "首页");
    }

    public void scrollToTop() {
        // Posting, even with 0 delay, runs the scroll after the work already queued on the main
        // thread instead of inside the current call.
        pullToRefreshAdapterViewBase.getRefreshableView().postDelayed(new Runnable() {
            @Override
            public void run() {
                pullToRefreshAdapterViewBase.getRefreshableView().scrollTo(0, 0);

            }
        }, 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void setGuider(HomeHeadBean homeHeadBean) {
        guiderView.findViewById(R.id.item_home_shop_guide_message_rl).setOnClickListener(this);
        ImageView iv = (ImageView) guiderView.findViewById(R.id.item_home_shop_guide_iv);
        iv.setOnClickListener(this);
        guiderView.findViewById(R.id.item_home_shop_guide_rl).setOnClickListener(this);
        TextView tv_alias = (TextView) guiderView.findViewById(R.id.item_home_shop_guide_shop_guideralias_tv);


        // Builds a GuideBean from the head data, turning the numeric ids into strings, and saves
        // it as the customer's guide.
        GuideBean guide = new GuideBean();
        guide.setGuiderLogo(homeHeadBean.getGuiderLogo());
        guide.setGuiderNick(homeHeadBean.getGuiderNick());
        guide.setGuiderBack(homeHeadBean.getGuiderBack());
        guide.setBusinessId(homeHeadBean.getBusinessId());
        guide.setBusinessName(homeHeadBean.getBusinessName());
        guide.setBusinessLogo(homeHeadBean.getBusinessLogo());
        guide.setGuiderId(homeHeadBean.getGuiderId() + "");
        guide.setStoreId(homeHeadBean.getStoreId() + "");
        guide.setStoreName(homeHeadBean.getStoreName());

        TextView storeTv = (TextView) guiderView.findViewById(R.id.item_home_shop_guide_shop_name_tv);
        StringUtil.setText(storeTv, guide.getStoreName());

        CustomerDbHelper.getInstance(getActivity()).saveGuide(guide);
        // IM is restarted only after the first load, for a logged-in user, when the guider id from
        // the server differs from the session's guider.
        if (!firstLoadingData && AppGlobals.isLogin() && guide.getGuiderId() != AppGlobals.CustomerSession.getGuideBean().getGuiderId()) {
            reInitIM();
        }
        // The session refresh runs after the guider comparison above, so that comparison uses the
        // session's guide from before the refresh.
        AppGlobals.refreshCustomer(getActivity());
        TextView nameTv = (TextView) guiderView.findViewById(R.id.item_home_shop_guide_name_tv);

        // Online service replaces the guider's name, alias and image with the service label and
        // default image. Otherwise the alias is shown and, when logged in, the session guide's
        // logo and nick are used, with an empty name if the nick is empty.
        if (ImUtil.isOnlineService()) {
            nameTv.setText("在线客服");
            tv_alias.setVisibility(View.GONE);
            iv.setImageResource(R.drawable.img_default_server);
        } else {
            tv_alias.setVisibility(View.VISIBLE);
            StringUtil.setText(tv_alias, "专属" + DisplayModeUtils.getGuiderTitle(getActivity()));
            if (AppGlobals.isLogin()) {
                ImageLoader.getInstance().displayImage(AppGlobals.CustomerSession.getGuideBean().getGuiderLogo(), iv, guiderOption);
                if (!StringUtil.isEmpty(AppGlobals.CustomerSession.getGuideBean().getGuiderNick())) {
                    nameTv.setText(AppGlobals.CustomerSession.getGuideBean().getGuiderNick());
                } else {
                    nameTv.setText("");
                }
            }
        }

    }


    private void reInitIM() {
        // Acts only when an IM client exists. It rebinds the unread helper and broadcasts
        // ACTION_REFRESH_MAINACTIVITY; this fragment also receives that broadcast and reloads on
        // it only when the home tab is not current.
        if (ImManager.getInstance().getCurrentClient() != null) {
            ImManager.getInstance().refreshUnReadHelper(unReadHelper);
            getActivity().sendBroadcast(new Intent("ACTION_REFRESH_MAINACTIVITY"));
        }
    }

    /**
     * Fills the fixed-mode content sections from one info response, live or cached, and keeps the
     * raw JSON for the cache. It then passes the local items to the list as the page and checks
     * whether both requests are done.
     */
    private void loadCustomerInfoData(JSONObject jsonObject) {
        ApiResponse response = new ApiResponse(jsonObject);
        JsonParser<HomeContentBean> parser = new JsonParser<HomeContentBean>();
        HomeContentBean homeContentBean = parser.parseObject(response.getResultString(), HomeContentBean.class);
        customerInfoCache = jsonObject;
        initNewsArrival(homeContentBean);
        initSpecialSale(homeContentBean.getBannerUrlList());
        initHotSale(homeContentBean);
        executeOnLoadDataSuccess(homeContentBean.getLocalItems(), homeContentBean.getLocalItemsTotal(), isDrawDown);
        checkAndStopRefresh();
    }

    private void initHotSale(HomeContentBean homeContentBean) {
        LinearLayout hot_sale_ll = (LinearLayout) hotSaleView.findViewById(R.id.hot_sale_ll);
        LinearLayout hot_sale_scroll_ll = (LinearLayout) hotSaleView.findViewById(R.id.hot_sale_scroll_ll);
        TextView hot_sale_more_tv = (TextView) hotSaleView.findViewById(R.id.hot_sale_more_tv);

        hot_sale_more_tv.setOnClickListener(this);
        // Old rows are removed first, so a reload replaces the hot-sale items instead of appending
        // to them.
        hot_sale_scroll_ll.removeAllViews();
        // The section shows when the total is above 0. The "more" link shows above 3 and is
        // otherwise INVISIBLE, keeping its space; for example, a total of 3 shows the section
        // without "more".
        int count = homeContentBean.getTotalhotSaleProduct();
        if (count > 0) {
            hot_sale_ll.setVisibility(View.VISIBLE);
        } else {
            hot_sale_ll.setVisibility(View.GONE);
        }
        if (count > 3) {
            hot_sale_more_tv.setVisibility(View.VISIBLE);
        } else {
            hot_sale_more_tv.setVisibility(View.INVISIBLE);
        }
        List<NewArrivalBean> hotSaleProductList = homeContentBean.getHotSaleProductList();
        // A null list adds no rows, and null entries inside it are skipped.
        if (hotSaleProductList != null) {
            for (int i = 0; i < hotSaleProductList.size(); i++) {
                if (hotSaleProductList.get(i) != null) {
                    hot_sale_scroll_ll.addView(getHotSaleGoodsView(hotSaleProductList.get(i)));
                }
            }
        }
    }

    private View getHotSaleGoodsView(NewArrivalBean arrivalBean) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_hot_sale_goods, null);
        ImageView goods_image = (ImageView) view.findViewById(R.id.hot_sale_goods_iv);
        TextView goods_title = (TextView) view.findViewById(R.id.hot_sale_goods_title_tv);
        TextView goods_price = (TextView) view.findViewById(R.id.hot_sale_goods_price_tv);

        ImageLoader.getInstance().displayImage(arrivalBean.getPicUrl(), goods_image, ImageOptionsHelper.getOptions(R.drawable.list_loading_goods2));
        StringUtil.setText(goods_title, arrivalBean.getTitle());
        // A non-zero member price wins over the normal price. The bean is stored as the row's tag
        // so onClick can open its detail page.
        if (arrivalBean.getMemberPrice() != 0) {
            goods_price.setText("¥" + arrivalBean.getMemberPrice());
        } else {
            goods_price.setText("¥" + arrivalBean.getPrice());
        }
        view.findViewById(R.id.item_hot_sale_goods_ll).setTag(arrivalBean);
        view.findViewById(R.id.item_hot_sale_goods_ll).setOnClickListener(this);
        return view;
    }

    private void initNewsArrival(HomeContentBean homeContentBean) {
        LinearLayout ll_layout = (LinearLayout) newArrivalView.findViewById(R.id.layout_news_arrival_ll);
        TextView tv_layout = (TextView) newArrivalView.findViewById(R.id.tv_news_arrival_more);
        // The "more" link and the row click are set up only when isNewProduct is 1; a row click
        // then opens the new-arrival list.
        if (homeContentBean.getIsNewProduct() == 1) {
            ll_layout.setOnClickListener(this);
            tv_layout.setVisibility(View.VISIBLE);
        } else {
            tv_layout.setVisibility(View.GONE);
        }

        LinePageIndicator mIndicator = (LinePageIndicator) newArrivalView.findViewById(R.id.layout_news_arrival_indicator);
        NewsArrivalPagerAdapter mAdapter = new NewsArrivalPagerAdapter((BaseActivity) getActivity());
        ViewPager pager = (ViewPager) newArrivalView.findViewById(R.id.layout_news_arrival_viewpager);
        // Pager height keeps a 69:35 ratio over the screen width minus 30 dp: on a 1080-px screen
        // at density 3, (1080 - 90) * 35 / 69 = 502 px.
        int pagerHeight = (ScreenUtil.getScreenWidth(getActivity()) - ScreenUtil.dip2px(getActivity(), 30.0F)) * 35 / 69;
        pager.getLayoutParams().height = pagerHeight;
        pager.setAdapter(mAdapter);
        if (homeContentBean.getNewLocalItems().size() > 0) {
            ll_layout.setVisibility(View.VISIBLE);
            mAdapter.setNewArrivalBeen(homeContentBean.getNewLocalItems());
            pager.setAdapter(mAdapter);
            pager.setCurrentItem(0);
            mIndicator.setViewPager(pager);
        } else {
            ll_layout.setVisibility(View.GONE);
        }
        // The indicator shows only for two or more items; INVISIBLE keeps its space in the layout.
        if (homeContentBean.getNewLocalItems().size() > 1) {
            mIndicator.setVisibility(View.VISIBLE);
        } else {
            mIndicator.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * Toasts only when no fixed-mode request is pending, so when both fail only the later failure
     * toasts. If the later request succeeds instead, no toast is shown.
     */
    private void checkAndToastError() {
        if (!isGettingCustomerHome && !isGettingCustomerInfoHome) {
            ToastUtil.showRequestError(getActivity());
        }
    }

    /**
     * Runs its body only after both fixed-mode requests have finished: it ends loading, writes
     * both raw responses to the database cache and ends the first-load phase. Cache loads also
     * pass, because both flags are false then.
     */
    private void checkAndStopRefresh() {
        if (!isGettingCustomerHome && !isGettingCustomerInfoHome) {
            executeOnLoadFinish();
            CustomerDbHelper.getInstance(getActivity()).saveHomeCache(customerCache, customerInfoCache);
            firstLoadingData = false;
        }
    }

    /**
     * Parses the head response, live or cached, and keeps the raw JSON. The banner list is read
     * separately with org.json, and a JSONException there skips only the banner, not the sections
     * after it.
     */
    private void loadCustomerData(JSONObject jsonObject) {
        ApiResponse response = new ApiResponse(jsonObject);
        JsonParser<HomeHeadBean> parser = new JsonParser<HomeHeadBean>();

        homeHeadBean = parser.parseObject(response.getResultString(), HomeHeadBean.class);

        customerCache = jsonObject;

        try {
            JSONObject result = new JSONObject(response.getResultString());
            org.json.JSONArray bannerArr = result.getJSONArray("storeBannerListModel");
            ArrayList<BaseModel> bannerModelList = new ArrayList<BaseModel>();
            for (int i = 0; i < bannerArr.length(); i++) {
                JSONObject bannerJson = (JSONObject) bannerArr.opt(i);
                if (bannerJson != null) {
                    BaseModel bannerModel = new BaseModel();
                    bannerModel.setType(bannerJson.optInt("advertisementType"));
                    bannerModel.setId(bannerJson.optInt("itemType"));
                    bannerModel.setPicUrl(bannerJson.optString("bannerUrl"));
                    // url is set only for a non-empty linkId. linkId is always set through optInt,
                    // which yields 0 for a missing or non-numeric value.
                    if (!StringUtil.isEmpty(bannerJson.optString("linkId"))) {
                        bannerModel.setUrl(bannerJson.optString("linkId"));
                    }
                    bannerModel.setLinkId(bannerJson.optInt("linkId") + "");
                    bannerModel.setTitle(bannerJson.optString("title"));
                    bannerModel.setLinkValue(bannerJson.optString("linkValue"));
                    bannerModelList.add(bannerModel);
                }
            }
            initBanner(bannerModelList);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        initHotNews(homeHeadBean.getHotStoreActiveList());

        // The store id is saved before the guider card is drawn; on the first load, the list then
        // scrolls back to the top.
        DisplayModeUtils.saveStoreId(getActivity(), homeHeadBean.getStoreId());
        initGuiderAndTabs(homeHeadBean);

        if (firstLoadingData) {
            scrollToTop();
        }
        checkAndStopRefresh();
    }

    private void initGuiderAndTabs(HomeHeadBean homeHeadBean) {
        shopActiveNum = homeHeadBean.getShopActiveNum();
        // A signPointNum of -1 is drawn as already signed in; any other value shows the sign-in
        // icon.
        toggleSignStatus(homeHeadBean.getSignPointNum() == -1);


        setCouponNum(homeHeadBean.getCouponNum());
        guiderView.findViewById(R.id.item_home_shop_guide_activity_tv).setOnClickListener(this);

        dynamicNum = homeHeadBean.getDynmaicNum();
        setNoticeNum(dynamicNum);
        setGuider(homeHeadBean);

        TextView distance_tv = (TextView) guiderView.findViewById(R.id.item_home_shop_guide_distance_tv);
        View view = guiderView.findViewById(R.id.item_home_shop_guide_border_view);

        // Location counts as known when either coordinate is non-zero.
        boolean isHasLocation = false;
        if (latitude != 0 || longitude != 0) {
            isHasLocation = true;
        }

        String distance = homeHeadBean.getDistance();
        // Without location or a head distance, the module response's distance is shown and the
        // border is hidden. Otherwise the head distance is formatted, cached under "distance" and
        // shown with the border.
        if (!isHasLocation || StringUtil.isEmpty(distance)) {

            distance_tv.setText(DistanceFormatter.format(NumberUtil.parseDouble(this.distance)));
            view.setVisibility(View.GONE);
        } else {
            String dis = DistanceFormatter.format(NumberUtil.parseDouble(distance));
            CacheStore.putString(getActivity(), "distance", dis);
            distance_tv.setText(dis);
            view.setVisibility(View.VISIBLE);
        }
    }

    private void initBanner(final ArrayList<BaseModel> bannerModelList) {
        // Banner height is three fifths of the screen width, for example 648 px on a 1080-px
        // screen; the adapter and the pager get the same height.
        int height = ScreenUtil.getScreenWidth(getActivity()) * 3 / 5;
        BannerAdapter mAdapter = new BannerAdapter(getActivity(), height);
        BannerViewPager pager = (BannerViewPager) bannerView.findViewById(R.id.head_home_fragment_banner_bvp);
        ViewGroup.LayoutParams layoutParams = pager.getLayoutParams();
        layoutParams.height = height;
        pager.setLayoutParams(layoutParams);

        mAdapter.setBanners(bannerModelList);
        pager.setAdapter(mAdapter);
        LinePageIndicator mIndicator = (LinePageIndicator) bannerView.findViewById(R.id.head_home_fragment_indicator);
        mIndicator.setViewPager(pager);
        // The indicator is hidden when there is one banner or none.
        if (mAdapter.getCount() > 1) {
            mIndicator.setVisibility(View.VISIBLE);
        } else {
            mIndicator.setVisibility(View.GONE);
        }
    }

    /**
     * 社交
     *
     * @param numOfNotices
     */
    private void setNoticeNum(int numOfNotices) {
        TextView noticeTv = (TextView) guiderView.findViewById(R.id.item_home_shop_guide_dymatic_tv);
        noticeTv.setOnClickListener(this);
        StringUtil.setText(noticeTv, DisplayModeUtils.getGuiderTitle(getActivity()) + "说");
        TextView noticesNumTv = (TextView) guiderView.findViewById(R.id.item_home_shop_guide_dymatic_message_tv);
        // Counts above 99 show as "99+" (for example 120); zero or a negative count hides the
        // badge.
        if (numOfNotices > 0) {
            noticesNumTv.setVisibility(View.VISIBLE);
            if (numOfNotices <= 99) {
                noticesNumTv.setText(numOfNotices + "");
            } else {
                noticesNumTv.setText("99+");
            }
        } else {
            noticesNumTv.setVisibility(View.GONE);
        }
    }

    /**
     * 优惠卷
     *
     * @param couponCount
     */
    private void setCouponNum(int couponCount) {
        guiderView.findViewById(R.id.item_home_shop_guide_cash_coupon_tv).setOnClickListener(this);
        TextView cashNumTv = (TextView) guiderView.findViewById(R.id.item_home_shop_guide_cash_coupon_message_tv);
        // Coupon counts cap at one digit, so 12 shows "9+". Zero or less hides the badge, which
        // onClick uses to clear it when the coupon page opens.
        if (couponCount > 0) {
            cashNumTv.setVisibility(View.VISIBLE);
            if (couponCount <= 9) {
                cashNumTv.setText(couponCount + "");
            } else {
                cashNumTv.setText("9+");
            }
        } else {
            cashNumTv.setVisibility(View.GONE);
        }
    }

    private void initHotNews(final ArrayList<ArticleInfoBean> articles) {
        LinearLayout hotNewsLL = (LinearLayout) hotNewsView.findViewById(R.id.hot_news_ll);
        hotNewsMsgTv = (VerticalSwitchTextView) hotNewsView.findViewById(R.id.hot_news_message_tv);
        // A null or empty list hides the section. Otherwise the switcher shows the articles, and a
        // tap on an index opens that entry of the list given here.
        if (articles == null || articles.size() == 0) {
            hotNewsLL.setVisibility(View.GONE);
        } else {
            hotNewsLL.setVisibility(View.VISIBLE);
            hotNewsMsgTv.setCbInterface(new VerticalSwitchTextView.VerticalSwitchTextViewCbInterface() {
                @Override
                public void showNext(int viewId) {

                }

                @Override
                public void onItemClick(int index) {
                    GoodsNavigator.openArticle(getActivity(), articles.get(index).getItemWikipediaId());
                }
            });
            hotNewsMsgTv.setTextContent(articles);
            hotNewsView.findViewById(R.id.hot_news_iv).setOnClickListener(this);
        }
    }

    @Override
    public void onRefresh() {
        initData();
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.scroll_top_iv://回到顶部
                // The smooth scroll animates and setSelection makes sure the list lands at the
                // top; the button is hidden at once.
                mSgv.smoothScrollToPosition(0);
                mSgv.setSelection(0);
                mScrollTopIv.setVisibility(View.GONE);
                break;
            case R.id.iv_share://搜索
                MobclickAgent.onEvent(getActivity(), "storeSearchEvent");
                startActivity(new Intent(getActivity(), ProSearchActivity.class), false);
                break;
            case R.id.head_home_fragment_special_sales_banner_iv:
                // Opens the special-sale target by advertisementType: 4 opens the special sales
                // page, 3 passes linkId as a URL, and 1, 2 and 5 pass linkId through
                // Integer.parseInt, which throws for non-numeric text. With no entry shown,
                // nothing happens.
                if (specialModel == null) {
                    return;
                }
                if (specialModel.getAdvertisementType() == 4) {
                    startActivity(new Intent(getActivity(), SpecialSalesActivity.class), false);
                    return;
                }
                BaseModel model = new BaseModel();
                model.setTitle(specialModel.getTitle());
                model.setPicUrl(specialModel.getBannerUrl());
                model.setId(specialModel.getItemType());
                model.setType(specialModel.getAdvertisementType());
                if (specialModel.getAdvertisementType() == 3) {
                    model.setUrl(specialModel.getLinkId());
                } else if (specialModel.getAdvertisementType() == 1 || specialModel.getAdvertisementType() == 2 || specialModel.getAdvertisementType() == 5) {
                    model.setLinkId(Integer.parseInt(specialModel.getLinkId()) + "");
                }
                GoodsNavigator.openBanner((BaseActivity) getActivity(), model);
                break;
            case R.id.hot_sale_more_tv:
                startActivity(new Intent(getActivity(), ProHotSaleActivity.class), false);
                break;
            case R.id.item_hot_sale_goods_ll:
                NewArrivalBean newArrivalBean = (NewArrivalBean) view.getTag();
                GoodsNavigator.openGoodsDetail((BaseActivity) getActivity(), newArrivalBean.getLocalItemId());
                break;
            case R.id.item_home_shop_guide_check_in_tv://签到活动
                // Sign-in needs the network and is guarded against fast repeated taps. It opens
                // the sign-in page and sends the sign-in request, whose success switches the icon
                // to signed.
                if (!NetworkUtil.isNetworkAvailable(getActivity())) {
                    ToastUtil.showNetworkError(getActivity());
                    return;
                }
                if (fastClickAvoider.isAllowed()) {
                    startActivity(new Intent(getActivity(), SignInActivity.class), false);
                    MobclickAgent.onEvent(getActivity(), "storeRegistrationEvent");
                    signIn();
                }
                break;
            case R.id.item_home_shop_guide_cash_coupon_tv://优惠券
                // The coupon badge is cleared locally before the coupon page opens.
                setCouponNum(0);
                MobclickAgent.onEvent(getActivity(), "storeCouponEvent");
                startActivity(new Intent(getActivity(), NewCouponActivity.class), false);
                break;
            case R.id.item_home_shop_guide_activity_tv:// 积分
                MobclickAgent.onEvent(getActivity(), "storePointEvent");
                startActivity(new Intent(getActivity(), IntegralParadiseActivity.class), false);
                break;
            case R.id.item_home_shop_guide_dymatic_tv://导购说
                MobclickAgent.onEvent(getActivity(), "storeGuiderSmallEvent");
                startShopGuideActivity();
                break;

            // All four guider areas act the same: they log two analytics events, then open online
            // service or the guider chat depending on ImUtil.
            case R.id.guider_contact_iv:
            case R.id.item_home_shop_guide_rl:
            case R.id.item_home_shop_guide_iv:
            case R.id.item_home_shop_guide_message_rl:
                MobclickAgent.onEvent(getActivity(), "storeGuiderEvent");
                MobclickAgent.onEvent(getActivity(), "storeWangwangEvent");
                if (ImUtil.isOnlineService()) {
                    ImManager.getInstance().openOnlineService(getActivity());
                } else {
                    ImManager.getInstance().openChat(getActivity(), unReadHelper);
                }
                break;
            case R.id.hot_news_iv://更多
                intent = new Intent(getActivity(), ActivityNewsActivity.class);
                // shopActiveNum comes from the last initGuiderAndTabs; it is 0 until head data has
                // been shown, which makes this extra false.
                intent.putExtra("EXTRA_HAS_TO_CALL_REFREASH", shopActiveNum > 0);
                startActivity(intent, false);
                break;
            case R.id.layout_news_arrival_ll:
                startActivity(new Intent(getActivity(), ProNewArrivalActivity.class), false);
                break;
            case R.id.iv_shop_car:
                startActivity(new Intent(getActivity(), ScannerCameraActivity.class), false);
                break;
        }
    }

    private void startShopGuideActivity() {
        Intent intent = new Intent(getActivity(), WayStationActivity.class);
        // dynamicNum comes from the last head data shown; it is 0 until then, so the extra is
        // false.
        intent.putExtra("EXTRA_HAS_TO_CALL_REFREASH", dynamicNum > 0);
        startActivity(intent, false);
    }

    @Override
    public void onPause() {
        super.onPause();
        AppLog.log(TAG, "onPause");
        isPause = true;
        StatService.onPageEnd(getActivity(), "首页");
    }

    @Override
    public View onGetView(int position, View convertView, ViewGroup parent) {
        return null;
    }

    @Override
    public void onNetNotAvailable() {
        // Reads the cached module text again, which also updates cacheNewHome. With none, the
        // fixed header and goods adapter are rebuilt and the database cache is loaded; otherwise
        // the module adapter shows the current viewList.
        if (StringUtil.isEmpty(cacheNewHome = DisplayModeUtils.getCachedNewHome())) {
            if (headerLayout != null) {
                headerLayout.removeAllViews();
            }
            initPageView();
            initAdapter(new GoodsAdapter(getActivity()));
            getCache();
        } else {
            getNewHomeCache();
        }
    }


    private void getCache() {
        JSONObject customerHomeCahce;
        JSONObject customerInfoHomeCache;

        // Key 0 holds the head response and key 1 the info response. Each is loaded only if
        // present, so a partial cache fills only its own sections.
        SparseArray<JSONObject> jsons = CustomerDbHelper.getInstance(App.getContext()).getHomeCache();
        customerHomeCahce = jsons.get(0);
        customerInfoHomeCache = jsons.get(1);

        if (customerHomeCahce != null) {
            AppLog.log(TAG, "getCache:" + customerHomeCahce.toString());
            loadCustomerData(customerHomeCahce);
        }
        if (customerInfoHomeCache != null) {
            AppLog.log(TAG, "getCache:" + customerInfoHomeCache.toString());
            loadCustomerInfoData(customerInfoHomeCache);
        }
    }

    private void getNewHomeCache() {
        // Shows viewList as last parsed by initParseCache or by a module response; the cached text
        // is not parsed again here, and the list size is passed as the total.
        initNewPullAdapter();

        executeOnLoadDataSuccess(viewList, viewList.size(), isDrawDown);
    }

    /**
     * Each fixed-mode callback clears its in-flight flag first, so the stop and toast checks
     * already see that request as finished.
     */
    private FragmentCallback customerInfoHomeCallBack = new FragmentCallback(this) {
        @Override
        public void onSuccess(ApiResponse apiResponse) throws Exception {
            isGettingCustomerInfoHome = false;
            loadCustomerInfoData(apiResponse.getResultObject());
        }

        @Override
        public void onFailure(int errorCode) {
            isGettingCustomerInfoHome = false;
            checkAndStopRefresh();
            checkAndToastError();
        }
    };

    private FragmentCallback newCustomerCallBack = new FragmentCallback(this) {
        @Override
        public void onSuccess(ApiResponse apiResponse) throws Exception {
            isGettingCustomerHome = false;
            // IM info from the head response is stored before the head data is applied.
            ImUtil.saveImInfo(apiResponse);
            loadCustomerData(apiResponse.getResultObject());
        }

        @Override
        public void onFailure(int errorCode) {
            isGettingCustomerHome = false;
            checkAndStopRefresh();
            checkAndToastError();
        }
    };


    public void initParseCache() {
        // The parsing is posted to mHandler, so it runs after initView returns, when guiderView,
        // defaultGuiderLayout and headerLayout already exist for the guider module.
        mHandler.post(new Runnable() {

            @Override
            public void run() {

                // An empty cache goes straight to doRefreshFirst, whose onNetNotAvailable then
                // finds no module cache and takes the fixed-mode cache path.
                if (StringUtil.isEmpty(cacheNewHome)) {
                    doRefreshFirst();
                } else {
                    // The first character of the cached text picks the format: with '[' the cache
                    // is a bare module array and is parsed directly. Anything else is
                    // read as a full response object whose "Result" string holds "distance" and
                    // "homeDataList". An empty cache never reaches this line, because the branch
                    // above handles it.
                    char firstChar = cacheNewHome.charAt(0);
                    if (firstChar == '[') {//缓存以'['开头时是模板数组，直接解析
                        parseNewHomeData(cacheNewHome);
                        doRefreshFirst();
                    } else {
                        com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(cacheNewHome);
                        String strJSON = jsonObject.getString("Result");
                        com.alibaba.fastjson.JSONObject result = JSON.parseObject(strJSON);
                        distance = result.getString("distance");
                        String homeDataList = result.getString("homeDataList");
                        parseNewHomeData(homeDataList);
                        doRefreshFirst();
                    }
                }
            }
        });
    }

    /**
     * 首页第一次刷新时，是从缓存里面读取的，所以要重新刷新一下
     */
    private void doRefreshFirst() {
        // Shows cached content at once and consumes the first-load flag, then after 1000 ms puts
        // the list into its refreshing state.
        onNetNotAvailable();
        isFirstLoad = false;
        pullToRefreshAdapterViewBase.postDelayed(new Runnable() {

            @Override
            public void run() {
                pullToRefreshAdapterViewBase.setRefreshing(true);
            }
        }, 1000);
    }

    private void getShopCartCount() {
        if (!AppGlobals.isLogin()) {
            //非登陆状态

        }

    }


    /**
     * 请求签到
     */
    public void signIn() {
        // On success, the icon switches to signed; a failure changes nothing.
        ApiClient.getInstance().requestSignIn(AppGlobals.CustomerSession.getCustomerId(), new FragmentCallback(this, true) {

            @Override
            public void onSuccess(ApiResponse apiResponse) {
                toggleSignStatus(true);
            }

            @Override
            public void onFailure(int errorCode) {

            }
        });
    }

    /**
     * 切换签到状态
     */
    private void toggleSignStatus(boolean isSigned) {
        int resId = isSigned ? R.drawable.ic_signed_in : R.drawable.ic_sign;
        Drawable img = getResources().getDrawable(resId);
        // setCompoundDrawables draws with the drawable's bounds as they are, so the bounds are
        // first set to its minimum size; the icon sits above the text.
        img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
        TextView signInTv = (TextView) guiderView.findViewById(R.id.item_home_shop_guide_check_in_tv);
        signInTv.setOnClickListener(this);
        signInTv.setCompoundDrawables(null, img, null, null);
    }


    @Override
    public void onReceiveBroadCast(Context context, Intent intent) {
        String action = intent.getAction();
        int currentTab = 0;
        boolean isFavorRefresh;
        // In module mode, every favourites broadcast triggers a reload. In fixed mode, it does so
        // only when the home tab (index 0) is not current or this fragment is paused.
        if (isNewHome == 1) {
            isFavorRefresh = "ACTION_REFRESH_FAVOR_NUM".equals(action);

        } else {
            currentTab = ((MainActivity) getActivity()).getCurrentTab();
            isFavorRefresh = "ACTION_REFRESH_FAVOR_NUM".equals(action) && (currentTab != 0 || (currentTab == 0 && isPause));
        }
        boolean isVouchaersRefresh = "ACTION_REFRESH_VOUCHERS".equals(action);
        boolean isCustomerPageRefresh = "ACTION_REFRESH_CUSTOMER_HOME".equals(action);
        boolean isMainRefresh = action.equals("ACTION_REFRESH_MAINACTIVITY");
        boolean isReInit = action.equals("ACTION_IM_REINIT");
        boolean isChangeLineRefresh = action.equals("ACTION_REFRESH_SHOP_CAR_NUM") || action.equals("ACTION_CHANGELINE_REFRESH__SHOP_CAR_NUM");


        if (isChangeLineRefresh) {

        }

        // Voucher and customer-home broadcasts always reload, while ACTION_REFRESH_MAINACTIVITY
        // reloads only away from the home tab. The casts to MainActivity require that host
        // activity.
        if (isFavorRefresh || isVouchaersRefresh || isCustomerPageRefresh || (isMainRefresh && ((MainActivity) getActivity()).getCurrentTab() != 0)) {
            /*当前Tab不是主页Tab回到主页后刷新*/
            initData();
        }

        // ACTION_IM_REINIT rebinds the unread helper through reInitIM, which acts only when an IM
        // client exists.
        if (isReInit) {
            reInitIM();
        }
    }

    private void getGuiderOnLineOrOffline() {
        ApiClient.getInstance().getGuiderOnlineStatus(AppGlobals.CustomerSession.getCustomerId(), new FragmentCallback(this, false, false) {

            @Override
            public void onSuccess(ApiResponse apiResponse) throws Exception {
                int isAutoReplyDuration = apiResponse.getInt("isAutoReplyDuration");
                String message = apiResponse.getString("autoReplyMessage");
                // The offline marker shows only while auto-reply is active (isAutoReplyDuration 1)
                // and online service is off; a failed request leaves it as it was.
                if (isAutoReplyDuration == 1 && !ImUtil.isOnlineService()) {
                    guiderOfflineView.setVisibility(View.VISIBLE);
                } else {
                    guiderOfflineView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(int errorCode) {

            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

}
