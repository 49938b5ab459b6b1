/*
 * Binds a team record card: the conference rank and its label, wins, losses, win percentage and a
 * row of ten icons showing the win rate on a ten-point scale. show parses standings.win_pct twice,
 * once for the percentage text and once for the icon scale, each inside its own try so a bad value
 * skips only that part. The conference label switches between two fixed texts or the raw value,
 * and the icon row is cleared and refilled on every bind.
 */
package com.lorlator.teamplayer.viewholder;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import com.lorrorio.annotation.AHolder;
import com.base.aholder.AHolderView;
import com.lorlator.R;
import com.lorlator.teamplayer.viewholder.holderbean.TeamInfoBean;
import com.lorlator.teamplayer.widget.GradualTextView;

import java.math.BigDecimal;

@AHolder(tag = "nba_team/0")
public class TeamOfInfoHolder extends AHolderView<TeamInfoBean> {

    GradualTextView tv_rank;
    TextView tv_rank_name;
    TextView tv_win;
    TextView tv_lose;
    TextView tv_win_percent;
    TextView tv_title;
    TableRow row_container;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle extras) {
        View view = inflater.inflate(R.layout.sssdk_holder_team_of_info, parent, false);
        return view;
    }

    @Override
    protected void onViewCreated(View holder) {
        tv_title = (TextView) holder.findViewById(R.id.tv_title);
        tv_win = (TextView) holder.findViewById(R.id.tv_win);
        tv_lose = (TextView) holder.findViewById(R.id.tv_lose);
        row_container = (TableRow) holder.findViewById(R.id.row_container);
        tv_win_percent = (TextView) holder.findViewById(R.id.tv_win_percent);
        tv_rank = holder.findViewById(R.id.tv_rank);
        tv_rank_name = holder.findViewById(R.id.tv_rank_name);

    }

    @Override
    public void show(Context context, View holder, final TeamInfoBean data, int position, Bundle extras) throws Exception {
        // A null bean or standings returns at once, so every view keeps what the previous bind
        // set.
        if (data == null || data.standings == null) {
            return;
        }
        tv_rank.setText(data.standings.rank);

        tv_win.setText("胜 " + data.standings.wins);
        tv_lose.setText("负 " + data.standings.losses);
        tv_title.setText("战绩");
        try {
            // The fraction is scaled to a whole percent and rounded, so "0.625" gives 62.5, then
            // 63 and the text 胜率63%; a null or non-numeric value throws inside the try and the
            // view keeps its earlier text.
            int value = Math.round(Float.valueOf((Float.parseFloat(data.standings.win_pct) * 100)));
            String s = "胜率" + value + "%";   //带百分号
            tv_win_percent.setText(s);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A win_pct that cannot be parsed leaves the rate at 0, so every icon is shown empty.
        // The rate is scaled to 0–10 and rounded HALF_UP to one decimal, so 0.625 gives 6.25 and
        // then 6.3.
        float star = 0;
        try {
            star = Float.parseFloat(data.standings.win_pct) * 10;
        } catch (Exception e) {
            e.printStackTrace();
        }
        BigDecimal bigDecimal = new BigDecimal(star).setScale(1, BigDecimal.ROUND_HALF_UP);
        star = bigDecimal.floatValue();


        // The conference is matched ignoring case, so "Western" and "WESTERN" both give the fixed
        // western label at 12sp.
        if ("western".equalsIgnoreCase(data.standings.conference)) {
            tv_rank_name.setText("西部排名");
            tv_rank_name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        } else if ("eastern".equalsIgnoreCase(data.standings.conference)) {
            tv_rank_name.setText("东部排名");
            tv_rank_name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        } else {
            // Any other conference value is shown as given, one step smaller at 11sp.
            tv_rank_name.setText(data.standings.conference);
            tv_rank_name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        }
        // Clearing first keeps the icons of an earlier bind from adding to the ten built below.
        row_container.removeAllViews();
        // Zero width with weight 1 gives each of the ten icons an equal share of the row.
        TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.f);
        for (int i = 0; i < 10; i++) {
            ImageView imageView = new ImageView(context);
            // Each icon compares the rate with its index: at 6.3, icons 0 to 5 have a gap above
            // 0.5 and use win_a, icon 6 has 0.3 and uses lose_h, icons 7 to 9 have zero or less
            // and use lose_a.
            if (star - i > 0.5) {
                imageView.setImageResource(R.drawable.sssdk_ic_team_win_a);
            } else if (star - i > 0 && star - i <= 0.5) {
                imageView.setImageResource(R.drawable.sssdk_ic_team_lose_h);
            } else {
                imageView.setImageResource(R.drawable.sssdk_ic_team_lose_a);
            }
            row_container.addView(imageView, layoutParams);
        }
    }
}
