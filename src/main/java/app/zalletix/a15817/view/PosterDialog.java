/*
 * Shows a full-width share poster for one goods item, with its image, title, prices, a QR code
 * built from the given content, and labels chosen by a poster type and, for one type, a promotion
 * type. Callers construct the dialog, may register a ShareResultListener, then call showPoster or
 * showPosterDetail. Those methods fill the views inflated in the constructor and show the dialog.
 * Each of the five share buttons goes through a 500 ms click throttle into onShareAction. That
 * method draws the poster layout into a bitmap once, wraps it in a ShareContent, and then saves it
 * to storage or hands it to the WeChat, WeChat circle, QQ or Weibo channel. Save outcomes and
 * channel results go back through the listener.
 */
package app.zalletix.a15817.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.a15817.R;
import app.zalletix.a15817.core.AppSession;
import app.zalletix.a15817.utils.PriceFormatter;
import app.zalletix.a15817.utils.AppSwitches;
import app.zalletix.a15817.view.bargain.BargainDetailActivity;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.jakewharton.rxbinding.view.RxView;
import com.u1city.androidframe.Component.imageLoader.ImageLoadManager;
import com.u1city.androidframe.Component.imageLoader.gilde.RoundedCornersTransformation;
import com.u1city.androidframe.Component.qrcode.QrCodeBuilder;
import com.u1city.androidframe.common.display.DisplayUtils;
import com.u1city.androidframe.common.file.StorageConfig;
import com.u1city.androidframe.common.file.StorageUtils;
import com.u1city.androidframe.common.image.BitmapUtils;
import com.u1city.androidframe.common.number.NumberUtils;
import com.u1city.androidframe.common.text.StringUtils;
import com.u1city.androidframe.common.toast.ToastUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.concurrent.TimeUnit;

import moncity.umengcenter.share.Platform;
import moncity.umengcenter.share.ShareCallback;
import moncity.umengcenter.share.ShareContent;
import moncity.umengcenter.share.channel.QqShare;
import moncity.umengcenter.share.channel.WechatCircleShare;
import moncity.umengcenter.share.channel.WechatShare;
import moncity.umengcenter.share.channel.WeiboShare;

import rx.functions.Action1;

/**
 * <p>
 * 砍价详情 > 分享邀请弹窗
 */
public class PosterDialog extends Dialog {

    /**
     * Layout inflated once in initView; every view ID looked up there must exist in it.
     */
    @LayoutRes
    private static final int LAYOUT_POSTER = R.layout.dialog_qr_poster;

    /**
     * Corner radius in dp, passed to every rounded image load in showPosterDetail.
     */
    private static final int RADIUS_DP = 5;

    /**
     * Codes sent from the share buttons to onShareAction, whose switch picks the save or channel
     * branch; an unlisted code still captures the bitmap but then does nothing else.
     */
    private static final int SHARE_SAVE = 0;
    private static final int SHARE_WECHAT = 1;
    private static final int SHARE_CIRCLE = 2;
    private static final int SHARE_QQ = 3;
    private static final int SHARE_WEIBO = 4;

    /**
     * Window for throttleFirst on the share buttons: the first tap in each 500 ms window is acted
     * on and later taps inside it are dropped, so a double tap does not save or share twice.
     */
    private static final long CLICK_THROTTLE_MS = 500;

    // 商品tag标签
    private static final String PROMO_FLASH_BARGAIN = "超值好物 限时疯抢";
    /**
     * Together with the line above, these are the slogans setPromoLabels writes into
     * proDetailTipText: flash bargain for promotion type 1, flash groupon for 2, free for 3 and
     * cut price for 4.
     */
    private static final String PROMO_FLASH_GROUPON = "超值好物 限时拼购";
    private static final String PROMO_FREE = "0元拿好物";
    private static final String PROMO_CUT_PRICE = "砍价享底价";

    /**
     * Short labels setPromoLabels writes into proDetailTagText for promotion types 2, 3 and 4;
     * type 1 uses the caller's promoTag instead.
     */
    private static final String GROUPON_LABEL = "拼团";
    private static final String FREE_LABEL = "免单";
    private static final String CUT_PRICE_LABEL = "砍价";

    /**
     * Prefixes of the savings line built by formatTip: the groupon one serves poster type 2 and
     * promotion type 2, the plain one promotion type 1.
     */
    private static final String GROUPON_SETTLE_TEXT = "拼团立省";
    private static final String SETTLE_TEXT = "立省";

