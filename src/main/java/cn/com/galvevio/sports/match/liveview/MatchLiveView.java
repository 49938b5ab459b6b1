/*
 * View contract for the live match screen: it exposes the cheer and prop effect layouts and shows
 * or hides the guide bubble, team-selection dialog and prop panel callbacks.
 */
package cn.com.galvevio.sports.match.liveview;

import androidx.annotation.DrawableRes;

import app.res.mvp.BaseView;
import cn.com.galvevio.sports.match.live.widget.CheerThumbLayout;
import cn.com.galvevio.sports.match.live.widget.PropFrameLayout;
import cn.com.galvevio.sports.parser.MatchItem;

public interface MatchLiveView extends BaseView {

    void initLiveView();

    CheerThumbLayout getCheerThumbLayout();

    // 是否 引导气泡 已显示
    boolean isRefuelStarted();

    // 隐藏 引导气泡
    void hideRefuelView();

    // 显示 引导气泡
    void showRefuelView(@DrawableRes int resId , String hint);

    // 刷新 比赛正文
    void refreshMatchItem(MatchItem matchItem);

    // 礼物布半屏(回调)
    void onPropFragmentShow();

    // 礼物布半屏(回调)
    void onPropFragmentDismiss();

    // 领养礼物 效果布局
    PropFrameLayout getPropFrameLayout1();

    /**
     * A second prop effect layout, separate from the one returned by getPropFrameLayout1.
     */
    PropFrameLayout getPropFrameLayout2();

    // 显示选队弹框
    void showSelectTeamDialog() ;

    boolean isExistVoicingGift();

}
