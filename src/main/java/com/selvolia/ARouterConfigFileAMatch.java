package com.selvolia;

import java.util.HashMap;
import java.util.Map;

/**
 * Has no fields, so the tables exist only as the return values of its methods. Calling a method
 * twice yields two independent maps, and editing one returned map does not change what the next
 * call returns.
 */
public class ARouterConfigFileAMatch {

    private Map uriInit() {
        // HashMap does not keep insertion order, so the order of the put calls below means nothing
        // to a caller that iterates. If two puts ever used the same key, the later one would
        // silently replace the earlier.
        Map<String, String> arouterrouteaddrMap = new HashMap<>();
        arouterrouteaddrMap.put("sinasports://match.list.team", "com.lorlator.MatchListTeamFragment");
        arouterrouteaddrMap.put("sinasports://league.data", "com.lorlator.teamplayer.old.ProjectDataFragment");
        arouterrouteaddrMap.put("sinasports://match/against/afc", "com.lorlator.teamplayer.old.AfcAgainstFragment");
        arouterrouteaddrMap.put("matchsdk://matchlist", "com.lorlator.MatchTabFragment");
        arouterrouteaddrMap.put("sinasports://match.list.mine", "com.lorlator.matchlist.MatchListMineFragment");
        arouterrouteaddrMap.put("sinasports://amatch.share", "com.lorlator.AMatchShareFragment");
        arouterrouteaddrMap.put("sinasports://channel", "com.lorlator.channel.ChannelActivity");
        arouterrouteaddrMap.put("sinasports://match.list", "com.lorlator.feed.MatchListFragment");
        arouterrouteaddrMap.put("sinasports://player.prank.nba", "com.lorlator.teamplayer.prank.ProjectPlayerNBAFragment");
        arouterrouteaddrMap.put("sinasports://medalrank.tokyoolympic", "com.lorlator.matchlist.olympic.TokyoOlympicMedalRankPageFragment");
        arouterrouteaddrMap.put("sinasports://project/data/detail", "com.lorlator.teamplayer.old.ProjectDataDetailFragment");
        arouterrouteaddrMap.put("sinasports://match.detail", "com.lorlator.match.MatchFragment");
        arouterrouteaddrMap.put("sinasports://player.trank.nba", "com.lorlator.matchscore.ProjectScoreNBAFragment");
        arouterrouteaddrMap.put("sinasports://match.list.nba", "com.lorlator.NbaMatchListFragment");
        arouterrouteaddrMap.put("sinasports://match.detail.data", "com.lorlator.feed.MatchDataWebFragment");
        arouterrouteaddrMap.put("sinasports://match.detail.old.liveroom", "com.lorlator.match.liveold.WordFragment");
        arouterrouteaddrMap.put("sinasports://rank.detail/score", "com.lorlator.teamplayer.team.football.data.TotalScoreFragment");
        arouterrouteaddrMap.put("matchsdk://player.detail/old/data", "com.lorlator.teamplayer.old.player.PlayerDataDetailFragment");
        arouterrouteaddrMap.put("sinasports://player.detail/new/basketball", "com.lorlator.teamplayer.player.basketball.BasketballPlayerFragment");
        arouterrouteaddrMap.put("sinasports://match.detail.formation", "com.lorlator.match.lineup.FootballLineupFragment");
        arouterrouteaddrMap.put("matchsdk://feed", "com.lorlator.trends.APIFeedListFragment");
        arouterrouteaddrMap.put("sinasports://match.detail.new.courtState", "com.lorlator.trends.TrendsListFragment");
        arouterrouteaddrMap.put("sinasports://team.detail/totalmatch", "com.lorlator.teamplayer.player.basketball.nba.totalmatch.TotalMatchFragment");
        arouterrouteaddrMap.put("sinasports://team.weibo", "com.lorlator.teamplayer.old.team.TeamWeiBoFragment");
        arouterrouteaddrMap.put("matchsdk://player.detail/new/football", "com.lorlator.teamplayer.player.football.FootBallPlayerFragment");
        arouterrouteaddrMap.put("matchsdk://match/against/afc", "com.lorlator.teamplayer.old.AfcAgainstFragment");
        arouterrouteaddrMap.put("sinasports://nba.deal.teamtrans", "com.lorlator.nbadeal.NBADealTeamtransFragment");
        arouterrouteaddrMap.put("sinasports://player.old", "com.lorlator.teamplayer.old.player.PlayerFragment");
        arouterrouteaddrMap.put("matchsdk://match.detail", "com.lorlator.match.MatchFragment");
        arouterrouteaddrMap.put("sinasports://team.detail/old", "com.lorlator.teamplayer.old.team.TeamDetailFragment");
        arouterrouteaddrMap.put("sinasports://matchlist", "com.lorlator.MatchTabFragment");
        arouterrouteaddrMap.put("sinasports://team.detail/new/football", "com.lorlator.teamplayer.team.football.FootBallTeamFragment");
        arouterrouteaddrMap.put("sinasports://team.detail/new/basketball", "com.lorlator.teamplayer.team.basketball.BasketballTeamFragment");
        arouterrouteaddrMap.put("sinasports://match.detail.new.liveroom", "com.lorlator.match.livenew.InteractLiveFragment");
        arouterrouteaddrMap.put("matchsdk://team.detail/new/basketball", "com.lorlator.teamplayer.team.basketball.BasketballTeamFragment");
        arouterrouteaddrMap.put("sinasports://playoffs.nba", "com.lorlator.playoff.NBAPlayoffsFragment");
        arouterrouteaddrMap.put("sinasports://match.list.cba", "com.lorlator.CbaMatchListFragment");
        arouterrouteaddrMap.put("matchsdk://database", "com.lorlator.matchdata.MatchAllEventFragment");
        arouterrouteaddrMap.put("sinasports://player.weibo", "com.lorlator.teamplayer.old.player.PlayerWeiBoFragment");
        arouterrouteaddrMap.put("matchsdk://team.weibo", "com.lorlator.teamplayer.old.team.TeamWeiBoFragment");
        arouterrouteaddrMap.put("matchsdk://match/against/ou", "com.lorlator.teamplayer.old.OUAgainstFragment");
        arouterrouteaddrMap.put("matchsdk://league.data", "com.lorlator.teamplayer.old.ProjectDataFragment");
        arouterrouteaddrMap.put("sinasports://team.detail/old/chat", "com.lorlator.teamplayer.old.team.TeamChatListFragment");
        arouterrouteaddrMap.put("matchsdk://player.old", "com.lorlator.teamplayer.old.player.PlayerFragment");
        arouterrouteaddrMap.put("sinasports://player.trank", "com.lorlator.matchscore.ProjectScoreFragment");
        arouterrouteaddrMap.put("sinasports://match.list.worldcup", "com.lorlator.WordCupMatchListFragment");
        arouterrouteaddrMap.put("sinasports://nba.deal.timeline", "com.lorlator.nbadeal.NBADealTimelineFragment");
        arouterrouteaddrMap.put("sinasports://match.list.tokyoolympic", "com.lorlator.matchlist.olympic.TokyoOlympicScheduleAndResultsFragment");
        arouterrouteaddrMap.put("sinasports://nba.deal.news", "com.lorlator.nbadeal.NBADealNewsFragment");
        arouterrouteaddrMap.put("sinasports://match.detail.news", "com.lorlator.trends.NewsListFragment");
        arouterrouteaddrMap.put("sinasports://player.prank", "com.lorlator.teamplayer.prank.ProjectPlayerFragment");
        arouterrouteaddrMap.put("sinasports://player.trank.cba", "com.lorlator.matchscore.ProjectScoreCBAFragment");
        arouterrouteaddrMap.put("sinasports://deal.subject", "com.lorlator.nbadeal.NBADealFragment");
        arouterrouteaddrMap.put("sinasports://match/data/more", "com.lorlator.match.nativedata.MatchDataDetailFragment");
        arouterrouteaddrMap.put("sinasports://match.detail.chat", "com.lorlator.match.chat.ChatListFragment");
        arouterrouteaddrMap.put("matchsdk://team.detail/old/data", "com.lorlator.teamplayer.old.team.TeamDataFragment");
        arouterrouteaddrMap.put("matchsdk://game.detail", "com.lorlator.match.ProjectTabFragment");
        arouterrouteaddrMap.put("sinasports://match/against/ou", "com.lorlator.teamplayer.old.OUAgainstFragment");
        arouterrouteaddrMap.put("sinasports://match.detail.data.native", "com.lorlator.MatchDataFragment");
        arouterrouteaddrMap.put("matchsdk://player.detail/new/basketball", "com.lorlator.teamplayer.player.basketball.BasketballPlayerFragment");
        arouterrouteaddrMap.put("sinasports://game.detail", "com.lorlator.match.ProjectTabFragment");
        arouterrouteaddrMap.put("sinasports://match.allevent", "com.lorlator.matchdata.MatchAllEventFragment");
        arouterrouteaddrMap.put("matchsdk://team.detail/new/football", "com.lorlator.teamplayer.team.football.FootBallTeamFragment");
        arouterrouteaddrMap.put("sinasports://player.detail/old/data", "com.lorlator.teamplayer.old.player.PlayerDataDetailFragment");
        arouterrouteaddrMap.put("sinasports://playoff.share", "com.lorlator.playoff.PlayoffsGraphShareFragment");
        arouterrouteaddrMap.put("matchsdk://player.weibo", "com.lorlator.teamplayer.old.player.PlayerWeiBoFragment");
        arouterrouteaddrMap.put("sinasports://player.detail/new/football", "com.lorlator.teamplayer.player.football.FootBallPlayerFragment");
        arouterrouteaddrMap.put("sinasports://team.detail/old/data", "com.lorlator.teamplayer.old.team.TeamDataFragment");
        arouterrouteaddrMap.put("sinasports://match.detail.web", "com.lorlator.feed.MatchDataWebFragment");
        arouterrouteaddrMap.put("matchsdk://team.detail/old", "com.lorlator.teamplayer.old.team.TeamDetailFragment");
        arouterrouteaddrMap.put("matchsdk://web.detail", "com.lorlator.feed.MatchDataWebFragment");
        arouterrouteaddrMap.put("sinasports://push1", "com.lorlator.match.MatchFragment");
        arouterrouteaddrMap.put("sinasports://match.list.hot", "com.lorlator.MatchListHotFragment");
        // The map is returned without being wrapped as unmodifiable, so a caller may add or remove
        // routes in its own copy without affecting later calls.
        return arouterrouteaddrMap;
    }

