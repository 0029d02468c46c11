/*
 * Tests that `ArticleGoodsPopWindow`, shown over a bargain detail activity, lists the goods it is
 * given. Tapping a row's action starts the product detail screen for that item's `localItemId`.
 * Clicking the blank area closes the popup.
 */
package app.zalletix.a15817.view.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.zalletix.a15817.AppTestCase;
import app.zalletix.a15817.R;
import app.zalletix.a15817.model.javabean.GoodsBean;
import app.zalletix.a15817.view.H5.ArticleGoodsPopWindow;
import app.zalletix.a15817.view.bargain.BargainDetailActivity;
import app.zalletix.a15817.view.productDetail.ProDetailActivity;

public class ArticleGoodsPopWindowTest extends AppTestCase {

    /**
     * Builds a goods bean with only an id, a title and a blank picture URL, which is all the
     * popup's rows are checked for here.
     */
    private static GoodsBean goods(String localItemId, String title) {
        GoodsBean bean = new GoodsBean();
        bean.setLocalItemId(localItemId);
        bean.setTitle(title);
        bean.setPicUrl("");
        return bean;
    }

    @Test
    public void listsTheGoodsOpensOneAndClosesOnTheBlankArea() {
        BargainDetailActivity activity = Robolectric.buildActivity(BargainDetailActivity.class).setup().get();
        List<GoodsBean> list = new ArrayList<>();
        list.add(goods("1001", "有机燕麦片 1kg"));
        list.add(goods("1002", "手冲咖啡壶"));
        new ArticleGoodsPopWindow(activity, activity.findViewById(android.R.id.content)).showGoods(list);
        // Idling the main looper lets the popup show and its list lay out child rows before they
        // are counted.
        shadowOf(Looper.getMainLooper()).idle();

        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView goodsLv = (ListView) popup.getContentView().findViewById(R.id.web_article_goods_expand_lv);
        // Two child rows means both goods were laid out, not just handed to the adapter.
        assertEquals(2, goodsLv.getChildCount());
        View second = goodsLv.getChildAt(1);
        assertEquals("手冲咖啡壶", ((TextView) second.findViewById(R.id.item_article_goods_expand_tv)).getText().toString());

        // The action button of the second row must start the detail screen with that row's item
        // id, `1002`, and not the first row's.
        second.findViewById(R.id.item_article_goods_expand_action_tv).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("1002", started.getStringExtra("localItemId"));

        // `popwindow_ll` is the area outside the list. Clicking it must dismiss the popup.
        popup.getContentView().findViewById(R.id.popwindow_ll).performClick();
        assertFalse(popup.isShowing());
    }
}
