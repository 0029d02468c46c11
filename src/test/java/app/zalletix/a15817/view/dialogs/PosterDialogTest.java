/*
 * Tests that `PosterDialog` builds each poster type with the right texts, prices and a QR code
 * that decodes back to `LINK`. They also cover saving the poster to Pictures, sharing on four
 * channels with repeat taps ignored, masking the customer's name, and refusing to save a poster
 * that was never filled. `poster()` opens the dialog over a bargain activity, and the listener
 * records callbacks into `heard` in the order they arrive. `decodeQr` reads the QR image back with
 * ZXing so the encoded link can be compared.
 */
package app.zalletix.a15817.view.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.zalletix.a15817.AppTestCase;
import app.zalletix.a15817.R;
import app.zalletix.a15817.core.AppGlobals;
import app.zalletix.a15817.view.PosterDialog;
import app.zalletix.a15817.view.SaveAlbumSuccessDialog;
import app.zalletix.a15817.view.bargain.BargainDetailActivity;

public class PosterDialogTest extends AppTestCase {
    /**
     * A loopback URL is enough because it is only encoded into the QR code and read back, never
     * opened.
     */
    private static final String LINK = "http://127.0.0.1/bargain?id=31";
    /**
     * Holds platform numbers from share callbacks, the file path from a save, or `failed`, in
     * arrival order. JUnit creates a new test instance for each test, so the list starts empty
     * every time.
     */
    private final List<Object> heard = new ArrayList<>();

