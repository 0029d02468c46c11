/*
 * Shows the result page after an order payment or a points exchange and keeps it in step with the
 * server's pay result. initData reads the page type and order number from the intent and starts
 * the query. A success answer stores the bean, order id, money id, refund method, group times and
 * delivery flags in fields. It then fills the order details, up to three suggested goods, and
 * either a group-buy panel with a countdown or a store pickup code, and ends with initPage
 * choosing the title and layout. A failure answer is retried through the Handler, code "002" opens
 * the pay-failed page, and other errors show a toast, while onClick reads the stored fields to
 * route each tap.
 */
package app.zalletix.a15817.view.pay;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.a15817.R;
import app.zalletix.a15817.api.ApiClient;
import app.zalletix.a15817.center.ButtonThemeManager;
import app.zalletix.a15817.center.GoodsNavigator;
import app.zalletix.a15817.center.TabNavigator;
import app.zalletix.a15817.core.AppGlobals;
import app.zalletix.a15817.model.javabean.GoodsBean;
import app.zalletix.a15817.model.javabean.pay.PaySuccessBean;
import app.zalletix.a15817.utils.CountDownUtil;
import app.zalletix.a15817.view.MainActivity;
import app.zalletix.a15817.view.RealBaseActivity;
import app.zalletix.a15817.view.integral.IntegralParadiseActivity;
import app.zalletix.a15817.view.shoppingcart.ShoppingCartEvents;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.u1city.androidframe.common.text.SpanUtil;
import com.u1city.androidframe.common.text.StringUtil;
import com.u1city.androidframe.common.toast.ToastUtil;
import com.u1city.businessframe.framework.model.image.option.ImageOptionsFactory;
import com.u1city.module.common.AppLog;
import com.u1city.module.common.HttpResponse;
import com.u1city.module.common.JsonParser;
import com.u1city.module.common.ResponseCallback;

import java.text.DecimalFormat;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 支付成功页
 */
public class PaySucceedActivity extends RealBaseActivity implements View.OnClickListener {
    /**
     * Placeholder image options used by initFavorGoods for the three suggested goods thumbnails.
     */
    private DisplayImageOptions options = ImageOptionsFactory.create(R.drawable.list_loading_goods2);

    /**
     * 0 is a paid order and 1 an exchange; any other value gets the group-buy layout in initPage.
     * It is read from the intent and switched to 2 in onSuccess when the answer carries a group
     * activity id.
     */
    private int pageType = 0;
    private String orderNo = "";
    private String orderId = "";
    private PaySuccessBean paySuccessBean;
    /**
     * Built with the activity, so it runs its posts on the thread that created the page; the retry
     * runnable and onDestroy both use this one instance.
     */
    final Handler handler = new Handler();
    /**
     * In onClick, 1 opens the refund form for the excess payment and any other value opens the
     * refund detail page.
     */
    private int refundMethod;
    private String endPayTime;//接龙结束时间
    /**
     * Both times are kept as the raw strings from the response and are only used by payCountdown;
     * if either is empty, no timer starts.
     */
    private String serverTime;//服务器时间
    private boolean isCashOnDelivery;//是否货到付款
    private boolean isCityDelivery;//是否同城配送
    private CountDownUtil mCountDownUtil = new CountDownUtil();//接龙倒计时

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base class gets both the page layout and the default title bar layout.
        super.onCreate(savedInstanceState, R.layout.activity_pay_succeed,
                R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        findViewById(R.id.ibt_back).setOnClickListener(this);
        // initPaySucceedMessage uses this field without looking it up, so it has to be set before
        // a pay answer is handled.
        tvExcessPaymentText = (TextView) findViewById(R.id.tv_excessPaymentText);
    }

    @Override
    public void initData() {
        super.initData();
        Intent mIntent = getIntent();
        // A missing extra gives 0, the normal paid-order page.
        pageType = mIntent.getIntExtra("pageType", 0);
        orderNo = mIntent.getStringExtra("ORDER_PAY_SUCCEED_PARAM_ORDERNO");
        getPaySuccessInfo();
    }

