/*
 * Tests the update dialog for a version 27 update, both forced and optional. `show` fills an
 * `UpdataInfoModel`, attaches a listener that records `cancel` or the model into `heard`, and
 * shows the dialog. Clicking update first requests storage permission through a fragment tagged
 * `PermissionHelper`, and only a grant reports the update.
 */
package app.zalletix.a15817.view.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.u1city.businessframe.framework.model.javabean.UpdataInfoModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import app.zalletix.a15817.AppTestCase;
import app.zalletix.a15817.R;
import app.zalletix.a15817.view.VersionUpdateDialog;
import app.zalletix.a15817.view.bargain.BargainDetailActivity;

public class VersionUpdateDialogTest extends AppTestCase {
    private final List<Object> heard = new ArrayList<>();

    /**
     * Every dialog built here carries the same version and description and differs only in the
     * force flag.
     */
    private VersionUpdateDialog show(BargainDetailActivity activity, boolean force) {
        UpdataInfoModel info = new UpdataInfoModel();
        info.setVersionCode(27);
        info.setDescription("修复购物车结算问题");
        info.setForceUpdate(force);
        VersionUpdateDialog dialog = new VersionUpdateDialog(activity, info);
        dialog.setOnUpdateListener(new VersionUpdateDialog.OnUpdateListener() {
            @Override
            public void onCancel() {
                heard.add("cancel");
            }

            @Override
            public void onUpdate(UpdataInfoModel updataInfoModel) {
                heard.add(updataInfoModel);
            }
        });
        dialog.show();
        return dialog;
    }

    @Test
    public void showsTheVersionAndCancels() {
        BargainDetailActivity activity = Robolectric.buildActivity(BargainDetailActivity.class).setup().get();
        VersionUpdateDialog dialog = show(activity, false);

        // The version code is shown as plain text, so 27 appears as "27".
        assertEquals("27", ((TextView) dialog.findViewById(R.id.dialog_version_update_version_tv)).getText().toString());
        assertEquals("修复购物车结算问题",
                ((TextView) dialog.findViewById(R.id.dialog_version_update_content_tv)).getText().toString());
        // Back presses and outside touches cannot close the dialog. Only its buttons can.
        assertFalse(shadowOf(dialog).isCancelable());
        assertFalse(shadowOf(dialog).isCancelableOnTouchOutside());

        dialog.findViewById(R.id.dialog_version_update_cancel_btn).performClick();
        assertEquals("cancel", heard.get(0));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void forcedUpdateAsksForStorageThenUpdates() {
        BargainDetailActivity activity = Robolectric.buildActivity(BargainDetailActivity.class).setup().get();
        VersionUpdateDialog dialog = show(activity, true);
        // A forced update hides the cancel button, so the user has no way to decline.
        assertEquals(View.GONE, dialog.findViewById(R.id.dialog_version_update_cancel_btn).getVisibility());

        dialog.findViewById(R.id.dialog_version_update_btn).performClick();
        // Idling lets the permission fragment attach and send its request before that request is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        // Nothing is reported while the permission is still unanswered.
        assertTrue(heard.isEmpty());

        Fragment asking = activity.getSupportFragmentManager().findFragmentByTag("PermissionHelper");
        // Robolectric does not answer permission requests, so the test hands the helper fragment
        // the grant directly, using the request's own code.
        asking.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(1, heard.size());
        assertEquals(27, ((UpdataInfoModel) heard.get(0)).getVersionCode());
        // A granted update reports the model with version code 27 and closes the dialog.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void refusedStorageLeavesTheUpdateUntoldAndAForcedOneOpen() {
        BargainDetailActivity activity = Robolectric.buildActivity(BargainDetailActivity.class).setup().get();
        VersionUpdateDialog forced = show(activity, true);
        forced.findViewById(R.id.dialog_version_update_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        activity.getSupportFragmentManager().findFragmentByTag("PermissionHelper").onRequestPermissionsResult(
                request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        // A denial reports nothing, and the forced dialog stays open.
        assertTrue(heard.isEmpty());
        assertTrue(forced.isShowing());

        // With storage already granted, a second, optional dialog reports the update as soon as
        // update is clicked, with no looper idling in between.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        show(activity, false).findViewById(R.id.dialog_version_update_btn).performClick();
        assertEquals(1, heard.size());
    }
}
