/*
 * Implements BasePresenter with bind and unBind that do nothing; it keeps no state.
 */
package cn.com.galvevio.sports.search.ui;

import app.res.mvp.BasePresenter;

public class SearchPresenter implements BasePresenter{
    @Override
    public void bind() {

    }

    @Override
    public void unBind() {

    }
}
