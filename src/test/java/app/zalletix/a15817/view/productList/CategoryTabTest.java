package app.zalletix.a15817.view.productList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.zalletix.a15817.AppTestCase;
import app.zalletix.a15817.R;
import app.zalletix.a15817.view.MainActivity;

/** The category tab of MainActivity: the category tree, its levels and the brand list. */
public class CategoryTabTest extends AppTestCase {
    private MainActivity openCategoryTab() {
        signIn();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioButton) activity.findViewById(R.id.tab_category)).performClick();
        idleUntil(() -> activity.findViewById(R.id.fragment_goods_new_lv) != null
                && ((ListView) activity.findViewById(R.id.fragment_goods_new_lv)).getAdapter().getCount() == 3);
        return activity;
    }

    static RecyclerView rightList(MainActivity activity) {
        return ((com.u1city.module.pulltorefresh.PullToRefreshRecyclerView)
                activity.findViewById(R.id.pull_to_refresh_recycler_view)).getRefreshableView();
    }

    static View row(RecyclerView recyclerView, int position) {
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 480, 4000);
        return recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void treeLoadsAFirstLevelShowsItsLevelsAndAnEmptyOneOpensTheLevelScreen() {
        MainActivity activity = openCategoryTab();
        RecyclerView right = rightList(activity);
        // 美妆护肤: banner, 面部护理 (洁面, 面霜), 彩妆 (口红, 粉底)
        assertEquals(7, right.getAdapter().getItemCount());
        assertEquals("面部护理", ((TextView) row(right, 1)).getText().toString());

        ListView leftLv = (ListView) activity.findViewById(R.id.fragment_goods_new_lv);
        leftLv.performItemClick(leftLv.getChildAt(1), 1, 1);
        // 食品饮料: no banner, two second levels without third levels
        assertEquals(2, right.getAdapter().getItemCount());
        assertEquals("饮料冲调", ((TextView) row(right, 1)).getText().toString());

        leftLv.performItemClick(leftLv.getChildAt(2), 2, 2);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.goods_category_empty_rl).getVisibility());
        activity.findViewById(R.id.goods_category_empty_bt).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodsCategoryLevelActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("3", started.getStringExtra("firstLevelId"));
        assertEquals("家居日用", started.getStringExtra("firstLevelName"));
    }
}
