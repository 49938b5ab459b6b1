/*
 * Supplies the pages of a match-detail pager, one fragment per tab name. setData stores the match,
 * optional room info and tab list, then notifies the pager. getItem first looks for a fragment
 * already built for that tab name in existedFragments; otherwise getFragment compares the name
 * with string resources to choose a builder, and that builder packs match fields into an arguments
 * Bundle. Because getItemPosition returns POSITION_NONE, every notify makes the pager re-request
 * its pages, but the cache hands back the same instances with the arguments they were first built
 * with. The interactive live fragment is also kept in a field so stopInteractVideo can reach it.
 */
package cn.com.galvevio.sports.adapter;

import android.content.res.Resources;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import android.text.TextUtils;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.app.MatchVideoActivity;
import cn.com.galvevio.sports.fragment.CommentListFragment;
import cn.com.galvevio.sports.fragment.InteractLiveFragment;
import cn.com.galvevio.sports.fragment.MatchDataFragment;
import cn.com.galvevio.sports.fragment.MatchDataWebFragment;
import cn.com.galvevio.sports.fragment.MatchVideoCollectFragment;
import cn.com.galvevio.sports.fragment.NewsListMatchFragment;
import cn.com.galvevio.sports.fragment.WebFragmentWithTitleAndPullRefresh;
import cn.com.galvevio.sports.fragment.WordFragment;
import cn.com.galvevio.sports.model.LogModel;
import cn.com.galvevio.sports.parser.InteractTransRoomBean;
import cn.com.galvevio.sports.parser.MatchItem;
import cn.com.galvevio.sports.utils.DataBundleUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MatchFragmentAdapter extends FragmentStatePagerAdapter {
    private FragmentManager mFragmentManager;
    private MatchItem mMatchItem;
    private InteractTransRoomBean.TransforRoom mMatchRoomInfo;
    private CommentListFragment.OnReplyListener mOnReplyListener;
    private MatchVideoActivity.OnSupportVideo mOnSupportVideo;
    private Resources resources;
    private List<String> mTabNames;
    /**
     * Keyed by tab name and never cleared, so a name seen again reuses its fragment even after
     * setData supplies a new match; a null built for an unknown name is stored too.
     */
    private Map<String, Fragment> existedFragments = new HashMap<String, Fragment>();
    /**
     * Set only when the interactive live tab is built; rebuilding that tab overwrites it.
     */
    private InteractLiveFragment mInteractLiveFragment;

    public MatchFragmentAdapter(Resources resources, FragmentManager fm, CommentListFragment.OnReplyListener listener, MatchVideoActivity.OnSupportVideo l) {
        super(fm);
        mFragmentManager = fm;
        this.resources = resources;
        mOnReplyListener = listener;
        mOnSupportVideo = l;
    }

    /**
     * True only for a non-null item whose display type is 1; a null item gives false.
     */
    private boolean isNonAgainst(MatchItem matchItem) {
        boolean isNonAgainst = false;
        if (matchItem != null) {
            if (matchItem.getDisplayType() == 1) {
                isNonAgainst = true;
            } else {
                isNonAgainst = false;
            }
        }
        return isNonAgainst;
    }

    /**
     * A null match item is ignored entirely: the previous data stays and no notify happens. Room
     * info and tab names may be null, and null tab names make getCount return zero.
     */
    public void setData(MatchItem matchItem, InteractTransRoomBean.TransforRoom matchRoomInfo, List<String> tabNames) {
        if (matchItem == null) return;
        mMatchItem = matchItem;
        mMatchRoomInfo = matchRoomInfo;
        mTabNames = tabNames;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        Fragment currFragment = null;
        // An empty or null tab list, an out-of-range position or an empty tab name makes this
        // return null.
        if (mTabNames == null || mTabNames.size() <= 0 || position < 0 || position >= mTabNames.size()) return currFragment;
        String tabName = mTabNames.get(position);
        if (TextUtils.isEmpty(tabName)) return currFragment;

        // The scan acts as a keyed lookup; an entry whose value is null does not end the search,
        // so the method falls through and builds the fragment again.
        for (Iterator<Map.Entry<String, Fragment>> iterator = existedFragments.entrySet().iterator(); iterator.hasNext(); ){
            Map.Entry<String, Fragment> item = iterator.next();
            String currTabName = item.getKey();
            if (!TextUtils.isEmpty(currTabName) && currTabName.equals(tabName)) {
                currFragment = item.getValue();
                if (currFragment != null) break;
            }
        }

        // Built from whatever mMatchItem and mMatchRoomInfo the latest setData stored, then cached
        // under the tab name.
        if (currFragment == null) {
            currFragment = getFragment(tabName);
            existedFragments.put(tabName, currFragment);
        }
        return currFragment;
    }

    /**
     * The video callback is handed to the instance directly, outside the Bundle. The five room
     * fields are added only when room info exists.
     */
    private InteractLiveFragment getInteractLiveFragment(MatchItem matchItem, InteractTransRoomBean.TransforRoom matchRoomInfo) {
        LogModel.getInstance().addEvent("Matchinfo_TextLive");
        InteractLiveFragment interactLiveFragment = new InteractLiveFragment();
        interactLiveFragment.setOnSupportVideo(mOnSupportVideo);
        Bundle bundle = new Bundle();
        bundle.putString("key_id", matchItem.getLivecast_id());
        bundle.putString("key_item_json", matchItem.toString());
        bundle.putBoolean("key_is_from_match_detail", true);
        if (matchRoomInfo != null) {
            bundle.putString("roomnum", matchRoomInfo.room_id);
            bundle.putString("extra_room_note_text", matchRoomInfo.note);
            bundle.putString("extra_room_note_url", matchRoomInfo.note_url);
            bundle.putString("extra_room_note_flag", matchRoomInfo.note_flag);
            bundle.putString("extra_room_note_img", matchRoomInfo.note_img);
        }
        interactLiveFragment.setArguments(bundle);
        return interactLiveFragment;
    }

    private WordFragment getWordFragment(MatchItem matchItem) {
        LogModel.getInstance().addEvent("Matchinfo_TextLive");
        WordFragment wordFragment = new WordFragment();
        Bundle bundle = new Bundle();
        bundle.putString("key_id", matchItem.getLivecast_id());
        bundle.putString("key_item_json", matchItem.toString());
        bundle.putBoolean("key_is_from_match_detail", true);
        wordFragment.setArguments(bundle);
        return wordFragment;
    }

    private Fragment getVideoSetFragment(MatchItem matchItem) {
        LogModel.getInstance().addEvent("Matchinfo_Video");
        MatchVideoCollectFragment videoCollectFragment = new MatchVideoCollectFragment();
        Bundle bundle = DataBundleUtils.getVideoHighlight(matchItem.getVideoUrl(), matchItem.getLivecast_id());
        videoCollectFragment.setArguments(bundle);
        return videoCollectFragment;
    }

    private Fragment getNewsListFragment(MatchItem matchItem) {
        LogModel.getInstance().addEvent("Matchinfo_news");
        NewsListMatchFragment newsListFragment = new NewsListMatchFragment();
        Bundle bundle = new Bundle();
        bundle.putString("key_id", matchItem.getLivecast_id());
        // Ongoing matches pass the type list "1,2,3"; any other status passes "2,3".
        bundle.putString("key_type", ((MatchItem.Status.ONGOING == matchItem.getStatus()) ? "1,2,3" : "2,3"));
        // Reads the field rather than the parameter; getFragment always passes mMatchItem, so both
        // refer to the same item.
        bundle.putString("key_url", mMatchItem.getMatch_url());
        bundle.putBoolean("key_is_need_lazyload", true);
        // The item is attached only when all three checks hold, e.g. display type 1, status FINISH
        // and a non-empty live URL; a match with display type 0 gets no item.
        if (!TextUtils.isEmpty(matchItem.getLiveUrl()) && isNonAgainst(matchItem) && matchItem.getStatus() == MatchItem.Status.FINISH) {
            bundle.putString("key_item_json", matchItem.toString());
        }
        newsListFragment.setArguments(bundle);
        return newsListFragment;
    }

    private Fragment getNativeDataFragment(MatchItem matchItem, boolean isNewLive) {
        LogModel.getInstance().addEvent("Matchinfo_Data");
        MatchDataFragment matchDataSelectFragment = new MatchDataFragment();
        Bundle bundle = new Bundle();
        bundle.putString("key_item_json", matchItem.toString());
        bundle.putString("key_id", matchItem.getLivecast_id());
        bundle.putBoolean("key_is_from_match_detail", true);
        bundle.putBoolean("EXTRA_MATCH_DATA_ISNEW_LIVE_CLICK", isNewLive);
        matchDataSelectFragment.setArguments(bundle);
        return matchDataSelectFragment;
    }

    private Fragment getWebDataFragmentForNBA(MatchItem matchItem, InteractTransRoomBean.TransforRoom matchRoomInfo, boolean isNewLive) {
        LogModel.getInstance().addEvent("Matchinfo_Data");
        MatchDataWebFragment matchDataSelectFragment = new MatchDataWebFragment();
        Bundle bundle = new Bundle();
        bundle.putString("key_item_json", matchItem.toString());
        bundle.putString("key_id", matchItem.getLivecast_id());
        bundle.putBoolean("key_is_from_match_detail", true);
        // The page address is built from the stored match's discipline and match id.
        bundle.putString("key_url", "http://stats.example/nano/game?livetype=" + mMatchItem.getDiscipline() + "&matchid=" + mMatchItem.getMatchId());
        // The button flag is true only when the stored match has finished.
        bundle.putBoolean("EXTRA_MATCH_DATA_SHOW_BUTTON", mMatchItem.getStatus() == MatchItem.Status.FINISH);
        bundle.putBoolean("EXTRA_MATCH_DATA_ISNEW_LIVE_CLICK", isNewLive);
        if (matchRoomInfo != null) {
            bundle.putString("roomnum", matchRoomInfo.room_id);
            bundle.putString("extra_room_note_text", matchRoomInfo.note);
            bundle.putString("extra_room_note_url", matchRoomInfo.note_url);
            bundle.putString("extra_room_note_flag", matchRoomInfo.note_flag);
            bundle.putString("extra_room_note_img", matchRoomInfo.note_img);
        }
        matchDataSelectFragment.setArguments(bundle);
        return matchDataSelectFragment;
    }

    private Fragment getWebDataFragmentForWorldCup(MatchItem matchItem, InteractTransRoomBean.TransforRoom matchRoomInfo, boolean isNewLive) {
        LogModel.getInstance().addEvent("Matchinfo_Data");
        MatchDataWebFragment matchDataSelectFragment = new MatchDataWebFragment();
        Bundle bundle = new Bundle();
        bundle.putString("key_item_json", matchItem.toString());
        bundle.putString("key_id", matchItem.getLivecast_id());
        bundle.putBoolean("key_is_from_match_detail", true);
        // The address carries the stored match's livecast id and both team ids.
        bundle.putString("key_url", "http://cup-data.example/sports/data/liveworldcup.shtml?id=" + mMatchItem.getLivecast_id() +
                "&team1_id=" + mMatchItem.getTeam1Id() +
                "&team2_id=" + mMatchItem.getTeam2Id());
        bundle.putBoolean("EXTRA_MATCH_DATA_SHOW_BUTTON", mMatchItem.getStatus() == MatchItem.Status.FINISH);
        bundle.putBoolean("EXTRA_MATCH_DATA_ISNEW_LIVE_CLICK", isNewLive);
        if (matchRoomInfo != null) {
            bundle.putString("roomnum", matchRoomInfo.room_id);
            bundle.putString("extra_room_note_text", matchRoomInfo.note);
            bundle.putString("extra_room_note_url", matchRoomInfo.note_url);
            bundle.putString("extra_room_note_flag", matchRoomInfo.note_flag);
            bundle.putString("extra_room_note_img", matchRoomInfo.note_img);
        }
        matchDataSelectFragment.setArguments(bundle);
        return matchDataSelectFragment;
    }

    private Fragment getChatRoomFragment(MatchItem matchItem) {
        CommentListFragment fragment = new CommentListFragment();
        // The reply listener is attached to the instance rather than placed in the arguments.
        Bundle args = DataBundleUtils.getCommentListArgs(matchItem.CommentChannel, matchItem.getComment_id(), "0", matchItem.getDiscipline());
        args.putBoolean("isNoHotList", true);
        args.putInt("key_style", 2);
        fragment.setOnReplyListenerImpl(mOnReplyListener);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Only the URL is used; it may be null when no guess link exists. The title is passed empty.
     */
    private Fragment getWebFragment(MatchItem matchItem, String url) {
        WebFragmentWithTitleAndPullRefresh baseWebFragment = new WebFragmentWithTitleAndPullRefresh();
        Bundle bundle = new Bundle();
        bundle.putString("key_url", url);
        bundle.putString("key_title", "");
        bundle.putBoolean("EXTRA_WEB_STYLE", false);
        baseWebFragment.setArguments(bundle);
        return baseWebFragment;
    }

    /**
     * Tab names are compared with resource strings in order, and the first match wins. Two
     * different tab names both lead to the video collection builder. A name matching none of them
     * falls through to the guess check and yields null if that fails as well.
     */
    private Fragment getFragment(String tabName) {
        Fragment fragment = null;
        if (resources.getString(R.string.tab_word_live_new).equals(tabName))//互动直播
        {
            mInteractLiveFragment = getInteractLiveFragment(mMatchItem, mMatchRoomInfo);
            fragment = mInteractLiveFragment;
        } else if (resources.getString(R.string.tab_word_live).equals(tabName))//文字直播
        {
            fragment = getWordFragment(mMatchItem);
        } else if (resources.getString(R.string.tab_sai_chang_dong_tai).equals(tabName))//赛场动态
        {
            fragment = getVideoSetFragment(mMatchItem);
        } else if (resources.getString(R.string.tab_shi_pin_jin_ji).equals(tabName))//视频集锦
        {
            fragment = getVideoSetFragment(mMatchItem);
        } else if (resources.getString(R.string.tab_information).equals(tabName))//赛事资讯
        {
            fragment = getNewsListFragment(mMatchItem);
        } else if (resources.getString(R.string.tab_data).equals(tabName))//赛事数据
        {
            // New live holds only when room info exists, its room_id is non-empty and its
            // live_type is "2".
            boolean isNewLive = false;
            if (mMatchRoomInfo != null && !TextUtils.isEmpty(mMatchRoomInfo.room_id) && "2".equals(mMatchRoomInfo.live_type)) {
                isNewLive = true;
            } else {
                isNewLive = false;
            }
            // With new live on, an NBA-type match gets the NBA web page, and league type "108"
            // gets the other web page. Every other case, including new live off, gets the native
            // data page with the flag passed through.
            if (isNewLive && MatchItem.Type.NBA == mMatchItem.getType()) {
                fragment = getWebDataFragmentForNBA(mMatchItem, mMatchRoomInfo, true);
            } else if (isNewLive && "108".equals(mMatchItem.getLeagueType())) {
                fragment = getWebDataFragmentForWorldCup(mMatchItem, mMatchRoomInfo, true);
            } else {
                fragment = getNativeDataFragment(mMatchItem, isNewLive);
            }
        } else if (resources.getString(R.string.tab_chat_room).equals(tabName))//聊天室
        {
            fragment = getChatRoomFragment(mMatchItem);
        } else {
            // The guess tab's expected name defaults to the resource string. It is replaced by the
            // room's guess name only when both the guess link and the guess name are non-empty.
            String name = resources.getString(R.string.tab_guess);
            if (mMatchRoomInfo != null && mMatchRoomInfo.guess != null && !TextUtils.isEmpty(mMatchRoomInfo.guess.link) && !TextUtils.isEmpty(mMatchRoomInfo.guess.name)) {
                name = mMatchRoomInfo.guess.name;
            }
            if (name.equals(tabName)) {//竞猜
                // The link is passed even if it is empty; for example, a guess with a name but an
                // empty link keeps the default tab name and hands over that empty link.
                fragment = getWebFragment(mMatchItem, (mMatchRoomInfo != null && mMatchRoomInfo.guess != null) ? mMatchRoomInfo.guess.link : null);
            }
        }
        return fragment;
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone makes the pager destroy and re-request all pages on each
        // notifyDataSetChanged, and getItem then serves them from existedFragments.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return mTabNames == null ? 0 : mTabNames.size();
    }

    /**
     * Does nothing until the interactive live tab has been built.
     */
    public void stopInteractVideo() {
        if (mInteractLiveFragment != null) {
            mInteractLiveFragment.stopInteractVideo();
        }
    }
}
