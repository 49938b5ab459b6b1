/*
 * Shows a footballer's basic info block with country, position and order under a fixed title.
 * onViewCreated finds the views and sets the title once from a string resource. show fills
 * position and order from the bean, while the country text is a constant rather than a bean field.
 */
package com.lorlator.teamplayer.viewholder;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrorio.annotation.AHolder;
import com.base.aholder.AHolderView;
import com.lorlator.R;
import cn.com.galvevio.sports.teamplayer.viewholder.holderbean.PlayerAcInfoBean;
import com.lorlator.util.UIUtils;
import com.lorlator.util.ViewUtils;

@AHolder(tag = "football_player/country0")
public class PlayerAcInfoHolder extends AHolderView<PlayerAcInfoBean> {

    private TextView tvTitle, tvCountry, tvPosition, tvOrder;
    private ImageView ivFlag;

    public PlayerAcInfoHolder() {
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sssdk_item_player_info, parent, false);
    }

    @Override
    protected void onViewCreated(View view) {
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        ivFlag = (ImageView) view.findViewById(R.id.iv_flag);
        tvCountry = (TextView) view.findViewById(R.id.tv_country);
        tvPosition = (TextView) view.findViewById(R.id.tv_position);
        tvOrder = (TextView) view.findViewById(R.id.tv_order);
        tvTitle.setText(UIUtils.getString(R.string.sssdk_player_score_info));
    }

    @Override
    public void show(Context context, View view, PlayerAcInfoBean parser, int itemType, Bundle bundle) throws Exception {
        // With a null bean nothing is rewritten, so the views keep their earlier text.
        if (parser == null) {
            return;
        }
        ViewUtils.setText(tvCountry, "中国");
        ViewUtils.setText(tvPosition, parser.position);
        ViewUtils.setText(tvOrder, parser.order);
    }
    
}
