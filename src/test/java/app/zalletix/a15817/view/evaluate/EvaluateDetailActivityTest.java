/*
 * Tests the order evaluation page end to end. They cover text-only submission and the default
 * text, server refusals, album picking in `PicActivity` with its limit of six pictures and its
 * folder switch, camera capture with retake in `CustomerCameraActivity`, and an album destroyed
 * while still loading. The page and the album pass the chosen pictures through the static lists in
 * `ImageSelectionHolder`, so `tearDown` clears them after every test. An EventBus subscriber
 * records each event the page posts. The helpers `open`, `openAlbum`, `returnFromAlbum` and
 * `submit` step through the same screen sequence a user would.
 */
package app.zalletix.a15817.view.evaluate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import app.zalletix.a15817.AppTestCase;
import app.zalletix.a15817.R;
import app.zalletix.a15817.core.App;
import app.zalletix.a15817.model.javabean.evaluate.OrderEvaluateBean;
import app.zalletix.a15817.utils.ImageSelectionHolder;

public class EvaluateDetailActivityTest extends AppTestCase {
    /** Records the events the evaluation page posts, as the order list that started it would. */
    public static class Orders {
        final List<String> contents = new ArrayList<>();

        @Subscribe
        public void onEvaluated(EvaluateDetailActivity.EvaluateEvent event) {
            // On success the event carries the success text, and on a refusal it carries the text
            // the user typed.
            contents.add(event.getContent());
        }
    }

    private final Orders orders = new Orders();

