/*
 * Lets the shopper pick one sku of a good and a count, keeps the count within stock, and on a
 * button tap dismisses itself and hands a parameter map to the listener. setProData must run
 * before any tap, because onClick, maxNum and selectedSku all read proDetail. It builds one radio
 * button per sku with ids 1..n, so a checked id maps back to its array slot. The count field's
 * listener holds presses between 1 and the chosen sku's stock, or the good's store count when no
 * sku is chosen. operateType keeps the last button pressed.
 */
package app.zalletix.a15817.view.productDetail;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.u1city.androidframe.common.text.StringUtil;
import com.u1city.androidframe.common.toast.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import app.zalletix.a15817.R;
import app.zalletix.a15817.model.javabean.productDetail.ProDetailBean;
import app.zalletix.a15817.view.customView.EditNumEditText;

/**
 * Picks a good's sku and count, then hands them to the listener to add to the cart or buy (alone
 * or in the good's group). The map keys: PRONNUM count, SELECTSKUID ("0" without skus),
 * SELECTSKUNAMEGROUP, SELECTSKUPRICE, SELECTSKUIDGRISPROMOTION.
 */
public class ProSkuDialog extends Dialog implements View.OnClickListener {
    /**
     * Codes stored in operateType and returned by getOperatottpeType; OPERATE_GROUP still reaches
     * the listener through buyNow, not a method of its own.
     */
    public static final int OPERATE_ADD_CART = 1;
    public static final int OPERATE_BUY = 2;
    public static final int OPERATE_GROUP = 3;

    public interface IProSkuOperatorListener {
        void buyNow(Map<String, String> params, Button btn);

        void addCart(Map<String, String> params, Button btnAddToCart);
    }

    private IProSkuOperatorListener listener;
    private ProDetailBean proDetail;
    /**
     * Reads as add-to-cart until a button has been tapped.
     */
    private int operateType = OPERATE_ADD_CART;
    private final TextView titleTv;
    private final TextView priceTv;
    private final RadioGroup skuRg;
    private final EditNumEditText numEet;
    private final Button addCartBtn;
    private final Button buyBtn;
    private final Button groupBtn;

    public ProSkuDialog(Activity activity) {
        super(activity);
        setContentView(R.layout.dialog_pro_sku);
        titleTv = (TextView) findViewById(R.id.pro_sku_title_tv);
        priceTv = (TextView) findViewById(R.id.pro_sku_price_tv);
        skuRg = (RadioGroup) findViewById(R.id.pro_sku_rg);
        numEet = (EditNumEditText) findViewById(R.id.pro_sku_num_eet);
        addCartBtn = (Button) findViewById(R.id.pro_sku_add_cart_btn);
        buyBtn = (Button) findViewById(R.id.pro_sku_buy_btn);
        groupBtn = (Button) findViewById(R.id.pro_sku_group_btn);
        addCartBtn.setOnClickListener(this);
        buyBtn.setOnClickListener(this);
        groupBtn.setOnClickListener(this);
        // The listener gets the count after a press. Going below 1 writes 1 back, and going past
        // maxNum() shows the stock toast and steps back by one. For example, with a stock of 3, a
        // press from 3 to 4 writes 3 again.
        numEet.setOnEditNumChangeListener(new EditNumEditText.OnEditNumChangeListener() {
            @Override
            public void onReduceNumClick(EditText editText, int num) {
                if (num < 1) {
                    editText.setText("1");
                }
            }

            @Override
            public void onIncreaseNumClick(EditText editText, int num) {
                if (num > maxNum()) {
                    ToastUtil.show(getContext(), "库存不足");
                    editText.setText(String.valueOf(num - 1));
                }
            }
        });
    }

    public void setIProSkuOperatorListener(IProSkuOperatorListener listener) {
        this.listener = listener;
    }

