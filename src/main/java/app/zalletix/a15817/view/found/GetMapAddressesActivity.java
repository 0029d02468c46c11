/*
 * Screen for picking an address on a map. It builds three helpers from the MapInfoBean passed in
 * the intent under "mapInfo": a search list, a map and location view, and a category tab view.
 * Touching the input switches to search mode (list shown, map hidden), and cancel or back switches
 * back to map mode. Coordinates come in through getMapInfo and go to the category view, which
 * reloads POIs for them. The map's lifecycle calls follow the activity's own, and onDestroy tears
 * the helpers down before ButterKnife clears the bound fields.
 */
package app.zalletix.a15817.view.found;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.zalletix.a15817.R;
import app.zalletix.a15817.model.javabean.found.MapInfoBean;
import app.zalletix.a15817.view.RealBaseActivity;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps2d.MapView;
import com.u1city.module.log.AppLog;

public class GetMapAddressesActivity extends RealBaseActivity {


  private static final int CONTINUOUS = 0;

  @Bind( R.id.ibt_back ) ImageButton       backIb;        // 主界面返回键
  @Bind( R.id.title_search_cancel_tv ) TextView cancelTv;
  
  @Bind(R.id.input_edittext)AutoCompleteTextView inputTv;
  @Bind( R.id.activity_get_map_top_rl ) View                lvRl;
  @Bind( R.id.get_map_search_lv ) ListView                searchTopLv;
  @Bind( R.id.activity_get_map_rl ) View                mapRl;
  @Bind( R.id.get_map_top_map_mv ) MapView                map;
  @Bind( R.id.activity_get_map_location_iv ) ImageView               locationIv;
  
  private ProgressDialog progressDialog = null;// 搜索时进度条
  /**
   * Kept from onCreate so initView can hand it to GetMapLocationView.
   */
  private Bundle savedInstanceState;
  private AddressSearchView searchView;
  private GetMapLocationView locationView;
  private GetMapCategoryView categoryView;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    this.savedInstanceState = savedInstanceState;
    super.onCreate(savedInstanceState, R.layout.activity_get_map_addresses, CONTINUOUS);
  }

  /**
   * 初始化布局控件
   */
  @Override
  public void initView() {
    super.initView();
    // Binding must come first, because everything below reads the bound fields.
    ButterKnife.bind(this);
    // Queues stopLoading on the UI thread so it runs after initView has returned.
    backIb.post(new Runnable() {
      @Override
      public void run() {
        stopLoading();
      }
    });
    // The intent must carry a MapInfoBean under "mapInfo"; the same bean is logged and given to
    // all three helpers.
    MapInfoBean mapInfo = (MapInfoBean)getIntent().getSerializableExtra("mapInfo");
    AppLog.debug(TAG, "mapLocation --->" + mapInfo.toString());
    // Each helper is created at most once per activity instance, even if initView runs again.
    if(searchView == null){
      searchView = new AddressSearchView(this, searchTopLv, inputTv, lvRl, mapInfo);
    }
    if(locationView == null){
      locationView = new GetMapLocationView(this, true, map, 0, mapInfo, savedInstanceState);
    }
    if(categoryView == null){
      categoryView = new GetMapCategoryView(this, mapInfo);
    }
    
    // Touching the input switches to search mode; returning false leaves the touch unconsumed, so
    // the text field still handles it normally.
    inputTv.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View view, MotionEvent motionEvent) {
        lvRl.setVisibility(View.VISIBLE);
        mapRl.setVisibility(View.GONE);
        inputTv.setVisibility(View.VISIBLE);
        cancelTv.setVisibility(View.VISIBLE);
        return false;
      }
    });
    
  }

  /**
   * 手机系统按回退键返回时调用的方法
   */
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Only the first back event of a press is handled: in search mode it returns to the map,
    // otherwise the screen closes.
    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
      if(lvRl.getVisibility() != View.GONE){
        setCancel();
      }else{
        finishAnimation();
      }
      return false;
    }
    return false;
  }
  
  /**
   * Undoes the touch listener's switch: it hides the list, clears the input and resets its hint,
   * shows the map again and hides the cancel text. The cancel button uses it too.
   */
  private void setCancel() {
    lvRl.setVisibility(View.GONE);
    inputTv.setText("");
    inputTv.setHint("搜索写字楼\\小区\\学校等");
    mapRl.setVisibility(View.VISIBLE);
    cancelTv.setVisibility(View.GONE);
  }

  /**
   * 销毁activity时使Map销毁
   */
  @Override
  protected void onDestroy() {
    super.onDestroy();
    // The map is destroyed before ButterKnife.unbind, which nulls map and the other bound fields.
    map.onDestroy();
    locationView.destroyMap();
    categoryView.unbindViews();
    ButterKnife.unbind(this);
  }

  @Override
  protected void onResume() {
    map.onResume(); // 重新绘制加载地图
    super.onResume();
  }

  @Override
  protected void onPause() {
    map.onPause(); // 暂停地图的绘制
    locationView.deactivate();
    super.onPause();
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    map.onSaveInstanceState(outState); // 保存地图当前的状态
    super.onSaveInstanceState(outState);
  }


  /*********************************************************************************************************************************
   * 
   * 地址搜索功能
   * 
   **********************************************************************************************************************************/

  /**
   * 显示进度条弹窗
   */
  public void showProgressDialog() {
    // One dialog is created lazily and reused; its settings are reapplied on every show, and the
    // user cannot cancel it.
    if (progressDialog == null)
      progressDialog = new ProgressDialog(this);
    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    progressDialog.setIndeterminate(false);
    progressDialog.setCancelable(false);
    progressDialog.setMessage("正在搜索...");
    progressDialog.show();
  }

  /**
   * 隐藏进度条弹窗
   */
  public void dissmissProgressDialog() {
    // Does nothing if the dialog was never shown.
    if (progressDialog != null) {
      progressDialog.dismiss();
    }
  }

  /*********************************************************************************************************************************
   * 
   * 获取POI点功能
   * 
   **********************************************************************************************************************************/

  public void getMapInfo(double latitude, double longitude){
    // Stores the coordinates in the category view and reloads POIs there for its current category.
    categoryView.updateLocation(latitude, longitude);
  }
  
  
  @OnClick({ R.id.ibt_back, R.id.title_search_cancel_tv, R.id.activity_get_map_location_iv })
  protected void onClick(View v) {
    // Each case matches an id registered in the ViewBinder; any other id is ignored.
    switch (v.getId()) {
      case R.id.ibt_back:
        finishAnimation();
        break;
      case R.id.title_search_cancel_tv: 
        setCancel();
        break;
      case R.id.activity_get_map_location_iv: 
        locationView.moveToCurrentLocation();
        break;
    }
  }

  


}
