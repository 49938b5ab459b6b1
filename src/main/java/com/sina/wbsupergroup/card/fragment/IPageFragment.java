/*
 * Exposes a page as its Fragment together with the presenter that drives its page stream.
 */
package com.sina.wbsupergroup.card.fragment;

import androidx.fragment.app.Fragment;

public interface IPageFragment {
    Fragment getFragment();
    PageStreamContract.Presenter getPresenter();
}
