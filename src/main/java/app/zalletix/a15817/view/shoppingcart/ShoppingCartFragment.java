/*
 * Shows the customer's shopping cart for one business and store, and lets the user check items,
 * change quantities, delete items and start checkout. A load runs through onDataPrepare and
 * mStandardCallback. There resetParams clears per-load state, then setShoppingCartData fills one
 * of two layouts: a flat item list, or, for a cross-border business, one row per trade-type group
 * with its own nested item list and settle button. In both layouts, trade type 4 items go to a
 * footer list of unavailable goods. In the grouped layout, checked ids live in hmCheckedIdList,
 * keyed by trade type, and go back with every cart request; the flat layout keeps checked state on
 * the item beans and totals it locally in setCheckChange. Quantity edits, deletions and settlement
 * failures reload through getData or through the REFRESH_SHOPPING_CART broadcast this fragment
 * listens for, and a successful settlement check turns the selected items into an order-check
 * query string.
 */
package app.zalletix.a15817.view.shoppingcart;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.zalletix.a15817.R;
import app.zalletix.a15817.api.ApiClient;
import app.zalletix.a15817.center.AppNavigator;
import app.zalletix.a15817.center.GoodsNavigator;
import app.zalletix.a15817.core.AppGlobals;
import app.zalletix.a15817.model.javabean.shoppingCart.ShoppingCartBean;
import app.zalletix.a15817.model.javabean.shoppingCart.ShoppingCartCouponBean;
import app.zalletix.a15817.model.javabean.shoppingCart.ShoppingCartGoodsInfoBean;
import app.zalletix.a15817.model.javabean.shoppingCart.ShoppingCartStoreInfoBean;
import app.zalletix.a15817.utils.DisplayModeUtils;
import app.zalletix.a15817.view.MainActivity;
import app.zalletix.a15817.view.customView.ConfirmDialog;
import app.zalletix.a15817.view.customView.ConfirmOrTipDialog;

import com.baidu.mobstat.StatService;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.u1city.androidframe.common.number.NumberUtil;
import com.u1city.androidframe.common.text.SpannableHelper;
import com.u1city.androidframe.common.text.StringUtil;
import com.u1city.androidframe.common.toast.ToastUtil;
import com.u1city.androidframe.customView.ExactlyListView;
import com.u1city.androidframe.customView.dialog.LoadingDialog;
import com.u1city.businessframe.framework.model.image.loader.ImageOptionsFactory;
import com.u1city.module.common.ApiResponse;
import com.u1city.module.common.AppLog;
import com.u1city.module.common.JsonParser;
import com.u1city.module.common.StandardCallback;
import com.u1city.module.base.BaseAbsFragment;
import com.u1city.module.base.BaseActivity;
import com.u1city.module.base.U1CityAdapter;
import com.u1city.module.util.CollectionUtil;
import com.u1city.module.util.ViewHolder;
import com.u1city.module.pulltorefresh.PullToRefreshListView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The base list fragment owns the pull-to-refresh list: reloads are asked for with getData,
 * onDataPrepare sends the cart request, results enter through executeOnLoadDataSuccess, and every
 * main-list row is built by onGetView.
 */
public class ShoppingCartFragment extends BaseAbsFragment<PullToRefreshListView> implements OnClickListener {
    public String TAG = ShoppingCartFragment.class.getSimpleName();
    /**
     * Read from the host activity's intent in initView, with fallbacks. Sent as a string in the
     * cart query and as the business parameter of the order-check query.
     */
    private String businessId;
    /**
     * Sent as a string in the cart query and order-check query, and parsed with
     * NumberUtil.parseInt for quantity and settlement calls.
     */
    private String storeId;
    private TextView shopNameTv;
    private CheckBox fullCheckedCb;
    private TextView rightTv;
    /**
     * When true, item rows show the quantity stepper and every settle button deletes instead of
     * settling. Toggled by the right top-bar button in onClick.
     */
    private boolean isEdit = false;
    private boolean isFullChecked = false;
    private DisplayImageOptions goodsOptions = ImageOptionsFactory.create(R.drawable.list_loading_goods2);
    /**
     * Scratch value for the plus and minus handlers in getGoodsItemView. setShoppingCartData
     * declares a local of the same name, which hides this field there.
     */
    private int itemNum;
    /**
     * Number of checked flat-mode items, recounted from zero on every setCheckChange call.
     */
    private int itemCheckedCount;
    private View headView;
    private ConfirmDialog overTariffTipDialog;
    private int overTariffItemType;// itemType of the settlement the over-tariff dialog is showing for
    private DisableGoodsAdapter disableGoodsAdapter;
    private ExactlyListView disableGoodsListView;
    private ConfirmOrTipDialog confirmOrTipDialog;
    private TextView shoppingCartBtn;
    private TextView clearDisableGoodsTv;
    private TextView tvSaveUpTotalPrice;
    private LinearLayout llytCrossborderShoppingCartHead;
    private LinearLayout llytShoppingCartHead;
    private TextView tv_tariff_text;

    private LinearLayout shoppingCartLayoutLL;
    private RelativeLayout emptyViewRl;

    private TextView totalGoodsPriceTv;
    private LinearLayout totalGoodsPriceLL;
    /**
     * Sum of memberPrice times quantity over checked flat-mode items; rebuilt by setCheckChange
     * and zeroed by resetParams and onReceiveBroadCast.
     */
    private double totalGoodsPrice = 0;
    /**
     * 0 selects the flat item layout, any other value the grouped layout. Taken from each response
     * in setShoppingCartData and read by onGetView, onClick, setCheckChange and resetParams.
     */
    private int isCrossBorderBusiness;

    /**
     * Stored by onDataPrepare so that setShoppingCartData can hand the same flag to
     * executeOnLoadDataSuccess when the response arrives.
     */
    private boolean isDrawDown;
    /**
     * Two-decimal formatter using DecimalFormat's default half-even rounding, so 3.456 becomes
     * "3.46" and 12.5 becomes "12.50".
     */
    private DecimalFormat df = new DecimalFormat("0.00");
    /**
     * Beans of the items picked by the last getSelectItem call. The over-tariff check and
     * getOrderCheckH5Params both read it, so getSelectItem must run first for the same settlement.
     */
    private List<ShoppingCartGoodsInfoBean> goodSettleList = new ArrayList<>();
    /**
     * Flat-mode rows, appended to by setShoppingCartData and emptied by resetParams before each
     * fill so a reload does not duplicate items.
     */
    private List<ShoppingCartGoodsInfoBean> cartItemList = new ArrayList<>();
    /**
     * Trade type 4 items from either layout. It backs the footer adapter, its item clicks and the
     * clear button, and resetParams empties it before each fill.
     */
    List<ShoppingCartGoodsInfoBean> disableCartItemList = new ArrayList<>();
    /**
     * Created lazily by showUnCancelableDialog and dismissed by both updateCartItemCount
     * callbacks.
     */
    private LoadingDialog unCancelableDialog;
    private EditNumDialog editNumDialog;

    private TextView toGoTv;
    private LinearLayout llytNoTariffOperation;
    private View footView;
    /**
     * Turns false only after a response with a non-null bean has been shown, so onResume reloads
     * only from then on.
     */
    private boolean isFirstLoading = true;
    @Override
    protected void onDataPrepare(boolean isDrawDown) {
        if (AppGlobals.isLogin()) {
            this.isDrawDown = isDrawDown;
            Map<String, String> params = new HashMap<>();
            params.put("CustomerId", String.valueOf(AppGlobals.customerSession.getCustomerId()));
            params.put("BusinessId", businessId);
            params.put("StoreId", storeId);
            params.put("JsonItemCartIds", getCheckedItemCartIdsJson());
            ApiClient.getInstance().getShoppingCart(String.valueOf(AppGlobals.customerSession.getCustomerId()),businessId,storeId,getCheckedItemCartIdsJson(),mStandardCallback);
        }
    }

