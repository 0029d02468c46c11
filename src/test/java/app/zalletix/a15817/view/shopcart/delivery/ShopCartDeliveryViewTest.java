/*
 * Tests ShopCartDeliveryView as the content of a bare Activity. Each test feeds it a
 * DeliveryTypeBean parsed from JSON, then checks its texts, visibilities and getters. Each
 * callback the view fires is appended in order as a short string to calls. Each Intent it asks the
 * host to start is kept in settings instead of being launched, so tests assert on those two lists.
 * bean builds one store with a single same-city tier over RANGE and a customer location given as
 * "lat,lng", and type builds one delivery-type entry for its list.
 */
package app.zalletix.a15817.view.shopcart.delivery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import app.zalletix.a15817.AppTestCase;
import app.zalletix.a15817.R;
import app.zalletix.a15817.core.App;
import app.zalletix.a15817.model.javabean.found.MapInfoBean;
import app.zalletix.a15817.model.javabean.shopcart.CityDeliveryBean;
import app.zalletix.a15817.model.javabean.shopcart.DeliveryTypeBean;
import app.zalletix.a15817.model.javabean.shopcart.QuicklyDeliveryShopBean;
import app.zalletix.a15817.view.customer.addressmanage.speeddelivery.SpeedDeliveryAddressManageActivity;
import app.zalletix.a15817.view.logistics.SelfPickupActivity;

/** ShopCartDeliveryView in a host screen that feeds it delivery types and takes its callbacks. */
public class ShopCartDeliveryViewTest extends AppTestCase {
    /** The same-city range: a box around the store in Hangzhou. */
    private static final String RANGE = "30.20,120.10;30.20,120.20;30.35,120.20;30.35,120.10";

    private ShopCartDeliveryView view;
    /**
     * JUnit creates a new test instance for every test method, so both logs start empty in each
     * test.
     */
    private final List<String> calls = new ArrayList<>();
    private final List<Intent> settings = new ArrayList<>();

