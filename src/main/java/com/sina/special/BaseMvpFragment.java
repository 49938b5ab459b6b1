/*
 * Builds the presenter through the subclass's createPresenter in onCreate and binds it, then
 * unbinds it in onDestroy, so mPresenter is usable between those two lifecycle calls.
 */
package com.sina.special;

import android.os.Bundle;

import androidx.annotation.Nullable;

import cn.com.galvevio.sports.base.BaseLoadFragment;

import com.base.mvp.IBasePresenter;

public abstract class BaseMvpFragment<IP extends IBasePresenter> extends BaseLoadFragment {
	protected IP mPresenter;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mPresenter = createPresenter();
		// Bound only after super.onCreate has run, so the presenter attaches to a fragment that
		// has finished its base creation.
		mPresenter.bind();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mPresenter.unBind();
	}

	protected abstract IP createPresenter();
}
