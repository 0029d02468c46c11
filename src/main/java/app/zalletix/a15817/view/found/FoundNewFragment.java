/*
 * Fragment for the discover page, which switches among three list panels: an all-store panel with
 * collected and recommended stores, a nearby-store panel and a store-activity panel. Each panel is
 * a pull-to-refresh list driven by a DataLoader. A pull on the all-store list or the nearby list
 * goes through allStoreDataLoader, whose source asks the presenter for all stores, and
 * getNewCustomerFoundData hands the reply to handlerAllStoreData. When a pull-down finds no
 * collected or recommended stores, activities are requested, and getBean either fills the activity
 * panel or falls back to requesting nearby stores. The location fields, the isDrawDown flag and
 * two cache slots in CustomerDbHelper are shared across these steps, and initView must run before
 * initData.
 */
package app.zalletix.a15817.view.found;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.a15817.R;
import app.zalletix.a15817.api.ApiClient;
import app.zalletix.a15817.center.GoodsNavigator;
import app.zalletix.a15817.core.App;
import app.zalletix.a15817.core.AppGlobals;
import app.zalletix.a15817.core.CustomerDbHelper;
import app.zalletix.a15817.model.javabean.found.FoundActivityBean;
import app.zalletix.a15817.model.javabean.found.FoundBean;
import app.zalletix.a15817.model.javabean.found.FoundNewBean;
import app.zalletix.a15817.model.javabean.found.SubbranchInfoBean;
import app.zalletix.a15817.presenter.found.FoundDataContract;
import app.zalletix.a15817.presenter.found.FoundDataPresenter;
import app.zalletix.a15817.view.login.AddShopActivity;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.u1city.androidframe.common.text.StringUtil;
import com.u1city.androidframe.customView.ExactlyListView;
import com.u1city.businessframe.framework.model.image.loader.ImageLoaderOptions;
import com.u1city.module.common.AppLog;
import com.u1city.module.common.JsonAnalysis;
import com.u1city.module.common.ResponseResult;
import com.u1city.module.common.StandardCallback;
import com.u1city.module.base.BaseActivity;
import com.u1city.module.base.BaseFragment;
import com.u1city.module.util.ListUtil;
import com.u1city.module.util.ViewHolderUtil;
import com.u1city.module.pulltorefresh.DataLoader;
import com.u1city.module.pulltorefresh.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import moncity.amapcenter.LocationCenter;
import moncity.amapcenter.LocationInfo;
import moncity.amapcenter.OnceLocationBusiness;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is passed to the presenter as its FoundDataContract; getBean,
 * getNewCustomerFoundData and error are the callbacks that update the panels, while onClick serves
 * the title button and the header rows.
 */
public class FoundNewFragment extends BaseFragment implements View.OnClickListener,FoundDataContract{

    private LinearLayout nearByStoreLl,allStoreLl;
    private PullToRefreshListView nearByPtrLv;
    private PullToRefreshListView allStorePtrLv;
    private ListView nearByLv;
    private ListView allStoreLv;

    private DataLoader nearByStoreDataLoader,allStoreDataLoader;
    private NearByStoreDataSource nearByStoreDataSource;
    private SubbranchAdapter nearByStoreAdapter;
    private RecommndStoreAdapter recommndStoreAdapter;
    private CollectStoreAdapter collectStoreAdapter;

    /**
     * Stores shown in the side-scroll strip of the all-store header; a load whose store list is
     * null leaves it as it was.
     */
    private List<SubbranchInfoBean> mAllStoreList;

    private LinearLayout headerActivityLl,collectStoreHeadLl;
    private View headView, collectBorderView, moreCollectView;
    private ExactlyListView collectStoreElv,headerStoreListView;
    private TextView recommndStoreHeadTv, headerBrandInfoView, headerTotalStoreView;

    /**
     * 0.0 for both coordinates is read as "no location fix" when hasLocation is set on the
     * adapters; initView seeds them from App's stored customer coordinates and initLocation
     * overwrites them.
     */
    private double longitude = 0.0, latitude = 0.0;
    /**
     * Null until the first location callback, and passed unchanged into every store and activity
     * request.
     */
    private String currentCity;

