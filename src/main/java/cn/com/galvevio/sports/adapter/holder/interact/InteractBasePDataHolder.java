/*
 * Abstract base for a live interaction card that shows player data with a match/season tab and
 * five stat blocks. onViewCreated looks up the views and registers this holder for tab changes and
 * clicks. show stores the context, item and league type, restores the tab from the item and
 * rebuilds the five sub-holders. Subclasses supply onCheckedChanged and fill the sub-holders, so
 * they must call super.show before using viewHolderSub1 to viewHolderSub5.
 */
package cn.com.galvevio.sports.adapter.holder.interact;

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

import cn.com.galvevio.sports.R;
import com.lorlator.match.livenew.interact.InteractLiveItem;

import java.util.ArrayList;
import java.util.List;

public abstract class InteractBasePDataHolder extends InteractTextHolder implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {

    public Context mContext;
    public InteractLiveItem mData;

    public RadioGroup rg_tab;
    public RadioButton rb_match;
    public RadioButton rb_season;
    public String mLeagueType;
    public LinearLayout layout_player_title;
    public ImageView ic_player_data;
    public ViewStub mViewStub;
    public TextView tv_player_name;
    public TextView tv_player_country;
    public TextView tv_player_data;
    public LinearLayout player_data_ver_1;
    public LinearLayout player_data_ver_2;
    public LinearLayout player_data_ver_3;
    public LinearLayout player_data_ver_4;
    public LinearLayout player_data_ver_5;
    public InteractBasePDataHolder.SubViewHolder viewHolderSub1;
    public InteractBasePDataHolder.SubViewHolder viewHolderSub2;
    public InteractBasePDataHolder.SubViewHolder viewHolderSub3;
    public InteractBasePDataHolder.SubViewHolder viewHolderSub4;
    public InteractBasePDataHolder.SubViewHolder viewHolderSub5;

    /**
     * Groups the three title and three content texts of one stat block plus an image view. The two
     * lists keep the texts in order 1 to 3 so callers can fill them by index.
     */
    class SubViewHolder {
        List<TextView> contentViews = new ArrayList<>();
        List<TextView> titleViews = new ArrayList<>();

        TextView title1;
        TextView title2;
        TextView title3;

        TextView content1;
        TextView content2;
        TextView content3;

        ImageView ivDiffer;
    }

    /**
     * Looks up the block's views inside the given container and appends them to the lists in
     * order, so index 0 holds tv_title_1 and tv_content_1. A missing id adds a null entry, so each
     * list still has three elements.
     */
    public InteractBasePDataHolder.SubViewHolder bindViewHolderSub(View view) {
        SubViewHolder viewHolder = new SubViewHolder();
        viewHolder.content1 = view.findViewById(R.id.tv_content_1);
        viewHolder.content2 = view.findViewById(R.id.tv_content_2);
        viewHolder.content3 = view.findViewById(R.id.tv_content_3);
        viewHolder.title1 = view.findViewById(R.id.tv_title_1);
        viewHolder.title2 = view.findViewById(R.id.tv_title_2);
        viewHolder.title3 = view.findViewById(R.id.tv_title_3);
        viewHolder.ivDiffer = view.findViewById(R.id.iv_differ);
        viewHolder.contentViews.add(viewHolder.content1);
        viewHolder.contentViews.add(viewHolder.content2);
        viewHolder.contentViews.add(viewHolder.content3);
        viewHolder.titleViews.add(viewHolder.title1);
        viewHolder.titleViews.add(viewHolder.title2);
        viewHolder.titleViews.add(viewHolder.title3);
        return viewHolder;
    }


    /**
     * This runs from show, so the five blocks are rebound each time an item is shown. It needs
     * onViewCreated to have already set player_data_ver_1 to player_data_ver_5.
     */
    public void initSubHolder() {
        viewHolderSub1 = bindViewHolderSub(player_data_ver_1);
        viewHolderSub2 = bindViewHolderSub(player_data_ver_2);
        viewHolderSub3 = bindViewHolderSub(player_data_ver_3);
        viewHolderSub4 = bindViewHolderSub(player_data_ver_4);
        viewHolderSub5 = bindViewHolderSub(player_data_ver_5);
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.item_interact_player_data, container, false);
    }

    @Override
    protected void onViewCreated(View view) {
        super.onViewCreated(view);
        view.setOnClickListener(this);
        rg_tab = view.findViewById(R.id.rg_tab);
        rg_tab.setOnCheckedChangeListener(this);
        rb_match = view.findViewById(R.id.rb_match);
        // Match is the default tab until show applies the item's own flag.
        rb_match.setChecked(true);
        rb_season = view.findViewById(R.id.rb_season);

        layout_player_title = view.findViewById(R.id.layout_player_title);
        layout_player_title.setOnClickListener(this);
        ic_player_data = view.findViewById(R.id.ic_player_data);
        tv_player_name = view.findViewById(R.id.tv_player_name);
        tv_player_country = view.findViewById(R.id.tv_player_country);
        tv_player_data = view.findViewById(R.id.tv_player_data);
        player_data_ver_1 = view.findViewById(R.id.player_data_ver_1);
        player_data_ver_2 = view.findViewById(R.id.player_data_ver_2);
        player_data_ver_3 = view.findViewById(R.id.player_data_ver_3);
        player_data_ver_4 = view.findViewById(R.id.player_data_ver_4);
        player_data_ver_5 = view.findViewById(R.id.player_data_ver_5);

    }


    @Override
    public void show(Context context, View rootView, InteractLiveItem item, int position, Bundle bundle) throws Exception {
        super.show(context, rootView, item, position, bundle);
        mContext = context;
        mData = item;
        if (bundle != null) {
            // Without a bundle, mLeagueType keeps whatever value an earlier item set on this
            // reused holder. With a bundle, a missing key gives an empty string.
            mLeagueType = bundle.getString("interact_league_type", "");
        }
        // The tab is set from the item on every show because the holder is reused across items and
        // would otherwise keep the previous item's tab.
        if (mData.mCheckRbMatch) {
            rb_match.setChecked(true);
        } else {
            rb_season.setChecked(true);
        }
        initSubHolder();
    }

    @Override
    public void onClick(View v) {

    }
}
