package app.zalletix.a15817.view.homepage;

import android.app.Activity;
import android.view.View;

import java.util.List;

import app.zalletix.a15817.model.javabean.homepage.HomeGoodsModulesBean;

/** Builds a goods module of the modular home (a SingleGoodsCarouselView) and adds it to the views. */
public class GoodsModulesHelper {
    private final Activity activity;
    private final List<View> viewList;
    private final HomeGoodsModulesBean module;

    public GoodsModulesHelper(Activity activity, List<View> viewList, HomeGoodsModulesBean module) {
        this.activity = activity;
        this.viewList = viewList;
        this.module = module;
    }

    /**
     * Each call adds another carousel view, so it is meant to run once per module.
     */
    public void build() {
        SingleGoodsCarouselView carousel = new SingleGoodsCarouselView(activity);
        // The view is created before the data is bound to it.
        View view = carousel.createView();
        carousel.bindData(module);
        viewList.add(view);
    }
}