    @Before
    public void host() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        view = new ShopCartDeliveryView(activity);
        activity.setContentView(view);
        view.setCallBack(new DeliveryCallBack() {
            @Override
            public void onDeliveryTypeChanged(DeliveryTypeBean deliveryTypeBean) {
                // Logs the view's current type name rather than the argument's, so an entry shows
                // that the view had already switched its current type when it reported.
                calls.add("changed " + view.getNowDeliveryTypeItemBean().getDeliveryTypeName());
            }

            @Override
            public void onNoDeliveryType(String tips) {
                calls.add("none");
            }

            @Override
            public void onQuicklyStoreChanged(String storeName) {
                calls.add("store " + storeName);
            }

            @Override
            public void onOnlyDefaultDelivery() {
                calls.add("only default");
            }

            @Override
            public void onDefaultDeliveryWithOthers() {
                calls.add("default with others");
            }

            @Override
            public void startDeliverySetting(Intent intent) {
                // Nothing is launched; tests read the component class and extras of the requested
                // screen from this list.
                settings.add(intent);
            }

            @Override
            public void onDeliverableChecked(boolean hideOtherUi, boolean hasGoods) {
                // Only hasGoods is logged; hideOtherUi is not checked by these tests.
                calls.add("deliverable " + hasGoods);
            }
        });
    }

    private static DeliveryTypeBean bean(String types, String customerLatLng) {
        // customerLatLng must be "lat,lng". The first part becomes customerLatitude and the second
        // customerLongitude; a string without a comma fails here with
        // ArrayIndexOutOfBoundsException.
        String[] latLng = customerLatLng.split(",");
        return JSON.parseObject("{\"deliveryTypeList\": [" + types + "], \"storeId\": \"12\", \"storeName\": \"青禾生活馆(万达店)\","
                + "\"storePickTips\": \"下单后2小时可提货\", \"isCrossStorePick\": \"1\", \"deliveryTips\": \"1小时送达\","
                + "\"isSetLocationAddress\": \"1\", \"customerDeliveryId\": \"77\", \"customerLocationAddress\": \"西湖区文三路90号\","
                + "\"customerLatitude\": \"" + latLng[0] + "\", \"customerLongitude\": \"" + latLng[1] + "\","
                + "\"cityDeliveryList\": [{\"minDeliveryAmount\": \"29\", \"maxFreeDeliveryAmount\": \"88\", \"deliveryFeeTips\": \"满88免配送费\","
                + "\"fastDeliveryAlias\": \"同城配送\", \"deliveryRange\": \"" + RANGE + "\"}]}", DeliveryTypeBean.class);
    }

    private static String type(String id, String name) {
        // deliveryBusinessType is set equal to the id, so type("2", ...) also has business type 2.
        return "{\"deliveryTypeId\": \"" + id + "\", \"deliveryTypeName\": \"" + name + "\", \"deliveryBusinessType\": \"" + id + "\"}";
    }

    private static final String THREE_TYPES = type("1", "快递配送") + "," + type("2", "同城配送") + "," + type("4", "次日达");

    private String text(int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private void tapType(int position) {
        RecyclerView list = (RecyclerView) view.findViewById(R.id.delivery_type_rv);
        // The type list is measured and laid out at 1080 by 120 pixels first, because without a
        // layout pass it holds no view holders and the lookup for the tapped position would return
        // null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 120);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void oneTypeShowsItsNameAndTheAddressRowOpensThePickUpStores() {
        // With a single type, the lone name view replaces the type list, and the store's pick-up
        // tips are appended to the name. The address row shows the store name from bean.
        view.setDeliveryData(bean(type("3", "门店自提"), "30.27,120.15"), "");
        assertEquals(View.VISIBLE, view.findViewById(R.id.single_delivery_type_name_tv).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.delivery_type_rv).getVisibility());
        assertEquals("门店自提（下单后2小时可提货）", text(R.id.single_delivery_type_name_tv));
        assertEquals("自提门店：青禾生活馆(万达店)", text(R.id.delivery_address_tv));

        view.findViewById(R.id.delivery_address_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // For a pick-up type, the address row asks the host to open SelfPickupActivity with the
        // store id "12" set in bean.
        assertEquals(SelfPickupActivity.class.getName(), settings.get(0).getComponent().getClassName());
        assertEquals("12", settings.get(0).getStringExtra("storeId"));
    }

    @Test
    public void switchingTypeIsReportedOnlyWhenTheHostFinishedItsRequest() {
        // Three types give one "default with others" report before any tap.
        view.setDeliveryData(bean(THREE_TYPES, "30.27,120.15"), "");
        assertEquals("[default with others]", calls.toString());
        assertEquals(View.VISIBLE, view.findViewById(R.id.delivery_type_rv).getVisibility());

        // Before the host calls setRequestFinish(true), a tap is not reported, so calls still
        // holds one entry.
        tapType(1);
        assertEquals(1, calls.size());
        view.setRequestFinish(true);
        tapType(1);
        assertEquals("[default with others, changed 同城配送]", calls.toString());
        // After the switch to same-city delivery, the address row takes customerLocationAddress,
        // and the address id comes from customerDeliveryId "77".
        assertEquals("送至：西湖区文三路90号", text(R.id.delivery_address_tv));
        assertTrue(view.hasAddress());
        assertEquals("77", view.getAddressId());
        // the host has not finished reloading for the last switch
        tapType(2);
        assertEquals(2, calls.size());

        // For same-city delivery, the address row opens the address manager with fromCar set and
        // the whole bean passed as the "region" extra.
        view.findViewById(R.id.delivery_address_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent setting = settings.get(0);
        assertEquals(SpeedDeliveryAddressManageActivity.class.getName(), setting.getComponent().getClassName());
        assertTrue(setting.getBooleanExtra("fromCar", false));
        assertEquals("77", ((DeliveryTypeBean) setting.getSerializableExtra("region")).getCustomerDeliveryId());
    }

    @Test
    public void withoutALocationAddressTheMapSearchGetsTheCustomersCity() {
        // The city is read from the shared App context, and the test expects both the current and
        // the selected city of the map search to take it.
        App.getContext().customerCity = "杭州市";
        DeliveryTypeBean bean = bean(type("2", "同城配送"), "30.27,120.15");
        // "0" sends the address row to the map search instead of the address manager used in the
        // previous test.
        bean.setIsSetLocationAddress("0");
        view.setDeliveryData(bean, "");
        view.findViewById(R.id.delivery_address_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MapInfoBean mapInfo = (MapInfoBean) settings.get(0).getSerializableExtra("mapInfo");
        assertEquals("杭州市", mapInfo.getCurrentCity());
        assertEquals("杭州市", mapInfo.getSelectedCity());
    }

    @Test
    public void aLocationOutsideTheRangeShowsTheNoGoodsLayout() {
        // 31.23,121.47 lies outside RANGE (latitudes 30.20 to 30.35, longitudes 120.10 to 120.20),
        // while 30.27,120.15 used elsewhere lies inside. So the address row asks for editing and
        // hasAddress is false, with same-city delivery as the current type.
        view.initDeliveryData(bean(THREE_TYPES, "31.23,121.47"), false, true, false, false, "");
        assertEquals("同城配送", view.getNowDeliveryTypeItemBean().getDeliveryTypeName());
        assertEquals("1小时送达", text(R.id.delivery_type_tips_tv));
        assertEquals("您设置的地址不在配送范围，重新编辑", text(R.id.delivery_address_tv));
        assertFalse(view.hasAddress());

        // With no address, the check reports hasGoods false once and shows the no-goods layout
        // naming the current type.
        view.checkGoodsDeliverable(view.hasAddress());
        assertEquals(View.VISIBLE, view.findViewById(R.id.cart_no_goods_layout).getVisibility());
        assertEquals("购物车内暂无支持同城配送商品\n请选择其他配送业务", text(R.id.cart_no_goods_tips_tv));
        assertEquals("[deliverable false]", calls.toString());
    }

    @Test
    public void anAddressInAnEarlierCityTierIsDeliveredByTheCityNotByAStore() {
        DeliveryTypeBean bean = bean(type("2", "同城配送"), "30.27,120.15");
        // a second city tier in Shanghai, and a store whose tier covers the address too
        bean.getCityDeliveryList().add(JSON.parseObject("{\"minDeliveryAmount\": \"10\", \"deliveryRange\": \"31.1,121.4;31.1,121.5;31.3,121.5\"}", CityDeliveryBean.class));
        bean.setStoreList(JSON.parseArray("[{\"storeId\": \"13\", \"storeName\": \"青禾生活馆(西湖店)\", \"cityDeliveryList\": "
                + "[{\"minDeliveryAmount\": \"50\", \"deliveryRange\": \"" + RANGE + "\"}]}]", QuicklyDeliveryShopBean.class));
        view.setDeliveryData(bean, "");
        // 30.27,120.15 lies inside the first city tier and inside the store's tier, but not in the
        // Shanghai triangle. The expected minimum is 29 from the first city tier, not the store's
        // 50, and no store id is chosen.
        assertEquals(29, view.getQuicklyDeliveryMinDeliveryAmount(), 0);
        assertEquals("", view.getQuicklyDeliveryStoreId());
    }
}
