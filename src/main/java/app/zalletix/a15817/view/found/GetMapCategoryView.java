/*
 * Drives the category tabs under the map: four radio buttons and a ViewPager of four MapsFragment
 * pages, with an indicator image that slides to the selected tab. Choosing a page, by swipe or by
 * tab click, sets the category from tabTitles and asks MapPoiLoader for POIs at the last
 * coordinates. updateLocation changes the coordinates and reloads with the current category.
 * showMapInfos hands a result list to the fragment of the current page, so currentIndex decides
 * which page receives data.
 */
package app.zalletix.a15817.view.found;

import android.graphics.Color;
import android.graphics.Matrix;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RadioButton;

import app.zalletix.a15817.R;
import app.zalletix.a15817.model.javabean.found.MapInfoBean;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.u1city.module.log.AppLog;

import java.util.ArrayList;
import java.util.List;

public class GetMapCategoryView {
  
  private static final String LOG_TAG = "GetMapCategoryView";
  
  private GetMapAddressesActivity activity;
  private MapInfoBean mapInfo;
  private MapPoiLoader mapLoader;

  /**
   * Indexes match the pager pages, the button tags and tabIds; index 0 stands for all categories
   * and is sent as an empty string.
   */
  private final String[] tabTitles = new String[]{"全部","写字楼", "小区","学校" };
  private final int[] tabIds = new int[] {R.id.tab_all_rb ,R.id.tab_office_rb,R.id.tab_plot_rb,R.id.tab_school_rb };
  @Bind( R.id.tab_all_rb ) RadioButton tabAllRb;   // 全部
  @Bind( R.id.tab_office_rb ) RadioButton tabOfficeRb;   // 写字楼
  @Bind( R.id.tab_plot_rb ) RadioButton tabPlotRb;  // 小区
  @Bind( R.id.tab_school_rb ) RadioButton tabSchoolRb;  // 学校

  protected ImageView tabIndicatorIv;
  private int tabWidth;
  private int indicatorOffset = 0; // 动画图片偏移量
  private int currentIndex = 0; // 当前页卡编号
  private ViewPager viewPager; // 页卡内容
  private MyPagerAdapter pagerAdapter;  
  /**
   * Both are 0.0 until updateLocation is first called, so page changes before then load at those
   * values.
   */
  private double latitude,longitude;
  
  private List<MapsFragment> fragments = new ArrayList<MapsFragment>();
  
  
  /**
   * Last category requested; kept so that a location update reloads the same tab.
   */
  private String category = "";

  public GetMapCategoryView(GetMapAddressesActivity activity, MapInfoBean mapInfo){
    // Binding comes first, because initViews sets tags on the bound buttons.
    ButterKnife.bind(this, activity);
    this.activity = activity;
    this.mapInfo = mapInfo;
    initViews();
    if(mapLoader == null){
      mapLoader = new MapPoiLoader(activity, this, mapInfo);
    }
    
  }

  private void initViews(){


    MapsFragment fragment1 = new MapsFragment(); 
    MapsFragment fragment2 = new MapsFragment(); 
    MapsFragment fragment3 = new MapsFragment(); 
    MapsFragment fragment4 = new MapsFragment(); 
    
    fragments.add( fragment1 );
    fragments.add( fragment2 );
    fragments.add( fragment3 );
    fragments.add( fragment4 );
    
    // 页卡内容
    viewPager = (ViewPager) activity.findViewById( R.id.my_income_pager );
    // The adapter serves fragments from the list above, so its count and the list size must both
    // stay at four.
    pagerAdapter = new MyPagerAdapter( activity.getSupportFragmentManager() );
    viewPager.setAdapter( pagerAdapter );
    tabAllRb.setTag( 0 );
    tabOfficeRb.setTag( 1 );
    tabPlotRb.setTag( 2 );
    tabSchoolRb.setTag( 3 );

    // 动画图片
    tabIndicatorIv = (ImageView) activity.findViewById( R.id.tab_select );
    tabWidth = 160;
    DisplayMetrics metrics = new DisplayMetrics();
    activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
    // With a 1080-pixel-wide screen: 1080/4 = 270, minus 160 is 110, and integer division by 4
    // gives 27, the indicator's starting offset. A screen narrower than 640 pixels gives a
    // negative offset.
    indicatorOffset = (metrics.widthPixels/4 - tabWidth)/4;
    Matrix matrix = new Matrix();
    matrix.postTranslate(indicatorOffset, 0);
    tabIndicatorIv.setImageMatrix(matrix); 
    // The first page is selected before the listener is attached, so setup triggers no load.
    viewPager.setCurrentItem(0);
    viewPager.setOnPageChangeListener( new MyOnPageChangeListener() );
    // A limit of 4 covers all four pages, so no fragment's view is torn down while swiping.
    viewPager.setOffscreenPageLimit(4);
  }
  
