/*
 * Renders promotion goods as a two-column grid of cards and lets the user open a product or start
 * buying or adding to the cart straight from the list. Tapping a card opens the goods detail page.
 * Tapping the card's button fetches product detail, loads it into one shared SKU dialog and shows
 * it. The dialog then calls back into buyNow or addCart through the listener interface. The fields
 * proId, proType and proDetailModel carry state between these steps: they are set on the button
 * tap and in the detail response, and read by the later verify, cart and order calls.
 */
package app.zalletix.a15817.view.homepage;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.a15817.R;
import app.zalletix.a15817.api.ApiClient;
import app.zalletix.a15817.center.ActivityRouter;
import app.zalletix.a15817.center.ButtonThemeManager;
import app.zalletix.a15817.center.GoodsNavigator;
import app.zalletix.a15817.core.App;
import app.zalletix.a15817.core.AppData;
import app.zalletix.a15817.model.work.goods.GoodsTagModel;
import app.zalletix.a15817.model.javabean.homepage.PromotionGoodsBean;
import app.zalletix.a15817.model.javabean.productDetail.ProDetailBean;
import app.zalletix.a15817.utils.DiscountUtil;
import app.zalletix.a15817.view.groupOn.GroupTipsDialog;
import app.zalletix.a15817.view.productDetail.ProSkuDialog;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.u1city.androidframe.common.FastClickAvoider;
import com.u1city.androidframe.common.text.StringUtil;
import com.u1city.androidframe.common.toast.ToastUtil;
import com.u1city.androidframe.framework.model.analysis.JsonAnalysis;
import com.u1city.businessframe.framework.model.image.util.ImageOptionsHelper;
import com.u1city.businessframe.framework.model.image.util.ImageUrlHelper;
import com.u1city.module.base.BaseActivity;
import com.u1city.module.base.U1CityAdapter;
import com.u1city.module.http.BaseResponse;
import com.u1city.module.http.RequestCallback;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * 满减商品列表Adapter
 */
public class FullCutGoodsAdapter extends U1CityAdapter<PromotionGoodsBean> implements View.OnClickListener, ProSkuDialog.IProSkuOperatorListener {
    /**
     * The context is cast to Activity and BaseActivity in several places, so the adapter must be
     * created with an activity that is a BaseActivity.
     */
    private Context mContext;
    private LayoutInflater mInflater;
    private GoodsTagModel goodsTagModelWork;
    private DecimalFormat df = new DecimalFormat("0.00");
    /**
     * Image options for the goods picture, with a loading placeholder drawable.
     */
    DisplayImageOptions option = ImageOptionsHelper.getOptions(R.drawable.list_loading_goods2);
    /**
     * Stops a quick second tap on a card button from sending a second detail request.
     */
    private FastClickAvoider fastClickAvoider = new FastClickAvoider();
    /**
     * The product detail parsed by the latest detail response. limitOneNoSku, buy, addCartData and
     * getBugH5Params all read it, so they only work after a detail request has succeeded.
     */
    private ProDetailBean proDetailModel;
    /**
     * A single dialog is created once and reused for every item. Each detail response overwrites
     * its product data.
     */
    private ProSkuDialog proSelectSkuDialog;
    /**
     * The item id and type of the last tapped button. Later verify and cart requests send these
     * rather than values from the dialog.
     */
    private String proId;
    private String proType;
    private String storeId;
    /**
     * Registering this adapter as the dialog's listener routes the dialog's buy and cart actions
     * back to buyNow and addCart.
     */
    public FullCutGoodsAdapter(Context context, String storeId) {
        super();
        this.mContext = context;
        proSelectSkuDialog = new ProSkuDialog((Activity) mContext);
        proSelectSkuDialog.setIProSkuOperatorListener(this);
        mInflater = LayoutInflater.from(mContext);
        goodsTagModelWork = new GoodsTagModel(mContext);
        this.storeId = storeId;
    }


