/*
 * Robolectric tests that drive the address form the way a user would, then check the rows that
 * `server.table` returns and the toasts and broadcasts that result. They cover adding an address,
 * a refused save, each input check, editing an existing address, and the cross-border ID photos.
 * `open` builds the screen from an intent and waits until its province list has loaded.
 * `chooseArea` depends on that list, so it must run after `open`. `type` and `save` fill the form
 * fields by view id, and `save` also checks the expected error toast. Most tests call `signIn`
 * before `open`, and one test leaves it out on purpose so that the server refuses the save.
 */
package app.zalletix.a15817.view.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import app.zalletix.a15817.AppTestCase;
import app.zalletix.a15817.R;
import app.zalletix.a15817.model.javabean.customer.AddressBean;
import app.zalletix.a15817.view.found.BasicMapActivity;

/**
 * `signIn`, `idleUntil` and `server` come from `AppTestCase`. Each test reads `server` tables
 * before and after an action to see what the screen sent.
 */
public class AddressDetailActivityTest extends AppTestCase {

    /** Opens the screen and waits for its area list. */
    public static AddressDetailActivity open(Intent intent) {
        // `setup()` takes the activity through create, start and resume, so its views exist and
        // its first requests are started before the method returns.
        AddressDetailActivity activity = Robolectric.buildActivity(AddressDetailActivity.class, intent).setup().get();
        // Waits on the private `provinceBeen` list, because the area picker cannot offer anything
        // to click until that list is filled.
        idleUntil(() -> !((List<?>) field(activity, "provinceBeen")).isEmpty());
        return activity;
    }

    /**
     * Reads a field declared on the target's own class only, since `getDeclaredField` does not
     * search superclasses. It wraps reflection failures in `IllegalStateException`, so callers
     * need not handle checked exceptions.
     */
    private static Object field(Object target, String name) {
        try {
            Field field = target.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(target);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Picks province, city and region by their places in the area picker's lists and confirms. */
    public static void chooseArea(AddressDetailActivity activity, int province, int city, int region) {
        // Clicking the area text opens the picker, and `getLatestDialog` returns that dialog. The
        // three lists are then clicked province first, city next and region last, the same order a
        // user would follow.
        activity.findViewById(R.id.tv_area).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        click((ListView) dialog.findViewById(R.id.city_choose_province_lv), province);
        click((ListView) dialog.findViewById(R.id.city_choose_city_lv), city);
        click((ListView) dialog.findViewById(R.id.city_choose_region_lv), region);
        dialog.findViewById(R.id.city_choose_confirm_tv).performClick();
        // Confirming must close the picker, otherwise the assertions that follow would read the
        // screen with the dialog still on top.
        assertFalse(dialog.isShowing());
    }

    private static void click(ListView list, int position) {
        // Passes a null view and uses the position as the row id too. That is enough for an
        // item-click listener that reads only the position.
        list.performItemClick(null, position, position);
    }

    private static void type(AddressDetailActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Returns the last row of the addresses table. That row is the newest insert, or the only row
     * after an in-place update. An empty table would throw on index -1.
     */
    private JSONObject lastAddress() {
        JSONArray addresses = server.table("addresses");
        return addresses.getJSONObject(addresses.size() - 1);
    }

    @Test
    public void addAddressSavesItOnTheServerAndCloses() {
        signIn();
        AddressDetailActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), AddressDetailActivity.class));
        assertEquals("新增收货地址", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());

        // Positions 0, 0 and 2 pick the area that the next assertion expects the area text to
        // show.
        chooseArea(activity, 0, 0, 2);
        assertEquals("浙江省 杭州市 西湖区", ((TextView) activity.findViewById(R.id.tv_area)).getText().toString());
        type(activity, R.id.et_receiver_name, "张晓明");
        type(activity, R.id.et_tel_num, "13912345678");
        type(activity, R.id.et_address_detail, "文三路100号");
        // One click turns the default switch on, which the following assertion confirms.
        activity.findViewById(R.id.iv_default_switcher).performClick();
        assertTrue(activity.findViewById(R.id.iv_default_switcher).isSelected());
        activity.findViewById(R.id.tv_rightBtn).performClick();
        // Saving is asynchronous, so the test waits until the activity finishes before reading the
        // server.
        idleUntil(activity::isFinishing);

        JSONObject saved = lastAddress();
        // The table starts with one row, so a size of 2 means exactly one address was added.
        assertEquals(2, server.table("addresses").size());
        assertEquals(1, saved.getIntValue("customerId"));
        assertEquals("张晓明", saved.getString("receiverName"));
        assertEquals("13912345678", saved.getString("receiverMobile"));
        // The stored region is the district chosen at positions 0, 0, 2, kept both as a code and
        // as a name.
        assertEquals("330106", saved.getString("regionCode"));
        assertEquals("西湖区", saved.getString("regionName"));
        assertEquals("文三路100号", saved.getString("detailAdress"));
        assertEquals(1, saved.getIntValue("isDefault"));
        // the earlier default address is no longer the default
        assertEquals(0, server.table("addresses").getJSONObject(0).getIntValue("isDefault"));
        assertEquals("保存成功!", ShadowToast.getTextOfLatestToast());
        // Only the most recent broadcast is checked. It is the one that tells the delivery list to
        // refresh.
        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals("ACTION_REFRESH_DELIVERYLIST", broadcasts.get(broadcasts.size() - 1).getAction());
    }

