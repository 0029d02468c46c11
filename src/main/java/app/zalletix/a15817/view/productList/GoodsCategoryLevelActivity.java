/*
 * Shows a goods category listing. initOther reads the category choice from the launching Intent
 * and builds the tab titles with "全部" first and one fragment per title; the ViewPager adapter and
 * GoodsTabLayout turn these into pages. Choosing a tab or confirming brands in the right-hand
 * drawer does not touch the fragments directly: it records the first-, second- and third-level ids
 * and sends an ACTION_REFRESH_GOODS_THREE broadcast carrying a GoodsMessageEvent. The presenter
 * loads brands for the drawer and reports back through loadThreeGoodsData and the progress
 * callbacks. initOther must run before initViewPage, because the adapter counts mFragmentByTitle.
 */
package app.zalletix.a15817.view.productList;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.util.ArrayMap;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.a15817.R;
import app.zalletix.a15817.model.javabean.productList.GoodsAllBrandBean;
import app.zalletix.a15817.model.javabean.productList.GoodsClassBean;
import app.zalletix.a15817.presenter.productList.GoodsCategoryPresenter;
import app.zalletix.a15817.view.RealBaseActivity;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.u1city.androidframe.common.text.StringUtil;
import com.u1city.module.log.AppLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 二级分类
 * 商品二级分类页面Activity
 */
public class GoodsCategoryLevelActivity extends RealBaseActivity implements GoodsSecondDrawerLayoutView.AllBrandGoods, GoodsTabLayout.OnTabSelectListener, IGoodsSecondFragmentView<GoodsAllBrandBean> {

    private static final String TAG = "GoodsCategoryLevelActivity";

    @Bind(R.id.ibt_back)
    ImageButton backIb;
    @Bind(R.id.tv_title)
    TextView titleTv;
    @Bind(R.id.activity_goods_second_level_tab_tv)
    TextView tabTitleTv;
    @Bind(R.id.pb_loading)
    ProgressBar progressBar;
    @Bind(R.id.activity_goods_second_level_view_page)
    ViewPager goodsVp;
    @Bind(R.id.activity_goods_second_level_all_rl)
    View goodsAllRl;
    @Bind(R.id.activity_goods_second_level_tab_rl)
    View goodsTabRl;
    @Bind(R.id.activity_goods_second_level_tab)
    GoodsTabLayout goodsTab;
    @Bind(R.id.activity_goods_second_right_layout)
    RelativeLayout rootRl;
    @Bind(R.id.activity_goods_second_right_drawer_layout)
    DrawerLayout drawerLayout;

    /**
     * Drawer view placed in rootRl; it holds the brand list and the all-checked state that
     * rightEnter and createString read.
     */
    private GoodsSecondDrawerLayoutView drawerLayoutView;
    private GoodsCategoryPresenter presenter;
    /**
     * Tab titles in page order. After initOther, index 0 is always "全部", so page i>0 maps to entry
     * i-1 of the second- or third-level data.
     */
    private List<String> mTabTitleList = new ArrayList<>();
    /**
     * Index into secondLevelList of the second level the screen was opened for; it picks the title
     * and, when isShowThree is set, the third-level list used for the tabs.
     */
    private int secondPosition;
    private List<GoodsClassBean.SecondLevelList> secondLevelList;
    /**
     * True makes the tabs list the third levels of the chosen second level; false makes them list
     * every second level of the first level.
     */
    private boolean isShowThree;
    private String secondTitle;

    /**
     * Current filter ids, sent with every broadcast; an empty string means no filter at that
     * level, and absent intent extras can set them to null.
     */
    private String secondLevelId = "";
    private String firstLevelId = "";
    private String threeLevelId = "";
    /**
     * One fragment per distinct tab title, keyed by the title; its size is the adapter's page
     * count.
     */
    private Map<String, GoodsCategoryLevelFragment> mFragmentByTitle;
    private GoodsClassAllView allView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_goods_category_level, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();

