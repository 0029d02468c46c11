/*
 * Lets the user create a new delivery address or edit an existing one, then saves it to the
 * server. initView fills the form from an AddressBean passed as "key_addressInfo", or starts a
 * fresh bean. initData loads the province/city/region tree for the area picker. The picker, the
 * map-address result and the default switch all write into the one shared addressBean, which
 * saveAddress validates and sends field by field. When isCrossBorder is 1, a real-name, ID-number
 * and ID-card photo section appears, and each uploaded photo's returned value is stored on the
 * bean according to picType.
 */
package app.zalletix.a15817.view.customer;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.a15817.R;
import app.zalletix.a15817.api.ApiClient;
import app.zalletix.a15817.core.AppGlobals;
import app.zalletix.a15817.model.javabean.customer.AddressBean;
import app.zalletix.a15817.model.javabean.customer.ProvinceBean;
import app.zalletix.a15817.model.javabean.found.MapInfoBean;
import app.zalletix.a15817.utils.DisplayModeUtils;
import app.zalletix.a15817.view.RealBaseActivity;
import app.zalletix.a15817.view.customView.PaddingDataCityChoose;
import app.zalletix.a15817.view.found.BasicMapActivity;
import app.zalletix.a15817.view.found.GetMapAddressesActivity;
import app.zalletix.a15817.view.found.GetMapLocationView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps2d.MapView;
import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.u1city.androidframe.common.FastClickAvoider;
import com.u1city.androidframe.common.image.util.BitmapUtil;
import com.u1city.androidframe.common.text.CharacterInputFilter;
import com.u1city.androidframe.common.text.PhoneValidator;
import com.u1city.androidframe.common.text.StringUtil;
import com.u1city.androidframe.common.toast.ToastUtil;
import com.u1city.androidframe.customView.dialog.LoadingDialog;
import com.u1city.businessframe.Component.pictureTaker.PictureTakeDialog;
import com.u1city.businessframe.Component.pictureTaker.PictureTaker;
import com.u1city.module.common.ApiCallback;
import com.u1city.module.common.ApiResult;
import com.u1city.module.common.AppLog;
import com.u1city.module.common.JsonModelParser;
import com.u1city.module.common.StandardCallback;
import com.u1city.module.base.BaseActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * AddressDetailActivity 新增或编辑收货地址
 */
public class AddressDetailActivity extends RealBaseActivity implements View.OnClickListener, GetMapLocationView.GetMapInfoData {

    private EditText etReceiverName;
    private EditText etAddressDetail;
    private EditText etTelNum;
    private ImageView ivDefaultSwitcher;
    /**
     * Area tree for the picker; it stays the initial empty list until getAreaList succeeds, so a
     * picker opened earlier shows no choices.
     */
    private List<ProvinceBean> provinceBeen = new ArrayList<>();
    private TextView tvArea;
    private TextView tvLocation;
    /**
     * City and region names taken from the edited bean or the picker; selectedCity is stripped
     * from map detail addresses and passed to the map page.
     */
    private String selectedCity, selectedRegionName;
    private TextView title;
    /**
     * Toast text shown after a successful save, chosen in initView by edit or new mode.
     */
    private String saveTip;
    /**
     * The single bean every handler writes into; saveAddress reads all request fields from it, so
     * codes and coordinates must be set here, not just shown in views.
     */
    private AddressBean addressBean;
    private TextView rightBtn;
    private FastClickAvoider fastClickAvoider = new FastClickAvoider();
    /**
     * Only the value 1 shows the ID section and makes saveAddress check and copy ID fields.
     */
    private int isCrossBorder;

    private EditText etRealname, etIdNumber;
    private ImageView ivIdCardPositive, ivIdCardNegative;
    private PictureTakeDialog pictureTakeDialog;
    private PictureTaker pictureTaker;
    /**
     * Set by the ID image click just before the picture dialog opens, and read again when the
     * upload response arrives.
     */
    private int picType;//类型；0,反面，1正面
    /**
     * Created on first use and reused for later uploads.
     */
    private LoadingDialog loadingDialog;
    /**
     * 用于获取经纬度等数据
     */
    private MapInfoBean mapInfoBean = null;
    /**
     * Shows the chosen place name, or a placeholder when the bean has none.
     */
    private TextView locationTv;
    /**
     * 当前城市名称
     */
    private String currentCity;
    private static final int CONTINUOUS = 0;
    /**
     * NEGATIVE and POSITIVE are the two picType values that decide which bean field an upload
     * fills.
     */
    private static final int NEGATIVE = 0;
    private static final int POSITIVE = 1;