    /**
     * Passed as the placeholder to every image load in showPosterDetail.
     */
    @DrawableRes
    private static final int PLACEHOLDER_IMAGE = R.drawable.image_base_no_net;

    /**
     * QR code edge length: 82 dp converted to pixels once, when the class loads, and used for both
     * width and height.
     */
    private static final int QR_SIZE_PX = SizeUtils.dp2px(82.0F);

    /**
     * Read by fixed index: LONG_PRESS_TIPS[0] for poster types 0 and 1, [1] for type 2, [2] for
     * type 3; INVITE_TEXTS[2] for type 0, [0] for type 1, [1] for type 2.
     */
    private static final String[] LONG_PRESS_TIPS = {"【长按识别帮好友砍一刀】", "【长按识别参与活动】", "长按识别，查看详情"};
    private static final String[] INVITE_TEXTS = {"邀你帮忙砍价~", "邀您一起低价拼购", "邀你帮忙助力~"};
    private ImageView tagImage;

    private TextView customerTipText;

    private TextView goodsTitleText;

    private TextView currentPriceText;

    private TextView marketPriceText;

    private ImageView qrCodeImage;

    private TextView proDetailTagText;

    private TextView proDetailTipText;

    private TextView grouponPriceTipText;

    private TextView qrcodeTipText;

    private ImageView salePointHeadImage;

    private TextView salePointText;

    private ImageView salePointBottomImage;

    /**
     * Poster image drawn by captureQrPoster on the first successful share action and reused by
     * every later action while this dialog object lives.
     */
    private Bitmap posterBitmap;

    /**
     * Share payload wrapping posterBitmap; it is built right after the bitmap and handed to each
     * channel share.
     */
    private ShareContent shareImage;

    /**
     * Weak handle on qrCodeImage for the logo QR build, so holding it does not keep the image view
     * reachable.
     */
    private WeakReference<ImageView> qrCodeImageRef;

    private ConstraintLayout posterInfoLayout, tipContainer;

    private ImageView closeImage, goodsImage;

    private Context context;

    /**
     * Optional receiver of save and share outcomes; every use checks it for null, so leaving it
     * unset just drops the results.
     */
    private BargainDetailActivity.ShareResultListener shareResultListener;

    /**
     * One callback shared by the four channel shares; it forwards only the platform code and drops
     * the Platform argument.
     */
    private ShareCallback shareCallback = new ShareCallback() {
        @Override
        public void onShareResult(int platform, Platform share_media) {
            if (shareResultListener != null) {
                shareResultListener.onShareResult(platform);
            }
        }
    };

    /**
     * Falls back to the full-screen dialog style.
     */
    public PosterDialog(@NonNull Context context) {
        this(context, R.style.dialog_fullscreen);
    }

    /**
     * Views are inflated and bound during construction, so the show methods can be called right
     * after it.
     */
    public PosterDialog(@NonNull Context context, @StyleRes int theme) {
        super(context, theme);
        this.context = context;
        initView();
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface PosterTheme {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface PosterStyle {
    }

    /**
     * Sets up the window, binds every view field and wires the buttons; the show methods write to
     * these fields, so this must run first, as both constructors ensure.
     */
    private void initView() {

        // Transparent window background, so only the inflated layout's own backgrounds are drawn.
        if (getWindow() != null) {
            getWindow().setBackgroundDrawableResource(R.color.transparents);
        }
        View contentView = LayoutInflater.from(context).inflate(LAYOUT_POSTER, null);
        setContentView(contentView);
        getWindow().setGravity(Gravity.CENTER);
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        // Full width and content height, centred; with the zero decor padding above, the layout
        // reaches both screen edges.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);
        // A tap outside does not close the dialog, but the back key still cancels it.
        setCanceledOnTouchOutside(false);
        setCancelable(true);

        posterInfoLayout = contentView.findViewById(R.id.poster_info_rl);
        tipContainer = contentView.findViewById(R.id.poster_tip_container_cl);
        goodsImage = contentView.findViewById(R.id.poster_goods_iv);
        tagImage = contentView.findViewById(R.id.poster_tag_iv);
        customerTipText = contentView.findViewById(R.id.poster_customer_tip_tv);
        goodsTitleText = contentView.findViewById(R.id.poster_goods_title_tv);
        currentPriceText = contentView.findViewById(R.id.poster_current_price_tv);
        marketPriceText = contentView.findViewById(R.id.poster_market_price_tv);
        qrCodeImage = contentView.findViewById(R.id.poster_qrcode_iv);
        qrCodeImageRef = new WeakReference<>(qrCodeImage);
        proDetailTagText = contentView.findViewById(R.id.poster_pro_detail_tag_tv);
        proDetailTipText = contentView.findViewById(R.id.poster_pro_detail_customer_tip_tv);

        closeImage = contentView.findViewById(R.id.poster_close_iv);
        TextView posterSaveTv = contentView.findViewById(R.id.poster_save_tv);
        TextView posterWechatTv = contentView.findViewById(R.id.poster_wechat_tv);
        TextView posterCircleTv = contentView.findViewById(R.id.poster_circle_tv);
        TextView posterQQTv = contentView.findViewById(R.id.poster_qq_tv);
        TextView posterWeiboTv = contentView.findViewById(R.id.poster_weibo_tv);

        grouponPriceTipText = contentView.findViewById(R.id.poster_groupon_price_tip_tv);
        qrcodeTipText = contentView.findViewById(R.id.poster_qrcode_tip_tv);
        salePointHeadImage = contentView.findViewById(R.id.poster_sale_point_head_iv);
        salePointText = contentView.findViewById(R.id.poster_sale_point_tv);
        salePointBottomImage = contentView.findViewById(R.id.poster_sale_point_bottom_iv);

        // Close is not throttled; calling dismiss on a dialog that is no longer showing has no
        // further effect.
        RxView.clicks(closeImage).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                PosterDialog.this.dismiss();
            }
        });

