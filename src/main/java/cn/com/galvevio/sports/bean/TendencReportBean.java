package cn.com.galvevio.sports.bean;

import com.lorlator.trends.bean.NewsDataItemBean;

/**
 * score1 and score2 are strings such as "15", so parse them before comparing.
 */
public class TendencReportBean extends NewsDataItemBean {
    //title: 对阵双方info    des: 中断  score1: 15  score2: 14
    //team1: 战队1 team2: 战队2    imageUrl: 背景图地址  flag1: 战队1图片地址     flag2: 战队2图片地址
    public String title;
    public String des;
    public String score1;
    public String score2;
    public String team1;
    public String team2;
    public String imageUrl;
    public String flag1;
    public String flag2;
    public String liveCastId;//直播ID
    public String articleUrl;//文章跳转链接，与 直播id 互斥
}
