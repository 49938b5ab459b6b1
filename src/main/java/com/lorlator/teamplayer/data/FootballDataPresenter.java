/*
 * Presents football player and team details. Requests run through the shared MultiRequestFootball
 * and AsianCupRequest singletons, with this presenter registered as their callback. Each result
 * becomes an ordered list of BaseParser items for the view, each item tagged with a sort number
 * that marks its section. Team sections use 0 to 3; player rows use 0 for recent matches, 1 for
 * the season header, 2 for seasons and 3 for the footer; Asian Cup sections use 0 to 2. The league
 * id saved by the latest request decides, in the team callback, whether sections beyond the record
 * are offered.
 */
package com.lorlator.teamplayer.data;

import android.text.TextUtils;

import com.base.util.ProcessUtil;
import com.lorlator.bean.CatalogItem;
import com.lorlator.http.BaseParser;
import com.lorlator.teamplayer.player.football.asiancup.request.AsianCupRequest;
import com.lorlator.teamplayer.player.football.asiancup.request.parser.PlayerAcRecentlyParser;
import com.lorlator.teamplayer.player.parser.FBPlayerLatestParser;
import com.lorlator.teamplayer.player.parser.FBPlayerStatusPareser;
import com.lorlator.teamplayer.team.football.parser.FBTeamKingParser;
import com.lorlator.teamplayer.team.football.parser.FBTeamLatestParser;
import com.lorlator.teamplayer.team.football.parser.FBTeamRecordParser;
import com.lorlator.teamplayer.team.football.request.MultiRequestFootball;
import com.lorlator.teamplayer.viewholder.holderbean.TeamDataBean;

import java.util.ArrayList;
import java.util.List;

