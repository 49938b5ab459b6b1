package cn.com.galvevio.sports.match.detail;

import cn.com.galvevio.sports.parser.MatchItem;

/**
 * @Description: （业务）显示相关
 */
public interface MatchDetailView {

    /**
     * 更新比赛状态也就是展示时间或比分VS啊
     *
     * @param matchItem 比赛实体
     */
    void updateMatchStatus(MatchItem matchItem);

    /**
     * 显示评论的数据
     *
     * @param matchItem 比赛实体
     */
    void refreshCommentCount(MatchItem matchItem);

    /**
     * 设置投票是否可以投票和投票结果的展示
     *
     * @param show true是展示，false是不展示
     */
    void updateVoteData(boolean show);

    /**
     * 更新加油。
     *
     * @param isOpen 是否开启
     */
    void updateRefuelStatus(boolean isOpen);

    /**
     * 设置页面加载结果状态
     *
     * @param stateType 状态的枚举
     */
    void setPageLoadedStatus(int stateType);

    /**
     * 设置主界面为加载中状态
     */
    void setPageLoading();

    /**
     * 填充UI
     *
     * @param matchItem 比赛实体
     */
    void showView(MatchItem matchItem);


    /**
     * 显示直播渠道的直播
     */
    void showChannelLive();


    /**
     * 显示网页直播
     *
     * @param webViewLiveUrl 直播网址
     */
    void showWebLive(String webViewLiveUrl);

    /**
     * 显示推送弹层
     *
     * @param title      标题
     * @param detail     配置详情
     * @param buttonText 文字按钮
     * @param teamId     队伍id
     */
    void showMatchSubscribeLayer(String title, String detail, String buttonText, String teamId, MatchItem matchItem);

}
