package app.zalletix.a15817.view.productList;

/**
 * What GoodsClassPresenter hands to the category tab: the category tree (T) and a page of brand
 * groups (B), besides messages, progress and errors.
 */
public interface IGoodsView<T, B> extends IGoodsLoadView {
    /**
     * type is the request type, as in IGoodsLoadView.
     */
    void loadCategoryData(T bean, int type);

    void loadBrandData(B bean, int type);
}