public class FootballDataPresenter implements FootballDataProtocal.IMvpDataPresenter
        , MultiRequestFootball.OnRequsetTeamCallBack
        , MultiRequestFootball.OnRequsetPlayerCallBack ,AsianCupRequest.AcRequestCallBack{

    private FootballDataProtocal.IMvpDataView view;
    /**
     * League id from the most recent requestPlayerData or requestTeamData call. Only the team
     * callback reads it, so a player request made in between changes how a pending team result is
     * filtered.
     */
    private String lid;

    public FootballDataPresenter(FootballDataProtocal.IMvpDataView activity){
        this.view = activity;
    }

    // 球员详情球员亚洲杯赛事
    @Override
    public void requestPlayerCountryData(String pid) {
        AsianCupRequest.getInstance().
                setCallBack(this).
                executeAsianCupRequest(pid);
    }

    @Override
    public void requestPlayerData(String pid, String lid) {

        this.lid = lid;
        // The cast selects the player callback, because this presenter implements both
        // MultiRequestFootball callback interfaces. The callback is set on the singleton before
        // the request runs.
        MultiRequestFootball.getInstance().setCallBack((MultiRequestFootball.OnRequsetPlayerCallBack) this);
        MultiRequestFootball.getInstance().executePlayerRequest(pid,lid);
    }

    @Override
    public void requestTeamData(String tid, String lid) {

        this.lid = lid;
        // Same order as for players, with the cast selecting the team callback.
        MultiRequestFootball.getInstance().setCallBack((MultiRequestFootball.OnRequsetTeamCallBack)this);
        MultiRequestFootball.getInstance().executeTeamRequest(tid,lid);
    }

    @Override
    public void bind() {

    }

    @Override
    public void unBind() {
        if (view != null){
            view = null;
        }

    }

    @Override
    public void callBack(MultiRequestFootball.TransitTeamData transitTeamData) {

        // 如果此时通知view空，不做任何处理
        if (ProcessUtil.assertIsDestroy(view)){
            return;
        }

        // 最原始数据转化类为空， 直接告诉错误，状态码对应
        if (transitTeamData == null){
            // -1 marks a missing result object, distinct from -3, which is sent below when every
            // section came back empty.
            view.dataFetchFailed(-1);
            return;
        }

        ArrayList<BaseParser> list = new ArrayList<>();

        // TeamRecordParser 有错误，有数据，添加1
        List<FBTeamRecordParser.RankNearBean> rankNear = transitTeamData.mFBTeamRecordParser.rankNear;
        if (rankNear != null && !rankNear.isEmpty()){

            transitTeamData.mFBTeamRecordParser.setSortNum(0);
            list.add(transitTeamData.mFBTeamRecordParser);
        }

        // The latest-matches, team-data and kings sections are considered only for a non-empty lid
        // that CatalogItem.isUnitMatch accepts; otherwise the record is the only possible section.
        if (!TextUtils.isEmpty(lid) && CatalogItem.isUnitMatch(lid)){
            // TeamLatestParser 有错误，有数据，添加2

            List<FBTeamLatestParser.MatchsBean> matchs = transitTeamData.mFBTeamLatestParser.matchs;
            if (matchs != null && !matchs.isEmpty()){

                transitTeamData.mFBTeamLatestParser.setSortNum(1);
                list.add(transitTeamData.mFBTeamLatestParser);
            }
            // TeamDataParser 有错误，有数据，添加3
            ArrayList<TeamDataBean.ItemData> datas = transitTeamData.mFBTeamDataParser.list;
            if (datas != null && !datas.isEmpty()){

                transitTeamData.mFBTeamDataParser.setSortNum(2);
                list.add(transitTeamData.mFBTeamDataParser);
            }
            //TeamKingParser 有错误，有数据，添加四
            List<FBTeamKingParser.KingsBean> kings = transitTeamData.mFBTeamKingParser.kings;
            if (kings != null && !kings.isEmpty()){

                transitTeamData.mFBTeamKingParser.setSortNum(3);
                list.add(transitTeamData.mFBTeamKingParser);
            }
        }



        // Sort numbers are fixed per section, not packed. With an empty record, five latest
        // matches, empty team data and two kings, the list is [latest(1), kings(3)].
        if (list.isEmpty()){
            view.dataFetchFailed(-3);
        }else{
            view.dataFetchSuccess(list);
        }

    }

    @Override
    public void callBack(MultiRequestFootball.TransitPLayerData transitPLayerData) {

        ArrayList<BaseParser> list = new ArrayList<>();
        if (transitPLayerData == null){
            // A missing player result returns without calling the view, unlike the team callback,
            // which reports -1.
            return;
        }

        // 如果此时通知view空，不做任何处理
        if (ProcessUtil.assertIsDestroy(view)){
            return;
        }

        // Sections are built when at least one of the two parsers reports code 0. If both report
        // another code, the list stays empty and -3 is sent.
        if (transitPLayerData.mFBPlayerLatestParser.getCode() == 0
                ||transitPLayerData.mFBPlayerStatusPareser.getCode() == 0){
            // FBPlayerLatestParser 有错误，有数据，添加1
            List<FBPlayerLatestParser.MatchsBean> matchsDto = transitPLayerData.mFBPlayerLatestParser.matchs;

            if (matchsDto != null && !matchsDto.isEmpty()){
                transitPLayerData.mFBPlayerLatestParser.setSortNum(0);
                list.add(transitPLayerData.mFBPlayerLatestParser);
            }

            // FBPlayerStatusPareser 有错误，有数据，添加2
            List<FBPlayerStatusPareser.SeasonsBean> seasonsDto = transitPLayerData.mFBPlayerStatusPareser.seasons;

            if ((seasonsDto != null && !seasonsDto.isEmpty()) ){

                // Seasons are framed by two plain BaseParser rows with sort numbers 1 and 3, and
                // each season gets 2. Three seasons give header, three seasons and footer: five
                // rows after any latest-match row.
                BaseParser eParser = new BaseParser();
                eParser.setSortNum(1);
                list.add(eParser);

                for (int i = 0 ; i< seasonsDto.size(); i++){
                    FBPlayerStatusPareser.SeasonsBean seasonsBean = seasonsDto.get(i);
                    seasonsBean.setSortNum(2);

                    // Only the first season starts expanded; every other season is set to false
                    // explicitly.
                    if (i == 0){
                        seasonsBean.isExpend = true;
                    }else {
                        seasonsBean.isExpend = false;
                    }
                    list.add(seasonsBean);
                }

                BaseParser dParser = new BaseParser();
                dParser.setSortNum(3);
                list.add(dParser);
            }
        }

        if (list.isEmpty()){
            view.dataFetchFailed(-3);
        }else{
            view.dataFetchSuccess(list);
        }

    }

    @Override
    public void callBack(AsianCupRequest.PlayerAcData playerAcData) {

        if (playerAcData == null){
            return;
        }

        if (ProcessUtil.assertIsDestroy(view)){
            return;
        }

        ArrayList<BaseParser> list = new ArrayList<>();

        // Info and data sections are added without any check, so this callback always hands at
        // least two rows to dataFetchSuccess and never calls dataFetchFailed.
        BaseParser rankParser = playerAcData.mAcInfoParser;
        rankParser.setSortNum(0);
        list.add(rankParser);


        BaseParser acParser = playerAcData.mAcDataParser;
        acParser.setSortNum(1);
        list.add(acParser);


        PlayerAcRecentlyParser recentlyParser = playerAcData.mARecentlyParser;
        List<PlayerAcRecentlyParser.AcMatchItem> acList = recentlyParser.mMatchItemList;
        if (acList != null && !acList.isEmpty()){
            // The sort number is set after adding; that has the same effect because the list holds
            // the same object.
            list.add(recentlyParser);
            recentlyParser.setSortNum(2);
        }
        view.dataFetchSuccess(list);

    }
}
