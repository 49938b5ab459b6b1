/*
 * Builds and caches the page fragment for each tab of a match detail screen, choosing the fragment
 * type from the tab's name, live type and schema, and filling its argument bundle from the current
 * match item. setData stores the match, live state and tab list and triggers a refresh;
 * createFragment then looks up or creates each page, and onFragmentReady wires new pages to the
 * reply listener, comment box and video checker. setData must run before any page is created,
 * because the factory methods read matchItem and liveState from the fields. Pages are reused
 * across refreshes whenever a tab keeps the same name and live type.
 */
package cn.com.galvevio.sports.match.detail;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.base.EmptyFragment;
import cn.com.galvevio.sports.feed.news.fragment.MatchVideoCollectFragment;
import cn.com.galvevio.sports.feed.news.fragment.NewsListMatchFragment;
import cn.com.galvevio.sports.fragment.CommentFragment;
import cn.com.galvevio.sports.fragment.CommentListFragment;
import cn.com.galvevio.sports.fragment.MatchDataFragment;
import cn.com.galvevio.sports.fragment.WebFragmentWithTitleAndPullRefresh;
import cn.com.galvevio.sports.fragment.WordFragment;
import cn.com.galvevio.sports.match.MatchTrendsFragment;
import cn.com.galvevio.sports.match.data.FootballLineupFragment;
import cn.com.galvevio.sports.match.data.MatchDataWebFragment;
import cn.com.galvevio.sports.match.live.fragment.InteractLiveFragment;
import cn.com.galvevio.sports.message.redpoint.RedPointNumPagerAdapter;
import cn.com.galvevio.sports.model.ClickTracker;
import cn.com.galvevio.sports.parser.MatchItem;
import cn.com.galvevio.sports.utils.CommentBundleUtils;
import cn.com.galvevio.sports.utils.ResourceUtils;

import com.selvolia.ARouter;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 比赛详情页各标签页的适配器
 */

public class MatchFragmentAdapter extends RedPointNumPagerAdapter {

    /**
     * Current match; set only by setData with a non-null value, and read directly by several
     * factories as well as passed to them.
     */
    private MatchItem matchItem;
    private CommentListFragment.ReplyListener replyListener;
    private MatchLiveState liveState;

    /**
     * Most recent interactive live page, set either when this adapter builds one or when a
     * schema-routed page turns out to be one; stopVideo acts on it.
     */
    private InteractLiveFragment interactLiveFragment;

    private InteractLiveFragment.SupportVideoChecker videoListener;

    private Resources resources;
    /**
     * Keyed by tab name followed by live type, for example "Data" with live type 1 gives "Data1";
     * entries are never removed, so a page outlives later setData calls.
     */
    private Map<String, Fragment> fragmentCache = new HashMap<>();
    /**
     * Optional comment input; it must be set before the chat room page is first created for the
     * two to be linked in onFragmentReady.
     */
    private CommentFragment commentFragment;

    /**
     * The resources supply the tab name strings that createTabFragment compares against.
     */
    public MatchFragmentAdapter(Resources resources, FragmentManager fm, CommentListFragment.ReplyListener replyListener, InteractLiveFragment.SupportVideoChecker videoListener) {
        super(fm);
        this.resources = resources;
        this.replyListener = replyListener;
        this.videoListener = videoListener;
    }