    /**
     * Shared by every cart load. On success resetParams must run before parsing, because
     * setShoppingCartData appends to cartItemList and disableCartItemList instead of replacing
     * them.
     */
    StandardCallback mStandardCallback = new StandardCallback(this, true, true) {

        @Override
        public void onSuccess(ApiResponse response) {
            resetParams();
            ShoppingCartBean shoppingCartBean = new JsonParser<ShoppingCartBean>().fromJson(response.getResult(), ShoppingCartBean.class);
            setShoppingCartData(shoppingCartBean);
        }

        @Override
        public void onFailure(ApiResponse response) {
            // Ends the list's loading state and leaves the data already shown untouched.
            executeOnLoadFinish();
        }

        @Override
        public void onError(int statusCode) {
        }
    };
    /**
     * Sum of itemSaveAmount times quantity over checked flat-mode items, shown as the saved
     * amount.
     */
    private double saveUpTotalPrice = 0;
    private String maxCrossBorderProductAmount = "0";
    /**
     * Two-decimal string of the tax exemption limit. A value above 0 turns on the header tip, the
     * per-group tax tip and the over-tariff check before settlement.
     */
    private String exemptionAmount="0";
    /**
     * Reset and possibly set by a group settle click just before submitShoppingCartCalc, then read
     * in its success callback to choose between the warning dialog and opening order check
     * directly.
     */
    private boolean isShowOverTariffTip =false;
    /**
     * Values of getCartItemTradeType used in onGetView's switch: 0 shows no tax views, and 1 to 3
     * show tax lines, with 2 using the not-drable label. Groups of type 4 are moved to the
     * unavailable list in setShoppingCartData, which tests the literal 4, so they never reach the
     * switch.
     */
    private static final int CARTITEMTRADETPE_ONE = 0;
    private static final int CARTITEMTRADETPE_TWO = 1;
    private static final int CARTITEMTRADETPE_THREE = 2;
    private static final int CARTITEMTRADETPE_FOUR = 3;
    private static final int CARTITEMTRADETPE_FIVE = 4;
    /**
     * Checked itemCartIds per trade type for the grouped layout. onGetView creates one list per
     * group it binds and the row handlers change that same list; it is serialised on every load,
     * filtered by removeCheckedId after a delete, and cleared whole when the unavailable-goods
     * dialog is confirmed.
     */
    private Map<Integer,List<String>> hmCheckedIdList= new HashMap<>();
    /**
     * Spreads a parsed response over the views. A null bean changes nothing, not even
     * isFirstLoading.
     */
    private void setShoppingCartData(ShoppingCartBean bean) {
        if (bean != null) {
            List<ShoppingCartStoreInfoBean> shoppingCartList = CollectionUtil.asList(bean.getShoppingCartList());
            isCrossBorderBusiness = bean.getIsCrossBorderBusiness();
            //判断是否是跨境商城
            int itemNum = 0;
            // Flat layout: the items of every group except type 4 are merged into one list, so the
            // main adapter holds ShoppingCartGoodsInfoBean rows and itemNum counts items.
            if (isCrossBorderBusiness == 0) {
                llytShoppingCartHead.setVisibility(View.VISIBLE);
                llytCrossborderShoppingCartHead.setVisibility(View.GONE);

                StringUtil.setText(shopNameTv, bean.getBusinessName());
                llytNoTariffOperation.setVisibility(View.VISIBLE);
                for (ShoppingCartStoreInfoBean shoppingCartStoreInfoBean : shoppingCartList) {
                    if(shoppingCartStoreInfoBean.getCartItemTradeType()== 4){
                        disableCartItemList.addAll(shoppingCartStoreInfoBean.getCartItemList());
                    }else{
                        cartItemList.addAll(shoppingCartStoreInfoBean.getCartItemList());
                    }
                }
                itemNum = cartItemList.size();
                if(disableCartItemList.size()>0||cartItemList.size()>0){
                    setShowHeadViewOrFootView(true);
                }else{
                    setShowHeadViewOrFootView(false);
                }
                // Hands the merged list and its size to the base class, which fills the main
                // adapter.
                executeOnLoadDataSuccess(cartItemList, itemNum, isDrawDown);
            } else {

                // Grouped layout: the main adapter holds one ShoppingCartStoreInfoBean per
                // trade-type group that still has items, so a group with an empty item list gets
                // no row.
                llytNoTariffOperation.setVisibility(View.GONE);
                // The limit arrives as a string and is normalised to two decimals, e.g. "5"
                // becomes "5.00", so later comparisons and texts share one form.
                exemptionAmount = df.format(Double.parseDouble(bean.getExemptionAmount()));
                // The tip shows only for a positive limit; with "0.00" the cross-border header
                // keeps the visibility it already had.
                if(NumberUtil.parseDouble(exemptionAmount)>0){
                    tv_tariff_text.setText(String.format("保税区内商品若订单税费≤%s元则免征",exemptionAmount));
                    llytCrossborderShoppingCartHead.setVisibility(View.VISIBLE);
                }

                maxCrossBorderProductAmount = df.format(Double.parseDouble(bean.getMaxCrossBorderProductAmount()));
                llytShoppingCartHead.setVisibility(View.GONE);
                List<ShoppingCartStoreInfoBean> shoppingCartStoreInfoBeanList = new ArrayList<>();
                for (ShoppingCartStoreInfoBean shoppingCartStoreInfoBean : shoppingCartList) {
                    if(shoppingCartStoreInfoBean.getCartItemTradeType()== 4){
                        disableCartItemList.addAll(shoppingCartStoreInfoBean.getCartItemList());
                    }else{
                        if(!CollectionUtil.isEmpty(shoppingCartStoreInfoBean.getCartItemList())){
                            shoppingCartStoreInfoBeanList.add(shoppingCartStoreInfoBean);
                        }
                    }
                }
               // In this branch itemNum counts groups from the response, a type 4 group included,
               // rather than items.
               itemNum = shoppingCartList.size();
                if(disableCartItemList.size()>0||cartItemList.size()>0){
                    setShowHeadViewOrFootView(true);
                }else{
                    setShowHeadViewOrFootView(false);
                }
                int shopNum = shoppingCartStoreInfoBeanList.size();
                // The group count, not the item count, is passed as the size for the grouped list.
                executeOnLoadDataSuccess(shoppingCartStoreInfoBeanList, shopNum, isDrawDown);
                // Only the grouped branch sends this cart-count refresh after each load.
                Intent intent = new Intent();
                intent.setAction("ACTION_REFRESH_SHOP_CAR_NUM");
                getActivity().sendBroadcast(intent);
            }

            // itemNum gates both the edit button and the bottom bar; zero hides them.
            if (itemNum > 0) {
                rightTv.setVisibility(View.VISIBLE);
                shoppingCartLayoutLL.setVisibility(View.VISIBLE);
            } else {
                rightTv.setVisibility(View.GONE);
                shoppingCartLayoutLL.setVisibility(View.GONE);
            }

            // The footer holding the unavailable-goods list shows only when that list has entries.
            if (disableCartItemList.size() > 0) {
                footView.setVisibility(View.VISIBLE);
            }else{
                footView.setVisibility(View.GONE);
            }

            // The footer list has its own adapter, so both adapters must be notified for a reload
            // to reach every row.
            disableGoodsAdapter.notifyDataSetChanged();
            getAdapter().notifyDataSetChanged();

            isFirstLoading = false;
        }
    }
    /**
     * Serialises every checked id in hmCheckedIdList into one JSON string. Example: {1:["a","b"],
     * 2:["c"]} gives { "ItemCartIds": [{"itemCartId":"a"},{"itemCartId":"b"},{"itemCartId":"c"}]}.
     */
    private String getCheckedItemCartIdsJson(){
        StringBuffer checkedIdListStr = new StringBuffer();
        checkedIdListStr.append("{ \"ItemCartIds\": [");
        // Groups come out in HashMap iteration order and empty groups are skipped.
        if(hmCheckedIdList!= null&&hmCheckedIdList.size()>0){
            Set<Map.Entry<Integer,List<String>>> entrySet = hmCheckedIdList.entrySet();
            for (Map.Entry<Integer,List<String>> entry:entrySet) {
                List<String> lstCheckedId = entry.getValue();
                if(CollectionUtil.isEmpty(lstCheckedId)){
                    continue;
                }
                for (int i =0;i< lstCheckedId.size();i++) {
                    // only the very first id (of all groups) goes without a comma
                    if(i==0 && checkedIdListStr.charAt(checkedIdListStr.length() - 1) == '['){
                        checkedIdListStr.append(String.format("{\"itemCartId\":\"%s\"}",lstCheckedId.get(i)));
                    }else{
                        checkedIdListStr.append(String.format(",{\"itemCartId\":\"%s\"}",lstCheckedId.get(i)));
                    }
                }
            }
        }
        // With nothing checked the result is { "ItemCartIds": []}.
        checkedIdListStr.append("]}");
       return checkedIdListStr.toString();
    }
    /**
     * Called with the comma-joined id string that deleteShoppingCartItem sent, so a later reload
     * no longer sends deleted ids. Row handlers built earlier in onGetView keep the list object
     * they fetched; they see the replacement list only after the row is bound again.
     */
    private void removeCheckedId(String itemCartId){
        if(hmCheckedIdList!= null&&hmCheckedIdList.size()>0){
            Set<Map.Entry<Integer,List<String>>> entrySet = hmCheckedIdList.entrySet();
            for (Map.Entry<Integer,List<String>> entry:entrySet) {
                List<String> lstCheckedId = entry.getValue();
                List<String> lstCheckedIdNew = new ArrayList<>();
                if(!CollectionUtil.isEmpty(lstCheckedId)){
                    for (int i =0;i< lstCheckedId.size();i++) {
                        // The argument can be a comma-joined list such as "a,b". Every stored id
                        // that is one of its ids is dropped from every group, and each
                        // group list is replaced with a new list.
                        if(!("," + itemCartId + ",").contains("," + lstCheckedId.get(i) + ",")){
                            lstCheckedIdNew.add(lstCheckedId.get(i));
                        }
                    }
                }
                // The filtered copy replaces the group's list even when nothing was removed.
                entry.setValue(lstCheckedIdNew);
            }

        }

    }
    /**
     * The filter registers REFRESH_SHOPPING_CART, the action deleteShoppingCartItem sends after a
     * delete, so onReceiveBroadCast can reload the cart.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        IntentFilter filter = new IntentFilter();
        filter.addAction("REFRESH_SHOPPING_CART");
        setIntentFilter(filter);
        return super.onCreateView(inflater, container, R.layout.fragment_shopping_cart, false, true);
    }


    @Override
    public void initView() {
        super.initView();

        // The host activity's intent may name the business and store; empty values fall back
        // below.
        Intent intent = getActivity().getIntent();
        businessId = intent.getStringExtra("businessId");
        storeId = intent.getStringExtra("storeId");

        if (StringUtil.isEmpty(businessId)) {
            // No business in the intent: use the business of the session's guide bean.
            businessId = AppGlobals.customerSession.getGuideBean().getBusinessId();
        }
        if (StringUtil.isEmpty(storeId)) {
            // No store in the intent: use the store id from DisplayModeUtils, turned into a
            // string.
            storeId = DisplayModeUtils.getStoreId(getActivity()) + "";
        }

        initTopBar();
        // One header view holds both the shop header and the cross-border tariff header;
        // setShoppingCartData decides which of them shows.
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.item_shopping_cart_not_cross_border_head, null);
        llytShoppingCartHead = (LinearLayout) headView.findViewById(R.id.ll_shopping_cart_head_shop);
        llytCrossborderShoppingCartHead = (LinearLayout) headView.findViewById(R.id.llyt_shopping_cart_head_crossborder);
        tv_tariff_text = (TextView) headView.findViewById(R.id.tv_tariff_text);
        // The header is added as a selectable row of the main list.
        pullToRefreshAdapterViewBase.getRefreshableView().addHeaderView(headView,null,true);
        shopNameTv = (TextView)headView.findViewById(R.id.tv_shop_name);

        // The footer holds the unavailable-goods list and stays hidden until a load finds such
        // items.
        footView = LayoutInflater.from(getActivity()).inflate(R.layout.item_shopping_cart_disabled_goods, null);
        pullToRefreshAdapterViewBase.getRefreshableView().addFooterView(footView);
        footView.setVisibility(View.GONE);
        disableGoodsListView = (ExactlyListView) footView.findViewById(R.id.elv_disabled_goods);
        disableGoodsAdapter = new DisableGoodsAdapter();
        disableGoodsListView.setAdapter(disableGoodsAdapter);
        disableGoodsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // DisableGoodsAdapter.getItem returns only the position, so the bean is read
                // straight from disableCartItemList.
                ShoppingCartGoodsInfoBean cartGoodsInfo = disableCartItemList.get(position);
                GoodsNavigator.startGoodsDetail((BaseActivity)getActivity(),cartGoodsInfo.getLocalItemId());
            }
        });
        clearDisableGoodsTv = (TextView)footView.findViewById(R.id.tv_clear_disable_goods);
        //设置底部占位布局
        LinearLayout footer = new LinearLayout(getActivity());

        setFooter(footer);
        initAdapter();
        // Bottom bar views used by the flat layout; the grouped layout hides llytNoTariffOperation
        // and settles per group instead.
        llytNoTariffOperation = (LinearLayout) findViewById(R.id.llytNoTariffOperation);
        fullCheckedCb = (CheckBox) findViewById(R.id.cb_full_checked);
        totalGoodsPriceTv = (TextView) findViewById(R.id.tv_total_goods_price);
        // Starts the bottom total at 0.00; setCheckChange and resetParams build the same string
        // again later.
        String totalStr ="合计：\u00a50.00";
        SpannableStringBuilder spannableStringBuilder = SpannableHelper.setColor(totalStr, this.getResources().getColor(R.color.main_color), 3);
        totalGoodsPriceTv.setText(SpannableHelper.applyStyle(spannableStringBuilder, 3, totalStr.length()));
        totalGoodsPriceLL = (LinearLayout) findViewById(R.id.ll_total_goods_price);
        shoppingCartBtn = (TextView) findViewById(R.id.tv_shopping_cart_btn);
        shoppingCartBtn.setOnClickListener(this);
        shoppingCartLayoutLL = (LinearLayout) findViewById(R.id.ll_shopping_cart_layout);
        toGoTv = (TextView) findViewById(R.id.to_go_home);
        toGoTv.setOnClickListener(this);
        tvSaveUpTotalPrice = (TextView) findViewById(R.id.tvSaveUpTotalPrice);
        setListener();
    }


    /**
     * 初始化顶部bar
     */
    private void initTopBar() {

        // The top bar belongs to the fragment's own layout, so its views are looked up with the
        // fragment's findViewById.
        TextView titleTv = (TextView) findViewById(R.id.tv_title);
        titleTv.setText("购物车");
        titleTv.setTextSize(20);
        ImageButton backBtn = (ImageButton) findViewById(R.id.ibt_back);
        // The back button is shown only when the host is ShoppingCartActivity; in any other host
        // it is INVISIBLE, which keeps its layout space.
        if (getActivity() instanceof ShoppingCartActivity) {
            backBtn.setVisibility(View.VISIBLE);
        } else {
            backBtn.setVisibility(View.INVISIBLE);
        }
        backBtn.setOnClickListener(this);
        rightTv = (TextView) findViewById(R.id.tv_rightBtn);
        // Starts visible; setShoppingCartData hides it when the cart has nothing to list.
        rightTv.setVisibility(View.VISIBLE);
        rightTv.setText("编辑");
        rightTv.setTextSize(14);
    }