  /**
   * 根据页卡编号加载对应类别的数据
   * @param pagerIndex
   */
  private void loadCategory(int pagerIndex){
    // Index 0 sends an empty category; index 2, for example, sends tabTitles[2].
    if(pagerIndex == 0){
      category = "";
    }else{
      category = tabTitles[pagerIndex];
    }
    mapLoader.loadPois(latitude, longitude, category);
  }
  
  public void showMapInfos(List<MapInfoBean> mapInfos){
    // A null list is ignored; otherwise the list goes to the fragment of whichever page is
    // current.
    if(mapInfos != null){
      fragments.get(currentIndex).onRefresh(mapInfos);
      // An empty list logs no first place.
      AppLog.debug(LOG_TAG, "listString size1=" + mapInfos.size() + ";--->" + (mapInfos.isEmpty() ? "" : mapInfos.get(0).toString()));
    }
  }
  
  private class MyPagerAdapter extends FragmentPagerAdapter{

    public MyPagerAdapter( FragmentManager fm ) {
      super( fm );
    }
    
    @Override
    public CharSequence getPageTitle(int position) {
      return tabTitles[position];
    }

    @Override
    public int getCount() {
      return tabTitles.length;
    }
    @Override
    public Fragment getItem( int pos ){
      return fragments.get( pos );
    }
  }

  /**
   * The coordinates are kept for later page changes, and POIs then reload for the current
   * category.
   */
  public void updateLocation(double latitude, double longitude) {
    this.latitude = latitude;
    this.longitude = longitude;
    mapLoader.loadPois(latitude, longitude, category);
  }
  

  /**
   * 监听页卡切换
   */
  public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
    /**
     * Computed when the listener is built, so indicatorOffset must already be set; in the
     * 1080-pixel example this is 27*4+160 = 268 pixels per tab.
     */
    private int tabStep = indicatorOffset * 4 + tabWidth; // 页卡1 -> 页卡2 偏移量
    @Override
    public void onPageScrollStateChanged( int arg0 ) {}

    @Override
    public void onPageScrolled( int arg0, float arg1, int arg2 ) {}

    @Override
    public void onPageSelected( int selectedIndex ) {
      // 动画跳转
      Animation animation = new TranslateAnimation( currentIndex * tabStep, tabStep * selectedIndex, 0, 0 );
      // currentIndex is updated before loading, so showMapInfos targets the newly selected page.
      currentIndex = selectedIndex;
      animation.setFillAfter( true );
      animation.setDuration( 200 );
      tabIndicatorIv.startAnimation( animation );// 开启动画

      // Only the selected button gets the main colour and the checked state; the others are reset.
      for( int i = 0; i < tabIds.length; i++ ){
        if( i == selectedIndex ){
          ( (RadioButton)activity.findViewById( tabIds[ i ] ) ).setTextColor( activity.getResources().getColor( R.color.main_color ) );
          ( (RadioButton)activity.findViewById( tabIds[ i ] ) ).setChecked( true );
        }else{
          ( (RadioButton)activity.findViewById( tabIds[ i ] ) ).setTextColor( Color.parseColor( "#333333" ) );
          ( (RadioButton)activity.findViewById( tabIds[ i ] ) ).setChecked( false );
        }
      }
      // 加载数据
      loadCategory(selectedIndex);
    }
  }

  @OnClick( { R.id.tab_all_rb, R.id.tab_office_rb, R.id.tab_plot_rb, R.id.tab_school_rb } )
  void onTabClick( View v ){
    // The tag is the Integer index set in initViews; changing the pager page runs onPageSelected,
    // which does the loading.
    int pagerIndex = (Integer) v.getTag();
    viewPager.setCurrentItem( pagerIndex );
  }

  public void unbindViews() {
    // Called from the activity's onDestroy; clears the four bound buttons.
    ButterKnife.unbind(this);
  }

}
