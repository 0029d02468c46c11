/*
 * Shows the shopping cart as a list of carts, each holding activity groups of cart items, and
 * turns taps into presenter requests that the server answers with a fresh cart. Selection is kept
 * locally in mItemCartIdsList. Checkbox and select-all taps add or remove item ids and then post a
 * sticky ReloadEvent, whose handler reloads so that onDataPrepare sends the ids as JSON along with
 * the chosen delivery type. The presenter calls back into showShoppingCartList and
 * showDeliveryTypeList, which rebuild the rows and the delivery header. Edit mode, select-all
 * state and reloads travel through EventBus events that this fragment both posts and receives, so
 * it registers in initView and unregisters in onDestroy.
 */
package app.zalletix.a15817.view.shoppingcart;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.zalletix.a15817.R;
import app.zalletix.a15817.core.AppGlobals;
import app.zalletix.a15817.center.GoodsNavigator;
import app.zalletix.a15817.model.javabean.homepage.AvailableGoodsBean;
import app.zalletix.a15817.model.javabean.shoppingCart.DeliveryTypeBean;
import app.zalletix.a15817.model.javabean.shoppingCart.DisableGoodsBean;
import app.zalletix.a15817.model.javabean.shoppingCart.NewShoppingCartBean;
import app.zalletix.a15817.presenter.shoppingCart.ShoppingCartContract;
import app.zalletix.a15817.presenter.shoppingCart.ShoppingCartPresenter;
import app.zalletix.a15817.utils.DisplayModeUtils;
import app.zalletix.a15817.view.MainActivity;
import app.zalletix.a15817.view.customView.EditNumEditText;
import app.zalletix.a15817.view.customView.ShoppingCartDeliveryTypeView;
import app.zalletix.a15817.view.homepage.ProFullCutActivity;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.jakewharton.rxbinding.view.RxView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.u1city.androidframe.common.number.NumberUtil;
import com.u1city.androidframe.common.text.StringUtil;
import com.u1city.androidframe.common.text.TextSpanUtil;
import com.u1city.androidframe.customView.ExactlyGridView;
import com.u1city.androidframe.customView.ExactlyListView;
import com.u1city.androidframe.customView.dialog.EditTextDialog;
import com.u1city.androidframe.customView.dialog.LoadingDialog;
import com.u1city.androidframe.customView.dialog.MessageDialog;
import com.u1city.businessframe.framework.model.image.option.ImageLoadOptionUtils;
import com.u1city.module.log.AppLog;
import com.u1city.module.base.BaseAbsFragment;
import com.u1city.module.base.BaseActivity;
import com.u1city.module.base.BaseFragment;
import com.u1city.module.pulltorefresh.PullToRefreshBase;
import com.u1city.module.pulltorefresh.PullToRefreshListView;
import com.u1city.module.util.CollectionUtil;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;

/**
 * 购物车 - 新的Fragment
 */

public class NewShoppingCartFragment extends BaseAbsFragment<PullToRefreshListView> implements ShoppingCartContract.View {
    /**
     * Created in initView before anything else uses it; every server call (cart, delivery types,
     * counts, delete, settlement) goes through it.
     */
    private ShoppingCartContract.Presenter mPresenter;

    LinearLayout mCalResultLl;//底部布局
    TextView mTitleTv;//标题
    CheckedTextView mRightBtn;//编辑按钮
    CheckedTextView mNotCrossBorderSettleBtn;//结算按钮
    RelativeLayout mNotCrossBorderSettleBarLl;//非跨境结算条
    CheckBox mNotCrossBorderFullCheckedCb;//全选单选框

    private CommonAdapter<DeliveryTypeBean.DeliveryTypeItemBean> mDeliveryTypeItemAdapter;//配送类型adapter
    private ExactlyGridView mDeliveryTypeEgv;//配送类型egv
    private TextView mDeliveryTypeTipsTv;//配送类型提示tv
    private View mDeliveryTypeHeadView;//配送头
    private String businessId;//商家id
    private String storeId;//门店id
    private NewShoppingCartBean mNewShoppingCartBean;//购物车bean
    /**
     * Selected item ids, stored as one map per id under the key itemCartId. The next load sends
     * this list, not the server's isSelected flags, so the server's answer reflects it; toSettle
     * rebuilds it from the flags before settling.
     */
    private List<Map<String, String>> mItemCartIdsList = new ArrayList<>();//结算的itemCartId
    /**
     * Snapshot of the selected items taken by toSettle. generateOrderCheckH5Params reads it when
     * the presenter moves on to the order page, so it must be filled before the settlement request
     * returns.
     */
    private List<NewShoppingCartBean.ShoppingCartBean.CartActivityItemBean.CartItemBean> mSelectCartItemList = new ArrayList<>();//选择结算的cartItemBean
    private LoadingDialog mLoadingDialog;//dialog
    /**
     * Mirrors edit mode: set by the EditModeEvent handler and reset when the cart comes back
     * empty. While it is true the settle buttons delete instead of settling.
     */
    private boolean mEditStatus = false;//编辑状态默认false
    private DisplayImageOptions mDisplayImageOptions = ImageLoadOptionUtils.getOptions(R.drawable.list_loading_goods2);//default_config
    /**
     * Set from each loaded cart; decides whether onGetView draws the per-cart cross-border header
     * and footer or the single shop-name header.
     */
    private boolean mIsCrossBorderBusiness = false;//是否为跨境
    /**
     * Index of the delivery type drawn as checked when the grid binds; updated on tap.
     */
    private int mDeliveryTypePosition = 0;//默认配送方式
    /**
     * Empty until the first delivery list arrives or the user taps a type. It is sent with every
     * cart load and settlement, and as shopCartType in the order page parameters.
     */
    private String mDeliveryTypeId = "";//自选配送方式（刷新该界面使用）
    /**
     * Formats amounts to two decimals, e.g. 12.5 becomes "12.50" and 3 becomes "3.00".
     */
    private DecimalFormat df = new DecimalFormat("0.00");
    /**
     * While true, each delivery list load resets mDeliveryTypeId to the first type. Tapping a type
     * or a cross-border select-all clears it, so the user's choice survives later loads.
     */
    private boolean isShoppingCartFirstLoading = true;//第一次进入购物车页面