    private PosterDialog poster() {
        BargainDetailActivity activity = Robolectric.buildActivity(BargainDetailActivity.class).setup().get();
        final PosterDialog dialog = new PosterDialog(activity);
        dialog.setShareResultListener(new BargainDetailActivity.ShareResultListener() {
            @Override
            public void onShareResult(int platform) {
                heard.add(platform);
            }

            @Override
            public void onSaveSuccess(String path) {
                heard.add(path);
                // Shows the success dialog, as a host activity would, so the save test can find it
                // and close it.
                new SaveAlbumSuccessDialog(dialog.getContext()).show();
            }

            @Override
            public void onSaveFailed() {
                heard.add("failed");
            }
        });
        return dialog;
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * Needs the QR view to hold a `BitmapDrawable`. It copies the ARGB pixels row by row, with the
     * stride equal to the width, into a luminance source. `HybridBinarizer` turns them black and
     * white, and ZXing throws if no code is found.
     */
    private static String decodeQr(ImageView view) throws Exception {
        Bitmap code = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }

    @Test
    public void eachPosterTypeShowsItsLayoutWithTheLinksQrCode() throws Exception {
        signIn();
        String[] tips = {"林小雨 邀你帮忙助力~", "林小雨 邀你帮忙砍价~", "林小雨 邀您一起低价拼购"};
        // Types 0 to 2 each show their own tip, in the order of `tips`. Only type 2 shows the
        // group-buy saving line.
        for (int type = 0; type < 3; type++) {
            PosterDialog dialog = poster();
            // The arguments are the type, an empty picture, the title, the current price 79, the
            // market price "99" and the link.
            dialog.showPoster(type, "", "有机燕麦片 1kg", 79, "99", LINK);
            assertTrue(dialog.isShowing());
            assertEquals(tips[type], text(dialog, R.id.poster_customer_tip_tv));
            assertEquals("¥79", text(dialog, R.id.poster_current_price_tv));
            assertEquals("¥99", text(dialog, R.id.poster_market_price_tv));
            assertEquals(LINK, decodeQr((ImageView) dialog.findViewById(R.id.poster_qrcode_iv)));
            assertEquals(type == 2 ? View.VISIBLE : View.GONE,
                    dialog.findViewById(R.id.poster_groupon_price_tip_tv).getVisibility());
        }
        // The latest dialog is the type 2 poster. Its saving is 99 − 79 = 20.
        assertEquals("拼团立省 ¥20", text(ShadowDialog.getLatestDialog(), R.id.poster_groupon_price_tip_tv));

        PosterDialog promo = poster();
        // The detail poster gets a price range, "89~109", and a tag text. The tag is shown as text
        // and its image view is hidden. The saving of 10 matches the range's lower end, 89, minus
        // the price, 79.
        promo.showPosterDetail(3, "", "有机燕麦片 1kg", 79, "", "89~109", LINK, 1, "限时购", null, null, null);
        assertEquals(View.GONE, promo.findViewById(R.id.poster_tag_iv).getVisibility());
        assertEquals("限时购", text(promo, R.id.poster_pro_detail_tag_tv));
        assertEquals("超值好物 限时疯抢", text(promo, R.id.poster_pro_detail_customer_tip_tv));
        assertEquals("立省 ¥10", text(promo, R.id.poster_groupon_price_tip_tv));
        assertEquals("长按识别，查看详情", text(promo, R.id.poster_qrcode_tip_tv));
        assertEquals(LINK, decodeQr((ImageView) promo.findViewById(R.id.poster_qrcode_iv)));
    }

    @Test
    public void savesThePosterSharesOnEachChannelAndThrottlesTaps() {
        signIn();
        PosterDialog dialog = poster();
        dialog.showPoster(1, "", "有机燕麦片 1kg", 79, "99", LINK);
        // Lets the poster lay out, so the saved image and the `poster_info_rl` width compared
        // below are both real sizes.
        shadowOf(Looper.getMainLooper()).idle();

        dialog.findViewById(R.id.poster_save_tv).performClick();
        // The first callback after the save click is the saved file's path.
        File saved = new File((String) heard.get(0));
        assertTrue(saved.getName().endsWith(".jpg"));
        assertEquals(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), saved.getParentFile());
        Bitmap image = BitmapFactory.decodeFile(saved.getPath());
        // The saved image is as wide as `poster_info_rl`, so it is drawn from that view.
        assertEquals(dialog.findViewById(R.id.poster_info_rl).getWidth(), image.getWidth());
        Dialog savedTip = ShadowDialog.getLatestDialog();
        assertEquals("成功保存图片", text(savedTip, R.id.dialog_title_tv));
        // The confirm button of the saved-picture tip closes the tip.
        savedTip.findViewById(R.id.dialog_confirm_tv).performClick();
        assertFalse(savedTip.isShowing());

        heard.clear();
        int[] channels = {R.id.poster_wechat_tv, R.id.poster_circle_tv, R.id.poster_qq_tv, R.id.poster_weibo_tv};
        for (int channel : channels) {
            dialog.findViewById(channel).performClick();
        }
        // Tapping QQ again right after the first round must not add a fifth callback. Taps this
        // close together are dropped.
        dialog.findViewById(R.id.poster_qq_tv).performClick();
        // The platforms are reported as 1 to 4, in the order the channels were clicked: WeChat,
        // moments, QQ and Weibo.
        assertEquals(Arrays.asList((Object) 1, 2, 3, 4), heard);

        dialog.findViewById(R.id.poster_close_iv).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void namesAreMaskedAndTagPricesShownOnlyWhenTheyDiffer() {
        // A nine-letter name keeps its first two and last two letters, puts two stars in between,
        // and is wrapped in 【】.
        AppGlobals.customerSession.setCustomerName("Alexandra");
        PosterDialog dialog = poster();
        dialog.showPoster(0, "", "茶具", 12.5, "12.5", LINK);
        assertEquals("【Al**ra】 邀你帮忙助力~", text(dialog, R.id.poster_customer_tip_tv));
        // The market price "12.5" equals the current price, so it stays hidden.
        assertEquals(View.INVISIBLE, dialog.findViewById(R.id.poster_market_price_tv).getVisibility());
        dialog = poster();
        // "12.50" is hidden too, so the prices are compared as numbers, not as strings.
        dialog.showPoster(0, "", "茶具", 12.5, "12.50", LINK);
        assertEquals(View.INVISIBLE, dialog.findViewById(R.id.poster_market_price_tv).getVisibility());

        AppGlobals.customerSession.setCustomerName("");
        // With the name blank, the tip falls back to the mobile number. It keeps the first two and
        // last two digits and has no brackets.
        AppGlobals.customerSession.setMobile("13812345678");
        dialog = poster();
        // A market price of 15 differs from 12 and is shown with its label. The sale point's HTML
        // markup is dropped, leaving only its text.
        dialog.showPosterDetail(0, "", "茶具", 12, "15", "12", LINK, 0, null, null, null, "<b>爆款</b>");
        assertEquals("13**78 邀你帮忙助力~", text(dialog, R.id.poster_customer_tip_tv));
        assertEquals("市场价:¥15", text(dialog, R.id.poster_market_price_tv));
        assertEquals("爆款", text(dialog, R.id.poster_sale_point_tv));
    }

    @Test
    public void unlaidPosterIsNotSaved() {
        PosterDialog dialog = poster();
        // Saving before any `showPoster` call reports nothing to the listener and only shows a
        // toast.
        dialog.findViewById(R.id.poster_save_tv).performClick();
        assertTrue(heard.isEmpty());
        assertNotNull(ShadowToast.getTextOfLatestToast());
    }
}
