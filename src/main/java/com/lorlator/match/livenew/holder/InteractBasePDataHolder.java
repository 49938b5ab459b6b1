/*
 * Builds the base of a player statistics card with a match/season tab pair and five stat rows.
 * onCreateView inflates the card layout. onViewCreated looks up its views and makes this holder
 * the listener for the tab group, the whole card and the title row. show stores the context and
 * item, restores the league type, selects the tab the item records, and then wraps each of the
 * five rows in a ViewHolderSub. Subclasses supply the tab-change handling, since onCheckedChanged
 * is not implemented here, and fill the rows through the sub-holders.
 */
package com.lorlator.match.livenew.holder;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lorlator.R;
import com.lorlator.match.livenew.interact.InteractLiveItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 球员数据卡片基类
 *
 */
public abstract class InteractBasePDataHolder extends InteractTextHolder implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {
    public Context mContext;
    public InteractLiveItem mData;
    public RadioGroup rg_tab;
    public RadioButton rb_match, rb_season;
    public LinearLayout layout_player_title;
    public ImageView ic_player_data;
    public TextView tv_player_name, tv_player_country, tv_player_data;
    public LinearLayout player_data_ver_1, player_data_ver_2, player_data_ver_3, player_data_ver_4, player_data_ver_5;
    public ViewHolderSub viewHolderSub1, viewHolderSub2, viewHolderSub3, viewHolderSub4, viewHolderSub5;
    public ViewStub mViewStub;
    public String mLeagueType;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sssdk_item_interact_player_data, container, false);
    }

    @Override
    protected void onViewCreated(View view) {
        super.onViewCreated(view);
        // Both the whole card and the title row send clicks to onClick, which does nothing here,
        // so a subclass that overrides it must tell the two apart by view.
        view.setOnClickListener(this);
        rg_tab = (RadioGroup) view.findViewById(R.id.rg_tab);
        rg_tab.setOnCheckedChangeListener(this);
        rb_match = (RadioButton) view.findViewById(R.id.rb_match);
        // The listener is already attached at this point, so checking the button here makes the
        // group call onCheckedChanged during view creation.
        rb_match.setChecked(true);
        rb_season = (RadioButton) view.findViewById(R.id.rb_season);
        layout_player_title = (LinearLayout) view.findViewById(R.id.layout_player_title);
        layout_player_title.setOnClickListener(this);
        ic_player_data = (ImageView) view.findViewById(R.id.ic_player_data);
        tv_player_name = (TextView) view.findViewById(R.id.tv_player_name);
        tv_player_country = (TextView) view.findViewById(R.id.tv_player_country);
        tv_player_data = (TextView) view.findViewById(R.id.tv_player_data);
        player_data_ver_1 = (LinearLayout) view.findViewById(R.id.player_data_ver_1);
        player_data_ver_2 = (LinearLayout) view.findViewById(R.id.player_data_ver_2);
        player_data_ver_3 = (LinearLayout) view.findViewById(R.id.player_data_ver_3);
        player_data_ver_4 = (LinearLayout) view.findViewById(R.id.player_data_ver_4);
        player_data_ver_5 = (LinearLayout) view.findViewById(R.id.player_data_ver_5);
    }

    @Override
    public void show(Context context, View cardView, InteractLiveItem data, int position, Bundle savedInstanceState) throws Exception {
        super.show(context, cardView, data, position, savedInstanceState);
        this.mContext = context;
        this.mData = data;
        if(savedInstanceState!=null){
            // The league type is read only when a bundle is given; a missing key yields an empty
            // string, while a null bundle leaves any earlier value in place.
            mLeagueType = savedInstanceState.getString("interact_league_type", "");
        }
        // The item remembers which tab was selected, so a reused card view shows the same tab
        // again; a changed selection reaches onCheckedChanged before initSubHolder below runs.
        if (this.mData.mCheckRbMatch) {
            rb_match.setChecked(true);
        } else {
            rb_season.setChecked(true);
        }
        // This runs on every show, so the five sub-holders are rebuilt each time rather than kept
        // from an earlier bind.
        initSubHolder();
    }



    @Override
    public void onClick(View v) {
    }

    public void initSubHolder() {
        viewHolderSub1 = bindViewHolderSub(player_data_ver_1);
        viewHolderSub2 = bindViewHolderSub(player_data_ver_2);
        viewHolderSub3 = bindViewHolderSub(player_data_ver_3);
        viewHolderSub4 = bindViewHolderSub(player_data_ver_4);
        viewHolderSub5 = bindViewHolderSub(player_data_ver_5);
    }

    /**
     * Each call makes a fresh holder, so its two lists hold exactly the three views of this row in
     * column order: index 0 is column 1, up to index 2 for column 3.
     */
    public ViewHolderSub bindViewHolderSub(View view) {
        ViewHolderSub holder = new ViewHolderSub();
        holder.mView = view;
        holder.tv_content_1 = (TextView) view.findViewById(R.id.tv_content_1);
        holder.tv_content_2 = (TextView) view.findViewById(R.id.tv_content_2);
        holder.tv_content_3 = (TextView) view.findViewById(R.id.tv_content_3);
        holder.tv_title_1 = (TextView) view.findViewById(R.id.tv_title_1);
        holder.tv_title_2 = (TextView) view.findViewById(R.id.tv_title_2);
        holder.tv_title_3 = (TextView) view.findViewById(R.id.tv_title_3);
        holder.iv_differ = (ImageView) view.findViewById(R.id.iv_differ);
        holder.viewContentList.add(holder.tv_content_1);
        holder.viewContentList.add(holder.tv_content_2);
        holder.viewContentList.add(holder.tv_content_3);
        holder.viewTitleList.add(holder.tv_title_1);
        holder.viewTitleList.add(holder.tv_title_2);
        holder.viewTitleList.add(holder.tv_title_3);
        return holder;
    }

    /**
     * Groups one stat row: three title/content pairs, kept both as fields and as index-ordered
     * lists for looping, plus the iv_differ image.
     */
    class ViewHolderSub {
        View mView;
        ImageView iv_differ;
        TextView tv_content_1, tv_content_2, tv_content_3, tv_title_1, tv_title_2, tv_title_3;
        List<TextView> viewContentList = new ArrayList<>();
        List<TextView> viewTitleList = new ArrayList<>();
    }
}
