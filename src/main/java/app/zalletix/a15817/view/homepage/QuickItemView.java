/*
 * Shows one shortcut icon with its title and a message count, and opens the screen its type
 * selects when tapped. setIconData copies the type, link id, alternate image URL and sign-in state
 * from the icon bean into fields, and onClick later reads those fields to pick a branch.
 * setIconData must therefore run before any click; until then the type is 0, which no case
 * handles, so a tap does nothing. Several branches cast the Context to Activity or BaseActivity,
 * so the view must be created with such a host.
 */
package app.zalletix.a15817.view.homepage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.a15817.R;
import app.zalletix.a15817.center.GoodsNavigator;
import app.zalletix.a15817.core.AppGlobals;
import app.zalletix.a15817.model.javabean.homepage.QuickIconBean;
import app.zalletix.a15817.presenter.H5.H5Presenter;
import app.zalletix.a15817.utils.DisplayModeUtils;
import app.zalletix.a15817.view.coupon.NewCouponActivity;
import app.zalletix.a15817.view.groupOn.GroupOnActivity;
import app.zalletix.a15817.view.guiderStation.WayStationActivity;
import app.zalletix.a15817.view.integral.IntegralParadiseActivity;
import app.zalletix.a15817.view.integral.SignInActivity;
import app.zalletix.a15817.view.productList.GoodsCategoryLevelActivity;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.u1city.androidframe.common.FastClickAvoider;
import com.u1city.androidframe.common.number.NumberUtil;
import com.u1city.androidframe.common.text.StringUtil;
import com.u1city.androidframe.common.toast.ToastUtil;
import com.u1city.businessframe.framework.model.image.display.DisplayOptionsFactory;
import com.u1city.module.base.BaseActivity;
import com.u1city.module.network.NetworkUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * 行内的单个图标,带消息数显示
 */
public class QuickItemView extends RelativeLayout implements View.OnClickListener {
    private DisplayImageOptions options = DisplayOptionsFactory.create(R.drawable.search_ic_photo);
    /**
     * Held for onClick, which starts activities with it and casts it to Activity or BaseActivity.
     */
    private Context context;
    private ImageView quickLogoView;
    private TextView quickTitleView;
    private TextView quickMessageView;

    private int advertisementType;
    private String linkId;
    //签到 subUrl
    private String subUrl;
    /**
     * -1 marks a user who has already signed in; setIconData and the type 14 click branch both
     * test for it.
     */
    private int signPointNum;
    /** 防快速连续点击*/
    public FastClickAvoider fastClickAvoider = new FastClickAvoider();

    public QuickItemView(Context context) {
        this(context, null);
    }

