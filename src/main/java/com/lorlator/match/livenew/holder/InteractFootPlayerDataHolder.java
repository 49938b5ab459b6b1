/*
 * Fills a football player statistics panel that lives in a ViewStub inflated when the view is
 * created. Seven fixed titles are spread over five sub-holders in two rows. Profile values from
 * fpi.i fill the first row. Three tab-dependent values (goals, assists, passes) come from fpi.m or
 * fpi.s, depending on mData.mCheckRbMatch. When the tab changes, only those three values are
 * rebound, and the choice is recorded on the item.
 */
package com.lorlator.match.livenew.holder;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.RadioGroup;

import com.lorrorio.annotation.AHolder;
import com.bumptech.glide.Glide;
import com.lorlator.R;
import cn.com.galvevio.sports.glide.GlideCircleTransform;
import com.lorlator.match.livenew.interact.InteractFootballPlayerInfo;
import com.lorlator.match.livenew.interact.InteractLiveItem;

import java.util.Arrays;
import java.util.List;

/**
 * 足球球员数据
 */
@AHolder(tag = {})
public class InteractFootPlayerDataHolder extends InteractBasePDataHolder {
    // bindTitleDataSub places title i in column i % 5 and row i / 5. Indices 0 to 4 fill row 0 of
    // sub1 to sub5, and indices 5 and 6 fill row 1 of sub1 and sub2.
    String[] titles = new String[]{"位置", "年龄", "身高", "体重", "进球", "助攻", "传球"};

    @Override
    protected void onViewCreated(View view) {
        // The stub is inflated before super.onViewCreated, so its layout is already in the
        // hierarchy when the superclass setup runs.
        mViewStub = view.findViewById(R.id.player_data_sub);
        mViewStub.inflate();
        super.onViewCreated(view);
        mViewStub.setOnClickListener(this);
    }

    @Override
    public void show(Context activity, View root, InteractLiveItem interactLiveItem, int
            position, Bundle savedInstanceState) throws Exception {
        super.show(activity, root, interactLiveItem, position, savedInstanceState);

        bindTitleDataSub();
        if (mData.fpi != null) {
            // bindContentDataSub always binds the match values (m) at its end. The branch below
            // then rebinds them from m or s, so the stored tab choice wins.
            bindContentDataSub(mData.fpi);

            if (mData.mCheckRbMatch) {
                bindContentDivers(mData.fpi.m);
            } else {
                bindContentDivers(mData.fpi.s);
            }
        }
    }

    private void bindContentDataSub(InteractFootballPlayerInfo it) {
        // At least eight entries (indices 0 to 7) are needed. Index 8, the country, is optional.
        // The name view joins entries 1 and 3 with a space, and entry 0 builds the photo URL.
        if (it.i != null && it.i.size() > 7) {
            tv_player_name.setText(it.i.get(1) + " " + it.i.get(3));
            Glide.with(mContext)
                    .asBitmap()
                    .load(getPlayerPngUrl(it.i.get(0)))
                    .dontAnimate()
                    .transform(new GlideCircleTransform(mContext, 1.0F, mContext.getResources().getColor(R.color.sssdk_interact_head_border), mContext.getResources().getColor(R.color.sssdk_interact_head_bg)))
                    .into(ic_player_data);

            if (it.i.size() > 8) {
                tv_player_country.setText(it.i.get(8));
                tv_player_country.setVisibility(View.VISIBLE);
            }
            tv_player_data.setText(it.i.get(2));
            tv_player_data.setVisibility(View.VISIBLE);
            // Entries 4 to 7 go to the first-row content cells of sub1 to sub4, under titles 0 to
            // 3.
            viewHolderSub1.viewContentList.get(0).setText(it.i.get(4));
            viewHolderSub2.viewContentList.get(0).setText(it.i.get(5));
            viewHolderSub3.viewContentList.get(0).setText(it.i.get(6));

            viewHolderSub4.viewContentList.get(0).setText(it.i.get(7));
        }
        bindContentDivers(it.m);
    }

    private void bindTitleDataSub() {
        List<String> titleTotalList = Arrays.asList(titles);
        for (int i = 0; i < titleTotalList.size(); i++) {
            // Worked example: i = 6 gives 6 % 5 = 1, which selects sub2, and 6 / 5 = 1, which
            // matches j = 1. So title 6 lands in viewTitleList.get(1) of sub2.
            switch (i % 5) {
                case 0:
                    for (int j = 0; j < 2; j++) {
                        if (i / 5 == j) {
                            viewHolderSub1.viewTitleList.get(j).setText(titleTotalList.get(i));
                        }
                    }
                    break;
                case 1:
                    for (int j = 0; j < 2; j++) {
                        if (i / 5 == j) {
                            viewHolderSub2.viewTitleList.get(j).setText(titleTotalList.get(i));
                        }
                    }
                    break;
                case 2:
                    for (int j = 0; j < 2; j++) {
                        if (i / 5 == j) {
                            viewHolderSub3.viewTitleList.get(j).setText(titleTotalList.get(i));
                        }
                    }
                    break;
                case 3:
                    for (int j = 0; j < 2; j++) {
                        if (i / 5 == j) {
                            viewHolderSub4.viewTitleList.get(j).setText(titleTotalList.get(i));
                        }
                    }
                    break;
                case 4:
                    for (int j = 0; j < 2; j++) {
                        if (i / 5 == j) {
                            viewHolderSub5.viewTitleList.get(j).setText(titleTotalList.get(i));
                        }
                    }
                    break;
            }
        }
    }

    private void bindContentDivers(List<String> list) {
        // Lists shorter than three entries are ignored, and the cells keep their earlier text.
        // Entry 0 goes to sub5 row 0 (title 4), entry 1 to sub1 row 1 (title 5), and entry 2 to
        // sub2 row 1 (title 6).
        if (list != null && list.size() >= 3) {
            viewHolderSub5.viewContentList.get(0).setText(list.get(0));
            viewHolderSub1.viewContentList.get(1).setText(list.get(1));
            viewHolderSub2.viewContentList.get(1).setText(list.get(2));
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (mData != null && mData.fpi != null) {
            // Any id other than rb_match records the season view, but only rb_season triggers a
            // rebind. Unlike the PK holder, the tabs are not restyled here.
            mData.mCheckRbMatch = false;
            if (checkedId == R.id.rb_match) {
                mData.mCheckRbMatch = true;
                bindContentDivers(mData.fpi.m);
            } else if (checkedId == R.id.rb_season) {
                bindContentDivers(mData.fpi.s);
            }
        }
    }
}
