/*
 * Shows a sortable grid of goods for one category and asks the presenter for pages of goods.
 * Category ids come first from the host activity's intent in initOther, and later from
 * ACTION_REFRESH_GOODS_THREE broadcasts. The tab bar sets orderType and orderTypeIndex through
 * setParameters, and that method builds the category JSON. setParameters sends the request only
 * when asked to load. Results come back through loadThreeGoodsData, which passes the list and the
 * presenter's total to the inherited paging code. The fragment casts its activity to
 * GoodsCategoryLevelActivity for the brand drawer, the progress indicator and the title.
 */
package app.zalletix.a15817.view.productList;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.a15817.R;
import app.zalletix.a15817.center.GoodsNavigator;
import app.zalletix.a15817.core.AppGlobals;
import app.zalletix.a15817.model.api.category.CategoryJsonBuilder;
import app.zalletix.a15817.model.javabean.GoodsBean;
import app.zalletix.a15817.model.javabean.coupon.CouponDetailBean;
import app.zalletix.a15817.model.javabean.productList.GoodsClassBean;
import app.zalletix.a15817.presenter.productList.GoodsCategoryPresenter;
import app.zalletix.a15817.view.GoodsAdapter;

import com.jakewharton.rxbinding.view.RxView;
import com.u1city.androidframe.common.number.NumberUtil;
import com.u1city.androidframe.common.text.StringUtil;
import com.u1city.module.log.AppLog;
import com.u1city.module.base.BaseAbsFragment;
import com.u1city.module.pulltorefresh.PullToRefreshHeadableGridView;
import com.u1city.module.widget.HeadableGridView;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class GoodsCategoryLevelFragment extends BaseAbsFragment<PullToRefreshHeadableGridView> implements IGoodsSecondFragmentView<GoodsBean> {
    private static final String TAG = "GoodsCategoryLevelFragment";
    private GoodsCategoryPresenter presenter;
    private GoodsAdapter mAdapter;
    private String[] tabTitles = new String[]{"默认", "销量", "喜欢", "价格", "品牌"};
    private TabLayout goodsTab;
    /**
     * Sort codes passed to the presenter: 0 default, 2 sales, 3 likes and 1 price.
     */
    private int orderType = 0;
    /**
     * Direction for the price sort: 1 ascending, 0 descending. The other tabs carry the current
     * value over unchanged.
     */
    private int orderTypeIndex = 0;
    private boolean isPriceSort;
    private String jsonBrandId = "";
    private String firstLevelId = "";
    private String secondLevelId = "";
    private String threeLevelId = "";
    /**
     * Set to 1 in initOther when there is no first-level id and no coupon category list, otherwise
     * 0. It is passed to the presenter as its first argument.
     */
    private int tagUrl = 0;
    private int total;
    /**
     * Static, so it is shared by every instance in the process. setParameters clears it, so only
     * the first fragment whose initOther runs has a true value there and sends a request from that
     * call.
     */
    private static boolean isFirst = true;
    /**
     * Page size for each presenter request.
     */
    private static final int pageSize = 20;
    private List<CouponDetailBean.ApplicableCategory> applicableCategoryList;

    private ImageView mScrollTopIv;
    private HeadableGridView mSgv;
    private View emptyRl;
    private String secondTitle;
    private int useCouponTerminal;
    private boolean isDown;
    private String recordId;
    private int categoryPlatformType;

    private View footerCommentV;

    public static GoodsCategoryLevelFragment getInstance() {
        return new GoodsCategoryLevelFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (presenter == null) {
            presenter = new GoodsCategoryPresenter<>(this);
        }
        return super.onCreateView(inflater, container, R.layout.fragment_goods_second_level, false, true);
    }

    @Override
    public void initView() {
        super.initView();
        setFilter();
        initTab();
        initRecyclerView();
        initOther();
    }

    private void setFilter() {
        IntentFilter mIntentFilter = new IntentFilter();
        mIntentFilter.addAction("ACTION_REFRESH_GOODS_THREE");
        this.setIntentFilter(mIntentFilter);
    }

    @Override
    public void onReceiveBroadCast(Context context, Intent intent) {
        if ("ACTION_REFRESH_GOODS_THREE".equals(intent.getAction())) {
            // isDown is set even when the fragment is hidden, so the next result is treated as a
            // pull-down.
            isDown = true;
            AppLog.debug(TAG, "yKeyword 我是服务界面-0-onReceiveBroadCast-->");
            // Only the visible fragment reads the event and reloads. A hidden one keeps its old
            // ids.
            if (getUserVisibleHint()) {
                GoodsMessageEvent goodsMessageEvent = (GoodsMessageEvent) intent.getSerializableExtra("messageEvent");
                AppLog.debug(TAG, "yKeyword 我是服务界面-2-onReceiveBroadCast-->" + getUserVisibleHint() + ";messageEvent=" + goodsMessageEvent);
                onSetParameters(goodsMessageEvent, getUserVisibleHint());
            }
        }
        super.onReceiveBroadCast(context, intent);
    }

    /**
     * Overwrites all four filter ids from the event, including jsonBrandId, then calls the
     * inherited initData without touching the sort.
     */
    private void onSetParameters(GoodsMessageEvent goodsMessageEvent, boolean isFirst) {
        firstLevelId = goodsMessageEvent.getFirstLevelId();
        secondLevelId = goodsMessageEvent.getSecondLevelId();
        threeLevelId = goodsMessageEvent.getThreeLevelId();
        jsonBrandId = goodsMessageEvent.getJsonBrandId();
        initData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser) {//设置可见为true
            AppLog.debug(TAG, "yKeyword 我是服务界面-1-setUserVisibleHint-->" + isVisibleToUser);
        } else {
            AppLog.debug(TAG, "yKeyword 我是服务界面-2-setUserVisibleHint-->" + isVisibleToUser);
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    private void initOther() {
        TextView textView = (TextView) findViewById(R.id.head_goods_secondary_title_tv);
        Intent intent = getActivity().getIntent();
        GoodsClassBean.FirstLevelList firstLevelList = (GoodsClassBean.FirstLevelList) intent.getSerializableExtra("SecondLevel");
        GoodsClassBean.ThirdLevelList threeLevel = (GoodsClassBean.ThirdLevelList) intent.getSerializableExtra("ThreeLevel");
        AppLog.debug(TAG, "GetNewSearchProductListByKeyword Fragment firstLevelList=" + firstLevelList + ";threeLevel=" + threeLevel);
        // The three intent sources are applied in order and each later one overwrites the earlier.
        // Example: if both SecondLevel and a non-empty firstLevelId string extra are present, the
        // string extras win, and threeLevelId becomes whatever the threeLevelId extra holds,
        // possibly null.
        if (firstLevelList != null) {
            AppLog.debug(TAG, "GetNewSearchProductListByKeyword Fragment firstLevelList 天商联盟=");
            int position = firstLevelList.getPosition();
            firstLevelId = firstLevelList.getFirstLevelId();
            // The second-level entry is picked by the position stored on the first-level bean, so
            // that position must be a valid index into its list.
            GoodsClassBean.SecondLevelList secondLevelModel = firstLevelList.getSecondLevelList().get(position);

            categoryPlatformType = secondLevelModel.getCategoryType();
            secondLevelId = secondLevelModel.getSecondLevelId();
        }
        if (threeLevel != null) {
            AppLog.debug(TAG, "GetNewSearchProductListByKeyword Activity 只有三级分类=");
            firstLevelId = threeLevel.getFirstLevelIds();
            secondLevelId = threeLevel.getSecondLevelIds();
            threeLevelId = threeLevel.getThirdLevelId();
            categoryPlatformType = threeLevel.getCategoryType();
        }
        if (!StringUtil.isEmpty(intent.getStringExtra("firstLevelId"))
                || !StringUtil.isEmpty(intent.getStringExtra("secondLevelId"))) {
            AppLog.debug(TAG, "GetNewSearchProductListByKeyword fragment 其他页面 不要二级分类=");
            firstLevelId = intent.getStringExtra("firstLevelId");
            secondLevelId = intent.getStringExtra("secondLevelId");
            threeLevelId = intent.getStringExtra("threeLevelId");
        }

        // The brand filter always starts empty here. Only a broadcast event sets it.
        jsonBrandId = "";
        AppLog.debug(TAG, "GetNewSearchProductListByKeyword Activity firstLevelId=" + firstLevelId + ";secondLevelId=" + secondLevelId + ";threeLevelId=" + threeLevelId + ";jsonBrandId=" + jsonBrandId);

        applicableCategoryList = (List<CouponDetailBean.ApplicableCategory>) intent.getSerializableExtra("applicableCategoryList");
        // Defaults to -1 when absent. setSecondTv treats only 0 specially.
        useCouponTerminal = intent.getIntExtra("useCouponTerminal", -1);
        secondTitle = intent.getStringExtra("secondTitle");
        recordId = intent.getStringExtra("recordId");
        // Example: no firstLevelId extra and no coupon list gives tagUrl 1. A coupon list with an
        // empty firstLevelId still gives 0.
        if (StringUtil.isEmpty(firstLevelId) && applicableCategoryList == null) {
            tagUrl = 1;
        } else {
            tagUrl = 0;
        }
        setSecondTv(textView);
        setParameters(orderType, orderTypeIndex, isFirst);
    }

    private void setSecondTv(TextView textView) {
        if (StringUtil.isEmpty(secondTitle)) {
            textView.setVisibility(View.GONE);
        } else {
            // A value of 0 shows the in-store wording. Any other value, including the -1 default,
            // shows the "applies to" wording.
            if (useCouponTerminal == 0) {
                StringUtil.setText(textView, "该" + secondTitle + "可在指定门店线下消费使用");
            } else {
                StringUtil.setText(textView, "以下商品适用于" + secondTitle);
            }
            textView.setVisibility(View.VISIBLE);
        }
    }

    private void initRecyclerView() {
        View footView = LayoutInflater.from(getActivity()).inflate(R.layout.footer_goods_layout, null);
        footView.setBackgroundColor(Color.parseColor("#f8f8f8"));
        footerCommentV = footView.findViewById(R.id.goods_footer_comment);

        if (mAdapter == null) {
            // The store id is converted to an int with NumberUtil.toInt. A customer session with a
            // guide bean must exist at this point. The adapter is created once and reused if the
            // view is rebuilt.
            mAdapter = new GoodsAdapter(getActivity(), true, NumberUtil.toInt(AppGlobals.customerSession.getGuideBean().getStoreId()));
        }
        // Style 7 of GoodsAdapter's item layouts.
        mAdapter.setGoodsType(7);//对应的样式集合
        initAdapter(mAdapter);
        setFooterViewBgColor(R.color.white);
        mScrollTopIv = (ImageView) findViewById(R.id.scroll_top_iv);
        emptyRl = findViewById(R.id.custom_empty_view);
        mSgv = pullToRefreshAdapterViewBase.getRefreshableView();
        GoodsNavigator.setupScrollTopButton(pullToRefreshAdapterViewBase, mScrollTopIv);
        bindEvent();
    }

    private void bindEvent() {
        // throttleFirst ignores further taps for one second after the first one.
        RxView.clicks(mScrollTopIv).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // smoothScrollToPosition animates the scroll, and setSelection then jumps straight
                // to the first row.
                mSgv.smoothScrollToPosition(0);
                mSgv.setSelection(0);
                mScrollTopIv.setVisibility(View.GONE);
            }
        });
    }

    private void initTab() {
        goodsTab = (TabLayout) findViewById(R.id.activity_goods_three_level_tabs);
        // Tab indexes 0–4 must stay in the order of tabTitles, because setPageOrderType and
        // onTabReselected switch on the position.
        goodsTab.addTab(goodsTab.newTab().setText(tabTitles[0]));
        goodsTab.addTab(goodsTab.newTab().setText(tabTitles[1]));
        goodsTab.addTab(goodsTab.newTab().setText(tabTitles[2]));
        // The price tab uses a custom view, so the arrow and colour can be changed in setTabView.
        goodsTab.addTab(goodsTab.newTab().setCustomView(setTabView(false, false, null, Color.parseColor("#666666"))));
        goodsTab.addTab(goodsTab.newTab().setText(tabTitles[4]));

        goodsTab.setTabMode(TabLayout.MODE_FIXED);
        goodsTab.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                AppLog.debug(TAG, "onTabSelected-->" + getActivity());
                setPageOrderType(tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                AppLog.debug(TAG, "onTabSelected onTabUnselected");
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                AppLog.debug(TAG, "onTabSelected onTabReselected");
                int position = tab.getPosition();
                if (position == 3) {//价格排序切换
                    AppLog.debug(TAG, "onTabSelected-4->" + isPriceSort);
                    // Example: the field is false (descending), so it becomes true. setTabView
                    // then calls setParameters(1, 1, false), calls initData and shows the
                    // ascending icon.
                    isPriceSort = !isPriceSort;
                    setTabView(true, isPriceSort, tab, Color.parseColor("#f25d56"));
                } else if (position == 4) {
                    ((GoodsCategoryLevelActivity) getActivity()).showDrawerLayout();
                }
            }
        });
    }

    private void setPageOrderType(TabLayout.Tab tab) {
        if (tab != null) {
            AppLog.debug(TAG, "SelectPosition-3-->" + firstLevelId + ";tab=" + tab.getPosition());
            switch (tab.getPosition()) {
                case 0://默认
                    // Tabs 0–2 store the new sort without a request, then call initData. The price
                    // tab does not call initData here, because setTabView below does it.
                    setParameters(0, orderTypeIndex, false);
                    initData();
                    break;
                case 1://销量
                    setParameters(2, orderTypeIndex, false);
                    initData();
                    break;
                case 2://喜欢
                    setParameters(3, orderTypeIndex, false);
                    initData();
                    break;
                case 3://价格
                    setParameters(1, orderTypeIndex, false);
                    break;
                case 4://品牌
                    ((GoodsCategoryLevelActivity) getActivity()).showDrawerLayout();
                    break;
                default:
                    break;
            }

            // Selecting price redraws it in red, which triggers its reload from setTabView. Any
            // other tab resets the price tab to grey with no reload, since priceTab is not
            // null but isShowArrow is false.
            if (tab.getPosition() == 3) {
                setTabView(true, isPriceSort, tab, Color.parseColor("#f25d56"));
            } else {
                setTabView(false, false, goodsTab.getTabAt(3), Color.parseColor("#666666"));
            }
        }
    }

    /**
     * The coupon category list takes precedence over the level ids when it is non-empty. The
     * request is sent only when isLoadMore is true. The sort is kept for refresh and load-more.
     */
    private void setParameters(int orderType, int orderTypeIndex, boolean isLoadMore) {
        isFirst = false;
        this.orderType = orderType;
        this.orderTypeIndex = orderTypeIndex;
        String jsonItemCategoryId;
        // An empty coupon list falls back to the level ids, the same as a null one.
        if (applicableCategoryList != null && applicableCategoryList.size() > 0) {
            AppLog.debug(TAG, "allClick tagUrl-111->" + tagUrl + ";applicableCategoryList=" + applicableCategoryList);
            jsonItemCategoryId = new CategoryJsonBuilder().build(applicableCategoryList);
        } else {
            AppLog.debug(TAG, "allClick tagUrl-112->" + tagUrl);
            jsonItemCategoryId = getJsonItemCategoryId();
        }
        AppLog.debug(TAG, "GetNewSearchProductListByKeyword Fragment firstLevelId=" + firstLevelId + ";secondLevelId=" + secondLevelId + ";threeLevelId=" + threeLevelId + ";jsonBrandId=" + jsonBrandId
                + ";jsonItemCategoryId=" + jsonItemCategoryId + ";presenter=" + presenter + ";categoryPlatformType=>" + categoryPlatformType);
        AppLog.debug(TAG, "allClick tagUrl-->" + tagUrl + ";jsonItemCategoryId=" + jsonItemCategoryId);
        // Both branches run first so the sort and the category JSON are always recomputed. Only
        // onDataPrepare and the first initOther pass true.
        if (isLoadMore) {
            // getIndexPage comes from the base fragment, so the sort stored above applies to
            // whichever page it reports.
            presenter.loadGoodsList(tagUrl, getIndexPage(), pageSize, orderType, orderTypeIndex, jsonBrandId, jsonItemCategoryId, recordId, categoryPlatformType);
        }
    }

    /**
     * With priceTab null, a new tab view is inflated for the initial tab. Otherwise the tab's
     * existing custom view is reused. A reload happens only when both isShowArrow is true and a
     * tab is given. orderTypeIndex 1 means ascending and 0 means descending.
     */
    private View setTabView(boolean isShowArrow, boolean isPriceSort, TabLayout.Tab priceTab, int textColor) {//false  下降  true  上升
        View priceSort;
        if (priceTab == null) {
            priceSort = LayoutInflater.from(getActivity()).inflate(R.layout.tab_goods_second, null);
        } else {
            // The tab must have been created with this method's inflated view, because the views
            // below are looked up by id inside it.
            priceSort = priceTab.getCustomView();
        }
        TextView headSearchPriceSortBtn = (TextView) priceSort.findViewById(R.id.head_search_price_sort_btn);
        ImageView headSearchPriceSortDrawableIv = (ImageView) priceSort.findViewById(R.id.head_search_price_sort_drawable_iv);
        headSearchPriceSortBtn.setText(tabTitles[3]);
        headSearchPriceSortBtn.setTextColor(textColor);
        if (isPriceSort) {//true  上升
            // Colour and arrow are updated in every call. Only the selected or reselected price
            // tab (isShowArrow true) reloads.
            if (isShowArrow && priceTab != null) {//false  下降  true  上升
                setParameters(1, 1, false);
                initData();
            }
            headSearchPriceSortDrawableIv.setImageResource(R.drawable.btn_ascending);
        } else {
            if (isShowArrow && priceTab != null) {
                setParameters(1, 0, false);
                initData();
            }
            headSearchPriceSortDrawableIv.setImageResource(R.drawable.btn_falling);
        }
        return priceSort;
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void toast(String toast, int fromWhere) {

    }

    @Override
    public void showProgress(int fromWhere) {

    }

    @Override
    public void hideProgress(int fromWhere) {

    }

    @Override
    public void loadThreeGoodsData(List<GoodsBean> dataList) {
        // The pull-to-refresh spinner and the activity's progress are stopped before the null
        // check, so a null list still clears both.
        pullToRefreshAdapterViewBase.onRefreshComplete();
        AppLog.debug(TAG, "yKeyword 我是服务界面 dataList=s==>" + (dataList == null ? 0 : dataList.size()) + ";isDown=" + isDown);
        ((GoodsCategoryLevelActivity) getActivity()).hideProgress(0);
        if (dataList != null) {
            // The total is read from the presenter after the request completes and is used
            // together with isDown by the inherited executeOnLoadDataSuccess. The activity's title
            // is also updated with the presenter's last title and recordId.
            total = presenter.getTotal();
            ((GoodsCategoryLevelActivity) this.getActivity()).setLastTitle(presenter.getLastTitle(), recordId);
            executeOnLoadDataSuccess(dataList, total, isDown);
        }
    }

    @Override
    public void loadDataCommon(Object o) {
    }

    @Override
    public void loadDataError(Throwable e, int fromWhere) {
        // Errors only stop the refresh indicator. Nothing is shown to the user and the activity's
        // progress is not hidden here.
        pullToRefreshAdapterViewBase.onRefreshComplete();
    }

    private void setEmptyState(int total) {
        // A total of zero or less shows the empty view.
        if (total > 0) {
            emptyRl.setVisibility(View.GONE);
        } else {
            emptyRl.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private String getJsonItemCategoryId() {
        StringBuffer stringBuffer = new StringBuffer();
        // Example: first "12", second "34" and an empty third id give
        // {"CategoryInfo":[{"FirstCategoryId":"12","SecondCategoryId":"34","ThirdCategoryId":"0"}]}.
        // A null first or second id is written as the text null.
        stringBuffer.append("{\"CategoryInfo\":[" +
                "{\"FirstCategoryId\":\"" + firstLevelId + "\",\"SecondCategoryId\":\"" + secondLevelId + "\",\"ThirdCategoryId\":\"" +
                (StringUtil.isEmpty(threeLevelId) ? "0" : threeLevelId) + "\"}]}");
        AppLog.debug(TAG, "GetNewSearchProductListByKeyword stringBuffer=" + stringBuffer.toString());
        return stringBuffer.toString();
    }

    @Override
    public View onGetView(int position, View convertView, ViewGroup parent) {
        return null;
    }

    @Override
    protected void onDataPrepare(boolean isDown) {
        // Stores the direction for loadThreeGoodsData, then sends a request with the current sort
        // and filters.
        this.isDown = isDown;
        setParameters(orderType, orderTypeIndex, true);
    }
}