    /**
     * 获取地图地址页面的请求码
     */
    private static final int GET_MAP_ADD_ACTIVITY = 0;
    /**
     * Kept from onCreate so initView can hand it to the map view.
     */
    private Bundle savedInstanceState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_address_detail, R.layout.title_default);
        this.savedInstanceState = savedInstanceState;
    }

    @Override
    public void initView() {
        // Fresh bean shared with GetMapLocationView; getMapInfo fills its coordinates, and the
        // map-page click adds the selection before sending it.
        mapInfoBean = new MapInfoBean();
        MapView mapView = (MapView) this.findViewById(R.id.get_map_top_map_mv);
        // Registers this activity as the location callback, so getMapInfo runs when a location
        // arrives.
        new GetMapLocationView(this, false, mapView, GET_MAP_ADD_ACTIVITY, mapInfoBean, savedInstanceState).setMapInfoData(this);
        etReceiverName = (EditText) this.findViewById(R.id.et_receiver_name);
        // Receiver name passes CharacterInputFilter and is capped at 15 characters as typed.
        etReceiverName.setFilters(new InputFilter[]{new CharacterInputFilter(), new InputFilter.LengthFilter(15)});
        etAddressDetail = (EditText) this.findViewById(R.id.et_address_detail);
        // Detail address uses the same filter, capped at 50 characters.
        etAddressDetail.setFilters(new InputFilter[]{new CharacterInputFilter(), new InputFilter.LengthFilter(50)});
        tvArea = (TextView) this.findViewById(R.id.tv_area);
        locationTv = (TextView) this.findViewById(R.id.location_tv);
        etTelNum = (EditText) this.findViewById(R.id.et_tel_num);
        tvLocation = (TextView) this.findViewById(R.id.tv_location);
        ivDefaultSwitcher = (ImageView) this.findViewById(R.id.iv_default_switcher);
        etRealname = (EditText) this.findViewById(R.id.et_real_name);
        etIdNumber = (EditText) this.findViewById(R.id.et_idnumber);
        ivIdCardPositive = (ImageView) this.findViewById(R.id.iv_idcard_positive);
        ivIdCardNegative = (ImageView) this.findViewById(R.id.iv_idcard_negative);
        ivDefaultSwitcher.setOnClickListener(this);
        tvArea.setOnClickListener(this);
        tvLocation.setOnClickListener(this);
        findViewById(R.id.location_rl).setOnClickListener(this);
        initTitle();
        // The presence of a serialized bean under this key selects edit mode; otherwise a new
        // address is built.
        if (getIntent().getSerializableExtra("key_addressInfo") != null) {
            title.setText("编辑收货地址");
            saveTip = "修改成功!";
            addressBean = (AddressBean) getIntent().getSerializableExtra("key_addressInfo");
            etReceiverName.setText(addressBean.getReceiverName());
            etTelNum.setText(addressBean.getReceiverMobile());
            // The area text joins the three names with spaces, so in edit mode it is never empty
            // and passes the area check in saveAddress.
            tvArea.setText(addressBean.getProvinceName() + " " + addressBean.getCityName() + " " + addressBean.getRegionName());
            selectedCity = addressBean.getCityName();
            selectedRegionName = addressBean.getRegionName();
            etAddressDetail.setText(addressBean.getDetailAdress());
            // In edit mode the cross-border flag comes from the bean; in new mode it comes from
            // the intent extra, defaulting to 0.
            isCrossBorder = addressBean.getIsCrossBorderBusiness();
            if (StringUtil.isEmpty(addressBean.getLocationAdress())) {
                locationTv.setText("选择小区/写字楼/学校");
            } else {
                StringUtil.setText(locationTv, addressBean.getLocationAdress());
            }
            if (addressBean.getIsDefault() == 0) {//默认地址状态
                ivDefaultSwitcher.setSelected(false);
            } else {
                ivDefaultSwitcher.setSelected(true);
            }
        } else {
            title.setText("新增收货地址");
            saveTip = "保存成功!";
            addressBean = new AddressBean();
            isCrossBorder = this.getIntent().getIntExtra("isCrossBorder", 0);
            // A new address sends delivery id "0" and is non-default unless the caller asks
            // otherwise.
            addressBean.setDeliveryId("0");
            addressBean.setIsDefault("0");
            // Only the exact extra value "default" preselects the default switch.
            if ("default".equals(getIntent().getStringExtra("addressDefault"))) {
                ivDefaultSwitcher.setSelected(true);
                addressBean.setIsDefault("1");
            }
        }
        if (isCrossBorder == 1) {
            showCrossBorder();
        }
    }

    /**
     * Must run before the edit/new branch in initView, because that branch writes to title; it
     * also routes the back and save buttons to onClick.
     */
    private void initTitle() {
        title = (TextView) this.findViewById(R.id.tv_title);
        title.setTextSize(20);
        ImageButton back = (ImageButton) findViewById(R.id.ibt_back);
        back.setOnClickListener(this);
        rightBtn = (TextView) findViewById(R.id.tv_rightBtn);
        rightBtn.setText("保存");
        rightBtn.setTextSize(16);
        rightBtn.setTextColor(getResources().getColor(R.color.main_color));
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setOnClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        // On success, parses the "areaList" field into provinceBeen and stops the loading state;
        // onError does nothing, so the list keeps its earlier value.
        ApiClient.getInstance().getAreaList(AppGlobals.getSessionKey(this), new StandardCallback(this) {

            @Override
            public void onResult(ApiResult result) throws Exception {
                JSONObject object = new JSONObject(result.getResult());
                String areaList = object.optString("areaList");
                JsonModelParser<ProvinceBean> parser = new JsonModelParser<>();
                provinceBeen = parser.parseList(areaList, ProvinceBean.class);
                stopLoading();
            }

            @Override
            public void onError(int code) {

            }
        });
    }

    /**
     * True only for one or more ASCII letters or CJK ideographs in U+4E00..U+9FA5; for example
     * "张San" passes, while "张 三" fails on the space and "" fails because of the +.
     */
    public static boolean filterChineseLetter(String sequence) {
        String pattern = "^[A-Za-z\u4E00-\u9FA5]+$";
        return Pattern.compile(pattern).matcher(sequence).matches();
    }

    /**
     * Checks run in order, and the first failure shows a toast and stops. After all pass, form
     * text is copied into addressBean and every bean field goes to the server.
     */
    private void saveAddress() {
        String tel = etTelNum.getText().toString().trim();
        String receiverName = etReceiverName.getText().toString().trim();
        String area = tvArea.getText().toString();
        String detailAddress = etAddressDetail.getText().toString().trim();
        // Upper-cased so a lowercase check letter such as "x" is validated and stored as "X".
        String idNumber = etIdNumber.getText().toString().toUpperCase();
        String realName = etRealname.getText().toString();
        if (StringUtil.isEmpty(receiverName.trim())) {
            ToastUtil.show(this, "请填写收货人信息！");
        } else if (!AddressDetailActivity.filterChineseLetter(receiverName.trim())) {
            ToastUtil.show(this, "收货人姓名只能输入中文和字母！");
        } else if (StringUtil.isBlank(tel)) {
            ToastUtil.show(this, "请填写手机号码！");
        } else if (!PhoneValidator.isMobileNumber(tel)) {
            ToastUtil.show(this, "手机号码格式不正确！");
        } else if (StringUtil.isEmpty(area)) {
            ToastUtil.show(this, "请选择省市区！");
        } else if (StringUtil.isEmpty(detailAddress.trim())) {
            ToastUtil.show(this, "请填写详细地址！");
        } else {
            // An empty ID number skips validation and is still stored, so saving clears any
            // earlier card number and real name on the bean.
            if (isCrossBorder == 1) {
                if (!StringUtil.isEmpty(idNumber) && !DisplayModeUtils.isValidIdNumber(idNumber)) {
                    ToastUtil.show(this, "请填写正确的身份证号码！");
                    return;
                } else {
                    addressBean.setCardNo(idNumber);
                    addressBean.setRealName(realName);
                }
            }
            // Area names and codes are not copied here; they come from the incoming bean or from
            // the picker's onConfirm.
            addressBean.setReceiverMobile(tel);
            addressBean.setReceiverName(receiverName);
            addressBean.setDetailAdress(detailAddress);
            AppLog.info(TAG, addressBean.toString());
            // Arguments are positional, so their order must match the ApiClient method's parameter
            // order exactly.
            ApiClient.getInstance().saveDeliveryAddress(AppGlobals.getSessionKey(this), addressBean.getProvinceName(), addressBean.getCityName(), addressBean.getRegionName(), addressBean.getProvinceCode(), addressBean.getCityCode(),
                    addressBean.getRegionCode(), addressBean.getDetailAdress(), addressBean.getIsDefault(), addressBean.getDeliveryId(), addressBean.getReceiverName(), addressBean.getReceiverMobile(),
                    addressBean.getRealName(), addressBean.getCardNo(), addressBean.getCardPositivePic(), addressBean.getCardNativePic(),
                    addressBean.getLocationAdress(), addressBean.getLongitude(), addressBean.getLatitude(), new StandardCallback(this) {
                        @Override
                        public void onResult(ApiResult result) throws Exception {
                            // Broadcasts "ACTION_REFRESH_DELIVERYLIST" so listening screens
                            // reload, then shows saveTip and closes this screen.
                            sendBroadcast(new Intent("ACTION_REFRESH_DELIVERYLIST"));
                            ToastUtil.show(AddressDetailActivity.this, saveTip);
                            finishAnimation();
                        }

                        @Override
                        public void onError(int code) {

                        }

                        @Override
                        public void onFailure(ApiResult result) {
                            AppLog.info(BaseActivity.TAG, result.getValue("Message").toString());
                        }


                    }.bindView(rightBtn));
        }
    }

    /**
     * Confirm writes names and codes together into addressBean, so the shown area and the request
     * stay in step; cancel leaves everything unchanged.
     */
    private void showCityChooseDialog(List<ProvinceBean> list) {
        final PaddingDataCityChoose dialog = new PaddingDataCityChoose(this, R.style.FullScreenDialog, null, list);
        dialog.setCityChooseListener(new PaddingDataCityChoose.CityChooseListener() {

            @Override
            public void onConfirm(String province, String city, String region, String provinceCode, String cityCode,
                                  String regionCode) {
                // For example, province A, city B and region C display as "A B C".
                tvArea.setText(province + " " + city + " " + region);
                selectedCity = city;
                selectedRegionName = region;
                addressBean.setCityName(city);
                addressBean.setCityCode(cityCode);
                addressBean.setProvinceName(province);
                addressBean.setProvinceCode(provinceCode);
                addressBean.setRegionName(region);
                addressBean.setRegionCode(regionCode);
                dialog.dismiss();
            }

            @Override
            public void onCancel() {

            }
        });
        Window window = dialog.getWindow();
        // Shown as a full-width sheet at the bottom with a slide animation.
        window.setWindowAnimations(R.style.PopupAnimation); // 添加动画
        WindowManager.LayoutParams wl = window.getAttributes();

        // 设置显示在底部
        window.setGravity(Gravity.BOTTOM);
        // Removing the decor view's padding lets MATCH_PARENT fill the whole screen width.
        window.getDecorView().setPadding(0, 0, 0, 0);
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wl);
        dialog.show();
    }

    /**
     * 展示保税区业务中填写身份证号码
     */
    private void showCrossBorder() {
        this.findViewById(R.id.ll_crossborder).setVisibility(View.VISIBLE);
        ivIdCardPositive.setOnClickListener(this);
        ivIdCardNegative.setOnClickListener(this);
        initPicTakerConfig();
        etRealname.setText(addressBean.getRealName());
        etIdNumber.setText(addressBean.getCardNo());
        if (!StringUtil.isEmpty(addressBean.getCardPositivePic())) {
            ImageLoader.getInstance().displayImage(addressBean.getCardPositivePic(), ivIdCardPositive);
        }
        if (!StringUtil.isEmpty(addressBean.getCardNativePic())) {
            ImageLoader.getInstance().displayImage(addressBean.getCardNativePic(), ivIdCardNegative);
        }
    }

    /**
     * Null bitmaps from the taker are ignored; any real picture is uploaded at once.
     */
    private void initPicTakerConfig() {
        pictureTaker = new PictureTaker(this, "/LDY");
        pictureTaker.setImageSize(800);
        pictureTaker.setOnTakePictureListener(new PictureTaker.OnTakePictureListener() {
            @Override
            public void onPictureTaked(Bitmap bitmap) {
                if (bitmap != null) {
                    postImage(bitmap);
                }
            }
        });
    }

    private void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.show();
    }

    /**
     * 上传图片
     */
    private void postImage(final Bitmap bitmap) {
        AppGlobals.checkLogin(this);
        ApiClient.getInstance().cancelRequests(this); // 取消已有请求
        String imagePath;
        if (picType == POSITIVE) {
            imagePath = AppGlobals.CustomerSession.getMobile() + "_" + new Date().getTime() + "_idCard_positivephoto.jpg";

        } else if (picType == NEGATIVE) {
            imagePath = AppGlobals.CustomerSession.getMobile() + "_" + new Date().getTime() + "_idCard_negativephoto.jpg";

        } else {
            imagePath = AppGlobals.CustomerSession.getMobile() + "_" + new Date().getTime() + "_idCard_photo.jpg";
        }
        showLoadingDialog();
        ApiClient.getInstance().uploadImage(BitmapUtil.compress(bitmap, 70), imagePath,
                new ApiCallback(this) {

                    @Override
                    public void onSuccess(JSONObject jo) {
                        // Dismissed on both the success and error paths, so the dialog never stays
                        // open after a response.
                        loadingDialog.dismiss();
                        ApiResult result = new ApiResult(jo);
                        AppLog.debug(BaseActivity.TAG, "response:" + jo);
                        if (result.isSuccess()) {
                            ToastUtil.showLong(AddressDetailActivity.this, "上传成功");
                            try {
                                // picType is read when the response arrives, so it reflects
                                // whichever ID side was tapped last at that moment.
                                if (picType == POSITIVE) {
                                    addressBean.setCardPositivePic(result.getString("all"));
                                    ivIdCardPositive.setImageBitmap(bitmap);
                                } else if (picType == NEGATIVE) {
                                    addressBean.setCardNativePic(result.getString("all"));
                                    ivIdCardNegative.setImageBitmap(bitmap);
                                }
                                AppLog.info(BaseActivity.TAG, result.getString("all"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            ToastUtil.show(AddressDetailActivity.this, "上传失败，请重试");
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        loadingDialog.dismiss();
                        ToastUtil.showLong(AddressDetailActivity.this, "上传失败，请重试");
                    }
                });
    }

    /**
     * 为图片旋转角度
     */
    public Bitmap rotateBitmap(int angle, Bitmap bitmap) {
        // 旋转图片 动作
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        // 创建新的图片
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Every result is first offered to pictureTaker, then the map-address result is handled by
     * request code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // pictureTaker only exists for cross-border addresses
        if (pictureTaker != null) {
            pictureTaker.handleResult(data, requestCode);
        }
        AppLog.debug(TAG, "nPoiSearched requestCode==>" + requestCode + ";" + "resultCode=" + resultCode + ";data=" + data);
        switch (requestCode) {
            case GET_MAP_ADD_ACTIVITY:
                // Data is null when the map page returns nothing, and then the form is left as it
                // was.
                if (data != null) {
                    MapInfoBean mapInfo = (MapInfoBean) data.getSerializableExtra("mapList");
                    if (StringUtil.isEmpty(mapInfo.getLocationAddress())) {
                        locationTv.setText("选择小区/写字楼/学校");
                    } else {
                        StringUtil.setText(locationTv, mapInfo.getLocationAddress());
                    }
                    String detailAddress = mapInfo.getLocationDetailAddress();
                    // Removes every occurrence of the selected city from the detail text; for
                    // example, "CityB Road 5" with selectedCity "CityB" becomes " Road 5".
                    if (!StringUtil.isEmpty(detailAddress) && detailAddress.contains(selectedCity)) {
                        detailAddress = detailAddress.replace(selectedCity, "");
                    }
                    etAddressDetail.setText(detailAddress);
                    // Coordinates are stored as strings built from the bean's numeric values and
                    // sent as they are on save.
                    addressBean.setLatitude("" + mapInfo.getLatitude());
                    addressBean.setLongitude("" + mapInfo.getLongitude());
                    addressBean.setLocationAdress(mapInfo.getLocationAddress());
                    addressBean.setDetailAdress(detailAddress);
                }
                break;
        }
    }

    @Override
    public void getMapInfo(AMapLocation amapLocation) {
        currentCity = amapLocation.getCity();
        mapInfoBean.setLatitude(amapLocation.getLatitude());
        mapInfoBean.setLongitude(amapLocation.getLongitude());
    }

    @Override
    public void onClick(View v) {
        String area;
        switch (v.getId()) {
            case R.id.tv_area:
                // Ignores rapid repeat taps so the picker dialog is not opened twice.
                if (!fastClickAvoider.isFastClick())
                    showCityChooseDialog(provinceBeen);
                break;
            case R.id.tv_location:
                startActivity(new Intent(this, BasicMapActivity.class), false);
                break;
            case R.id.location_rl:
                // The map page opens only after an area is chosen, because it is sent selectedCity
                // and the area text.
                area = tvArea.getText().toString().trim();
                if (!StringUtil.isEmpty(area)) {
                    Intent intent = new Intent(this, GetMapAddressesActivity.class);
                    mapInfoBean.setCurrentCity(selectedCity.equals(currentCity));//是否当前城市
                    mapInfoBean.setCurrentCity(currentCity);//当前城市
                    mapInfoBean.setSelectedCity(selectedCity);//编辑选中的选中城市
                    mapInfoBean.setSelectedRegionName(selectedRegionName);//编辑选中的区
                    mapInfoBean.setSelectedAddress(area);//编辑选中的选中地址地址
                    mapInfoBean.setEditingLatitude(addressBean.getLatitude());//编辑选中的选中地址经纬度
                    mapInfoBean.setEditingLongitude(addressBean.getLongitude());//编辑选中的选中地址经纬度
                    AppLog.debug(TAG, "nPoiSearched detailAddress=2=>" + addressBean.getLatitude() + ";=" + addressBean.getLongitude());
                    intent.putExtra("mapInfo", mapInfoBean);
                    // The chosen place returns through onActivityResult under
                    // GET_MAP_ADD_ACTIVITY.
                    startActivityForResult(intent, GET_MAP_ADD_ACTIVITY, false);
                } else {
                    ToastUtil.show(getApplicationContext(), "请选择省市区！");
                }
                break;
            case R.id.ibt_back:
                finishAnimation();
                break;
            case R.id.tv_rightBtn:
                saveAddress();
                break;
            case R.id.iv_idcard_positive:
                // picType must be set before the dialog shows; one dialog is created lazily and
                // shared by both ID sides.
                picType = POSITIVE;
                if (pictureTakeDialog == null) {
                    pictureTakeDialog = new PictureTakeDialog(this, pictureTaker);
                }
                pictureTakeDialog.show();
                break;
            case R.id.iv_idcard_negative:
                picType = NEGATIVE;
                if (pictureTakeDialog == null) {
                    pictureTakeDialog = new PictureTakeDialog(this, pictureTaker);
                }
                pictureTakeDialog.show();
                break;
            case R.id.iv_default_switcher:
                // The bean reports the flag as an int but takes a string, so 1 switches to "0" and
                // anything else switches to "1", and the switch view mirrors the result.
                if (addressBean.getIsDefault() == 1) {
                    ivDefaultSwitcher.setSelected(false);
                    addressBean.setIsDefault("0");
                } else {
                    ivDefaultSwitcher.setSelected(true);
                    addressBean.setIsDefault("1");
                }
                break;
            default:
                break;
        }
    }
}
