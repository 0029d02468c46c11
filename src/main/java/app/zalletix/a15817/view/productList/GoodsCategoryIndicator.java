/*
 * Switches between two tabs, categories "分类" and brands "品牌", each made of a label, an indicator
 * bar and a container layout, all wired to this object as click listener. Picking a tab recolors
 * both labels, shows one indicator, hides the other, then passes the chosen tab's label to the
 * registered TopIndicatorListener. The constructor selects the category tab visually without
 * notifying anyone. setTopIndicatorListener must be called before a handled click arrives, since
 * selectType and selectBrand call the listener directly.
 */
package app.zalletix.a15817.view.productList;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.zalletix.a15817.R;

public class GoodsCategoryIndicator implements View.OnClickListener{
    private Context context;
    private TextView typeTextView;
    private TextView brandTextView;
    private View typeIndicator;
    private View brandIndicator;
    private TopIndicatorListener listener;
    private View typeLayout;
    private View brandLayout;

    public GoodsCategoryIndicator(Context context, TextView typeTextView,
                                  View typeIndicator, TextView brandTextView, View brandIndicator,
                                  View typeLayout, View brandLayout) {
        this.context=context;
        this.typeTextView=typeTextView;
        this.typeIndicator=typeIndicator;
        this.brandTextView=brandTextView;
        this.brandIndicator=brandIndicator;
        this.typeLayout=typeLayout;
        this.brandLayout=brandLayout;
        initViews();
    }

    private void initViews(){
        typeTextView.setOnClickListener(this);
        typeIndicator.setOnClickListener(this);
        brandTextView.setOnClickListener(this);
        brandIndicator.setOnClickListener(this);
        typeLayout.setOnClickListener(this);
        brandLayout.setOnClickListener(this);
        updateTab("分类");
    }

    /**
     * "分类" highlights the type tab. Any other string highlights the brand tab and shows that
     * string as its label, e.g. updateTab("品牌").
     */
    private void updateTab(String state) {
        if ("分类".equals(state)) {
            typeTextView.setTextColor(getColor(R.color.main_color));
            typeTextView.setText(state);
            typeIndicator.setVisibility(View.VISIBLE);
            brandTextView.setTextColor(getColor(R.color.dark_text_color));
            brandTextView.setText("品牌");
            brandIndicator.setVisibility(View.INVISIBLE);
        } else {
            brandTextView.setTextColor(getColor(R.color.main_color));
            brandTextView.setText(state);
            brandIndicator.setVisibility(View.VISIBLE);
            typeTextView.setTextColor(getColor(R.color.dark_text_color));
            typeTextView.setText("分类");
            typeIndicator.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Resolves a color resource through the context's resources.
     */
    private int getColor(int colorRes) {
        return context.getResources().getColor(colorRes);
    }

    private void selectType(){
        updateTab("分类");
        listener.typeTopListener("分类");
    }
    private void selectBrand(){
        updateTab("品牌");
        listener.typeTopListener("品牌");
    }
    @Override
    public void onClick(View v) {
        // Only the two layouts and two labels have cases here. A click from a view with any other
        // id does nothing.
        switch (v.getId()){
            case R.id.fragment_goods_new_type_rl:
                selectType();
                break;
            case R.id.fragment_goods_new_type_Tv:
                selectType();
                break;
            case R.id.fragment_goods_new_brand_rl:
                selectBrand();
                break;
            case R.id.fragment_goods_new_brand_Tv:
                selectBrand();
                break;
        }
    }
    /**
     * Receives the label of the tab just selected, "分类" or "品牌".
     */
    public interface TopIndicatorListener{
        void typeTopListener(String selectType);
    }

    public void setTopIndicatorListener(TopIndicatorListener indicatorListener){
        listener=indicatorListener;
    }
}
