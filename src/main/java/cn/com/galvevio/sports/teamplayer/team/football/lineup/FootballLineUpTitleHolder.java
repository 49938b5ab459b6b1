/*
 * Renders a section header. The left text is the bean's position string, and the right text is the
 * column legend for that position, in the same order FootballLineUpHolder writes the stat numbers.
 */
package cn.com.galvevio.sports.teamplayer.team.football.lineup;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.teamplayer.team.football.parser.FBTeamPlayersParser.LeaguesBean.PlayersBean;

import com.lorrorio.annotation.AHolder;
import com.base.aholder.AHolderView;

@AHolder(tag = "football_line_up_title")
public class FootballLineUpTitleHolder extends AHolderView<PlayersBean> {

    /** @See {@link R.layout#holder_team_player_title} */


    TextView tv_left,tv_right;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle instanceState) {
        return inflater.inflate(
                R.layout.holder_team_player_title, parent, false);
    }

    @Override
    protected void onViewCreated(View rootView) {
        tv_left = (TextView) rootView.findViewById(R.id.tv_left);
        tv_right = (TextView) rootView.findViewById(R.id.tv_right);
    }

    @Override
    public void show(Context context, View convertView, PlayersBean data, int position, Bundle extraData) throws Exception {
        tv_left.setText(data.position);
        // The coach case clears the legend. Any other unmatched string, such as the league heading
        // built by the item fragment, leaves tv_right with its previous text.
        switch (data.position){
            case "教练":
                tv_right.setText("");
                break;
            case "守门员":
                tv_right.setText("场次/解围/扑救");
                break;
            case "后卫":
                tv_right.setText("场次/进球/解围");
                break;
            case "中场":
            case "前锋":
                tv_right.setText("场次/进球/助攻");
                break;

        }
    }
}