    /**
     * Backing list shared with mDeliveryTypeItemAdapter; showDeliveryTypeList clears and refills
     * it in place, so the adapter keeps the same list object.
     */
    private List<DeliveryTypeBean.DeliveryTypeItemBean> mDeliveryTypeItemList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, R.layout.fragment_shopping_cart_new, false, true);
    }

    @Override
    public void initView() {
        // The presenter and the EventBus registration come before super.initView, so both are
        // ready by the time the base class runs its own setup.
        mPresenter = new ShoppingCartPresenter(this);
        ButterKnife.bind(getActivity());
        // Registering also delivers any sticky events already posted, such as a ReloadEvent, to
        // the sticky handler.
        EventBus.getDefault().register(this);
        super.initView();

        initTopbar();

        //Extra
        Intent intent = getActivity().getIntent();
        businessId = intent.getStringExtra("businessId");
        storeId = intent.getStringExtra("storeId");

        // Without a businessId extra the back button is hidden and the business id comes from the
        // session's guide; with one, the back button is shown.
        if (StringUtil.isEmpty(businessId)) {
            findViewById(R.id.ibt_back).setVisibility(View.GONE);
            businessId = AppGlobals.customerSession.getGuideBean().getBusinessId();
        } else {
            findViewById(R.id.ibt_back).setVisibility(View.VISIBLE);
        }

        if (StringUtil.isEmpty(storeId)) {
            // Appending "" turns the value from DisplayModeUtils into the string form the
            // presenter calls take.
            storeId = DisplayModeUtils.getStoreId(getActivity()) + "";
        }

        // These views must be found before bindEvent, which subscribes to the settle button's
        // clicks.
        mNotCrossBorderSettleBarLl = (RelativeLayout) findViewById(R.id.not_cross_border_settle_bar);
        mCalResultLl = (LinearLayout) findViewById(R.id.cal_result_ll);
        mNotCrossBorderSettleBtn = (CheckedTextView) findViewById(R.id.not_cross_border_settle_btn);

        initPtr();

        // Must follow initPtr, since it sets the adapter on the grid that initPtr finds in the
        // inflated header.
        initDeliveryType();

        bindEvent();
    }

    /**
     * 初始化配送方式
     */
    private void initDeliveryType() {
        // Each grid cell shows one delivery type; tapping one marks it and reloads the cart for
        // that type.
        mDeliveryTypeItemAdapter = new CommonAdapter<DeliveryTypeBean.DeliveryTypeItemBean>(getActivity(), R.layout.item_shopping_cart_delivery_type, mDeliveryTypeItemList) {
            @Override
            protected void convert(ViewHolder viewHolder, final DeliveryTypeBean.DeliveryTypeItemBean item, final int position) {
                final ShoppingCartDeliveryTypeView deliveryTypeView = viewHolder.getView(R.id.delivery_type_scdtv);
                deliveryTypeView.setText(item.getDeliveryTypeName());

                // Only the cell at mDeliveryTypePosition is marked here, so position 0 starts
                // checked until the user picks another.
                if (position == mDeliveryTypePosition) {
                    deliveryTypeView.setCheck(true);
                }

                deliveryTypeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // toggleDeliveryType below resets every visible cell, so the tapped cell
                        // ends up checked whatever this toggle did.
                        deliveryTypeView.setCheck(!deliveryTypeView.isChecked());
                        mDeliveryTypePosition = position;
                        mDeliveryTypeId = mDeliveryTypeItemList.get(position).getDeliveryTypeId();
                        toggleDeliveryType(mDeliveryTypeEgv.getChildCount(), position);
                        // Cleared so that the next showDeliveryTypeList keeps mDeliveryTypeId
                        // instead of resetting it to the first type.
                        isShoppingCartFirstLoading = false;
                        notifyDataSetChanged();
                        // Reloads the cart with the current selection JSON and the new delivery
                        // type id.
                        mPresenter.getUpdateCartItemList(String.valueOf(AppGlobals.customerSession.getCustomerId()), storeId, generateItemCartIds(mItemCartIdsList), mDeliveryTypeId);
                    }
                });
            }
        };
        mDeliveryTypeEgv.setAdapter(mDeliveryTypeItemAdapter);
    }

    @Override
    protected void onDataPrepare(boolean isForRefresh) {
        // Both the delivery types and the cart are requested on every load for the current store.
        // The cart request carries the selection JSON (an empty string when nothing is selected)
        // and the delivery type id.
        mPresenter.getDeliveryTypeList(String.valueOf(AppGlobals.customerSession.getCustomerId()), storeId);
        mPresenter.getUpdateCartItemList(String.valueOf(AppGlobals.customerSession.getCustomerId()), storeId, generateItemCartIds(mItemCartIdsList), mDeliveryTypeId);
        // postSticky keeps this LoadEvent for subscribers that register later; the inner-class
        // form needs a ShoppingCartEvents instance to build the event.
        EventBus.getDefault().postSticky(new ShoppingCartEvents().new LoadEvent(true));
    }

    private void initPtr() {
        // The adapter is set up before the footer is removed and pulling is disabled, so the list
        // neither shows a load-more footer nor refreshes by pull; loads come from getData instead.
        initAdapter();
        getPullToRefreshAdapterViewBase().getRefreshableView().removeFooterView(getFooterLl());
        getPullToRefreshAdapterViewBase().setMode(PullToRefreshBase.Mode.DISABLED);

        // The delivery header is added here. showDeliveryTypeList may remove it later, and puts
        // it back when a later load has types to show.
        mDeliveryTypeHeadView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_shopping_cart_delivery_type_head, null);
        getPullToRefreshAdapterViewBase().getRefreshableView().addHeaderView(mDeliveryTypeHeadView);

        // The grid and the tip text live inside the header, so they are looked up there rather
        // than in the fragment's layout.
        mDeliveryTypeEgv = (ExactlyGridView) mDeliveryTypeHeadView.findViewById(R.id.delivery_type_egv);
        mDeliveryTypeTipsTv = (TextView) mDeliveryTypeHeadView.findViewById(R.id.delivery_type_tips);
    }

    private void initTopbar() {
        // The title and the edit button are looked up inside the top bar view; the edit button
        // starts visible with the label 编辑.
        mTitleTv = ButterKnife.findById(findViewById(R.id.top_bar), R.id.tv_title);
        mTitleTv.setText("购物车");
        mTitleTv.setTextSize(20);
        mRightBtn = ButterKnife.findById(findViewById(R.id.top_bar), R.id.ctv_rightBtn);
        mRightBtn.setVisibility(View.VISIBLE);
        mRightBtn.setText("编辑");
    }

    private void bindEvent() {
        mNotCrossBorderFullCheckedCb = ButterKnife.findById(findViewById(R.id.not_cross_border_settle_bar), R.id.cb);

        // throttleFirst lets only the first click in each 500 ms window through, so a double tap
        // acts once; the same guard is used on the other clickable views here.
        RxView.clicks(ButterKnife.findById(findViewById(R.id.not_cross_border_settle_bar), R.id.full_checked_ll))
                .throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // The box is toggled first, then a FullCheckEvent with hasSelect true enables the
                // settle button at once. The reload that follows rebinds the rows, and each bound
                // row posts a FullCheckEvent worked out from the server's flags.
                mNotCrossBorderFullCheckedCb.setChecked(!mNotCrossBorderFullCheckedCb.isChecked());
                //更新结算按钮
                EventBus.getDefault().post(new ShoppingCartEvents().new FullCheckEvent(mNotCrossBorderFullCheckedCb.isChecked(), true));
                // Every activity group of the first cart (the one this bar settles) is walked.
                for (NewShoppingCartBean.ShoppingCartBean.CartActivityItemBean activityItemBean : mNewShoppingCartBean.getShoppingCartList().get(0).getCartActivityItemList()) {
                    for (NewShoppingCartBean.ShoppingCartBean.CartActivityItemBean.CartItemBean itemBean : activityItemBean.getCartItemList()) {
                        // Each item of the first cart's groups is added when the box is now
                        // checked, or removed when it is unchecked.
                        generateSelectIdList(mNotCrossBorderFullCheckedCb.isChecked(), itemBean);
                    }
                }
                // The sticky ReloadEvent reaches onEvent(ReloadEvent), which calls getData(true)
                // so the changed selection goes to the server.
                EventBus.getDefault().postSticky(new ShoppingCartEvents().new ReloadEvent(true));
            }
        });

        RxView.clicks(mRightBtn).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Toggles and relabels: 完成 in edit mode, 编辑 otherwise. The EditModeEvent then
                // switches the bottom bar and mEditStatus.
                mRightBtn.setChecked(!mRightBtn.isChecked());
                mRightBtn.setText(mRightBtn.isChecked() ? "完成" : "编辑");
                EventBus.getDefault().post(new ShoppingCartEvents().new EditModeEvent(mRightBtn.isChecked()));
            }
        });

        RxView.clicks(findViewById(R.id.ibt_back)).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                //处理防止重复单击事件
                getActivity().finish();
            }
        });

        RxView.clicks(findViewById(R.id.to_go_home)).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                //去逛逛
                EventBus.getDefault().postSticky(new ShoppingCartEvents().new GoHomeEvent(true));
                // GoHomeEvent is posted sticky, so a MainActivity created afterwards still
                // receives it; a new MainActivity is started only when the host is some other
                // activity.
                if (!(getActivity() instanceof MainActivity)) {
                    startActivity(new Intent(getActivity(), MainActivity.class), true);
                }
            }
        });

        RxView.clicks(mNotCrossBorderSettleBtn).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // The bottom bar acts on the first cart of the list: in edit mode its selected ids
                // are deleted, otherwise that cart is settled.
                if (mEditStatus) {
                    //删除
                    mPresenter.deleteCartItem(AppGlobals.customerSession.getCustomerId() + "", generateDeleteItemCartIds(mNewShoppingCartBean.getShoppingCartList().get(0)));
                } else {
                    toSettle(mNewShoppingCartBean.getShoppingCartList().get(0));
                }
            }
        });
    }

    private void toSettle(NewShoppingCartBean.ShoppingCartBean cartBean) {
        // Order matters: the selected items are captured and the id list is rebuilt from the
        // server's isSelected flags before the calculation is submitted, so the request and the
        // later order page agree.
        generateSelectCartItemList(cartBean);
        // Clearing first drops ids from other carts, leaving only this cart's selected items.
        mItemCartIdsList.clear();
        for (NewShoppingCartBean.ShoppingCartBean.CartActivityItemBean itemBean : cartBean.getCartActivityItemList()) {
            for (NewShoppingCartBean.ShoppingCartBean.CartActivityItemBean.CartItemBean cartItemBean : itemBean.getCartItemList()) {
                if (cartItemBean.getIsSelected().equals("1")) {
                    // Every selected item of the cart being settled is added, whichever cart it is.
                    generateSelectIdList(true, cartItemBean);
                }
            }
        }
        //结算
        mPresenter.submitNewShoppingCartCalc(AppGlobals.customerSession.getCustomerId() + "", generateItemCartIds(mItemCartIdsList), businessId, storeId, mDeliveryTypeId);
    }

    /**
     * Left empty because pulling is disabled in initPtr.
     */
    @Override
    public void onRefresh() {

    }

    @Override
    public View onGetView(final int position, View convertView, ViewGroup parent) {
        final NewShoppingCartBean.ShoppingCartBean shoppingCartBean = (NewShoppingCartBean.ShoppingCartBean) getAdapter().getModels().get(position);
        // A new row view is inflated on every call and convertView is not reused. Each row
        // therefore starts with no header or footer, and the count checks in the header and footer
        // setters pass on it.
        convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shopping_cart_new, null);

        final ExactlyListView cartActivityItemElv = ButterKnife.findById(convertView, R.id.shopping_cart_item_elv);
        // Trade types "4" and "5" get the invalid-goods header and a clear footer. Other carts get
        // the cross-border header and footer, or for other businesses only the shop-name header.
        if (shoppingCartBean.getCartItemTradeType().equals("4") || shoppingCartBean.getCartItemTradeType().equals("5")) {
            //失效宝贝
            setDisableGoodsHeadView(cartActivityItemElv, shoppingCartBean);
            setClearGoodsFootView(cartActivityItemElv, shoppingCartBean);
        } else {
            if (mIsCrossBorderBusiness) {
                //跨境
                setCrossBorderHeadView(cartActivityItemElv, shoppingCartBean);
                setCrossBorderFooterView(cartActivityItemElv, shoppingCartBean);
            } else {
                //非跨境
                setNotCrossBorderBusinessHeadView(cartActivityItemElv);
            }
        }

        // Each activity group is drawn with the same row layout, whose nested list then shows that
        // group's items through setCartActivityItemData; the cart's trade type is passed down for
        // invalid rows.
        cartActivityItemElv.setAdapter(new CommonAdapter<NewShoppingCartBean.ShoppingCartBean.CartActivityItemBean>(parent.getContext(), R.layout.item_shopping_cart_new, shoppingCartBean.getCartActivityItemList()) {
            @Override
            protected void convert(ViewHolder viewHolder, final NewShoppingCartBean.ShoppingCartBean.CartActivityItemBean item, int itemPosition) {
                setCartActivityItemData(viewHolder.getConvertView(), item, shoppingCartBean.getCartItemTradeType());
            }
        });

        return convertView;
    }

    /**
     * 设置失效宝贝头部
     */
    private void setDisableGoodsHeadView(ExactlyListView cartActivityItemElv, NewShoppingCartBean.ShoppingCartBean cartBean) {
        if (cartActivityItemElv.getHeaderViewsCount() == 0) {
            View disableGoodsHeadView = LayoutInflater.from(view.getContext()).inflate(R.layout.layout_shopping_cart_disabled_goods_head, null);
            cartActivityItemElv.addHeaderView(disableGoodsHeadView);
            TextView disabledGoodsTitle = ButterKnife.findById(disableGoodsHeadView, R.id.disabled_goods_title);

            // Titles that are empty, or that contain neither 门店自提 nor 同城配送, are set as plain text;
            // the others get the main color through TextSpanUtil.colorFrom with offset 7.
            if (StringUtil.isEmpty(cartBean.getCartItemTradeTypeTitle()) || (!cartBean.getCartItemTradeTypeTitle().contains("门店自提") && !cartBean.getCartItemTradeTypeTitle().contains("同城配送"))) {
                disabledGoodsTitle.setText(cartBean.getCartItemTradeTypeTitle());
                return;
            }
            disabledGoodsTitle.setText(TextSpanUtil.colorFrom(cartBean.getCartItemTradeTypeTitle(), getResources().getColor(R.color.main_color), 7));
        }
    }

    private void setNotCrossBorderBusinessHeadView(ExactlyListView cartActivityItemElv) {
        if (cartActivityItemElv.getHeaderViewsCount() == 0) {
            View headView = LayoutInflater.from(getActivity()).inflate(R.layout.item_shopping_cart_not_cross_border_head, null);
            cartActivityItemElv.addHeaderView(headView);

            TextView shopNameTv = (TextView) headView.findViewById(R.id.tv_shop_name);
            // The shop name comes from the whole loaded cart, so mNewShoppingCartBean must be set
            // before rows bind, which showShoppingCartList does.
            shopNameTv.setText(mNewShoppingCartBean.getBusinessName());
        }
    }

    /**
     * 设置失效宝贝尾部
     */
    private void setClearGoodsFootView(ExactlyListView cartActivityItemElv, final NewShoppingCartBean.ShoppingCartBean shoppingCart) {
        if (cartActivityItemElv.getFooterViewsCount() == 0) {
            View disabledFootView = LayoutInflater.from(getActivity()).inflate(R.layout.item_shopping_cart_clear_disable_goods, null);
            cartActivityItemElv.addFooterView(disabledFootView);
            final TextView clearGoodsTv = (TextView) disabledFootView.findViewById(R.id.clear_goods_tv);
            // Type "4" reads 清空失效宝贝 and other invalid types read 清空. The tap deletes every item of
            // this cart whose type matches.
            clearGoodsTv.setText(shoppingCart.getCartItemTradeType().equals("4") ? "清空失效宝贝" : "清空");
            RxView.clicks(clearGoodsTv).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    mPresenter.deleteCartItem(AppGlobals.customerSession.getCustomerId() + "", generateClearGoodsIds(shoppingCart, shoppingCart.getCartItemTradeType().equals("4") ? "4" : "5"));
                }
            });
        }
    }

    /**
     * 设置cartActivityItem数据
     */
    private void setCartActivityItemData(View convertView, final NewShoppingCartBean.ShoppingCartBean.CartActivityItemBean item, final String disableGoodsType) {
        // convertView here is the group row, inflated from the same layout as the cart row, so it
        // holds its own nested item list.
        final ExactlyListView cartItemElv = ButterKnife.findById(convertView, R.id.shopping_cart_item_elv);
        CommonAdapter cartItemAdapter;
        // Groups of type "-1" use the invalid-item layout and get no item click; all others use
        // the normal layout and open goods detail on tap.
        if (item.getCartActivityItemType().equals("-1")) {
            //失效 adapter
            cartItemAdapter = new CommonAdapter<NewShoppingCartBean.ShoppingCartBean.CartActivityItemBean.CartItemBean>(convertView.getContext(), R.layout.item_shopping_cart_disable_new, item.getCartItemList()) {
                @Override
                protected void convert(ViewHolder viewHolder, final NewShoppingCartBean.ShoppingCartBean.CartActivityItemBean.CartItemBean cartItem, int itemPosition) {
                    setDisableCartItemData(viewHolder, cartItem, disableGoodsType);
                }
            };
        } else {
            //正常adapter
            cartItemAdapter = new CommonAdapter<NewShoppingCartBean.ShoppingCartBean.CartActivityItemBean.CartItemBean>(convertView.getContext(), R.layout.item_shopping_cart_new_item, item.getCartItemList()) {
                @Override
                protected void convert(ViewHolder viewHolder, final NewShoppingCartBean.ShoppingCartBean.CartActivityItemBean.CartItemBean cartItem, int itemPosition) {
                    setCartItemData(viewHolder, cartItem, item);
                }
            };
            cartItemElv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The click position counts header rows, so the header count is subtracted:
                    // with one header, a tap at position 2 opens item 1.
                    if (cartItemElv.getHeaderViewsCount() > 0) {
                        GoodsNavigator.toGoodsDetail((BaseActivity) getActivity(), item.getCartItemList().get(position - cartItemElv.getHeaderViewsCount()).getLocalItemId());
                    } else {
                        GoodsNavigator.toGoodsDetail((BaseActivity) getActivity(), item.getCartItemList().get(position).getLocalItemId());
                    }
                }
            });
        }
        cartItemElv.setAdapter(cartItemAdapter);
    }

    private void setDisableCartItemData(ViewHolder viewHolder, NewShoppingCartBean.ShoppingCartBean.CartActivityItemBean.CartItemBean cartItem, String disableGoodsType) {
        ImageLoader.getInstance().displayImage(cartItem.getPicUrl(), (ImageView) viewHolder.getView(R.id.goods_pic_iv), mDisplayImageOptions);
        viewHolder.setText(R.id.goods_title_tv, cartItem.getTitle());

        // Type "5" rows show the count, the member price and the SKU in the tip field; other
        // invalid rows show the server's invalid tip and the SKU.
        if (disableGoodsType.equals("5")) {
            viewHolder.setText(R.id.goods_num_tv, "X" + cartItem.getItemNum());
            viewHolder.setText(R.id.goods_price_tv, "￥" + cartItem.getMemberPrice());
            viewHolder.setText(R.id.invalid_cart_type_tips_tv, cartItem.getSkuProperty());
        } else {
            viewHolder.setText(R.id.invalid_cart_type_tips_tv, cartItem.getInvalidCartTypeTips());
            viewHolder.setText(R.id.goods_sku_tv, cartItem.getSkuProperty());
        }
    }

    private void setCrossBorderFooterView(ExactlyListView cartActivityItemElv, final NewShoppingCartBean.ShoppingCartBean cartBean) {
        if (cartActivityItemElv.getFooterViewsCount() == 0) {
            View footerView = LayoutInflater.from(view.getContext()).inflate(R.layout.item_shopping_cart_new_footer, null);
            cartActivityItemElv.addFooterView(footerView);

            //设置跨境footer
            TextView totalGoodsAmountTv = ButterKnife.findById(footerView, R.id.total_goods_amount_tv);//商品总和
            totalGoodsAmountTv.setText("商品总额：¥" + df.format(NumberUtil.toDouble(cartBean.getItemTotalAmount())));

            TextView tax_amout_tv = ButterKnife.findById(footerView, R.id.tax_amount_tv);//税费
            tax_amout_tv.setText("税费：¥" + df.format(NumberUtil.toDouble(cartBean.getTaxAmount())));

            //总合
            TextView totalMoneyTv = ButterKnife.findById(footerView, R.id.total_amount_tv);
            totalMoneyTv.setText(TextSpanUtil.colorFrom("合计（不含运费）：¥" + df.format(NumberUtil.toDouble(cartBean.getTotalAmount())), getResources().getColor(R.color.main_color), 9));

            //错误单提示
            TextView buyMultiItemTipsTv = ButterKnife.findById(footerView, R.id.buy_multi_item_tips_tv);
            buyMultiItemTipsTv.setVisibility(!StringUtil.isEmpty(cartBean.getBuyMultiItemTips()) ? View.VISIBLE : View.GONE);
            buyMultiItemTipsTv.setText(cartBean.getBuyMultiItemTips());

            final CheckedTextView crossBorderSettleBtnCtv = ButterKnife.findById(footerView, R.id.cross_border_settle_btn);
            crossBorderSettleBtnCtv.setText(mEditStatus ? "删除" : "去结算");
            // Without a multi-item tip the button follows the selection. With a tip it is usable
            // only in edit mode with something selected, so a tip blocks settling but not
            // deleting. For example, with a tip present, not editing and two items selected, the
            // button is disabled.
            if (StringUtil.isEmpty(cartBean.getBuyMultiItemTips())) {
                crossBorderSettleBtnCtv.setChecked(hasSelect(cartBean));
                crossBorderSettleBtnCtv.setEnabled(hasSelect(cartBean));
            } else {
                crossBorderSettleBtnCtv.setChecked(mEditStatus && hasSelect(cartBean));
                crossBorderSettleBtnCtv.setEnabled(mEditStatus && hasSelect(cartBean));
            }

            // Trade type "0" hides the goods total and tax lines, leaving only the overall total.
            if (cartBean.getCartItemTradeType().equals("0")) {
                totalGoodsAmountTv.setVisibility(View.GONE);
                tax_amout_tv.setVisibility(View.GONE);
            }

            RxView.clicks(crossBorderSettleBtnCtv).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    // The footer button acts on its own cart, unlike the bottom bar, which uses
                    // the first cart.
                    if (mEditStatus) {
                        //删除
                        mPresenter.deleteCartItem(AppGlobals.customerSession.getCustomerId() + "", generateDeleteItemCartIds(cartBean));
                    } else {
                        toSettle(cartBean);
                    }
                }
            });

            RxView.clicks(tax_amout_tv).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    // Tapping the tax line shows the cart's tax explanation in a message dialog.
                    showMsgDialog(cartBean.getTaxTips());
                }
            });
        }
    }

    /**
     * 产生删除项目的itemCartIds
     */
    private String generateDeleteItemCartIds(NewShoppingCartBean.ShoppingCartBean shoppingCartBean) {
        // Joins the ids of selected items and then cuts the last character. For example, selected
        // ids 11 and 12 build "11,12," and return "11,12".
        StringBuffer stringBuffer = new StringBuffer();
        for (NewShoppingCartBean.ShoppingCartBean.CartActivityItemBean activityItemBean : shoppingCartBean.getCartActivityItemList()) {
            for (NewShoppingCartBean.ShoppingCartBean.CartActivityItemBean.CartItemBean itemBean : activityItemBean.getCartItemList()) {
                if (itemBean.getIsSelected().equals("1")) {
                    stringBuffer.append(itemBean.getItemCartId() + ",");
                }
            }
        }
        return stringBuffer.toString().substring(0, stringBuffer.toString().length() - 1);
    }

    private void setCartItemData(ViewHolder viewHolder, final NewShoppingCartBean.ShoppingCartBean.CartActivityItemBean.CartItemBean cartItem, final NewShoppingCartBean.ShoppingCartBean.CartActivityItemBean activityItemBean) {
        ImageLoader.getInstance().displayImage(cartItem.getPicUrl(), (ImageView) viewHolder.getView(R.id.goods_pic_iv), mDisplayImageOptions);
        viewHolder.setText(R.id.goods_title_tv, cartItem.getTitle());
        viewHolder.setText(R.id.goods_price_tv, "¥" + cartItem.getMemberPrice());
        viewHolder.setText(R.id.goods_sku_tv, cartItem.getSkuProperty());

        final EditNumEditText editNumEditText = viewHolder.getView(R.id.goods_num_eet);
        editNumEditText.setText(cartItem.getItemNum());
        editNumEditText.getEditNumEt().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEditNumDialog(cartItem);
            }
        });

        final TextView goodsNumTv = viewHolder.getView(R.id.goods_num_tv);
        goodsNumTv.setText("X" + cartItem.getItemNum());
        // Only the view that matches the mode is made visible; the other keeps the visibility its
        // layout gives it.
        if (mEditStatus) {
            editNumEditText.setVisibility(View.VISIBLE);
        } else {
            goodsNumTv.setVisibility(View.VISIBLE);
        }

        //限购
        final TextView limitBuyTipsTv = viewHolder.getView(R.id.limit_buy_tips);
        // Limit, count and stock are parsed once per bind and captured by the listeners below, so
        // the checks compare against the values from the last load, not against edits made since
        // then.
        final int limitNum = NumberUtil.toInt(cartItem.getLimitItemNum());
        final int currentNum = NumberUtil.toInt(cartItem.getItemNum());
        final int storeNum = NumberUtil.toInt(cartItem.getStoreCount());
        int buyNum = NumberUtil.toInt(cartItem.getBuyItemNum());
        // Worked cases: limit 5 with 2 bought gives 限购5件，您还可购买3件; limit 5 with 5 bought gives
        // 限购5件，已购买5件; nothing bought gives 限购5件.
        if (buyNum == 0) {
            limitBuyTipsTv.setText("限购" + limitNum + "件");
        } else {
            if (limitNum > buyNum) {
                limitBuyTipsTv.setText("限购" + limitNum + "件，您还可购买" + (limitNum - buyNum) + "件");
            } else if (limitNum <= buyNum) {
                limitBuyTipsTv.setText("限购" + limitNum + "件，已购买" + buyNum + "件");
            }
        }
        // The tip's visibility changes only when the over-limit flag is present: "1" shows it and
        // any other value hides it.
        if (!StringUtil.isEmpty(cartItem.getIsOverLimitItemNum())) {
            limitBuyTipsTv.setVisibility(cartItem.getIsOverLimitItemNum().equals("1") ? View.VISIBLE : View.GONE);
        }

        final CheckBox cb = viewHolder.getView(R.id.cb);
        cb.setChecked(cartItem.getIsSelected().equals("1"));
        // Each bound row posts a sticky FullCheckEvent computed over the first cart, which keeps
        // the bottom bar's select-all box and settle button in step with the loaded flags.
        EventBus.getDefault().postSticky(new ShoppingCartEvents().new FullCheckEvent(isFullCheck(mNewShoppingCartBean.getShoppingCartList().get(0)), hasSelect(mNewShoppingCartBean.getShoppingCartList().get(0))));

        TextView storeNumTipsTv = viewHolder.getView(R.id.store_num_tv);
        storeNumTipsTv.setText("仅剩" + cartItem.getStoreCount() + "件");
        // Shown when the quantity in the cart is above stock, e.g. 5 in the cart and 3 in stock
        // shows 仅剩3件.
        storeNumTipsTv.setVisibility(isShowStoreNumTips(cartItem) ? View.VISIBLE : View.GONE);

        RxView.clicks(viewHolder.getView(R.id.check_rl)).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                AppLog.e(mDeliveryTypeId + "-------mDeliveryTypeId--------");
                // Toggles the box, updates the id list, then reloads so the server recalculates
                // with the new selection.
                cb.setChecked(!cb.isChecked());
                generateSelectIdList(cb.isChecked(), cartItem);
                EventBus.getDefault().postSticky(new ShoppingCartEvents().new ReloadEvent(true));
            }
        });

        View lineView = viewHolder.getView(R.id.item_line);
        // The divider is hidden on the first item of each group.
        if (viewHolder.getItemPosition() == 0) {
            lineView.setVisibility(View.GONE);
        }

        editNumEditText.setOnEditNumChangeListener(new EditNumEditText.OnEditNumChangeListener() {
            @Override
            public void onReduceNumClick(EditText editText, int num) {
                // When the cart already holds more than stock, either button asks to set the count
                // to the stock level, e.g. 5 in the cart and 3 in stock sends 3.
                if (currentNum > storeNum) {
                    toast("库存不足");
                    changeGoodsNum(cartItem, storeNum + "");
                } else {
                    // Reducing below 1 resets the field to 1 and sends nothing.
                    if (num < 1) {
                        toast("亲，商品不能再减少了哦~");
                        editText.setText("1");
                    } else {
                        changeGoodsNum(cartItem, num + "");
                    }
                }
            }

            @Override
            public void onIncreaseNumClick(EditText editText, int num) {
                if (currentNum > storeNum) {
                    toast("库存不足");
                    changeGoodsNum(cartItem, storeNum + "");
                } else {
                    // A limit of 0 means no cap. Otherwise, going past the limit restores the
                    // loaded count without a request: with limit 3 and count 3, tapping plus gives
                    // num 4 and the field returns to 3.
                    if (limitNum > 0 && (num > limitNum)) {
                        toast("已达到限购数量，不能购买更多了哦~");
                        editText.setText(currentNum + "");
                    } else {
                        changeGoodsNum(cartItem, num + "");
                    }
                }
            }
        });

        LinearLayout fullReduceGoLl = viewHolder.getView(R.id.full_reduce_go_ll);
        TextView fullReduceSubtitleTv = viewHolder.getView(R.id.full_reduce_subtitle_tv);
        // The promotion link is shown only when the group has a subtitle.
        if (!StringUtil.isEmpty(activityItemBean.getCartActivityItemSubTitle())) {
            fullReduceSubtitleTv.setText(activityItemBean.getCartActivityItemSubTitle());
            fullReduceGoLl.setVisibility(View.VISIBLE);
        } else {
            fullReduceGoLl.setVisibility(View.GONE);
        }

        RxView.clicks(fullReduceGoLl).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                Intent intent = new Intent();
                // Opens the promotion page for this group's activity id in the current store.
                intent.putExtra("fullReduceId", activityItemBean.getCartActivityItemTypeId());
                intent.putExtra("storeId", storeId);
                intent.setClass(getActivity(), ProFullCutActivity.class);
                startActivity(intent, false);
            }
        });
    }

    private void showEditNumDialog(final NewShoppingCartBean.ShoppingCartBean.CartActivityItemBean.CartItemBean cartItem) {
        EditTextDialog editNumDialog = new EditTextDialog();
        editNumDialog.showDialog(getActivity());
        // Pre-fills the dialog with the current count. OK sends the text as typed to
        // changeGoodsNum, and the dialog reports bad input through onErrorClick.
        editNumDialog.setEditText(cartItem.getItemNum());
        editNumDialog.setOnOkClickListener(new EditTextDialog.OnOkClickListener() {
            @Override
            public void onOkClick(String editContent) {
                changeGoodsNum(cartItem, editContent);
            }

            @Override
            public void onErrorClick() {
                Toast.makeText(getActivity(), "数量输入错误", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void changeGoodsNum(NewShoppingCartBean.ShoppingCartBean.CartActivityItemBean.CartItemBean cartItem, String newNum) {
        // No local change is made; the presenter's count-info request decides the new quantity and
        // what the view does next.
        mPresenter.getCartItemCountInfo(AppGlobals.customerSession.getCustomerId() + "", cartItem.getItemCartId(), newNum, storeId);
    }

    private boolean isShowStoreNumTips(NewShoppingCartBean.ShoppingCartBean.CartActivityItemBean.CartItemBean cartItemBean) {
        int storeNum = NumberUtil.toInt(cartItemBean.getStoreCount());
        int currentNum = NumberUtil.toInt(cartItemBean.getItemNum());
        // True only when the cart quantity exceeds stock; equal counts show no tip.
        return currentNum > storeNum;
    }

    public String generateItemCartIds(List<Map<String, String>> itemCartIdsList) {
        String json;
        // An empty selection gives an empty string. Otherwise the list is wrapped in an object,
        // e.g. one id 7 gives {"ItemCartIds":[{"itemCartId":"7"}]}.
        if (CollectionUtil.isEmpty(itemCartIdsList)) {
            json = "";
        } else {
            json = new StringBuffer()
                    .append("{\"ItemCartIds\":")
                    .append(JSON.toJSONString(itemCartIdsList))
                    .append("}").toString();
        }

        return json;
    }

    /**
     * 设置header数据
     */
    private void setCrossBorderHeadView(ExactlyListView cartActivityItemElv, final NewShoppingCartBean.ShoppingCartBean
            cartItemBean) {

        if (cartActivityItemElv.getHeaderViewsCount() == 0) {
            View head_convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_shopping_cart_item_new_header, null);
            cartActivityItemElv.addHeaderView(head_convertView);


            TextView shopNameTv = ButterKnife.findById(head_convertView, R.id.shop_name_tv);
            // A blank title leaves the layout's default text.
            if (!StringUtil.isBlank(cartItemBean.getCartItemTradeTypeTitle())) {
                shopNameTv.setText(cartItemBean.getCartItemTradeTypeTitle());
            }

            final CheckBox fullCheckCb = ButterKnife.findById(head_convertView, R.id.cb);
            fullCheckCb.setChecked(isFullCheck(cartItemBean));

            RxView.clicks(ButterKnife.findById(head_convertView, R.id.full_checked_ll)).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    // Also clears the first-loading flag so the chosen delivery type is kept on
                    // the reload. Every item of this cart is then added or removed according to
                    // the new box state.
                    isShoppingCartFirstLoading = false;
                    fullCheckCb.setChecked(!fullCheckCb.isChecked());
                    for (NewShoppingCartBean.ShoppingCartBean.CartActivityItemBean
                            activityItemBean : cartItemBean.getCartActivityItemList()) {
                        for (NewShoppingCartBean.ShoppingCartBean.CartActivityItemBean.CartItemBean
                                itemBean : activityItemBean.getCartItemList()) {
                            generateSelectIdList(fullCheckCb.isChecked(), itemBean);
                        }
                    }
                    EventBus.getDefault().postSticky(new ShoppingCartEvents().new ReloadEvent(true));
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        ButterKnife.unbind(getActivity());
        // Unregistering here stops EventBus from delivering events to this fragment after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public BaseFragment getAppContext() {
        return this;
    }

    @Override
    public void toast(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showShoppingCartList(NewShoppingCartBean shoppingCartBean) {
        // A null cart is ignored, leaving the current list on screen.
        if (shoppingCartBean != null) {
            mNewShoppingCartBean = shoppingCartBean;
            // The bottom bar is hidden for cross-border businesses, which settle per cart in their
            // footers. It is also hidden when isAllDisableGoods holds, which includes an empty
            // non-cross-border list.
            if ("1".equals(shoppingCartBean.getIsCrossBorderBusiness()) || isAllDisableGoods(shoppingCartBean)) {
                mNotCrossBorderSettleBarLl.setVisibility(View.GONE);
            } else {
                mNotCrossBorderSettleBarLl.setVisibility(View.VISIBLE);
            }

            // An empty list hides the edit button and resets edit state, so the next filled cart
            // starts in normal mode.
            if (CollectionUtil.isEmpty(shoppingCartBean.getShoppingCartList())) {
                //调整编辑按钮
                mRightBtn.setVisibility(View.GONE);
                mRightBtn.setChecked(false);
                mRightBtn.setText("编辑");
                mEditStatus = false;
            } else {
                mRightBtn.setVisibility(View.VISIBLE);
                mDeliveryTypeHeadView.setVisibility(View.VISIBLE);
            }

            // Read before executeOnLoadDataSuccess below, so the rows it binds see the new value.
            mIsCrossBorderBusiness = shoppingCartBean.getIsCrossBorderBusiness().equals("1");

            if (!CollectionUtil.isEmpty(shoppingCartBean.getShoppingCartList())) {
                //合计
                TextView shoppingCartTotalTips = (TextView) mCalResultLl.findViewById(R.id.tv_total_goods_price);
                TextView saveTotalTips = (TextView) mCalResultLl.findViewById(R.id.tvSaveUpTotalPrice);
                // The bottom total comes from the first cart, the same cart the bottom bar
                // settles.
                NewShoppingCartBean.ShoppingCartBean cartBean = shoppingCartBean.getShoppingCartList().get(0);
                shoppingCartTotalTips.setText(TextSpanUtil.colorFrom("合计：¥" + df.format
                        (NumberUtil.toDouble(cartBean.getTotalAmount())), getResources().getColor(R.color.main_color), 4));
            }


            // Hands the carts to the base list; rows then bind through onGetView.
            executeOnLoadDataSuccess(shoppingCartBean.getShoppingCartList(), shoppingCartBean.getShoppingCartList().size(), true);
        }
    }

    /**
     * 切换配送方式
     *
     * @param childCount    egv总数量
     * @param checkPosition 选中的position
     */
    private void toggleDeliveryType(int childCount, int checkPosition) {
        // Marks only the checked position among the grid's current children and unmarks the rest.
        for (int i = 0; i < childCount; i++) {
            ShoppingCartDeliveryTypeView tempView = (ShoppingCartDeliveryTypeView) mDeliveryTypeEgv.getChildAt(i);
            tempView.setCheck(i == checkPosition);
        }
    }

    private boolean isAllDisableGoods(NewShoppingCartBean shoppingCartBean) {
        boolean isAllDisableGoods = true;

        // Only a business flagged "0" is checked: the result is true when every cart has trade
        // type "4" and false once any other type appears. With any other flag it stays true, as it
        // also does for an empty list.
        if (shoppingCartBean.getIsCrossBorderBusiness().equals("0")) {
            //非跨境
            for (NewShoppingCartBean.ShoppingCartBean shoppingCartBeanChild : shoppingCartBean.getShoppingCartList()) {
                if (!shoppingCartBeanChild.getCartItemTradeType().equals("4")) {
                    isAllDisableGoods = false;
                    break;
                }
            }
        }
        return isAllDisableGoods;
    }

    public boolean isFullCheck(NewShoppingCartBean.ShoppingCartBean cartItemBean) {
        // True unless some item is "0"; a cart with no items counts as fully checked.
        boolean isFullCheck = true;
        for (NewShoppingCartBean.ShoppingCartBean.CartActivityItemBean
                activityItemBean : cartItemBean.getCartActivityItemList()) {
            for (NewShoppingCartBean.ShoppingCartBean.CartActivityItemBean.CartItemBean
                    itemBean : activityItemBean.getCartItemList()) {
                if (itemBean.getIsSelected().equals("0")) {
                    isFullCheck = false;
                }
            }
        }
        return isFullCheck;
    }

    public boolean hasSelect(NewShoppingCartBean.ShoppingCartBean cartItemBean) {
        // True once any item is "1"; an empty cart has no selection.
        boolean hasSelect = false;
        for (NewShoppingCartBean.ShoppingCartBean.CartActivityItemBean
                activityItemBean : cartItemBean.getCartActivityItemList()) {
            for (NewShoppingCartBean.ShoppingCartBean.CartActivityItemBean.CartItemBean
                    itemBean : activityItemBean.getCartItemList()) {
                if (itemBean.getIsSelected().equals("1")) {
                    hasSelect = true;
                }
            }
        }
        return hasSelect;
    }

    public void generateSelectIdList(boolean isChecked, NewShoppingCartBean.ShoppingCartBean.CartActivityItemBean.CartItemBean itemBean) {
        // Checking adds one map per call; unchecking removes every entry with that id, duplicates
        // included.
        if (isChecked) {
            Map map = new HashMap<String, String>();
            map.put("itemCartId", itemBean.getItemCartId());
            mItemCartIdsList.add(map);
        } else {
            Iterator<Map<String, String>> iterator = mItemCartIdsList.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().get("itemCartId").equals(itemBean.getItemCartId()))
                    iterator.remove();
            }
        }
    }

    private void generateSelectCartItemList(NewShoppingCartBean.ShoppingCartBean cartBean) {
        mSelectCartItemList.clear();
        for (NewShoppingCartBean.ShoppingCartBean.CartActivityItemBean itemBean : cartBean.getCartActivityItemList()) {
            for (NewShoppingCartBean.ShoppingCartBean.CartActivityItemBean.CartItemBean cartItemBean : itemBean.getCartItemList()) {
                if (cartItemBean.getIsSelected().equals("1")) {
                    mSelectCartItemList.add(cartItemBean);
                }
            }
        }
    }

    /**
     * 产生清空失效宝贝的itemCartIds
     */
    private String generateClearGoodsIds(NewShoppingCartBean.ShoppingCartBean shoppingCartBean, String clearGoodsType) {
        StringBuffer stringBuffer = new StringBuffer();
        // Ids are collected only when the cart's type matches clearGoodsType; the trailing comma
        // is then cut, as in generateDeleteItemCartIds.
        if (shoppingCartBean.getCartItemTradeType().equals(clearGoodsType)) {
            for (NewShoppingCartBean.ShoppingCartBean.CartActivityItemBean activityItemBean : shoppingCartBean.getCartActivityItemList()) {
                for (NewShoppingCartBean.ShoppingCartBean.CartActivityItemBean.CartItemBean
                        itemBean : activityItemBean.getCartItemList()) {
                    stringBuffer.append(itemBean.getItemCartId() + ",");
                }
            }
        }
        return stringBuffer.toString().substring(0, stringBuffer.toString().length() - 1);
    }

    @Override
    public void showLoading() {
        // The dialog is created once and reused; its text is cleared each time it is shown.
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(getActivity());
        }

        mLoadingDialog.show();
        mLoadingDialog.setLoadingText("");
    }

    @Override
    public void hideLoading() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public void refreshList() {
        // Takes the same path as a ReloadEvent and sends the current selection again.
        getData(true);
    }

    @Override
    public void toOrderCheckPage() {
        // The parameter string is built from mSelectCartItemList, which toSettle filled.
        String params = generateOrderCheckH5Params();
        GoodsNavigator.toOrderCheck((BaseActivity) getActivity(), params);
    }

    private String generateOrderCheckH5Params() {
        StringBuffer stringBuffer = new StringBuffer();

        // Example with shop B, store S, delivery D and items 11 (promotion "0") and 12 (promotion
        // "1"):
        // tmallShopId=B&storeCartItems[0].cartItemId=11&storeCartItems[0].checked=true&storeCartItems[1].cartItemId=12&storeCartItems[1].checked=true&storeId=S&isPromotion=1&shopCartType=D.
        stringBuffer.append("tmallShopId=" + businessId);
        int isPromotion = 0;
        if (!CollectionUtil.isEmpty(mSelectCartItemList)) {
            int len = mSelectCartItemList.size();
            for (int i = 0; i < len; i++) {
                NewShoppingCartBean.ShoppingCartBean.CartActivityItemBean.CartItemBean cartItemBean = mSelectCartItemList.get(i);
                stringBuffer.append("&storeCartItems[" + i + "].cartItemId=" + cartItemBean.getItemCartId());
                stringBuffer.append("&storeCartItems[" + i + "].checked=true");
                // Any selected promotional item makes the order a promotion one.
                isPromotion = Math.max(isPromotion, NumberUtil.toInt(cartItemBean.getIsPromotion()));
            }
        }

        stringBuffer.append(String.format("&storeId=" + storeId));
        stringBuffer.append(String.format("&isPromotion=") + isPromotion);
        stringBuffer.append(String.format("&shopCartType=") + mDeliveryTypeId);


        return stringBuffer.toString();
    }

    @Override
    public void showCheckGoodsStatusDialog(final DisableGoodsBean disableGoodsBean) {
        // Null is ignored. The dialog is shown before its content is swapped for the invalid-goods
        // layout, and tapping outside does not close it, so OK is the way out.
        if (disableGoodsBean != null) {
            final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
            alertDialog.show();
            View disableGoodsDialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_shopping_cart_disable_goods, null);
            disableGoodsDialogView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout
                    .LayoutParams.WRAP_CONTENT));
            alertDialog.setContentView(disableGoodsDialogView);
            alertDialog.setCanceledOnTouchOutside(false);

            ExactlyListView disableGoodsElv = ((ExactlyListView) disableGoodsDialogView.findViewById(R.id.disable_goods_elv));
            disableGoodsElv.setAdapter(new CommonAdapter<AvailableGoodsBean>(getActivity(), R.layout.dialog_shopping_cart_disable_goods_item, disableGoodsBean.getCartItemList()) {
                @Override
                protected void convert(ViewHolder viewHolder, AvailableGoodsBean availableGoodsBean, int itemPosition) {
                    viewHolder.setText(R.id.goods_title_tv, availableGoodsBean.getTitle());
                    viewHolder.setText(R.id.goods_sku_tv, availableGoodsBean.getSkuProperty());
                    viewHolder.setText(R.id.status_tips_tv, availableGoodsBean.getInvalidCartTypeTips());
                    viewHolder.setText(R.id.goods_num_tv, "X" + availableGoodsBean.getItemNum());

                    ImageLoader.getInstance().displayImage(availableGoodsBean.getPicUrl(), (ImageView) viewHolder.getView(R.id.goods_pic_iv), mDisplayImageOptions);

                    View itemLineView = viewHolder.getView(R.id.item_line);
                    // The divider is hidden under the last item only.
                    if (itemPosition == disableGoodsBean.getCartItemList().size() - 1) {
                        itemLineView.setVisibility(View.GONE);
                    } else {
                        itemLineView.setVisibility(View.VISIBLE);
                    }
                }
            });

            RxView.clicks(disableGoodsDialogView.findViewById(R.id.ok_tv)).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    // OK closes the dialog and reloads the cart.
                    alertDialog.dismiss();
                    refreshList();
                }
            });
        }
    }

    @Override
    public void showMsgDialog(String msg) {
        final MessageDialog dialog = new MessageDialog();
        dialog.showDialog(getActivity());
        dialog.setMessage(msg);
        // Back does not cancel it; OK redraws the list and closes it.
        dialog.getDialog().setCancelable(false);
        dialog.getOkButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getAdapter().notifyDataSetChanged();
                dialog.dismiss();
            }
        });
    }

    @Override
    public void showDeliveryTypeList(DeliveryTypeBean deliveryTypeBean) {
        if (deliveryTypeBean != null) {
            // The first delivery type becomes the selected id only while the first-loading flag is
            // still set.
            if (isShoppingCartFirstLoading && !CollectionUtil.isEmpty(deliveryTypeBean.getDeliveryTypeList())) {
                mDeliveryTypeId = deliveryTypeBean.getDeliveryTypeList().get(0).getDeliveryTypeId();
            }

            if (!CollectionUtil.isEmpty(deliveryTypeBean.getDeliveryTypeList())) {
                // A header an earlier load removed is put back (removed first, so never twice).
                getPullToRefreshAdapterViewBase().getRefreshableView().removeHeaderView(mDeliveryTypeHeadView);
                getPullToRefreshAdapterViewBase().getRefreshableView().addHeaderView(mDeliveryTypeHeadView);
                // With one type, id "1" removes the header entirely; any other id shows its name
                // in the tip and hides the grid.
                if (deliveryTypeBean.getDeliveryTypeList().size() == 1) {
                    //只有一个配送方式，隐藏配送方式并显示配送方式在提示文字里
                    if ("1".equals(deliveryTypeBean.getDeliveryTypeList().get(0).getDeliveryTypeId())) {
                        if (getPullToRefreshAdapterViewBase().getRefreshableView().getHeaderViewsCount() > 0) {
                            getPullToRefreshAdapterViewBase().getRefreshableView().removeHeaderView(mDeliveryTypeHeadView);
                        }
                    } else {
                        mDeliveryTypeTipsTv.setText("配送方式：" + deliveryTypeBean.getDeliveryTypeList().get(0).getDeliveryTypeName());
                        mDeliveryTypeEgv.setVisibility(View.GONE);
                    }
                } else if (deliveryTypeBean.getDeliveryTypeList().size() > 1) {
                    //多个配送方式
                    if (hasContainExpress(deliveryTypeBean)) {
                        //可配送快递
                        mDeliveryTypeTipsTv.setText("配送方式：部分商品不支持同城配送及门店自提");
                        // With several types including id "1", the tip and grid are shown; without
                        // id "1" the header keeps its previous text and grid visibility.
                        mDeliveryTypeEgv.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                // With no types at all, the header is removed.
                if (getPullToRefreshAdapterViewBase().getRefreshableView().getHeaderViewsCount() > 0) {
                    getPullToRefreshAdapterViewBase().getRefreshableView().removeHeaderView(mDeliveryTypeHeadView);
                }
            }

            // Whichever branch ran above, the grid's list is replaced in place and the adapter is
            // told to redraw.
            mDeliveryTypeItemList.clear();
            mDeliveryTypeItemList.addAll(deliveryTypeBean.getDeliveryTypeList());
            mDeliveryTypeItemAdapter.notifyDataSetChanged();
        }
    }

    private boolean hasContainExpress(DeliveryTypeBean deliveryTypeBean) {
        boolean hasContainExpress = false;
        for (DeliveryTypeBean.DeliveryTypeItemBean itemBean : deliveryTypeBean.getDeliveryTypeList()) {
            // True when any type has the id "1".
            if (itemBean.getDeliveryTypeId().equals("1")) {
                hasContainExpress = true;
            }
        }
        return hasContainExpress;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShoppingCartEvents.EditModeEvent event) {
        // Edit mode hides the totals row and turns the bottom button into 删除; the redraw lets rows
        // show the number editor and lets cross-border footers relabel.
        mCalResultLl.setVisibility(event.isEditMode ? View.GONE : View.VISIBLE);
        mNotCrossBorderSettleBtn.setText(event.isEditMode ? "删除" : "去结算");
        mEditStatus = event.isEditMode;
        getAdapter().notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShoppingCartEvents.FullCheckEvent event) {
        // The settle button is usable only when the event reports a selection; the select-all box
        // follows isFullCheck.
        mNotCrossBorderSettleBtn.setChecked(event.hasSelect);
        mNotCrossBorderSettleBtn.setEnabled(event.hasSelect);
        mNotCrossBorderFullCheckedCb.setChecked(event.isFullCheck);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(ShoppingCartEvents.ReloadEvent event) {
        // The subscription is sticky, so a ReloadEvent posted before registration is also handled;
        // each handled event reloads with the current selection.
        if (event.isReload) {
            getData(true);
        }
    }
}
