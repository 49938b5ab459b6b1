/*
 * Renders a two-sided comparison card. A header shows a name and an image for each side, and below
 * it a list of stat rows shows a left value, a title and a right value over a bar split by the
 * ratio of the two values. Subclasses supply the rows through the three abstract list getters,
 * which PkAdapter calls when it is built; setData or setDataWithTitles can replace the lists
 * later. onCreateView keeps the inflater the adapter later needs, onViewCreated binds the views
 * and listeners, and show stores the league type that picks the image style and where a header tap
 * navigates. A row tap sends a local broadcast only while mData.mCheckRbMatch is set.
 */
package cn.com.galvevio.sports.adapter.holder.interact;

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

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.app.SportsApp;
import com.lorlator.match.livenew.interact.InteractLiveItem;
import com.lorlator.util.TeamPlayerImageUtils;
import cn.com.galvevio.sports.utils.JumpUtils;
import cn.com.galvevio.sports.widget.InteractPkView;
import com.lorlator.widget.MyListView;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * It becomes the listener for the radio group and the stat list in onViewCreated. onCheckedChanged
 * is not implemented here, so each concrete subclass supplies its own tab switching.
 */
public abstract class InteractBasePkHolder extends InteractTextHolder implements RadioGroup.OnCheckedChangeListener, AdapterView.OnItemClickListener, View.OnClickListener {
    /**
     * Assigned in onCreateView and used by PkAdapter.getView to inflate rows, so rows can only be
     * built after onCreateView has run.
     */
    public LayoutInflater mInflater;
    /**
     * This class reads both fields (jumpUtil, onItemClick) but never assigns them; the football
     * subclass assigns mContext and mData in its show.
     */
    public Context mContext;
    public InteractLiveItem mData;

    /**
     * Filled from the bundle key "interact_league_type" in show. An empty value disables header
     * navigation and selects football-style images.
     */
    public String mLeagueType;
    /**
     * Which comparison the card currently shows; subclasses set it in show and branch on it when
     * the tabs switch.
     */
    public PkType mPkType = PkType.TYPE_PLAYER;
    public TextView tv_interact_pk_l,tv_interact_pk_r;
    public ImageView iv_interact_pk_l,iv_interact_pk_r;
    public MyListView list_interact_pk;
    public PkAdapter mInteractPkAdapter;

    public FrameLayout fl_tab;
    public RadioGroup rg_tab;
    public TextView tv_tab;
    public RadioButton rb_match,rb_season;


    /**
     * PkAdapter passes its match flag as the isPlayer argument to all three getters, so a subclass
     * reads that flag as player versus team. The lists pair by index: title i goes with element i
     * of the left and right data.
     */
    public abstract List<String> getPkTitleList(boolean isPlayer);
    public abstract List<String> getDataLeftList(boolean isPlayer);
    public abstract List<String> getDataRightList(boolean isPlayer);


    /**
     * 跳转详情
     * @param nbaId
     * @param id
     * @param isPlayer
     */
    private void jumpUtil(String nbaId,String id, boolean isPlayer){
        // Navigation needs a known league, and "cba_31" never navigates. Players: "nba" opens the
        // player page with nbaId, "cba_1" opens it with id and a fixed "cba_1" type, and any other
        // league opens the player detail. Teams: "nba" and "cba_1" have their own pages, and every
        // other league opens the generic team page.
        if(TextUtils.isEmpty(mLeagueType)){
            return;
        }
        if(mLeagueType.equals("cba_31")){
            return;
        }
        if(isPlayer){
            if(mLeagueType.equals("nba")){
                JumpUtils.jumpPlayerPage(mContext, nbaId, mLeagueType);
            }else if(mLeagueType.equals("cba_1")){
                JumpUtils.jumpPlayerPage(mContext,id, "cba_1");
            }else {
                JumpUtils.jumpPlayerDetail(mContext,id,mLeagueType);
            }
        }else {
            if(mLeagueType.equals("nba")){
                JumpUtils.jumpNba(mContext, id);
            }else if(mLeagueType.equals("cba_1")){
                // The CBA team page is given a "cba_"-prefixed id, and the prefix is added only
                // when absent, so "17" becomes "cba_17" while "cba_17" passes unchanged.
                String newId = id;
                if(!id.startsWith("cba_")){
                    newId = "cba_" + newId;
                }
                JumpUtils.jumpCbaWithType(mContext,newId, "cba_1");
            }else {
                JumpUtils.jumpTeamPage(mContext,id,mLeagueType);
            }

        }
    }

