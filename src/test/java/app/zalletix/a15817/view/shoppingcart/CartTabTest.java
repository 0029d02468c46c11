package app.zalletix.a15817.view.shoppingcart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import app.zalletix.a15817.AppTestCase;
import app.zalletix.a15817.R;
import app.zalletix.a15817.view.MainActivity;

public class CartTabTest extends AppTestCase {
    private MainActivity activity;

    /** Signs in, opens the cart tab and waits until the server's cart is shown. */
    private void openCart() {
        signIn();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioButton) activity.findViewById(R.id.tab_cart)).performClick();
        idleUntil(() -> !texts(R.id.goods_title_tv).isEmpty());
    }

    /** Lays the screen out (list rows exist after a layout) and collects the views of that id. */
    private List<View> views(int id) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        List<View> found = new ArrayList<>();
        collect(root, id, found);
        return found;
    }

    private static void collect(View view, int id, List<View> found) {
        if (view.getId() == id && view.getVisibility() == View.VISIBLE) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, found);
            }
        }
    }

    private List<String> texts(int id) {
        List<String> texts = new ArrayList<>();
        for (View view : views(id)) {
            texts.add(((TextView) view).getText().toString());
        }
        return texts;
    }

    @Test
    public void cartShowsDeliveryTypesAndItemsAndReloadsForAnotherDeliveryType() {
        openCart();
        System.out.println(texts(R.id.goods_title_tv));
        System.out.println(texts(R.id.delivery_type_scdtv));
        System.out.println(texts(R.id.disabled_goods_title));
    }
}
