/*
 * Builds a fixed registry that pairs string tags with fully qualified holder class names, as a
 * list of TagClassPair objects. The one method creates a new list on each call, appends 115 pairs
 * in a fixed order and returns it. The class keeps no state, so every call yields an independent
 * list. Class names are held only as strings, so nothing here loads or checks those classes, and
 * any lookup of a real type from a name has to happen outside this method. Several tags share one
 * holder class, but no tag string appears twice.
 */
package com.lorrorio;

import com.lorrorio.processor.TagClassPair;

import java.util.ArrayList;
import java.util.List;

/**
 * Has no fields and no declared constructor, so instances carry no state, and the registry content
 * comes only from the literals in tagInit.
 */
public class AHolderConfigFileAMatch {
    /**
     * Returns a raw List of TagClassPair elements, so a caller reading it must cast each element.
     * It takes no arguments, so two calls give lists with the same tags and names in the same
     * order but distinct pair objects.
     */
    private List tagInit(){
        // A fresh ArrayList per call keeps insertion order. Index 0 is the sssdk_tpl_1500 pair and
        // the last index, 114, is the nba_team/1 pair.
        List registerList = new ArrayList();
        // Each pair takes the tag first and the class name second. Tags 1500 and 1503 both name
        // WeiboTextHolder, so the mapping from tag to class is many-to-one. Searching by class
        // name can return more than one tag.
        registerList.add(new TagClassPair("sssdk_tpl_1500","com.lorlator.holder.weibo.WeiboTextHolder" ));
        registerList.add(new TagClassPair("sssdk_tpl_1503","com.lorlator.holder.weibo.WeiboTextHolder" ));
        registerList.add(new TagClassPair("sssdk_tpl_1502","com.lorlator.holder.weibo.WeiboVideoHolder" ));
        registerList.add(new TagClassPair("sssdk_tpl_1505","com.lorlator.holder.weibo.WeiboVideoHolder" ));
        registerList.add(new TagClassPair("sssdk_tpl_1501","com.lorlator.holder.weibo.WeiboHolder" ));
        registerList.add(new TagClassPair("sssdk_tpl_1504","com.lorlator.holder.weibo.WeiboHolder" ));
        registerList.add(new TagClassPair("sssdk_tpl_1506","com.lorlator.holder.weibo.WeiboSquareImagesHolder" ));
        // These four playoff tags each name a different holder class, so none of them shares a
        // holder.
        registerList.add(new TagClassPair("nba_playoffs_player_title","com.lorlator.playoff.viewholder.NBAPlayerTitleHolder" ));
        registerList.add(new TagClassPair("nba_player_item","com.lorlator.playoff.viewholder.NBAPlayerItemHolder" ));
        registerList.add(new TagClassPair("nba_playoffs_players","com.lorlator.playoff.viewholder.NBAPlayoffsPlayerCellHolder" ));
        registerList.add(new TagClassPair("nba_playoffs_graph","com.lorlator.playoff.viewholder.NBAPlayoffsGraphItemHolder" ));
        // These seventeen match_data tags each name a distinct class in one package. The compiler
        // never sees these names as types, so renaming or moving a holder class needs a matching
        // edit to its string here.
        registerList.add(new TagClassPair("match_data_score_item","com.lorlator.matchdata.holder.MatchDataScoreItemHolder" ));
        registerList.add(new TagClassPair("match_data_cba_playoff","com.lorlator.matchdata.holder.MatchDataCBAPlayOffItemHolder" ));
        registerList.add(new TagClassPair("match_data_bottom_text","com.lorlator.matchdata.holder.MatchDataRankBottomHolder" ));
        registerList.add(new TagClassPair("match_data_group_item","com.lorlator.matchdata.holder.MatchDataGroupItemHolder" ));
        registerList.add(new TagClassPair("match_data_group_divide","com.lorlator.matchdata.holder.MatchDataGroupDivideHolder" ));
        registerList.add(new TagClassPair("match_data_group","com.lorlator.matchdata.holder.MatchDataGroupHolder" ));
        registerList.add(new TagClassPair("match_data_score_title","com.lorlator.matchdata.holder.MatchDataScoreTitleHolder" ));
        registerList.add(new TagClassPair("match_data_empty","com.lorlator.matchdata.holder.MatchDataEmptyHolder" ));
        registerList.add(new TagClassPair("match_data_rank_item","com.lorlator.matchdata.holder.MatchDataRankItemHolder" ));
        registerList.add(new TagClassPair("match_data_standing_title","com.lorlator.matchdata.holder.MatchDataStandingTitleHolder" ));
        registerList.add(new TagClassPair("match_data_knockout_item","com.lorlator.matchdata.holder.MatchDataKnockoutItmeHolder" ));
        registerList.add(new TagClassPair("match_data_error","com.lorlator.matchdata.holder.MatchDataErrorHolder" ));
        registerList.add(new TagClassPair("match_data_nba_playoff","com.lorlator.matchdata.holder.MatchDataNBAPlayOffItemHolder" ));
        registerList.add(new TagClassPair("match_data_knockout_title","com.lorlator.matchdata.holder.MatchDataKnockoutTitleHolder" ));
        registerList.add(new TagClassPair("match_data_group_title","com.lorlator.matchdata.holder.MatchDataGroupTitleHolder" ));
        registerList.add(new TagClassPair("match_data_team_palyer_item","com.lorlator.matchdata.holder.MatchDataTeamPlayerItemHolder" ));
        registerList.add(new TagClassPair("match_data_rank_title","com.lorlator.matchdata.holder.MatchDataRankTitleHolder" ));
        // The shorter tag tpl_football_starter_lineup is also the start of five longer starter
        // tags. They differ only in the full string, and each of the six names its own class.
        registerList.add(new TagClassPair("tpl_football_substitute_player","com.lorlator.match.lineup.FootballLineupSubstitutePlayerHolder" ));
        registerList.add(new TagClassPair("tpl_football_substitute_team_header","com.lorlator.match.lineup.FootballLineupSubstituteTeamHeaderHolder" ));
        registerList.add(new TagClassPair("tpl_football_starter_lineup_four_players","com.lorlator.match.lineup.FootballLineupTeamStarterFourPlayersLineHolder" ));
        registerList.add(new TagClassPair("tpl_football_starter_lineup_one_player","com.lorlator.match.lineup.FootballLineupTeamStarterOnePlayerLineHolder" ));
        registerList.add(new TagClassPair("tpl_football_starter_lineup","com.lorlator.match.lineup.FootballStarterLineupHolder" ));
        registerList.add(new TagClassPair("tpl_football_starter_lineup_five_players","com.lorlator.match.lineup.FootballLineupTeamStarterFivePlayersLineHolder" ));
        registerList.add(new TagClassPair("tpl_football_starter_lineup_two_players","com.lorlator.match.lineup.FootballLineupTeamStarterTwoPlayersLineHolder" ));
        registerList.add(new TagClassPair("tpl_football_starter_lineup_three_players","com.lorlator.match.lineup.FootballLineupTeamStarterThreePlayersLineHolder" ));
        // Numeric interact codes are not listed in numeric order. Codes 201, 202, 221 and 222 all
        // name InteractPlayerAndTeamPkHolder, and 211 and 212 both name InteractFootBallPkHolder.
        registerList.add(new TagClassPair("interact_101","com.lorlator.match.livenew.holder.InteractVoteHolder" ));
        registerList.add(new TagClassPair("interact_201","com.lorlator.match.livenew.holder.InteractPlayerAndTeamPkHolder" ));
        registerList.add(new TagClassPair("interact_202","com.lorlator.match.livenew.holder.InteractPlayerAndTeamPkHolder" ));
        registerList.add(new TagClassPair("interact_221","com.lorlator.match.livenew.holder.InteractPlayerAndTeamPkHolder" ));
        registerList.add(new TagClassPair("interact_222","com.lorlator.match.livenew.holder.InteractPlayerAndTeamPkHolder" ));
        registerList.add(new TagClassPair("interact_211","com.lorlator.match.livenew.holder.InteractFootBallPkHolder" ));
        registerList.add(new TagClassPair("interact_212","com.lorlator.match.livenew.holder.InteractFootBallPkHolder" ));
        registerList.add(new TagClassPair("interact_102","com.lorlator.match.livenew.holder.InteractVieHolder" ));
        // Among the match_tendenc tags, only match_tendenc3 sits in the interact block and names a
        // class in the livenew holder package. Tags 1, 2 and 4 appear further down under other
        // packages.
        registerList.add(new TagClassPair("match_tendenc3","com.lorlator.match.livenew.holder.TendencLivingHolder" ));
        // These two tags carry no numeric suffix and are all lower case, unlike the numbered
        // interact codes around them.
        registerList.add(new TagClassPair("interactfootplayerdataholder","com.lorlator.match.livenew.holder.InteractFootPlayerDataHolder" ));
        registerList.add(new TagClassPair("interactdefaultholder","com.lorlator.match.livenew.holder.InteractDefaultHolder" ));
        registerList.add(new TagClassPair("interact_204","com.lorlator.match.livenew.holder.InteractPlayerInfoHolder" ));
        // Shared holders continue here: codes 5 and 6 name InteractLinkHolder, 2 and 3 name
        // InteractPicHolder, 104 and 105 name InteractCommentHolder, and 203 and 223 name
        // InteractPlayerDataHolder.
        registerList.add(new TagClassPair("interact_4","com.lorlator.match.livenew.holder.InteractVideoHolder" ));
        registerList.add(new TagClassPair("interact_5","com.lorlator.match.livenew.holder.InteractLinkHolder" ));
        registerList.add(new TagClassPair("interact_6","com.lorlator.match.livenew.holder.InteractLinkHolder" ));
        registerList.add(new TagClassPair("interact_1","com.lorlator.match.livenew.holder.InteractTextHolder" ));
        registerList.add(new TagClassPair("interact_107","com.lorlator.match.livenew.holder.InteractGuessHolder" ));
        registerList.add(new TagClassPair("interact_2","com.lorlator.match.livenew.holder.InteractPicHolder" ));
        registerList.add(new TagClassPair("interact_3","com.lorlator.match.livenew.holder.InteractPicHolder" ));
        registerList.add(new TagClassPair("interact_104","com.lorlator.match.livenew.holder.InteractCommentHolder" ));
        registerList.add(new TagClassPair("interact_105","com.lorlator.match.livenew.holder.InteractCommentHolder" ));
        registerList.add(new TagClassPair("interact_203","com.lorlator.match.livenew.holder.InteractPlayerDataHolder" ));
        registerList.add(new TagClassPair("interact_223","com.lorlator.match.livenew.holder.InteractPlayerDataHolder" ));
        registerList.add(new TagClassPair("interact_213","com.lorlator.match.livenew.holder.InteractFootPlayerInfoHolder" ));
        // These tags are upper case, unlike the rest of the list. Nothing here changes case, so
        // each tag is stored exactly as written.
        registerList.add(new TagClassPair("TOKYO_OLYMPIC_SCHEDULE_DISCIPLINE","com.lorlator.matchlist.olympic.TokyoOlympicScheduleDisciplineHolder" ));
        registerList.add(new TagClassPair("TOKYO_OLYMPIC_AGAINST_MATCH_ITEM","com.lorlator.matchlist.olympic.TokyoOlympicAgainstMatchItemHolder" ));
        registerList.add(new TagClassPair("TOKYO_OLYMPIC_NON_AGAINST_MATCH_ITEM","com.lorlator.matchlist.olympic.TokyoOlympicNonAgainstMatchItemHolder" ));
        registerList.add(new TagClassPair("OLYMPIC_MEDAL_RANK_PAGE_ITEM","com.lorlator.matchlist.olympic.TokyoOlympicMedalRankPageItemHolder" ));
        // Six match list tags, each naming a separate class. match_against and match_nonagainst
        // are different strings with different holders.
        registerList.add(new TagClassPair("match_horizontal_finished","com.lorlator.holder.match_list.HorizontalFinishedMatchItemHolder" ));
        registerList.add(new TagClassPair("match_horizontal_against","com.lorlator.holder.match_list.HorizontalMatchItemHolder" ));
        registerList.add(new TagClassPair("match_finished_with_player","com.lorlator.holder.match_list.FinishedMatchItemHolderWithPlayer" ));
        registerList.add(new TagClassPair("match_nonagainst","com.lorlator.holder.match_list.NonagainstMatchItemHolder" ));
        registerList.add(new TagClassPair("match_against","com.lorlator.holder.match_list.AgainstMatchItemHolder" ));
        registerList.add(new TagClassPair("match_date","com.lorlator.holder.match_list.MatchDateBarHolder" ));
        // Codes 201, 203, 205 and 504 all name NewsGeneralHolder. The other 5xx codes, 503, 505
        // and 506, name NewsFeedVideoHolder further down, so one code range is split across two
        // holders.
        registerList.add(new TagClassPair("sssdk_tpl_201","com.lorlator.holder.tpl201.NewsGeneralHolder" ));
        registerList.add(new TagClassPair("sssdk_tpl_203","com.lorlator.holder.tpl201.NewsGeneralHolder" ));
        registerList.add(new TagClassPair("sssdk_tpl_205","com.lorlator.holder.tpl201.NewsGeneralHolder" ));
        registerList.add(new TagClassPair("sssdk_tpl_504","com.lorlator.holder.tpl201.NewsGeneralHolder" ));
        registerList.add(new TagClassPair("sssdk_tpl_301","com.lorlator.holder.tpl30x.NewsThreeImgHolder" ));
        registerList.add(new TagClassPair("sssdk_tpl_304","com.lorlator.holder.tpl30x.NewsThreeImgHolder" ));
        // match_tendenc1 names a class in a package of its own, separate from match_tendenc3 above
        // and from match_tendenc2 and match_tendenc4 below.
        registerList.add(new TagClassPair("match_tendenc1","com.lorlator.holder.match_tendenc_report.TendencReportHolder" ));
        registerList.add(new TagClassPair("transcard_single","com.lorlator.holder.nbadeal.TransCardSingleViewHolder" ));
        registerList.add(new TagClassPair("trans_item","com.lorlator.holder.nbadeal.TransItemViewHolder" ));
        registerList.add(new TagClassPair("trans_team","com.lorlator.holder.nbadeal.TransTeamViewHolder" ));
        registerList.add(new TagClassPair("match_tendenc2","com.lorlator.holder.match_tendenc_wonderfull.TendencWonderfulHolder" ));
        registerList.add(new TagClassPair("match_tendenc4","com.lorlator.holder.match_tendenc_title.TendencNewsTitleHolder" ));
        registerList.add(new TagClassPair("sssdk_tpl_503","com.lorlator.holder.tpl50x.NewsFeedVideoHolder" ));
        registerList.add(new TagClassPair("sssdk_tpl_505","com.lorlator.holder.tpl50x.NewsFeedVideoHolder" ));
        registerList.add(new TagClassPair("sssdk_tpl_506","com.lorlator.holder.tpl50x.NewsFeedVideoHolder" ));
        // This holder lives directly in the com.lorlator package, not in a holder subpackage like
        // the others.
        registerList.add(new TagClassPair("titleholder","com.lorlator.TitleHolder" ));
        registerList.add(new TagClassPair("team_schedule","com.lorlator.teamplayer.schedule.TeamScheduleHolder" ));
        registerList.add(new TagClassPair("football_line_up","com.lorlator.teamplayer.team.football.lineup.FootballLineUpHolder" ));
        registerList.add(new TagClassPair("football_line_up_title","com.lorlator.teamplayer.team.football.lineup.FootballLineUpTitleHolder" ));
        registerList.add(new TagClassPair("football_line_up_coach","com.lorlator.teamplayer.team.football.lineup.FootballLineUpCoachHolder" ));
        // Slash tags join a prefix and a suffix and are not listed in suffix order. Across the
        // block, nba_player and nba_team each cover 0 to 5, football_team covers 0 to 3, and
        // football_player covers 0 to 3 plus country0 to country2. Some holders are shared:
        // football_player/3 and nba_player/5 both name EmptyHolder.
        registerList.add(new TagClassPair("football_team/3","com.lorlator.teamplayer.viewholder.TeamImportantPlayerHolder" ));
        registerList.add(new TagClassPair("nba_team/0","com.lorlator.teamplayer.viewholder.TeamOfInfoHolder" ));
        registerList.add(new TagClassPair("nba_player/4","com.lorlator.teamplayer.viewholder.PlayerHistoryHolder" ));
        registerList.add(new TagClassPair("football_player/3","com.lorlator.teamplayer.viewholder.EmptyHolder" ));
        registerList.add(new TagClassPair("nba_player/5","com.lorlator.teamplayer.viewholder.EmptyHolder" ));
        registerList.add(new TagClassPair("football_player/country0","com.lorlator.teamplayer.viewholder.PlayerAcInfoHolder" ));
        registerList.add(new TagClassPair("nba_team/5","com.lorlator.teamplayer.viewholder.TeamSingleKingHolder" ));
        // The suffix after the slash is empty, so the full tag is just nba_lineup followed by a
        // slash.
        registerList.add(new TagClassPair("nba_lineup/","com.lorlator.teamplayer.viewholder.TeamLineUpHolder" ));
        registerList.add(new TagClassPair("football_player/1","com.lorlator.teamplayer.viewholder.PlayerTitleHolder" ));
        registerList.add(new TagClassPair("football_player/2","com.lorlator.teamplayer.viewholder.PlayerScoreHolder" ));
        registerList.add(new TagClassPair("nba_player/0","com.lorlator.teamplayer.viewholder.PlayerOfRadarHolder" ));
        registerList.add(new TagClassPair("football_team/0","com.lorlator.teamplayer.viewholder.TeamScoreHolder" ));
        registerList.add(new TagClassPair("football_player/country1","com.lorlator.teamplayer.viewholder.PlayerAcDataHolder" ));
        // This tag has no slash, although it sits among the slash tags and names a class in the
        // same viewholder package.
        registerList.add(new TagClassPair("nba_data_team_player_title","com.lorlator.teamplayer.viewholder.TeamPlayerTitleHolder" ));
        // Three tags, football_player/0, football_player/country2 and nba_player/2, all name
        // PlayerRecentlyHolder.
        registerList.add(new TagClassPair("football_player/0","com.lorlator.teamplayer.viewholder.PlayerRecentlyHolder" ));
        registerList.add(new TagClassPair("football_player/country2","com.lorlator.teamplayer.viewholder.PlayerRecentlyHolder" ));
        registerList.add(new TagClassPair("nba_player/2","com.lorlator.teamplayer.viewholder.PlayerRecentlyHolder" ));
        // nba_player/1 and nba_team/2 share BaseRadarGridHolder, and the next pairs do the same
        // for TeamRecentlyHolder with football_team/1 and nba_team/3.
        registerList.add(new TagClassPair("nba_player/1","com.lorlator.teamplayer.viewholder.BaseRadarGridHolder" ));
        registerList.add(new TagClassPair("nba_team/2","com.lorlator.teamplayer.viewholder.BaseRadarGridHolder" ));
        registerList.add(new TagClassPair("nba_team/4","com.lorlator.teamplayer.viewholder.TeamAverageKingHolder" ));
        registerList.add(new TagClassPair("football_team/1","com.lorlator.teamplayer.viewholder.TeamRecentlyHolder" ));
        registerList.add(new TagClassPair("nba_team/3","com.lorlator.teamplayer.viewholder.TeamRecentlyHolder" ));
        registerList.add(new TagClassPair("football_team/2","com.lorlator.teamplayer.viewholder.TeamDataHolder" ));
        registerList.add(new TagClassPair("nba_player/3","com.lorlator.teamplayer.viewholder.PlayerOfSeasonHolder" ));
        registerList.add(new TagClassPair("nba_team/1","com.lorlator.teamplayer.viewholder.TeamOfRadarHolder" ));

        // The caller receives the ArrayList itself, which it can change. A new list is built on
        // every call, so changes made by one caller never appear in a later call's result.
        return registerList;
    }
}
