/*
 * Tests the map picker opened from the address screen. openPicker chooses a region on
 * AddressDetailActivity, taps its location row and builds GetMapAddressesActivity from the Intent
 * started, after checking the city and district it carries. The first test waits for the map to
 * centre on that district and reads the category pages of nearby places through pageList and
 * title. It then searches by text and hands the chosen place back to the address screen as an
 * activity result. The second opens the picker for a saved address and checks that the locate
 * button moves the map back to that address's point.
 */
package app.zalletix.a15817.view.found;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.zalletix.a15817.AppTestCase;
import app.zalletix.a15817.R;
import app.zalletix.a15817.model.javabean.customer.AddressBean;
import app.zalletix.a15817.model.javabean.found.MapInfoBean;
import app.zalletix.a15817.view.customer.AddressDetailActivity;
import app.zalletix.a15817.view.customer.AddressDetailActivityTest;

public class GetMapAddressesActivityTest extends AppTestCase {

    /** The address screen with 浙江省 杭州市 西湖区 chosen, and the picker it starts from the location row. */
    private ActivityController<GetMapAddressesActivity> openPicker(AddressDetailActivity address) {
        // The region has to be chosen before the location row is tapped, since the picker's
        // mapInfo extra carries it, as the two assertions below check.
        AddressDetailActivityTest.chooseArea(address, 0, 0, 2);
        address.findViewById(R.id.location_rl).performClick();
        Intent started = shadowOf(address).getNextStartedActivity();
        assertEquals(GetMapAddressesActivity.class.getName(), started.getComponent().getClassName());
        MapInfoBean mapInfo = (MapInfoBean) started.getSerializableExtra("mapInfo");
        assertEquals("杭州市", mapInfo.getSelectedCity());
        assertEquals("西湖区", mapInfo.getSelectedRegionName());
        // Building from the started intent gives the picker the same extras the address screen put
        // in it.
        return Robolectric.buildActivity(GetMapAddressesActivity.class, started).setup();
    }

    private static ListView pageList(GetMapAddressesActivity picker, int page) {
        ViewPager pager = (ViewPager) picker.findViewById(R.id.my_income_pager);
        // instantiateItem returns the fragment at that page position; its view exists only once
        // the controller has run setup, so pages are fetched after openPicker.
        View pageView = ((MapsFragment) pager.getAdapter().instantiateItem(pager, page)).getView();
        return (ListView) pageView.findViewById(R.id.fragment_map_lv);
    }

    private static String title(ListAdapter adapter, int position, ListView parent) {
        // Renders a fresh row with a null convertView and reads the text of its title view.
        return ((TextView) adapter.getView(position, null, parent).findViewById(R.id.poi_field_id)).getText().toString();
    }

    @Test
    public void pickingAPlaceOnTheMapFillsTheAddress() {
        signIn();
        AddressDetailActivity address = AddressDetailActivityTest.open(
                new Intent(RuntimeEnvironment.getApplication(), AddressDetailActivity.class));
        ActivityController<GetMapAddressesActivity> controller = openPicker(address);
        GetMapAddressesActivity picker = controller.get();

        // the map centres on the chosen region (the district search data: 西湖区 30.2595, 120.1300)
        MapView map = (MapView) picker.findViewById(R.id.get_map_top_map_mv);
        // The centre is set asynchronously, so the looper runs until the latitude is within 0.001
        // of the district's.
        idleUntil(() -> Math.abs(map.getMap().getCameraPosition().target.latitude - 30.2595) < 0.001);
        LatLng centre = map.getMap().getCameraPosition().target;
        assertEquals(120.1300, centre.longitude, 0.001);

        // the tabs list the places around it, nearest first; 学校 only schools
        ListView all = pageList(picker, 0);
        idleUntil(() -> all.getAdapter() != null && all.getAdapter().getCount() > 0);
        assertEquals("杭州植物园", title(all.getAdapter(), 0, all));
        picker.findViewById(R.id.tab_school_rb).performClick();
        // Page 3 of the pager is the school tab that the radio button selects.
        ListView schools = pageList(picker, 3);
        idleUntil(() -> schools.getAdapter().getCount() > 0);
        assertEquals(2, schools.getAdapter().getCount());
        assertEquals("浙江大学玉泉校区", title(schools.getAdapter(), 0, schools));
        // a centre with no school near empties the tab
        picker.getMapInfo(30.40, 120.30);
        idleUntil(() -> schools.getAdapter().getCount() == 0);

        // the search panel finds places by text
        AutoCompleteTextView input = (AutoCompleteTextView) picker.findViewById(R.id.input_edittext);
        long now = SystemClock.uptimeMillis();
        // A single touch down on the input is enough to swap the panels: the search panel shows
        // and the map panel hides.
        input.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals(View.VISIBLE, picker.findViewById(R.id.activity_get_map_top_rl).getVisibility());
        assertEquals(View.GONE, picker.findViewById(R.id.activity_get_map_rl).getVisibility());
        input.setText("华星");
        ListView found = (ListView) picker.findViewById(R.id.get_map_search_lv);
        idleUntil(() -> found.getAdapter().getCount() > 0);
        assertEquals(1, found.getAdapter().getCount());
        assertEquals("华星科技大厦", title(found.getAdapter(), 0, found));

        // tapping it returns it to the address screen, which shows it and fills the detail
        found.getAdapter().getView(0, null, found).findViewById(R.id.item_search_value_rl).performClick();
        // The tap both sets the result and finishes the picker.
        assertTrue(picker.isFinishing());
        // The controller takes the picker through pause, stop and destroy. Its result code and
        // intent are then handed to the address screen through receiveResult, matched with the
        // request intent the screen recorded.
        controller.pause().stop().destroy();
        Intent result = shadowOf(picker).getResultIntent();
        shadowOf(address).receiveResult(shadowOf(address).getNextStartedActivityForResult().intent,
                shadowOf(picker).getResultCode(), result);
        assertEquals("华星科技大厦", ((TextView) address.findViewById(R.id.location_tv)).getText().toString());
        assertEquals("西湖区文三路477号", ((TextView) address.findViewById(R.id.et_address_detail)).getText().toString());
    }

    @Test
    public void locateMeWhenEditingReturnsToTheSavedPoint() {
        signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddressDetailActivity.class);
        // The first stored address is turned into an AddressBean by a round trip through JSON, and
        // passed as the extra the address screen reads when editing. Its saved point, latitude
        // 30.2802, is where the map first centres.
        intent.putExtra("key_addressInfo", com.alibaba.fastjson.JSON.parseObject(
                server.table("addresses").getJSONObject(0).toJSONString(), AddressBean.class));
        GetMapAddressesActivity picker = openPicker(AddressDetailActivityTest.open(intent)).get();
        AMap map = ((MapView) picker.findViewById(R.id.get_map_top_map_mv)).getMap();
        idleUntil(() -> Math.abs(map.getCameraPosition().target.latitude - 30.2802) < 0.001);
        // Moving the camera away first means only the locate click can bring it back to the saved
        // point.
        map.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(30.25, 120.13)));
        picker.findViewById(R.id.activity_get_map_location_iv).performClick();
        shadowOf(picker.getMainLooper()).idle(); // ButterKnife's click guard opens again
        assertEquals(30.2802, map.getCameraPosition().target.latitude, 0.001);
        assertEquals(120.1305, map.getCameraPosition().target.longitude, 0.001);
    }
}
