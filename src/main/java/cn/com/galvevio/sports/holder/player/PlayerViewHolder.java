/*
 * Displays a player row for template tpl_1202: a round head image with a default picture, the
 * Chinese name rendered from HTML, the English name and the team. The row background depends on
 * the bean's themeType. A click opens either the basketball player page or the football player
 * page, depending on the league id.
 */
package cn.com.galvevio.sports.holder.player;

import android.content.Context;
import android.graphics.Color;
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

@AHolder(tag = "tpl_1202")
public class PlayerViewHolder extends AHolderView<PlayerHolderBean> {
    private ImageView logoIV;
    private TextView cnNameTV;
    private TextView enNameTV;
    private TextView leagueTV;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.holder_player, parent, false);
    }

    @Override
    protected void onViewCreated(View rootView) {
        logoIV = (ImageView) rootView.findViewById(R.id.iv_icon);
        cnNameTV = (TextView) rootView.findViewById(R.id.tv_name_cn);
        enNameTV = (TextView) rootView.findViewById(R.id.tv_name_en);
        leagueTV = (TextView) rootView.findViewById(R.id.tv_league);
    }

    @Override
    public void show(Context context, View convertView, final PlayerHolderBean item, int position, Bundle extraData) throws Exception {
        if (item == null) {
            return;
        }
        // 1 uses the ablsdk_c_f8f8f8 colour resource, 2 gives a transparent background, and any
        // other value gives white. Setting the background on every bind also resets it on a
        // recycled view.
        int themeType = item.themeType;
        if (1 == themeType) {
            convertView.setBackgroundResource(R.color.ablsdk_c_f8f8f8);
        } else if (2 == themeType) {
            convertView.setBackgroundColor(Color.TRANSPARENT);
        } else {
            convertView.setBackgroundColor(Color.WHITE);
        }

        // Falls back to the default player drawable when the head image cannot be shown.
        AppUtils.loadCircleImageOrDefault(logoIV, item.head, R.drawable.sssdk_ic_football_player_default);
        // The name is parsed as HTML, so markup such as font colour tags is rendered rather than
        // shown as text.
        cnNameTV.setText(Html.fromHtml(item.player_cn));
        enNameTV.setText(item.player);
        leagueTV.setText(item.team);

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a lid of exactly "nba" opens the basketball page, which needs only the id.
                // Every other lid, including an empty one, opens the football page, which also
                // takes the lid.
                if(item.lid.equals("nba")) {
                    AppNavigator.openBasketballPlayer(v.getContext(), item.id);
                }else {
                    AppNavigator.openFootballPlayer(v.getContext(), item.id, item.lid);
                }
            }
        });
    }
}
