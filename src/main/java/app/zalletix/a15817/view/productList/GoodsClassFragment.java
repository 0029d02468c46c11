/*
 * Shows the product category screen: a left list of first-level categories, a right panel with the
 * chosen category's subcategories and banner, and a tab strip that switches that panel to a paged
 * brand list. onCreateView binds the views, registers on EventBus, attaches a GoodsClassPresenter
 * and asks for the category tree, and the presenter answers through loadCategoryData,
 * loadBrandData and loadDataError. The left list, the tab switch, the event handler and the
 * empty-state button all read goodsBean at leftPosition, so they need the tree to have arrived
 * first. Brand paging shares indexPage, isDown and total between the pull gestures and the load
 * callbacks. Clicks inside the panel arrive as GoodsMessageEvent and open category, brand or
 * brand-list screens.
 */
package app.zalletix.a15817.view.productList;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.zalletix.a15817.R;
import app.zalletix.a15817.api.ApiClient;
import app.zalletix.a15817.center.ButtonThemeManager;
import app.zalletix.a15817.core.session.CustomerSession;
import app.zalletix.a15817.model.javabean.productList.GoodsClassBean;
import app.zalletix.a15817.model.javabean.productList.GoodsClassBrandBean;
import app.zalletix.a15817.presenter.productList.GoodsClassPresenter;
import app.zalletix.a15817.utils.DisplayModeUtils;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mobstat.StatService;
import com.u1city.androidframe.common.number.NumberUtil;
import com.u1city.androidframe.common.text.StringUtil;
import com.u1city.businessframe.framework.model.javabean.BaseModel;
import com.u1city.module.log.AppLog;
import com.u1city.module.base.BaseFragment;
import com.u1city.module.pulltorefresh.PullToRefreshBase;
import com.u1city.module.pulltorefresh.PullToRefreshRecyclerView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 商品分类Fragment
 */

