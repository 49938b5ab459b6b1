/*
 * Registers a list row under CHAOHUA_FOLLOW_NEED_LOGIN_ITEM that shows a static prompt with a
 * login button. onViewCreated wires the button once: a click starts the login flow, and the button
 * gets a rounded fill with a drop shadow. show binds nothing because the row has no per-item data.
 */
package cn.com.galvevio.sports.adapter.holder;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.login.AccountUtils;

import com.lorrorio.annotation.AHolder;
import com.base.aholder.AHolderBean;
import com.base.aholder.AHolderView;
import com.base.util.DensityUtil;
import com.base.util.ShadowHelper;

@AHolder(tag = "CHAOHUA_FOLLOW_NEED_LOGIN_ITEM")
public class ChaoHuaFollowNeedLoginViewHolder extends AHolderView<AHolderBean> {
    private Button mLoginButton;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {

        return LayoutInflater.from(parent.getContext()).inflate(R.layout.category_follow_need_login, parent, false);
    }

    @Override
    protected void onViewCreated(View itemView) {
        mLoginButton = (Button) itemView.findViewById(R.id.login_from_category);
        mLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes null as the second login argument, the same call the category row makes
                // before a follow.
                AccountUtils.login(itemView.getContext(), null);
            }
        });

        // The corner radius and shadow width are given in dp and converted to pixels for the
        // current screen density.
        int radius = DensityUtil.dip2px(mLoginButton.getContext(), 42.5f);
        int shadowWidth = DensityUtil.dip2px(mLoginButton.getContext(), 3f);
        // The fill and shadow use the same colour, with the shadow only partly opaque; the Y
        // offset of 2 is passed unconverted.
        ShadowHelper.with(mLoginButton)
                .setColor(0xFFFF3934)
                .setRadius(radius)
                .setShadowColor(0x7AFF3934)
                .setShadowWidth(shadowWidth)
                .setOffsetY(2)
                .setType(1)
                .show();
    }

    @Override
    public void show(Context context, View convertView, AHolderBean item, int position, Bundle savedInstanceState) throws Exception {

    }

}