    /** Shows the good's title, price and skus; the count starts at 1. */
    public void setProData(ProDetailBean proDetail, int selectedSku) {
        this.proDetail = proDetail;
        titleTv.setText(proDetail.getTitle());
        priceTv.setText("¥" + proDetail.getMemberPrice());
        // Both the old buttons and the old check are dropped, so a second call starts with no sku
        // chosen.
        skuRg.removeAllViews();
        skuRg.clearCheck();
        ProDetailBean.SkuProp[] skus = proDetail.getSkuProps();
        for (int i = 0; skus != null && i < skus.length; i++) {
            RadioButton button = new RadioButton(getContext());
            // Ids start at 1 because RadioGroup reports -1 when nothing is checked; selectedSku
            // subtracts 1 to index skuProps, so id 2 is skus[1].
            button.setId(i + 1);
            button.setText(skus[i].getSkuName());
            // Sold-out skus are listed but cannot be checked.
            button.setEnabled(skus[i].getStock() > 0);
            skuRg.addView(button);
        }
        numEet.setText("1");
        // The group button shows only when the good carries a group activity id.
        groupBtn.setVisibility(StringUtil.isEmpty(proDetail.getGroupActivityId()) ? View.GONE : View.VISIBLE);
    }

    /** 1 both buttons; 2 (pre-sale) buying only. */
    public void setBtnState(int state) {
        // Only state 2 hides the cart button and any other value shows it; the buy and group
        // buttons are never changed here.
        addCartBtn.setVisibility(state == 2 ? View.GONE : View.VISIBLE);
    }

    /** The last operation chosen: 1 add to cart, 2 buy, 3 buy in the group. */
    public int getOperatottpeType() {
        return operateType;
    }

    private ProDetailBean.SkuProp selectedSku() {
        int id = skuRg.getCheckedRadioButtonId();
        // Relies on setProData's ids 1..n; with no check the id is -1, giving null.
        return id > 0 ? proDetail.getSkuProps()[id - 1] : null;
    }

    private boolean hasSkus() {
        return proDetail.getSkuProps() != null && proDetail.getSkuProps().length > 0;
    }

    private int maxNum() {
        ProDetailBean.SkuProp sku = selectedSku();
        // With no sku chosen, the good's total store count is the limit.
        return sku != null ? sku.getStock() : proDetail.getStoreCount();
    }

    @Override
    public void onClick(View v) {
        ProDetailBean.SkuProp sku = selectedSku();
        // A good with skus needs one checked. Without skus, sku stays null and SELECTSKUID becomes
        // "0".
        if (hasSkus() && sku == null) {
            ToastUtil.show(getContext(), "请选择规格");
            return;
        }
        Map<String, String> params = new HashMap<>();
        // The count is passed as the typed text.
        params.put("PRONNUM", numEet.getEditNumEt().getText().toString());
        params.put("SELECTSKUID", sku == null ? "0" : sku.getSkuId());
        params.put("SELECTSKUNAMEGROUP", sku == null ? "" : sku.getSkuName());
        params.put("SELECTSKUIDGRISPROMOTION", String.valueOf(proDetail.getIsPromotion()));
        // A group buy always uses the group price. The other buttons use the chosen sku's price,
        // or the member price when there is no sku.
        if (v == groupBtn) {
            operateType = OPERATE_GROUP;
            params.put("SELECTSKUPRICE", proDetail.getGroupPrice());
        } else {
            operateType = v == addCartBtn ? OPERATE_ADD_CART : OPERATE_BUY;
            params.put("SELECTSKUPRICE", sku == null ? proDetail.getMemberPrice() : sku.getPrice());
        }
        // The dialog closes before the listener runs. Plain and group buying both go through
        // buyNow and are told apart by the button passed or by getOperatottpeType.
        dismiss();
        if (operateType == OPERATE_ADD_CART) {
            listener.addCart(params, (Button) v);
        } else {
            listener.buyNow(params, (Button) v);
        }
    }
}
