/*
 * Lays out home-page shortcut icons as rows inside the quick_default_ll container. setData clears
 * the container, then either passes the whole icon list as one row (style 0) or cuts it into
 * slices of eachLineIcon items. setGridData turns each slice into one horizontal LinearLayout of
 * QuickItemView items. setData stores the per-row count in eachLineNum and the bean in
 * homeHeadBean, and setGridData reads both for item width and badge counts, so setGridData must
 * only run after setData.
 */
package app.zalletix.a15817.view.homepage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.zalletix.a15817.R;
import app.zalletix.a15817.model.javabean.homepage.HomeHeadBean;
import app.zalletix.a15817.model.javabean.homepage.QuickIconBean;

import com.u1city.androidframe.common.display.ScreenUtils;

import java.util.List;

/**
 * layout_quick_grid 的  Controller
 */
public class QuickGridView extends RelativeLayout{
    private LinearLayout defaultStyleLayout;
    private HomeHeadBean homeHeadBean;
    private int modularStyle;
    private int eachLineNum;

    public QuickGridView(Context context) {
        this(context,null);
    }

    public QuickGridView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public QuickGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //导入布局
        LayoutInflater.from(context).inflate(R.layout.layout_quick_grid,this,true);
        defaultStyleLayout = (LinearLayout) findViewById(R.id.quick_default_ll);
        defaultStyleLayout.setGravity(Gravity.CENTER_VERTICAL);
    }

    /**
     * 按每行图标数把图标列表拆成多行显示
     */
    public void setData(int modularStyle, HomeHeadBean homeHeadBean){
        this.modularStyle = modularStyle;
        this.homeHeadBean = homeHeadBean;
        //每一行 生成一个 linearlayout
        this.eachLineNum = homeHeadBean.getEachLineIcon();

        // Style 0 puts the whole icon list in one row, in place of the old rows. The LinearLayout
        // built here is never added to any parent, so it has no effect.
        if(modularStyle==0){
            // Clearing first stops repeated setData calls from stacking new rows under the old
            // ones.
            clean();
            LinearLayout linearLayout = new LinearLayout(getContext());
            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);
            linearLayout.setLayoutParams(layoutParams);
            linearLayout.setGravity(Gravity.CENTER);//上下左右居中

            setGridData(homeHeadBean.getIconList());
        }else{
            clean();

            int totalSize = homeHeadBean.getIconList().size();
            if(totalSize>eachLineNum){
                int lineNum;
                // Worked example: 7 icons with 3 per line give 7 % 3 = 1, so lineNum = 7 / 3 + 1 =
                // 3 and the slices are [0,3), [3,6) and [6,7).
                if(totalSize%eachLineNum==0){
                    lineNum = totalSize/eachLineNum;
                }else{
                    lineNum = totalSize/eachLineNum+1;
                }

                for (int i = 0; i < lineNum; i++) {
                    //取出当前行的图标,最后一行不超过列表长度
                    int end=(i+1)*eachLineNum;
                    // Clamps the last row's end to the list size so subList never runs past it; in
                    // the example above end goes from 9 to 7.
                    end=end>=homeHeadBean.getIconList().size()?homeHeadBean.getIconList().size():end;
                    int start=i*eachLineNum;
                    setGridData(homeHeadBean.getIconList().subList(start, end));
                }
            }else{
                // When the list fits in one line, a single row is built; an empty list still adds
                // one empty row.
                setGridData(homeHeadBean.getIconList());
            }
        }
    }

    /**
     * 为一行图标生成 LinearLayout,逐个添加 item_quick_view
     */
    private void setGridData(List<QuickIconBean> list){
        LinearLayout linearLayout = new LinearLayout(getContext());

        RelativeLayout.LayoutParams linearParams=
                new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);

        linearLayout.setLayoutParams(linearParams);

        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);

        //屏幕宽度按每行图标数平分
        int itemWidthPx = ScreenUtils.getScreenWidth(getContext()) / eachLineNum;
        // Each item gets at least an equal share of the screen width, e.g. 1080 px over 4 per line
        // gives 270 px, so a short last row keeps the same item size as full rows.
        for (QuickIconBean bean : list) {

            QuickItemView quickItemView = new QuickItemView(getContext());
            quickItemView.setMinimumWidth(itemWidthPx);
            quickItemView.setGravity(Gravity.CENTER);

            // Only the badge count differs by icon type: 15 shows the coupon count, 17 the dynamic
            // count, others 0. Every item gets the sign-in count, which QuickItemView uses for
            // type 14.
            if (bean.getAdvertisementType()==15) {
                quickItemView.setIconData(bean, homeHeadBean.getCouponNum(), homeHeadBean.getSignPointNum());
            }else if(bean.getAdvertisementType()==17){
                quickItemView.setIconData(bean, homeHeadBean.getDynmaicNum(), homeHeadBean.getSignPointNum());
            }else{
                //其他
                quickItemView.setIconData(bean, 0, homeHeadBean.getSignPointNum());
            }
            linearLayout.addView(quickItemView);

        }

        defaultStyleLayout.addView(linearLayout);

    }

    /**
     * Removes every row, leaving the container empty until setGridData adds rows again.
     */
    public void clean(){
        defaultStyleLayout.removeAllViews();
    }
}
