/*
 * Binds a two-column grid of goods cards in a RecyclerView. Each bind sizes the card from the
 * screen width, loads the picture, and works out the price, struck-through price, discount badge,
 * status label and trade-type tag. It then applies the border and background chosen by goodsType
 * and by the brand-zone and supplier-zone flags. Two shared click listeners read the row position
 * from a view tag: one opens a goods detail page, the other sends a like or unlike request. On
 * success that request updates the bean, this list and the WrapAdapter given through
 * addWrapAdapter, then broadcasts a refresh action.
 */
package app.zalletix.a15817.view.productList;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.a15817.R;
import app.zalletix.a15817.api.ApiClient;
import app.zalletix.a15817.center.ButtonThemeManager;
import app.zalletix.a15817.center.GoodsNavigator;
import app.zalletix.a15817.core.App;
import app.zalletix.a15817.core.session.CustomerSession;
import app.zalletix.a15817.model.work.goods.GoodsTagModel;
import app.zalletix.a15817.model.javabean.GoodsBean;

import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.u1city.androidframe.common.display.ScreenUtil;
import com.u1city.androidframe.common.number.NumberUtil;
import com.u1city.androidframe.common.text.StringUtil;
import com.u1city.businessframe.framework.model.image.util.ImageOptionsUtil;
import com.u1city.businessframe.framework.model.image.util.ImageUrlUtil;
import com.u1city.module.common.ApiCallback;
import com.u1city.module.common.ApiResponse;
import com.u1city.module.common.AppLog;
import com.u1city.module.base.BaseActivity;
import com.u1city.module.util.ViewHolderUtil;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Describe:商品列表适配器
 */


