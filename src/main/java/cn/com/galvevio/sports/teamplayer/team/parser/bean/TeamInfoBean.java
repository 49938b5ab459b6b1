/*
 * Plain holder of a team's profile as public strings: ids, CN and EN names and aliases, avatar,
 * SSYPet field, city, and the coach's names and country. It has no parsing logic of its own.
 */
package cn.com.galvevio.sports.teamplayer.team.parser.bean;

import cn.com.galvevio.sports.parser.BaseParser;

/**
 * 球队资料
 */
public class TeamInfoBean extends BaseParser {
    public String TeamID;
    public String TeamSSYID;
    public String TeamCNName;

    public String TeamSSYAvatar;
    public String TeamSSYPet;

    public String TeamENName;
    public String TeamCNAlias;
    public String TeamENAlias;

    public String TeamCity;

    public String CoachCNName;
    public String CoachENName;
    public String CoachCountry;


}
