/*
 * Handles like and dislike taps. Each tap raises a local counter, pushes the combined totals to
 * the PkView, plays the burst, sends an increase request for pkId and records a stat. Displayed
 * totals are the server counts in pkData plus these local taps.
 */
package cn.com.galvevio.sports.teamplayer.vote;

import app.res.mvp.BasePresenter;
import cn.com.galvevio.sports.stat.SimaManager;
import cn.com.galvevio.sports.request.RequestUtils;
import cn.com.galvevio.sports.teamplayer.BasePkFragment;
import cn.com.galvevio.sports.teamplayer.logo.TeamPlayerStats;
import cn.com.galvevio.sports.teamplayer.request.TeamRequestFactory;

public abstract class BasePkPresenter implements BasePresenter {
    protected PkView view;
    protected PkData pkData;
    protected String pkId;
    /**
     * Taps made through this presenter, kept apart from pkData so that the display can add them to
     * the server counts; each counter stops at 999.
     */
    private int likeCount = 0;
    private int unlikeCount = 0;

    public BasePkPresenter(PkView view) {
        this.view = view;
    }

    @Override
    public void bind() {
    }

    @Override
    public void unBind() {
    }

    public abstract void updateView();

    public void onUnlike(String from) {
        // Until pkData is set a tap does nothing, and no request is sent.
        if (pkData == null) return;
        // At 999 the counter stops growing, but each further tap still animates and still sends a
        // request.
        if (unlikeCount < 999) {
            ++unlikeCount;
        }
        view.displayDissCount(unlikeCount + pkData.getUnlikeCount());
        view.setVoteView(pkData.getLikeCount() + likeCount, pkData.getUnlikeCount() + unlikeCount);
        view.showPkAnimation(unlikeCount, BasePkFragment.Emotion.UNLIKE);
        RequestUtils.addParserRequest(TeamRequestFactory.getInstance().requestStarryIncrease(pkId, from, "unlike", null));
        TeamPlayerStats.trackPlayersDissButton();
    }

    public void onLike(String from) {
        if (pkData == null) return;
        if (likeCount < 999) {
            ++likeCount;
        }
        view.displayLoveCount(likeCount + pkData.getLikeCount());
        view.setVoteView(pkData.getLikeCount() + likeCount, pkData.getUnlikeCount() + unlikeCount);
        view.showPkAnimation(likeCount, BasePkFragment.Emotion.LIKE);
        RequestUtils.addParserRequest(TeamRequestFactory.getInstance().requestStarryIncrease(pkId, from, "like", null));
        TeamPlayerStats.trackPlayersSupportButton();
        // Tags the event with the home avatar string, which is "-" when that value is empty.
        SimaManager.getInstance().sendEventWithAttribute(
                "player_guard",
                "custom",
                "CLICK",
                "",
                "",
                "sinasports",
                "player",
                pkData.getHomeAvatar()
        );
    }

    public void setPkId(String pkId) {
        this.pkId = pkId;
    }

    /**
     * Returns an empty string until pkData is set.
     */
    public String getShareText() {
        if (pkData != null)
            return "飞鱼赛事APP全新来袭，我在" + pkData.getHomeAvatar() + "主页等你！";
        else
            return "";
    }
}