    public void getPaySuccessInfo() {
        // When no customer is logged in, no query is sent and nothing below is drawn.
        if (AppGlobals.isLogin()) {
            startLoading();
            ApiClient.getInstance().queryPaySuccess(AppGlobals.customerSession.getCustomerId(), orderNo
                    , new ResponseCallback(this, false, false) {
                        @Override
                        public void onSuccess(HttpResponse response) throws Exception {
                            // The bean is parsed from the data part whatever the result code, so
                            // the fields below are filled even for a non-success answer that still
                            // reaches onSuccess.
                            JsonParser<PaySuccessBean> parser = new JsonParser<>();
                            paySuccessBean = parser.fromJson(response.getData(), PaySuccessBean.class);
                            // moneyId and refundMethod are read before the isSuccess check. The
                            // "002" error path reads both from its own answer.
                            moneyId = paySuccessBean.getMoneyId();
                            refundMethod = paySuccessBean.getRefundMethod();
                            // The group end time and server time come from the raw response, not
                            // from the bean.
                            endPayTime = response.getString("groupEndTime");
                            serverTime = response.getString("serverTime");
                            isCashOnDelivery = paySuccessBean.isCashOnDelivery();
                            isCityDelivery = paySuccessBean.isCityDelivery();

                            if (response.isSuccess()) {
                                // Setting the flag also stops the retry runnable if a copy of it
                                // is still queued.
                                isSucceed = true;
                                orderId = paySuccessBean.getOrderId();
                                // Only the paid-order type fills order data, suggestions and the
                                // group or pickup part; an exchange page goes straight to
                                // initPage.
                                if (pageType == 0) {
                                    initPaySucceedMessage(paySuccessBean);
                                    initFavorGoods(paySuccessBean.getFavorItemList());

                                    if (!StringUtil.isEmpty(paySuccessBean.getGroupActivityId())) {//接龙活动
                                        // The type has to change before initPage runs, so that it
                                        // shows the group panel instead of wiring the plain order
                                        // buttons.
                                        pageType = 2;
                                        initGroupOnMessage(paySuccessBean);
                                    } else {
                                        showIsStorePick(paySuccessBean);
                                    }
                                }
                                // It runs after the content methods, so its cash-on-delivery hint
                                // replaces the one written by initPaySucceedMessage.
                                initPage();
                            }
                        }

                        @Override
                        public void onError(HttpResponse response) {
                            super.onError(response);
                            try {

                                // A failure answer schedules another query in 1500 ms, and the
                                // runnable then decides whether a query is still needed.
                                if (response.isFailure()) {
                                    handler.postDelayed(runnable, 1500);
                                } else if (response.getCode().equals("002")) {
                                    // Marking success here keeps any queued retry from querying
                                    // again before this page leaves for the failed page.
                                    isSucceed = true;
                                    // This local int shadows the String field of the same name and
                                    // only feeds the extras of the failed page.
                                    int orderId = response.getInt("orderId");
                                    moneyId = response.getInt("moneyId");
                                    refundMethod = response.getInt("refundMethod");
                                    double refundMoney = response.getDouble("refundMoney");
                                    startPayFailed(orderId, moneyId, refundMoney, refundMethod);
                                } else {
                                    // Any other error code also ends the retries; the server
                                    // message is shown and the page stays empty.
                                    isSucceed = true;
                                    ToastUtil.show(PaySucceedActivity.this, response.getMessage());
                                }
                            } catch (Exception e) {
                                // If a value cannot be read from the error response, it is only
                                // logged and no navigation happens.
                                AppLog.log("", e);
                            }
                        }

                        @Override
                        public void onProgress(int rate) {
                        }
                    });

        }

    }

    /**
     * 显示是否自己门店自提
     *
     * @param paySuccessBean
     */
    private void showIsStorePick(PaySuccessBean paySuccessBean) {
        TextView tvMindPaySucceed = (TextView) findViewById(R.id.tv_mind_pay_succeed);
        TextView tvStoreCode = (TextView) findViewById(R.id.pay_succeed_store_code_tv);
        TextView tvStoreCodeCheck = (TextView) findViewById(R.id.pay_succeed_store_code_check_tv);
        // With no pickup code, only the plain hint shows. With a code, the hint is hidden and the
        // code line and its check link are shown.
        if (StringUtil.isEmpty(paySuccessBean.getStorePickedUpCode())) {
            tvMindPaySucceed.setVisibility(View.VISIBLE);
            tvStoreCode.setVisibility(View.GONE);
            tvStoreCodeCheck.setVisibility(View.GONE);
        } else {
            tvStoreCodeCheck.setVisibility(View.VISIBLE);
            tvStoreCode.setVisibility(View.VISIBLE);
            tvMindPaySucceed.setVisibility(View.GONE);
            String content = "您的门店自提码为" + paySuccessBean.getStorePickedUpCode();
            // Coloring starts at index 8, the length of the eight-character prefix, so only the
            // code itself gets the main color; for the code "A123" the span covers indices 8 to
            // 12.
            SpannableString spannableString = SpanUtil.createColorText(content, getResources().getColor(R.color.main_color), 8, content.length());
            tvStoreCode.setText(spannableString);
            tvStoreCodeCheck.setOnClickListener(this);
        }


    }