    @Before
    public void setUp() {
        // Camera and storage are granted up front, so neither the album nor the camera stops to
        // ask for them.
        signIn();
        EventBus.getDefault().register(orders);
        shadowOf(App.getContext()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        // Unregistering keeps later tests from feeding this instance. The static selection lists
        // outlive the test, so they are cleared here too.
        EventBus.getDefault().unregister(orders);
        ImageSelectionHolder.selectedPaths.clear();
        ImageSelectionHolder.selectedBitmaps.clear();
        ImageSelectionHolder.addedBitmaps.clear();
    }

    @Test
    public void submitsTextWithoutPicturesAndDefaultTextWhenEmpty() {
        // Picture comments are switched on, with 20 points, so the tip names the 20 points.
        EvaluateDetailActivity page = open("EO20261201001", "30017", 1, 20);
        assertEquals("给大家秀秀您买了什么宝贝，再领20积分",
                ((TextView) page.findViewById(R.id.tv_point)).getText().toString());
        ((EditText) page.findViewById(R.id.et_inputTitle)).setText("燕麦很香，早餐必备");
        submit(page);

        JSONObject evaluation = server.find("evaluations", "itemOrderId", "EO20261201001");
        assertEquals("燕麦很香，早餐必备", evaluation.getString("content"));
        // A text-only evaluation is stored with an empty picture list.
        assertTrue(evaluation.getJSONArray("picUrls").isEmpty());
        assertEquals("评价成功", orders.contents.get(0));

        EvaluateDetailActivity second = open("EO20261201002", "30042", 0, 0);
        assertEquals("给大家秀秀您买了什么宝贝吧~",
                ((TextView) second.findViewById(R.id.tv_point)).getText().toString());
        // Submitting with no text stores the default text.
        submit(second);
        assertEquals("宝贝不错呦！", server.find("evaluations", "itemOrderId", "EO20261201002").getString("content"));
    }

    @Test
    public void refusedEvaluationClosesWithTheTextAndTheServersMessage() {
        // The first submission for this order item succeeds. The second one below is refused.
        submit(open("EO20261201001", "30017", 0, 0));
        EvaluateDetailActivity again = open("EO20261201001", "30017", 0, 0);
        ((EditText) again.findViewById(R.id.et_inputTitle)).setText("再评一次");
        submit(again);

        // The refusal shows the server's message and still closes the page, and the event carries
        // the typed text.
        assertEquals("该商品已评价过了", ShadowToast.getTextOfLatestToast());
        assertEquals("再评一次", orders.contents.get(1));
        assertEquals(1, server.table("evaluations").size());
        // another customer's order item is refused too
        submit(open("EO20261203007", "30017", 0, 0));
        assertEquals("未找到该订单商品", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void picksAlbumPicturesByFolderUpToSixAndUploadsThem() throws IOException {
        // Seven JPEG pictures go into one folder, which the album shows first.
        for (int i = 1; i <= 7; i++) {
            addToAlbum("DCIM/Camera", "IMG_0" + i + ".jpg", "1");
        }
        String other = addToAlbum("Pictures/Shop", "shop.png", "2");
        // two folders in a row holding only pictures the album doesn't show stay out of its list
        addToAlbum("DCIM/A", "a.heic", "3");
        addToAlbum("DCIM/B", "b.heic", "4");
        EvaluateDetailActivity page = open("EO20261201001", "30017", 0, 0);
        PicActivity album = openAlbum(page, page.findViewById(R.id.iv_showicon));
        // The count is 8: one extra first cell, whose checkbox is hidden, plus the 7 pictures.
        assertEquals(8, album.adapter.getItemCount());
        assertEquals(View.INVISIBLE, cell(album.rcvPic, 0).findViewById(R.id.cb_checkBox).getVisibility());

        for (int i = 1; i <= 6; i++) {
            cell(album.rcvPic, i).findViewById(R.id.cb_checkBox).performClick();
        }
        assertEquals("完成(6)", album.bt.getText().toString());
        CheckBox seventh = (CheckBox) cell(album.rcvPic, 7).findViewById(R.id.cb_checkBox);
        // The seventh check goes over the limit. The box stays unchecked and an alert explains
        // why.
        seventh.performClick();
        assertFalse(seventh.isChecked());
        assertEquals("最多只能上传6张照片哦~", ((TextView) ShadowAlertDialog.getLatestAlertDialog()
                .findViewById(R.id.tvmsg)).getText().toString());
        cell(album.rcvPic, 6).findViewById(R.id.cb_checkBox).performClick();
        assertEquals("完成(5)", album.bt.getText().toString());

        // Clicking a picture opens a preview. Cell 3 is shown as "3/7" because the extra first
        // cell is not counted among the pictures.
        cell(album.rcvPic, 3).performClick();
        PopupWindow preview = shadowOf(App.getContext()).getLatestPopupWindow();
        assertEquals("3/7", ((TextView) preview.getContentView().findViewById(R.id.tv_num)).getText().toString());
        preview.dismiss();

        album.findViewById(R.id.id_choose_dir).performClick();
        ListView folders = (ListView) shadowOf(App.getContext()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.lv_dir);
        assertEquals(2, folders.getAdapter().getCount());
        // The second folder's grid has two cells, the extra first cell and its single PNG.
        folders.performItemClick(null, 1, 1);
        shadowOf(album.getMainLooper()).idle();
        assertEquals(2, album.adapter.getItemCount());
        cell(album.rcvPic, 1).findViewById(R.id.cb_checkBox).performClick();
        album.findViewById(R.id.bt).performClick();
        assertTrue(album.isFinishing());
        assertEquals(6, ImageSelectionHolder.selectedPaths.size());
        // The other folder's picture is added last, after the five kept from the first folder.
        assertEquals(other, ImageSelectionHolder.selectedPaths.get(5));

        RecyclerView grid = (RecyclerView) page.findViewById(R.id.recycleview_pic);
        // Seven grid cells means six pictures plus the add cell.
        returnFromAlbum(page, grid, 7);
        // Deleting a picture on the page also removes its path from the shared selection.
        cell(grid, 0).findViewById(R.id.iv_deleter).performClick();
        assertEquals(6, grid.getAdapter().getItemCount());
        assertEquals(5, ImageSelectionHolder.selectedPaths.size());
        // reopened at 5: checking a 6th and un-checking an earlier one swaps them
        PicActivity swap = openAlbum(page, cell(grid, 5));
        cell(swap.rcvPic, 1).findViewById(R.id.cb_checkBox).performClick();
        cell(swap.rcvPic, 2).findViewById(R.id.cb_checkBox).performClick();
        assertEquals("完成(5)", swap.bt.getText().toString());
        swap.findViewById(R.id.bt).performClick();
        assertEquals(5, ImageSelectionHolder.selectedPaths.size());
        // Six cells means five pictures plus the add cell.
        returnFromAlbum(page, grid, 6);
        // The page loads bitmaps for the paths in the background. Submitting before all five are
        // ready could send fewer pictures.
        idleUntil(() -> ImageSelectionHolder.selectedBitmaps.size() == 5);

        submit(page);
        // Each chosen picture was uploaded once, and the stored URLs match those uploads.
        List<Object> urls = server.find("evaluations", "itemOrderId", "EO20261201001").getJSONArray("picUrls");
        assertEquals(5, urls.size());
        assertEquals(5, server.table("uploads").size());
        assertTrue(server.find("uploads", "url", urls.get(0)).getString("fileName").startsWith("13800000001_"));
        assertEquals("评价成功", orders.contents.get(0));
    }

    @Test
    public void takesAPhotoWithRetakeAndKeepsItInTheEvaluation() throws IOException {
        addToAlbum("DCIM/Camera", "IMG_01.jpg", "1");
        EvaluateDetailActivity page = open("EO20261201001", "30017", 0, 0);
        PicActivity album = openAlbum(page, page.findViewById(R.id.iv_showicon));
        // The extra first cell starts the camera, and the album finishes at the same time.
        cell(album.rcvPic, 0).performClick();
        Intent cameraIntent = shadowOf(album).getNextStartedActivity();
        assertTrue(album.isFinishing());

        CustomerCameraActivity camera = Robolectric.buildActivity(CustomerCameraActivity.class, cameraIntent)
                .setup().get();
        SurfaceView surface = (SurfaceView) camera.findViewById(R.id.surfaceView1);
        // The fake holder does not call surface callbacks on its own, so the test calls them with
        // a 480×800 surface to let the camera start its preview.
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
            callback.surfaceChanged(surface.getHolder(), 0, 480, 800);
        }
        // A focused capture takes a picture, and the cancel button turns into retake.
        capture(camera, true);
        TextView cancel = (TextView) camera.findViewById(R.id.cancel_tv);
        assertEquals("重拍", cancel.getText().toString());
        cancel.performClick();
        assertEquals("取消", cancel.getText().toString());
        // Retaking clears the preview bitmap. `done` without a picture then leaves the camera
        // open.
        assertEquals(null, ((BitmapDrawable) ((ImageView) camera.findViewById(R.id.editPic)).getDrawable()).getBitmap());
        camera.findViewById(R.id.done_tv).performClick();
        assertFalse(camera.isFinishing());
        // a failed focus takes none, and the next press focuses again
        capture(camera, false);
        // After a failed focus the camera is no longer focusing, so the next press starts focusing
        // again.
        assertFalse(camera.focusing);
        capture(camera, true);
        camera.findViewById(R.id.done_tv).performClick();
        assertTrue(camera.isFinishing());

        RecyclerView grid = (RecyclerView) page.findViewById(R.id.recycleview_pic);
        // Two cells means the camera photo plus the add cell.
        returnFromAlbum(page, grid, 2);
        // the add cell starts the album again; the photo stays in the evaluation
        PicActivity again = openAlbum(page, cell(grid, 1));
        // the camera photo counts toward the limit of 6
        assertEquals("完成(1)", again.bt.getText().toString());
        // Leaving with back keeps the camera photo in the page's grid.
        again.findViewById(R.id.tv_back).performClick();
        returnFromAlbum(page, grid, 2);

        submit(page);
        assertEquals(1, server.find("evaluations", "itemOrderId", "EO20261201001").getJSONArray("picUrls").size());
    }

    @Test
    public void albumLeftWhileLoadingStopsItsLoad() {
        // Holds AsyncTask work until `runAll`, so the album can be destroyed before its picture
        // load runs.
        PausedExecutorService loader = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(loader);
        // the album is left before its pictures load; the load and its result then find it gone
        Robolectric.buildActivity(PicActivity.class, new Intent().putExtra("photo", "editing")).setup().destroy();
        // Runs the held load and then its main-thread result after the destroy. The test passes if
        // neither step throws.
        loader.runAll();
        shadowOf(App.getContext().getMainLooper()).idle();
    }

    /**
     * The two ints set whether picture comments are on and how many points they earn, and they
     * decide the tip text.
     */
    private EvaluateDetailActivity open(String itemOrderId, String localItemId, int openPicComment, int points) {
        OrderEvaluateBean order = new OrderEvaluateBean();
        order.setItemOrderId(itemOrderId);
        order.setLocalItemId(localItemId);
        Intent intent = new Intent(App.getContext(), EvaluateDetailActivity.class)
                .putExtra("orderEvaluate", order)
                .putExtra("isOpenPicComment", openPicComment)
                .putExtra("picCommentPointNum", points);
        return Robolectric.buildActivity(EvaluateDetailActivity.class, intent).setup().get();
    }

    private void submit(EvaluateDetailActivity page) {
        // Idles first so any pending loads finish before the submit button is clicked. Both
        // success and refusal finish the page, and the test waits for that.
        shadowOf(page.getMainLooper()).idle();
        page.findViewById(R.id.toolbar_right_tv).performClick();
        idleUntil(page::isFinishing);
    }

    /** Clicks the view that starts the album and opens the album the page asked for. */
    private PicActivity openAlbum(EvaluateDetailActivity page, View starter) {
        starter.performClick();
        // Takes the album intent the page started and builds the album from it.
        Intent intent = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals("editing", intent.getStringExtra("photo"));
        PicActivity album = Robolectric.buildActivity(PicActivity.class, intent).setup().get();
        // The grid becomes visible once the pictures have loaded, so cells can be read after this
        // wait.
        idleUntil(() -> album.rcvPic.getVisibility() == View.VISIBLE);
        return album;
    }

    /** The album closed: the page gets its result and shows the chosen pictures and the add cell. */
    private void returnFromAlbum(EvaluateDetailActivity page, RecyclerView grid, int cells) {
        // Hands the page a canceled result with no data. The page is expected to redraw from the
        // shared selection anyway, and the test waits until the adapter count and the laid-out
        // cells both reach `cells`.
        shadowOf(page).receiveResult(new Intent(page, PicActivity.class), Activity.RESULT_CANCELED, null);
        idleUntil(() -> grid.getVisibility() == View.VISIBLE && grid.getAdapter().getItemCount() == cells
                && grid.getChildCount() == cells);
    }

    private void capture(CustomerCameraActivity camera, boolean focused) {
        camera.findViewById(R.id.capture).performClick();
        // Answers the focus request on the activity's camera with success or failure.
        shadowOf(camera.camera).invokeAutoFocusCallback(focused, camera.camera);
    }

    private static View cell(RecyclerView grid, int position) {
        // Idles so the grid has laid out, because `findViewHolderForAdapterPosition` returns null
        // for a position that is not bound, and reading `itemView` from null would throw.
        shadowOf(grid.getContext().getMainLooper()).idle();
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Puts a picture into the device's album (MediaStore), in the folder, and answers its path. */
    private static String addToAlbum(String folder, String name, String bucketId) throws IOException {
        ContentResolver resolver = App.getContext().getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Images.Media.MIME_TYPE, MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(name.indexOf('.') + 1)));
        values.put(MediaStore.Images.Media.RELATIVE_PATH, folder + "/");
        values.put(MediaStore.Images.Media.BUCKET_ID, bucketId);
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        String path;
        try (Cursor cursor = resolver.query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            cursor.moveToFirst();
            path = cursor.getString(0);
        }
        File file = new File(path);
        file.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), name.endsWith(".png") ? "png" : "jpg", file);
        return path;
    }
}
