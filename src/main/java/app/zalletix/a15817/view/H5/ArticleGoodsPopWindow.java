/*
 * Shows a list of goods in a full-screen popup dropped below an anchor view, where each row's
 * action text opens that goods' detail screen. The constructor builds the popup and its adapter
 * once, and showGoods then swaps in a new list and displays it, so one instance can be shown again
 * with other goods. The inner adapter uses the outer activity for inflating rows, sizing images
 * and navigating.
 */
package app.zalletix.a15817.view.H5;

import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.zalletix.a15817.R;
import app.zalletix.a15817.center.GoodsNavigator;
import app.zalletix.a15817.model.javabean.GoodsBean;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.u1city.androidframe.common.display.DensityUtil;
import com.u1city.androidframe.common.text.StringUtil;
import com.u1city.androidframe.customView.roundImage.RoundedImageView;
import com.u1city.businessframe.framework.model.image.url.ImageUrlHelper;
import com.u1city.module.base.BaseActivity;
import com.u1city.module.base.U1CityAdapter;
import com.u1city.module.util.ViewHolder;

import java.util.List;

/**
 * 文章商品popwindow
 */

public class ArticleGoodsPopWindow {

    /**
     * Created once in initView and reused by every showGoods call.
     */
    private PopupWindow popWindow;
    private BaseActivity activity;
    private View anchorView;
    private ArticleGoodsAdapter goodsAdapter;


    public ArticleGoodsPopWindow(BaseActivity activity, View anchorView) {
        this.activity = activity;
        this.anchorView = anchorView;
        initView();
    }

    /**
     * Runs from the constructor. The popup fills the screen, and it is given a background and set
     * outside-touchable and focusable so that outside touches and the back key can close it.
     */
    public void initView() {
        View view = LayoutInflater.from(activity).inflate(R.layout.popwindow_web_article_goods_expand, null);
        popWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        popWindow.setOutsideTouchable(true);
        popWindow.setFocusable(true);
        ListView goodsLv = (ListView) view.findViewById(R.id.web_article_goods_expand_lv);
        goodsAdapter = new ArticleGoodsAdapter();
        goodsLv.setAdapter(goodsAdapter);
        LinearLayout parentLl = (LinearLayout) view.findViewById(R.id.popwindow_ll);
        //空白处取消掉
        parentLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popWindow.dismiss();
            }
        });
    }

    /**
     * The models are set before showing, so the list is filled when the popup first draws. An
     * offset of 0 dp places it directly under the anchor with no gap.
     */
    public void showGoods(List<GoodsBean> goodsList) {
        goodsAdapter.setModels(goodsList);
        int heightOffset = DensityUtil.dip2px(activity, 0.0F);
        popWindow.showAsDropDown(anchorView, 0, heightOffset);
    }

    /**
     * The adapter is also the click listener, so a single listener serves every row and finds its
     * row from the position tag on the clicked view.
     */
    private class ArticleGoodsAdapter extends U1CityAdapter<GoodsBean> implements View.OnClickListener {

        public ArticleGoodsAdapter() {
            super(activity);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused as they are. ViewHolder.get looks up child views on
            // whichever row view is passed in.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_artcle_goods_expand, null);
            }
            GoodsBean goodsBean = getModels().get(position);
            RoundedImageView goodsRiv = (RoundedImageView) ViewHolder.get(convertView, R.id.item_article_goods_expand_riv);
            // Asks the helper for an image URL sized to 200 before loading it into the rounded
            // view.
            String goodsImageUrl = ImageUrlHelper.getSizedImageUrl(activity, goodsBean.getPicUrl(), 200);
            ImageLoader.getInstance().displayImage(goodsImageUrl, goodsRiv);
            StringUtil.setText((TextView) ViewHolder.get(convertView, R.id.item_article_goods_expand_tv), goodsBean.getTitle());
            TextView actionTv = (TextView) ViewHolder.get(convertView, R.id.item_article_goods_expand_action_tv);
            // The position is tagged again on every bind, so a recycled row's action view points
            // at its current position rather than the one it showed before.
            actionTv.setTag(R.id.tag_position, position);
            actionTv.setOnClickListener(this);
            return convertView;
        }

        /**
         * 点击商品，打开商品详情
         */
        @Override
        public void onClick(View v) {
            // Reads the tag set in getView and looks up the goods in the list the adapter holds at
            // click time.
            int position = (int) v.getTag(R.id.tag_position);
            GoodsBean goodsBean = getModels().get(position);
            // The navigator receives the goods' local item id as text.
            GoodsNavigator.startGoodsDetail(activity, goodsBean.getLocalItemId() + "");
        }
    }
}
