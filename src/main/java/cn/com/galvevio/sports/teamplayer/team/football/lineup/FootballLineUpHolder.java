/*
 * Renders one player row. It loads a circular avatar, with a default when the logo is not usable,
 * and sets the name and a "number号/country" line. It also sets a three-number stat line whose
 * fields depend on the player's position string. Its tag is the one transformList gives to every
 * real player bean.
 */
package cn.com.galvevio.sports.teamplayer.team.football.lineup;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.teamplayer.logo.CircleImageLoader;
import cn.com.galvevio.sports.teamplayer.team.football.parser.FBTeamPlayersParser.LeaguesBean.PlayersBean;

import com.lorrorio.annotation.AHolder;
import com.base.aholder.AHolderView;

@AHolder(tag = "football_line_up")
public class FootballLineUpHolder extends AHolderView<PlayersBean> {

    /** @See {@link R.layout#holder_team_line_up} */

    ImageView iv_player;
    TextView tv_name,tv_position,tv_record;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle instanceState) {
        return inflater.inflate(
                R.layout.holder_team_line_up, parent, false);
    }

    @Override
    protected void onViewCreated(View rootView) {
        iv_player = (ImageView) rootView.findViewById(R.id.iv_player);
        tv_name = (TextView) rootView.findViewById(R.id.tv_name);
        tv_position = (TextView) rootView.findViewById(R.id.tv_position);
        tv_record = (TextView) rootView.findViewById(R.id.tv_record);
    }

    @Override
    public void show(Context context, View convertView, PlayersBean data, int position, Bundle extraData) throws Exception {

        CircleImageLoader.loadCircleImageOrDefault(iv_player, data.logo);
        tv_name.setText(data.name);
        // Example: number 10 and country "X" produce "10号/X".
        tv_position.setText(data.number+"号/"+data.country);
        // The stat columns follow the legend that FootballLineUpTitleHolder shows for the same
        // position. For 守门员 they are played/clearances/saves, for 后卫 played/goals/clearances, and
        // for 中场 and 前锋 played/goals/assists.
        switch (data.position){
            // The coach case, and any position not listed here, set no text. tv_record then keeps
            // whatever text it already had.
            case "教练":
                break;
            case "守门员":
                tv_record.setText(data.played+"/"+data.totalClearance+"/"+data.saves);
                break;
            case "后卫":
                tv_record.setText(data.played+"/"+data.goals+"/"+data.totalClearance);
                break;
            case "中场":
            case "前锋":
                tv_record.setText(data.played+"/"+data.goals+"/"+data.goalAssist);
                break;

        }
    }
}
