/*
 * Callbacks for the lineup presenter: the player rows on success, or the nonzero code of a failed
 * request.
 */
package cn.com.galvevio.sports.teamplayer.team.basketball.nba.lineup;

import app.res.mvp.BaseView;
import cn.com.galvevio.sports.teamplayer.player.bean.LineUpPlayersBean;

import java.util.List;

public  interface  TeamLineUpView extends BaseView{

    void dataFetchSuccess(List<LineUpPlayersBean> playersBeanList);

    void requestFail(int code);
}
