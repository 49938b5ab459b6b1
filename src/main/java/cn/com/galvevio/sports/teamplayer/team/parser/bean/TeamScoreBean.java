/*
 * Gson target for TeamScoreParser, holding a team's ids, wins, losses, winning percentage, league
 * rank and season, all as strings.
 */
package cn.com.galvevio.sports.teamplayer.team.parser.bean;

import cn.com.galvevio.sports.parser.BaseParser;

public class TeamScoreBean extends BaseParser{
    public String TeamID;
    public String TeamSSYID;
    public String TeamSSYAvatar;
    public String TeamSSYPet;
    public String Wins;
    public String Losses;
    public String WinningPercentage;//胜率
    public String CBARank;//联盟排名
    public String CurrSeason;//赛季
}