    @Test
    public void aRefusedSaveKeepsTheScreenOpen() {
        // no customer signed in: the server refuses the address
        AddressDetailActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), AddressDetailActivity.class));
        chooseArea(activity, 0, 0, 2);
        // A null message means `save` makes no toast assertion, and this test checks the outcome
        // itself.
        save(activity, new String[]{"张晓明", "13912345678", "文三路100号", "", null});
        View saveButton = activity.findViewById(R.id.tv_rightBtn);
        // The save button is disabled while the request is in flight. It comes back enabled once
        // the refusal arrives, and the screen stays open.
        assertFalse(saveButton.isEnabled());
        idleUntil(saveButton::isEnabled);
        assertFalse(activity.isFinishing());
        assertEquals(1, server.table("addresses").size());

        // The location text is still usable after a refused save, and it starts the map screen.
        activity.findViewById(R.id.tv_location).performClick();
        assertEquals(BasicMapActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void eachCheckStopsABadEntryWithItsOwnMessage() {
        signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddressDetailActivity.class);
        // With `isCrossBorder` set to 1, the form also checks the ID number field.
        intent.putExtra("isCrossBorder", 1);
        AddressDetailActivity activity = open(intent);
        String[][] cases = {
                // name, phone, detail, ID number, message
                {"", "13912345678", "文三路100号", "", "请填写收货人信息！"},
                {"张3", "13912345678", "文三路100号", "", "收货人姓名只能输入中文和字母！"},
                {"张晓明", "", "文三路100号", "", "请填写手机号码！"},
                {"张晓明", "1391234567", "文三路100号", "", "手机号码格式不正确！"},
                {"张晓明", "12912345678", "文三路100号", "", "手机号码格式不正确！"},
                {"张晓明", "13912345678", "文三路100号", "", "请选择省市区！"},
        };
        // All the cases run against the same screen, in order. Each case must trip only its own
        // check, so the form's checks run name, phone and area in that order. The last case has
        // valid fields but no area chosen yet.
        for (String[] entry : cases) {
            save(activity, entry);
        }
        // Positions 1, 0, 1 choose a different area. The final save expects it to be stored as the
        // region name checked at the end.
        chooseArea(activity, 1, 0, 1);
        // A detail made only of spaces counts as empty.
        save(activity, new String[]{"张晓明", "13912345678", "  ", "", "请填写详细地址！"});
        // the ID number's last character is its check sum
        save(activity, new String[]{"张晓明", "13912345678", "文三路100号", "110105194912310021", "请填写正确的身份证号码！"});
        // Seventeen characters are refused just like a wrong check character.
        save(activity, new String[]{"张晓明", "13912345678", "文三路100号", "11010519491231002", "请填写正确的身份证号码！"});
        // No bad entry reached the server, so the table still holds only its starting row.
        assertEquals(1, server.table("addresses").size());

        // a valid one (lower-case x is taken as X) goes through
        save(activity, new String[]{"Zhang", "13912345678", "虹桥路1号", "11010519491231002x", null});
        idleUntil(activity::isFinishing);
        assertEquals("11010519491231002X", lastAddress().getString("cardNo"));
        assertEquals("徐汇区", lastAddress().getString("regionName"));
    }

    private static void save(AddressDetailActivity activity, String[] entry) {
        // Clearing toasts first makes sure the assertion reads this attempt's toast and not a
        // leftover from an earlier case.
        ShadowToast.reset();
        type(activity, R.id.et_receiver_name, entry[0]);
        type(activity, R.id.et_tel_num, entry[1]);
        type(activity, R.id.et_address_detail, entry[2]);
        // The ID field is filled even on screens that do not check it, so the view exists in every
        // mode.
        type(activity, R.id.et_idnumber, entry[3]);
        activity.findViewById(R.id.tv_rightBtn).performClick();
        if (entry[4] != null) {
            assertEquals(entry[4], ShadowToast.getTextOfLatestToast());
            assertFalse(activity.isFinishing());
        }
    }

    @Test
    public void editShowsTheAddressAndSavingUpdatesIt() {
        signIn();
        // Round-trips the first stored row through fastjson into an `AddressBean`. The screen
        // therefore receives the same data the server holds.
        AddressBean address = com.alibaba.fastjson.JSON.parseObject(server.table("addresses").getJSONObject(0).toJSONString(),
                AddressBean.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddressDetailActivity.class);
        // Passing the bean under `key_addressInfo` opens the screen in edit mode, with the title
        // and fields filled from the bean.
        intent.putExtra("key_addressInfo", address);
        AddressDetailActivity activity = open(intent);

        assertEquals("编辑收货地址", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("林小雨", ((TextView) activity.findViewById(R.id.et_receiver_name)).getText().toString());
        assertEquals("13800000001", ((TextView) activity.findViewById(R.id.et_tel_num)).getText().toString());
        assertEquals("浙江省 杭州市 西湖区", ((TextView) activity.findViewById(R.id.tv_area)).getText().toString());
        assertEquals("华星科技大厦", ((TextView) activity.findViewById(R.id.location_tv)).getText().toString());
        // The stored row is the default address, so the switch starts out selected.
        assertTrue(activity.findViewById(R.id.iv_default_switcher).isSelected());

        type(activity, R.id.et_address_detail, "文三路477号华星科技大厦8楼");
        // One click turns the default off, and the saved row later shows `isDefault` as 0.
        activity.findViewById(R.id.iv_default_switcher).performClick();
        activity.findViewById(R.id.tv_rightBtn).performClick();
        idleUntil(activity::isFinishing);

        // Editing updates the row in place, so the table keeps a single row.
        assertEquals(1, server.table("addresses").size());
        JSONObject saved = lastAddress();
        assertEquals("文三路477号华星科技大厦8楼", saved.getString("detailAdress"));
        assertEquals(0, saved.getIntValue("isDefault"));
        assertEquals("修改成功!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void crossBorderIdPhotosUploadAndTheirUrlsAreSaved() throws Exception {
        signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddressDetailActivity.class);
        intent.putExtra("isCrossBorder", 1);
        AddressDetailActivity activity = open(intent);
        // The cross-border flag makes the ID photo block visible.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_crossborder).getVisibility());

        // the front from the camera, the back from the gallery (both the host's)
        Intent photo = new Intent();
        // A camera result carries its picture as a `Bitmap` in the `data` extra, 40 by 30 pixels
        // here.
        photo.putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
        takePicture(activity, R.id.iv_idcard_positive, "拍照", photo);
        Uri picked = Uri.parse("content://media/external/images/media/7");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // Registers the PNG bytes under the picked content URI, so the screen can open the gallery
        // choice through its content resolver.
        shadowOf(activity.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));
        takePicture(activity, R.id.iv_idcard_negative, "从相册选择", new Intent().setData(picked));

        JSONArray uploads = server.table("uploads");
        assertEquals(2, uploads.size());
        // Each upload's file name must match a fixed prefix, a run of digits, and the card side.
        // The positive and negative sides are told apart by that suffix.
        assertTrue(uploads.getJSONObject(0).getString("fileName").matches("13800000001_\\d+_idCard_positivephoto\\.jpg"));
        assertTrue(uploads.getJSONObject(1).getString("fileName").matches("13800000001_\\d+_idCard_negativephoto\\.jpg"));

        chooseArea(activity, 0, 0, 0);
        save(activity, new String[]{"张晓明", "13912345678", "庆春路38号", "", null});
        idleUntil(activity::isFinishing);
        // The front photo's upload URL is saved as `cardPositivePic`, and the back photo's as
        // `cardNativePic`.
        assertEquals(uploads.getJSONObject(0).getString("url"), lastAddress().getString("cardPositivePic"));
        assertEquals(uploads.getJSONObject(1).getString("url"), lastAddress().getString("cardNativePic"));
        assertTrue(lastAddress().getString("cardNativePic").endsWith("/uploads/" + uploads.getJSONObject(1).getString("fileName")));
    }

    /** Taps the photo slot, chooses in the picture dialog, answers the started camera/gallery and waits for the upload. */
    private static void takePicture(AddressDetailActivity activity, int slot, String choice, Intent answer) {
        // Clearing toasts first keeps the wait below from being satisfied at once by the toast
        // from the previous upload.
        ShadowToast.reset();
        activity.findViewById(slot).performClick();
        ArrayList<View> views = new ArrayList<>();
        // Searches the dialog's whole window for views showing the option text and clicks the
        // first match.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(views, choice,
                View.FIND_VIEWS_WITH_TEXT);
        views.get(0).performClick();
        // Answers the camera or gallery request with `RESULT_OK` and the prepared intent, matched
        // to the request that was actually started.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, answer);
        idleUntil(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
    }
}
