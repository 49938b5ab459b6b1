/*
 * Declares what a view supplies to the refuel feature: the cheer-thumb layout and two prop
 * layouts, team selection and match refresh, showing or hiding the refuel panel with an image and
 * hint, its state queries, and prop-fragment show and dismiss callbacks.
 */
package cn.com.galvevio.sports.mvp;

import androidx.annotation.DrawableRes;

import cn.com.galvevio.sports.parser.MatchItem;
import cn.com.galvevio.sports.widget.CheerThumbLayout;
import cn.com.galvevio.sports.widget.PropFrameLayout;

public interface IRefuelView {

    CheerThumbLayout getCheerThumbLayout();

    PropFrameLayout getPropFrameLayout1();

    PropFrameLayout getPropFrameLayout2();

    void showSelectTeamDialog();

    void refreshMatchItem(MatchItem mItem);

    boolean isVisibleRefuelView();

    void showRefuelView(@DrawableRes int resourceId, String hintText);

    void hideRefuelView();

    boolean isRefuelStarted();

    void initLiveView();

    void onPropFragmentShow();

    void onPropFragmentDismiss();

    boolean isExistVoicingGift();
}