    /**
     * Its value is not a plain class name like the uriInit targets: a '$'-joined suffix follows
     * the class path, so code reading these values must split it differently. As with uriInit, the
     * result is a raw Map, and unknown keys return null.
     */
    private Map methodInit() {
        Map<String, String> arouterrouteaddrMap = new HashMap<>();
        // This key is not present in uriInit, so resolving it through uriInit instead of this
        // table returns null.
        arouterrouteaddrMap.put("matchsdk://cookie.clear", "com.lorlator.util.CookieUtil$removeCookies");
        return arouterrouteaddrMap;
    }

    private Map activityInit() {
        Map<String, String> arouterrouteaddrMap = new HashMap<>();
        // Most entries use one of three hosts: BaseMatchActivity, TitleActivity or
        // SubActivityTitle. MatchVideoActivity and AMatchShareActivity are each used once. Each
        // class has at most one host, because a second put for the same key would replace the
        // first.
        arouterrouteaddrMap.put("com.lorlator.nbadeal.NBADealTeamtransFragment", "com.lorlator.base.BaseMatchActivity");
        arouterrouteaddrMap.put("com.lorlator.match.lineup.FootballLineupFragment", "com.lorlator.base.TitleActivity");
        arouterrouteaddrMap.put("com.lorlator.trends.APIFeedListFragment", "com.lorlator.base.TitleActivity");
        arouterrouteaddrMap.put("com.lorlator.matchscore.ProjectScoreNBAFragment", "com.lorlator.base.SubActivityTitle");
        arouterrouteaddrMap.put("com.lorlator.nbadeal.NBADealTimelineFragment", "com.lorlator.base.BaseMatchActivity");
        arouterrouteaddrMap.put("com.lorlator.MatchListTeamFragment", "com.lorlator.base.TitleActivity");
        arouterrouteaddrMap.put("com.lorlator.match.liveold.WordFragment", "com.lorlator.base.TitleActivity");
        arouterrouteaddrMap.put("com.lorlator.CbaMatchListFragment", "com.lorlator.base.TitleActivity");
        arouterrouteaddrMap.put("com.lorlator.teamplayer.old.player.PlayerDataDetailFragment", "com.lorlator.base.SubActivityTitle");
        arouterrouteaddrMap.put("com.lorlator.teamplayer.player.football.FootBallPlayerFragment", "com.lorlator.base.BaseMatchActivity");
        // MatchFragment is the only key paired with MatchVideoActivity, so every URI that uriInit
        // sends to MatchFragment ends at this host.
        arouterrouteaddrMap.put("com.lorlator.match.MatchFragment", "com.lorlator.base.MatchVideoActivity");
        arouterrouteaddrMap.put("com.lorlator.MatchDataFragment", "com.lorlator.base.TitleActivity");
        arouterrouteaddrMap.put("com.lorlator.matchscore.ProjectScoreFragment", "com.lorlator.base.SubActivityTitle");
        arouterrouteaddrMap.put("com.lorlator.teamplayer.player.basketball.nba.totalmatch.TotalMatchFragment", "com.lorlator.base.BaseMatchActivity");
        arouterrouteaddrMap.put("com.lorlator.matchlist.MatchListMineFragment", "com.lorlator.base.TitleActivity");
        arouterrouteaddrMap.put("com.lorlator.matchdata.MatchAllEventFragment", "com.lorlator.base.BaseMatchActivity");
        arouterrouteaddrMap.put("com.lorlator.teamplayer.old.team.TeamDataFragment", "com.lorlator.base.SubActivityTitle");
        arouterrouteaddrMap.put("com.lorlator.teamplayer.team.football.data.TotalScoreFragment", "com.lorlator.base.BaseMatchActivity");
        arouterrouteaddrMap.put("com.lorlator.trends.NewsListFragment", "com.lorlator.base.TitleActivity");
        arouterrouteaddrMap.put("com.lorlator.teamplayer.old.team.TeamChatListFragment", "com.lorlator.base.TitleActivity");
        arouterrouteaddrMap.put("com.lorlator.teamplayer.old.team.TeamWeiBoFragment", "com.lorlator.base.SubActivityTitle");
        arouterrouteaddrMap.put("com.lorlator.MatchTabFragment", "com.lorlator.base.BaseMatchActivity");
        arouterrouteaddrMap.put("com.lorlator.matchlist.olympic.TokyoOlympicScheduleAndResultsFragment", "com.lorlator.base.SubActivityTitle");
        arouterrouteaddrMap.put("com.lorlator.NbaMatchListFragment", "com.lorlator.base.TitleActivity");
        arouterrouteaddrMap.put("com.lorlator.teamplayer.prank.ProjectPlayerFragment", "com.lorlator.base.SubActivityTitle");
        // This value is an empty string, not null. A get returns it as a present value, so a
        // caller that tests only for null will treat this key as having a host.
        arouterrouteaddrMap.put("com.lorlator.channel.ChannelActivity", "");
        arouterrouteaddrMap.put("com.lorlator.teamplayer.old.player.PlayerFragment", "com.lorlator.base.BaseMatchActivity");
        arouterrouteaddrMap.put("com.lorlator.matchlist.olympic.TokyoOlympicMedalRankPageFragment", "com.lorlator.base.SubActivityTitle");
        arouterrouteaddrMap.put("com.lorlator.teamplayer.player.basketball.BasketballPlayerFragment", "com.lorlator.base.BaseMatchActivity");
        arouterrouteaddrMap.put("com.lorlator.teamplayer.old.ProjectDataFragment", "com.lorlator.base.SubActivityTitle");
        arouterrouteaddrMap.put("com.lorlator.match.livenew.InteractLiveFragment", "com.lorlator.base.TitleActivity");
        arouterrouteaddrMap.put("com.lorlator.WordCupMatchListFragment", "com.lorlator.base.TitleActivity");
        arouterrouteaddrMap.put("com.lorlator.teamplayer.old.ProjectDataDetailFragment", "com.lorlator.base.SubActivityTitle");
        arouterrouteaddrMap.put("com.lorlator.match.ProjectTabFragment", "com.lorlator.base.BaseMatchActivity");
        arouterrouteaddrMap.put("com.lorlator.match.nativedata.MatchDataDetailFragment", "com.lorlator.base.TitleActivity");
        arouterrouteaddrMap.put("com.lorlator.nbadeal.NBADealFragment", "com.lorlator.base.BaseMatchActivity");
        arouterrouteaddrMap.put("com.lorlator.trends.TrendsListFragment", "com.lorlator.base.TitleActivity");
        arouterrouteaddrMap.put("com.lorlator.teamplayer.old.team.TeamDetailFragment", "com.lorlator.base.BaseMatchActivity");
        arouterrouteaddrMap.put("com.lorlator.playoff.PlayoffsGraphShareFragment", "com.lorlator.base.SubActivityTitle");
        arouterrouteaddrMap.put("com.lorlator.teamplayer.prank.ProjectPlayerNBAFragment", "com.lorlator.base.SubActivityTitle");
        arouterrouteaddrMap.put("com.lorlator.teamplayer.team.basketball.BasketballTeamFragment", "com.lorlator.base.BaseMatchActivity");
        arouterrouteaddrMap.put("com.lorlator.AMatchShareFragment", "com.lorlator.base.AMatchShareActivity");
        arouterrouteaddrMap.put("com.lorlator.feed.MatchListFragment", "com.lorlator.base.TitleActivity");
        arouterrouteaddrMap.put("com.lorlator.playoff.NBAPlayoffsFragment", "com.lorlator.base.SubActivityTitle");
        arouterrouteaddrMap.put("com.lorlator.MatchListHotFragment", "com.lorlator.base.TitleActivity");
        arouterrouteaddrMap.put("com.lorlator.matchscore.ProjectScoreCBAFragment", "com.lorlator.base.SubActivityTitle");
        arouterrouteaddrMap.put("com.lorlator.feed.MatchDataWebFragment", "com.lorlator.base.TitleActivity");
        arouterrouteaddrMap.put("com.lorlator.match.chat.ChatListFragment", "com.lorlator.base.TitleActivity");
        arouterrouteaddrMap.put("com.lorlator.nbadeal.NBADealNewsFragment", "com.lorlator.base.BaseMatchActivity");
        arouterrouteaddrMap.put("com.lorlator.teamplayer.team.football.FootBallTeamFragment", "com.lorlator.base.BaseMatchActivity");
        arouterrouteaddrMap.put("com.lorlator.teamplayer.old.OUAgainstFragment", "com.lorlator.base.SubActivityTitle");
        arouterrouteaddrMap.put("com.lorlator.teamplayer.old.player.PlayerWeiBoFragment", "com.lorlator.base.SubActivityTitle");
        arouterrouteaddrMap.put("com.lorlator.teamplayer.old.AfcAgainstFragment", "com.lorlator.base.SubActivityTitle");
        // Like the other two methods, this returns a fresh mutable HashMap on each call, so
        // changes a caller makes to the result do not carry over to the next call.
        return arouterrouteaddrMap;
    }

}