    /**
     * 初始化接龙已支付的ui
     *
     * @param paySuccessBean
     */
    private void initGroupOnMessage(PaySuccessBean paySuccessBean) {
        TextView tvNeedPeople = (TextView) findViewById(R.id.pay_succeed_need_peopleNum_tv);
        TextView tvGoDetail = (TextView) findViewById(R.id.pay_succeed_go_detail_tv);
        TextView tvGrouponTimeTip = (TextView) findViewById(R.id.pay_succeed_grouponTimeTip_tv);
        // The plain order and shopping buttons are hidden and replaced by an invite button in the
        // filled theme and a go-shopping button in the outline theme.
        findViewById(R.id.btn_order_pay_succeed).setVisibility(View.GONE);
        findViewById(R.id.btn_shopping_pay_succeed).setVisibility(View.GONE);
        Button btnInvite = (Button) findViewById(R.id.btn_invite_pay_succeed);
        Button btnGoShopping = (Button) findViewById(R.id.btn_go_shopping_pay_succeed);
        btnInvite.setVisibility(View.VISIBLE);
        btnGoShopping.setVisibility(View.VISIBLE);
        btnInvite.setOnClickListener(this);
        btnGoShopping.setOnClickListener(this);
        ButtonThemeManager.getInstance().applyTheme(btnInvite);
        ButtonThemeManager.getInstance().applyOutline(btnGoShopping);

        // Status 1 means the group is still collecting members: the share dialog opens at once,
        // and the tips and countdown are shown. Any other status is treated as complete, and the
        // invite button becomes a link to the pickup info or the order.
        if (paySuccessBean.getGroupStatus() == 1) {
            showShareDialog(paySuccessBean);//接龙中需要弹出分享
            tvGrouponTimeTip.setVisibility(View.VISIBLE);
            StringUtil.setText(tvNeedPeople, paySuccessBean.getGroupStatusTips());
            payCountdown(tvGrouponTimeTip);
        } else {
            tvGrouponTimeTip.setVisibility(View.GONE);
            StringUtil.setText(tvNeedPeople, "达到参团人数，拼团成功！");
            if (!StringUtil.isEmpty(paySuccessBean.getStorePickedUpCode())) {
                btnInvite.setText("查看提货信息");
            } else {
                btnInvite.setText("查看订单");
            }

        }

        if (isCashOnDelivery) {//货到付款

        }

        // The detail link is wired only here, after paySuccessBean is set, which onClick relies on
        // when it reads the bean.
        tvGoDetail.setOnClickListener(this);


    }

    /**
     * 付款倒计时
     *
     * @param tvGrouponTimeTip
     */
    private void payCountdown(TextView tvGrouponTimeTip) {
        // Without both times, the fixed zero countdown text is shown and the timer is never
        // started.
        if (StringUtil.isEmpty(serverTime) || StringUtil.isEmpty(endPayTime)) {//没有开始时间和结束时间
            tvGrouponTimeTip.setText("该订单为拼团订单，00:00:00 后未达到参团人数将取消");
            return;
        }
        long millis = mCountDownUtil.getRemainingMillis(serverTime, endPayTime);
        // Each tick writes the formatted remaining time into the same sentence, and finish puts
        // back the zero text.
        mCountDownUtil.setCountdownListener(new CountDownUtil.CountdownListener() {
            @Override
            public void onTick(CharSequence text) {
                tvGrouponTimeTip.setText("该订单为拼团订单，" + text + " 后未达到参团人数将取消");
            }

            @Override
            public void onFinish() {
                tvGrouponTimeTip.setText("该订单为拼团订单，00:00:00 后未达到参团人数将取消");
            }
        });
        // There is a single CountDownUtil instance for the page, and onDestroy cancels it.
        mCountDownUtil.start(millis, 1000, 3);

    }