    private InteractLiveFragment createInteractLiveFragment(final MatchItem item) {
        // A null item yields null, which createFragment replaces with an EmptyFragment.
        if (item == null) {
            return null;
        }

        ClickTracker.getInstance().trackEvent("Matchinfo_TextLive");
        InteractLiveFragment fragment = new InteractLiveFragment();
        fragment.setOnSupportVideo(videoListener);
        Bundle bundle = new Bundle();
        bundle.putString("id", item.getLivecast_id());
        bundle.putString("league_ype", item.getLeagueType());
        bundle.putString("key_item_json", item.toString());
        MatchItem.TransforRoom roomInfo = item.roomInfo;
        // Room extras are added only when the match carries room info; otherwise those keys are
        // absent from the bundle.
        if (roomInfo != null) {
            bundle.putString("roomnum", roomInfo.room_id);
            bundle.putString("extra_room_note_text", item.roomInfo.note);
            bundle.putString("extra_room_note_url", item.roomInfo.note_url);
            bundle.putString("extra_room_note_flag", item.roomInfo.note_flag);
            bundle.putString("extra_room_note_img", item.roomInfo.note_img);
            bundle.putString("extra_room_live_type", item.roomInfo.live_type);
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    private Fragment createNewsFragment(MatchItem item) {
        Fragment fragment = new NewsListMatchFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", item.getLivecast_id());
        // Ongoing matches ask for types "1,2,3"; any other status, including finished, asks for
        // "2,3".
        bundle.putString("type", (MatchItem.Status.ONGOING == item.getZbjztEnumValue()) ? ("1,2,3") : ("2,3"));
        bundle.putString("url", matchItem.getMatch_url());
        bundle.putBoolean("key_is_need_lazyload", true);
        // The serialized item is passed only for a finished match that has a live URL and display
        // type 1; otherwise the key is absent.
        if (!TextUtils.isEmpty(item.getLiveUrl()) && isVideoDisplay(item) && item.getZbjztEnumValue() == MatchItem.Status.FINISH) {
            bundle.putString("key_item_json", item.toString());
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    private Fragment createTrendsFragment(MatchItem item) {
        if (item == null)
            return null;
        MatchItem.TransforRoom roomInfo = item.roomInfo;
        Fragment fragment = new MatchTrendsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", item.getLivecast_id());
        bundle.putString("type", (MatchItem.Status.ONGOING == item.getZbjztEnumValue()) ? ("1,2,3") : ("2,3"));
        bundle.putString("league_ype", item.getLeagueType());
        bundle.putString("key_item_json", item.toString());
        bundle.putString("id", item.getLivecast_id());
        bundle.putString("url", "http://match.example/nano/game?livetype=" + matchItem.getDiscipline() + "&matchid=" +  matchItem.getMatchId());
        // The button flag is true only when the match status is FINISH.
        bundle.putBoolean("EXTRA_MATCH_DATA_SHOW_BUTTON", matchItem.getZbjztEnumValue() == MatchItem.Status.FINISH );
        // False when no live state was supplied.
        bundle.putBoolean("EXTRA_MATCH_DATA_ISNEW_LIVE_CLICK", (liveState != null && liveState.isNewLiveClicked()));
        if (roomInfo != null) {
            bundle.putString("roomnum", roomInfo.room_id);
            bundle.putString("extra_room_note_text", roomInfo.note);
            bundle.putString("extra_room_note_url", roomInfo.note_url);
            bundle.putString("extra_room_note_flag", roomInfo.note_flag);
            bundle.putString("extra_room_note_img", roomInfo.note_img);
            bundle.putString("extra_room_live_type", roomInfo.live_type);
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    private Fragment createVideoFragment(MatchItem item) {
        ClickTracker.getInstance().trackEvent("Matchinfo_Video");
        Fragment fragment = new MatchVideoCollectFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", item.getLivecast_id());
        // The one-argument URLEncoder.encode uses the platform default charset and throws
        // NullPointerException on a null URL, so the match must have a video URL here.
        bundle.putString("url", URLEncoder.encode(item.getVideoUrl()));
        fragment.setArguments(bundle);
        return fragment;
    }

    private WordFragment createWordFragment(MatchItem item) {
        WordFragment fragment = new WordFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", item.getLivecast_id());
        bundle.putString("key_item_json", item.toString());
        fragment.setArguments(bundle);
        return fragment;
    }

    private boolean isVideoDisplay(MatchItem matchItem) {
        // Display type 1 is the only value treated as video display; a null item counts as not
        // displayed.
        if (matchItem != null && matchItem.getDisplayType() == 1) {
            return true;
        }
        else {
            return false;
        }
    }

    public void setCommentFragment(CommentFragment commentFragment) {
        this.commentFragment = commentFragment;
    }

    /**
     * Changes only the subtitle of the first tab whose name equals the chat room string; no
     * refresh is triggered here, so the caller must redraw the tabs to show it.
     */
    public void setChatRoomNote(String note) {
        for (MatchItem.TabInfo tab : tabList) {
            if (ResourceUtils.getString(R.string.tab_chat_room).equals(tab.name)) {
                tab.subtitle = note;
                break;
            }
        }
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE: always recreate pages after notifyDataSetChanged
        return -2;
    }

    @Override
    public int getCount() {
        // Null and empty tab lists both report zero pages.
        if (tabList != null && !tabList.isEmpty()) {
            return tabList.size();
        }
        return 0;
    }

    public void setData(MatchItem matchItem, MatchLiveState liveState, List<MatchItem.TabInfo> tabList) {
        // A null match is ignored and the previous match, live state and tabs stay in place.
        if (matchItem == null) {
            return;
        }

        this.matchItem = matchItem;
        this.liveState = liveState;
        this.tabList = tabList;
        // Because getItemPosition returns POSITION_NONE, this refresh asks the pager for every
        // page again, but createFragment hands back cached fragments for tabs whose name and live
        // type are unchanged.
        notifyDataSetChanged();
    }

    @Override
    protected Fragment createFragment(int position) {
        // Out-of-range positions and missing tab lists return null without touching the cache.
        if (tabList == null || tabList.size() <= 0 || position < 0 || position >= tabList.size()) {
            return null;
        }

        MatchItem.TabInfo tabInfo = tabList.get(position);
        if (tabInfo == null || TextUtils.isEmpty(tabInfo.name)) {
            return null;
        }

        String name = tabInfo.name;
        int liveType = tabInfo.liveType;
        String cacheKey = name + liveType;
        Fragment tabFragment = null;

        // Linear scan equivalent to a map lookup by cacheKey; a cached null value is skipped, so
        // such a tab is built again.
        for(Map.Entry<String, Fragment> entry : fragmentCache.entrySet()){
            String mapKey = entry.getKey();
            if (TextUtils.isEmpty(mapKey) || !mapKey.equals(cacheKey))
                continue;
            Fragment fragment = entry.getValue();
            if (fragment != null) {
                tabFragment = fragment;
                break;
            }
        }

        if (tabFragment == null) {
            // A non-empty schema takes priority: the page is fetched through ARouter and the
            // name-based factories are skipped entirely.
            if (TextUtils.isEmpty(tabInfo.schema)) {
                tabFragment = createTabFragment(name, liveType, position);
            }
            else {
                tabFragment = ARouter.fetch(tabInfo.schema);
            }

            // Any tab the factories or router cannot resolve gets an EmptyFragment, so a valid
            // position never yields null and the placeholder is cached like a real page.
            if (tabFragment == null) {
                tabFragment = new EmptyFragment();
            }
            fragmentCache.put(cacheKey, tabFragment);
            // Wiring and tracking run once per newly created page, never for a cache hit.
            onFragmentReady(tabFragment);
        }

        return tabFragment;
    }

    private void onFragmentReady(Fragment fragment) {
        if (fragment instanceof WordFragment) {
            ClickTracker.getInstance().trackEvent("Matchinfo_TextLive");
        }
        else if (fragment instanceof InteractLiveFragment) {
            ClickTracker.getInstance().trackEvent("Matchinfo_TextLive");
            // Also covers interactive pages reached through a schema, which createTabFragment
            // never sees, so stopVideo can still reach them.
            interactLiveFragment = (InteractLiveFragment) fragment;
            interactLiveFragment.setOnSupportVideo(videoListener);
        }
        else if (fragment instanceof NewsListMatchFragment) {
            ClickTracker.getInstance().trackEvent("Matchinfo_news");
        }
        else if (fragment instanceof MatchDataWebFragment || fragment instanceof MatchDataFragment) {
            ClickTracker.getInstance().trackEvent("Matchinfo_Data");
        }
        else if (fragment instanceof CommentListFragment) {
            // The list receives the reply listener, and the comment input's commit-success
            // callback is pointed at the list's own listener so a posted comment reaches the list.
            CommentListFragment commentListFragment = (CommentListFragment) fragment;
            commentListFragment.setOnReplyListenerImpl(replyListener);
            if (commentFragment != null) {
                commentFragment.setOnCommitSuccessListener(commentListFragment.getCommitSuccessListener());
            }
        }
    }

    private Fragment createWebFragment(String url) {
        Fragment fragment = new WebFragmentWithTitleAndPullRefresh();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("title", "");
        // The page is shown without its own styling, title or app bar, with a blank title string.
        bundle.putBoolean("EXTRA_WEB_STYLE", false);
        bundle.putBoolean("EXTRA_WEB_IS_NEED_TITLE", false);
        bundle.putBoolean("EXTRA_WEB_IS_NEED_APP_BAR", false);
        fragment.setArguments(bundle);
        return fragment;
    }

    private Fragment createMatchDataFragment(MatchItem item, boolean isNewLiveClickBoolean) {
        if (item == null)
            return null;
        MatchItem.TransforRoom roomInfo = item.roomInfo;
        ClickTracker.getInstance().trackEvent("Matchinfo_Data");
        Fragment fragment = new MatchDataFragment();
        Bundle bundle = new Bundle();
        bundle.putString("key_item_json", item.toString());
        bundle.putString("id", item.getLivecast_id());
        bundle.putBoolean("EXTRA_MATCH_DATA_ISNEW_LIVE_CLICK", isNewLiveClickBoolean);
        // Missing room info or an empty room id both produce an empty room number rather than an
        // absent key.
        if (roomInfo != null && !TextUtils.isEmpty(roomInfo.room_id)) {
            bundle.putString("roomnum", roomInfo.room_id);
        } else {
            bundle.putString("roomnum", "");
        }

        fragment.setArguments(bundle);
        return fragment;
    }

    private Fragment createLineupFragment(MatchItem item) {
        ClickTracker.getInstance().trackEvent("Matchinfo_news");
        Fragment fragment = new FootballLineupFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", item.getLivecast_id());
        bundle.putString("type", (MatchItem.Status.ONGOING == item.getZbjztEnumValue()) ? ("1,2,3") : ("2,3"));
        bundle.putString("url", matchItem.getMatch_url());
        bundle.putBoolean("key_is_need_lazyload", true);
        if (!TextUtils.isEmpty(item.getLiveUrl()) && isVideoDisplay(item) && item.getZbjztEnumValue() == MatchItem.Status.FINISH) {
            bundle.putString("key_item_json", item.toString());
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    private String getTabUrl(int position) {
        // Returns an empty string when the position is past the end of the list; negative
        // positions are excluded earlier by createFragment.
        if (tabList != null && tabList.size() > position) {
            return tabList.get(position).url;
        }

        return "";
    }

    private Fragment createMatchDataWebFragment(MatchItem item, String url, int competition) {
        ClickTracker.getInstance().trackEvent("Matchinfo_Data");
        Fragment fragment;
        fragment = new MatchDataWebFragment();
        Bundle bundle = new Bundle();
        bundle.putString("key_item_json", item.toString());
        bundle.putString("id", item.getLivecast_id());
        bundle.putString("url", url);
        fragment.setArguments(bundle);
        // A competition of 3 leaves key_competition unset, while 0, 1, 2 and 4 are stored.
        if (competition != 3) {
            bundle.putInt("key_competition", competition);
        }
        return fragment;
    }

    private Fragment createCommentFragment(MatchItem item) {
        Fragment fragment;
        fragment = new CommentListFragment();
        // Comment style 2 without the hot list.
        Bundle bundle = CommentBundleUtils.createBundle(item.CommentChannel, item.getComment_id(), "0", item.getDiscipline());
        bundle.putBoolean("isNoHotList", true);
        bundle.putInt("key_style", 2);
        fragment.setArguments(bundle);
        return fragment;
    }

    private Fragment createTabFragment(String name, int liveType, int position) {
        // Tab names are matched against localized resource strings, so a tab name that matches
        // none of them returns null and becomes an EmptyFragment.
        if (resources.getString(R.string.tab_word_live_new).equals(name)) {
            // Live type 0 gives the plain word live page; any other value gives the interactive
            // page, which is also stored for stopVideo.
            if (liveType == 0) {
                return createWordFragment(matchItem);
            }
            interactLiveFragment = createInteractLiveFragment(matchItem);
            return interactLiveFragment;
        }
        else if (resources.getString(R.string.tab_sai_chang_dong_tai).equals(name)) {
            // The same tab name switches page kind by live type: 0 shows the video collection,
            // anything else the trends page.
            if (liveType == 0) {
                return createVideoFragment(matchItem);
            }
            return createTrendsFragment(matchItem);
        }
        else if (resources.getString(R.string.tab_shi_pin_jin_ji).equals(name)) {
            return createVideoFragment(matchItem);
        }
        else if (resources.getString(R.string.tab_information).equals(name)) {
            return createNewsFragment(matchItem);
        }
        else if (resources.getString(R.string.tab_footballLines).equals(name)) {
            return createLineupFragment(matchItem);
        }
        else if (resources.getString(R.string.tab_data).equals(name)) {
            // Checks run in order and the first match wins, so a "cba_31" match never reaches the
            // NBA check; for example an NBA match gets the web data page with competition 2, and a
            // "108" league uses the web page with competition 3 only when the new live entry was
            // clicked, otherwise the native data page.
            boolean isNewLiveClickBoolean = (liveState != null && liveState.isNewLiveClicked());//是否点击了新直播
            if ("cba_31".equals(matchItem.getLeagueType())) {
                return createMatchDataWebFragment(matchItem, getTabUrl(position), 0);
            }
            if (MatchItem.Type.NBA == matchItem.getType()) {
                return createMatchDataWebFragment(matchItem, getTabUrl(position), 2);
            }

            if (isNewLiveClickBoolean && "108".equals(matchItem.getLeagueType())) {
                return createMatchDataWebFragment(matchItem, getTabUrl(position), 3);
            }
            if ("cba_1".equals(matchItem.getLeagueType()) || "cba".equals(matchItem.getLeagueType())) {
                return createMatchDataWebFragment(matchItem, getTabUrl(position), 1);
            }
            return createMatchDataFragment(matchItem, isNewLiveClickBoolean);
        }
        else if ("赛果".equals(name)) {
            return createMatchDataWebFragment(matchItem, getTabUrl(position), 4);
        }
        else if (resources.getString(R.string.tab_chat_room).equals(name)) {
            return createCommentFragment(matchItem);
        }
        else if (resources.getString(R.string.tab_fen_xi).equals(name)) {
            return createWebFragment(getTabUrl(position));
        }
        return null;
    }

    public void stopVideo() {
        // Does nothing if no interactive live page has been created yet.
        if(interactLiveFragment == null){
            return;
        }
        interactLiveFragment.stopInteractVideo();
    }
}
