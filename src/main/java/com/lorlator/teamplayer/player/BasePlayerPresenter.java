/*
 * Handles like and unlike taps on a player page and supplies its share text. Each tap handler does
 * nothing until playerHeaderData is non-null, and this class never assigns that field itself. Once
 * data is present, a tap raises a local count, pushes the server total plus the local counts to
 * the PlayerView, and queues a vote request through HttpUtil. Likes also send an analytics event.
 */
package com.lorlator.teamplayer.player;

import com.base.mvp.IBasePresenter;
import com.lorlator.LorlaTor;
import com.lorlator.http.HttpUtil;
import com.lorlator.teamplayer.BasePkFragment;
import com.lorlator.teamplayer.request.CommonHeaderRequestHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Player page presenter. Taps are counted locally and added to the server like and unlike totals
 * held in playerHeaderData.
 * It is also a com.base.mvp.BasePresenter: the app's older NBA pages (teamplayer.header.nba)
 * hold it as their header presenter.
 */
public abstract class BasePlayerPresenter implements IBasePresenter, com.base.mvp.BasePresenter {

    protected PlayerView view;

    /**
     * Tap counters that are never reset and are capped at 999. For example, with a server like
     * total of 10, three taps display 13.
     */
    private int loveCount = 0;
    private int dissCount = 0;

    protected String playerId;
    protected PlayerHeaderData playerHeaderData;

    public BasePlayerPresenter(PlayerView view) {
        this.view = view;
    }

    @Override
    public void bind() {

    }

    @Override
    public void unBind() {

    }

    public abstract void requestData();

    public String getShareContent() {
        // Returns "" when there is no data. The owner prefix is added only when share info is
        // present.
        if (playerHeaderData == null)
            return "";
        if (playerHeaderData.getShareInfo() == null) {
            return "我在" + playerHeaderData.getPlayerNameCn() + "主页等你！";
        } else {
            return playerHeaderData.getShareInfo().owner + "APP全新来袭，我在" + playerHeaderData.getPlayerNameCn() + "主页等你！";
        }
    }

    public void onClickDiss(String sport) {
        if (playerHeaderData == null) {
            return;
        }
        // Once the count reaches 999, the displayed total stops rising, but each tap still posts a
        // vote request.
        if (dissCount < 999) {
            dissCount++;
        }
        view.displayDissCount(playerHeaderData.getUnlike() + dissCount);
        view.setVoteView(playerHeaderData.getLike() + loveCount, playerHeaderData.getUnlike() + dissCount);
        view.showPkAnimation(dissCount, BasePkFragment.Emotion.UNLIKE);

        HttpUtil.addRequest(CommonHeaderRequestHelper.getInstance().postPkData(playerId, sport, "unlike", null));
    }

    public void onClickLove(String sport) {
        if (playerHeaderData == null) {
            return;
        }
        if (loveCount < 999) {
            loveCount++;
        }
        view.displayLoveCount(playerHeaderData.getLike() + loveCount);
        view.setVoteView(playerHeaderData.getLike() + loveCount, playerHeaderData.getUnlike() + dissCount);
        view.showPkAnimation(loveCount, BasePkFragment.Emotion.LIKE);

        HttpUtil.addRequest(CommonHeaderRequestHelper.getInstance().postPkData(playerId, sport, "like", null));

        // Only likes send this analytics event, which carries the player's Chinese name.
        Map<String, Object> object = new HashMap<>();
        object.put("player", playerHeaderData.getPlayerNameCn());//球员名
        LorlaTor.sendSinaSportsSIMA("player_guard", "custom", "CLICK", "", "", "sinasports", object);
    }

    public void setPlayerId(String playerId) {
        this.playerId = playerId;
    }

}