public class GoodsClassFragment extends BaseFragment implements
        GoodsCategoryIndicator.TopIndicatorListener,
        GoodsLeftIndicator.LeftItemListener,
        IGoodsView<GoodsClassBean, GoodsClassBrandBean> {
    private static final String TAG = "GoodsClassFragment";

    /**
     * classShowView and brandView are both built on the same RecyclerView, and the tab switch
     * calls setupAdapter on one of them to pick what the list shows.
     */
    private GoodsClassShowView classShowView;
    private GoodsCategoryIndicator topIndicator;
    private GoodsLeftIndicator leftIndicator;
    private GoodsBrandView brandView;

    @Bind(R.id.pull_to_refresh_recycler_view)
    PullToRefreshRecyclerView mPullToGoodsShowRcy;//主要显示区域
    @Bind(R.id.fragment_goods_operate_ll)
    View operateLl;//title的全局
    @Bind(R.id.fragment_goods_new_type_indicator_ll)
    View indicatorLl;
    @Bind(R.id.fragment_goods_new_type_rl)
    View categoryIndicatorRl;
    @Bind(R.id.fragment_goods_new_type_Tv)
    TextView typeTv;//分类button
    @Bind(R.id.fragment_goods_new_type_indicator_v)
    View typeIndicator;
    @Bind(R.id.fragment_goods_new_brand_rl)
    View brandIndicatorRl;
    @Bind(R.id.fragment_goods_new_brand_Tv)
    TextView brandTv;
    @Bind(R.id.fragment_goods_new_brand_indicator_v)
    View brandIndicator;
    @Bind(R.id.fragment_goods_new_rl)
    View firstRl;//左侧区域
    @Bind(R.id.fragment_goods_new_lv)
    ListView leftLv;//左侧区域
    @Bind(R.id.pb_loading)
    ProgressBar pB;
    @Bind(R.id.title_search_btn)//旧的搜索按钮，已隐藏
            Button searchBtn;
    @Bind(R.id.title_search_rl)//新的搜索栏
            View searchRl;

    @Bind(R.id.goods_category_empty_rl)
    View emptyRl;
    @Bind(R.id.goods_category_empty_bt)
    Button emptyBtn;


    /**
     * A 1-based page number for the brand list. Pull-down and the tab switch reset it to 1, a
     * pull-up raises it, and a failed pull-up lowers it again.
     */
    private int indexPage = 1;
    /**
     * Set from every brand reply and compared by pull-up to decide whether another page exists.
     */
    private int total;//品牌列表条目个数
    /**
     * Set true only when a pull-up asks for a further page. Pull-down, the tab switch and a
     * pull-up past the end set it back to false. It is passed to brandView.setBrands and lets
     * loadDataError know the failed page came from a pull-up.
     */
    private boolean isDown;
    /**
     * An index into goodsBean.getLeftBeen() for the selected first-level category. It starts at 0
     * and changes only in onLeftItemClick.
     */
    private int leftPosition;

    /**
     * Brands per page. With total 20, a pull-up at indexPage 3 checks 3*6=18<20 and asks for page
     * 4. At indexPage 4 the check is 24<20, which fails, so it only stops the refresh.
     */
    private static final int pageSize = 6;
    private GoodsClassPresenter presenter;
    /**
     * The category tree. It stays null until the first reply whose first-level list is non-empty.
     */
    private GoodsClassBean goodsBean;
    /**
     * The banner passed to classShowView. It is rebuilt on every selection and left with no fields
     * set when the category has no banner URL.
     */
    private BaseModel model;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A null parent means the root's layout params are not taken from container.
        View view = inflater.inflate(R.layout.fragment_goods_class, null);
        ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        // The presenter survives view recreation, but attachView runs each time so replies reach
        // this fragment.
        if (presenter == null)
            presenter = new GoodsClassPresenter<>();
        presenter.attachView(this);
        // Initial load of the category tree. Until it returns, goodsBean is null, and the category
        // tab shows an empty list.
        presenter.getItemCategoryList(0, 1);

        // These helpers are created after the request is sent. loadCategoryData and
        // onLeftItemClick use leftIndicator and classShowView, so the helpers have to exist before
        // the reply is handled.
        this.initTopIndicator();
        this.initLeftIndicator();
        this.initTitle();
        this.initShowGoodsView();
        return view;
    }

    private void initShowGoodsView() {
        RecyclerView rcView = mPullToGoodsShowRcy.getRefreshableView();
        mPullToGoodsShowRcy.setFooterLayout(new GoodsFooterLayout(getActivity()));
        // OnRefreshListener2 gives separate callbacks for pull-down, which reloads from page 1,
        // and pull-up, which loads the next page.
        mPullToGoodsShowRcy.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                AppLog.debug(TAG, "GetBrandItemList onPullUpToRefresh 下拉刷新");
                indexPage = 1;
                // Pull-down always passes isDown false to the reply handling, whatever the last
                // pull-up set.
                isDown = false;
                presenter.getBrandItemList(indexPage, pageSize, 0);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // This asks for another page only while the pages loaded so far cover fewer than
                // total brands.
                if (indexPage * pageSize < total) {
                    indexPage++;
                    isDown = true;
                    presenter.getBrandItemList(indexPage, pageSize, 0);
                } else {
                    isDown = false;
                    // When no page is requested there is no reply to stop the refresh, so it is
                    // stopped here.
                    mPullToGoodsShowRcy.onRefreshComplete();
                }
                AppLog.debug(TAG, "GetBrandItemList onPullUpToRefresh 上拉加载indexPage=" + indexPage + ";total=" + total);
            }
        });

        // The null checks reuse the helpers across view recreation. Calling setupAdapter makes the
        // category panel the list's first content.
        if (classShowView == null) {
            classShowView = new GoodsClassShowView(getActivity(), rcView);
        }
        classShowView.setupAdapter();
        if (brandView == null) {
            brandView = new GoodsBrandView(getActivity(), rcView);
        }
    }

    private void initTitle() {
        this.searchBtn.setVisibility(View.GONE);
        this.searchRl.setVisibility(View.VISIBLE);
        // Gives the search bar a fixed background color with the value 100 passed to the theme
        // manager.
        ButtonThemeManager.getInstance().applyBackground(this.searchRl, Color.parseColor("#ececec"), 100);
    }

    private void initTopIndicator() {
        // Both the operate area and the tab strip are shown only when DisplayModeUtils allows the
        // top indicator.
        if (DisplayModeUtils.isTopIndicatorEnabled()) {
            this.operateLl.setVisibility(View.VISIBLE);
            this.indicatorLl.setVisibility(View.VISIBLE);
        } else {
            this.indicatorLl.setVisibility(View.GONE);
            this.operateLl.setVisibility(View.GONE);
        }
        if (topIndicator == null) {
            topIndicator = new GoodsCategoryIndicator(getActivity(),
                    this.typeTv, this.typeIndicator, this.brandTv,
                    this.brandIndicator, this.categoryIndicatorRl, this.brandIndicatorRl);
        }
        // The listener is set again each time, so tab clicks go to the current fragment instance.
        topIndicator.setTopIndicatorListener(this);
    }

    private void initLeftIndicator() {
        if (leftIndicator == null) {
            leftIndicator = new GoodsLeftIndicator(getActivity(), this.leftLv);
        }
        leftIndicator.setLeftItemListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(getActivity(), "商品分类");
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(getActivity(), "商品分类");
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    /**
     * 顶部切换 分类/品牌
     */
    @Override
    public void typeTopListener(String tag) {
        // Only the tag "分类" selects the category panel, and any other tag is treated as the brand
        // tab.
        if ("分类".equals(tag)) {//分类列表
            mPullToGoodsShowRcy.getRefreshableView().setVisibility(View.VISIBLE);
            firstRl.setVisibility(View.VISIBLE);
            // This restores the empty button and text that setEmptyView hides or replaces while
            // the brand tab is open.
            emptyBtn.setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.goods_category_empty_tv)).setText(R.string.goods_category_empty);
            // Pulling is turned off for categories, and the brand branch turns it back on for both
            // directions.
            mPullToGoodsShowRcy.setMode(PullToRefreshBase.Mode.DISABLED);
            classShowView.setupAdapter();
            if (goodsBean == null) {//分类还未返回
                // The empty view is hidden so nothing shows yet. loadCategoryData fills the panel
                // once the tree arrives.
                emptyRl.setVisibility(View.GONE);
                return;
            }
            AppLog.debug(TAG, "setData00000=" + leftPosition + ";secondList=" + goodsBean.getLeftBeen().get(leftPosition).getSecondLevelList());
            String bannerUrl = goodsBean.getLeftBeen().get(leftPosition).getBannerUrl();
            // The banner is built the same way as in onLeftItemClick, from the category at
            // leftPosition.
            model = new BaseModel();
            if (!StringUtil.isEmpty(bannerUrl)) {
                model.setLinkId(goodsBean.getLeftBeen().get(leftPosition).getLinkId());
                model.setPicUrl(bannerUrl);
                model.setType(goodsBean.getLeftBeen().get(leftPosition).getAdvertisementType());
            }
            classShowView.setData(
                    goodsBean.getLeftBeen().get(leftPosition).getSecondLevelList(),
                    goodsBean.getLeftBeen().get(leftPosition).getIsThirdLevel(),
                    model);
            // A category with no second-level entries shows the empty view in place of the list.
            if (goodsBean.getLeftBeen().get(leftPosition).getSecondLevelList().size() > 0) {//有二级分类
                emptyRl.setVisibility(View.GONE);
                mPullToGoodsShowRcy.getRefreshableView().setVisibility(View.VISIBLE);
            } else {//无二级分类，显示空视图
                emptyRl.setVisibility(View.VISIBLE);
                mPullToGoodsShowRcy.getRefreshableView().setVisibility(View.GONE);
            }
        } else {//品牌列表
            emptyRl.setVisibility(View.GONE);
            mPullToGoodsShowRcy.getRefreshableView().setVisibility(View.VISIBLE);
            firstRl.setVisibility(View.GONE);
            mPullToGoodsShowRcy.setMode(PullToRefreshBase.Mode.BOTH);
            brandView.setupAdapter();
            // Each switch to the brand tab starts over from page 1 rather than keeping earlier
            // pages.
            isDown = false;
            indexPage = 1;
            presenter.getBrandItemList(indexPage, pageSize, 0);
        }
    }

    @Override
    public void onLeftItemClick(int position) {
        AppLog.debug(TAG, "setData0=" + position);
        AppLog.debug(TAG, "setData0--id--=" + goodsBean.getLeftBeen().get(position).getFirstLevelId());
        leftPosition = position;
        List<GoodsClassBean.SecondLevelList> secondLevelList = goodsBean.getLeftBeen().get(leftPosition).getSecondLevelList();
        String bannerUrl = goodsBean.getLeftBeen().get(leftPosition).getBannerUrl();
        model = new BaseModel();
        if (!StringUtil.isEmpty(bannerUrl)) {
            model.setLinkId(goodsBean.getLeftBeen().get(leftPosition).getLinkId());
            model.setPicUrl(bannerUrl);
            model.setType(goodsBean.getLeftBeen().get(leftPosition).getAdvertisementType());
        }
        classShowView.setData(secondLevelList, goodsBean.getLeftBeen().get(position).getIsThirdLevel(),
                model);
        if (secondLevelList.size() > 0) {//有二级分类
            emptyRl.setVisibility(View.GONE);
            mPullToGoodsShowRcy.getRefreshableView().setVisibility(View.VISIBLE);
        } else {//无二级分类，显示空视图
            emptyRl.setVisibility(View.VISIBLE);
            mPullToGoodsShowRcy.getRefreshableView().setVisibility(View.GONE);
        }
    }

    @Override
    public void toast(String msg, int type) {

    }

    @Override
    public void showProgress(int type) {
        // The type argument is ignored, and every request shares the one progress bar.
        pB.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress(int type) {
        pB.setVisibility(View.GONE);
    }

    @Override
    public void loadDataCommon(Object bean) {

    }

    @Override
    public void loadCategoryData(GoodsClassBean bean, int type) {
        // The data is applied only when the tree holds a first-level category, and index 0 is
        // selected.
        hideProgress(0);
        AppLog.debug(TAG, "----------------getItemCategoryList-------1------>" + bean);
        // A null reply or an empty first-level list leaves goodsBean and the panel as they were.
        if (bean != null && bean.getLeftBeen().size() > 0) {
            goodsBean = bean;
            leftIndicator.setClassList(bean.getLeftBeen());
            this.onLeftItemClick(0);
        }
    }

    @Override
    public void loadBrandData(GoodsClassBrandBean bean, int type) {
        AppLog.debug(TAG, "loadBrandData onPullUpToRefresh 上拉加载indexPage=" + indexPage + ";total=" + total);
        if (bean != null) {
            // total is updated before setBrands, so the next pull-up checks against the newest
            // count.
            total = bean.getTotal();
            List<GoodsClassBrandBean.GoodsBrandBean> brandClassList = bean.getBrandClassList();
            if (brandClassList != null) {
                brandView.setBrands(brandClassList, isDown, total);
                // An empty or missing brand list switches to the "暂无品牌" empty view.
                if (brandClassList.size() == 0) {
                    setEmptyView();
                }
            } else {
                setEmptyView();
            }
        }
        // This runs whatever the reply held, so the progress bar and the refresh indicator always
        // stop.
        hideProgress(0);
        mPullToGoodsShowRcy.onRefreshComplete();
    }

    @Override
    public void loadDataError(Throwable error, int type) {
        // A failed pull-up page is asked for again by the next pull-up.
        if (type == GoodsClassPresenter.TYPE_BRAND && isDown) {
            // For example, if page 3 fails, indexPage drops back to 2, so the next pull-up's check
            // and request use page 3 again.
            indexPage--;
        }
        mPullToGoodsShowRcy.onRefreshComplete();
    }

    /**
     * Hides the empty-state button and replaces the text. typeTopListener restores both when the
     * category tab is chosen.
     */
    private void setEmptyView() {
        mPullToGoodsShowRcy.getRefreshableView().setVisibility(View.GONE);
        emptyRl.setVisibility(View.VISIBLE);
        findViewById(R.id.goods_category_empty_bt).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.goods_category_empty_tv)).setText("暂无品牌");
    }

    /**
     * With a null brandBean nothing is opened.
     */
    private void brandItemClick(GoodsClassBrandBean.GoodsBrandBean.BrandList brandBean) {
        if (brandBean != null) {
            String otherTag = brandBean.getOtherTag();
            // Position 15 together with showMore "1" opens the full brand list for that area, and
            // any other item opens a single brand's page.
            if ((15 == brandBean.getPosition() && "1".equals(brandBean.getShowMore()))) {//查看更多
                String classId = brandBean.getFirstClassId();
                if (!StringUtil.isEmpty(otherTag) && "其他".equals(otherTag)) {//“其他”分类
                    // The "其他" area is sent with class id "0" in place of its first-class id.
                    classId = "0";
                }
                Intent intent = new Intent(getActivity(), GoodsBrandAllActivity.class);
                //传是哪个品牌区域
                intent.putExtra("BrandClassId", classId);
                intent.putExtra("BrandName", otherTag);
                startActivity(intent, false);
            } else {
                Intent intent = new Intent(getActivity(), BrandPrefectureRcyActivity.class);
                intent.putExtra("isBrand", "brand");
                // The brand id and store id are strings converted with NumberUtil.toInt, and the
                // store id is taken from the session's guide bean.
                intent.putExtra("CURRENT_BRAND_ID", NumberUtil.toInt(brandBean.getBrandId()));
                intent.putExtra("CURRENT_BRAND_STOREID",
                        NumberUtil.toInt(CustomerSession.getGuideBean().getStoreId()));
                startActivity(intent, false);
            }
        }
    }

    /**
     * EventBus delivers on the main thread. Registration happens in onCreateView and removal in
     * onDestroyView. State 0 opens the list of all brands, state 1 opens one brand, and state 2 opens
     * a second- or third-level category.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventMainThread(GoodsMessageEvent messageEvent) {
        AppLog.debug(TAG, "二级分类按钮 messageEvent-->" + messageEvent.getState());
        if (messageEvent != null) {
            if (messageEvent.getState() == GoodsMessageEvent.BRAND_ALL) {
                Intent intent = new Intent(getActivity(), GoodsBrandAllActivity.class);
                startActivity(intent, false);
            } else if (GoodsMessageEvent.BRAND_ITEM == messageEvent.getState()) {
                brandItemClick(messageEvent.getBrandList());
            } else if (GoodsMessageEvent.CLASS_TWO_LEVEL_ITEM == messageEvent.getState()) {//二级分类按钮/三级分类按钮
                AppLog.debug(TAG, "二级分类按钮 messageEvent-11->" + messageEvent.getState());
                Intent intent = new Intent(getActivity(), GoodsCategoryLevelActivity.class);
                // The event carries only the clicked lower-level item, so the first-level category
                // comes from leftPosition.
                GoodsClassBean.FirstLevelList levelList = goodsBean.getLeftBeen().get(leftPosition);
                if (messageEvent.isThreeLevel()) {//三级分类
                    GoodsClassBean.ThirdLevelList thirdLevelList = messageEvent.getThreeLevelList();
                    // The third-level item is tagged with its first-level id before it is put in
                    // the intent.
                    thirdLevelList.setFirstLevelIds(levelList.getFirstLevelId());
                    intent.putExtra("ThreeLevel", thirdLevelList);
                } else {
                    // These setters change the entry held inside goodsBean itself, and then the
                    // whole first-level entry is sent.
                    levelList.setPosition(messageEvent.getPosition());
                    levelList.setShowThree(messageEvent.isShowThree());
                    intent.putExtra("SecondLevel", levelList);
                }
                intent.putExtra("isShowTwoTab", messageEvent.isShowTwoTab());
                startActivity(intent, false);
            }
        }
    }

    @OnClick({R.id.title_search_rl, R.id.goods_category_empty_bt})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_search_rl:
                //搜索数据
                MobclickAgent.onEvent(getActivity(), "goodsSearchEvent");
                Intent searchIntent = new Intent(getActivity(), ProSearchActivity.class);
                startActivity(searchIntent, false);
                break;
            case R.id.goods_category_empty_bt:
                // The button opens the category screen for the whole selected first-level
                // category, with the second- and third-level ids set to "0".
                GoodsClassBean.FirstLevelList levelList = goodsBean.getLeftBeen().get(leftPosition);
                if (levelList != null) {
                    Intent intent = new Intent(getActivity(), GoodsCategoryLevelActivity.class);
                    intent.putExtra("firstLevelId", levelList.getFirstLevelId());
                    intent.putExtra("secondLevelId", "0");
                    intent.putExtra("threeLevelId", "0");
                    intent.putExtra("firstLevelName", levelList.getFirstLevelName());
                    startActivity(intent, false);
                }
                break;
        }
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The bindings are released here, and released again in onDestroy. Answers still on
        // their way are dropped, as they need the views.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
        // Requests are cancelled by presenter, so replies to any request made through it are
        // dropped.
        ApiClient.getInstance().cancelRequests(presenter);
    }
}
