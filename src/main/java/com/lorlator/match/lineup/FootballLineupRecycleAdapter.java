/*
 * Maps each lineup list item, by its runtime type, to a holder template tag and a holder bean. The
 * base adapter asks getItemViewHolderTag for a row's template and transform for its data. Both
 * methods test the same three classes, so a new row type must be added to both. Every bean that is
 * produced gets the namespace passed at construction.
 */
package com.lorlator.match.lineup;

import android.content.Context;

import com.base.aholder.AHolderBean;
import com.base.aholder.ARecyclerViewHolderAdapter;

/**
 * The rows of the lineup page: the parsed lineup (starting lineups of both teams), then the
 * substitutes' header and the substitute pairs.
 */
public class FootballLineupRecycleAdapter extends ARecyclerViewHolderAdapter<Object> {
    /**
     * UI namespace stamped on every bean that transform returns.
     */
    private final String mNamespace;

    public FootballLineupRecycleAdapter(Context context, String namespace) {
        super(context);
        mNamespace = namespace;
    }

    @Override
    public String getItemViewHolderTag(Object item) {
        if (item instanceof FootballLinesDataParser) {
            return "tpl_football_starter_lineup";
        }
        if (item instanceof FootballLineupSubstituteTeamHeaderModel) {
            return "tpl_football_substitute_team_header";
        }
        if (item instanceof FootballLineupPairSubstitutePlayersModel) {
            return "tpl_football_substitute_player";
        }
        // Any other item type has no template.
        return null;
    }

    @Override
    public AHolderBean transform(String tag, Object item) {
        AHolderBean holderBean = null;
        // Team names, logos and links and the referee come from the parser's matchItem; formation
        // names, goalkeepers and player lines come from the parser itself.
        if (item instanceof FootballLinesDataParser) {
            FootballLinesDataParser lineup = (FootballLinesDataParser) item;
            FootballStarterLineupHolderBean bean = new FootballStarterLineupHolderBean();
            bean.logoOfTeam1 = lineup.matchItem.team1_logo;
            bean.nameOfTeam1 = lineup.matchItem.team1_name;
            bean.team1Link = lineup.matchItem.team1_link;
            bean.logoOfTeam2 = lineup.matchItem.team2_logo;
            bean.nameOfTeam2 = lineup.matchItem.team2_name;
            bean.team2Link = lineup.matchItem.team2_link;
            bean.nameOfReferee = lineup.matchItem.referee;
            // formationOfTeam1 and formationOfTeam2 are dereferenced, so the parser must have both
            // set before this row is transformed.
            bean.lineupFormationOfTeam1 = lineup.formationOfTeam1.name;
            bean.lineupFormationOfTeam2 = lineup.formationOfTeam2.name;
            // Goalkeepers and player lists are shared by reference, not copied.
            bean.goalkeeperofTeam1 = lineup.goalkeeperOfTeam1;
            bean.goalkeeperofTeam2 = lineup.goalkeeperOfTeam2;
            bean.starterLineupOfTeam1 = lineup.starterLineupOfTeam1;
            bean.starterLineupOfTeam2 = lineup.starterLineupOfTeam2;
            holderBean = bean;
        } else if (item instanceof FootballLineupSubstituteTeamHeaderModel) {
            FootballLineupSubstituteTeamHeaderModel header = (FootballLineupSubstituteTeamHeaderModel) item;
            FootballSubstituteTeamHeaderHolderBean bean = new FootballSubstituteTeamHeaderHolderBean();
            // Team 1 becomes the left column and team 2 the right; the header's team ids and lid
            // are not carried over.
            bean.logoOfLeftTeam = header.logoOfTeam1;
            bean.nameOfLeftTeam = header.nameOfTeam1;
            bean.logoOfRightTeam = header.logoOfTeam2;
            bean.nameOfRightTeam = header.nameOfTeam2;
            bean.team1Link = header.team1Link;
            bean.team2Link = header.team2Link;
            holderBean = bean;
        } else if (item instanceof FootballLineupPairSubstitutePlayersModel) {
            FootballLineupPairSubstitutePlayersModel pair = (FootballLineupPairSubstitutePlayersModel) item;
            FootballSubstitutePlayerHolderBean bean = new FootballSubstitutePlayerHolderBean();
            bean.leftPlayer = pair.leftPlayer;
            bean.rightPlayer = pair.rightPlayer;
            bean.isEvenLine = pair.isEvenLine;
            holderBean = bean;
        }
        // An unknown item returns null and gets no namespace.
        if (holderBean != null) {
            holderBean.uiNameSpace = mNamespace;
        }
        return holderBean;
    }
}
