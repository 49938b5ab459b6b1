/*
 * Shows an NBA team's standing: rank, wins, losses, a win percentage, a conference rank label and
 * a row of ten icons that fill in proportion to the win rate. show reads every value from
 * holderBean.standings, parses the played field as the win ratio, and rebuilds the icon row on
 * each call.
 */
package cn.com.galvevio.sports.teamplayer.viewholder;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.teamplayer.viewholder.holderbean.TeamInfoBean;
import cn.com.galvevio.sports.teamplayer.widget.GradualTextView;

import com.lorrorio.annotation.AHolder;
import com.base.aholder.AHolderView;

import java.math.BigDecimal;

@AHolder(tag = "nba_team/0")
public class TeamOfInfoHolder extends AHolderView<TeamInfoBean> {
    TableRow row_container;
    TextView tv_title;
    TextView tv_win;
    TextView tv_win_percent;
    GradualTextView tv_rank;
    TextView tv_rank_name;
    TextView tv_lose;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.holder_team_of_info, container, false);
    }

    @Override
    protected void onViewCreated(View view) {
        tv_title = view.findViewById(R.id.tv_title);
        tv_win = view.findViewById(R.id.tv_win);
        tv_lose = view.findViewById(R.id.tv_lose);
        row_container = view.findViewById(R.id.row_container);
        tv_win_percent = view.findViewById(R.id.tv_win_percent);
        tv_rank = view.findViewById(R.id.tv_rank);
        tv_rank_name = view.findViewById(R.id.tv_rank_name);

    }

    @Override
    public void show(Context context, View holderView, TeamInfoBean holderBean, int position, Bundle bundle) throws Exception {
        if(holderBean == null || holderBean.standings == null){
            return;
        }
        tv_rank.setText(holderBean.standings.rank);
        tv_win.setText("胜 "+holderBean.standings.won);
        tv_lose.setText("负 "+holderBean.standings.lost);
        tv_title.setText("战绩");
        try {
            // played is treated as a fraction: "0.634" times 100 is 63.4, which rounds to 63 and
            // gives "胜率63%". A parse failure is caught and leaves the previous text.
            String winRate = "胜率"+Math.round(Float.valueOf(Float.parseFloat(holderBean.standings.played)*100))+"%";
            tv_win_percent.setText(winRate);
        } catch (Exception e) {
           e.printStackTrace();
        }
        // This second parse is outside the try, so an unparseable played value makes show throw
        // here. The ratio times 10, rounded half-up to one decimal, is the number of filled icons
        // out of ten, e.g. 0.634 becomes 6.3.
        BigDecimal winRate = new BigDecimal(Float.parseFloat(holderBean.standings.played) * 10);
        BigDecimal setScale = winRate.setScale(1, BigDecimal.ROUND_HALF_UP);
        float shouldFullCount = setScale.floatValue();
        // The points field carries the conference: western and eastern map to fixed labels at
        // 12sp, and any other text is shown as is at 11sp.
        if ("western".equalsIgnoreCase(holderBean.standings.points)){
            tv_rank_name.setText("西部排名");
            tv_rank_name.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
        } else if ("eastern".equalsIgnoreCase(holderBean.standings.points)){
            tv_rank_name.setText("东部排名");
            tv_rank_name.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
        } else {
            tv_rank_name.setText(holderBean.standings.points);
            tv_rank_name.setTextSize(TypedValue.COMPLEX_UNIT_SP,11);
        }
        // Cleared first so repeated binds don't stack icons; the shared params give each icon
        // width 0 and weight 1, so the icons split the row evenly.
        row_container.removeAllViews();
        TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        int userDefaultWinCount = 10;
        for (int i = 0; i < userDefaultWinCount; i++) {
            ImageView imageView = new ImageView(context);
            // With 6.3, icons 0 to 5 have remaining above 0.5 and get ic_team_win_a, icon 6 has
            // about 0.3 and gets ic_team_lose_h, and icons 7 to 9 are below 0 and get
            // ic_team_lose_a.
            double remaining = shouldFullCount - i;
            if (remaining > 0.5){
                imageView.setImageResource(R.drawable.ic_team_win_a);
            } else if (remaining > 0 && remaining <= 0.5){
                imageView.setImageResource(R.drawable.ic_team_lose_h);
            } else {
                imageView.setImageResource(R.drawable.ic_team_lose_a);
            }
            row_container.addView(imageView,layoutParams);
        }
    }
}
