/* Replacement of the maker's MVP framework base presenter (com.u1city.androidframe): holds its view. */
package com.u1city.androidframe.framework.mvp.presenter;

public class BaseMvpPresenter<V> {
    private final V view;

    public BaseMvpPresenter(V view) {
        this.view = view;
    }

    public V getView() {
        return view;
    }
}
