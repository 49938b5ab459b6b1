/*
 * Groups the view and presenter contracts of live-room cheering, each built on the app's base MVP
 * interfaces. The view exposes the cheering widgets and switches for the cheering UI. The
 * presenter holds the chosen side and the refuel status, requests prop data, opens and closes the
 * props fragment, and takes the resume and pause calls.
 */
package com.lorlator.match.livenew;

import android.view.View;

import androidx.annotation.DrawableRes;

import com.base.mvp.IBasePresenter;
import com.base.mvp.IBaseView;
import com.lorlator.bean.MatchItem;
import com.lorlator.widget.CheerThumbLayout;
import com.lorlator.widget.PropFrameLayout;

/**
 * Cheering ("refuel") in the live room: the room's fragment is the view, RefuelPresenter the
 * presenter.
 */
public interface IRefuelProtocal {

    /**
     * Widgets the presenter draws on are the thumb layout and two prop frames; the other calls
     * show, hide or reset the cheering UI and report its state.
     */
    interface IRefuelView extends IBaseView {
        CheerThumbLayout getCheerThumbLayout();

        PropFrameLayout getPropFrameLayout1();

        PropFrameLayout getPropFrameLayout2();

        void hideRefuelView();

        void initLiveView();

        boolean isExistVoicingGift();

        boolean isRefuelStarted();

        void onPropFragmentDismiss();

        void onPropFragmentShow();

        void refreshMatchItem(MatchItem match);

        void showRefuelView(@DrawableRes int drawableRes, String url);

        void showSelectTeamDialog();
    }

    /**
     * Presenter side; targetTeamCamp values follow the camps of LiveTeamBean and ReWardBean.
     */
    interface IRefuelPresenter extends IBasePresenter {
        void createSupportPropsFragment();

        boolean dismissSupportPropsFragment();

        /**
         * The chosen side is a LiveTeamBean, whose equality rests on matchId alone.
         */
        void setLiveSelectTeamBean(LiveTeamBean teamBean);

        LiveTeamBean getLiveSelectTeamBean();

        int getRefuelStatus();

        void headThumbAnim(int targetTeamCamp, long zanCount);

        void initRefuel(MatchItem matchItem);

        void localSaveLiveCamp();

        void localLoadLiveCamp();

        void onReceivedBonusMsg(String mes);

        void onResume();

        void onPause();

        void manualAddBubble();

        void requestLivePropInfo();

        void refuelClose(boolean isShowToast);

        void refuelRelease();

        void addIgnoreRect(View view);

        void showRefuel(@DrawableRes int resId, String localIcon);

        void toThumb();
    }
}
