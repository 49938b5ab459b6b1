/*
 * Loads a CBA player's header by running two requests together, one for the player profile and one
 * for like/dislike counts, through an ObneRenPool, and reports to the view once both have
 * finished. Each callback writes into the shared playerHeaderData. finishAll judges success only
 * by the profile parser's code, so a failed vote request does not fail the page. The kept parser
 * also supplies the raw JSON that the CBA stats fragment receives.
 */
package com.lorlator.teamplayer.player.basketball;

import android.text.TextUtils;

import com.android.volley.Request;
import com.obneren.pool.ObneRenPool;
import com.obneren.pool.ObneRenPoolFinishListener;
import com.base.util.ProcessUtil;
import com.lorlator.OnProtocolTaskListener;
import com.lorlator.http.BaseParser;
import com.lorlator.http.SDKSportRequest;
import com.lorlator.teamplayer.PkParser;
import com.lorlator.teamplayer.player.BasePlayerPresenter;
import com.lorlator.teamplayer.player.PlayerHeaderData;
import com.lorlator.teamplayer.player.PlayerView;
import com.lorlator.teamplayer.player.basketball.cba.CbaPlayerUrl;
import com.lorlator.teamplayer.player.parser.CbaPlayerParser;
import com.lorlator.teamplayer.player.parser.bean.InfoBean;
import com.lorlator.teamplayer.request.CommonHeaderRequestHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CbaPlayerPresenter extends BasePlayerPresenter {

    private CbaPlayerParser mCbaPlayerParser;

    public CbaPlayerPresenter(PlayerView view) {
        super(view);
        // Created up front because both request callbacks write into this same object before
        // finishAll hands it to the view.
        playerHeaderData = new PlayerHeaderData();
    }

    /**
     * Returns the "data" object as a string, or "" when there is no parsed object or no "data"
     * key; the fragment calls this only after finishAll has confirmed a successful parse, so
     * mCbaPlayerParser is set by then.
     */
    public String getCbaPlayerJson() {
        String json = "";
        if (mCbaPlayerParser.getObj() != null) {
            JSONObject object = mCbaPlayerParser.getObj().optJSONObject("data");
            if (object != null) {
                json = object.toString();
            }
        }
        return json;
    }

    /**
     * Before a successful load this returns a new empty list instead of null.
     */
    public List<BaseParser> getList() {
        if (mCbaPlayerParser != null) {
            return mCbaPlayerParser.getList();
        } else {
            return new ArrayList<>();
        }
    }

    @Override
    public void requestData() {
        // With no player id nothing is requested and the view is never told, so the page stays in
        // its loading state.
        if (TextUtils.isEmpty(playerId)) {
            return;
        }
        SDKSportRequest<BaseParser> playerTask = new SDKSportRequest(CbaPlayerUrl.getCbaUrl(playerId),
                new CbaPlayerParser(), new OnProtocolTaskListener() {
            @Override
            public void onProgressUpdate(BaseParser parser) {
                if (ProcessUtil.assertIsDestroy(view)) {
                    return;
                }
                // The parser is kept only on code 0, so finishAll treats a missing parser as a
                // failure.
                if (parser.getCode() == 0) {
                    mCbaPlayerParser = (CbaPlayerParser) parser;
                    InfoBean mBean = mCbaPlayerParser.getInfoBean();
                    // 球员头部信息
                    playerHeaderData.setStatus(0);
                    playerHeaderData.setPlayerId(mBean.getPlayerID());
                    playerHeaderData.setPlayerLogo(mBean.getPlayerSSYAvatar());
                    playerHeaderData.setTeamLogo(mBean.getTeamSSYAvatar());
                    playerHeaderData.setPlayerNameCn(mBean.getCNName());
                    // The CBA data maps the first name to the English-name slot, the nationality
                    // to the draft slot and the birth date to the age slot.
                    playerHeaderData.setPlayerNameEn(mBean.getFirstName());
                    playerHeaderData.setHeight(mBean.getHeight());
                    playerHeaderData.setJerseyNumber(mBean.getNumber());
                    playerHeaderData.setWeight(mBean.getWeight());
                    playerHeaderData.setPosition(mBean.getPositionDescription());
                    playerHeaderData.setDraftInfo(mBean.getNationality());
                    playerHeaderData.setAge(mBean.getBirthDate());
                    playerHeaderData.setShareInfo(mBean.getShareInfo());
                }
            }
        });

        final Request<BaseParser> pkTask = CommonHeaderRequestHelper.getInstance().getPkInfo(playerId,
                "cp-", new OnProtocolTaskListener() {
                    @Override
                    public void onProgressUpdate(BaseParser parser) {
                        // On failure like and unlike keep their previous values in
                        // playerHeaderData.
                        if (parser.getCode() == 0) {
                            PkParser pkParser = (PkParser) parser;
                            playerHeaderData.setLike(pkParser.getLike());
                            playerHeaderData.setUnlike(pkParser.getUnlike());
                        }
                    }
                });
        ObneRenPool.create()
                .add(playerTask)
                .add(pkTask)
                .finishListener(new ObneRenPoolFinishListener() {
                    @Override
                    public void finishAll() {
                        // Success depends only on the profile request; a failure reports status -1
                        // to the view.
                        if (mCbaPlayerParser != null
                                && mCbaPlayerParser.getCode() == 0) {// 成功获取球员信息
                            view.showPlayerData(playerHeaderData);
                            view.setPageLoaded();
                        } else {
                            view.setPageLoadedStatus(-1);
                        }
                    }

                    @Override
                    public void finishRequest(Request request) {

                    }
                }).execute();
    }
}