    private void initPaySucceedMessage(PaySuccessBean paySuccessBean) {

        // Flag 1 means more was paid than the final order amount, so a tappable refund notice is
        // shown.
        if (paySuccessBean.getIsExcessPayment() == 1) {
            tvExcessPaymentText.setVisibility(View.VISIBLE);
            tvExcessPaymentText.setOnClickListener(this);
            String refundText = "";
            if (paySuccessBean.getRefundMethod() == 1) {
                refundText = "订单实际金额已修改，多余的支付金额将退款。请及时完善退款信息>>";
            } else {
                refundText = "订单实际金额已修改，多余的支付金额将退款。请及时查看>>";
            }

            SpannableString spannableString = new SpannableString(refundText);
            // Both notice texts share the same 21-character first sentence ending with its full
            // stop, so the span from 21 to the end colors only the trailing prompt with the
            // arrows.
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.main_color)), 21,
                    refundText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvExcessPaymentText.setText(spannableString);

        }
        ((TextView) findViewById(R.id.tv_orderid_pay_succeed)).setText("订单编号：" + paySuccessBean.getOrderNo());
        ((TextView) findViewById(R.id.tv_money_pay_succeed)).setText("订单金额：¥" + df.format(paySuccessBean.getPayment()));
        ((TextView) findViewById(R.id.tv_points_pay_succeed)).setText("购物积分：" + paySuccessBean.getPointNum());
        ((TextView) findViewById(R.id.tv_mind2_pay_succeed)).setText("提示：购物积分将在发货20天后发放至您的" + getResources().getString(R.string.app_name) + "账户。");

    }

    public void initPage() {

        // Sets the title and the visible block for pageType, and wires the buttons of that block.
        // The group type wires no buttons here, because initGroupOnMessage already wired its own.
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setTextSize(20);
        LinearLayout llytOrderSuccess = (LinearLayout) findViewById(R.id.llyt_order_succeed);
        LinearLayout llytExchangeSuccess = (LinearLayout) findViewById(R.id.llyt_exchange_succeed);

        if (pageType == 0) {
            tvTitle.setText("支付成功");
            llytOrderSuccess.setVisibility(View.VISIBLE);
            findViewById(R.id.btn_order_pay_succeed).setOnClickListener(this);
            findViewById(R.id.btn_shopping_pay_succeed).setOnClickListener(this);
        } else if (pageType == 1) {
            tvTitle.setText("兑换成功");
            llytExchangeSuccess.setVisibility(View.VISIBLE);
            findViewById(R.id.btn_OrderDetail).setOnClickListener(this);
            findViewById(R.id.btn_ShowOtherProduct).setOnClickListener(this);
        } else {
            tvTitle.setText("支付成功");
            llytOrderSuccess.setVisibility(View.VISIBLE);
            findViewById(R.id.pay_success_groupon_rl).setVisibility(View.VISIBLE);
        }

        // Cash on delivery replaces the header text and the points hint whatever the page type.
        if (isCashOnDelivery) {//货到付款
            ((TextView) findViewById(R.id.tv_pay_succeed)).setText("订单确认成功");
            ((TextView) findViewById(R.id.tv_mind2_pay_succeed)).setText("提示：购物积分将在订单完成后发放至您的" + getResources().getString(R.string.app_name) + "账户。");
        }
    }

    public void startPayFailed(int orderId, int moneyId, double Payment, int refundMethod) {
        // The amount goes into the extras as a string, so 12.5 becomes "12.5". This page is closed
        // once the failed page has started.
        Intent mIntent = new Intent();
        mIntent.putExtra("order_id", orderId);
        mIntent.putExtra("money_id", moneyId);
        mIntent.putExtra("Payment", Payment + "");
        mIntent.putExtra("refundMethod", refundMethod);
        mIntent.setClass(this, PayFailedActivity.class);
        startActivity(mIntent, true);
        finishAnimation();
    }

    /**
     * Each run checks isSucceed: if it is set, the runnable drops any pending copy of itself;
     * otherwise it queries again while runCount is at most 10. Counting from 0, that allows at
     * most 11 retries after the first query, and each one is scheduled only by another failure
     * answer.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (isSucceed) {
                handler.removeCallbacks(this);
            } else {
                if (runCount <= 10) {
                    getPaySuccessInfo();
                    ++runCount;
                }
            }

        }
    };
    public int runCount = 0;
    public boolean isSucceed = false;

    /**
     * Shared two-decimal format for the order amount and the suggested goods prices.
     */
    private DecimalFormat df = new DecimalFormat("0.00");
    public TextView tvExcessPaymentText;
    public int moneyId;

    protected void initFavorGoods(List<GoodsBean> productList) {
        TextView tv_goodsone_pay_succeed = (TextView) findViewById(R.id.tv_goodsone_pay_succeed);
        TextView tv_goodstwo_pay_succeed = (TextView) findViewById(R.id.tv_goodstwo_pay_succeed);
        TextView tv_goodsthree_pay_succeed = (TextView) findViewById(R.id.tv_goodsthree_pay_succeed);
        TextView tv_priceone_pay_succeed = (TextView) findViewById(R.id.tv_priceone_pay_succeed);
        TextView tv_pricetwo_pay_succeed = (TextView) findViewById(R.id.tv_pricetwo_pay_succeed);
        TextView tv_pricethree_pay_succeed = (TextView) findViewById(R.id.tv_pricethree_pay_succeed);
        ImageView img_goodsone_pay_succeed = (ImageView) findViewById(R.id.img_goodsone_pay_succeed);
        ImageView img_goodstwo_pay_succeed = (ImageView) findViewById(R.id.img_goodstwo_pay_succeed);
        ImageView img_goodsthree_pay_succeed = (ImageView) findViewById(R.id.img_goodsthree_pay_succeed);

        RelativeLayout rl_one = (RelativeLayout) findViewById(R.id.rl_goodsone_pay_succeed);
        RelativeLayout rl_two = (RelativeLayout) findViewById(R.id.rl_goodstwo_pay_succeed);
        RelativeLayout rl_three = (RelativeLayout) findViewById(R.id.rl_goodsthree_pay_succeed);
        // All three slots get the listener even when they are not filled; gotoGoodsDetail ignores
        // a null bean taken from an untagged slot.
        rl_one.setOnClickListener(this);
        rl_two.setOnClickListener(this);
        rl_three.setOnClickListener(this);

        // A null or empty list leaves the slots as the layout has them. Items after the third are
        // ignored.
        if (productList != null && productList.size() > 0) {
            rl_one.setVisibility(View.VISIBLE);
            final GoodsBean productBean_one = productList.get(0);
            // The tag carries the bean that onClick reads back to open the goods detail.
            rl_one.setTag(productBean_one);
            tv_goodsone_pay_succeed.setText(productBean_one.getTitle());
            // The member price is shown when it is positive, and the list price otherwise; for
            // example, member price 0 and price 59 show "59.00".
            if (productBean_one.getMemberPrice() > 0)
                tv_priceone_pay_succeed.setText(df.format(productBean_one.getMemberPrice()));
            else
                tv_priceone_pay_succeed.setText(df.format(productBean_one.getPrice()));
            ImageLoader.getInstance().displayImage(productBean_one.getPicUrl(), img_goodsone_pay_succeed, options);
            if (productList.size() > 1) {
                rl_two.setVisibility(View.VISIBLE);
                GoodsBean productBean_two = productList.get(1);
                rl_two.setTag(productBean_two);
                tv_goodstwo_pay_succeed.setText(productBean_two.getTitle());
                if (productBean_two.getMemberPrice() > 0)
                    tv_pricetwo_pay_succeed.setText(df.format(productBean_two.getMemberPrice()));
                else
                    tv_pricetwo_pay_succeed.setText(df.format(productBean_two.getPrice()));
                ImageLoader.getInstance().displayImage(productBean_two.getPicUrl(), img_goodstwo_pay_succeed, options);
            }
            if (productList.size() > 2) {
                rl_three.setVisibility(View.VISIBLE);
                GoodsBean productBean_three = productList.get(2);
                rl_three.setTag(productBean_three);
                tv_goodsthree_pay_succeed.setText(productBean_three.getTitle());
                if (productBean_three.getMemberPrice() > 0)
                    tv_pricethree_pay_succeed.setText(df.format(productBean_three.getMemberPrice()));
                else
                    tv_pricethree_pay_succeed.setText(df.format(productBean_three.getPrice()));

                ImageLoader.getInstance().displayImage(productBean_three.getPicUrl(), img_goodsthree_pay_succeed, options);
            }

        }


    }

    @Override
    public void onClick(View v) {    //按钮点击
        Intent mIntent = null;
        switch (v.getId()) {
            case R.id.ibt_back:
                finishAnimation();
                // The back button closes the page first and then, for pages opened from a web
                // page, jumps to the order list.
                openOrderListIfFromH5();
                break;
            case R.id.btn_OrderDetail:
                GoodsNavigator.openOrderDetail(this, orderId, "0");
                break;
            case R.id.btn_ShowOtherProduct:
                mIntent = new Intent();
                mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mIntent.setClass(PaySucceedActivity.this, IntegralParadiseActivity.class);
                startActivity(mIntent, true);
                break;
            case R.id.rl_goodsone_pay_succeed:
            case R.id.rl_goodstwo_pay_succeed:
            case R.id.rl_goodsthree_pay_succeed:
                // All three suggestion slots share this branch and tell their goods apart by the
                // tag set in initFavorGoods.
                GoodsBean mProductBean = (GoodsBean) v.getTag();
                gotoGoodsDetail(mProductBean);
                break;
            case R.id.tv_excessPaymentText:
                // moneyId comes from the pay answer or the "002" error and is passed as a string
                // to both refund pages.
                if (refundMethod == 1) {
                    GoodsNavigator.openRefund(this, 4, moneyId + "", true, true);
                } else {
                    GoodsNavigator.openRefundDetail(this, moneyId + "", true);
                }

                break;
            case R.id.pay_succeed_go_detail_tv://接龙点击查看详情
                GoodsNavigator.openGroupDetail(this, paySuccessBean.getGroupDetailId(),paySuccessBean.getGroupStatus());
                break;
            case R.id.pay_succeed_store_code_check_tv://门店自提查看订单

                GoodsNavigator.openOrderDetail(this, orderId, "0");
                break;
            case R.id.btn_order_pay_succeed:
                GoodsNavigator.openOrderDetail(this, orderId, "0");
                break;
            case R.id.btn_shopping_pay_succeed:
                TabNavigator.openHome(this);
                // Opens home, posts a cart refresh event and closes this page.
                EventBus.getDefault().post(new ShoppingCartEvents().new RefreshEvent(true));//刷新购物车
                finishAnimation();
                break;
            case R.id.btn_invite_pay_succeed:
                // This is the same status test as in initGroupOnMessage: a group still collecting
                // shares again, and a complete group opens the order.
                if (paySuccessBean.getGroupStatus() == 1) {//接龙未成功去分享
                    showShareDialog(paySuccessBean);
                } else {//接龙达到参团人数，跳转订单详情
                    GoodsNavigator.openOrderDetail(this, orderId, "0");
                }
                break;
            case R.id.btn_go_shopping_pay_succeed:
                mIntent = new Intent(this, MainActivity.class);
                startActivity(mIntent, true);
                // Unlike btn_shopping, this path restarts MainActivity, broadcasts the switch to
                // the home fragment and does not close this page.
                sendBroadcast(new Intent("ACTION_TO_HOME_FRAGMENT"));
                EventBus.getDefault().post(new ShoppingCartEvents().new RefreshEvent(true));//刷新购物车
                break;
        }

    }

    /**
     * 分享群拼团
     */
    public void showShareDialog(PaySuccessBean paySuccessBean) {
        // Expects getGroupItemList to hold at least one item, since its first item gives the title
        // and picture; the store id comes from the logged-in customer's guide.
        GoodsNavigator.showGroupShare(PaySucceedActivity.this, paySuccessBean.getGroupDetailId(), paySuccessBean.getSurplusNum(),
                paySuccessBean.getCustomerRoleTypeLabel(), AppGlobals.customerSession.getGuideBean().getStoreId(), paySuccessBean.getGroupItemList().get(0).getTitle(),
                paySuccessBean.getGroupItemList().get(0).getPicUrl());
    }

    private void gotoGoodsDetail(GoodsBean mProductBean) {
        if (mProductBean != null) {
            // Only a non-null bean opens a detail page, using its local item id.
            GoodsNavigator.openGoodsDetail(this, mProductBean.getLocalItemId());
        }
    }

    @Override
    protected void onResume() {

        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // The pending pay-result query and the group countdown end with the page.
        handler.removeCallbacks(runnable);
        // Cancelling the countdown keeps its listener from writing into the group tip text after
        // the page has gone.
        mCountDownUtil.cancel();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        openOrderListIfFromH5();
    }

    private void openOrderListIfFromH5() {
        // Only a page started with EXTRA_FROM_H5 true goes on. It opens the order list with 2,
        // switches tabs 0, 1 and 2 in that order, and posts a cart refresh.
        boolean fromH5 = getIntent().getBooleanExtra("EXTRA_FROM_H5", false);
        if (fromH5) {
            GoodsNavigator.openOrderList(this, 2);
            TabNavigator.openTab(this, 0);
            TabNavigator.openTab(this, 1);
            TabNavigator.openTab(this, 2);
            EventBus.getDefault().post(new ShoppingCartEvents().new RefreshEvent(true));//刷新购物车
        }
    }
}
