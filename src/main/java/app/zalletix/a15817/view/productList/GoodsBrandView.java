/*
 * Builds a vertically scrolling list of brand groups in a RecyclerView, each group a title above a
 * grid of brand logos, with a header and a footer added around the list through WrapAdapter. The
 * constructor inflates the header and footer. setupAdapter must run before setBrands, because
 * setBrands calls into the adapter that setupAdapter creates. Clicks on the header's all-brands
 * row and on any logo cell go to one shared listener, which fills a single reused
 * GoodsMessageEvent and posts it on the default EventBus. The footer's comment view is shown only
 * once the number of loaded groups reaches the expected size.
 */
package app.zalletix.a15817.view.productList;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.a15817.R;
import app.zalletix.a15817.model.javabean.productList.GoodsClassBrandBean;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.u1city.androidframe.common.text.StringUtil;
import com.u1city.androidframe.customView.ExactlyGridView;
import com.u1city.businessframe.framework.model.image.util.ImageUrlUtil;
import com.u1city.businessframe.framework.model.image.util.ImageOptionsUtil;
import com.u1city.module.base.U1CityAdapter;
import com.u1city.module.util.ViewHolderUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GoodsBrandView {
    private View headerView;
    private WrapAdapter wrapAdapter;
    private RecyclerView recyclerView;
    private GoodsBrandAdapter adapter;
    private View footerView;
    /**
     * Placeholder display options used for every logo load in BrandAdapter.
     */
    private DisplayImageOptions loadingOptions= ImageOptionsUtil.getDisplayOptions(R.drawable.list_loading_goods2);
    private View commentView;
    private Context context;
    /**
     * One instance serves every post; each click overwrites its state (and brand for item clicks)
     * before posting it.
     */
    private final GoodsMessageEvent messageEvent;

    public GoodsBrandView(Context context,RecyclerView recyclerView) {
        this.context=context;
        this.recyclerView=recyclerView;
        messageEvent = new GoodsMessageEvent();
        initHeader();
        initFooter();
    }

    private void initFooter() {
        footerView=LayoutInflater.from(context).inflate(R.layout.footer_goods_layout,null);
        footerView.setBackgroundColor(Color.parseColor("#f8f8f8"));
        // Kept so that setBrands can show or hide it after each load.
        commentView = footerView.findViewById(R.id.goods_footer_comment);
    }

    private void initHeader() {
        headerView = LayoutInflater.from(context).inflate(R.layout.head_goods_category,null);
        // The header's all-brands row goes through itemClickListener, which posts BRAND_ALL.
        headerView.findViewById(R.id.fragment_goods_new_all_brand_rl).setOnClickListener(itemClickListener);
    }

    /**
     * Safe to call again: the adapter and wrapper are created only once, so the header and footer
     * are added once, while a new layout manager is set on each call.
     */
    public void setupAdapter(){
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        if (adapter==null){
            adapter=new GoodsBrandAdapter();
        }
        if (wrapAdapter==null){
            wrapAdapter = new WrapAdapter(adapter);
            wrapAdapter.addHeaderView(headerView);
            wrapAdapter.addFooterView(footerView);
        }
        recyclerView.setAdapter(wrapAdapter);
    }
    /**
     * Throws a NullPointerException if setupAdapter has not created the adapter yet. Example with
     * size 10: a count of 10 after loading shows the comment view, a count of 6 hides it, and size
     * 0 with count 0 also hides it because count must be above zero.
     */
    public void setBrands(List<GoodsClassBrandBean.GoodsBrandBean> brands,boolean isAppend,int size) {
        adapter.setData(brands,isAppend);
        int count = adapter.getItemCount();
        if(count>=size&&count > 0){
            commentView.setVisibility(View.VISIBLE);
        }else{
            commentView.setVisibility(View.GONE);
        }
    }
    /**
     * Inner adapter with one row per brand group. The RecyclerView holds the wrapper, not this
     * adapter.
     */
    class GoodsBrandAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
        List<GoodsClassBrandBean.GoodsBrandBean> brandList;

        public GoodsBrandAdapter() {
            brandList=new ArrayList<>();
        }

        /**
         * isAppend true appends to the current groups, while false replaces them.
         */
        public void setData(List<GoodsClassBrandBean.GoodsBrandBean> brands,boolean isAppend) {
            // With append on, new groups go after the existing ones. Otherwise the list is cleared
            // first. A null brands list makes addAll throw.
            if (isAppend){
                brandList.addAll(brands);
            }else {
                if (brandList.size()>0){
                    brandList.clear();
                }
                brandList.addAll(brands);
            }
            notifyDataSetChanged();
            // The RecyclerView is attached to wrapAdapter, so it must also be told about the
            // change.
            wrapAdapter.notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new BrandViewHolder(LayoutInflater.from(context).inflate(R.layout.item_goods_brand,parent,false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            GoodsClassBrandBean.GoodsBrandBean brand = brandList.get(position);
            BrandViewHolder brandViewHolder = (BrandViewHolder) holder;
            String brandClassName = brand.getBrandClassName();
            StringUtil.setText(brandViewHolder.titleTv, brandClassName);
            // A fresh BrandAdapter is made on every bind. It carries the group's name, show-more
            // flag and id, which getView stamps onto each brand item.
            brandViewHolder.gridView.setAdapter(new BrandAdapter(brandClassName,brand.getIsShowMore(),brand.getBrandClassId()));
            // Read back from the grid to get the typed adapter just set.
            BrandAdapter adapter= (BrandAdapter) brandViewHolder.gridView.getAdapter();
            List<GoodsClassBrandBean.GoodsBrandBean.BrandList> brandList = brand.getBrandList();
            // The divider is hidden when the group has no brands, whether the list is null or
            // empty.
            if(brandList==null||brandList.size()==0){
                brandViewHolder.lineV.setVisibility(View.GONE);
            }else{
                brandViewHolder.lineV.setVisibility(View.VISIBLE);
            }
            if (adapter != null) {
                adapter.setData(brandList);
            }
        }

        @Override
        public int getItemCount() {
            return brandList.size();
        }
    }
    class BrandViewHolder extends RecyclerView.ViewHolder{
        private final View lineV;
        private final TextView titleTv;
        private final ExactlyGridView gridView;

        public BrandViewHolder(View itemView) {
            super(itemView);
            lineV = ViewHolderUtil.get(itemView, R.id.item_goods_fragment_new_line_v);
            titleTv=ViewHolderUtil.get(itemView,R.id.item_goods_fragment_new_title_tv);
            gridView=ViewHolderUtil.get(itemView,R.id.item_goods_fragment_new_gv);
        }
    }
    /**
     * Grid adapter for one group's brands. Items come from U1CityAdapter's getItem, filled through
     * setData.
     */
    class BrandAdapter extends U1CityAdapter{
        private String other;
        private String isShowMore;
        private String firstClassId;
        public BrandAdapter(String otherStr, String showMore, String brandClassId) {
            super(context);
            other=otherStr;
            isShowMore=showMore;
            firstClassId=brandClassId;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if(convertView==null){
                convertView= LayoutInflater.from(context).inflate(R.layout.item_category, null);
            }
            GoodsClassBrandBean.GoodsBrandBean.BrandList brand= (GoodsClassBrandBean.GoodsBrandBean.BrandList) getItem(position);
            // Each item is changed in place so that the click listener can read position and group
            // data from the tag alone.
            brand.setPosition(position);
            brand.setOtherTag(other);
            brand.setFirstClassId(firstClassId);
            brand.setShowMore(isShowMore);
            String brandLogo = brand.getBrandLogo();
            View topLineV = ViewHolderUtil.get(convertView, R.id.item_goods_fragment_top_line);
            View rightLineV = ViewHolderUtil.get(convertView, R.id.item_goods_fragment_right_line);

            LinearLayout linearLayout = ViewHolderUtil.get(convertView, R.id.item_goods_fragment_right_ll);
            linearLayout.setTag(R.id.tag_position,brand);
            linearLayout.setOnClickListener(itemClickListener);
            ImageView brandIv = ViewHolderUtil.get(convertView, R.id.item_goods_fragment_right_logo_iv);
            brandIv.setTag(R.id.item_goods_fragment_right_logo_iv,position);
            // A quarter of the screen width, e.g. 1080 px gives 270.
            int width = com.u1city.androidframe.common.display.DisplayUtil.getScreenWidth(context) / 4;
            //分割线
            ViewGroup.LayoutParams params = topLineV.getLayoutParams();
            params.height= 1;
            // Position % 4 == 3 marks the fourth cell of a row (positions 3, 7, 11...), which gets
            // no right divider.
            if((position%4)==3){
                rightLineV.setVisibility(View.GONE);
            }else{
                rightLineV.setVisibility(View.VISIBLE);
            }
            int size = getCount();
            // When the count is not a multiple of four, the last cell's top line is 12 narrower.
            // For example, with 6 items position 5 gets 270 - 12 = 258 on a 1080 px screen.
            if(((size - 1) == position)&&(size%4)!=0){
                params.width = width -12;
            }else{
                params.width = width;
            }
            topLineV.setLayoutParams(params);
            //显示图片
            if (position == 15 && "1".equals(isShowMore)) {
                brand.setPosition(position);
                brandIv.setImageResource(R.drawable.goods_ic_more);
            } else {
                // All other cells load the logo through a resized URL, passing 400, with the
                // placeholder options.
                ImageLoader.getInstance().displayImage(ImageUrlUtil.getResizedUrl(context, brandLogo, 400), brandIv, loadingOptions);
            }
            return convertView;
        }
    }
    /**
     * Dispatches by view id. The header row posts BRAND_ALL, and a logo cell posts BRAND_ITEM with
     * its brand.
     */
    View.OnClickListener itemClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.fragment_goods_new_all_brand_rl:
                    messageEvent.setState(GoodsMessageEvent.BRAND_ALL);
                    EventBus.getDefault().post(messageEvent);
                    break;
                case R.id.item_goods_fragment_right_ll:
                    // The tag is the brand item that getView stored on this layout under
                    // tag_position.
                    GoodsClassBrandBean.GoodsBrandBean.BrandList tag = (GoodsClassBrandBean.GoodsBrandBean.BrandList) v.getTag(R.id.tag_position);
                    messageEvent.setState(GoodsMessageEvent.BRAND_ITEM);
                    messageEvent.setBrandList(tag);
                    EventBus.getDefault().post(messageEvent);
                    break;

            }
        }
    };
}
