/*
 * A mutable holder for one followed team, filled through setters and read by holders and requests.
 * It does no checking of its own.
 */
package cn.com.galvevio.sports.personal.teamattention.main;

import com.base.aholder.AHolderBean;

/**
 * One followed team in the "my attention" lists, as the holders show it and pass it on to the
 * team page and the follow / unfollow requests.
 */
public class AttentionHolderBean extends AHolderBean {
    private String id;
    private String name;
    private String logo;
    /**
     * An int that starts at 0 until setHost is called.
     */
    private int host;
    /**
     * Both text fields stay null until they are set.
     */
    private String discipline;
    private String leagueType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public int getHost() {
        return host;
    }

    public void setHost(int host) {
        this.host = host;
    }

    public String getDiscipline() {
        return discipline;
    }

    public void setDiscipline(String discipline) {
        this.discipline = discipline;
    }

    public String getLeagueType() {
        return leagueType;
    }

    public void setLeagueType(String leagueType) {
        this.leagueType = leagueType;
    }
}
