/*
 * Shows a player's basic details in the item_player_info layout. A fixed title from a string
 * resource is set once at view creation, and show fills the country, position and order texts on
 * each bind.
 */
package cn.com.galvevio.sports.teamplayer.viewholder;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.teamplayer.viewholder.holderbean.PlayerAcInfoBean;
import cn.com.galvevio.sports.utils.ResourceUtils;
import cn.com.galvevio.sports.utils.TextViewUtils;

import com.lorrorio.annotation.AHolder;
import com.base.aholder.AHolderView;

@AHolder(tag = "football_player/country0")
public class PlayerAcInfoHolder extends AHolderView<PlayerAcInfoBean> {

    private TextView tvTitle;
    private ImageView ivFlag;
    private TextView tvCountry;
    private TextView tvPosition;
    private TextView tvOrder;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View view = inflater.inflate(R.layout.item_player_info, container, false);
        return view;
    }

    @Override
    protected void onViewCreated(View view) {
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        ivFlag = (ImageView) view.findViewById(R.id.iv_flag);
        tvCountry = (TextView) view.findViewById(R.id.tv_country);
        tvPosition = (TextView) view.findViewById(R.id.tv_position);
        tvOrder = (TextView) view.findViewById(R.id.tv_order);
        // Set once here because the title is the same for every bean.
        tvTitle.setText(ResourceUtils.getString(R.string.sssdk_player_score_info));
    }

    @Override
    public void show(Context context, View view, PlayerAcInfoBean playerAcInfoBean, int position, Bundle bundle) throws Exception {
        // A null bean leaves the previous texts untouched.
        if (playerAcInfoBean == null) {
            return;
        }
        // The country text is the constant "中国" whatever the bean holds; only position and order
        // come from playerAcInfoBean.
        TextViewUtils.setText(tvCountry, "中国");
        TextViewUtils.setText(tvPosition, playerAcInfoBean.position);
        TextViewUtils.setText(tvOrder, playerAcInfoBean.order);

    }
}
