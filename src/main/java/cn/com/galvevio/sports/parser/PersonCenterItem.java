/*
 * Describes one row of the personal centre menu. The type constant picks the title from titleList
 * and, for the first eight types, a logo from LogoList; callers set the remaining fields.
 */
package cn.com.galvevio.sports.parser;

import cn.com.galvevio.sports.R;

import java.util.List;

public class PersonCenterItem {
    public static final int TYPE_PERSONAL_TEAM = 0;// 我的主队
    public static final int TYPE_COMMUNITY = 1;// 我的社区
    /**
     * An instance field placed among the type constants; it holds the community message count for
     * this row.
     */
    public  int communityMsgCount = 0;// 我的社区消息数量
    public static final int TYPE_MESSAGE_BOX = 2;// 我的消息
    public static final int TYPE_TI_LI_RULE = 3;// 体力规则
    public static final int TYPE_OLYMPIC_COIN = 4;// 体力商城
    public static final int TYPE_DIY_CHANNEL = 5;// 个性向导
    public static final int TYPE_MORE = 6;// 更多设置
    public static final int TYPE_APP_CENTER = 7;// 应用中心
    public static final int TYPE_QUZI = 8;// 竞猜
    public static final int TYPE_MATCH_ORDER = 9;// 比赛筛选
    public static final int TYPE_REMIND_NOTICE = 10;// 提醒设置
    public static final int TYPE_OLYMPIC_CUSTOM = 11;// 奥运会订制

    /**
     * Indexed by the TYPE_ constants, so the order must match their values 0 to 11.
     */
    String[] titleList = new String[]{"我的主队", "我的社区", "我的消息",
            "体力规则", "体力商城", "个性向导"
            , "更多设置", "应用中心", "竞猜", "比赛筛选", "提醒设置", "奥运会订制"};

    /**
     * Stays -1 until the constructor sets it.
     */
    private int type = -1;
    private int logo;
    private String title;
    private int flag;
    private List<TeamItem> teamLogos; // 存放logo列表
    private boolean isLogin; // 不同状态下的界面不一样

    /**
     * Only eight drawables, covering types 0 to 7.
     */
    int[] LogoList = new int[]{
            R.drawable.personal_center_mod_ic_home_team,
            R.drawable.personal_center_mod_ic_community,
            R.drawable.personal_center_mod_ic_message,
            R.drawable.personal_center_mod_ic_rule,
            R.drawable.personal_center_mod_ic_mall,
            R.drawable.personal_center_mod_ic_personalise,
            R.drawable.personal_center_mod_ic_settings,
            R.drawable.personal_center_mod_ic_application,
    };

    /**
     * type must be in 0..11, or the titleList lookup throws ArrayIndexOutOfBoundsException. Types
     * 8 to 11 keep logo 0; for example, TYPE_QUZI (8) gets the title "竞猜" and no logo.
     */
    public PersonCenterItem(int type) {
        this.type = type;
        setTitle(titleList[type]);
        if (type < LogoList.length) {
            setLogo(LogoList[type]);
        }
    }

    public int getType() {
        return type;
    }

    public void setLogo(int logo) {
        this.logo = logo;
    }

    public int getLogo() {
        return logo;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public int getFlag() {
        return flag;
    }

    public List<TeamItem> getTeamLogos() {
        return teamLogos;
    }

    public void setTeamLogos(List<TeamItem> teamLogos) {
        this.teamLogos = teamLogos;
    }

    public boolean isLogin() {
        return isLogin;
    }

    public void setLogin(boolean login) {
        isLogin = login;
    }
}
