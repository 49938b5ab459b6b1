/*
 * Shows a team row with logo, team_cn, team and league text, and opens a team page on tap.
 * onViewCreated caches the four views once. show fills them from a TeamHolderBean, picks the row
 * background from its theme type, and installs a click listener that chooses basketball or
 * football navigation from the bean's lid.
 */
package cn.com.galvevio.sports.holder.team;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.utils.AppNavigator;
import cn.com.galvevio.sports.utils.AppUtils;

import com.lorrorio.annotation.AHolder;
import com.base.aholder.AHolderView;

@AHolder(tag = "tpl_1201")
    public class TeamViewHolder extends AHolderView<TeamHolderBean> {

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.holder_team, parent, false);
    }

    @Override
    protected void onViewCreated(View view) {
        logoIV = (ImageView) view.findViewById(R.id.iv_icon);
        cnNameTV = (TextView) view.findViewById(R.id.tv_name_cn);
        enNameTV = (TextView) view.findViewById(R.id.tv_name_en);
        leagueTV = (TextView) view.findViewById(R.id.tv_league);
    }

    private ImageView logoIV;
    private TextView cnNameTV,enNameTV,leagueTV;
    @Override
    public void show(Context context, View view, TeamHolderBean holderBean, int position, Bundle arguments) throws Exception {
        // A null bean leaves the row exactly as the previous binding left it.
        if (holderBean == null)
            return;
        // themeType 1 uses a color resource, 2 makes the row transparent (color 0), and any other
        // value, such as 0 or 3, gives opaque white 0xFFFFFFFF.
        int themeType = holderBean.themeType;
        if (1 == themeType) {
            view.setBackgroundResource(R.color.ablsdk_c_f8f8f8);
        } else {
            if (2 == themeType) {
                view.setBackgroundColor(0);
            } else {
                view.setBackgroundColor(0xFFFFFFFF);
            }
        }
        // The default team drawable is passed as the fallback image for the emblem.
        AppUtils.loadCircleImageOrDefault(logoIV, holderBean.emblem, R.drawable.sssdk_ic_team_default_logo);
        // team_cn is parsed as HTML, so font tags in it render as styled text rather than as
        // literal markup.
        cnNameTV.setText(Html.fromHtml(holderBean.team_cn));
        enNameTV.setText(holderBean.team);
        leagueTV.setText(holderBean.league);
        // A new listener is set on each bind, so a recycled row opens the page of the team it now
        // shows.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the exact lowercase "nba" opens the basketball page; every other lid,
                // including "", opens the football page.
                if (holderBean.lid.equals("nba")) {
                    AppNavigator.openBasketballTeam(view.getContext(), holderBean.id, holderBean.lid);
                } else {
                    AppNavigator.openFootballTeam(view.getContext(), holderBean.id, holderBean.lid);
                }
            }
        });
    }
}