    /**
     * Each side list holds the display name at element 0 and the identifier at element 1. Element
     * 1 feeds both the image lookup and the navigation on tap.
     */
    protected void displayVSContent(List<String> dataLeft, final List<String> dataRight, final boolean isPlayer) {
        String imageleft = "";
        String imageurlright = "";
        if(isPlayer){
            imageleft = getImageUrl(dataLeft,getItemString(dataLeft,1), isPlayer);
            imageurlright = getImageUrl(dataRight,getItemString(dataRight,1), isPlayer);
        }else {
            imageleft = getImageUrl(dataLeft,getItemString(dataLeft,1), isPlayer);
            imageurlright = getImageUrl(dataRight,getItemString(dataRight,1), isPlayer);
        }

        // && binds tighter than ||, so this reads (non-empty and "nba") or (non-empty and
        // "cba_31"). Those two leagues get basketball images, and any other value, including
        // empty, gets football images.
        if (!TextUtils.isEmpty(mLeagueType) && mLeagueType.equals("nba") || !TextUtils.isEmpty(mLeagueType) && mLeagueType.equals("cba_31")) {
            TeamPlayerImageUtils.setBasketballImageView(iv_interact_pk_l, imageleft, isPlayer);
            TeamPlayerImageUtils.setBasketballImageView(iv_interact_pk_r, imageurlright, isPlayer);
        } else {
            TeamPlayerImageUtils.setFootballImageView(iv_interact_pk_l, imageleft);
            TeamPlayerImageUtils.setFootballImageView(iv_interact_pk_r, imageurlright);
        }
        //显示左侧标题
        tv_interact_pk_l.setText(getItemString(dataLeft,0));
        //显示右侧标题
        tv_interact_pk_r.setText(getItemString(dataRight,0));
        //设置点击事件
        iv_interact_pk_l.setOnClickListener((v)->{
            // A side whose list has fewer than two elements has no identifier, so tapping its
            // image does nothing.
            if(dataLeft != null && dataLeft.size() > 1){
                jumpUtil(getItemString(dataLeft,1),dataLeft.get(1), isPlayer);
            }
        });

        iv_interact_pk_r.setOnClickListener((v)->{
            if(dataRight != null && dataRight.size() > 1){
                jumpUtil(getItemString(dataRight,1),dataRight.get(1), isPlayer);
            }
        });
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mInflater = inflater;
        return inflater.inflate(R.layout.item_interact_player_team_pk, container, false);
    }