    /**
     * Recycled rows keep their old state, so every visibility and click setting below must be set
     * again for each position.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_fullcut_goods_view, null);
        }

        LinearLayout itemLayout = (LinearLayout) convertView.findViewById(R.id.activity_full_cut_activity);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);

        // Even positions are the left column and get a 10dp outer left margin and a 7dp inner
        // right margin. Odd positions mirror this: position 3 gets 7dp on the left and 10dp on the
        // right.
        if(position%2==0){
            layoutParams.setMargins(com.u1city.androidframe.common.display.DimensUtil.dpToPx(mContext,10f),0,com.u1city.androidframe.common.display.DimensUtil.dpToPx(mContext,7f),0);
        }else{
            layoutParams.setMargins(com.u1city.androidframe.common.display.DimensUtil.dpToPx(mContext,7f),0,com.u1city.androidframe.common.display.DimensUtil.dpToPx(mContext,10f),0);
        }

        itemLayout.setLayoutParams(layoutParams);

        // The position tag is stored again on every bind because the view may be recycled. Both
        // click listeners read it to find the item.
        convertView.setOnClickListener(onClickListener);
        convertView.setTag(R.id.tag_position,position);

        PromotionGoodsBean model = getModels().get(position);
        ImageView goodsPic = (ImageView) convertView.findViewById(R.id.goods_pic);

        TextView discount = (TextView) convertView.findViewById(R.id.discount);

        RelativeLayout discount_rl = (RelativeLayout) convertView.findViewById(R.id.discount_rl);

        TextView title = (TextView) convertView.findViewById(R.id.title);
        TextView memberPrice = (TextView) convertView.findViewById(R.id.member_price);
        TextView priceTv = (TextView) convertView.findViewById(R.id.price_tv);
        ImageView goodsAttr = (ImageView) convertView.findViewById(R.id.goods_attribute);
        ImageView goodsState = (ImageView) convertView.findViewById(R.id.goods_state);
        TextView isPreDale = convertView.findViewById(R.id.is_pre_dale);//预售标签

        Button btnBugNow = (Button) convertView.findViewById(R.id.btn_bugnow);
        // The adapter itself handles the button click, and the button's position tag tells onClick
        // which item was tapped.
        btnBugNow.setOnClickListener(this);
        btnBugNow.setTag(R.id.tag_position,position);
        if(!StringUtil.isEmpty(model.getPicUrl())){
            // The picture is a square half of the screen width minus 30dp. On a 1080px-wide screen
            // at density 3, 30dp is 90px, so the side is (1080 - 90) / 2 = 495px. The image is
            // requested resized to 400.
            int width = (com.u1city.androidframe.common.display.DimensUtil.getScreenWidth(mContext) - com.u1city.androidframe.common.display.DimensUtil.dpToPx(mContext,30f)) / 2;
            int height = width;
            RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(width, height);
            goodsPic.setLayoutParams(rlp);
            ImageLoader.getInstance().displayImage(
                    ImageUrlHelper.getResizedUrl(mContext, model.getPicUrl(), 400), goodsPic,
                    option);
        }
        // The discount badge is shown only when the formatted discount is non-empty and not "0".
        // For example, a formatted value of "8" displays as "8折" with "特惠" on a second line.
        if (!StringUtil.isEmpty(model.getDiscount())) {
            String disc = DiscountUtil.format(model.getDiscount());
            if (!StringUtil.isEmpty(disc)&&!disc.equalsIgnoreCase("0")) {
                discount.setText(disc+"折\n特惠");
                discount_rl.setVisibility(View.VISIBLE);
            }else {
                discount_rl.setVisibility(View.GONE);
            }

        } else {
            discount_rl.setVisibility(View.GONE);
        }
        if (!StringUtil.isEmpty(model.getTitle())) {
            // When the item is presale, the title is indented by two full-width spaces. The
            // presale label is made visible in the same case.
            if("1".equals(model.getIsPreSale())){
                title.setText("　　" + model.getTitle());
            }else {
                title.setText(model.getTitle());
            }

        }

        // A presale item's button reads "buy now" (立即购买). Any other item's button reads "add to
        // cart" (加入购物车).
        if(!StringUtil.isEmpty(""+model.getIsPreSale())){
            if("1".equals(model.getIsPreSale())){
                btnBugNow.setText("立即购买");
                isPreDale.setVisibility(View.VISIBLE);
            }else {
                btnBugNow.setText("加入购物车");
                isPreDale.setVisibility(View.GONE);
            }
        }

        if (!StringUtil.isEmpty(""+model.getMemberPrice())) {
            memberPrice.setText("¥"+model.getMemberPrice());

        }
        // The original price is struck through. It is hidden when its string form equals the
        // member price's string form.
        if (!StringUtil.isEmpty(""+model.getPrice())) {
            priceTv.setText("¥"+model.getPrice());
            priceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        }
        if((""+model.getMemberPrice()).equals(""+model.getPrice())){
            priceTv.setVisibility(View.GONE);
        } else {
            priceTv.setVisibility(View.VISIBLE);
        }
        // Trade type 1 and trade type 2 each show their own tag image, sized by GoodsTagModel. Any
        // other value hides the tag.
        if(!StringUtil.isEmpty(""+model.getItemTradeType())){
            String taxFreeUrl = goodsTagModelWork.getTradeTypeOneTag();
            String crossBorderUrl = goodsTagModelWork.getTradeTypeTwoTag();
            if(model.getItemTradeType()==1){
                goodsAttr.setVisibility(View.VISIBLE);
                goodsTagModelWork.setTradeTypeOneTagSize(goodsAttr.getLayoutParams());
                ImageLoader.getInstance().displayImage(taxFreeUrl,goodsAttr);
            }else if(model.getItemTradeType()==2){
                goodsAttr.setVisibility(View.VISIBLE);
                goodsTagModelWork.setTradeTypeTwoTagSize(goodsAttr.getLayoutParams());
                ImageLoader.getInstance().displayImage(crossBorderUrl,goodsAttr);
            }else{
                goodsAttr.setVisibility(View.GONE);
            }
        }

        // Status 1 and status 2 each show their own overlay image and disable the button's style
        // and clicks. Any other status restores the enabled style and hides the overlay.
        if(!StringUtil.isEmpty(""+model.getItemStatus())){
            if (model.getItemStatus()==1) {
                goodsState.setImageResource(R.drawable.ic_yixiajia);
                goodsState.setVisibility(View.VISIBLE);
                ButtonThemeManager.getInstance().setDisabledStyle(btnBugNow);
                btnBugNow.setClickable(false);
            } else if(model.getItemStatus()==2){
                goodsState.setImageResource(R.drawable.ic_sale_out);
                goodsState.setVisibility(View.VISIBLE);
                ButtonThemeManager.getInstance().setDisabledStyle(btnBugNow);
                btnBugNow.setClickable(false);
            }else {
                ButtonThemeManager.getInstance().setEnabledStyle(btnBugNow);
                btnBugNow.setClickable(true);
                goodsState.setVisibility(View.GONE);
            }
        }

        if(!StringUtil.isEmpty(""+model.getIsPreSale())){
            if("1".equals(model.getIsPreSale())){
                isPreDale.setVisibility(View.VISIBLE);
            }else if("0".equals(model.getIsPreSale())){
                isPreDale.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    @Override
    public void onClick(View v) {
        // The view id picks the handler. Only the card button is handled here.
        switch (v.getId()) {
            case R.id.btn_bugnow:
                if (fastClickAvoider.isFastClick())
                    return;
                // proId and proType are saved from the tapped item. buy and addCartData use them
                // when the dialog later calls back.
                int position = (Integer) v.getTag(R.id.tag_position);
                PromotionGoodsBean promotionGoodsBean = (PromotionGoodsBean) getItem(position);

                getProDetailData(v,promotionGoodsBean);
                proId = promotionGoodsBean.getLocalItemId();
                proType = promotionGoodsBean.getItemType()+"";

                break;
        }
    }

    //获取商品详情数据
    private void getProDetailData(final View v,PromotionGoodsBean promotionGoodsBean) {
        // The detail request sends the customer id, the tapped item's id and type, the store, and
        // the customer's coordinates held by the App context.
        HashMap<String, String> params = new HashMap<>();
        params.put("CustomerId", String.valueOf(AppData.customer.getCustomerId()));
        params.put("ItemId", promotionGoodsBean.getLocalItemId());
        params.put("ItemType", promotionGoodsBean.getItemType()+"");
        params.put("StoreId", storeId);
        params.put("Longitude", String.valueOf(App.getContext().customerLng));
        params.put("Latitude",  String.valueOf(App.getContext().customerLat));


        RequestCallback okHttpHandler = new RequestCallback((Activity) mContext, true) {
            @Override
            public void onSuccess(BaseResponse response) {
                JsonAnalysis<ProDetailBean> parser = new JsonAnalysis<ProDetailBean>();
                // Dialog button state 2 is used for presale items and state 1 for all others. A
                // presale item that has no SKU properties and a group limit of 1 skips the dialog
                // and goes straight to buy with a quantity of 1. Every other case shows the
                // dialog.
                proDetailModel = parser.parse(response.getResult(), ProDetailBean.class);

                proSelectSkuDialog.setProData(proDetailModel, 0);
                if (1 == proDetailModel.getIsPreSale()) {//预售返回1
                    proSelectSkuDialog.setBtnState(2);
                    if (proDetailModel.getSkuProps() == null || proDetailModel.getSkuProps().length == 0) {
                        //当为0时并且团购活动限购等于1 则直接进入其他页面否则显示SKU
                        if (proDetailModel.getGroupLimitQuantity() == 1) {
                            // v is the tapped card button. It is cast so that buy can bind its
                            // request to that button.
                            buy(limitOneNoSku(), (Button) v);
                        } else {
                            proSelectSkuDialog.show();
                        }
                    } else {
                        proSelectSkuDialog.show();
                    }
                } else {
                    proSelectSkuDialog.setBtnState(1);
                    proSelectSkuDialog.show();
                }
            }

            @Override
            public void onError(BaseResponse response) {
                ToastUtil.show(activity,response.getMessage());
            }

            @Override
            public void onFailure(int i) {

            }
        };
        // The request's loading state is made non-cancelable.
        okHttpHandler.setCancelable(false);

        ApiClient.getInstance().getProDetail(params, okHttpHandler);
    }

    @Override
    public void buyNow(Map<String, String> params, Button btn) {
        buy(params, btn);
    }

    @Override
    public void addCart(Map<String, String> params, Button btnAddToCart) {
        addCartData(params,btnAddToCart);
    }
    /**
     * Adding to the cart takes two requests. verifyItem is sent first, and addToCart is only sent
     * from its success callback. Both send IsVerifyExistGroupOrder as "1" when the dialog's
     * operation type is 3, otherwise "0".
     */
    private void addCartData(final Map<String, String> params, Button btn) {
        HashMap<String, String> addCartParams = new HashMap<>();
        addCartParams.put("CustomerId", String.valueOf(AppData.customer.getCustomerId()));
        addCartParams.put("ItemId", proId);
        addCartParams.put("ItemType", proType);
        addCartParams.put("ItemCount", params.get("PRONNUM"));
        addCartParams.put("SkuId", params.get("SELECTSKUID"));
        addCartParams.put("StoreId", storeId);
        if (proSelectSkuDialog.getOperatottpeType() == 3) {
            addCartParams.put("IsVerifyExistGroupOrder", "1");
        } else {
            addCartParams.put("IsVerifyExistGroupOrder", "0");
        }
        RequestCallback okHttpHandler = new RequestCallback((Activity) mContext, true) {
            @Override
            public void onSuccess(BaseResponse response) {
                Map<String, String> orderParams = new HashMap<>();
                orderParams.put("CustomerId", String.valueOf(AppData.customer.getCustomerId()));
                orderParams.put("ItemId", proId);
                orderParams.put("ItemType", proType);
                // StoreNo comes from proDetailModel, which was set by the detail response that
                // opened the dialog.
                orderParams.put("StoreNo", proDetailModel.getStoreNo());
                orderParams.put("StoreId", storeId);
                orderParams.put("ItemCount", params.get("PRONNUM"));
                orderParams.put("SkuId", params.get("SELECTSKUID"));
                if (proSelectSkuDialog.getOperatottpeType() == 3) {
                    orderParams.put("IsVerifyExistGroupOrder", "1");
                } else {
                    orderParams.put("IsVerifyExistGroupOrder", "0");
                }
                RequestCallback okHttpHandler = new RequestCallback((Activity) mContext, true) {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        ToastUtil.show(activity,"加入购物车成功");
                        //启动另一个页面
                        ActivityRouter.afterAddCart((Activity)mContext);
                    }

                    @Override
                    public void onFailure(int i) {

                    }
                };
                ApiClient.getInstance().addToCart(orderParams, okHttpHandler);
            }

            @Override
            public void onFailure(int i) {

            }

            @Override
            public void onError(BaseResponse response) {
                // Error code "001" shows only the server message. Every other code falls back to
                // the default error handling.
                if (response.getCode().equals("001"))
                    ToastUtil.show(mContext, response.getMessage());
                else
                    super.onError(response);
            }
        }.bindButton(btn);
        ApiClient.getInstance().verifyItem(addCartParams, okHttpHandler);
    }

    /**
     * Builds the selection the dialog would otherwise supply: quantity 1 and SKU "0". The price is
     * the group price when a group activity id is present, and the member price otherwise.
     */
    private Map<String, String> limitOneNoSku() {
        Map<String, String> params = new HashMap<>();
        params.put("PRONNUM", "1");//购买个数
        params.put("SELECTSKUID", "0");
        params.put("SELECTSKUNAMEGROUP", "");
        if (!StringUtil.isEmpty(proDetailModel.getGroupActivityId())) {
            params.put("SELECTSKUPRICE", proDetailModel.getGroupPrice());
        } else {
            params.put("SELECTSKUPRICE", proDetailModel.getMemberPrice());
        }
        params.put("SELECTSKUIDGRISPROMOTION", String.valueOf(proDetailModel.getIsPromotion()));

        return params;
    }



    /**
     * Verifies the item before ordering. On success it logs an analytics event and opens order
     * confirmation with the query string from getBugH5Params. Operation type 3 also sends the
     * group activity id.
     */
    private void buy(final Map<String, String> params, final Button btn) {
        HashMap<String, String> buyParams = new HashMap<>();
        buyParams.put("CustomerId", String.valueOf(AppData.customer.getCustomerId()));
        buyParams.put("ItemId", proId);
        buyParams.put("ItemType", proType);
        buyParams.put("ItemCount", params.get("PRONNUM"));
        buyParams.put("SkuId", params.get("SELECTSKUID"));
        buyParams.put("StoreId", storeId);
        if (proSelectSkuDialog.getOperatottpeType() == 3) {
            buyParams.put("GroupActivityId", proDetailModel.getGroupActivityId());
            buyParams.put("IsVerifyExistGroupOrder", "1");
        } else {
            buyParams.put("IsVerifyExistGroupOrder", "0");
        }
        RequestCallback okHttpHandler = new RequestCallback((Activity) mContext, false, false) {
            @Override
            public void onSuccess(BaseResponse response) {
                MobclickAgent.onEvent(mContext, "goodsDetailBuyEvent");

                String data = getBugH5Params(params);

                GoodsNavigator.toConfirmOrder((BaseActivity) mContext, data);
            }

            @Override
            public void onFailure(int i) {

            }

            @Override
            public void onError(BaseResponse response) {
                // Codes "001" and "004" show a long toast of the message. Codes "005", "006",
                // "007" and "008" build a GroupTipsDialog with modes 0, 2, 1 and 3 respectively,
                // passing the same query string and the response result. Any other code does
                // nothing.
                String data = getBugH5Params(params);
                if (response.getCode().equals("001")||response.getCode().equals("004")) {
                    ToastUtil.showLong(activity, response.getString("Message"));
                } else if (response.getCode().equals("005")){
                    GroupTipsDialog groupTipsDialog = new GroupTipsDialog(activity);
                    groupTipsDialog.setProData(proDetailModel, 0, data, response.getResult());
                } else if (response.getCode().equals("006")){
                    GroupTipsDialog groupTipsDialog = new GroupTipsDialog(activity);
                    groupTipsDialog.setProData(proDetailModel, 2, data, response.getResult());
                } else if (response.getCode().equals("007")){
                    GroupTipsDialog groupTipsDialog = new GroupTipsDialog(activity);
                    groupTipsDialog.setProData(proDetailModel, 1, data, response.getResult());
                } else if (response.getCode().equals("008")){
                    GroupTipsDialog groupTipsDialog = new GroupTipsDialog(activity);
                    groupTipsDialog.setProData(proDetailModel, 3, data, response.getResult());
                }
            }
        }.bindButton(btn);
        ApiClient.getInstance().verifyItem(buyParams, okHttpHandler);
    }
    /**
     * Builds a query string for a single cart item at index 0. For example, quantity 1, SKU 0 and
     * storeId S1 give
     * "storeCartItems[0].checked=true&storeCartItems[0].addQuantity=1&storeCartItems[0].skuId=0&…&storeId=S1".
     * The values are inserted by String.format exactly as given.
     */
    private String getBugH5Params(Map<String, String> params) {
        StringBuffer sb = new StringBuffer();
        sb.append(String.format("storeCartItems[0].checked=%s", "true"));
        sb.append(String.format("&storeCartItems[0].addQuantity=%s", params.get("PRONNUM")));
        sb.append(String.format("&storeCartItems[0].skuId=%s", params.get("SELECTSKUID")));
        sb.append(String.format("&storeCartItems[0].tmallShopId=%s", proDetailModel.getBusinessId()));
        sb.append(String.format("&storeCartItems[0].localItemId=%s", proDetailModel.getLocalItemId()));
//        单店铺加
        sb.append(String.format("&storeId=%s", storeId));

        // Only item type 1 adds the cross-border flag and isPromotion. With no group activity,
        // isPromotion is the selection's promotion flag, or "1" when that key is absent. With a
        // group activity and operation type 3, groupActivityId is added and isPromotion is "1".
        // Otherwise the selection's flag is used as it is.
        if (proDetailModel.getItemType() == 1) {
            sb.append(String.format("&storeCartItems[0].isCrossBorder=%s", proDetailModel.getIsCrossBorderProduct()));

            if (StringUtil.isEmpty(proDetailModel.getGroupActivityId())) {
                sb.append(String.format("&isPromotion=%s", params.get("SELECTSKUIDGRISPROMOTION") == null ? "1" : params.get("SELECTSKUIDGRISPROMOTION")));
            } else if (proSelectSkuDialog.getOperatottpeType() == 3) {
                sb.append(String.format("&groupActivityId=%s", proDetailModel.getGroupActivityId()));
                sb.append(String.format("&isPromotion=%s", "1"));
            } else {
                sb.append(String.format("&isPromotion=%s", params.get("SELECTSKUIDGRISPROMOTION")));
            }

        }

        return sb.toString();
    }

    /**
     * A card tap opens the detail page of the item at the tagged position. The null check skips
     * the navigation when getItem returns no bean.
     */
    private  View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Integer position = (Integer) v.getTag(R.id.tag_position);
            PromotionGoodsBean bean = (PromotionGoodsBean) getItem(position);
            if(bean != null) {
                GoodsNavigator.toGoodsDetail((BaseActivity) mContext, bean.getLocalItemId());
            }
        }
    };
}
