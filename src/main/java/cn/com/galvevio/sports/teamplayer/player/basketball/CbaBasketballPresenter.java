/*
 * Loads a CBA player page by sending two requests as one batch: a player-detail request whose
 * parsed info fills the shared pkData, and a pk request that adds like and unlike counts to that
 * same pkData. Only after both finish does the batch listener set the page state, using the stored
 * cbaParser as the sign of success. getCbaListData later returns the raw data object kept by that
 * parser.
 */
package cn.com.galvevio.sports.teamplayer.player.basketball;

import android.text.TextUtils;

import cn.com.galvevio.sports.inter.ParserCallback;
import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.request.ParserRequest;
import cn.com.galvevio.sports.teamplayer.PkParser;
import cn.com.galvevio.sports.teamplayer.player.basketball.cba.CbaPlayerUrlBuilder;
import cn.com.galvevio.sports.teamplayer.player.parser.CbaPlayerParser;
import cn.com.galvevio.sports.teamplayer.player.parser.bean.InfoBean;
import cn.com.galvevio.sports.teamplayer.request.TeamRequestFactory;
import cn.com.galvevio.sports.teamplayer.vote.BasePkPresenter;
import cn.com.galvevio.sports.teamplayer.vote.PkData;
import cn.com.galvevio.sports.teamplayer.vote.PkView;

import com.android.volley.Request;
import com.obneren.batch.BatchCallback;
import com.obneren.batch.RequestBatch;
import com.base.util.AppUtils3;

import org.json.JSONObject;

public class CbaBasketballPresenter extends BasePkPresenter {
    /**
     * Set only when the player request parses with code 0; onBatchFinished and getCbaListData both
     * read it.
     */
    private CbaPlayerParser cbaParser;

    public CbaBasketballPresenter(PkView view) {
        super(view);
        // Each presenter gets its own PkData, which both request callbacks write into.
        pkData = new PkData();
    }

    @Override
    public void updateView() {
        // Without a pk id neither request URL can be built, so nothing is requested and the view
        // state is left as it is.
        if (TextUtils.isEmpty(pkId)) {
            return;
        }
        ParserRequest<CbaPlayerParser> cbaPlayerRequest = new ParserRequest<>(CbaPlayerUrlBuilder.buildPlayerUrl(pkId), new CbaPlayerParser(), new ParserCallback() {
            @Override
            public void onProgressUpdate(BaseParser parser) {
                // Skips writing any results once the view has been destroyed.
                if (AppUtils3.isDestroyed(view)) {
                    return;
                }
                if (parser.getCode() == 0) {
                    cbaParser = (CbaPlayerParser) parser;
                    InfoBean infoBean = cbaParser.getInfoBean();
                    // Status 0 is written here, and the player info fields are copied into the
                    // PkData slots set below.
                    pkData.setPkStatus(0);
                    pkData.setTitle(infoBean.getPlayerID());
                    pkData.setSubtitle(infoBean.getPlayerSSYAvatar());
                    pkData.setRuleUrl(infoBean.getTeamSSYAvatar());
                    pkData.setHomeAvatar(infoBean.getCNName());
                    pkData.setAwayAvatar(infoBean.getFirstName());
                    pkData.setAwayName(infoBean.getHeight());
                    pkData.setHomeLogo(infoBean.getNumber());
                    pkData.setPkTag(infoBean.getWeight());
                    pkData.setPkTitle(infoBean.getPositionDescription());
                    pkData.setVoteUrl(infoBean.getNationality());
                    pkData.setHomeName(infoBean.getBirthDate());
                }
            }
        });

        // The pk id and the "cp-" prefix go to the factory's pk request, whose result only adds
        // the like and unlike counts.
        Request<BaseParser> requestPlayer = TeamRequestFactory.getInstance().requestPk(pkId, "cp-", new ParserCallback() {
            @Override
            public void onProgressUpdate(BaseParser parser) {
                if (parser.getCode() == 0) {
                    PkParser pkParser = (PkParser) parser;
                    pkData.setLikeCount(pkParser.getLike());
                    pkData.setUnlikeCount(pkParser.getUnlike());
                }
            }
        });

        RequestBatch rb = RequestBatch.create();
        rb.add(cbaPlayerRequest);
        rb.add(requestPlayer);
        rb.setListener(new BatchCallback() {
            @Override
            public void onRequestFinished(Request error) {

            }

            @Override
            public void onBatchFinished() {
                // Success depends only on the player request; if the vote request fails, the page
                // is still shown, just without counts from that request.
                if (cbaParser != null && cbaParser.getCode() == 0) {
                    view.showPlayerData(pkData);
                    view.setPageLoaded();
                } else {
                    view.setPageLoadedStatus(-1);
                }
            }
        });
        // Both requests run as one batch, so the view is updated once, after each of them has
        // finished.
        rb.execute();
    }

    public String getCbaListData() {
        // Returns the response's data object as a JSON string, or an empty string when the parsed
        // object or its data entry is missing.
        if (cbaParser.getObj() != null) {
            JSONObject data = cbaParser.getObj().optJSONObject("data");
            if (data != null) {
                return data.toString();
            }
        }
        return "";
    }

}
