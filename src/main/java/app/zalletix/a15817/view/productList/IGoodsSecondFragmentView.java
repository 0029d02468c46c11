package app.zalletix.a15817.view.productList;

import java.util.List;

/** What GoodsCategoryPresenter hands to the category-level screen (brands) and its pages (goods). */
public interface IGoodsSecondFragmentView<T> extends IGoodsLoadView {
    /**
     * BrandPrefectureRcyActivity replaces its whole list with each call's items.
     */
    void loadThreeGoodsData(List<T> items);
}