    private boolean hasMemberActivities;
    /**
     * Pull-down flag of the latest all-store request, set in AllStoreDataSource.onDataPrepare and
     * read later by getNewCustomerFoundData and getBean, which receive no flag of their own.
     */
    private boolean isDrawDown;

    private FoundDataPresenter presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, R.layout.fragment_found_new, false, true);
    }

    @Override
    public void initView() {
        super.initView();
        // Must come before initUpdateCustomerList, which dereferences the bound
        // fragmentFoundUpdateCustomerPtr.
        ButterKnife.bind(this, view);
        longitude = App.getContext().customerLng;
        latitude = App.getContext().customerLat;
        mAllStoreList = new ArrayList<>();

        presenter=new FoundDataPresenter(getActivity(), this);

        initTitle();
        initBroadReciver();
        initLocation();
        // initAllStoreList creates allStoreLl and the collect and recommend adapters, which the
        // nearby cache hook and later callbacks rely on.
        initAllStoreList();
        initNearByStoreList();
        initUpdateCustomerList();

    }
    //关注的门店优惠活动列表
    @Bind(R.id.fragment_found_update_customer_ptr)
    PullToRefreshListView fragmentFoundUpdateCustomerPtr;
    @Bind(R.id.fragment_found_update_customer_ll)
    LinearLayout fragmentFoundUpdateCustomerLl;
    private ListView updateCustomerLv;
    private DataLoader updateCustomerFoundLoader;
    private MemberActivityAdapter memberActivityAdapter;

    /**
     * Sets up the activity panel: its loader with five items a page and no auto load-more, plus a
     * header with the brand title, a short store list and the activity title area.
     */
    private void initUpdateCustomerList() {
        updateCustomerLv=fragmentFoundUpdateCustomerPtr.getRefreshableView();
        updateCustomerFoundLoader=new DataLoader(this,fragmentFoundUpdateCustomerPtr);

        memberActivityAdapter = new MemberActivityAdapter(getActivity());

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.header_new_found,null);
        headerNewMainLl = (LinearLayout) view.findViewById(R.id.header_new_main_ll);
        // Stays hidden until getBean finds activities.
        headerNewMainLl.setVisibility(View.GONE);
        headerBrandInfoView = (TextView) view.findViewById(R.id.found_brand_store);
        headerStoreListView = (ExactlyListView) view.findViewById(R.id.header_store_list_view);
        headerTotalStoreView = (TextView) view.findViewById(R.id.total_store_tv);
        headerActivityLl = (LinearLayout) view.findViewById(R.id.header_activity_ll);
        // Not selectable, like the pull-to-refresh header, so a tap on the header is no item click.
        updateCustomerLv.addHeaderView(view, null, false);
        updateCustomerFoundLoader.setAdapter(memberActivityAdapter);
        updateCustomerFoundLoader.setPageSize(5);
        updateCustomerFoundLoader.setAutoLoadMore(false);

        // The total-store row opens MoreSubbranchActivity through onClick.
        view.findViewById(R.id.header_total_store_rl).setOnClickListener(this);

        //商店活动点击事件
        fragmentFoundUpdateCustomerPtr.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list view has two header rows ahead of the activity items (the
                // pull-to-refresh view's own header and the header_new_found view added above), so
                // position 2 is the first activity; neither header takes item clicks.
                FoundActivityBean bean = presenter.getFoundNewBean().getItemWikipediaList().get(position-2);

                GoodsNavigator.startWikipediaDetail(getActivity(), bean.getItemWikipediaId()+"");
            }
        });

        //header中门店点击事件
        headerStoreListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The header store list has no header rows of its own, so position maps straight
                // onto the presenter's store list.
                SubbranchInfoBean bean = presenter.getFoundNewBean().getStoreList().get(position);
                MobclickAgent.onEvent(getActivity(),"discoverBranchDetailEvent");

                Intent intent = new Intent();
                intent.setClass(getContext(),SubbranchInfoActivity.class);
                Bundle bundle = new Bundle();
                // Sent as a Serializable extra under subbranchInfo, the same key the strip cards
                // use for SubbranchInfoActivity.
                bundle.putSerializable("subbranchInfo",bean);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    @Override
    public void initData() {
        // Data sources are attached here, after initView has built the loaders they are set on.
        super.initData();
        setAllStoreDataSource();
        setNearByStoreDataSource();
    }


    //附近的门店
    private void initNearByStoreList() {
        // Nearby panel list: ten stores a page, no auto load-more, and its own empty-state layout.
        nearByStoreLl= (LinearLayout) findViewById(R.id.fragment_found_nearby_store_ll);
        nearByPtrLv= (PullToRefreshListView) findViewById(R.id.fragment_found_nearby_store_ptr);
        nearByLv=nearByPtrLv.getRefreshableView();
        nearByStoreDataLoader=new DataLoader(this,nearByPtrLv);
        nearByStoreDataLoader.setEmptyViewLayout(R.layout.empty_view_found_all_empty);
        addNearbyStoreHeadView();
        nearByStoreAdapter = new SubbranchAdapter(getActivity());
        nearByStoreDataLoader.setAdapter(nearByStoreAdapter);
        nearByStoreDataLoader.setPageSize(10);
        nearByStoreDataLoader.setAutoLoadMore(false);
    }

    private void addNearbyStoreHeadView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.head_nearby_store, null);
        // Header dividers are turned off so no divider line is drawn below the title header.
        nearByLv.setHeaderDividersEnabled(false);
        nearByLv.addHeaderView(view);
        // Without a guide bean the header keeps the text from its layout.
        if (AppGlobals.hasGuideBean()) {
            TextView titleTv = (TextView) view.findViewById(R.id.head_nearby_store_title_tv);
            String brand = AppGlobals.customer.getGuideBean().getBusinessName();
            // The prefix puts the opening quote at index 3 and the closing quote at index 4 +
            // brand length, so 3 and 5 + length bracket the quoted brand; e.g. brand "AB" gives 3
            // and 7.
            SpannableStringBuilder sb = com.u1city.androidframe.common.text.SpanUtil.colorSpan("附近的\"" + brand + "\"分店", getResources().getColor(R.color.main_color), 3, 5 + brand.length());
            titleTv.setText(sb);
        }
    }


    private NearByStoreDataCache nearByStoreDataCache = new NearByStoreDataCache();
    /**
     * Cache hook for the nearby loader. It reads the nearby slot (get(false)) and, if present,
     * shows the nearby panel with the cached stores; with no cache it changes nothing. The
     * all-store cache hook also calls it when its own slot is empty.
     */
    private class NearByStoreDataCache implements DataLoader.DataCache {
        @Override
        public void cacheData() {
            JSONObject cached = CustomerDbHelper.getInstance(getActivity()).getFoundCache().get(false);
             if (cached != null) {
                nearByStoreLl.setVisibility(View.VISIBLE);
                allStoreLl.setVisibility(View.GONE);
                try {
                   loadNearByStoreData(new ResponseResult(cached), true);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Needs nearByStoreDataLoader from initNearByStoreList, and must run before getBean can reach
     * nearByStoreDataSource.
     */
    private void setNearByStoreDataSource() {
        nearByStoreDataSource = new NearByStoreDataSource();
        nearByStoreDataLoader.setDataCache(nearByStoreDataCache);
        nearByStoreDataLoader.setDataSource(nearByStoreDataSource);
    }

    /**
     * 获取门店和商品数据成功之后的代码回调
     *
     * @param bean 门店和商品实体
     */
    @Override
    public void getBean(FoundNewBean bean) {
        // The activity list's refresh ends first, whichever branch follows.
        fragmentFoundUpdateCustomerPtr.onRefreshComplete();

        // Shows the store total in the header, e.g. 12 gives 共12家.
        headerTotalStoreView.setText("共" + bean.getTotalStoreCount() + "家");
        String storeName = AppGlobals.customer.getGuideBean().getBusinessName();
        SpannableStringBuilder sb = com.u1city.androidframe.common.text.SpanUtil.colorSpan("附近的\"" + storeName + "\"分店", getResources().getColor(R.color.main_color), 3, 5 + storeName.length());
        headerBrandInfoView.setText(sb);

        if (bean.getItemWikipediaList() != null && bean.getItemWikipediaList().size() != 0) {  //门店有活动
            headerNewMainLl.setVisibility(View.VISIBLE);
            hasMemberActivities = true;

            headerActivityLl.setVisibility(View.VISIBLE);

            // The adapter keeps this store list but takes its row count from the presenter.
            HeaderListAdapter adapter = new HeaderListAdapter(bean.getStoreList());
            headerStoreListView.setAdapter(adapter);

            //门店活动赋值给dataloader
            updateCustomerFoundLoader.onLoadSuccess(bean.getItemWikipediaList(), presenter.getActivityTotal(), isDrawDown);

        } else {   //门店没有活动,显示附近分店列表
            // No activities: the activity and all-store panels are hidden and a first page of
            // nearby stores is requested. This calls requestNearByStores directly, so the nearby
            // adapter's hasLocation is not updated here.
            headerNewMainLl.setVisibility(View.GONE);
            hasMemberActivities = false;

            headerActivityLl.setVisibility(View.GONE);
            fragmentFoundUpdateCustomerLl.setVisibility(View.GONE);
            allStoreLl.setVisibility(View.GONE);
            nearByStoreLl.setVisibility(View.VISIBLE);
            nearByStoreDataSource.requestNearByStores(true);
        }
    }

    /**
     * 调用服务器失败回调
     */
    @Override
    public void error(int resType) {
        // All three lists end their refresh, since resType is not checked.
        nearByPtrLv.onRefreshComplete();
        allStorePtrLv.onRefreshComplete();
        fragmentFoundUpdateCustomerPtr.onRefreshComplete();
    }

    @Override
    public void getNewCustomerFoundData(ResponseResult response) {
        stopLoading();
        boolean hasLocation;
        // Example: latitude 0.0 with longitude 0.0 counts as no location; any nonzero coordinate
        // counts as located.
        if (latitude == 0.0 && longitude == 0.0) {
            hasLocation = false;
        } else {
            hasLocation = true;
        }

        collectStoreAdapter.setHasLocation(hasLocation);
        recommndStoreAdapter.setHasLocation(hasLocation);

         // Saved to the all-store slot (true), the one setAllStoreDataSource's cache hook reads
         // with get(true).
         CustomerDbHelper.getInstance(getActivity()).saveFoundCache(response.getResponseJson(), true);

        try {
            // Passed as a network load (isCache false), so a pull-down with no collected or
            // recommended stores goes on to request activities.
            handlerAllStoreData(response, hasLocation, isDrawDown, false);
        } catch (Exception e) {
            e.printStackTrace();
            // Parse or view failures end every spinner through error.
            error(-1);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the two bound fields through the generated binder.
        ButterKnife.unbind(this);
    }

    /**
     * The list field holds a JSON string that is parsed into SubbranchInfoBean items and passed
     * with the response total to the nearby loader.
     */
    private void loadNearByStoreData(ResponseResult response, boolean isDrawDown) throws JSONException {
        JsonAnalysis<SubbranchInfoBean> jsonAnalysis = new JsonAnalysis<SubbranchInfoBean>();
        List<SubbranchInfoBean> subbranchInfoList = jsonAnalysis.listFromJson(response.getStringValue("list"), SubbranchInfoBean.class);
        nearByStoreDataLoader.onLoadSuccess(subbranchInfoList, response.getTotal(), isDrawDown);
    }


    private void initAllStoreList() {
        allStoreLl = (LinearLayout) findViewById(R.id.fragment_found_all_store_ll);
        allStorePtrLv = (PullToRefreshListView) findViewById(R.id.fragment_found_all_store_ptr);
        allStoreLv = allStorePtrLv.getRefreshableView();
        allStoreDataLoader = new DataLoader(this, allStorePtrLv);
        addAllStoreListHeadView();
        recommndStoreAdapter = new RecommndStoreAdapter((BaseActivity) getActivity());
        allStoreDataLoader.setAdapter(recommndStoreAdapter);
        allStoreDataLoader.setPageSize(5);
        allStoreDataLoader.setViewHandler(new DataLoader.ViewHandler() {
            @Override
            public void handledView() {
                // Footer shows once the loaded pages cover the total, e.g. page 2 × size 5 = 10 ≥
                // total 8 shows it; a total of 0 always hides it.
                if (allStoreDataLoader.getPageIndex() * allStoreDataLoader.getPageSize() >= allStoreDataLoader.getTotal() && allStoreDataLoader.getTotal() != 0) {
                    allStoreDataLoader.setFooterVisibility(View.VISIBLE);
                } else {
                    allStoreDataLoader.setFooterVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Cache hook for the all-store loader. It reads the all-store slot (get(true)) and shows that
     * panel; with no such cache it falls back to the nearby cache.
     */
    private void setAllStoreDataSource() {
        allStoreDataLoader.setDataCache(new DataLoader.DataCache() {
            @Override
            public void cacheData() {
                JSONObject cached = CustomerDbHelper.getInstance(getActivity()).getFoundCache().get(true);
                if (cached != null) {
                    allStoreLl.setVisibility(View.VISIBLE);
                    nearByStoreLl.setVisibility(View.GONE);
                    try {
                        // Handled as a pull-down with isCache true, so empty cached lists switch
                        // to the activity panel without starting an activity request.
                        handlerAllStoreData(new ResponseResult(cached), false, true, true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {//缓存附近的门店
                    nearByStoreDataCache.cacheData();
                }

            }
        });
        // allStoreDataSource is a field initializer, so it already exists when this runs.
        allStoreDataLoader.setDataSource(allStoreDataSource);
    }

    private DataLoader.DataSource allStoreDataSource = new AllStoreDataSource();
    class AllStoreDataSource implements DataLoader.DataSource {

        @Override
        public void onDataPrepare(final boolean isDrawDown) {
            FoundNewFragment.this.isDrawDown = isDrawDown;
            // Page index and size come from the loader; coordinates and city are whatever the last
            // location fix left.
            presenter.requestAllStores(AppGlobals.customer.getCustomerId()+"", AppGlobals.customer.getGuideBean().getBusinessId(),longitude, latitude, currentCity, allStoreDataLoader.getPageIndex(), allStoreDataLoader.getPageSize());
        }

    }

    /**
     * Parses a FoundBean from the response and rebuilds the header strip. It then picks a panel:
     * the activity panel for a pull-down with no collected and no recommended stores, otherwise
     * the all-store panel with its collect and recommend sections.
     */
    private void handlerAllStoreData(ResponseResult response,boolean hasLocation, boolean isDrawDown, boolean isCache) throws Exception {
            FoundBean bean = new JsonAnalysis<FoundBean>().fromJson(response.getResult(), FoundBean.class);
            // A null store list leaves the previous strip contents in place.
            if (bean.getStoreList() != null) {
                // Each load replaces mAllStoreList, so refreshes and cache-then-network loads
                // show each store once in the side-scroll strip.
                mAllStoreList.clear();
                mAllStoreList.addAll(Arrays.asList(bean.getStoreList()));
            }
            initNearByStoreLeftSlide();
            AppLog.error(TAG, "mAllStoreList:" + mAllStoreList.size());

            boolean hasCollectStore = (bean.getMyAddStoreList() != null && bean.getMyAddStoreList().length > 0);
            boolean hasRecommondStore = (bean.getMyFavorStoreList() != null && bean.getMyFavorStoreList().length > 0);
            AppLog.debug(TAG, "hasCollectStore:" + hasCollectStore + " -- hasRecommondStore:" + hasRecommondStore);

            // A load-more page (isDrawDown false) always takes the else branch, even when both
            // lists are empty.
            if (isDrawDown && !hasCollectStore && !hasRecommondStore) {//下拉且无收藏和推荐的店铺
                if (!isCache) {
                // The source is attached only at this point, and called directly with true to
                // request the first activity page.
                updateCustomerFoundLoader.setDataSource(updateCustomerFoundSource);//设置活动信息的数据源，监听Loader是否要获取活动信息,此处设监听
                updateCustomerFoundSource.onDataPrepare(true);
                }
                allStoreLl.setVisibility(View.GONE);
                nearByStoreLl.setVisibility(View.GONE);
                fragmentFoundUpdateCustomerLl.setVisibility(View.VISIBLE);
                fragmentFoundUpdateCustomerPtr.onRefreshComplete();
            } else {//有数据
                allStoreLl.setVisibility(View.VISIBLE);
                nearByStoreLl.setVisibility(View.GONE);

                ListUtil.toList(bean.getStoreList());
                List collectStoreList = ListUtil.toList(bean.getMyAddStoreList());
                if (!hasCollectStore) {
                    collectStoreHeadLl.setVisibility(View.GONE);
                    collectStoreElv.setVisibility(View.GONE);
                    collectBorderView.setVisibility(View.GONE);

                } else {
                    collectStoreHeadLl.setVisibility(View.VISIBLE);
                    collectStoreElv.setVisibility(View.VISIBLE);
                    collectBorderView.setVisibility(View.VISIBLE);

                    // More than three collected stores makes the head clickable (opening
                    // CollectStoreActivity) and shows the more view, e.g. 4 shows it and 3 hides
                    // it.
                    if (bean.getMyStoreTotal() > 3) {
                        collectStoreHeadLl.setClickable(true);
                        moreCollectView.setVisibility(View.VISIBLE);
                    } else {
                        collectStoreHeadLl.setClickable(false);
                        moreCollectView.setVisibility(View.GONE);

                    }
                }

                if (!hasRecommondStore) {
                    recommndStoreHeadTv.setVisibility(View.GONE);
                } else {
                    recommndStoreHeadTv.setVisibility(View.VISIBLE);
                }
                collectStoreAdapter.setModels(collectStoreList);
                List list = ListUtil.toList(bean.getMyFavorStoreList());
                // Only the recommended stores go into the paged loader; collected stores fill the
                // header list above.
                allStoreDataLoader.onLoadSuccess(list, response.getTotal(), isDrawDown);

            }
            // Ends the nearby list's spinner too, since a nearby pull-down reloads this all-store
            // loader.
            nearByPtrLv.onRefreshComplete();
    }


    /**
     * Builds one 250dp card per store in mAllStoreList inside the header's side-scroll container.
     */
    private void initNearByStoreLeftSlide() {
        headView.findViewById(R.id.head_all_store_nearly_rl).setOnClickListener(this);
        LinearLayout storListLl = (LinearLayout) headView.findViewById(R.id.left_slide_content);
        // Cleared first because this runs on every all-store load, cached or not.
        storListLl.removeAllViews();
        for (int i = 0; i < mAllStoreList.size(); i++) {
            final RelativeLayout rl = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.item_found_all_store, null);

            final SubbranchInfoBean store = mAllStoreList.get(i);
            // Each bean is converted before its fields are read and before it is passed to
            // SubbranchInfoActivity.
            store.transferToOldModel();

            TextView storeNameTv = (TextView) rl.findViewById(R.id.store_name);
            TextView storeDistanceTv = (TextView) rl.findViewById(R.id.store_distance);
            ImageView storeImage = (ImageView) rl.findViewById(R.id.store_image);
            storeImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), SubbranchInfoActivity.class);
                    intent.putExtra("subbranchInfo", store);
                    startActivity(intent);
                }
            });
            if(!StringUtil.isEmpty(store.getStoreName())){
                storeNameTv.setText(store.getStoreName());
            }
            if(!StringUtil.isEmpty(store.getDistance()+"")){
                storeDistanceTv.setText(com.u1city.businessframe.common.format.DistanceFormatter.format(store.getDistance()));
            }

            if(!StringUtil.isEmpty(store.getBannerUrl())){
                // The banner URL is resized through ImageUrlUtil with 500 as the size; option is a
                // field built at construction, so it is ready here.
                ImageLoader.getInstance().displayImage(com.u1city.businessframe.framework.model.image.loader.ImageUrlUtil.getResizedUrl(getActivity(), store.getBannerUrl(), 500), storeImage, option);
            }

            // Each card is 250dp wide, with WRAP_CONTENT for the
            // height. The margins are raw pixels, not dp.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(com.u1city.androidframe.common.display.DimensionUtil.dip2px(getActivity(), 250), LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(10, 20, 10, 20);
            rl.setLayoutParams(lp);

            storListLl.addView(rl);
        }
    }

    private void addAllStoreListHeadView() {
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.head_all_store, null);
        // Added as a list header, so the strip and the collect section scroll with the recommended
        // stores below them.
        allStoreLv.addHeaderView(headView);

        collectBorderView = headView.findViewById(R.id.collect_more_border_view);
        collectStoreHeadLl = (LinearLayout) headView.findViewById(R.id.ll_collect_store_head);
        // Clicks go to onClick, which opens CollectStoreActivity; handlerAllStoreData toggles
        // clickability by the collected-store total.
        collectStoreHeadLl.setOnClickListener(this);
        moreCollectView = headView.findViewById(R.id.head_all_store_collect_more_tv);
        collectStoreElv = (ExactlyListView) headView.findViewById(R.id.elv_collect_store);
        collectStoreAdapter = new CollectStoreAdapter(getActivity());
        collectStoreElv.setAdapter(collectStoreAdapter);
        recommndStoreHeadTv = (TextView) headView.findViewById(R.id.tv_recommond_store_head);
    }

    private void initTitle() {
        TextView title = (TextView) findViewById(R.id.tv_title);
        ImageButton backBtn = (ImageButton) findViewById(R.id.ibt_back);
        title.setText("发现");
        title.setTextSize(20);
        // INVISIBLE keeps the back button's space so the title does not shift.
        backBtn.setVisibility(View.INVISIBLE);
        // The add-store button appears only when the customer has no added stores.
        if (AppGlobals.getAddedStores().isEmpty()) {
            TextView tv_right = (TextView) findViewById(R.id.tv_rightBtn);
            tv_right.setText("添加门店");
            tv_right.setTextSize(16);
            tv_right.setVisibility(View.VISIBLE);
            tv_right.setOnClickListener(this);
        }
    }


    private void initBroadReciver() {
        IntentFilter filter = new IntentFilter();
        // These two actions are the ones onReceiveBroadCast reacts to.
        filter.addAction("ACTION_REFRESH_FOUND");
        filter.addAction("ACTION_REFRESH_MAINACTIVITY");
        setIntentFilter(filter);
    }

    private void initLocation() {
        // The listener overwrites coordinates and city; requests sent before it fires use App's
        // stored coordinates and a null city.
        LocationCenter.getInstance().startLocation(getActivity(), new OnceLocationBusiness.LocationInfoListener() {
            @Override
            public void getLocation(LocationInfo cLocation) {
                latitude = cLocation.getLatitude();
                longitude = cLocation.getLongitude();
                currentCity = cLocation.getCity();
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * Paging source for the nearby loader. requestNearByStores is also called directly from
     * getBean.
     */
    private class NearByStoreDataSource implements DataLoader.DataSource {

        @Override
        public void onDataPrepare(final boolean isDrawDown) {
            // A pull-down on the nearby list reloads the all-store loader, so the page decides
            // again which panel to show; only load-more pages are fetched from the nearby endpoint
            // here.
            if (isDrawDown) {
                allStoreDataLoader.reload(true);
            } else {
                boolean hasLocation = (latitude == 0.0 && longitude == 0.0) ? false : true;
                nearByStoreAdapter.setHasLocation(hasLocation);
                requestNearByStores(isDrawDown);
            }
        }

        public void requestNearByStores(final boolean isDrawDown) {
            // Coordinates go out as strings, e.g. 0.0 becomes "0.0".
            ApiClient.getInstance().getNearbyStoreList(AppGlobals.customer.getCustomerId(),AppGlobals.customer.getGuideBean().getBusinessId(),longitude + "", latitude + "", currentCity, nearByStoreDataLoader.getPageIndex(), nearByStoreDataLoader.getPageSize(), new StandardCallback(FoundNewFragment.this) {
                @Override
                public void onResult(ResponseResult response) throws Exception {
                    // Saved to the nearby slot (false), which NearByStoreDataCache reads back.
                    CustomerDbHelper.getInstance(FoundNewFragment.this.getActivity()).saveFoundCache(response.getResponseJson(), false);
                    loadNearByStoreData(response, isDrawDown);
                }

                @Override
                public void onError(int code) {
                    nearByPtrLv.onRefreshComplete();
                }
            });
        }
    }

    @Override
    public void onReceiveBroadCast(Context context, Intent intent) {
        super.onReceiveBroadCast(context, intent);
        String action = intent.getAction();
        boolean isMainActivity = action.equals("ACTION_REFRESH_MAINACTIVITY");
        if ("ACTION_REFRESH_FOUND".equals(action) || isMainActivity) {
             // Either action restarts the all-store flow as a pull-down.
             allStoreDataLoader.reload(true);
        }

    }


    @Override
    @Deprecated
    public void onRefresh() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_rightBtn:
                MobclickAgent.onEvent(getActivity(),"discoverAddStoreEvent");

                startActivity(new Intent(getActivity(), AddShopActivity.class), false);
                break;
            // Both "more stores" rows open the same MoreSubbranchActivity.
            case R.id.head_all_store_nearly_rl://查看更多门店
            case R.id.header_total_store_rl://查看更多门店
                MobclickAgent.onEvent(getActivity(),"discoverBranchStoreEvent");
                startActivity(new Intent(getActivity(), MoreSubbranchActivity.class), false);
                break;
            case R.id.ll_collect_store_head: // 进入收藏的门店界面
                startActivity(new Intent(getActivity(), CollectStoreActivity.class), false);
                break;
            default:
                break;
        }
    }


    //统计页面
    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same page label.
        StatService.onPageStart(getActivity(),"发现页");
    }


    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(getActivity(),"发现页");
    }

    // 门店活动的数据源
    private DataLoader.DataSource updateCustomerFoundSource = new DataLoader.DataSource() {

        @Override
        public void onDataPrepare(final boolean isDrawDown) {

            // The defaults apply only if the loader has not been created yet; otherwise its page
            // size (5) and current page index are used.
            int count = 5, page = 1;
            if(updateCustomerFoundLoader == null) {
                AppLog.info("updateCustomerFoundLoader is null");
            }
            else {
                count = updateCustomerFoundLoader.getPageSize();
                page = updateCustomerFoundLoader.getPageIndex();
            }

            // Unlike AllStoreDataSource this leaves isDrawDown alone, so getBean uses the flag
            // from the last all-store request.
            presenter.requestStoreActivities( AppGlobals.customer.getCustomerId(), longitude, latitude, currentCity, page, count);
        }
    };

    //header中门店列表的适配器
    DisplayImageOptions headerImageOptions = ImageLoaderOptions.buildOptions(R.drawable.bg_mendian);
    /**
     * Adapter for the header store list. getView indexes storeBeanList by position, so
     * presenter.getStoreCount() must not exceed that list's size. getItem and getItemId return
     * fixed values; the click listener reads beans from the presenter instead.
     */
    class HeaderListAdapter extends BaseAdapter {

        private List<SubbranchInfoBean> storeBeanList;
        public HeaderListAdapter(List<SubbranchInfoBean> storeBeanList) {
            this.storeBeanList = storeBeanList;
        }

        @Override
        public int getCount() {
            return presenter.getStoreCount();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Views are reused through convertView, and ViewHolderUtil looks up each child
                // view.
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_near_store, null);
            }
            RelativeLayout itemHeaderStoreRl = ViewHolderUtil.get(convertView, R.id.item_header_store_rl);
            ImageView headerImageView = ViewHolderUtil.get(convertView,R.id.store_logo_iv);
            TextView storeName = ViewHolderUtil.get(convertView, R.id.store_name_tv);
            TextView storeAddress = ViewHolderUtil.get(convertView, R.id.store_address_tv);
            TextView storeDistance = ViewHolderUtil.get(convertView, R.id.store_distance_tv);
            final SubbranchInfoBean bean= storeBeanList.get(position);
            ImageLoader.getInstance().displayImage(bean.getBannerUrl(),headerImageView,headerImageOptions);
            storeName.setText(bean.getStoreName());
            storeAddress.setText(bean.getAddress());
            storeDistance.setText(com.u1city.businessframe.common.format.DistanceFormatter.format(bean.getDistance()));

            return convertView;
        }
    }

    DisplayImageOptions option = ImageLoaderOptions.buildOptions(R.drawable.list_loading_goods2);
    /**
     * Assigned in initUpdateCustomerList and shown or hidden by getBean.
     */
    private LinearLayout headerNewMainLl;




}
