package app.zalletix.a15817.view.shoppingcart;

import android.os.Bundle;

import com.u1city.module.base.BaseActivity;

import app.zalletix.a15817.R;

/** The cart as a screen of its own (extras businessId, storeId): hosts ShoppingCartFragment, with a back button. */
public class ShoppingCartActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_cart);
        // The fragment is added only on a first start. After recreation the fragment manager
        // restores it, and adding it again would stack a second one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.shopping_cart_content, new ShoppingCartFragment()).commit();
        }
    }
}
