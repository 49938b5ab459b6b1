/*
 * Shows a fixed banner whose height is scaled from the screen width, and opens a fixed web page
 * with an empty title when it is tapped.
 */
package cn.com.galvevio.sports.adapter.holder;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.utils.AppNavigator;

import com.lorrorio.annotation.AHolder;
import com.base.aholder.AHolderView;
import com.base.util.DensityUtil;
import com.base.util.ScreenUtils;

@AHolder(tag = "PERSONAL_PAGE_NBA_HERO")
public class PersonalPageNBAHeroHolder extends AHolderView<PersonalPageNBAHeroHolderBean> {
    private ImageView nbaHeroIv;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        return inflater.inflate(R.layout.holder_personal_nba_hero_new, container, false);
    }

    @Override
    protected void onViewCreated(View view) {
        nbaHeroIv = view.findViewById(R.id.iv_nba_hero);
        ViewGroup.LayoutParams lp = nbaHeroIv.getLayoutParams();
        // Width is the screen width minus 32 dp converted to pixels.
        int width = ScreenUtils.getScreenWidth(view.getContext()) - DensityUtil.dip2px(view.getContext(), 32);
        // Height keeps a 343:84 proportion to that width. For example, a width of 686 px gives 686
        // × 84 / 343 = 168 px. The layout params object is changed in place, before the first
        // layout.
        lp.height = (int) (width * 84f / 343);

        nbaHeroIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppNavigator.openWebDetailWithTitle(v.getContext(), "https://partner.example/redirect.html?from=app", "");
            }
        });
    }
    @Override
    public void show(Context context, View view, PersonalPageNBAHeroHolderBean bean, int position, Bundle bundle) throws Exception {
        // Each bind sets the same drawable; only a null context skips it.
        if(context == null) {
            return;
        }
        nbaHeroIv.setImageResource(R.drawable.nba_basketball);
    }
}