        // The five share buttons below follow one pattern: a throttled click stream that calls
        // onShareAction with that button's code.
        RxView.clicks(posterSaveTv).throttleFirst(CLICK_THROTTLE_MS, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                onShareAction(SHARE_SAVE);
            }
        });

        RxView.clicks(posterWechatTv).throttleFirst(CLICK_THROTTLE_MS, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                onShareAction(SHARE_WECHAT);
            }
        });

        RxView.clicks(posterCircleTv).throttleFirst(CLICK_THROTTLE_MS, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                onShareAction(SHARE_CIRCLE);
            }
        });

        RxView.clicks(posterQQTv).throttleFirst(CLICK_THROTTLE_MS, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                onShareAction(SHARE_QQ);
            }
        });

        RxView.clicks(posterWeiboTv).throttleFirst(CLICK_THROTTLE_MS, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                onShareAction(SHARE_WEIBO);
            }
        });
    }


    /**
     * Plain entry point: sets the goods image to 340 dp, then delegates with an empty market
     * price, promotion type 0 and empty sale-point strings. showPosterDetail therefore takes its
     * no-sale-point path (340 dp again, top-rounded goods image), and the tag price decides
     * whether a struck-through price shows.
     */
    public void showPoster(int posterTheme, String goodsImageUrl, String goodsTitle,
                           double currentPrice, String tagPrice, String imageContant) {
        ConstraintLayout.LayoutParams itemImageParams = (ConstraintLayout.LayoutParams) goodsImage.getLayoutParams();
        itemImageParams.height = DisplayUtils.dip2px(context, 340.0F);
        goodsImage.setLayoutParams(itemImageParams);

        showPosterDetail(posterTheme, goodsImageUrl, goodsTitle, currentPrice, "", tagPrice, imageContant, 0, "", "", "",
                "");
    }

    /**
     * Fills every poster view from the arguments and then shows the dialog. The sale-point head
     * image and HTML text each appear only when non-empty, and together they set the goods image
     * height. Poster types 0 to 2 set the tag image, the invite line and the long-press tip. Type
     * 3 hands the labels to setPromoLabels with promoType and promoTag, and any other type leaves
     * them untouched. imageContant is the text encoded in the QR code.
     */
    public void showPosterDetail(int posterType, String goodsImageUrl, String goodsTitle, double currentPrice, String markPrice,
                                 String tagPrice, String imageContant, int promoType, @Nullable String promoTag, @Nullable String salePointImg
            , String salePointBottomImg, @Nullable String html) {

        if (!StringUtils.isEmpty(salePointImg)) {
            salePointHeadImage.setVisibility(View.VISIBLE);
            ImageLoadManager.getInstance().displayRoundedImage(salePointImg, RADIUS_DP, PLACEHOLDER_IMAGE,
                    RoundedCornersTransformation.CornerType.TOP, salePointHeadImage);
        } else {
            salePointHeadImage.setVisibility(View.GONE);
        }

        if (!StringUtils.isEmpty(html)) {
            salePointText.setVisibility(View.VISIBLE);
            // With no head image above it, the text gets the top-radius white background instead.
            salePointText.setText(Html.fromHtml(html));
            if (StringUtils.isEmpty(salePointImg)) {
                salePointText.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_top_radius_5_white));
            }
        } else {
            salePointText.setVisibility(View.GONE);
        }

        // 商品图高度随卖点头图和卖点文案的有无而变化
        ConstraintLayout.LayoutParams itemImageParams = (ConstraintLayout.LayoutParams) goodsImage.getLayoutParams();
        // Only text gives 290 dp, only a head image 300 dp, both 250 dp, neither 340 dp; for
        // example an empty salePointImg with html "<b>x</b>" picks 290.
        itemImageParams.height = DisplayUtils.dip2px(context,
                StringUtils.isEmpty(salePointImg) && !StringUtils.isEmpty(html) ? 290.0F
                        : !StringUtils.isEmpty(salePointImg) && StringUtils.isEmpty(html) ? 300.0F
                        : !StringUtils.isEmpty(salePointImg) && !StringUtils.isEmpty(html) ? 250.0F
                        : 340.0F);
        goodsImage.setLayoutParams(itemImageParams);

        // Top corners are rounded only when neither sale-point element is shown; otherwise the
        // goods image loads unrounded.
        if (StringUtils.isEmpty(salePointImg) && StringUtils.isEmpty(html)) {
            ImageLoadManager.getInstance().displayRoundedImage(goodsImageUrl, RADIUS_DP, PLACEHOLDER_IMAGE,
                    RoundedCornersTransformation.CornerType.TOP, goodsImage);
        } else {
            ImageLoadManager.getInstance().displayImage(goodsImageUrl, PLACEHOLDER_IMAGE, goodsImage);
        }

        goodsTitleText.setText(goodsTitle);
        currentPriceText.setText(PriceFormatter.formatPriceWithTextSize(currentPrice, 12, 19));
        // 无市场价时显示划线的吊牌价，与现价相同则隐藏
        if (StringUtils.isEmpty(markPrice)) {
            // The strike-through tag price is hidden when it would repeat the current price.
            // "12.5" matches Double.toString(12.5) as a string; "12" and "12.50" are compared
            // numerically with 12.0 and 12.5.
            if (StringUtils.isEmpty(tagPrice) || (tagPrice.equals(Double.toString(currentPrice)))
                    || (currentPrice == NumberUtils.toDouble(tagPrice))) {
                // INVISIBLE keeps the price's space in the layout, so neighbouring views do not
                // shift when it is hidden.
                marketPriceText.setVisibility(View.INVISIBLE);
            } else {
                marketPriceText.setVisibility(View.VISIBLE);
                marketPriceText.setText(String.format("%s%s", "¥", tagPrice));
                // setFlags replaces the paint's flags with strike-through plus anti-aliasing.
                marketPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            }
        } else {
            marketPriceText.setVisibility(View.VISIBLE);
            // A given market price takes priority over the tag price, e.g. "99" shows as 市场价:¥99.
            marketPriceText.setText(String.format("市场价:%s%s", "¥", markPrice));
        }

        // Square QR code of QR_SIZE_PX. With the logo switch on and a business logo in the
        // session, the logo variant is built through the weak view reference; otherwise the plain
        // code is set on qrCodeImage directly.
        QrCodeBuilder builder = new QrCodeBuilder();
        builder.setSize(QR_SIZE_PX, QR_SIZE_PX);
        if (AppSwitches.isBusinessLogoEnabled() && !StringUtils.isEmpty(AppSession.getInstance().getBusinessLogo())) {
            builder.createWithLogo(context, imageContant, 500, AppSession.getInstance().getBusinessLogo(),
                    qrCodeImageRef);
        } else {
            builder.create(imageContant, qrCodeImage);
        }

        // The bottom sale-point image, rounded on its bottom corners, follows the same rule as the
        // head image: shown only when its URL is non-empty.
        if (!StringUtils.isEmpty(salePointBottomImg)) {
            salePointBottomImage.setVisibility(View.VISIBLE);
            ImageLoadManager.getInstance().displayRoundedImage(salePointBottomImg, RADIUS_DP, PLACEHOLDER_IMAGE,
                    RoundedCornersTransformation.CornerType.BOTTOM, salePointBottomImage);
        } else {
            salePointBottomImage.setVisibility(View.GONE);
        }

        switch (posterType) {
            // Type 0: the ic_poster_exemption tag image, INVITE_TEXTS[2] after the masked customer
            // name, and no savings or promotion texts.
            case 0:
                tagImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_poster_exemption));
                customerTipText.setText(String.format("%s %s", buildCustomerName(),
                        INVITE_TEXTS[2]));
                qrcodeTipText.setText(LONG_PRESS_TIPS[0]);
                grouponPriceTipText.setVisibility(View.GONE);
                proDetailTagText.setVisibility(View.GONE);
                proDetailTipText.setVisibility(View.GONE);
                break;
            // Type 1 differs from type 0 only in its tag image and INVITE_TEXTS[0].
            case 1:
                tagImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_poster_normal_bargain));
                customerTipText.setText(String.format("%s %s", buildCustomerName(),
                        INVITE_TEXTS[0]));
                qrcodeTipText.setText(LONG_PRESS_TIPS[0]);
                grouponPriceTipText.setVisibility(View.GONE);
                proDetailTagText.setVisibility(View.GONE);
                proDetailTipText.setVisibility(View.GONE);
                break;
            // Type 2 adds the savings line, which is the tag price minus the current price. A
            // ranged tag price counts from its low end, so "99~129" gives 99, and with a current
            // price of 59 the difference is 40.
            case 2:
                tagImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_poster_groupon));
                customerTipText.setText(String.format("%s %s", buildCustomerName(),
                        INVITE_TEXTS[1]));
                qrcodeTipText.setText(LONG_PRESS_TIPS[1]);
                grouponPriceTipText.setText(formatTip(GROUPON_SETTLE_TEXT, currentPrice, parsePrice(tagPrice)));
                proDetailTagText.setVisibility(View.GONE);
                proDetailTipText.setVisibility(View.GONE);
                break;
            // Type 3 leaves the tag image and invite line to setPromoLabels, which hides both.
            case 3:
                setPromoLabels(promoType, currentPrice, parsePrice(tagPrice), promoTag);
                break;
            default:
                break;
        }

        show();
    }

    private double parsePrice(String price) {
        return !StringUtils.isEmpty(price) && price.contains("~") ? Double.parseDouble(price.split("~")[0]) :
                NumberUtils.toDouble(price);
    }

    /**
     * Joins the prefix and the formatted difference with one space, e.g. prefix 立省 and a
     * difference of 40 give 立省 followed by PriceFormatter's text for 40.
     */
    private String formatTip(String prefix, double currentPrice, double deducePrice) {
        return String.format("%s %s", prefix, formatDiff(currentPrice, deducePrice));
    }

    /**
     * Subtracts the current price from the deduce price through BigDecimal, then formats the
     * double result; deduce 99.0 and current 59.0 give 40.0. A current price above the deduce
     * price gives a negative difference.
     */
    private String formatDiff(double currentPrice, double deducePrice) {
        BigDecimal currentPriceDecimal = new BigDecimal(currentPrice);
        BigDecimal deducePriceDecimal = new BigDecimal(deducePrice);
        double diff = deducePriceDecimal.subtract(currentPriceDecimal).doubleValue();
        return PriceFormatter.formatPrice(diff, true);
    }


    /**
     * 分享回调接口
     *
     */
    public void setShareResultListener(BargainDetailActivity.ShareResultListener listener) {
        shareResultListener = listener;
    }


    /**
     * Captures the poster and builds the share content lazily, then dispatches by code. If capture
     * returns null, a toast is shown and nothing is cached, so the next tap tries the capture
     * again.
     */
    private void onShareAction(int shareType) {

        if (posterBitmap == null) {
            posterBitmap = captureQrPoster();

            if (posterBitmap == null) {
                ToastUtil.show(context, "图片生成失败");
                return;
            }
        }

        if (shareImage == null) {
            shareImage = new ShareContent();
            shareImage.setBitmap(posterBitmap);
        }

        switch (shareType) {
            case SHARE_SAVE:
                saveBitmapToAlbum(posterBitmap);
                break;
            case SHARE_WECHAT:
                shareToWechat(shareImage);
                break;
            case SHARE_CIRCLE:
                shareToWechatCircle(shareImage);
                break;
            case SHARE_QQ:
                shareToQq(shareImage);
                break;
            case SHARE_WEIBO:
                shareToWeibo(shareImage);
                break;
        }
    }

    /**
     * Draws posterInfoLayout at its current laid-out width and height into a bitmap. The close
     * icon is set invisible only for the draw and made visible again straight after it.
     */
    private Bitmap captureQrPoster() {

        closeImage.setVisibility(View.INVISIBLE);
        Bitmap bitmap = BitmapUtils.createBitmapFromView(posterInfoLayout, posterInfoLayout.getWidth(), posterInfoLayout.getHeight());
        closeImage.setVisibility(View.VISIBLE);

        return bitmap;
    }

    /**
     * Masks the current user's name for the invite line. A name longer than five characters keeps
     * its first two and last two characters inside brackets, so "abcdefg" becomes 【ab**fg】; a
     * shorter name is used as is. With no name, the mobile number is masked the same way without
     * brackets, so "13812345678" gives 13**78. With neither, the result is empty.
     */
    private String buildCustomerName() {
        StringBuilder nameCreator = new StringBuilder();

        String name = AppSession.currentUser.getCustomerName();
        if (!TextUtils.isEmpty(name)) {
            if (name.length() > 5) {
                nameCreator.append("【")
                        .append(name, 0, 2)
                        .append("**")
                        .append(name.substring(name.length() - 2))
                        .append("】");
            } else {
                nameCreator.append(name);
            }
        } else {
            name = AppSession.currentUser.getMobile();
            if (!TextUtils.isEmpty(name)) {
                nameCreator.append(name, 0, 2)
                        .append("**")
                        .append(name, name.length() - 2, name.length());
            }
        }
        return nameCreator.toString();
    }

    /**
     * Switches the poster to promotion labels: it hides the tag image and customer line, sets the
     * third long-press tip, then fills the tag and slogan by promoType. Types 1 and 2 show a
     * savings line, 3 and 4 hide it, and 0 hides the whole tip container. Any other value leaves
     * the labels as laid out.
     */
    private void setPromoLabels(int promoType, double currentPrice, double promoPrice, String promoTag) {

        tagImage.setVisibility(View.GONE);
        customerTipText.setVisibility(View.GONE);
        qrcodeTipText.setText(LONG_PRESS_TIPS[2]);
        switch (promoType) {
            case 4:
                proDetailTagText.setText(CUT_PRICE_LABEL);
                proDetailTipText.setText(PROMO_CUT_PRICE);
                grouponPriceTipText.setVisibility(View.GONE);
                break;
            case 2:
                proDetailTagText.setText(GROUPON_LABEL);
                proDetailTipText.setText(PROMO_FLASH_GROUPON);
                grouponPriceTipText.setText(formatTip(GROUPON_SETTLE_TEXT, currentPrice, promoPrice));
                break;
            case 3:
                proDetailTagText.setText(FREE_LABEL);
                proDetailTipText.setText(PROMO_FREE);
                grouponPriceTipText.setVisibility(View.GONE);
                break;
            case 1:
                // Type 1 is the only type whose label comes from the caller; a null promoTag
                // leaves the label blank.
                proDetailTagText.setText(promoTag);
                proDetailTipText.setText(PROMO_FLASH_BARGAIN);
                grouponPriceTipText.setText(formatTip(SETTLE_TEXT, currentPrice, promoPrice));
                break;
            case 0:
                tipContainer.setVisibility(View.GONE);
                grouponPriceTipText.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Writes the bitmap as a JPEG into the directory StorageUtils returns for this config. The
     * file name carries the current time in milliseconds, so saves in different milliseconds get
     * different files. The path or the failure is then reported to the listener, if one is set.
     */
    private void saveBitmapToAlbum(Bitmap bmp) {
        StorageConfig config = new StorageConfig();
        config.setFileType(10);
        String filePath = StorageUtils.getDirectory(context, config).getAbsolutePath()
                + "/ldyshare_" + System.currentTimeMillis() + ".jpg";
        boolean isSuccess = ImageUtils.save(bmp, filePath, Bitmap.CompressFormat.JPEG);
        if (isSuccess) {
            if (null != shareResultListener) {
                shareResultListener.onSaveSuccess(filePath);
            }
        } else {
            if (null != shareResultListener) {
                shareResultListener.onSaveFailed();
            }
        }
    }

    /**
     * Each channel helper creates a fresh share object per call and reports back through
     * shareCallback.
     */
    private void shareToWechat(ShareContent shareImage) {
        new WechatShare().share(context, shareImage, shareCallback);
    }

    private void shareToWechatCircle(ShareContent shareImage) {
        new WechatCircleShare().share(context, shareImage, shareCallback);
    }

    private void shareToQq(ShareContent shareImage) {
        new QqShare().share(context, shareImage, shareCallback);
    }

    private void shareToWeibo(ShareContent shareImage) {
        new WeiboShare().share(context, shareImage, shareCallback);
    }
}