    /**
     * Routes the bar, footer and header clicks to onClick, and main-list item clicks to this
     * fragment.
     */
    private void setListener() {
        findViewById(R.id.ibt_back).setOnClickListener(this);
        findViewById(R.id.tv_rightBtn).setOnClickListener(this);
        clearDisableGoodsTv.setOnClickListener(this);
        findViewById(R.id.ll_full_checked).setOnClickListener(this);
        pullToRefreshAdapterViewBase.getRefreshableView().setOnItemClickListener(this);
        llytShoppingCartHead.setOnClickListener(this);
    }

    @Override
    public View onGetView(int position, View convertView, ViewGroup parent) {
        View rootView = null;

        //判断是否是跨境商城
        if (isCrossBorderBusiness == 0) {
            rootView = getGoodsItemView(convertView, (ShoppingCartGoodsInfoBean) getAdapter().getItem(position), position);
        } else {
            // Reuses the recycled group card when the list offers one.
            if (convertView == null) {
                rootView = LayoutInflater.from(getActivity()).inflate(R.layout.item_shopping_cart_store, null);
            } else {
                rootView = convertView;
            }
            final ShoppingCartStoreInfoBean storeBean = (ShoppingCartStoreInfoBean) getAdapter().getItem(position);
            if(storeBean!=null){
                CheckBox checkBox = ViewHolder.get(rootView, R.id.checkBox);
                TextView tvTitle = ViewHolder.get(rootView, R.id.tvTitle);
                ExactlyListView listItem = ViewHolder.get(rootView, R.id.listItem);
                TextView tvTotalProPriceLable = ViewHolder.get(rootView, R.id.tvTotalProPriceLable);
                TextView tvTariffTip = ViewHolder.get(rootView, R.id.tvTariffTip);
                LinearLayout llytLable = ViewHolder.get(rootView, R.id.llytLable);
                LinearLayout linearLayout = ViewHolder.get(rootView, R.id.linearLayout);
                TextView tvTariffLable = ViewHolder.get(rootView, R.id.tvTariffLable);
                TextView tvTariffLableNotDrable = ViewHolder.get(rootView, R.id.tvTariffLableNotDrable);
                TextView tvBondedTip = ViewHolder.get(rootView, R.id.tvBondedTip);
                TextView tvSettlement = ViewHolder.get(rootView, R.id.tvSettlement);
                TextView tvTotalPrice = ViewHolder.get(rootView, R.id.tvTotalPrice);
                TextView tvTariff = ViewHolder.get(rootView, R.id.tvTariff);
                TextView tvTotalProPrice = ViewHolder.get(rootView, R.id.tvTotalProPrice);
                TextView tvSelectProNum = ViewHolder.get(rootView, R.id.tvSelectProNum);
                // The selected count label comes from the group bean as the server sent it.
                StringUtil.setText(tvSelectProNum, String.format("已选%s件商品", storeBean.getItemTotalNum()));

                // The first bind of a trade type creates its empty selection list. Later binds
                // reuse it, which is how the selection survives a reload that replaces all beans.
                if(!hmCheckedIdList.containsKey(storeBean.getCartItemTradeType())){
                    hmCheckedIdList.put(storeBean.getCartItemTradeType(),new ArrayList<String>());
                }
                final List<String> checkedIds = hmCheckedIdList.get(storeBean.getCartItemTradeType());
                // The settle button is enabled only while at least one id of this group is
                // checked.
                if(checkedIds.size()==0){
                    setSettlementStatus(tvSettlement, false);
                }else{
                    setSettlementStatus(tvSettlement, true);
                }

                // Edit mode shows a delete button and hides the totals, tax labels and multi-item
                // tip.
                if (isEdit ) {
                        tvSettlement.setText("删除");
                    llytLable.setVisibility(View.GONE);
                    linearLayout.setVisibility(View.GONE);
                    tvBondedTip.setVisibility(View.GONE);
                } else {
                    llytLable.setVisibility(View.VISIBLE);
                    linearLayout.setVisibility(View.VISIBLE);
                    tvSettlement.setText("去结算");
                    StringUtil.setText(tvTitle, storeBean.getCartItemTradeTypeTitle());
                    StringUtil.setText(tvTotalPrice, "¥" + storeBean.getTotalAmount());
                    // A multi-item tip disables the settle button even when items are checked;
                    // with 2 items checked and a tip present, settling is still blocked.
                    if(!StringUtil.isEmpty(storeBean.getBuyMultiItemTips())){
                        tvBondedTip.setVisibility(View.VISIBLE);
                        tvBondedTip.setText(storeBean.getBuyMultiItemTips());
                        setSettlementStatus(tvSettlement, false);
                    }else{
                        tvBondedTip.setVisibility(View.GONE);
                    }
                    // Only trade types 0 to 3 can reach here, since type 4 groups are filtered out
                    // before the adapter is filled.
                    switch (storeBean.getCartItemTradeType()){

                        case CARTITEMTRADETPE_ONE:
                            tvTariffTip.setVisibility(View.GONE);
                            tvTariffLable.setVisibility(View.GONE);// 完税
                            tvTariffLableNotDrable.setVisibility(View.GONE); // 为完税
                            tvTariff.setVisibility(View.GONE);// 税费
                            tvBondedTip.setVisibility(View.GONE);
                            tvTotalProPriceLable.setVisibility(View.GONE);// 税前金额
                            tvTotalProPrice.setVisibility(View.GONE); // 税前金额价格
                        break;
                        case CARTITEMTRADETPE_TWO:
                        case CARTITEMTRADETPE_THREE:
                        case CARTITEMTRADETPE_FOUR:
                            StringUtil.setText(tvTariff, "¥" + storeBean.getTaxAmount());
                            StringUtil.setText(tvTotalProPrice, "¥" + storeBean.getItemTotalAmount());
                            tvTariff.setVisibility(View.VISIBLE);
                            // A tap on the tax label shows the group's tax tips in one tip dialog,
                            // created on first use and reused after; a group without tips ignores
                            // the tap.
                            tvTariffLable.setOnClickListener(new View.OnClickListener(){
                                @Override
                                public void onClick(View v) {
                                    if(!StringUtil.isEmpty(storeBean.getTaxTips())){
                                        if (confirmOrTipDialog == null) {
                                            confirmOrTipDialog = new ConfirmOrTipDialog(getActivity(), ConfirmOrTipDialog.EnumDialogType.TIP);
                                        }
                                        confirmOrTipDialog.setTipContent(storeBean.getTaxTips());
                                        confirmOrTipDialog.show();
                                    }
                                }
                            });
                            // Type 2 shows the not-drable label; types 1 and 3 show the other one.
                            if(storeBean.getCartItemTradeType() !=2){
                                tvTariffLable.setVisibility(View.VISIBLE);// 完税
                                tvTariffLableNotDrable.setVisibility(View.GONE); // 为完税
                            }else{
                                tvTariffLableNotDrable.setVisibility(View.VISIBLE); // 为完税
                                tvTariffLable.setVisibility(View.GONE);// 完税
                            }
                            // The per-group exemption tip appears only when the limit is above 0.
                            if(NumberUtil.parseDouble(exemptionAmount)>0){
                                tvTariffTip.setText(String.format("税费≤%s，才能免征哦",exemptionAmount));
                                tvTariffTip.setVisibility(View.VISIBLE);
                            }
                            tvTotalProPriceLable.setVisibility(View.VISIBLE);// 税前金额
                            tvTotalProPrice.setVisibility(View.VISIBLE); // 税前金额价格
                            break;
                        default:
                            break;
                    }
                }

                // The nested adapter holds this group's item beans and builds their rows through
                // getGoodsItemView.
                final U1CityAdapter goodsAdapter = new U1CityAdapter();
                goodsAdapter.addData(storeBean.getCartItemList());
                goodsAdapter.setOnGetViewListener(new U1CityAdapter.OnGetViewListener(){
                    @Override
                    public View onGetView(int position, View convertView, ViewGroup parent) {
                        final ShoppingCartGoodsInfoBean cartGoodsInfo = (ShoppingCartGoodsInfoBean)goodsAdapter.getItem(position);
                        View rootView = getGoodsItemView(convertView, cartGoodsInfo, position);
                        CheckBox cbGoodsInfoCheckBox = ViewHolder.get(rootView, R.id.cb_goods_info_check_box);
                        // A click listener rather than a checked-change listener: only user taps
                        // change the selection, while the setChecked calls made during binding do
                        // not.
                        cbGoodsInfoCheckBox.setOnClickListener(new OnClickListener(){
                            @Override
                            public void onClick(View v) {
                                boolean isChecked = ((CheckBox)v).isChecked();
                                // The tapped item's id is added to or removed from the group's
                                // shared list. The group box is checked only when the list size
                                // equals the item count, e.g. 3 of 3; then the cart reloads so the
                                // request carries the new ids.
                                cartGoodsInfo.setIsChecked(isChecked);
                                if(isChecked){
                                    checkedIds.add(cartGoodsInfo.getItemCartId());
                                }else{
                                    checkedIds.remove(cartGoodsInfo.getItemCartId());
                                }
                                if(checkedIds.size()== goodsAdapter.getCount()){
                                    checkBox.setChecked(true);
                                }else{
                                    checkBox.setChecked(false);
                                }
                                getData(true);
                            }
                        });
                        // Beans are new after every reload, so the checked state is restored from
                        // the group's id list, not from the bean.
                        if(checkedIds.contains(cartGoodsInfo.getItemCartId())){
                            cartGoodsInfo.setIsChecked(true);
                            cbGoodsInfoCheckBox.setChecked(true);
                        }else{
                            cartGoodsInfo.setIsChecked(false);
                            cbGoodsInfoCheckBox.setChecked(false);
                        }
                        return rootView;
                    }
                });
                listItem.setAdapter(goodsAdapter);

                // Settle or delete for this group only, using the items checked in its nested
                // adapter.
                tvSettlement.setOnClickListener(new OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        isShowOverTariffTip = false;
                        // Also fills goodSettleList, which the tariff check below reads.
                        String selectItemId = getSelectItem(goodsAdapter);
                        // 是否超出免征额提示。
                        if(storeBean.getCartItemTradeType()!=CARTITEMTRADETPE_ONE&&!isEdit){
                           String tariffAmount = tvTariff.getText().toString();
                            double cartItemTariff = 0.0;
                            if(!StringUtil.isEmpty(tariffAmount)){
                                // The tax text has the form "¥12.30"; splitting on ¥ gives "" and
                                // "12.30", so the second part is parsed.
                                cartItemTariff = NumberUtil.parseDouble(tariffAmount.split("¥")[1]);
                            }
                            if(NumberUtil.parseDouble(exemptionAmount)>0){
                                if(cartItemTariff>NumberUtil.parseDouble(exemptionAmount)){
                                    // With several selected items, the tip shows if any single
                                    // item's memberPrice times taxRate is within the limit.
                                    // Example: limit 50 and tax 60, with one item at 100 × 0.3 =
                                    // 30, so the tip shows.
                                    if(goodSettleList.size()!=1){
                                        for (int i = 0; i < goodSettleList.size() ; i++) {
                                            if(NumberUtil.parseDouble(goodSettleList.get(i).getMemberPrice()) * goodSettleList.get(i).getTaxRate()<=NumberUtil.parseDouble(exemptionAmount)){
                                                isShowOverTariffTip=true;
                                                break;
                                            }
                                        }
                                    }else{
                                        // With one selected item, the tip needs its unit tax
                                        // within the limit and a quantity above 1. Example: price
                                        // 100, rate 0.3, limit 50 and quantity 2: 30 ≤ 50 and 2 >
                                        // 1, so the tip shows.
                                        double memberPrice = NumberUtil.parseDouble(goodSettleList.get(0).getMemberPrice());
                                        if(memberPrice * goodSettleList.get(0).getTaxRate()<=NumberUtil.parseDouble(exemptionAmount)&&NumberUtil.parseInt(goodSettleList.get(0).getItemNum())>1){
                                            isShowOverTariffTip=true;
                                        }
                                    }
                                }
                            }
                        }
                        // settlement handles an empty selection and edit mode.
                        settlement(selectItemId,tvSettlement);
                    }
                });
                // The group box selects or clears every item of this group: the id list is rebuilt
                // from scratch, so unchecking leaves it empty, then the rows are rebound and the
                // cart reloads.
                checkBox.setOnClickListener(new OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        boolean isChecked = ((CheckBox)v).isChecked();
                        storeBean.setIsChecked(isChecked);
                        checkedIds.clear();
                        for (int i = 0; i < goodsAdapter.getCount(); i++) {
                            ShoppingCartGoodsInfoBean shopCartItem = (ShoppingCartGoodsInfoBean)goodsAdapter.getItem(i);
                            shopCartItem.setIsChecked(isChecked);
                            if(isChecked){
                                checkedIds.add(shopCartItem.getItemCartId());
                            }
                        }
                        goodsAdapter.notifyDataSetChanged();
                        getData(true);
                    }
                });
                // On bind, the group box is on only when every item of the group is in the id
                // list.
                if(checkedIds.size() == goodsAdapter.getCount()){
                    checkBox.setChecked(true);
                }else{
                    checkBox.setChecked(false);
                }
            }
        }

        return rootView;
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.ibt_back:
                getActivity().finish();
                break;
            case R.id.ll_full_checked:
                // The whole row toggles the checkbox: the new state is the opposite of the box's
                // current state, and every flat-mode bean is set to match.
                isFullChecked = !fullCheckedCb.isChecked();
                fullCheckedCb.setChecked(isFullChecked);
                for (int i = 0; i < getAdapter().getCount(); i++) {
                    ((ShoppingCartGoodsInfoBean) getAdapter().getItem(i)).setIsChecked(isFullChecked);
                }
                // Rebinding calls setChecked on each row, which can trigger that row's listener,
                // and setCheckChange then recomputes the totals once more explicitly.
                getAdapter().notifyDataSetChanged();
                setCheckChange();
                break;
            case R.id.tv_shopping_cart_btn:
                // Flat-mode bottom button: the checked beans of the main adapter become the id
                // list.
                settlement(getSelectItem(getAdapter()),shoppingCartBtn);
                break;
            case R.id.tv_clear_disable_goods:
                clearDisabledGoods();
                break;
            case R.id.tv_edit_goods_num://编辑
                /*编辑商品数量*/
                showEditGoodsNumDialog((ShoppingCartGoodsInfoBean)view.getTag(R.id.tag_position));
                break;
            case R.id.ll_shopping_cart_head_shop://跳转商城
                GoodsNavigator.startMall((BaseActivity)getActivity(),businessId,"0",false);
                break;
            case R.id.to_go_home:
                // In the standalone cart activity the main screen is started first; the broadcast
                // is sent in every case.
                if (getActivity() instanceof ShoppingCartActivity)
                    startActivity(new Intent(getActivity(), MainActivity.class));
                getActivity().sendBroadcast(new Intent("ACTION_TO_HOME_FRAGMENT"));
                break;
            case R.id.tv_rightBtn://编辑
                // The texts follow the old value of isEdit, which flips only after this block.
                if (!isEdit) {
                    rightTv.setText("完成");
                    totalGoodsPriceLL.setVisibility(View.INVISIBLE);
                    shoppingCartBtn.setText("删除");
                }else {
                    rightTv.setText("编辑");
                    totalGoodsPriceLL.setVisibility(View.VISIBLE);
                    shoppingCartBtn.setText("去结算");
                    // Leaving edit mode in the flat layout restores the totals hidden while
                    // editing.
                    if(isCrossBorderBusiness == 0){
                        setCheckChange();
                    }
                }
                isEdit = !isEdit;
                // Rebinding switches every row between the quantity stepper and the plain count.
                getAdapter().notifyDataSetChanged();
                break;

        }
    }
    /**
     * 编辑商品数量弹窗
     * @param bean
     */
    private void showEditGoodsNumDialog(final ShoppingCartGoodsInfoBean bean){
        // A new dialog is made for each tap, bound to the tapped bean. Confirming shows the
        // blocking loading dialog and sends the count through updateCartItemCount, whose callbacks
        // dismiss it and reload.
        editNumDialog = new EditNumDialog(getActivity(),bean);
        editNumDialog.setOnEditListener(new EditNumDialog.OnEditListener() {
            //确定按钮回调
            @Override
            public void onEdit(String id,int num) {
                showUnCancelableDialog();
                updateCartItemCount(id,num);
            }
        });
        if(!editNumDialog.isShowing()){
            editNumDialog.show();
        }
    }

    /**
     * Binds one item row for both layouts. Flat rows come from the main adapter; grouped rows come
     * from a group's nested adapter, which then adds its own checkbox click handling.
     */
    private View getGoodsItemView(View convertView, final ShoppingCartGoodsInfoBean bean, final int position) {
        AppLog.debug("getView");
        View rootView;
        if (convertView == null) {
            rootView = LayoutInflater.from(getActivity()).inflate(R.layout.item_shopping_cart_goods_info, null);
        } else {
            rootView = convertView;
        }

         ShoppingCartCouponBean[] voucherList = bean.getCouponList();//优惠券列表

        ImageView ivGoodsPic = ViewHolder.get(rootView, R.id.iv_goods_pic);
        TextView tvGoodsTitle = ViewHolder.get(rootView, R.id.tv_goods_title);
        TextView tvGoodsModel = ViewHolder.get(rootView, R.id.tv_goods_model);
        TextView tvGoodsPrice = ViewHolder.get(rootView, R.id.tv_goods_price);
        final TextView tvGoodsNum = ViewHolder.get(rootView, R.id.tv_goods_num);
        final LinearLayout llEditGoodsNum = ViewHolder.get(rootView, R.id.ll_edit_goods_num);
        final ImageView ivGoodsNumJian = ViewHolder.get(rootView, R.id.iv_goods_num_jian);
        final ImageView ivGoodsNumJia = ViewHolder.get(rootView, R.id.iv_goods_num_jia);
        final TextView tvEditGoodsNum = ViewHolder.get(rootView, R.id.tv_edit_goods_num);
        ExactlyListView elvVouchersList = ViewHolder.get(rootView, R.id.elv_vouchers_list);
        TextView tvOverLayer = ViewHolder.get(rootView, R.id.tv_over_layer);//超出可购买数量
        final TextView tvLimitTip = ViewHolder.get(rootView, R.id.tvLiimitNumTip);
        final LinearLayout llShoppingCartItem = ViewHolder.get(rootView, R.id.ll_shopping_cart_goods_info);
        final LinearLayout rlRoot = ViewHolder.get(rootView, R.id.item_root);
        // Tapping the item body opens its goods detail for the current store.
        llShoppingCartItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoodsNavigator.startStoreGoodsDetail(getActivity(),bean.getLocalItemId(),storeId);
            }
        });

        // Each bind gets a new voucher adapter over this item's coupon array.
        elvVouchersList.setAdapter(new ShoppingCartVoucherListAdapter(voucherList));//展示购物车优惠券列表
        /*************************限购提示*************************/
            if (bean.getLimitItemNum() > 0) {
                tvLimitTip.setText(String.format("限购%s件", bean.getLimitItemNum()) + String.format("，您已购满%s件", bean.getLimitItemNum()));
                if (NumberUtil.parseInt(bean.getItemNum()) >= bean.getLimitItemNum()) {
                    tvLimitTip.setVisibility(View.VISIBLE);
                }else{
                    tvLimitTip.setVisibility(View.GONE);
                }
            }else{
                tvLimitTip.setVisibility(View.GONE);
            }
        // Stock overlay example: storeCount "2" with itemNum "5" shows "仅剩2件"; equal or larger
        // stock hides it.
        if (NumberUtil.parseInt(bean.getStoreCount()) < NumberUtil.parseInt(bean.getItemNum())) {
            tvOverLayer.setVisibility(View.VISIBLE);
            tvOverLayer.setText("仅剩" + bean.getStoreCount() + "件");
        } else {
            tvOverLayer.setVisibility(View.GONE);
        }

        if (isEdit) {
            llEditGoodsNum.setVisibility(View.VISIBLE);
            tvGoodsNum.setVisibility(View.GONE);
        } else {
            llEditGoodsNum.setVisibility(View.GONE);
            tvGoodsNum.setVisibility(View.VISIBLE);
        }
        if (!StringUtil.isEmpty(bean.getPicUrl())) {
            ImageLoader.getInstance().displayImage(bean.getPicUrl(), ivGoodsPic, goodsOptions);
        }
        if (!StringUtil.isEmpty(bean.getTitle())) {
            tvGoodsTitle.setText(bean.getTitle());
        }
        if (!StringUtil.isEmpty(bean.getSkuProperty())) {
            tvGoodsModel.setText(bean.getSkuProperty());
        } else {
            tvGoodsModel.setText("");
        }
        if (!StringUtil.isEmpty(bean.getMemberPrice())) {
            tvGoodsPrice.setText("¥" + bean.getMemberPrice());
        }
        if (!StringUtil.isEmpty(bean.getItemNum())) {
            tvGoodsNum.setText("X" + bean.getItemNum());
        }

        if (!StringUtil.isEmpty(bean.getItemNum())) {
            tvEditGoodsNum.setText("" + bean.getItemNum());
        }
        // Records the count shown in this bind as the bean's old number.
        bean.setOldNum(NumberUtil.parseInt(bean.getItemNum()));
        //商城有复选框可勾选
        if (isCrossBorderBusiness == 0) {
            CheckBox cbGoodsInfoCheckBox = ViewHolder.get(rootView, R.id.cb_goods_info_check_box);
            // The listener is replaced before setChecked, so a recycled row writes its new state
            // into the current bean, not the previous item's; setChecked can still call
            // setCheckChange when the state actually changes.
            cbGoodsInfoCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    bean.setIsChecked(isChecked);
                    setCheckChange();
                }
            });

            cbGoodsInfoCheckBox.setChecked(bean.getIsChecked());
        }
        ivGoodsNumJian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //------减少----
                itemNum = NumberUtil.parseInt(tvEditGoodsNum.getText().toString());
                itemNum--;

                // Stepping down onto exactly the limit, e.g. limit 3 and count 4 to 3, shows the
                // short limit tip.
                if(bean.getLimitItemNum() != 0 && itemNum == bean.getLimitItemNum()){
                    StringUtil.setText(tvLimitTip, String.format("限购%s件",bean.getLimitItemNum()));
                    tvLimitTip.setVisibility(View.VISIBLE);
                }

                if (itemNum > 0) {
                    // The editor text and bean change only in the operatorModifiedNum callback,
                    // after the server accepts the count.
                    startLoading();
                    operatorModifiedNum(itemNum, 1, bean,tvGoodsPrice,tvEditGoodsNum,ivGoodsNumJian);
                } else {
                    ToastUtil.showMessage(getActivity(), "亲，宝贝不能再减了哦");
                }
            }
        });

        ivGoodsNumJia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                itemNum = NumberUtil.parseInt(tvEditGoodsNum.getText().toString());
                // At or above a non-zero limit, e.g. limit 3 and count 3, the plus button only
                // shows a toast; a limit of 0 allows any count.
                if (bean.getLimitItemNum() != 0 && itemNum >= bean.getLimitItemNum()) {
                    ToastUtil.show(getActivity(), "已达到限购数量，不能购买更多了哦");
                } else {
                    itemNum++;
                    // Stepping up onto exactly the limit shows the short limit tip before the
                    // request.
                    if (itemNum == bean.getLimitItemNum()) {
                        StringUtil.setText(tvLimitTip, String.format("限购%s件",bean.getLimitItemNum()));
                        tvLimitTip.setVisibility(View.VISIBLE);
                    }
                    if (itemNum > 0) {
                        startLoading();
                        operatorModifiedNum(itemNum, 2, bean,tvGoodsPrice,tvEditGoodsNum,ivGoodsNumJia);
                    } else {
                        ToastUtil.showMessage(getActivity(), "亲，该商品不能购买更多了");
                    }
                }

            }
        });
        // onClick's edit-number case reads the bean back from this tag.
        tvEditGoodsNum.setTag(R.id.tag_position, bean);
        tvEditGoodsNum.setOnClickListener(this);
        return rootView;
    }
    /**
     * 设置购物车结算按钮点击状态
     * @param tvSettlement
     * @param click
     */
    private void setSettlementStatus(TextView tvSettlement, boolean click) {
        if(click){
            tvSettlement.setBackgroundResource(R.drawable.bg_shopping_cart_settle_btn);
        }else{
            tvSettlement.setBackgroundResource(R.drawable.bg_shopping_cart_settle_btn_invalid);
        }
        tvSettlement.setEnabled(click);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Checks whether a hardware keyboard is available
        if (newConfig.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_NO) {
            Toast.makeText(getActivity(), "keyboard visible", Toast.LENGTH_SHORT).show();
        } else if (newConfig.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_YES) {
            Toast.makeText(getActivity(), "keyboard hidden", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 重新计算选中商品的总价及节省金额
     */
    private void setCheckChange() {
        if (isCrossBorderBusiness == 0) {
            // 重新初始化总价及件数
            itemCheckedCount = 0;
            //总节省的价格
            saveUpTotalPrice = 0;
            totalGoodsPrice = 0;

            for (int i = 0; i < getAdapter().getCount(); i++) {
                ShoppingCartGoodsInfoBean shoppingCartGoodsInfoBean = (ShoppingCartGoodsInfoBean) getAdapter().getItem(i);
                if (shoppingCartGoodsInfoBean.getIsChecked()) {
                    saveUpTotalPrice += NumberUtil.parseDouble(shoppingCartGoodsInfoBean.getItemSaveAmount())*NumberUtil.parseInt(shoppingCartGoodsInfoBean.getItemNum());
                    totalGoodsPrice += NumberUtil.parseDouble(shoppingCartGoodsInfoBean.getMemberPrice()) * NumberUtil.parseInt(shoppingCartGoodsInfoBean.getItemNum());
                    itemCheckedCount++;
                }
            }
            // With no rows, 0 equals the count, so the select-all box is checked.
            if (itemCheckedCount == getAdapter().getCount()) {
                fullCheckedCb.setChecked(true);
            } else {
                fullCheckedCb.setChecked(false);
            }
            // The settle button is enabled only while at least one item is checked.
            if (itemCheckedCount > 0) {
                shoppingCartBtn.setEnabled(true);
                setSettlementStatus(shoppingCartBtn, true);
            } else {
                setSettlementStatus(shoppingCartBtn, false);
            }
            String totalStr = "合计：\u00a5" + df.format(totalGoodsPrice);
            SpannableStringBuilder spannableStringBuilder = SpannableHelper.setColor(totalStr, this.getResources().getColor(R.color.main_color), 3);
            totalGoodsPriceTv.setText(SpannableHelper.applyStyle(spannableStringBuilder, 3, totalStr.length()));
            tvSaveUpTotalPrice.setText("已省\u00a5" +df.format(saveUpTotalPrice));
        }
    }

    /**
     * 加减商品数量
     *
     * @param num        传入的数量
     * @param changeType 是加还是减(1是减，2是加)
     * @param priceTv
     * @param editNumTv
     * @param btn
     */
    private void operatorModifiedNum(final int num, final int changeType, final ShoppingCartGoodsInfoBean bean, final TextView priceTv, final TextView editNumTv, final ImageView btn) {
        // 验证成功后再修改商品数量
        StandardCallback operatorNumCallback = new StandardCallback(this) {

            @Override
            public void onSuccess(ApiResponse response) throws Exception {

                // The result is parsed before the code is checked, so every branch below reads
                // newGoodsBean.
                ShoppingCartGoodsInfoBean newGoodsBean = null;
                String code = response.getCode();
                newGoodsBean = new JsonParser<ShoppingCartGoodsInfoBean>().fromJson(response.getResult(), ShoppingCartGoodsInfoBean.class);

                if (response.isSuccess()) {
                    // The promotion check runs first, so the price can update even if the returned
                    // count is then rejected.
                    setModifiedNumPromotionState(priceTv, bean, newGoodsBean);
                    // An empty returned count stops here, with the editor and bean unchanged and
                    // no reload.
                    if (StringUtil.isEmpty(newGoodsBean.getItemNum())) {
                        return;
                    }else{
                        int itemNumValue = NumberUtil.parseInt(newGoodsBean.getItemNum());
                        // A count at or below 0, or above stock, only shows a toast. Example:
                        // storeCount "4" and returned "5" leave the editor unchanged.
                        if (itemNumValue <=0 || itemNumValue> NumberUtil.parseInt(newGoodsBean.getStoreCount())) {
                            ToastUtil.showMessage(getActivity(), "亲，该商品不能购买更多了");
                            return;
                        }
                    }
                    // An accepted count updates the editor and the bean, then reloads.
                    editNumTv.setText(newGoodsBean.getItemNum());
                    bean.setItemNum(newGoodsBean.getItemNum());
                    getData(true);
                } else if (response.isFailure()) {
                    // Failure with stock left: a decrease shows a toast and reloads, while an
                    // increase only shows a toast.
                    if (NumberUtil.parseInt(newGoodsBean.getStoreCount()) > 0) {
                        //库存根本还有就单纯提示
                        if (changeType == 1) {
                            ToastUtil.showMessage(getActivity(), "亲，该商品库存不多了哦");
                            getData(true);
                        } else {
                            ToastUtil.showMessage(getActivity(), "亲，该商品不能购买更多了哦");
                        }

                    } else {
                        // Failure with no stock: the row's bean is marked disabled type 1 with
                        // stock "0", shown in the invalid-goods dialog, and the cart reloads.
                        ShopCartDisabledProDialog dialog = new ShopCartDisabledProDialog(getActivity());
                        List<ShoppingCartGoodsInfoBean> list = new ArrayList<>();
                        bean.setDisabledType(1);
                        bean.setStoreCount("0");
                        list.add(bean);
                        dialog.setTitle("以下商品信息已失效");
                        dialog.setData(list);
                        dialog.show();
                        getData(true);
                    }
                } else if (code.equals("002")) {
                    ToastUtil.showMessage(getActivity(), "亲，该商品已失效");
                    getData(true);
                }

            }

            @Override
            public void onError(int statusCode) {
            }
        };
        operatorNumCallback.setClickView(btn);

        // storeId is parsed to an int here, unlike the string sent with the cart query.
        ApiClient.getInstance().updateCartItemNum("" + AppGlobals.customerSession.getCustomerId(), bean.getItemCartId()
                , "" + num, NumberUtil.parseInt(storeId), operatorNumCallback);
    }

    /**
     * 判断商品原本是否是特价商品，现在不是，就设置提示
     *
     * @param priceTv
     * @param bean
     * @param newGoodsBean
     */
    private void setModifiedNumPromotionState(TextView priceTv, ShoppingCartGoodsInfoBean bean, ShoppingCartGoodsInfoBean newGoodsBean) {
        // 如果原本是特价，但是修改数量后又不再是特价
        if (bean.getIsPromotion() == 1 && newGoodsBean.getIsPromotion() == 0 && !StringUtil.isEmpty(newGoodsBean.getMemberPrice())) {
            StringUtil.setText(priceTv, newGoodsBean.getMemberPrice());
            bean.setMemberPrice(newGoodsBean.getMemberPrice());
            bean.setisPromotion(0);
            ToastUtil.show(getActivity(), "该商品的限时折扣已失效");
        }
    }

    /**
     * Shared by every settle button. Edit mode asks to delete; otherwise the settlement check
     * starts, and an empty id string only shows a toast, with no request.
     */
    private void settlement(String tempCartIds,TextView settlementTv){
        if (isEdit) {
            if (StringUtil.isEmpty(tempCartIds)) {
                ToastUtil.showMessage(getActivity(), "请选择要删除的商品哦~");
            } else {
                showDelShoppingCartItemDialog(tempCartIds);
            }
        } else {
            if (StringUtil.isEmpty(tempCartIds)) {
                ToastUtil.showMessage(getActivity(), "请选择要结算的商品哦~");
            } else {
                submitShoppingCartCalc(tempCartIds,settlementTv);
            }
        }
    }

    private void clearDisabledGoods(){
        // Joins the unavailable ids with commas: [a, b, c] gives "a,b,c" and a single item gives
        // "a".
        StringBuffer cartItemIds = new StringBuffer();
        for (int i = 0; i < disableCartItemList.size(); i++) {
            ShoppingCartGoodsInfoBean cartItemInfo = disableCartItemList.get(i);
            cartItemIds.append(cartItemInfo.getItemCartId());
            if(disableCartItemList.size()>1){
                if(i<disableCartItemList.size()-1){
                    cartItemIds.append(",");
                }
            }
        }
        AppLog.info(TAG, cartItemIds.toString());
        deleteShoppingCartItem(cartItemIds.toString(),clearDisableGoodsTv);
    }
    private void showDelShoppingCartItemDialog(final String tempCartIds) {
            // The dialog is shown first and its views are looked up through its window after
            // setContentView.
            final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
            alertDialog.show();//必须在setContentView之前调用
            alertDialog.setContentView(R.layout.dialog_confirm_and_cancel);
            alertDialog.setCanceledOnTouchOutside(true);
            // Cancel or an outside tap only dismisses; nothing is deleted.
            alertDialog.getWindow().findViewById(R.id.tv_cancel)
                    .setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            alertDialog.dismiss();
                        }
                    });
            final TextView tvOk = (TextView) alertDialog.getWindow().findViewById(R.id.tv_ok);
            tvOk.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // The dialog is dismissed before the request, which receives the confirm
                    // button.
                    alertDialog.dismiss();
                    deleteShoppingCartItem(tempCartIds,tvOk);
                }
            });

    }

    private void deleteShoppingCartItem(final String tempCartIds, TextView tvOk) {
        // The list is not touched here: success drops the ids from the selection and sends
        // broadcasts, and the reload comes from this fragment's own REFRESH_SHOPPING_CART
        // receiver.
        StandardCallback deleteCallback = new StandardCallback(this, true) {

            @Override
            public void onSuccess(ApiResponse response) throws Exception {

                // Removes the deleted ids from every group's selection, so the next reload does
                // not send them.
                removeCheckedId(tempCartIds);

                // Asks for the cart count to be refreshed wherever ACTION_REFRESH_SHOP_CAR_NUM is
                // received.
                Intent intent = new Intent();
                intent.setAction("ACTION_REFRESH_SHOP_CAR_NUM");
                getActivity().sendBroadcast(intent);
                Intent shoppingBroadCast = new Intent();
                shoppingBroadCast.setAction("REFRESH_SHOPPING_CART");
                getActivity().sendBroadcast(shoppingBroadCast);
            }

            @Override
            public void onError(int statusCode) {
                // A failed delete shows the standard error toast and leaves the cart as shown.
                ToastUtil.showError(getActivity());
            }
        };
        deleteCallback.setClickView(tvOk);
        ApiClient.getInstance().deleteCartItems("" + AppGlobals.customerSession.getCustomerId()
                , tempCartIds, deleteCallback);
    }

    @Override
    public void onReceiveBroadCast(Context context, Intent intent) {
        super.onReceiveBroadCast(context, intent);
        //监听加入购物车后改变ui
        if ("REFRESH_SHOPPING_CART".equals(intent.getAction())) {
            isFullChecked = false;
            totalGoodsPrice = 0;
            getData(true);
            getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * 获得选中的购物商品
     *
     * @return
     */
    private String getSelectItem(U1CityAdapter goodsAdapter) {
        // Collects checked ids from any adapter of item beans and refills goodSettleList as a side
        // effect. Example: checked ids "11" and "12" give "11,12"; nothing checked gives "". In
        // grouped mode the flags are set when nested rows bind or are tapped.
        String tempCartIds = "";
        goodSettleList.clear();
        for (int i = 0; i < goodsAdapter.getCount(); i++) {
            ShoppingCartGoodsInfoBean shopCartItem = (ShoppingCartGoodsInfoBean)goodsAdapter.getItem(i);
            if (shopCartItem.getIsChecked()) {
                        tempCartIds += shopCartItem.getItemCartId() + ",";
                      goodSettleList.add(shopCartItem);
            }
        }
        if (!StringUtil.isEmpty(tempCartIds)) {
            // Drops the trailing comma left by the loop.
            tempCartIds = tempCartIds.substring(0, tempCartIds.length() - 1);
        }
        return tempCartIds;
    }

    public void submitShoppingCartCalc(final String selectItemId,final TextView tvSettlement) {
        // Asks the server to check the selected items before order check. Failure shows a dialog
        // that explains each problem item; success opens order check, possibly after the tax
        // warning.
        StandardCallback mCalcOrderCallback = new StandardCallback(this) {

            @Override
            public void onFailure(ApiResponse response) {
                String code = response.getCode();
                try {
                    // No listed items means no dialog; a JSON error is only printed.
                    List<ShoppingCartGoodsInfoBean> disable_list = new JsonParser<ShoppingCartGoodsInfoBean>().listFromJson(response.getResultField("cartItemList"),ShoppingCartGoodsInfoBean.class);

                    if (!CollectionUtil.isEmpty(disable_list)) {
                        final ShopCartDisabledProDialog dialog = new ShopCartDisabledProDialog(getActivity());
                        dialog.setTipType(1);

                        // Code "002" marks items whose onSale is "0" as disabled type 2.
                        if (code.equals("002")) {
                            for (int i = 0; i < disable_list.size(); i++) {
                                ShoppingCartGoodsInfoBean info = disable_list.get(i);
                                if (!StringUtil.isEmpty(info.getOnSale()) && Integer.parseInt(info.getOnSale()) == 0) {
                                    info.setDisabledType(2);
                                }
                            }
                        }

                        // Code "001": an item with stock below its count gets type 1, and one
                        // within stock but over its limit gets type 3.
                        if (code.equals("001")) {
                            for (int i = 0; i < disable_list.size(); i++) {
                                ShoppingCartGoodsInfoBean cartGoodsInfo = disable_list.get(i);
                                if (NumberUtil.parseInt(cartGoodsInfo.getStoreCount()) < NumberUtil.parseInt(cartGoodsInfo.getItemNum())) {
                                    cartGoodsInfo.setDisabledType(1);
                                    // 按剩余库存更新购物车数量
                                    if(NumberUtil.parseInt(cartGoodsInfo.getStoreCount()) >0){
                                        updateCartItemCount(cartGoodsInfo.getItemCartId(),NumberUtil.parseInt(cartGoodsInfo.getStoreCount()));
                                    }
                                }else{
                                    if(cartGoodsInfo.getIsOverLimitItemNum() == 1){
                                        cartGoodsInfo.setDisabledType(3);
                                    }
                                }
                            }
                        }else if (code.equals("003")) {
                            dialog.setTitle("部分商品金额有变化");
                            dialog.setTipType(2);
                            for (int i = 0; i < disable_list.size(); i++) {
                                disable_list.get(i).setDisabledType(4);
                            }
                        }else if (code.equals("004")) {
                            dialog.setTitle("以下商品业务信息变更");
                            for (int i = 0; i < disable_list.size(); i++) {
                                disable_list.get(i).setDisabledType(5);
                            }
                        }
                        // Confirming clears every group's selection, reloads and tells the app the
                        // cart changed.
                        dialog.setISureListener(new ShopCartDisabledProDialog.ISureListener(){

                            @Override
                            public void sure() {
                                hmCheckedIdList.clear();
                                getData(true);
                                AppNavigator.notifyCartChanged(getActivity());
                            }
                        });
                        dialog.setData(disable_list);
                        dialog.show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(ApiResponse response) {
                JSONObject json = response.getJson();
                try {
                    // The Result field holds JSON text; optInt yields 0 when itemType is absent.
                    int itemType = new JSONObject(json.getString("Result")).optInt("itemType");
                    if(isShowOverTariffTip){
                        // The dialog is built once. Later shows reuse the exemption text captured
                        // here; the itemType is this settlement's.
                        overTariffItemType = itemType;
                        if (overTariffTipDialog == null) {
                            overTariffTipDialog = new ConfirmDialog(getActivity());
                            overTariffTipDialog.setCancelable(false);
                            overTariffTipDialog.getCustomView().findViewById(R.id.title).setVisibility(View.VISIBLE);
                            overTariffTipDialog.getTitleView().setGravity(Gravity.NO_GRAVITY);
                            overTariffTipDialog.getTitleView().setText(String.format("当前订单税费已超过%s元，只有小于等于%s元时才能免征哦！", exemptionAmount,exemptionAmount));
                            overTariffTipDialog.getRightButton().setText("继续结算");
                            overTariffTipDialog.getLeftButton().setText("分单购买");
                            overTariffTipDialog.getLeftButton().setTextColor(ShoppingCartFragment.this.getResources().getColor(R.color.dark_text_color));
                            overTariffTipDialog.setLeftButtonListener(new OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    overTariffTipDialog.dismiss();
                                }
                            });
                            overTariffTipDialog.setRightButtonListener(new OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Reads the field, not a captured value, because this listener
                                    // is made only once.
                                    String orderCheckH5Params = getOrderCheckH5Params(overTariffItemType);
                                    GoodsNavigator.startOrderCheck((BaseActivity) getActivity(), orderCheckH5Params);
                                    overTariffTipDialog.dismiss();
                                }
                            });
                        }
                        overTariffTipDialog.show();
                    }else{
                        // No warning needed: order check opens at once with the selected items.
                        String orderCheckH5Params = getOrderCheckH5Params(itemType);
                        GoodsNavigator.startOrderCheck((BaseActivity) getActivity(), orderCheckH5Params);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int statusCode) {
            }
        };
        mCalcOrderCallback.setClickView(tvSettlement);
        mCalcOrderCallback.setShowToast(false);
        ApiClient.getInstance().calculateShoppingCart("" + AppGlobals.customerSession.getCustomerId()
                , selectItemId, NumberUtil.parseInt(storeId), mCalcOrderCallback);
    }

    /**
     * 修改购物车商品数量
     *
     * @param itemCartId
     * @param itemNum
     */
    private void updateCartItemCount(final String itemCartId, final int itemNum) {
        // Used by the edit-number dialog and by the stock-shortage path in submitShoppingCartCalc.
        // Success dismisses any loading dialog and reloads; an error only dismisses it.
        startLoading();
        StandardCallback updateCallback = new StandardCallback(this){

            @Override
            public void onSuccess(ApiResponse response) {
                if (unCancelableDialog != null) {
                    unCancelableDialog.dismiss();
                }
                getData(true);
            }

            @Override
            public void onError(int statusCode) {
                if (unCancelableDialog != null) {
                    unCancelableDialog.dismiss();
                }
            }
        };
        ApiClient.getInstance().updateCartItemNum(""+AppGlobals.customerSession.getCustomerId(),itemCartId,""+itemNum,NumberUtil.parseInt(storeId),updateCallback);
    }

    /**
     * 显示不可取消的dialog
     */
    private void showUnCancelableDialog() {
        // The loading dialog is made once and reused for every count edit.
        if(unCancelableDialog == null){
            unCancelableDialog = new LoadingDialog(getActivity());
        }
        unCancelableDialog.show();
    }


    /**
     * Lists the unavailable items straight from disableCartItemList. getItem returns only the
     * position, so callers index the list themselves.
     */
    private class DisableGoodsAdapter extends BaseAdapter{
        @Override
        public int getCount() {
            return CollectionUtil.isEmpty(disableCartItemList) ? 0 : disableCartItemList.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View rootView;
            if (convertView == null) {
                rootView = LayoutInflater.from(getActivity()).inflate(R.layout.item_shopping_cart_disabled_goods_info, null);
            } else {
                rootView = convertView;
            }
            final ShoppingCartGoodsInfoBean disModel = disableCartItemList.get(position);
            AppLog.info(TAG, "disModel:" + disModel.toString());
            ImageView ivGoodsPic = ViewHolder.get(rootView, R.id.iv_disable_goods_pic);
            TextView tvGoodsTitle = ViewHolder.get(rootView, R.id.tv_disable_goods_title);
            TextView tvGoodsModel = ViewHolder.get(rootView, R.id.tv_disable_goods_model);
            if (!StringUtil.isEmpty(disModel.getPicUrl())) {
                ImageLoader.getInstance().displayImage(disModel.getPicUrl(), ivGoodsPic, goodsOptions);
            }
            if (!StringUtil.isEmpty(disModel.getTitle())) {
                tvGoodsTitle.setText(disModel.getTitle());
            }
            // The sku text, or an empty string, replaces this text at once.
            tvGoodsModel.setText("宝贝已经卖光了");
            if (!StringUtil.isEmpty(disModel.getSkuProperty())) {
                tvGoodsModel.setText(disModel.getSkuProperty());
            } else {
                tvGoodsModel.setText("");
            }
            return rootView;
        }
    }

    /**
     * 购物车优惠券列表
     */
    private class ShoppingCartVoucherListAdapter extends BaseAdapter{
        private ShoppingCartCouponBean[] couponList;

        public ShoppingCartVoucherListAdapter(ShoppingCartCouponBean[] couponList){
            this.couponList = couponList;
        }

        @Override
        public int getCount() {
            return couponList.length == 0 ? 0 : couponList.length;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View rootView ;
            if(convertView == null){
                rootView = LayoutInflater.from(getActivity()).inflate(R.layout.item_shopping_cart_voucher,null);
            }else{
                rootView = convertView;
            }

            TextView tvVoucherTitle = ViewHolder.get(rootView, R.id.tv_voucher_title);
            TextView tvVoucherNum = ViewHolder.get(rootView, R.id.tv_voucher_num);
            ShoppingCartCouponBean voucherInfo = couponList[position];

            if(!StringUtil.isEmpty(voucherInfo.getCouponName())){
                tvVoucherTitle.setText(voucherInfo.getCouponName());
            }
            if(!StringUtil.isEmpty(voucherInfo.getCouponNum())){
                tvVoucherNum.setText("X" + voucherInfo.getCouponNum());
            }

            return rootView;
        }
    }

    /**
     * Builds the order-check query from goodSettleList. Example for two items without promotion
     * and itemType 0:
     * storeCartItems[0].cartItemId=E0&storeCartItems[0].checked=true&storeCartItems[1].cartItemId=E1&storeCartItems[1].checked=true&storeId=S&isPromotion=0,
     * where E0, E1 and S are the StringUtil.encode results. An empty list gives "".
     */
    private String getOrderCheckH5Params(int itemType){
        StringBuffer itemIds = new StringBuffer();
        if(!CollectionUtil.isEmpty(goodSettleList)){
            int activityType = 0;
            for (int i = 0; i < goodSettleList.size(); i++) {
                if(i>0){
                    itemIds.append(String.format("&"));
                }
                itemIds.append(String.format("storeCartItems["+i+"].cartItemId=%s", StringUtil.encode(goodSettleList.get(i).getItemCartId())));

                itemIds.append(String.format("&storeCartItems["+i+"].checked=true"));
                ShoppingCartGoodsInfoBean shoppingCartGoodsInfoBean = goodSettleList.get(i);
                // isPromotion becomes 1 as soon as any settled item is a promotion, and stays 1.
                if(shoppingCartGoodsInfoBean.getIsPromotion()==1 && activityType ==0){
                    activityType= 1;
                }
            }
            // Only itemType 1 adds the business id parameter.
            if(itemType == 1){
                itemIds.append(String.format("&tmallShopId="+StringUtil.encode(businessId)));
            }
            itemIds.append(String.format("&storeId="+StringUtil.encode(storeId)));
            itemIds.append(String.format("&isPromotion="+activityType));
        }
        return itemIds.toString();

    }
    /**
     * Runs at the start of each successful load. It clears the unavailable list and, in the flat
     * layout, zeros the totals and clears cartItemList before setShoppingCartData appends again.
     */
    private void resetParams() {
        isFullChecked = false;
        fullCheckedCb.setChecked(false);
        disableCartItemList.clear();
        if(isCrossBorderBusiness == 0){
            totalGoodsPrice = 0;
            saveUpTotalPrice = 0;
            StringUtil.setText(tvSaveUpTotalPrice, "已省\u00a5" + df.format(saveUpTotalPrice));
            String totalStr = "合计：\u00a5" + df.format(totalGoodsPrice);
            SpannableStringBuilder spannableStringBuilder = SpannableHelper.setColor(totalStr, this.getResources().getColor(R.color.main_color), 4);
            totalGoodsPriceTv.setText(SpannableHelper.applyStyle(spannableStringBuilder, 4, spannableStringBuilder.length()));
            cartItemList.clear();
        }
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onResume() {
        // Reloads on every resume after the first response; EventBus registration is guarded,
        // since resume can repeat without a destroy in between.
        super.onResume();
        if(!isFirstLoading){
            getData(true);
        }
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        StatService.onPageStart(getActivity(), "购物车");
    }
    @Override
    public void onDestroyView() {
        // Cancels this activity's pending requests and unregisters from EventBus.
        super.onDestroyView();
        ApiClient.getInstance().cancelRequests(getActivity());
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(ShoppingCartEvents.GoHomeEvent event) {
        toGoTv.setVisibility(event.hideGoHome ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the page timing started in onResume under the same page name.
        StatService.onPageEnd(getActivity(), "购物车");
    }
}
