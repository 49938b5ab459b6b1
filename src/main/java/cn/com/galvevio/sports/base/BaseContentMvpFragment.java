/*
 * Fragment base that gets its presenter from createPresenter during onCreate and binds it at once,
 * then unbinds it in onDestroy. The presenter is therefore usable from onCreate through onDestroy.
 */
package cn.com.galvevio.sports.base;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.base.mvp.IPresenter;

/**
 * 封装了MVP模式
 */

public abstract class BaseContentMvpFragment<P extends IPresenter> extends BaseLoadFragment {

    protected P presenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
        presenter.bind();//绑定presenter
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.unBind();
    }

    /**
     * Must return a non-null presenter, because onCreate calls bind on the result straight away.
     */
    protected abstract P createPresenter();
}
