package app.zalletix.a15817.view.groupOn;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import app.zalletix.a15817.R;
import app.zalletix.a15817.center.GoodsNavigator;
import app.zalletix.a15817.model.javabean.productDetail.ProDetailBean;

/** Tells why a group buy was refused (by type) and lets the customer buy alone instead. */
public class GroupTipsDialog extends Dialog {
    /**
     * Indexed by the type of setProData, so the order must stay 0 unpaid, 1 joined, 2 full, 3
     * over.
     */
    private static final String[] TIPS = {"您有一笔该拼团的订单未支付", "您已参加过该拼团", "该拼团已满员", "该拼团活动已结束"};

    private final Activity activity;
    private String h5Params;

    public GroupTipsDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        setContentView(R.layout.dialog_group_tips);
        findViewById(R.id.group_tips_buy_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Uses the h5Params of the latest setProData call, read at tap time.
                GoodsNavigator.toConfirmOrder(GroupTipsDialog.this.activity, h5Params);
            }
        });
    }

    /** type: 0 unpaid order, 1 already joined, 2 group full, 3 group over; result is the server's answer. */
    public void setProData(ProDetailBean proDetail, int type, String h5Params, String result) {
        // Kept for the buy-alone button. A type outside 0 to 3 shows the server's result text
        // instead of a fixed tip.
        this.h5Params = h5Params;
        ((TextView) findViewById(R.id.group_tips_title_tv)).setText(proDetail.getTitle());
        ((TextView) findViewById(R.id.group_tips_content_tv)).setText(type >= 0 && type < TIPS.length ? TIPS[type] : result);
    }
}
