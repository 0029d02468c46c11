package app.zalletix.a15817.presenter.found;

import com.u1city.module.common.ResponseResult;

import app.zalletix.a15817.model.javabean.found.FoundNewBean;

/** What the found tab shows of FoundDataPresenter's answers. */
public interface FoundDataContract {
    /** The store activities loaded so far, with the nearest branches. */
    void getBean(FoundNewBean bean);

    /** A request failed (its error code). */
    void error(int resType);

    /** The all-stores answer, as the server sent it. */
    void getNewCustomerFoundData(ResponseResult response);
}
