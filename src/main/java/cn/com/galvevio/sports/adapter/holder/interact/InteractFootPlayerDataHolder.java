/*
 * Fills a football player data panel. Seven fixed stat titles are spread over five sub-holders,
 * and the player list fpi.i fills the name, photo, country and first four values. One of two stat
 * lists, fpi.m or fpi.s, fills the remaining three values. show runs the base binding, then the
 * titles, then the content, and last rebinds the three switchable values from mData.mCheckRbMatch.
 * onCheckedChanged also sets that flag, so the chosen tab survives a rebind.
 */
package cn.com.galvevio.sports.adapter.holder.interact;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.RadioGroup;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.glide.CircleBorderTransform;
import cn.com.galvevio.sports.glide.ImageLoader;
import com.lorlator.match.livenew.interact.InteractFootballPlayerInfo;
import com.lorlator.match.livenew.interact.InteractLiveItem;

import com.lorrorio.annotation.AHolder;

import java.util.Arrays;
import java.util.List;

/**
 * 互动球员信息（足球）
 */
@AHolder(tag = {})
public class InteractFootPlayerDataHolder extends InteractBasePDataHolder{

    // Order decides placement in bindTitleDataSub: the first five titles fill slot 0 of the five
    // sub-holders, and the last two fill slot 1 of the first two.
    String[] titles = {"位置", "年龄", "身高", "体重", "进球","助攻","传球"};

    private void bindTitleDataSub() {

        List<String> list = Arrays.asList(titles);
        for(int i=0;i<list.size();i++){

            // i%5 picks the sub-holder and i/5 picks the slot; the inner loop only matches j ==
            // i/5. For example i = 6 gives sub-holder 2, slot 1, which gets "传球".
            switch (i%5){

                case 0:

                    for(int j=0;j<2;j++){

                        if(i/5 == j){

                            viewHolderSub1.titleViews.get(j).setText(list.get(i));
                        }
                    }

                    break;

                case 1:

                    for(int j=0;j<2;j++){

                        if(i/5 == j){

                            viewHolderSub2.titleViews.get(j).setText(list.get(i));
                        }
                    }

                    break;

                case 2:

                    for(int j=0;j<2;j++){

                        if(i/5 == j){

                            viewHolderSub3.titleViews.get(j).setText(list.get(i));
                        }
                    }

                    break;

                case 3:

                    for(int j=0;j<2;j++){

                        if(i/5 == j){

                            viewHolderSub4.titleViews.get(j).setText(list.get(i));
                        }
                    }

                    break;

                case 4:

                    for(int j=0;j<2;j++){

                        if(i/5 == j){

                            viewHolderSub5.titleViews.get(j).setText(list.get(i));
                        }
                    }

                    break;
            }
        }
    }

    private void bindContentDataSub(InteractFootballPlayerInfo fpi) {
        // Needs at least eight entries because indices 0 to 7 are read below; with fewer, only the
        // switchable stats are bound.
        if(fpi.i!=null && fpi.i.size()>7){
            tv_player_name.setText(fpi.i.get(1)+" "+fpi.i.get(3));

            ImageLoader.with(mContext).asBitmap().load(getPlayerPngUrl(fpi.i.get(0))).dontAnimate().transform(new CircleBorderTransform(mContext, 1.0F, mContext.getResources().getColor(R.color.interact_head_border), mContext.getResources().getColor(R.color.interact_head_bg))).into(ic_player_data);

            // Index 8 is optional, so the country view is shown only when the list has nine or
            // more entries.
            if(fpi.i.size()>8){
                tv_player_country.setText(fpi.i.get(8));
                tv_player_country.setVisibility(View.VISIBLE);
            }
            tv_player_data.setText(fpi.i.get(2));
            tv_player_data.setVisibility(View.VISIBLE);

            viewHolderSub1.contentViews.get(0).setText(fpi.i.get(4));
            viewHolderSub2.contentViews.get(0).setText(fpi.i.get(5));
            viewHolderSub3.contentViews.get(0).setText(fpi.i.get(6));
            viewHolderSub4.contentViews.get(0).setText(fpi.i.get(7));
        }

        // Runs whatever the size of fpi.i; show then rebinds from m or s, so this binding is
        // replaced when season is selected.
        bindContentDivers(fpi.m);
    }

    private void bindContentDivers(List<String> data) {


        // Writes the slots titled 进球, 助攻 and 传球; a list with fewer than three entries leaves
        // whatever those views already showed.
        if(data!=null && data.size()>=3){

            viewHolderSub5.contentViews.get(0).setText(data.get(0));
            viewHolderSub1.contentViews.get(1).setText(data.get(1));
            viewHolderSub2.contentViews.get(1).setText(data.get(2));
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        if (mData != null) {
            InteractFootballPlayerInfo fpi = mData.fpi;
            if (fpi != null) {
                // A checked id that is neither button clears the flag but rebinds nothing.
                mData.mCheckRbMatch = checkedId == R.id.rb_match;
                switch (checkedId){
                    case R.id.rb_match:
                        mData.mCheckRbMatch = true;
                        bindContentDivers(fpi.m);
                        break;

                    case R.id.rb_season:
                        bindContentDivers(fpi.s);
                        break;
                }
            }
        }
    }

    @Override
    protected void onViewCreated(View v) {
        mViewStub = (ViewStub)v.findViewById(R.id.player_data_sub);
        // The stub's layout is inflated before the base class setup runs, so its views are already
        // in the hierarchy when super.onViewCreated is called.
        mViewStub.inflate();
        super.onViewCreated(v);
        mViewStub.setOnClickListener(this);
    }

    @Override
    public void show(Context context, View root, InteractLiveItem data, int nType, Bundle bundle) throws Exception {
        super.show(context, root, data, nType, bundle);

        bindTitleDataSub();
        InteractFootballPlayerInfo fpi = mData.fpi;
        if(fpi!=null){
            bindContentDataSub(fpi);
            // The stored tab flag decides whether match (m) or season (s) stats end in the three
            // switchable slots.
            if(mData.mCheckRbMatch){
                bindContentDivers(mData.fpi.m);
            }else{
                bindContentDivers(mData.fpi.s);
            }
        }
    }
}
