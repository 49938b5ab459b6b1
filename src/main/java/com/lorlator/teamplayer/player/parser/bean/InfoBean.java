/*
 * Holds one player's and team's profile as public string fields. Many display getters pass their
 * field through setDefault, so an empty or null value comes back as "-". The ID, avatar, pet, team
 * and last-name getters return the raw field. getBirthDate also drops everything after the first
 * space.
 */
package com.lorlator.teamplayer.player.parser.bean;

import android.text.TextUtils;

import com.base.bean.BaseBean;
import com.lorlator.bean.ShareInfo;

public class InfoBean extends BaseBean{
    public String CNName;
    public String CNAlias;
    public String TeamCNName;
    public String FirstName;
    public String LastName;
    public String Height;
    public String Weight;
    public String Position;
    public String Number;
    public String BirthDate;
    public String Nationality;
    public String PlayerSSYAvatar;
    public String PlayerSSYPet;
    public String PlayerSSYID;
    public String TeamID;
    public String TeamENAlias;
    public String TeamCNAlias;
    public String TeamSSYAvatar;
    public String TeamSSYPet;
    public String TeamSSYID;
    public String PlayerID;
    public String PositionDescription;

    public String getPlayerSSYAvatar() {
        return PlayerSSYAvatar;
    }

    public String getPlayerSSYPet() {
        return PlayerSSYPet;
    }

    public String getPlayerSSYID() {
        return PlayerSSYID;
    }

    public String getTeamID() {
        return TeamID;
    }

    public String getTeamENAlias() {
        return TeamENAlias;
    }

    public String getTeamCNAlias() {
        return TeamCNAlias;
    }

    public String getTeamSSYAvatar() {
        return TeamSSYAvatar;
    }

    public String getTeamSSYPet() {
        return TeamSSYPet;
    }

    public String getTeamSSYID() {
        return TeamSSYID;
    }

    public ShareInfo shareInfo;

    /**
     * TextUtils.isEmpty is true for both null and "", so each getter routed through here never
     * returns null and shows "-" for a blank value.
     */
    private String setDefault(String str){
        if(TextUtils.isEmpty(str)){
            return "-";
        }
        return str;
    }

    public String getLastName() {
        return LastName;
    }

    public String getPlayerID() {
        return PlayerID;
    }

    public String getCNName() {
        return setDefault(CNName);
    }
    public String getCNAlias() {
        return setDefault(CNAlias);
    }

    public String getTeamCNName() {
        return TeamCNName;
    }

    public String getFirstName() {
        return setDefault(FirstName);
    }

    public String getHeight() {
        return setDefault(Height);
    }

    public String getWeight() {
        return setDefault(Weight);
    }

    public String getPosition() {
        return setDefault(Position);
    }

    public String getNumber() {
        return setDefault(Number);
    }

    /**
     * Keeps only the first space-separated token, so "1990-01-01 00:00:00" becomes "1990-01-01"; a
     * value with no space passes through unchanged.
     */
    public String getBirthDate() {
        String birthDate = setDefault(BirthDate);
        if(birthDate.contains(" ")){
            String[] split = birthDate.split(" ");
            // A string made only of spaces splits into an empty array, so the length check keeps
            // split[0] from throwing and the original value is kept.
            if(split!=null&&split.length>0){
                birthDate = split[0];
            }
        }
        // A second setDefault is needed because a leading space makes split[0] empty; "
        // 1990-01-01" would otherwise yield "" instead of "-".
        return setDefault(birthDate);
    }

    public String getNationality() {
        return setDefault(Nationality);
    }

    public ShareInfo getShareInfo() {
        return shareInfo;
    }

    public String getPositionDescription() {
        return setDefault(PositionDescription);
    }

}
