package app.zalletix.a15817.view.productList;

import java.util.List;

/** What GoodsCategoryPresenter hands to the category-level screen (brands) and its pages (goods). */
public interface IGoodsSecondFragmentView<T> {
    void loadThreeGoodsData(List<T> items);

    void toast(String msg, int requestCode);

    void showProgress(int requestCode);

    void hideProgress(int requestCode);

    void loadDataError(Throwable e, int requestCode);

    void loadDataCommon(Object items);
}
