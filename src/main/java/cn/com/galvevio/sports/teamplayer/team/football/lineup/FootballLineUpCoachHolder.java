/*
 * Renders the coach row of a team line-up list: the coach layout is inflated, its views are looked
 * up once, and each show call fills the coach name. The assistant block and its divider appear
 * only when an assistant name is present. Its tag matches the one the line-up fragment gives to
 * the coach item it builds.
 */
package cn.com.galvevio.sports.teamplayer.team.football.lineup;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.teamplayer.team.football.parser.FBTeamPlayersParser.LeaguesBean.PlayersBean;

import com.lorrorio.annotation.AHolder;
import com.base.aholder.AHolderView;

@AHolder(tag = "football_line_up_coach")
public class FootballLineUpCoachHolder extends AHolderView<PlayersBean> {


    TextView tv_coach,tv_assistant;
    LinearLayout layout_assistant;
    View view_divider;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle instanceState) {
        return inflater.inflate(
                R.layout.holder_team_line_up_coach, parent, false);
    }

    @Override
    protected void onViewCreated(View rootView) {
        tv_assistant = (TextView) rootView.findViewById(R.id.tv_assistant);
        tv_coach = (TextView) rootView.findViewById(R.id.tv_coach);
        layout_assistant = (LinearLayout) rootView.findViewById(R.id.layout_assistant);
        view_divider = rootView.findViewById(R.id.view_divider);
    }

    @Override
    public void show(Context context, View convertView, PlayersBean data, int position, Bundle extraData) throws Exception {
        // TextUtils.isEmpty treats both null and "" as absent. Visibility of the block and the
        // divider is set in both branches, so the result never depends on what the view showed
        // before.
        if (!TextUtils.isEmpty(data.assistant)){
            layout_assistant.setVisibility(View.VISIBLE);
            view_divider.setVisibility(View.VISIBLE);
            tv_assistant.setText(data.assistant);
        }else{
            view_divider.setVisibility(View.GONE);
            layout_assistant.setVisibility(View.GONE);

        }
        // The coach text is set without a check because the fragment only builds this item when
        // its coach string is non-empty.
        tv_coach.setText(data.coach);
    }
}
