/*
 * Base for page fragments that create their presenter only once their view exists, and that keep
 * an optional listener for loaded card lists. getFragment returns the fragment itself.
 */
package com.sina.wbsupergroup.card.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.sina.wbsupergroup.card.model.CardList;
import com.sina.wbsupergroup.card.sdk.BaseFragment;

public abstract class PageBaseFragment extends BaseFragment implements IPageFragment {
    /**
     * Null until setOutputResultListener is called; subclasses read it to pass loaded card lists
     * on.
     */
    protected OutputRequestResult outputResultListener;

    public PageBaseFragment() {
        super();
        // Asks the base class to reset its first-visible state when the view is destroyed.
        setResetFirstVisibleOnDestroyView(true);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // initPresenter runs after super.onViewCreated, so subclasses can rely on the created
        // view. It runs again each time the view is recreated.
        super.onViewCreated(view, savedInstanceState);
        //在这里初始化Presenter
        initPresenter();
    }

    protected abstract void initPresenter();

    public void setOutputResultListener(OutputRequestResult outputListener) {
        this.outputResultListener = outputListener;
    }

    @Override
    public Fragment getFragment() {
        return this;
    }

    public interface OutputRequestResult {
        void outputRequestData(CardList cardList);
    }
}
