/*
 * Shared base for live-room head-to-head cards comparing two players or two teams. It inflates a
 * tabbed layout, fills a header with each side's name, image and tap target, and lists one row per
 * statistic through an inner adapter. Subclasses supply the row titles and the left and right
 * values through the three abstract list methods, which the adapter's boolean constructor calls
 * once. Each row shows a title, both values and a bar split by each side's share of their sum. The
 * league type read from the payload in show picks the header image style and where a tap on an
 * image navigates.
 */
package com.lorlator.match.livenew.holder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lorlator.R;
import com.lorlator.LorlaTor;
import com.lorlator.match.livenew.interact.InteractLiveItem;
import com.lorlator.util.JumpUtil;
import com.lorlator.util.SimaUtil;
import com.lorlator.util.TeamPlayerImageUtils;
import com.lorlator.widget.InteractPkView;
import com.lorlator.widget.MyListView;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registered as listener for the tab group, list rows and views; onCheckedChanged is not
 * implemented here, so each concrete subclass must supply it.
 */
public abstract class InteractBasePkHolder extends InteractTextHolder
        implements RadioGroup.OnCheckedChangeListener, AdapterView.OnItemClickListener, View.OnClickListener {
    /**
     * League key from the payload: "nba" and "cba_31" select basketball images, "cba_31" also
     * turns off image navigation, "cba_1" selects CBA jump targets, and any other non-empty value
     * is handled as football.
     */
    public String mLeagueType;
    public LayoutInflater mInflater;
    /**
     * Passed to event reporting and to every jump helper; this class never assigns it, so a
     * subclass must set it before a header image can be tapped.
     */
    public Context mContext;
    public PkType mPkType = PkType.TYPE_PLAYER;
    public FrameLayout fl_tab;
    public RadioGroup rg_tab;
    public RadioButton rb_match;
    public RadioButton rb_season;
    public TextView tv_tab;
    public TextView tv_interact_pk_l;
    public TextView tv_interact_pk_r;
    public ImageView iv_interact_pk_l;
    public ImageView iv_interact_pk_r;
    public MyListView list_interact_pk;
    public InteractPkAdapter mInteractPkAdapter;
    /**
     * Read by onItemClick; show receives its item as a parameter and does not store it here, so a
     * subclass must keep this field current.
     */
    public InteractLiveItem mData;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // Kept because adapter rows are inflated with it later, so getView needs onCreateView to
        // have run first.
        mInflater = inflater;
        return inflater.inflate(R.layout.sssdk_item_interact_player_team_pk, parent, false);
    }

    @Override
    protected void onViewCreated(View itemView) {
        super.onViewCreated(itemView);
        fl_tab = (FrameLayout) itemView.findViewById(R.id.fl_tab);
        fl_tab.setVisibility(View.VISIBLE);
        rg_tab = (RadioGroup) itemView.findViewById(R.id.rg_tab);
        // The listener is registered before rb_match is checked, so that initial check already
        // reaches the subclass's onCheckedChanged.
        rg_tab.setOnCheckedChangeListener(this);
        rb_match = (RadioButton) itemView.findViewById(R.id.rb_match);
        rb_season = (RadioButton) itemView.findViewById(R.id.rb_season);
        rb_match.setChecked(true);
        tv_tab = (TextView) itemView.findViewById(R.id.tv_tab);
        // The tab bar is forced visible while the separate single label is hidden.
        tv_tab.setVisibility(View.GONE);
        tv_interact_pk_l = (TextView) itemView.findViewById(R.id.tv_interact_pk_l);
        tv_interact_pk_r = (TextView) itemView.findViewById(R.id.tv_interact_pk_r);
        iv_interact_pk_l = (ImageView) itemView.findViewById(R.id.iv_interact_pk_l);
        iv_interact_pk_r = (ImageView) itemView.findViewById(R.id.iv_interact_pk_r);
        list_interact_pk = (MyListView) itemView.findViewById(R.id.list_interact_pk);
        list_interact_pk.setOnItemClickListener(this);
    }


    @Override
    public void show(Context context, View itemView, InteractLiveItem mData, int position, Bundle payload)
            throws Exception {
        super.show(context, itemView, mData, position, payload);
        // Without a payload mLeagueType keeps whatever it held before: the value from an earlier
        // bound item, or null if none.
        if (payload == null) {
            return;
        }
        // A payload lacking the key yields an empty string, which sends images to the football
        // branch and stops all navigation in jumpUtil.
        mLeagueType = payload.getString("interact_league_type", "");
    }

    /**
     * Views that route clicks to this holder do nothing when clicked.
     */
    @Override
    public void onClick(View v) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Broadcasts only while the item's match-tab flag is set; the intent carries no row
        // position or data, so receivers learn only that some row was tapped.
        if (mData.mCheckRbMatch) {
            LocalBroadcastManager.getInstance(view.getContext())
                    .sendBroadcast(new Intent("interact_data_rb_match_click"));
        }
    }

    /**
     * Builds one row per title in pk_list; the entry at the same index in leftList and rightList
     * gives that row's two values.
     */
    class InteractPkAdapter extends BaseAdapter {

        public boolean mIsPlayer;
        protected List<String> pk_list = new ArrayList<>();
        protected List<String> leftList = new ArrayList<>();
        protected List<String> rightList = new ArrayList<>();

        /**
         * Leaves all three lists empty, so the list shows no rows until the three-argument setData
         * supplies titles.
         */
        public InteractPkAdapter() {
        }

        /**
         * Calls the subclass's abstract list methods during construction, so they must already
         * return usable data when the adapter is created.
         */
        public InteractPkAdapter(boolean isPlayer) {
            mIsPlayer = isPlayer;
            pk_list = getPkTitleList(isPlayer);
            leftList = getDataLeftList(isPlayer);
            rightList = getDataRightList(isPlayer);
        }

        @Override
        public int getCount() {
            // Row count follows the titles alone; the value lists may be shorter, which bindData
            // handles.
            return pk_list.size();
        }

        @Override
        public String getItem(int position) {
            return pk_list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.sssdk_item_interact_pk_content, parent, false);
                viewHolder.tv_left = (TextView) convertView.findViewById(R.id.tv_left);
                viewHolder.tv_right = (TextView) convertView.findViewById(R.id.tv_right);
                viewHolder.tv_center = (TextView) convertView.findViewById(R.id.tv_center);
                viewHolder.interact_pk_view = (InteractPkView) convertView.findViewById(R.id.interact_pk_view);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            bindData(viewHolder, position);
            return convertView;
        }

        /**
         * Keeps the current titles, so the row count stays the same and only the values change.
         */
        public void setData(List<String> left, List<String> right) {
            leftList = left;
            rightList = right;
            notifyDataSetChanged();
        }

        public void setData(List<String> left, List<String> right, List<String> center) {
            leftList = left;
            rightList = right;
            pk_list = center;
            notifyDataSetChanged();
        }

        private void bindData(final ViewHolder viewHolder, final int position) {
            // A row gets values and a bar only when both value lists reach its index; for example
            // with 3 left and 5 right values, rows 3 and 4 show just their title.
            if (position <= leftList.size() - 1 && position <= rightList.size() - 1) {
                bindTextData(viewHolder, position);

                // Proportions are applied just before the bar draws, after layout has sized it,
                // and the listener removes itself so each registration runs once.
                viewHolder.interact_pk_view.getViewTreeObserver()
                        .addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                            @Override
                            public boolean onPreDraw() {
                                // Example: left "3:1" and right "1" give 0.75 and 0.25; missing,
                                // non-numeric or zero-sum values give 0 on both sides and fall
                                // into the tie branch.
                                float pkProportionLeft = getPkProportionLeft(leftList.get(position), rightList.get(position));
                                float pkProportionRight = getPkProportionRight(leftList.get(position), rightList.get(position));

                                // The larger share gets the true flag and text color #1E1E1E while
                                // the other side gets #939393; on a tie both sides get the flag
                                // and #1E1E1E.
                                if (pkProportionLeft > pkProportionRight) {
                                    viewHolder.interact_pk_view.setProportionLeft(pkProportionLeft, true);
                                    viewHolder.interact_pk_view.setProportionRight(pkProportionRight, false);
                                    viewHolder.tv_left.setTextColor(Color.parseColor("#1E1E1E"));
                                    viewHolder.tv_right.setTextColor(Color.parseColor("#939393"));
                                } else if (pkProportionLeft == pkProportionRight) {
                                    viewHolder.interact_pk_view.setProportionLeft(pkProportionLeft, true);
                                    viewHolder.interact_pk_view.setProportionRight(pkProportionRight, true);
                                    viewHolder.tv_left.setTextColor(Color.parseColor("#1E1E1E"));
                                    viewHolder.tv_right.setTextColor(Color.parseColor("#1E1E1E"));
                                } else {
                                    viewHolder.interact_pk_view.setProportionLeft(pkProportionLeft, false);
                                    viewHolder.interact_pk_view.setProportionRight(pkProportionRight, true);
                                    viewHolder.tv_left.setTextColor(Color.parseColor("#939393"));
                                    viewHolder.tv_right.setTextColor(Color.parseColor("#1E1E1E"));
                                }
                                viewHolder.interact_pk_view.getViewTreeObserver().removeOnPreDrawListener(this);
                                // Returning true lets the current draw pass go ahead.
                                return true;
                            }
                        });
            }
            // The title is set even for rows whose values were skipped above.
            viewHolder.tv_center.setText(getItem(position));
        }

        /**
         * Only the part before the first colon counts, so "3:1" is read as 3; returns left / (left
         * + right), or 0 when either value is null, fails to parse or the sum is 0.
         */
        private float getPkProportionLeft(String left, String right) {
            if (left == null || right == null) {
                return 0;
            }

            if (left.contains(":")) {
                left = left.substring(0, left.indexOf(":"));
            }

            if (right.contains(":")) {
                right = right.substring(0, right.indexOf(":"));
            }

            float leftValue, rightValue;
            try {
                leftValue = Float.parseFloat(left);
                rightValue = Float.parseFloat(right);
            } catch (Exception e) {
                return 0;
            }
            float sum = leftValue + rightValue;
            if (0 == sum) {
                return 0;
            }
            return leftValue / sum;
        }

        /**
         * Same parsing as getPkProportionLeft but returns the right share; the two results add up
         * to 1 except when both are 0.
         */
        private float getPkProportionRight(String left, String right) {
            if (left == null || right == null) {
                return 0;
            }

            if (left.contains(":")) {
                left = left.substring(0, left.indexOf(":"));
            }

            if (right.contains(":")) {
                right = right.substring(0, right.indexOf(":"));
            }

            float leftValue, rightValue;
            try {
                leftValue = Float.parseFloat(left);
                rightValue = Float.parseFloat(right);
            } catch (Exception e) {
                return 0;
            }
            float sum = leftValue + rightValue;
            if (0 == sum) {
                return 0;
            }
            return rightValue / sum;
        }

        /**
         * Player row 2 and team rows 0 and 1 are shown as percentages; every other row shows its
         * raw strings.
         */
        protected void bindTextData(final ViewHolder viewHolder, final int position) {
            if (mIsPlayer) {
                if (position == 2) { //百分比数据
                    viewHolder.tv_left.setText(leftList.get(position) + "%");
                    viewHolder.tv_right.setText(rightList.get(position) + "%");
                } else {
                    viewHolder.tv_left.setText(leftList.get(position));
                    viewHolder.tv_right.setText(rightList.get(position));
                }
            } else {
                if (position == 0 || position == 1) { //百分比数据, 保留一位小数
                    String left = leftList.get(position);
                    String right = rightList.get(position);
                    String default_setting_left, default_setting_right;
                    // Team percentages are rounded half-up to one decimal: "45.67" shows "45.7%",
                    // "7" shows "7.0%"; if either value fails to parse, both sides fall back to
                    // the raw string plus "%".
                    DecimalFormat df = new DecimalFormat("#0.0");
                    try {
                        double l = Double.parseDouble(left);
                        default_setting_left = df.format(new BigDecimal(l).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue());
                        double r = Double.parseDouble(right);
                        default_setting_right = df.format(new BigDecimal(r).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue());
                        viewHolder.tv_left.setText(default_setting_left + "%");
                        viewHolder.tv_right.setText(default_setting_right + "%");
                    } catch (Exception e) {
                        viewHolder.tv_left.setText(leftList.get(position) + "%");
                        viewHolder.tv_right.setText(rightList.get(position) + "%");
                    }
                } else {
                    viewHolder.tv_left.setText(leftList.get(position));
                    viewHolder.tv_right.setText(rightList.get(position));
                }
            }
        }

        /**
         * Cached on each row view through its tag so recycled rows skip the findViewById lookups.
         */
        public class ViewHolder {
            TextView tv_left;
            TextView tv_right;
            TextView tv_center;
            InteractPkView interact_pk_view;
        }
    }

    /**
     * The three lists are read in parallel by index, and the same flag picks player or team data
     * for each.
     */
    public abstract List<String> getPkTitleList(boolean mIsPlayer);

    public abstract List<String> getDataLeftList(boolean mIsPlayer);

    public abstract List<String> getDataRightList(boolean mIsPlayer);

    /**
     * 直播间VS数据头部视图赋值
     *
     * @param left          左边数据
     * @param right         右边数据
     * @param isPlayerCheck 是否为球员
     */
    protected void displayVSContent(final List<String> left, final List<String> right, final boolean isPlayerCheck) {

        // Each side's name comes from index 0 of its list and its image URL is looked up from the
        // item at index 1 through getItemString.
        final String home_logo_url;
        final String away_logo_url;

        if (isPlayerCheck) {
            home_logo_url = getImageUrl(left, getItemString(left, 1), isPlayerCheck);
            away_logo_url = getImageUrl(right, getItemString(right, 1), isPlayerCheck);
        } else {
            home_logo_url = getImageUrl(left, getItemString(left, 1), isPlayerCheck);
            away_logo_url = getImageUrl(right, getItemString(right, 1), isPlayerCheck);
        }
        // Basketball images are used for "nba" and "cba_31"; every other league, including an
        // empty or null one, gets football images.
        if ((!TextUtils.isEmpty(mLeagueType) && mLeagueType.equals("nba")) ||
                (!TextUtils.isEmpty(mLeagueType) && mLeagueType.equals("cba_31"))) {
            //篮球数据显示球队logo或球员头像
            TeamPlayerImageUtils.setBasketballImageView(iv_interact_pk_l, home_logo_url, isPlayerCheck);
            TeamPlayerImageUtils.setBasketballImageView(iv_interact_pk_r, away_logo_url, isPlayerCheck);
        } else {
            TeamPlayerImageUtils.setFootballImageView(iv_interact_pk_l, home_logo_url);
            TeamPlayerImageUtils.setFootballImageView(iv_interact_pk_r, away_logo_url);
        }
        tv_interact_pk_l.setText(getItemString(left, 0));
        tv_interact_pk_r.setText(getItemString(right, 0));
        // The lambdas capture these lists, so a tap always acts on the lists from the most recent
        // call.
        iv_interact_pk_l.setOnClickListener(v -> {
            handleLeftClick(left, isPlayerCheck, v);
        });
        iv_interact_pk_r.setOnClickListener(v -> {
            handleRightClick(right, isPlayerCheck, v);
        });
    }

    /**
     * Needs at least two entries; the target URI is the second-to-last entry (index 4 in a
     * six-entry list), and the tap is reported before routing or, when that URI is empty, before
     * falling back to jumpUtil with the index-1 entry.
     */
    private void handleLeftClick(List<String> left, boolean isPlayerCheck, View it) {
        if (left != null && left.size() > 1) {
            String targeturi = left.get(left.size() - 2);
            Map<String, Object> map = new HashMap<>();
            map.put("targeturi", targeturi);
            map.put("itemname", "直播间");
            SimaUtil.reportSima(mContext, "A2", "O4338", map);
            if (!TextUtils.isEmpty(targeturi)) {
                LorlaTor.routeAPP(targeturi);
            } else {
                jumpUtil(getItemString(left, 1), left.get(1), isPlayerCheck);
            }
        }
    }

    /**
     * Same routing as handleLeftClick, without reporting an event.
     */
    private void handleRightClick(List<String> right, boolean isPlayerCheck, View it) {
        if (right != null && right.size() > 1) {
            String targeturi = right.get(right.size() - 2);
            if (!TextUtils.isEmpty(targeturi)) {
                LorlaTor.routeAPP(targeturi);
            } else {
                jumpUtil(getItemString(right, 1), right.get(1), isPlayerCheck);
            }
        }
    }

    /**
     * Nothing happens for an empty league or "cba_31"; NBA players are looked up by mFlag, while
     * every other target uses mTeamId with the league key.
     */
    private void jumpUtil(String mFlag, String mTeamId, boolean mIsPlayerCheck) {
        if (TextUtils.isEmpty(mLeagueType)) {
            return;
        }
        if (mLeagueType.equals("cba_31")) {
            return;
        }
        if (mIsPlayerCheck) {//球员
            if (mLeagueType.equals("nba")) {
                JumpUtil.jumpToNbaPlayer(mContext, mFlag);
            } else if (mLeagueType.equals("cba_1")) {
                JumpUtil.jumpToCbaPlayer(mContext, mTeamId, "cba_1");
            } else {
                JumpUtil.jumpToFootBallPlayer(mContext, mTeamId, mLeagueType);
            }
        } else {//球队
            if (mLeagueType.equals("nba")) {
                JumpUtil.jumpToBasketballTeam(mContext, mTeamId, mLeagueType);
            } else if (mLeagueType.equals("cba_1")) {
                String teamId;
                // CBA team ids get the league prefix when it is missing: "12" becomes "cba_12" and
                // "cba_12" is left as is.
                if (!mTeamId.startsWith("cba_")) {
                    teamId = "cba_" + mTeamId;
                } else {
                    teamId = mTeamId;
                }
                JumpUtil.jumpToBasketballTeam(mContext, teamId, "cba_1");
            } else {
                JumpUtil.jumpToFootBallTeam(mContext, mTeamId, mLeagueType);
            }
        }
    }

    /**
     * Player-versus-player or team-versus-team comparison.
     */
    public enum PkType {
        TYPE_PLAYER,//球员
        TYPE_TEAM,//球队
    }
}