        // Binding must come first, since the following init methods use titleTv, goodsTabRl,
        // rootRl, drawerLayout and goodsVp.
        ButterKnife.bind(this);
        initDrawerLayout();
        initOther();
        // Runs last because the page count comes from mFragmentByTitle, which initOther fills.
        initViewPage();
    }

    /**
     * Decides which levels to filter by, with later sources winning. The "SecondLevel" bean builds
     * the tabs, a "ThreeLevel" bean then replaces the ids and the title, and explicit id extras
     * replace both. Any of these later sources, a "ticketDetail" marker or isShowTwoTab set to
     * false hides the tab row and cuts the tabs down to "全部" alone.
     */
    private void initOther() {
        Intent intent = getIntent();
        GoodsClassBean.FirstLevelList firstLevelList = (GoodsClassBean.FirstLevelList) intent.getSerializableExtra("SecondLevel");
        GoodsClassBean.ThirdLevelList thirdLevelList = (GoodsClassBean.ThirdLevelList) intent.getSerializableExtra("ThreeLevel");
        // Defaults to true, so the tab row stays unless the caller passes false.
        boolean isShowTwoTab = intent.getBooleanExtra("isShowTwoTab", true);
        boolean isShowThreeLevelData = false;
        String firstLevelName = "";
        String secondLevelName = "";
        if (firstLevelList != null) {
            AppLog.d(TAG, "GetNewSearchProductListByKeyword Activity firstLevelList if=");

            // The bean's position is used directly as an index into secondLevelList, so it must
            // lie within that list.
            secondPosition = firstLevelList.getPosition();
            firstLevelId = firstLevelList.getFirstLevelId();
            secondLevelList = firstLevelList.getSecondLevelList();
            isShowThree = firstLevelList.isShowThree();
            GoodsClassBean.SecondLevelList selectedSecondLevel = secondLevelList.get(secondPosition);
            List<GoodsClassBean.ThirdLevelList> thirdLevelLists = selectedSecondLevel.getThirdLevelList();

            if (selectedSecondLevel != null) {
                StringUtil.setText(titleTv, selectedSecondLevel.getSecondLevelName());
            }

            if (mTabTitleList.size()>0) {
                mTabTitleList.clear();
            }

            // Example: with isShowThree set and third levels A and B, the titles become A, B here
            // and "全部", A, B after the insert below, so tab 2 selects B.
            if (isShowThree) {
                AppLog.d(TAG, "GetNewSearchProductListByKeyword Activity 二级分类Tab显示三级分类=");
                secondLevelId = selectedSecondLevel.getSecondLevelId();
                for (int j = 0; j < thirdLevelLists.size(); j++) {
                    mTabTitleList.add(thirdLevelLists.get(j).getThirdLevelName());
                }
            } else {
                AppLog.d(TAG, "GetNewSearchProductListByKeyword Activity 带二级分类=");

                // Tabs list every sibling second level, while secondLevelId starts as the one that
                // was opened.
                secondLevelId = selectedSecondLevel.getSecondLevelId();
                for (int i = 0; i < secondLevelList.size(); i++) {
                    mTabTitleList.add(secondLevelList.get(i).getSecondLevelName());
                }
            }
        }

        if (thirdLevelList != null) {
            AppLog.d(TAG, "GetNewSearchProductListByKeyword Activity 只有三级分类=");
            // A single third level has no sibling tabs, so the whole tab row is hidden.
            goodsTabRl.setVisibility(View.GONE);

            firstLevelId = thirdLevelList.getFirstLevelIds();
            secondLevelId = thirdLevelList.getSecondLevelIds();
            threeLevelId = thirdLevelList.getThirdLevelId();

            StringUtil.setText(titleTv, thirdLevelList.getThirdLevelName());
            isShowThreeLevelData = true;
        }

        // Inserted at the front so that it is tab 0; setTabSelect relies on this offset of one.
        mTabTitleList.add(0,  "全部");
        //其他页面 不要二级分类
        if (!StringUtil.isEmpty(intent.getStringExtra("firstLevelId")) || !StringUtil.isEmpty(intent.getStringExtra("secondLevelId"))) {
            AppLog.d(TAG, "GetNewSearchProductListByKeyword Activity 其他页面 不要二级分类=");
            goodsTabRl.setVisibility(View.GONE);

            // getStringExtra returns null for an absent extra, and that null is stored and later
            // broadcast as the id.
            firstLevelId = intent.getStringExtra("firstLevelId");
            secondLevelId = intent.getStringExtra("secondLevelId");
            threeLevelId = intent.getStringExtra("threeLevelId");

            firstLevelName = intent.getStringExtra("firstLevelName");
            secondLevelName = intent.getStringExtra("secondLevelName");

            // The second-level name takes precedence over the first-level name for the title.
            if (!StringUtil.isEmpty(secondLevelName)) {
                StringUtil.setText(titleTv, secondLevelName);
            } else {
                StringUtil.setText(titleTv, firstLevelName);
            }
            isShowThreeLevelData = true;
        }

        AppLog.d(TAG, "GetNewSearchProductListByKeyword Activity firstLevelId=" + firstLevelId + ";secondLevelId=" + secondLevelId + ";threeLevelId=" + threeLevelId + ";jsonBrandId=" + "");
        secondTitle = intent.getStringExtra("secondTitle");

        // Only the exact value "ticketDetail" under that key matches; calling equals on the
        // literal also handles a missing extra.
        if ("ticketDetail".equals(intent.getStringExtra("ticketDetail"))) {
            goodsTabRl.setVisibility(View.GONE);
            isShowThreeLevelData = true;
        }

        if (!isShowTwoTab) {
            goodsTabRl.setVisibility(View.GONE);
            isShowThreeLevelData = true;
        }
        // In every single-listing case, titles added from the SecondLevel bean are dropped so that
        // only "全部" remains; the size check skips the reset when nothing else was added.
        if (isShowThreeLevelData && mTabTitleList.size() > 1) {
            AppLog.d(TAG, "allClick mTabSize-1->" + mTabTitleList.size());
            mTabTitleList.clear();
            mTabTitleList.add("全部");
        }

        // Runs after the branches above, so it can overwrite the title they set.
        setTitle(firstLevelName, secondLevelName);
        int mFragmentCount = mTabTitleList.size();
        // android.util.ArrayMap exists only from API 19, so older devices fall back to HashMap.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            this.mFragmentByTitle = new ArrayMap<>(mFragmentCount);
        } else {
            this.mFragmentByTitle = new HashMap<>(mFragmentCount);
        }

        // Titles are the keys, so two equal titles keep one fragment, and the page count drops to
        // the number of distinct titles while getPageTitle still indexes mTabTitleList.
        for (String key : mTabTitleList) {
            GoodsCategoryLevelFragment value = new GoodsCategoryLevelFragment();
            this.mFragmentByTitle.put(key, value);
        }
        AppLog.d(TAG, "allClick mTabSize-2->" + mTabTitleList.size());

        // The popup listing all titles is created once and then refreshed with the current titles.
        if (allView == null) {
            allView = new GoodsClassAllView(this);
        }

        allView.setItems(mTabTitleList);
    }

    /**
     * Creates the brand drawer and the presenter once, then starts the brand load; the results
     * come back through loadThreeGoodsData and the progress callbacks.
     */
    private void initDrawerLayout() {
        if (drawerLayoutView == null) {
            drawerLayoutView = new GoodsSecondDrawerLayoutView(this, rootRl, this);
        }

        //右侧侧拉禁止滑动
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        if (presenter == null) {
            presenter = new GoodsCategoryPresenter<>(this);
        }

        presenter.loadAllBrands();
    }

    /**
     * 设置title
     *
     * @param firstLevelName  一级分类
     * @param secondLevelName 二级分类
     */
    private void setTitle(String firstLevelName, String secondLevelName) {
        // The first-level name is used only when no second-level id is set. Otherwise the
        // second-level name is used, and failing both, a non-empty secondTitle shows the fixed
        // "商品列表" text rather than secondTitle itself. If no branch matches, the title set earlier
        // stays.
        if (!StringUtil.isEmpty(firstLevelName) && StringUtil.isEmpty(secondLevelId)) {
            StringUtil.setText(titleTv, firstLevelName);
        } else if (!StringUtil.isEmpty(secondLevelName)) {
            StringUtil.setText(titleTv, secondLevelName);
        } else if (!StringUtil.isEmpty(secondTitle)) {
            StringUtil.setText(titleTv, "商品列表");
        }
    }

    /**
     * Sets the first-level name only when there is neither a second-level name nor a secondTitle,
     * so it never replaces a more specific title.
     */
    public void setLastTitle(String firstLevelName, String secondLevelName) {
        if (StringUtil.isEmpty(secondLevelName) && StringUtil.isEmpty(secondTitle) && !StringUtil.isEmpty(firstLevelName)) {
            StringUtil.setText(titleTv, firstLevelName);
        }
    }

    private void initViewPage() {
        GoodsViewPageAdapter adapter = new GoodsViewPageAdapter(getSupportFragmentManager());
        // The adapter is attached before goodsTab.setViewPager so that the tab layout can read the
        // page count and titles from it.
        goodsVp.setAdapter(adapter);
        goodsTab.setViewPager(goodsVp);

        //设置Tab选中监听
        goodsTab.setOnTabSelectListener(this);
    }

    /**
     * Fragment 的适配器
     */
    private class GoodsViewPageAdapter extends FragmentPagerAdapter {

        public GoodsViewPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {

            // The count comes from the map and the titles from the list; the two agree while all
            // titles are distinct.
            return mFragmentByTitle.size();
        }

        @Override
        public CharSequence getPageTitle(int i) {

            return mTabTitleList.get(i);
        }

        @Override
        public Fragment getItem(int position) {
            // Pages come from GoodsCategoryLevelFragment.getInstance, not from mFragmentByTitle.
            // FragmentPagerAdapter calls this only for positions whose fragment is not already
            // held by the FragmentManager.
            return GoodsCategoryLevelFragment.getInstance();
        }
    }

    /**
     * Toggles the drawer together with its lock. When open it is unlocked so it can be swiped
     * shut; when closed it is locked so an edge swipe cannot open it.
     */
    public void showDrawerLayout() {
        if (drawerLayout.isDrawerOpen(rootRl)) {
            drawerLayout.closeDrawer(rootRl);
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        } else {
            drawerLayout.openDrawer(rootRl);
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        }
    }

    @Override
    public void onTabSelect(int position) {
        setTabSelect(position);
        AppLog.d(TAG, "onTabSelect&position--->" + position);
    }

    @Override
    public void onTabReselect(int position) {
    }

    /**
     * Maps a tab position to ids using the "全部" offset of one. Example: with isShowThree false,
     * position 3 selects secondLevelList.get(2) with no third level; with isShowThree true,
     * position 3 keeps the opened second level and picks its third level at index 2. Position 0
     * clears the second-level id only when the tabs list second levels. Without secondLevelList
     * the ids set by initOther stay, but the third level becomes empty.
     */
    private void setTabSelect(int position) {
        String threeLevelId = "";
        if (secondLevelList != null) {
            if (position == 0) {
                if (isShowThree) {
                    secondLevelId = secondLevelList.get(secondPosition).getSecondLevelId();
                } else {
                    secondLevelId = "";
                }
            } else {
                if (isShowThree) {
                    secondLevelId = secondLevelList.get(secondPosition).getSecondLevelId();
                    List<GoodsClassBean.ThirdLevelList> thirdLevelLists = secondLevelList.get(secondPosition).getThirdLevelList();
                    threeLevelId = thirdLevelLists.get(position - 1).getThirdLevelId();
                } else {
                    secondLevelId = secondLevelList.get(position - 1).getSecondLevelId();
                }
            }
        }

        // Stored so that a later drawer confirmation in rightEnter broadcasts with this tab's
        // third level.
        this.threeLevelId = threeLevelId;
        // A tab change always sends an empty brand string, which drops any brand filter.
        sendBroadcastFragment(threeLevelId, "");
    }

    /**
     * Packs the current first- and second-level ids, the given third level and the brand filter
     * into a GoodsMessageEvent and broadcasts it under ACTION_REFRESH_GOODS_THREE. Receivers of
     * that action, not this activity, reload the goods.
     */
    private void sendBroadcastFragment(String threeLevelId, String jsonBrandId) {
        GoodsMessageEvent goodsMessageEvent = new GoodsMessageEvent();
        goodsMessageEvent.setFirstLevelId(firstLevelId);
        goodsMessageEvent.setSecondLevelId(secondLevelId);
        goodsMessageEvent.setThreeLevelId(threeLevelId);
        goodsMessageEvent.setJsonBrandId(jsonBrandId);

        Intent intent = new Intent();
        // Putting the event in as an extra requires GoodsMessageEvent to be Serializable or
        // Parcelable.
        intent.putExtra("messageEvent", goodsMessageEvent);
        intent.setAction("ACTION_REFRESH_GOODS_THREE");
        sendBroadcast(intent);
        AppLog.d(TAG, "onTabSelect&position-发送广播jsonBrandId-->" + jsonBrandId);
    }

    /**
     * 品牌右侧菜单显示接口
     */
    @Override
    public void rightEnter() {
        // Applies the drawer's brand choice. If all brands are checked, the empty string means no
        // brand filter; otherwise createString builds the JSON. The drawer is then toggled, and
        // the broadcast keeps the current tab's third level.
        String jsonBrandList = null;

        if (drawerLayoutView.isAllChecked()) {
            jsonBrandList = "";
        } else {
            jsonBrandList = createString();
        }
        showDrawerLayout();

        sendBroadcastFragment(threeLevelId, jsonBrandList);
        AppLog.d(TAG, "onTabSelect&position-1-->");
    }

    /**
     * Builds {"BrandInfo": [...]} from the checked brands in the drawer adapter. For checked ids
     * 12 and 34, the buffer holds {"BrandId":"12"},{"BrandId":"34"}, and its last comma becomes
     * "]}", giving {"BrandInfo": [{"BrandId":"12"},{"BrandId":"34"}]}. With no checked brand or no
     * adapter, the result is empty, which means the same as no filter.
     */
    private String createString() {
        String jbString = "";

        if (!drawerLayoutView.isAllChecked()) {
            StringBuffer secondaryBuffer = new StringBuffer();
            GoodsSecondDrawerLayoutView.SpinnerAdapter brandCheckAdapter = drawerLayoutView.getAdapter();
            if (brandCheckAdapter != null) {
                int count = brandCheckAdapter.getCount();
                for (int i = 0; i < count; i++) {
                    GoodsAllBrandBean mCheckerBean = (GoodsAllBrandBean) brandCheckAdapter.getItem(i);

                    if (drawerLayoutView.isAllChecked()) {
                        mCheckerBean.setChecked(true);
                    }
                    if (mCheckerBean.isChecked()) {
                        secondaryBuffer.append("{\"BrandId\":" + "\"" + mCheckerBean.getBrandId() + "\"},");
                    }

                    if (drawerLayoutView.isAllChecked()) {
                        mCheckerBean.setChecked(false);
                    }
                }

            }

            // Replacing only the final comma both removes the trailing separator and closes the
            // array and the object.
            int trimIndex = secondaryBuffer.lastIndexOf(",");
            if (-1 != trimIndex) {
                secondaryBuffer.replace(trimIndex, trimIndex + 1, "]}");
                jbString = "{\"BrandInfo\": [" + secondaryBuffer.toString();
            }else {
                jbString = "";
            }

            AppLog.d(TAG, "secondaryBuffer={\"BrandInfo\": [" + secondaryBuffer.toString());
        }
        return jbString;
    }

    @Override
    public void loadThreeGoodsData(List<GoodsAllBrandBean> items) {
        // A null list leaves the drawer showing its previous brands.
        AppLog.d(TAG, "dataList-->" + items);
        if (items != null) {
            drawerLayoutView.setBrandList(items);
        }
    }

    @Override
    public void toast(String msg, int requestCode) {

    }

    @Override
    public void showProgress(int requestCode) {
        // requestCode is ignored, so one spinner serves every request.
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress(int requestCode) {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void loadDataError(Throwable e, int requestCode) {

    }

    @Override
    public void loadDataCommon(Object items) {

    }

    /**
     * Closes the all-titles popup, moves the pager to page i and applies the same id update and
     * broadcast as a tab tap.
     */
    public void setSelect(int i) {
        allView.dismissPopup();
        goodsVp.setCurrentItem(i);
        setTabSelect(i);
    }

    /**
     * Swaps the tab strip for the plain title text: true shows the text and hides the tabs, false
     * does the reverse.
     */
    public void setTitleVisibility(boolean visibility) {
        if (visibility) {
            tabTitleTv.setVisibility(View.VISIBLE);
            goodsTab.setVisibility(View.GONE);
        } else {
            tabTitleTv.setVisibility(View.GONE);
            goodsTab.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields after the base class has finished its own teardown.
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.ibt_back, R.id.activity_goods_second_level_all_rl})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.ibt_back:
                AppLog.d(TAG, "allClick-fin->" + mTabTitleList.size());
                finishAnimation();
                break;
            case R.id.activity_goods_second_level_all_rl:
                AppLog.d(TAG, "allClick-->" + mTabTitleList.size());
                // The popup opens on every tap; the header then flips between the tab strip and
                // the title text based on the strip's current visibility.
                allView.showPopup(view);
                if (goodsTab.getVisibility() == View.GONE) {
                    AppLog.d(TAG, "allClick-1->" + goodsTab.getVisibility());
                    setTitleVisibility(false);
                } else {
                    AppLog.d(TAG, "allClick-2->" + goodsTab.getVisibility());
                    setTitleVisibility(true);
                }
                break;
            default:
                break;
        }
    }

}
