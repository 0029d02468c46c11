package app.zalletix.a15817.view.productList;

/** What both goods presenters hand to their views, a request type with each: messages, progress and errors. */
public interface IGoodsLoadView {
    /**
     * type tells which request a message, progress or error belongs to.
     */
    void toast(String msg, int type);

    void showProgress(int type);

    void hideProgress(int type);

    void loadDataCommon(Object bean);

    void loadDataError(Throwable error, int type);
}