public class GoodsRcyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private static final String TAG = "GoodsRcyAdapter";
	private Context context;
    /**
     * Built once in the constructor with the default goods picture, and reused for every image
     * load.
     */
    private DisplayImageOptions displayImageOptions = null;
    private int goodsType = 0;// 0:商品搜索结果界面(包含三级分类进入)，3：分类整页商品;5:品牌聚合页;6：商品收藏列表 7:微店列表界面
    private List<GoodsBean> goodsBeanList = new ArrayList<>();
	private boolean isBrandPrefecture = false;//是否是品牌聚合页
	private int storeId;//专区id
	private boolean isFavorList = false;//是否是商品收藏列表
	private boolean isSupplierZone = false;//是否是微店

	private GoodsTagModel goodsTagModelWork;
	/**
	 * Always prints two decimals, e.g. 12.5 prints as 12.50 and 59 as 59.00.
	 */
	private DecimalFormat df = new DecimalFormat("0.00");
  /**
   * Set through addWrapAdapter. The like callback calls it after a successful request, so it must
   * be set before any like is tapped.
   */
  private WrapAdapter wrapAdapter;

	/**
	 * storeId is the id used for detail pages while the brand-zone or supplier-zone flag is on;
	 * addStoreId can replace it later.
	 */
	public GoodsRcyAdapter(Context context, int storeId) {
		this.context = context;
		this.storeId = storeId;
		goodsTagModelWork = new GoodsTagModel(context);
		displayImageOptions = ImageOptionsUtil.create(R.drawable.ic_goods_default);
	}

	public void addStoreId(int storeId) {
		this.storeId = storeId;
	}

	public void setSupplierZone(boolean supplierZone) {
		isSupplierZone = supplierZone;
	}

	/**
	 * Appends to the current list rather than replacing it. A null list adds nothing but still
	 * refreshes the view.
	 */
	public void addData(List<GoodsBean> goodsBeanList) {
		if(goodsBeanList != null){
			this.goodsBeanList.addAll(goodsBeanList);
		}
		notifyDataSetChanged();
	}

	public void setIsBrandPrefecture(boolean brandPrefecture) {
		isBrandPrefecture = brandPrefecture;
	}

	public void clearData() {
		if(goodsBeanList != null){
			this.goodsBeanList.clear();
		}
		notifyDataSetChanged();
	}

	//商品适配类型
	public void setGoodsType(int goodsType) {
		this.goodsType = goodsType;
	}

  @Override
  public int getItemCount() {
    return goodsBeanList.size();
  }

  @Override
  public GoodsViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
    // Every row uses one layout, so viewType is ignored.
    return new GoodsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods_rcy, parent, false));
  }

  @Override
  public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

    final GoodsBean goodsBean = goodsBeanList.get(position);

    //设置宽高
    GoodsViewHolder goodsViewHolder = (GoodsViewHolder) holder;


    LinearLayout.LayoutParams rlParams = (LinearLayout.LayoutParams) goodsViewHolder.goodsRl.getLayoutParams();
    int screenWidth = ScreenUtil.getDisplayWidth(context);
    int sideSpacing = ScreenUtil.dpToPx(context, 30);//两边间距
    // The card width is half of the screen minus 30dp of total spacing. On a 1080px screen at
    // density 3, 30dp is 90px, so each card and its square picture are (1080-90)/2 = 495px wide,
    // and the card is 85dp (255px) taller to hold the text below.
    int defaultWidth = (screenWidth - sideSpacing) / 2;
    ViewGroup.LayoutParams layoutParams = goodsViewHolder.goodsIv.getLayoutParams();
    layoutParams.height = defaultWidth;
    layoutParams.width = defaultWidth;
    goodsViewHolder.goodsIv.setLayoutParams(layoutParams);

    rlParams.height = defaultWidth + ScreenUtil.dpToPx(context, 85);
    rlParams.width = defaultWidth;

    int outerMargin = ScreenUtil.dpToPx(context, 10);//左边间距
    int innerMargin = ScreenUtil.dpToPx(context, 5);
    AppLog.debug(TAG, "getDisplayWidth outerMargin=" + outerMargin + ";innerMargin=" + innerMargin);

    // Even positions form the left column, with 10dp outside and 5dp inside; odd positions mirror
    // it. The four margins add up to the 30dp taken off above.
    if (position % 2 == 0) {
      rlParams.setMargins(outerMargin, 0, innerMargin, 0);
    } else {
      rlParams.setMargins(innerMargin, 0, outerMargin, 0);
    }

    goodsViewHolder.goodsRl.setLayoutParams(rlParams);

    String imgUrl = goodsBean.getPicUrl();
    String url = ImageUrlUtil.getSizedUrl(App.getContext(), imgUrl, 400);
    ImageLoader.getInstance().displayImage(url, goodsViewHolder.goodsIv, displayImageOptions);
    // The sale count shows only for goodsType 1 with at least one sale. Every other case hides the
    // view, so a recycled row does not keep an old count.
    if (goodsType == 1 && goodsBean.getSaleNum() > 0) {//限时折扣
      //背景颜色
      setItemBackGroundColor(goodsViewHolder.itemBackgroundRl, R.color.background_color);

      goodsViewHolder.hotSaleTv.setVisibility(View.VISIBLE);
      goodsViewHolder.hotSaleTv.setText("销量" + goodsBean.getSaleNum());
    } else {
      goodsViewHolder.hotSaleTv.setVisibility(View.GONE);
    }
    double memberPriceDouble = goodsBean.getMemberPrice();
    goodsViewHolder.oldPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG
            | Paint.ANTI_ALIAS_FLAG);//添加中划线并去除锯齿效果

    double price = goodsBean.getPrice();
    AppLog.info(TAG, "" + price);
    // A price of 0 falls back to the promotion price before both prices go to setMemberPrice.
    if (StringUtil.isEmpty(price + "") || price == 0) {//判断promotionPrice
      price = Double.valueOf(goodsBean.getPromotionPrice());
    }
    setMemberPrice(goodsViewHolder.priceTv, goodsViewHolder.oldPriceTv, memberPriceDouble, price);

    //点赞数
    goodsViewHolder.likeCb.setText(goodsBean.getLikeNum() + "");

    String title = goodsBean.getTitle();
    //设置图片特殊边框
    if (isBrandPrefecture || isSupplierZone || goodsType == 5) {
      goodsViewHolder.goodsRl.setPadding(1, 1, 1, 1);
      ButtonThemeManager.getInstance().setThemeBorder(goodsViewHolder.goodsRl);
      setShowSide(goodsBean, goodsViewHolder);
    } else {
      setHideSide(goodsViewHolder);
      if (1 == goodsBean.getIsPreSale()){
        setTextFrame(goodsViewHolder.titleTv, "预售" + goodsBean.getTitle(), 0, 2);
      } else {
        StringUtil.setText(goodsViewHolder.titleTv, title);
      }

    }

    // Runs after the border branch, so for type 5 it rewrites the title, and a pre-sale item gets
    // the icon even with the border.
    switch (goodsType) {
      case 5:
        //背景颜色
        setItemBackGroundColor(goodsViewHolder.itemBackgroundRl, R.color.background_color);
        goodsViewHolder.likeCb.setVisibility(View.GONE);
        if (1 == goodsBean.getIsPreSale()) {
          setTextFrame(goodsViewHolder.titleTv, "预售" + goodsBean.getTitle(), 0, 2);
        } else {
          StringUtil.setText(goodsViewHolder.titleTv, title);
        }
        break;
      case 7:
        setItemBackGroundColor(goodsViewHolder.itemBackgroundRl, R.color.white);
        goodsViewHolder.likeCb.setVisibility(View.GONE);
        break;
      default:
        break;
    }

    // Status 1 and 2 show their own label over the card; any other status hides it.
    goodsViewHolder.toastTv.setVisibility(View.GONE);
    if (goodsBean.getItemStatus() == 1) {
      goodsViewHolder.toastTv.setVisibility(View.VISIBLE);
      goodsViewHolder.toastTv.setText("已下架");
    } else if (goodsBean.getItemStatus() == 2) {
      goodsViewHolder.toastTv.setVisibility(View.VISIBLE);
      goodsViewHolder.toastTv.setText("已售罄");
    } else {
      goodsViewHolder.toastTv.setVisibility(View.GONE);
    }

    String itemDiscount = "";
    if (!StringUtil.isEmpty(goodsBean.getDiscount())) {
      itemDiscount = goodsBean.getDiscount();
    }
    setDiscount(goodsViewHolder.discountTv, goodsBean, memberPriceDouble, itemDiscount);

    //设置国家标识
    String itemTradeTypeOneTag = goodsTagModelWork.getTradeTypeOneTag();
    String itemTradeTypeTwoTag = goodsTagModelWork.getTradeTypeTwoTag();
    // The tag image shows only when the trade type is 1 or 2 and the model has a non-empty tag URL
    // for that type. Each type has its own size setter.
    if (1 == goodsBean.getItemTradeType() && !StringUtil.isEmpty(itemTradeTypeOneTag)) {
      goodsViewHolder.tagIv.setVisibility(View.VISIBLE);
      goodsTagModelWork.setTradeTypeOneTagSize(goodsViewHolder.tagIv.getLayoutParams());
      ImageLoader.getInstance().displayImage(itemTradeTypeOneTag, goodsViewHolder.tagIv);
    } else if (2 == goodsBean.getItemTradeType() && !StringUtil.isEmpty(itemTradeTypeTwoTag)) {
      goodsViewHolder.tagIv.setVisibility(View.VISIBLE);
      goodsTagModelWork.setTradeTypeTwoTagSize(goodsViewHolder.tagIv.getLayoutParams());
      ImageLoader.getInstance().displayImage(itemTradeTypeTwoTag, goodsViewHolder.tagIv);
    } else {
      goodsViewHolder.tagIv.setVisibility(View.GONE);
    }

		// Every item in the favourites list is marked liked before the like icon is chosen below.
		if (isFavorList) {//商品收藏列表
			goodsBean.setHasLike("1");
		}

		// Runs after the switch, so it settles the like view's visibility for all types: it is
		// hidden only in the supplier zone.
		if (isSupplierZone) {
			goodsViewHolder.likeCb.setVisibility(View.GONE);
		} else {
			goodsViewHolder.likeCb.setVisibility(View.VISIBLE);
		}

		if (goodsBean.getHasLike() == 1) {
			goodsViewHolder.likeCb
					.setCompoundDrawablesWithIntrinsicBounds(R.drawable.way_ic_selected, 0, 0, 0);
		} else {
			goodsViewHolder.likeCb
					.setCompoundDrawablesWithIntrinsicBounds(R.drawable.way_ic_unchecked, 0, 0, 0);
		}

		//商品item点击事件
    goodsViewHolder.goodsRl.setOnClickListener(onClickListener);
    // All rows share the same listeners, so the position is stored in a tag and read at click
    // time. Rebinding after a change refreshes the tag.
    goodsViewHolder.goodsRl.setTag(R.id.tag_position, position);
    //喜爱点击事件
    goodsViewHolder.likeCb.setOnClickListener(likeOnClickListener);
    goodsViewHolder.likeCb.setTag(R.id.tag_position, position);
  }

  /**
	 * 商品item点击事件
	 */
	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Reads the position stored by the last bind, which indexes goodsBeanList as it was
			// then.
			int position = (int) v.getTag(R.id.tag_position);
			GoodsBean goodsBean = goodsBeanList.get(position);
			if (goodsBean != null && !StringUtil.isEmpty(goodsBean.getLocalItemId())) {
				// Zone pages open the store detail with the adapter's storeId. Elsewhere, a goods
				// storeId of 0 opens the plain detail page and any other value opens that store's
				// detail. The context must be a BaseActivity for the cast.
				if (isBrandPrefecture || isSupplierZone) {
					GoodsNavigator.startStoreGoodsDetail(context, goodsBean.getLocalItemId(),
							String.valueOf(storeId));
				} else {
					if (goodsBean.getStoreId() == 0) {
						GoodsNavigator.startGoodsDetail((BaseActivity) context, goodsBean.getLocalItemId());
					} else {
						GoodsNavigator.startStoreGoodsDetail(context, goodsBean.getLocalItemId(),
								String.valueOf(goodsBean.getStoreId()));
					}
				}
			}
		}
	};

	/**
	 * 喜爱item点击事件
	 */
	private View.OnClickListener likeOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
      int position = (int) v.getTag(R.id.tag_position);
      AppLog.debug(TAG, "position=" + position);
      final GoodsBean goodsBean = goodsBeanList.get(position);
			if (goodsBean != null && !StringUtil.isEmpty(goodsBean.getLocalItemId())) {
				final int option;
				// option 0 removes a like and 1 adds one.
				if (goodsBean.getHasLike() == 1) {
					//                已经点赞，现在取消点赞
					option = 0;
					MobclickAgent.onEvent(context, "goodsCancelLikeEvent");//统计商品取消点赞数
				} else {
					option = 1;
					MobclickAgent.onEvent(context, "goodsLikeEvent");//统计商品点赞数
				}
				// Any positive item type is sent as 1, e.g. 3 becomes 1; zero and negative values
				// pass through unchanged.
				int itemType = goodsBean.getItemType();
				if (itemType > 0) {
					itemType = 1;
				}
				//如果此时商品类型为 tagType折扣时，采用 限时折扣取消点赞接口
				ApiClient.getInstance().submitGoodsLike(itemType,
						CustomerSession.getCustomerId() + "", goodsBean.getLocalItemId(), option,
						NumberUtil.toInt(CustomerSession.getGuideBean().getStoreId()),
						new ApiCallback((BaseActivity) context) {
							@Override
							public void onResult(JSONObject response) {
								AppLog.debug(TAG, response + "");
								ApiResponse apiResponse = new ApiResponse(response);
								if (apiResponse.isSuccess() && goodsBean.getHasLike() != option) {
									// Applies the option once: a second reply for the same option
									// (a double tap) leaves the state and count as they are. The
									// count changes by one, e.g. 7 becomes 6 on removal.
									if (goodsBean.getHasLike() == 1) {
										//取消点赞
										goodsBean.setHasLike("0");
										goodsBean.setLikeNum((goodsBean.getLikeNum() - 1) + "");
										if (isFavorList) {//商品收藏列表
											// In the favourites list an unliked item is removed,
											// which shifts every later position. The refresh below
											// rebinds the rows so their position tags match again.
											goodsBeanList.remove(goodsBean);
										}
									} else {
										goodsBean.setHasLike("1");
										goodsBean.setLikeNum((goodsBean.getLikeNum() + 1) + "");
									}
									notifyDataSetChanged();
									// Both adapters are refreshed, which needs wrapAdapter to have
									// been set through addWrapAdapter.
									wrapAdapter.notifyDataSetChanged();
									//更新收藏数
									Intent intent = new Intent();
									intent.setAction("ACTION_REFRESH_FAVOR_NUM");
									// Any receiver registered for this action is told the
									// favourite count may have changed.
									context.sendBroadcast(intent);
								}
							}

							@Override
							public void onError(VolleyError error) {
								//请求异常
								AppLog.debug(TAG, error.getMessage() + "");
							}
						});
			}
		}
	};

  /**
   * 特殊边框item
   */
  private void setShowSide(GoodsBean goodsBean, GoodsViewHolder goodsViewHolder) {
    // Shows the top view and stretches the picture to fill its bounds. It also hides the
    // struck-through price, except for goodsType 5.
    goodsViewHolder.topV.setVisibility(View.VISIBLE);
    goodsViewHolder.goodsIv.setScaleType(ImageView.ScaleType.FIT_XY);
    if (goodsType != 5)
      goodsViewHolder.oldPriceTv.setVisibility(View.GONE);

    StringUtil.setText(goodsViewHolder.titleTv, goodsBean.getTitle());
  }

	private void setHideSide(GoodsViewHolder goodsViewHolder) {
		goodsViewHolder.topV.setVisibility(View.GONE);
	}

	private void setItemBackGroundColor(LinearLayout itemBackgroundRl, int resId) {
		itemBackgroundRl.setBackgroundColor(context.getResources().getColor(resId));
	}

	private void setMemberPrice(TextView priceTv, TextView oldPriceTv, double memberPriceDouble,
	                            double price) {
		//元素显示顺序 1现需显示会员价，取最低价  2划线显示现价
		if (memberPriceDouble > 0) {
			priceTv.setText("¥" + df.format(memberPriceDouble));

			if (memberPriceDouble != price) {
				oldPriceTv.setText("¥" + df.format(price));
			}

			if (memberPriceDouble < price) {
				oldPriceTv.setVisibility(View.VISIBLE);
			} else {
				oldPriceTv.setVisibility(View.GONE);
			}
		} else {
			priceTv.setText("¥" + df.format(price));
			oldPriceTv.setText("");
		}
	}

	private void setDiscount(TextView discountTv, GoodsBean itemObjBean, double memberPrice,
	                         String itemDiscount) {
		// The badge shows only when the goods price differs from the member price and the discount
		// lies strictly between 0 and 10. For example, 8.0 shows 8折 with 特惠 on the next line.
		if (itemObjBean.getPrice() == memberPrice) {//会员价时不显示折扣
			discountTv.setVisibility(View.GONE);
		} else {
			if (!StringUtil.isEmpty(itemDiscount) && NumberUtil.toDouble(itemDiscount) > 0 &&
					NumberUtil.toDouble(itemDiscount) < 10) {
				discountTv.setText(formatDiscount(itemDiscount) + "折" + "\n" + "特惠");
				discountTv.setVisibility(View.VISIBLE);
			} else {
				discountTv.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Drops an all-zero decimal tail, e.g. "8.0" becomes "8" while "8.5" and "8.05" stay; a value
	 * with no '.' is kept.
	 */
	private String formatDiscount(String itemDiscount) {
		if (NumberUtil.toDouble(itemDiscount) > 0) {
			int dotIndex = itemDiscount.indexOf(".");
			String decimals = itemDiscount.substring(dotIndex + 1);
			if (decimals.matches("0+")) {
				itemDiscount = itemDiscount.substring(0, dotIndex);
			}
		} else {
			return "";
		}
		return itemDiscount;
	}


	/**
	 * Looks up each child view once per holder. The casts require item_goods_rcy to use these
	 * widget types.
	 */
	class GoodsViewHolder extends RecyclerView.ViewHolder {
		private final ImageView goodsIv;
    private final TextView titleTv;
    private final TextView priceTv;
    private final TextView oldPriceTv;
		private final TextView likeCb;
    private final TextView toastTv;
    private final TextView discountTv;
    private final ImageView tagIv;
    private final View topV;
    private final LinearLayout itemBackgroundRl;
    private final RelativeLayout goodsRl;
		private final TextView hotSaleTv;
		public GoodsViewHolder(View itemView) {
			super(itemView);
			this.goodsIv = (ImageView) ViewHolderUtil.get(itemView, R.id.item_goods_iv);
      this.titleTv = (TextView) ViewHolderUtil.get(itemView, R.id.item_goods_title_tv);
      this.priceTv = (TextView) ViewHolderUtil.get(itemView, R.id.item_goods_price_tv);
      this.oldPriceTv = (TextView) ViewHolderUtil.get(itemView, R.id.item_goods_old_price_tv);
      this.likeCb = (TextView) ViewHolderUtil.get(itemView, R.id.item_goods_like_tv);
      this.toastTv = (TextView) ViewHolderUtil.get(itemView, R.id.item_goods_toast_tv);
      this.discountTv = (TextView) ViewHolderUtil.get(itemView, R.id.item_goods_discount_tv);
      this.tagIv = (ImageView) ViewHolderUtil.get(itemView, R.id.item_national_tag);
      this.topV = ViewHolderUtil.get(itemView, R.id.item_goods_top_v);
      this.goodsRl = (RelativeLayout) ViewHolderUtil.get(itemView, R.id.item_goods_rl);
      this.itemBackgroundRl = (LinearLayout) ViewHolderUtil.get(itemView, R.id.item_goods_background_rl);
      this.hotSaleTv = (TextView) ViewHolderUtil.get(itemView, R.id.item_goods_sale_num_tv);

		}
	}

	//设置前缀标识
	private void setTextFrame(TextView textView, String text, int start, int end) {
		// Replaces the characters from start to end, here the two-character prefix, with the
		// pre-sale icon shrunk to five sixths of its size, e.g. a 60x30 drawable is drawn at
		// 50x25.
		SpannableString msp = new SpannableString(text);
		Drawable d = context.getResources().getDrawable(R.drawable.ic_pre_sale_xxh);
		d.setBounds(0, 0, d.getIntrinsicWidth() - d.getIntrinsicWidth() / 6, d.getIntrinsicHeight() - d.getIntrinsicHeight() / 6);
		msp.setSpan(new ImageSpan(d), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		textView.setText(msp);
		textView.setMovementMethod(LinkMovementMethod.getInstance());
	}

  public void addWrapAdapter(WrapAdapter wrapAdapter) {
    this.wrapAdapter =wrapAdapter;
  }
}
