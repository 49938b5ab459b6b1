/*
 * Builds and caches the tab pages of a match screen from the tab list mInfo, which is inherited
 * from RedPointNumPagerAdapter. setData supplies the match, the presenter and the tab list, then
 * refreshes the pager. getItemFragment returns a cached fragment when one exists; otherwise it
 * creates one through ARouter.fetch when the tab has a schema, or through getFragment's name-based
 * dispatch, and falls back to EmptyFragment. Each new fragment goes through fragmentOnReady, which
 * wires the video callback to the interactive live page and the comment commit listener to the
 * chat list.
 */
package com.lorlator.match;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.selvolia.ARouter;
import com.lorlator.EmptyFragment;
import com.lorlator.MatchDataFragment;
import com.lorlator.R;
import com.lorlator.LorlaTor;
import com.lorlator.bean.MatchItem;
import com.lorlator.comment.CommentFragment;
import com.lorlator.feed.MatchDataWebFragment;
import com.lorlator.match.chat.ChatListFragment;
import com.lorlator.match.lineup.FootballLineupFragment;
import com.lorlator.match.livenew.InteractLiveFragment;
import com.lorlator.match.liveold.WordFragment;
import com.lorlator.trends.NewsListFragment;
import com.lorlator.trends.TrendsListFragment;
import com.lorlator.util.SimaUtil;
import com.lorlator.util.UIUtils;
import com.lorlator.widget.redpoint.RedPointNumPagerAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MatchFragmentAdapter extends RedPointNumPagerAdapter {
    /**
     * Fragment cache keyed by tab name followed by tab type, e.g. name "Data" with type 2 gives
     * "Data2". Nothing here removes entries, so a tab keeps its first fragment across setData
     * calls while its name and type stay the same.
     */
    private final Map<String, Fragment> existedFragments = new HashMap<>();
    private final Resources resources;
    /**
     * Compared with getLeagueType in getFragment; together with isNewLive it selects the web data
     * page with competition code 3.
     */
    public static final String WORLD_CUP_LEAGUE_TYPE = "108";
    /**
     * Set through setCommentFragment; a chat list is linked to it only if it is already set when
     * that chat fragment is first created.
     */
    private CommentFragment commentFragment;
    private final InteractLiveFragment.OnSupportVideo mOnSupportVideo;
    /**
     * Holds the interactive live fragment that was created or routed most recently;
     * stopInteractVideo forwards to it.
     */
    private InteractLiveFragment mInteractLiveFragment;
    private MatchItem mMatchItem;
    /**
     * Tab bar name; for schema-based tabs it is joined with the tab name as the namespace path.
     */
    private final String mNamespace;
    private MatchPresenter mMatchPresenter;


    public MatchFragmentAdapter(Resources resources, FragmentManager manager, InteractLiveFragment.OnSupportVideo onSupportVideo, String tabBarName) {
        super(manager);
        this.resources = resources;
        mOnSupportVideo = onSupportVideo;
        mNamespace = tabBarName;
    }

    /**
     * Runs once per newly created fragment, never on a cache hit. It remembers an
     * InteractLiveFragment and attaches the video callback, and it registers a ChatListFragment's
     * commit listener on commentFragment; the other types need nothing.
     */
    private void fragmentOnReady(Fragment fragment) {

        if (fragment instanceof WordFragment) {
        } else if (fragment instanceof InteractLiveFragment) {
            mInteractLiveFragment = (InteractLiveFragment) fragment;
            mInteractLiveFragment.setOnSupportVideo(mOnSupportVideo);
        } else if (fragment instanceof NewsListFragment) {

        } else if (fragment instanceof MatchDataWebFragment || fragment instanceof MatchDataFragment) {

        } else if (fragment instanceof ChatListFragment) {
            ChatListFragment chatListFragment = (ChatListFragment) fragment;
            if (commentFragment != null) {
                // When commentFragment is still null at this point, the link is never made later,
                // because a cached chat list does not come back through here.
                commentFragment.setOnCommitSuccessListener(chatListFragment.getCommitSuccessListener());
            }
        }
    }

    @Override
    public int getCount() {
        // One page per tab entry, counting entries that are null or have no name; for those,
        // getItemFragment returns null.
        if (mInfo != null && !mInfo.isEmpty()) {
            return mInfo.size();
        }
        return 0;
    }

    /**
     * match比赛的fragment
     */

    @Override
    protected Fragment getItemFragment(int position) {
        // A missing tab list or an out-of-range position gives null rather than throwing.
        if (mInfo == null || mInfo.size() <= 0 || position < 0 || position >= mInfo.size())
            return null;

        MatchItem.TabInfo tabInfo = mInfo.get(position);
        // Tabs without a name get no fragment and are not cached.
        if (tabInfo != null && !TextUtils.isEmpty(tabInfo.name)) {
            String tabName = tabInfo.name;
            int type = tabInfo.type;
            String key = tabName + type;
            // A hit is returned as it is, so a tab is not rebuilt for new match data unless its
            // name or type changes.
            for (Map.Entry<String, Fragment> entry : existedFragments.entrySet()) {
                if (!TextUtils.isEmpty(entry.getKey()) && entry.getKey().equals(key)) {
                    if (entry.getValue() != null)
                        return entry.getValue();
                }
            }

            Fragment fragment = null;
            // With no schema, the tab name decides the page. Otherwise the path is the namespace,
            // "/" and the tab name, e.g. namespace "match" and tab "Chat" give "match/Chat".
            if (TextUtils.isEmpty(tabInfo.schema)) {
                //比赛内页远程配置为空，用原来的逻辑
                fragment = getFragment(tabName, type, position);
            } else {
                //拼接上固定的path
                fragment = ARouter.fetch(SimaUtil.appendNamespace(tabInfo.schema, mNamespace + "/" + tabInfo.name));
            }
            // Because of this fallback, a named tab always gets a non-null fragment, in the cache
            // and in the pager.
            if (fragment == null)
                fragment = new EmptyFragment();
            existedFragments.put(key, fragment);
            fragmentOnReady(fragment);
            // Fires only when the first tab's fragment is created, so once per cache key. It
            // reports the tab code from getTabCode and the league type, and needs mMatchPresenter
            // to be non-null here.
            if (position == 0) {
                HashMap<String, Object> map = new HashMap<>(2);
                map.put("code", getTabCode(tabName));
                map.put("LeagueType", mMatchPresenter.getMatchItem().getLeagueType());
                LorlaTor.sendSinaSportsSIMA("CL_live_yeqian", "custom", "click", "", "", "sinasports", map);
            }
            return fragment;
        }
        return null;
    }

    /**
     * Returns the code of the first tab whose name equals tabName, or "" when tabName is empty or
     * no tab matches; with duplicate names the earliest tab wins.
     */
    public String getTabCode(String tabName) {
        if (TextUtils.isEmpty(tabName))
            return "";
        for (MatchItem.TabInfo tab : mInfo) {
            if (null != tab && !TextUtils.isEmpty(tab.name) && tab.name.equals(tabName))
                return tab.code;
        }
        return "";
    }

    /**
     * 刷新聊天室的红点
     */
    public void refreshRedCount(String count) {
        // Changes only the first tab named as the chat room. A count of 3 characters, such as
        // "99+", sets a 4dp badge margin, and 4 or more sets 5dp; shorter counts keep the previous
        // margin. The pager is not refreshed here.
        for (MatchItem.TabInfo info : mInfo) {
            if (UIUtils.getString(R.string.sssdk_tab_chat_room).equals(info.name)) {
                info.num = count;
                int length = count.length();
                if (length == 3) {
                    info.badgeMargin = UIUtils.dp2px(4.0F);
                } else if (length >= 4) {
                    info.badgeMargin = UIUtils.dp2px(5.0F);
                }
                return;
            }
        }
    }

    public void setCommentFragment(CommentFragment commentFragment) {
        this.commentFragment = commentFragment;
    }

    /**
     * Chooses the page by comparing the tab name with resource strings. The second parameter
     * receives the tab's type and the third the pager position used to read the tab URL. For the
     * word-live tab, type 0 gives a WordFragment and any other type gives an InteractLiveFragment.
     * Unknown names return null, which the caller replaces with EmptyFragment.
     */
    private Fragment getFragment(String tabItem, int position, int itemPos) {
        if (resources.getString(R.string.sssdk_tab_word_live_new).equals(tabItem)) {
            //文图直播
            if (position == 0) {
                return getWordFragment(mMatchItem);
            } else {
                mInteractLiveFragment = getInteractLiveFragment(mMatchItem);
                return mInteractLiveFragment;
            }
        } else if (resources.getString(R.string.sssdk_tab_sai_chang_dong_tai).equals(tabItem)) {
            //赛场动态
            return getTendencFragment(mMatchItem);
        } else if (resources.getString(R.string.sssdk_tab_information).equals(tabItem)) {
            //文字直播
            return getNewsListFragment(mMatchItem);
        } else if (resources.getString(R.string.sssdk_tab_footballLines).equals(tabItem)) {
            //足球阵容
            return getFootballLinesFragment(mMatchItem);
        } else if (resources.getString(R.string.sssdk_tab_data).equals(tabItem)) {
            // For the data tab, branch order decides the web competition code: "cba_31" gives 0,
            // then NBA type gives 2, then league "108" under new live gives 3, then "cba_1" or
            // "cba" gives 1. Anything else gets the native page. An NBA-type match with league
            // "108" therefore gets 2, not 3.
            boolean isNewLive = false;
            if (mMatchPresenter != null) {
                isNewLive = mMatchPresenter.isNewLive();
            }
            // Needs mMatchItem, which is only set by setData.
            if ("cba_31".equals(mMatchItem.getLeagueType())) { //cba s级赛事用webView
                return getWebDataFragment(mMatchItem, getTabUrl(itemPos), 0);
            } else if (MatchItem.Type.NBA == (mMatchItem.getType())) {
                return getWebDataFragment(mMatchItem, getTabUrl(itemPos), 2);
            } else if (isNewLive && WORLD_CUP_LEAGUE_TYPE.equals(mMatchItem.getLeagueType())) {
                return getWebDataFragment(mMatchItem, getTabUrl(itemPos), 3);
            } else if ("cba_1".equals(mMatchItem.getLeagueType()) || "cba".equals(mMatchItem.getLeagueType())) {
                //CBA写死的
                return getWebDataFragment(mMatchItem, getTabUrl(itemPos), 1);
            } else {
                return getNativeDataFragment(mMatchItem, isNewLive);
            }
        } else if ("赛果".equals(tabItem)) {
            return getWebDataFragment(mMatchItem, getTabUrl(itemPos), 4);
        } else if (resources.getString(R.string.sssdk_tab_chat_room).equals(tabItem)) {
            return getChatRoomFragment(mMatchItem);
        } else if (resources.getString(R.string.sssdk_tab_fen_xi).equals(tabItem)) {
            return getWebFragment(getTabUrl(itemPos));
        }
        return null;
    }

    /**
     * Builds "cnmtid" as channel, comment id and "0" joined by colons, e.g. channel "ty" and id
     * "123" give "ty:123:0".
     */
    private Fragment getChatRoomFragment(MatchItem mMatchItem) {
        Fragment fragment = new ChatListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("cnmtid", mMatchItem.CommentChannel + ":" + mMatchItem.getComment_id() + ":0");
        bundle.putString("matchid", mMatchItem.getLivecast_id());
        bundle.putString("group", "0");
        bundle.putString("key_extra_Discipline_type", mMatchItem.getDiscipline());
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Returns null for a null item. The "type" filter is "1,2,3" while the match is ongoing and
     * "2,3" otherwise. The show-button flag is true only when the match is finished, and room
     * fields are copied only when roomInfo exists.
     */
    private Fragment getTendencFragment(MatchItem item) {
        if (item == null)
            return null;
        MatchItem.TransforRoom transforRoom = item.roomInfo;
        Fragment fragment = new TrendsListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", item.getLivecast_id());
        bundle.putString("type", MatchItem.Status.ONGOING == item.getZbjztEnumValue() ? "1,2,3" : "2,3");
        bundle.putString("league_ype", item.getLeagueType());
        bundle.putString("key_item_json", item.toString());
        bundle.putString("id", item.getLivecast_id());
        bundle.putString("url", "http://slamdunk.sports.sina.cn/nano/game?livetype=" + mMatchItem.getDiscipline() + "&matchid=" + mMatchItem.getMatchId());
        bundle.putBoolean("EXTRA_MATCH_DATA_SHOW_BUTTON", mMatchItem.getZbjztEnumValue() == MatchItem.Status.FINISH);
        boolean isNewLive = false;
        if (mMatchPresenter != null) {
            isNewLive = mMatchPresenter.isNewLive();
        }
        bundle.putBoolean("EXTRA_MATCH_DATA_ISNEW_LIVE_CLICK", isNewLive);
        if (transforRoom != null) {
            bundle.putString("roomnum", transforRoom.room_id);
            bundle.putString("extra_room_note_text", transforRoom.note);
            bundle.putString("extra_room_note_url", transforRoom.note_url);
            bundle.putString("extra_room_note_flag", transforRoom.note_flag);
            bundle.putString("extra_room_note_img", transforRoom.note_img);
            bundle.putString("extra_room_live_type", transforRoom.live_type);
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * key_competition still reaches the fragment even though it is put after setArguments, because
     * the same Bundle object is attached. Code 3 leaves the key out entirely.
     */
    private Fragment getWebDataFragment(MatchItem item, String tabUrl, int competition) {
        Fragment fragment = new MatchDataWebFragment();
        Bundle bundle = new Bundle();
        bundle.putString("key_item_json", item.toString());
        bundle.putString("id", item.getLivecast_id());
        bundle.putString("url", tabUrl);
        fragment.setArguments(bundle);
        //传递赛事在做区分
        if (3 != competition) {
            bundle.putString("key_competition", String.valueOf(competition));
        }
        return fragment;
    }

    /**
     * "roomnum" is always present; it is "" when roomInfo is missing or its room_id is empty.
     */
    private Fragment getNativeDataFragment(MatchItem item, boolean isNewLive) {
        if (item == null)
            return null;
        MatchItem.TransforRoom transforRoom = item.roomInfo;
        Fragment fragment = new MatchDataFragment();
        Bundle bundle = new Bundle();
        bundle.putString("key_item_json", item.toString());
        bundle.putString("id", item.getLivecast_id());
        bundle.putBoolean("EXTRA_MATCH_DATA_ISNEW_LIVE_CLICK", isNewLive);
        if (transforRoom != null && !TextUtils.isEmpty(transforRoom.room_id)) {
            bundle.putString("roomnum", transforRoom.room_id);
        } else {
            bundle.putString("roomnum", "");
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Plain web page for the analysis tab, with an empty title and with the style, title and
     * app-bar flags off.
     */
    private Fragment getWebFragment(String tabUrl) {
        Fragment fragment = new MatchDataWebFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", tabUrl);
        bundle.putString("title", "");
        bundle.putBoolean("EXTRA_WEB_STYLE", false);
        bundle.putBoolean("EXTRA_WEB_IS_NEED_TITLE", false);
        bundle.putBoolean("EXTRA_WEB_IS_NEED_APP_BAR", false);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * item must be non-null; its id and JSON are the only arguments.
     */
    private WordFragment getWordFragment(MatchItem item) {
        WordFragment fragment = new WordFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", item.getLivecast_id());
        bundle.putString("key_item_json", item.toString());
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Returns "" when position is past the end of the list; the entry at position must be
     * non-null.
     */
    private String getTabUrl(int position) {
        if (mInfo != null && mInfo.size() > position) {
            return mInfo.get(position).url;
        }
        return "";
    }

    /**
     * The video callback is set here and again in fragmentOnReady once this fragment is cached.
     */
    private InteractLiveFragment getInteractLiveFragment(MatchItem item) {
        if (item == null)
            return null;
        InteractLiveFragment fragment = new InteractLiveFragment();
        fragment.setOnSupportVideo(mOnSupportVideo);
        Bundle bundle = new Bundle();
        bundle.putString("id", item.getLivecast_id());
        bundle.putString("league_ype", item.getLeagueType());
        bundle.putString("key_item_json", item.toString());

        MatchItem.TransforRoom transforRoom = item.roomInfo;
        if (transforRoom != null) {
            bundle.putString("roomnum", transforRoom.room_id);
            bundle.putString("extra_room_note_text", transforRoom.note);
            bundle.putString("extra_room_note_url", transforRoom.note_url);
            bundle.putString("extra_room_note_flag", transforRoom.note_flag);
            bundle.putString("extra_room_note_img", transforRoom.note_img);
            bundle.putString("extra_room_live_type", transforRoom.live_type);
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 直播文字页面
     */
    private Fragment getNewsListFragment(MatchItem item) {
        Fragment fragment = new NewsListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", item.getLivecast_id());
        bundle.putString("type", MatchItem.Status.ONGOING == item.getZbjztEnumValue() ? "1,2,3" : "2,3");
        bundle.putString("url", mMatchItem.getMatch_url());
        // 是否要延迟加载
        bundle.putBoolean("key_is_need_lazyload", true);
        // The match JSON is passed only when a live URL exists, the display type is 1 and the
        // match is finished.
        if (!TextUtils.isEmpty(item.getLiveUrl()) && isNonAgainst(item)) {
            if (item.getZbjztEnumValue() == MatchItem.Status.FINISH) {
                bundle.putString("key_item_json", item.toString());
            }
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 足球阵容页面
     */
    private Fragment getFootballLinesFragment(MatchItem item) {
        // Uses the same argument layout as the news list page, including lazy loading and the
        // conditional match JSON.
        Fragment fragment = new FootballLineupFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", item.getLivecast_id());
        bundle.putString("type", MatchItem.Status.ONGOING == item.getZbjztEnumValue() ? "1,2,3" : "2,3");
        bundle.putString("url", mMatchItem.getMatch_url());
        // 是否要延迟加载
        bundle.putBoolean("key_is_need_lazyload", true);
        if (!TextUtils.isEmpty(item.getLiveUrl()) && isNonAgainst(item)) {
            if (item.getZbjztEnumValue() == MatchItem.Status.FINISH) {
                bundle.putString("key_item_json", item.toString());
            }
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    private boolean isNonAgainst(MatchItem item) {
        // Decided only by display type 1; a null item counts as false.
        return item != null && item.getDisplayType() == 1;
    }

    public void setData(MatchItem mMatchItem, MatchPresenter matchPresenter, List<MatchItem.TabInfo> list) {
        // A null match is ignored and the previous match, presenter and tabs stay. Otherwise all
        // three are replaced, while the fragment cache is kept.
        if (mMatchItem == null)
            return;
        this.mMatchItem = mMatchItem;
        this.mMatchPresenter = matchPresenter;
        this.mInfo = list;
        notifyDataSetChanged();
    }

    // 停止交互视频直播，如果还在继续播放
    public void stopInteractVideo() {
        // Does nothing until an interactive live fragment has been created.
        if (mInteractLiveFragment == null)
            return;
        mInteractLiveFragment.stopInteractVideo();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes the pager treat every page as changed after notifyDataSetChanged;
        // for unchanged tabs the cache then hands back the same instances.
        return POSITION_NONE;
    }
}
