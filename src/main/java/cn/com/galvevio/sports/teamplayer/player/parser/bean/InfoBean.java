/*
 * Holds one player's profile and current team as public string fields, with getters that shape
 * values for display. Most getters pass their field through setDefault, so a null or empty value
 * comes back as "-". The ID, avatar, pet and team getters, and getLastName, return the raw field,
 * which may be null. getBirthDate also strips anything after the first space.
 */
package cn.com.galvevio.sports.teamplayer.player.parser.bean;

import android.text.TextUtils;

import com.base.bean.BaseBean;

public class InfoBean extends BaseBean {

    public String BirthDate;
    public String CNAlias;
    public String CNName;
    public String FirstName;
    public String Height;
    public String LastName;
    public String Nationality;
    public String Number;
    public String PlayerID;
    public String PlayerSSYAvatar;
    public String PlayerSSYID;
    public String PlayerSSYPet;
    public String Position;
    public String PositionDescription;
    public String TeamCNAlias;
    public String TeamCNName;
    public String TeamENAlias;
    public String TeamID;
    public String TeamSSYAvatar;
    public String TeamSSYID;
    public String TeamSSYPet;
    public String Weight;
    
    /**
     * Maps null or "" to "-" and returns any other string unchanged. Every defaulting getter
     * shares it, whatever the parameter is called.
     */
    private String setDefault(String position) {
        if (TextUtils.isEmpty(position)) {
            return "-";
        }
        return position;
    }
    
    /**
     * Keeps only the text before the first space, so "1990-05-01 00:00:00" becomes "1990-05-01". A
     * null field gives "-".
     */
    public String getBirthDate() {
        // Defaulting first keeps result non-null, so contains and split cannot throw.
        String result = setDefault(this.BirthDate);
        if (result.contains(" ")) {
            String[] split = result.split(" ");
            // A value made only of spaces splits to an empty array, so the length check leaves it
            // unchanged.
            if (split != null && split.length > 0) {
                result = split[0];
            }
        }
        // Defaulting again covers a leading space: " 12:00" splits to ["", "12:00"], so split[0]
        // is "" and comes back as "-".
        return setDefault(result);
    }

    public String getCNAlias() {
        return setDefault(CNAlias);
    }

    public String getCNName() {
        return setDefault(CNName);
    }

    public String getFirstName() {
        return setDefault(FirstName);
    }

    public String getHeight() {
        return setDefault(Height);
    }

    public String getLastName() {
        return LastName;
    }

    public String getNationality() {
        return setDefault(Nationality);
    }

    public String getNumber() {
        return setDefault(Number);
    }

    public String getPlayerID() {
        return PlayerID;
    }

    public String getPlayerSSYAvatar() {
        return PlayerSSYAvatar;
    }

    public String getPlayerSSYID() {
        return PlayerSSYID;
    }

    public String getPlayerSSYPet() {
        return PlayerSSYPet;
    }

    public String getPosition() {
        return setDefault(Position);
    }

    public String getPositionDescription() {
        return setDefault(PositionDescription);
    }

    public String getTeamCNAlias() {
        return TeamCNAlias;
    }

    public String getTeamCNName() {
        return TeamCNName;
    }

    public String getTeamENAlias() {
        return TeamENAlias;
    }

    public String getTeamID() {
        return TeamID;
    }

    public String getTeamSSYAvatar() {
        return TeamSSYAvatar;
    }

    public String getTeamSSYID() {
        return TeamSSYID;
    }

    public String getTeamSSYPet() {
        return TeamSSYPet;
    }

    public String getWeight() {
        return setDefault(Weight);
    }
}