    @Override
    public void onClick(View webparam) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // mData must already be set by the subclass's show before a row can be tapped. The
        // broadcast goes out only while the match tab is recorded as selected.
        if(mData.mCheckRbMatch){
            LocalBroadcastManager.getInstance(SportsApp.getContext()).sendBroadcast(new Intent("interact_data_rb_match_click"));
        }
    }

    @Override
    protected void onViewCreated(View view) {
        super.onViewCreated(view);
        fl_tab = view.findViewById(R.id.fl_tab);
        // By default the tab bar is visible and the plain label is hidden; the football team mode
        // reverses both in show.
        fl_tab.setVisibility(View.VISIBLE);
        rg_tab = view.findViewById(R.id.rg_tab);
        // The listener is attached before rb_match is checked, so that setChecked call already
        // reaches the subclass's onCheckedChanged, before show has set mData or an adapter.
        rg_tab.setOnCheckedChangeListener(this);
        rb_match = view.findViewById(R.id.rb_match);
        rb_season = view.findViewById(R.id.rb_season);
        rb_match.setChecked(true);
        tv_tab = view.findViewById(R.id.tv_tab);
        tv_tab.setVisibility(View.GONE);

        tv_interact_pk_l = view.findViewById(R.id.tv_interact_pk_l);
        tv_interact_pk_r = view.findViewById(R.id.tv_interact_pk_r);
        iv_interact_pk_l = view.findViewById(R.id.iv_interact_pk_l);
        iv_interact_pk_r = view.findViewById(R.id.iv_interact_pk_r);
        list_interact_pk = view.findViewById(R.id.list_interact_pk);
        list_interact_pk.setOnItemClickListener(this);

    }

    @Override
    public void show(Context context, View view, InteractLiveItem data, int position, Bundle bundle) throws Exception {
        super.show(context, view, data, position, bundle);
        // With no bundle, the league type keeps whatever value an earlier show left in this
        // holder.
        if(bundle == null){
            return;
        }
        mLeagueType = bundle.getString("interact_league_type", "");
    }

    /**
     * The row count comes from the titles. The left and right lists are indexed by the same
     * position and may be shorter, which bindRow handles.
     */
    class PkAdapter extends BaseAdapter {
        protected List<String> pkTitles = new ArrayList<String>();
        protected List<String> leftData = new ArrayList<String>() ;
        protected List<String> rightData = new ArrayList<String>() ;
        public boolean matchMode;

        /**
         * Calls the outer abstract getters, so the subclass's data (mData in the football holder)
         * must be in place before an adapter is constructed. bindTexts uses matchMode to pick its
         * formatting scheme.
         */
        public PkAdapter(boolean match) {
            this.matchMode = match;
            pkTitles = getPkTitleList(match);
            leftData = getDataLeftList(match);
            rightData = getDataRightList(match);
        }

        @Override
        public int getCount() {
            return pkTitles.size();
        }

        @Override
        public String getItem(int position) {
            return pkTitles.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            PkRowViewHolder vh;
            // View-holder recycling: a fresh row is inflated with mInflater and its children are
            // cached in the tag, while a recycled row reuses the cached children.
            if (convertView == null) {
                vh = new PkRowViewHolder();
                view = mInflater.inflate(R.layout.item_interact_pk_content, parent, false);
                vh.leftText = view.findViewById(R.id.tv_left);
                vh.rightText = view.findViewById(R.id.tv_right);
                vh.centerText = view.findViewById(R.id.tv_center);
                vh.pkView = view.findViewById(R.id.interact_pk_view);
                view.setTag(vh);
            } else {
                view = convertView;
                vh = (PkRowViewHolder) view.getTag();
            }
            bindRow(vh, position);
            return view;
        }

        private void bindRow(final PkRowViewHolder vh, final int position) {
            // Rows past the end of either data list get only the title. Their side texts and bar
            // are cleared.
            if (position <= leftData.size() - 1 && position <= rightData.size() - 1) {
                bindTexts(vh, position);
                // The proportions are applied once, just before the next draw of the bar, and then
                // the listener removes itself; returning true lets that draw go ahead.
                vh.pkView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    public boolean onPreDraw() {
                        float left = getLeftRatio(leftData.get(position), rightData.get(position));
                        float right = getRightRatio(leftData.get(position), rightData.get(position));
                        // The larger ratio marks the leading side: its bar segment gets the true
                        // flag and its text the first colour. Example: left "3" and right "1" give
                        // 0.75 against 0.25, so the left leads. Equal ratios, including 0 and 0
                        // when the values sum to zero or fail to parse, mark both sides.
                        if (left > right) {
                            vh.pkView.setProportionLeft(left, true);
                            vh.pkView.setProportionRight(right, false);
                            vh.leftText.setTextColor(Color.parseColor("#1E1E1E"));
                            vh.rightText.setTextColor(Color.parseColor("#939393"));
                        } else if (left == right) {
                            vh.pkView.setProportionLeft(left, true);
                            vh.pkView.setProportionRight(right, true);
                            vh.leftText.setTextColor(Color.parseColor("#1E1E1E"));
                            vh.rightText.setTextColor(Color.parseColor("#1E1E1E"));
                        } else {
                            vh.pkView.setProportionLeft(left, false);
                            vh.pkView.setProportionRight(right, true);
                            vh.leftText.setTextColor(Color.parseColor("#939393"));
                            vh.rightText.setTextColor(Color.parseColor("#1E1E1E"));
                        }
                        vh.pkView.getViewTreeObserver().removeOnPreDrawListener(this);
                        return true;
                    }
                });
            } else {
                vh.leftText.setText("");
                vh.rightText.setText("");
                vh.pkView.setProportionLeft(0f, false);
                vh.pkView.setProportionRight(0f, false);
            }
            // Every row gets its title, whether or not data exists for it.
            vh.centerText.setText(getItem(position));
        }

        /**
         * Replaces only the side data and keeps the titles; the given lists are stored by
         * reference.
         */
        public void setData(List<String> dataLeft, List<String> dataRight) {
            this.leftData = dataLeft;
            this.rightData = dataRight;
            notifyDataSetChanged();
        }

        /**
         * The football holder calls this when it switches between match and season player data,
         * since each set comes with its own titles.
         */
        public void setDataWithTitles(List<String> dataLeft, List<String> dataRight, List<String> pkTitles) {
            this.leftData = dataLeft;
            this.rightData = dataRight;
            this.pkTitles = pkTitles;
            notifyDataSetChanged();
        }

        /**
         * Default formatting. In match mode only row 2 gets a "%" suffix. Otherwise rows 0 and 1
         * are parsed, rounded half-up to one decimal and shown as percentages, so "45.678" becomes
         * "45.7%" and "50" becomes "50.0%". Other rows are shown as given.
         */
        protected void bindTexts(PkRowViewHolder vh, int position) {
            if (matchMode) {
                if (position == 2) {
                    vh.leftText.setText(leftData.get(position) + "%");
                    vh.rightText.setText(rightData.get(position) + "%");
                } else {
                    vh.leftText.setText(leftData.get(position));
                    vh.rightText.setText(rightData.get(position));
                }
            } else {
                if (position == 0 || position == 1) {
                    String textLeft = leftData.get(position);
                    String textRight = rightData.get(position);
                    try {
                        double l = Double.parseDouble(textLeft);
                        BigDecimal bigLeft =  new BigDecimal(l);
                        l = bigLeft.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
                        double r =  Double.parseDouble(textRight);
                        BigDecimal bigRong =  new BigDecimal(r);
                        r = bigRong.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
                        // The "#0.0" pattern always prints one decimal and at least one integer
                        // digit, so 0.5 prints "0.5"; the decimal separator follows the default
                        // locale.
                        DecimalFormat format = new DecimalFormat("#0.0");
                        String leftString = format.format(l);
                        String rightString = format.format(r);
                        vh.leftText.setText(leftString + "%");
                        vh.rightText.setText(rightString + "%");
                    } catch (Exception e) {
                        vh.leftText.setText(leftData.get(position) + "%");
                        vh.rightText.setText(rightData.get(position) + "%");
                    }
                } else {
                    vh.leftText.setText(leftData.get(position));
                    vh.rightText.setText(rightData.get(position));

                }
            }
        }

        /**
         * Cached child views of one stat row, stored in the row's tag.
         */
        public class PkRowViewHolder {
            TextView centerText;
            TextView leftText;
            TextView rightText;
            InteractPkView pkView;
        }

        /**
         * The right side's share of the total. Each value is cut at its first ':' before parsing,
         * so "3:5" counts as 3; with left "3:5" and right "1" the result is 1 / 4 = 0.25. A null
         * value, a parse failure or a zero sum gives 0.
         */
        private float getRightRatio(String left, String right) {
            float l, r;
            if (left != null && right != null) {
                String leftTemp;
                String rightTemp;
                if (left.contains(":")) {
                    int index = left.indexOf(":");
                    leftTemp = left.substring(0,index);
                }else {
                    leftTemp = left;
                }
                if (right.contains(":")) {
                    int index = right.indexOf(":");
                    rightTemp = right.substring(0,index);
                }else {
                    rightTemp = right;
                }
                try {
                    l = Float.parseFloat(leftTemp);
                    r = Float.parseFloat(rightTemp);
                } catch (Exception e) {
                    return 0f;
                }
                if (0f == l + r) return 0f;
                return r / (l + r);
            } else {
                return 0f;
            }
        }

        /**
         * The left side's share, parsed the same way as getRightRatio. For left "3:5" and right
         * "1" it returns 3 / 4 = 0.75, so the two ratios add up to 1 whenever the sum is non-zero.
         */
        private float getLeftRatio(String left, String right) {
            float l, r;
            if (left != null && right != null) {
                String leftTemp;
                String rightTemp;
                if (left.contains(":")) {
                    int index = left.indexOf(":");
                    leftTemp = left.substring(0,index);
                }else {
                    leftTemp = left;
                }
                if (right.contains(":")) {
                    int index = right.indexOf(":");
                    rightTemp = right.substring(0,index);
                }else {
                    rightTemp = right;
                }
                try {
                    l = Float.parseFloat(leftTemp);
                    r = Float.parseFloat(rightTemp);
                } catch (Exception e) {
                    return 0f;
                }
                if (0f == l + r) return 0f;
                return l / (l + r);
            } else {
                return 0f;
            }
        }

    }

    /**
     * Chooses between the player comparison and the team comparison; the football holder sets it
     * in show and branches on it in onCheckedChanged.
     */
    public enum PkType {
        TYPE_PLAYER, TYPE_TEAM
    }
}