    public QuickItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuickItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.item_quick_view,this,true);
        quickLogoView = (ImageView)findViewById(R.id.item_quick_logo_iv);
        quickTitleView = (TextView)findViewById(R.id.item_quick_tv);
        quickMessageView = (TextView)findViewById(R.id.item_quick_message_tv);
        setOnClickListener(this);
        // With width 0 this call sets no limit, so the icon keeps the size given by the layout.
        setImageWidth(0, 0);
    }

    /**
     * width 为 0 时不限制图标尺寸
     */
    public void setImageWidth(int width, int height){
        if(width != 0){
            quickLogoView.setMaxWidth(width);
            quickLogoView.setMaxHeight(height);
        }
    }
    /**
     *
     * @param signPointNum（当签到类型的时候，用来判断用户是否签到，根据是否签到显示不同的样式）
     */
    public void setIconData(QuickIconBean quickIconBean, int messageNum, int signPointNum){

        this.advertisementType = quickIconBean.getAdvertisementType();
        this.linkId = quickIconBean.getLinkId();
        this.subUrl = quickIconBean.getSubUrl();
        this.signPointNum = signPointNum;

        // Type 14 with signPointNum -1 gets the signed-in look: subUrl image and subtitle, each
        // falling back to the normal URL or title when empty.
        if(quickIconBean.getAdvertisementType() == 14 && signPointNum == -1){  //签到
            //已经签过到了.
            if (!StringUtil.isEmpty(subUrl)) {
                ImageLoader.getInstance().displayImage(subUrl, quickLogoView, options);
            }else{
                ImageLoader.getInstance().displayImage(quickIconBean.getUrl(), quickLogoView, options);
            }

            if (!StringUtil.isEmpty(quickIconBean.getSubTitle())) {
                quickTitleView.setText(quickIconBean.getSubTitle());
            }else{
                quickTitleView.setText(quickIconBean.getTitle());
            }
        }else{
            ImageLoader.getInstance().displayImage(quickIconBean.getUrl(), quickLogoView, options);
            quickTitleView.setText(quickIconBean.getTitle());
        }

        // Concatenation turns the count into text, e.g. 3 becomes "3"; case 17 in onClick parses
        // this text back. The badge's visibility is left as it is.
        quickMessageView.setText(""+messageNum);

    }

    @Override
    public void onClick(View view) {
        // Each case reads linkId as stored by setIconData; its format depends on the type, e.g. a
        // single id, or comma-separated ids for 13 and 20.
        switch (advertisementType){
            case 1:
                GoodsNavigator.navigateTo((Activity) context, linkId);
                break;
            case 2:
                GoodsNavigator.startGoodsDetail((BaseActivity) context, linkId);
                break;
            case 3:
                new H5Presenter(context).openLink("", linkId);
                break;
            case 5:
                GoodsNavigator.openLink((BaseActivity) context, linkId);
            break;
            case 6:
                Intent smallStoreNews = new Intent(context, WayStationActivity.class);
                smallStoreNews.putExtra("EXTRA_HAS_TO_CALL_REFREASH", true);
                context.startActivity(smallStoreNews);
                break;
            case 7:
                // The store id comes from the global customer info, which must already hold a
                // guide bean.
                GoodsNavigator.openStoreLink((BaseActivity) context, linkId, AppGlobals.customerInfo.getGuideBean().getStoreId());
                break;
            case 8:
                Intent intent8 = new Intent(context, NationalPavilionActivity.class);
                intent8.putExtra("storeId", String.valueOf(DisplayModeUtils.getStoreId(context)));
                intent8.putExtra("CountryId",String.valueOf(linkId));
                context.startActivity(intent8);
                break;
            case 9:
                // linkId goes through NumberUtil.toInt, while the store id uses Integer.parseInt,
                // which throws NumberFormatException if the id is not a number.
                GoodsNavigator.startStoreGoodsDetail((BaseActivity) context, NumberUtil.toInt(linkId) ,Integer.parseInt(AppGlobals.customerInfo.getGuideBean().getStoreId()));
                break;
            case 10:
                Intent intent10 = new Intent(context,WayStationActivity.class);
                intent10.putExtra("EXTRA_HAS_TO_CALL_REFREASH",true);
                context.startActivity(intent10);
                break;
            case 11://团购
                Intent intent11 = new Intent(context,GroupOnActivity.class);
                context.startActivity(intent11);
                break;
            case 12://打开一级类目列表
                Intent category = new Intent(context, GoodsCategoryLevelActivity.class);
                category.putExtra("firstLevelId", linkId);
                category.putExtra("secondLevelId","");
                category.putExtra("secondLevelName", quickTitleView.getText());
                category.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(category);
                break;
            case 13://打开二级类目列表
                //linkId 以","号分割,依次为一级、二级类目id
                String [] categoryIds = linkId.split(",");
                Intent secondCategory = new Intent(context, GoodsCategoryLevelActivity.class);
                secondCategory.putExtra("firstLevelId", categoryIds[0]);
                secondCategory.putExtra("secondLevelId",categoryIds[1]);
                secondCategory.putExtra("secondLevelName", quickTitleView.getText());
                secondCategory.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(secondCategory);
                break;
            case 14://签到
                // Offline, a toast shows instead of navigation; online, the fast-click check drops
                // taps that come too soon after the previous one.
                if(NetworkUtil.isConnected(context)){
                    if(fastClickAvoider.isFastClick()){

                    }else{
                        // When a signed-in image exists and the user has not yet signed in, the
                        // icon switches to that image and the title to 已签到 before SignInActivity
                        // opens.
                        if(!StringUtil.isEmpty(subUrl) && signPointNum != -1){
                            ImageLoader.getInstance().displayImage(subUrl, quickLogoView, options);
                            quickTitleView.setText("已签到");
                        }
                        Intent intent14=new Intent(context, SignInActivity.class);
                        context.startActivity(intent14);
                        MobclickAgent.onEvent(context, "storeRegistrationEvent");
                    }
                }else{
                    ToastUtil.show(context);
                }
                break;
            case 15:
                MobclickAgent.onEvent(context, "storeCouponEvent");
                Intent intent15=new Intent(context, NewCouponActivity.class);
                context.startActivity(intent15);
                break;
            case 16:
                MobclickAgent.onEvent(context, "storePointEvent");
                Intent intent16=new Intent(context, IntegralParadiseActivity.class);
                context.startActivity(intent16);
                break;
            case 17:
                Intent intent17=new Intent(context, ActivityNewsActivity.class);
                // The refresh flag is true only when the badge text parses to more than 0, e.g.
                // "2" gives true and "0" gives false.
                intent17.putExtra("EXTRA_HAS_TO_CALL_REFREASH", NumberUtil.toInt(quickMessageView.getText().toString()) > 0);
                context.startActivity(intent17);
                break;
            case 18:
                GoodsNavigator.navigateByLinkId(context, linkId);
                break;
            case 19:
                GoodsNavigator.openLinkForCustomer(context, AppGlobals.getCustomerId(), linkId);
                break;
            case 20://第三级类目
                Intent third = new Intent(context, GoodsCategoryLevelActivity.class);
                // Only a three-part linkId such as "1,2,3" opens the list; any other form leaves
                // the tap with no effect.
                if(linkId.contains(",")){
                    String [] paramArray = linkId.split(",");
                    if(paramArray != null && paramArray.length == 3){
                        third.putExtra("firstLevelId", paramArray[0]);
                        third.putExtra("secondLevelId",paramArray[1]);
                        third.putExtra("threeLevelId",paramArray[2]);
                        context.startActivity(third);
                    }
                }
                break;
        }
    }

    public ImageView getQuickLogoView() {
        return quickLogoView;
    }

    /**
     * Only the field is replaced; the inflated ImageView stays in the layout, while setIconData
     * and setImageWidth then act on the new view.
     */
    public void setQuickLogoView(ImageView quickLogoView) {
        this.quickLogoView = quickLogoView;
    }
}
