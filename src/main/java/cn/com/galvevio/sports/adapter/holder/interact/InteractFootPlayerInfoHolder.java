/*
 * Shows a football player info card with a header (names, photo, country) and an eight-cell grid
 * whose labels come from getGridList. bindData looks up each cell's value by position. The first
 * five cells read fixed indices of the player list mFpi.i, and the last three read the match list
 * m or the season list s, chosen by mData.mCheckRbMatch. The radio tabs set that flag, restyle
 * themselves and call notifyDataSetChanged, so the grid runs bindData again on the new list. show
 * stores mFpi and creates a fresh GridAdapter, so the grid fills only after show has run with a
 * non-null fpi.
 */
package cn.com.galvevio.sports.adapter.holder.interact;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;

import cn.com.galvevio.sports.R;
import com.lorlator.match.livenew.interact.InteractFootballPlayerInfo;
import com.lorlator.match.livenew.interact.InteractLiveItem;
import com.lorlator.util.TeamPlayerImageUtils;
import cn.com.galvevio.sports.utils.ResourceUtils;
import cn.com.galvevio.sports.utils.JumpUtils;

import com.lorrorio.annotation.AHolder;

import java.util.Arrays;
import java.util.List;

/**
 * 互动球员信息（足球）
 */
@AHolder(tag = "interact_213")
public class InteractFootPlayerInfoHolder extends InteractBasePInfoHolder implements RadioGroup.OnCheckedChangeListener{

    /**
     * Last non-null player info passed to show; bindData reads every cell from it.
     */
    InteractFootballPlayerInfo mFpi;

    @Override
    public List<String> getGridList() {
        return Arrays.asList("球衣","位置","年龄","身高","体重","进球","助攻","传球");
    }

    @Override
    public void bindData(GridAdapter.GridViewHolder holder, int position, List<String> data) {
        String value = "";
        // Returns before setting text, so the cell keeps its previous content when there is no
        // player list.
        if(mFpi==null || mFpi.i==null){

            return;
        }
        // Positions follow getGridList: position p from 0 to 4 reads mFpi.i[p + 3], so 球衣 at 0
        // reads index 3. Positions 5 to 7 read indices 0 to 2 of the selected stat list.
        switch (position){

            case 0:

                value = getString(3,mFpi.i);
                break;

            case 1:

                value = getString(4,mFpi.i);
                break;

            case 2:

                value = getString(5,mFpi.i);
                break;

            case 3:

                value = getString(6,mFpi.i);
                break;

            case 4:

                value = getString(7,mFpi.i);
                break;

            case 5:

                value = getString(0,mData.mCheckRbMatch ? mFpi.m : mFpi.s);
                break;

            case 6:

                value = getString(1,mData.mCheckRbMatch ? mFpi.m : mFpi.s);
                break;
            case 7:

                value = getString(2,mData.mCheckRbMatch ? mFpi.m : mFpi.s);
                break;
        }
        holder.tvContent.setText(value);
    }

    /**
     * Returns "-" for a null list, an out-of-range index or an empty entry; for example index 8 of
     * an eight-entry list gives "-".
     */
    public String getString(int position,List<String> data){
        if(data==null || position>=data.size()){
            return "-";
        }else{
            if(TextUtils.isEmpty(data.get(position))){
                return "-";
            }else{
                return data.get(position);
            }
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (mData != null) {
            InteractFootballPlayerInfo fpi = mData.fpi;
            if (fpi != null && mGridAdapter != null) {
                if(checkedId == R.id.rb_match){
                    rb_match.setBackground(ResourceUtils.getDrawable(R.drawable.bg_interact_rg));
                    rb_match.setTextColor(ResourceUtils.getColor(R.color.text_title));
                    rb_season.setBackgroundColor(ResourceUtils.getColor(R.color.transparent));
                    rb_season.setTextColor(ResourceUtils.getColor(R.color.text_high));
                }else{
                    rb_match.setBackgroundColor(ResourceUtils.getColor(R.color.transparent));
                    rb_match.setTextColor(ResourceUtils.getColor(R.color.text_high));
                    rb_season.setBackground(ResourceUtils.getDrawable(R.drawable.bg_interact_rg));
                    rb_season.setTextColor(ResourceUtils.getColor(R.color.text_title));
                }
                // Reset before the switch, so any id other than rb_match leaves the season list
                // selected.
                mData.mCheckRbMatch = false;
                switch (checkedId){
                    case R.id.rb_match:
                        mData.mCheckRbMatch = true;
                        mGridAdapter.notifyDataSetChanged();
                        break;

                    case R.id.rb_season:
                        mGridAdapter.notifyDataSetChanged();
                        break;
                }
            }
        }
    }

    @Override
    protected void onViewCreated(View v) {
        super.onViewCreated(v);

        fl_tab.setVisibility(View.VISIBLE);

        view_regularpentagon.setVisibility(View.GONE);
        rg_tab.setOnCheckedChangeListener(this);
        // The match tab starts checked; onCheckedChanged does nothing until mData and its fpi are
        // set.
        rb_match.setChecked(true);
    }

    @Override
    public void show(Context context, View root, final InteractLiveItem data, int nType, Bundle bundle) throws Exception {
        super.show(context, root, data, nType, bundle);

        InteractFootballPlayerInfo fpi = data.fpi;
        if(fpi!=null){
            // mFpi is replaced only for a non-null fpi, so a later show without player info keeps
            // the previous player in the grid.
            mFpi = fpi;
            String name_ch = getItemString(mFpi.i,1);
            tv_player_name_cn.setText(name_ch);
            TeamPlayerImageUtils.setFootballImageView(ic_player_info, getImageUrl(mFpi.i, getItemString(mFpi.i, 0), true));

            tv_player_name_en.setText(getItemString(mFpi.i,2));

            tv_player_country.setText(getItemString(mFpi.i,8));
            tv_player_country.setVisibility(View.VISIBLE);

            // A new adapter on each show makes the grid rebuild its cells from the mFpi just
            // stored.
            mGridAdapter = new GridAdapter();
            grid_view_interact.setAdapter(mGridAdapter);

            ic_player_info.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads data.fpi at click time and checks for an empty list before passing
                    // index 0 to openPlayerPage.
                    if(data.fpi.i!=null && !data.fpi.i.isEmpty()){
                        JumpUtils.openPlayerPage(mContext, data.fpi.i.get(0), "");
                    }
                }
            });
        }
    }
}
