/*
 * Holds the like and dislike state of one news item: the current user's attitude, the users who
 * liked or disliked it, the two counts, a display config and a draw result. NewsAttitude wraps a
 * possibly null NewsPraiseUserInfoData. Its helpers walk down that chain and fall back to 0, null
 * or an empty list when the data is missing. The nested holders create their child objects on
 * demand, so a missing piece below the top level comes back as an empty object rather than null.
 * The counters are changed in place through NewsAttitudeNumInfo, so every reader of the same data
 * sees the new numbers.
 */
package com.sina.news.article.bean;

import com.base.bean.BaseBean;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 稿件点赞部分：当前配置、用户当前赞踩态度、赞踩用户信息、评论区赞踩
 */
public class NewsAttitude extends BaseBean implements Serializable {
    /**
     * A fixed serial version keeps Java deserialization matching this class even if the compiler
     * would derive a different default value.
     */
    private static final long serialVersionUID = 5814923967532356227L;

    /**
     * Kept apart from data. It is set directly, or copied once by setMyAttitude(data), and it is
     * not refreshed when data changes later.
     */
    private String myAttitude;
    /**
     * May be null. The helpers below test this field directly instead of calling getData, so none
     * of them creates it as a side effect.
     */
    private NewsPraiseUserInfoData data;

    /**
     * Creates an empty holder the first time it is called while data is null, so it never returns
     * null. After that call, the null-guarded helpers see a holder whose counts start at 0 instead
     * of falling back.
     */
    public NewsPraiseUserInfoData getData() {
        if (this.data == null){
            this.data = new NewsPraiseUserInfoData();
        }
        return data;
    }

    public void setData(NewsPraiseUserInfoData data) {
        this.data = data;
    }

    /**
     * Returns 0 when no data is attached; otherwise it returns whatever can_praise was set to,
     * which also defaults to 0.
     */
    public int getCanPraise(){
        return data != null ? data.getCan_praise() : 0;
    }

    public String getMyAttitude() {
        return myAttitude;
    }

    public void setMyAttitude(String myAttitude) {
        this.myAttitude = myAttitude;
    }

    /**
     * 如果当前是赞踩数据，则调用这个方法
     * @param data
     */
    public void setMyAttitude(NewsPraiseUserInfoData data){
        // Reads from the argument only and does not store it, so the data field is unchanged. A
        // null argument leaves myAttitude as it was. An argument without a user attitude gets an
        // empty one from getUserAttitude, so myAttitude becomes null.
        if (data != null) {
            NewsAttitudeUserInfo uInfoData = data.getUserAttitude();
            if (uInfoData != null) {
                this.myAttitude = uInfoData.getAttitude();
            }
        }
    }

    /**
     * 当前用户的用户ID
     */
    public String getMyUserId() {
        // Returns null when data is missing. Otherwise getUserAttitude may add an empty
        // NewsAttitudeUserInfo to data, whose uid is null, so the result is again null but data
        // now holds that empty object.
        if (data != null) {
            NewsAttitudeUserInfo uInfoData = data.getUserAttitude();
            if (uInfoData != null) {
                return uInfoData.getUid();
            }
        }
        return null;
    }

    /**
     * 普通赞用户信息
     */
    public List<NewsAttitudeUserInfo> getPraiseUserList() {
        // Starts with a fresh empty list that is returned only when data is null. getNewAttitude
        // never returns null, so with data present the result is the bean's own list, and anything
        // a caller adds to it stays in the bean.
        List<NewsAttitudeUserInfo> userList = new ArrayList<NewsAttitudeUserInfo>();
        if (data != null) {
            NewsAttitudeInfo uInfoData = data.getNewAttitude();
            if (uInfoData != null) {
                userList = uInfoData.getPraise();
            }
        }
        return userList;
    }

    /**
     * 普通踩用户信息
     */
    public List<NewsAttitudeUserInfo> getStepUserList() {
        // Works like getPraiseUserList but returns the dispraise list, which is also live and
        // created empty on demand.
        List<NewsAttitudeUserInfo> userList = new ArrayList<NewsAttitudeUserInfo>();
        if (data != null) {
            NewsAttitudeInfo uInfoData = data.getNewAttitude();
            if (uInfoData != null) {
                userList = uInfoData.getDispraise();
            }
        }
        return userList;
    }

    /**
     * 当前赞数量
     */
    public int getPraiseNum() {
        // Returns 0 when data is null. With data present, getNum_info creates a zeroed
        // NewsAttitudeNumInfo if none exists, so the result is also 0 in that case.
        int praiseNum = 0;
        if (data != null) {
            NewsAttitudeNumInfo uInfoData = data.getNum_info();
            if (uInfoData != null) {
                praiseNum = uInfoData.getPraise();
            }
        }
        return praiseNum;
    }

    public void setPraiseNum(int num) {
        // Does nothing while data is null. If data exists but has no count holder, getNum_info
        // creates one first, so the value is not lost.
        if (data != null) {
            NewsAttitudeNumInfo uInfoData = data.getNum_info();
            if (uInfoData != null) {
                uInfoData.setPraise(num);
            }
        }
    }

    /**
     * Same path as setPraiseNum, writing the dislike count instead.
     */
    public void setStepNum(int num) {
        if (data != null) {
            NewsAttitudeNumInfo uInfoData = data.getNum_info();
            if (uInfoData != null) {
                uInfoData.setDispraise(num);
            }
        }
    }


    /**
     * 当前踩数量
     */
    public int getStepNum() {
        // Mirrors getPraiseNum for the dislike count: 0 when data is null or the count holder was
        // just created.
        int stepNum = 0;
        if (data != null) {
            NewsAttitudeNumInfo uInfoData = data.getNum_info();
            if (uInfoData != null) {
                stepNum = uInfoData.getDispraise();
            }
        }
        return stepNum;
    }

    /**
     * Reads and writes back through the shared count holder; for example, a praise count of 4
     * becomes 5. It has no effect while data is null.
     */
    public void increasePraiseNum() {
        if (data != null) {
            NewsAttitudeNumInfo uInfoData = data.getNum_info();
            if (uInfoData != null) {
                int num = uInfoData.getPraise();
                uInfoData.setPraise(num+1);
            }
        }
    }

    public void decreasePraiseNum() {
        if (data != null) {
            NewsAttitudeNumInfo uInfoData = data.getNum_info();
            if (uInfoData != null) {
                int num = uInfoData.getPraise();
                // Keeps the count from going below zero: 0 stays 0 and 1 becomes 0. Calling
                // decrease more times than increase therefore ends at 0.
                if(num >0){
                    uInfoData.setPraise(num-1);
                }
            }
        }
    }

    /**
     * Dislike counterpart of increasePraiseNum; for example, 2 becomes 3, and it has no effect
     * while data is null.
     */
    public void increaseStepNum() {
        if (data != null) {
            NewsAttitudeNumInfo uInfoData = data.getNum_info();
            if (uInfoData != null) {
                int num = uInfoData.getDispraise();
                uInfoData.setDispraise(num+1);
            }
        }
    }

    public void decreaseStepNum() {
        if (data != null) {
            NewsAttitudeNumInfo uInfoData = data.getNum_info();
            if (uInfoData != null) {
                int num = uInfoData.getDispraise();
                // Same zero floor for the dislike count: 0 stays 0 and 3 becomes 2.
                if(num >0){
                    uInfoData.setDispraise(num - 1);
                }
            }
        }
    }

    /**
     * Data定义
     */
    public static class NewsPraiseUserInfoData implements Serializable {
        /**
         * Separate fixed serial version for the nested holder, which is serialized along with
         * NewsAttitude.
         */
        private static final long serialVersionUID = 8998886732409608290L;
        private CareConfig careConfig;
        private CareResult careResult;//抽奖结果
        /**
         * A plain int flag that defaults to 0 when it is never set; NewsAttitude.getCanPraise
         * exposes it.
         */
        private int can_praise;//是否可点赞
        private NewsAttitudeUserInfo userAttitude;//赞踩用户信息、当前态度
        private NewsAttitudeInfo newAttitude;//普通赞踩用户信息
        private NewsAttitudeNumInfo num_info;//赞踩数量信息

        public CareResult getCareResult() {
            return careResult;
        }

        public void setCareResult(CareResult careResult) {
            this.careResult = careResult;
        }


        public CareConfig getCareConfig() {
            return careConfig;
        }

        public void setCareConfig(CareConfig careConfig) {
            this.careConfig = careConfig;
        }

        public int getCan_praise() {
            return this.can_praise;
        }

        public void setCan_praise(int can_praise) {
            this.can_praise = can_praise;
        }

        /**
         * Like the two getters after it, this creates its child on first access and never returns
         * null. Passing null to the matching setter only clears the child until the next get
         * creates a new empty one.
         */
        public NewsAttitudeUserInfo getUserAttitude() {
            if (this.userAttitude == null) {
                this.userAttitude = new NewsAttitudeUserInfo();
            }
            return userAttitude;
        }

        public void setUserAttitude(NewsAttitudeUserInfo userAttitude) {
            this.userAttitude = userAttitude;
        }

        public NewsAttitudeInfo getNewAttitude() {
            if (this.newAttitude == null) {
                this.newAttitude = new NewsAttitudeInfo();
            }
            return newAttitude;
        }

        public void setNewAttitude(NewsAttitudeInfo newAttitude) {
            this.newAttitude = newAttitude;
        }

        public NewsAttitudeNumInfo getNum_info() {
            if (this.num_info == null) {
                this.num_info = new NewsAttitudeNumInfo();
            }
            return num_info;
        }

        public void setNum_info(NewsAttitudeNumInfo num_info) {
            this.num_info = num_info;
        }


    }


    /**
     * 用户信息定义
     */
    public static class NewsAttitudeUserInfo implements Serializable {
        /**
         * The same type serves both the current user's entry in userAttitude and each entry of the
         * praise and dispraise lists. All four fields are strings and stay null until set.
         */
        private String uid;
        private String userName;
        private String attitude;
        private String ctime;//点赞或踩的时间

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getAttitude() {
            return attitude;
        }

        public void setAttitude(String attitude) {
            this.attitude = attitude;
        }

        public String getCtime() {
            return ctime;
        }

        public void setCtime(String ctime) {
            this.ctime = ctime;
        }
    }


    /**
     * 普通赞踩用户信息定义
     */
    public static class NewsAttitudeInfo implements Serializable {
        /**
         * Both lists stay null until their getter or setter runs. The getters replace null with a
         * new list, so a setter given null is undone by the next read.
         */
        private List<NewsAttitudeUserInfo> praise;
        private List<NewsAttitudeUserInfo> dispraise;

        /**
         * Returns the stored list itself rather than a copy, so changes made by callers go into
         * the bean.
         */
        public List<NewsAttitudeUserInfo> getPraise() {
            if (this.praise == null) {
                this.praise = new ArrayList<NewsAttitudeUserInfo>();
            }
            return praise;
        }

        public void setPraise(List<NewsAttitudeUserInfo> praise) {
            this.praise = praise;
        }

        public List<NewsAttitudeUserInfo> getDispraise() {
            if (this.dispraise == null) {
                this.dispraise = new ArrayList<NewsAttitudeUserInfo>();
            }
            return dispraise;
        }

        public void setDispraise(List<NewsAttitudeUserInfo> dispraise) {
            this.dispraise = dispraise;
        }

    }

    /**
     * 普通赞踩数量信息定义
     */
    public static class NewsAttitudeNumInfo implements Serializable {
        /**
         * Both counts default to 0. Only the outer decrease methods keep them at zero or above;
         * these setters accept any int, including negatives.
         */
        private int praise;
        private int dispraise;

        public int getPraise() {
            return praise;
        }

        public void setPraise(int praise_num) {
            this.praise = praise_num;
        }

        public int getDispraise() {
            return dispraise;
        }

        public void setDispraise(int dispraise_num) {
            this.dispraise = dispraise_num;
        }

    }


    public static class CareResult implements Serializable {
        /**
         * Defaults to 0 until a result sets it.
         */
        private int lucky = 0;

        public int getLucky() {
            return lucky;
        }

        public void setLucky(int lucky) {
            this.lucky = lucky;
        }
    }

    /**
     * js交互处理结果基类
     */
    public static class BaseResultMessage {
        /**
         * Starts at -1 and stays there until setStatus is called. Unlike most holders here, this
         * class does not implement Serializable.
         */
        private int status = -1;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

    }

    /**
     * 点赞 踩 配置信息
     */
    public static class CareConfig implements Serializable {
        /**
         * Plain holder with no logic: the ints default to 0 and the strings to null.
         */
        private String newsid;
        private int isShow;
        private int count;
        private int steep;
        private String showStyleNight;
        private String showStyle;
        private String showText;
        private String showIcon;
        private String isLottery;
        private String luckyUrl;

        public String getLuckyUrl() {
            return luckyUrl;
        }

        public void setLuckyUrl(String luckyUrl) {
            this.luckyUrl = luckyUrl;
        }

        public int getIsShow() {
            return isShow;
        }

        public void setIsShow(int isShow) {
            this.isShow = isShow;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public String getShowIcon() {
            return showIcon;
        }

        public void setShowIcon(String showIcon) {
            this.showIcon = showIcon;
        }

        public String getShowText() {
            return showText;
        }

        public void setShowText(String showText) {
            this.showText = showText;
        }

        public String getShowStyleNight() {
            return showStyleNight;
        }

        public void setShowStyleNight(String showStyleNight) {
            this.showStyleNight = showStyleNight;
        }

        public String getShowStyle() {
            return showStyle;
        }

        public void setShowStyle(String showStyle) {
            this.showStyle = showStyle;
        }

        public int getSteep() {
            return steep;
        }

        public void setSteep(int steep) {
            this.steep = steep;
        }

        public String getIsLottery() {
            return isLottery;
        }

        public void setIsLottery(String isLottery) {
            this.isLottery = isLottery;
        }

        public String getNewsid() {
            return newsid;
        }

        public void setNewsid(String newsid) {
            this.newsid = newsid;
        }
    }


    public static class JsDiggerSendWeiboClick {
        /**
         * getData creates the inner data on first access, so callers always get an object whose
         * type defaults to 0.
         */
        private JsDiggerSendWeiboData data;

        public JsDiggerSendWeiboClick() {
        }

        public JsDiggerSendWeiboData getData() {
            if (data == null) {
                data = new JsDiggerSendWeiboData();
            }
            return data;
        }

        public void setData(JsDiggerSendWeiboData data) {
            this.data = data;
        }
    }

    /**
     * 点赞分享数据
     */
    public static class JsDiggerSendWeiboData {
        /**
         * 分享类型
         */
        private int type;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }


    /**
     * Plain holder that is not Serializable. It keeps each picture in two fields, such as
     * buttonPic and localButtonPic, and the two of each pair are set separately with no link
     * between them.
     */
    public static class SupportH5JsonData {
        private String title;
        private String nightAnimatePic;
        private String dayAnimatePic;
        private int total;
        private String buttonPic;
        private int current;
        private String localDayAnimatePic;
        private String localNightAnimatePic;
        private String localButtonPic;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public String getButtonPic() {
            return buttonPic;
        }

        public void setButtonPic(String buttonPic) {
            this.buttonPic = buttonPic;
        }

        public int getCurrent() {
            return current;
        }

        public void setCurrent(int current) {
            this.current = current;
        }

        public String getNightAnimatePic() {
            return nightAnimatePic;
        }

        public void setNightAnimatePic(String nightAnimatePic) {
            this.nightAnimatePic = nightAnimatePic;
        }

        public String getDayAnimatePic() {
            return dayAnimatePic;
        }

        public void setDayAnimatePic(String dayAnimatePic) {
            this.dayAnimatePic = dayAnimatePic;
        }

        public String getLocalButtonPic() {
            return localButtonPic;
        }

        public void setLocalButtonPic(String localButtonPic) {
            this.localButtonPic = localButtonPic;
        }

        public String getLocalDayAnimatePic() {
            return localDayAnimatePic;
        }

        public void setLocalDayAnimatePic(String localDayAnimatePic) {
            this.localDayAnimatePic = localDayAnimatePic;
        }

        public String getLocalNightAnimatePic() {
            return localNightAnimatePic;
        }

        public void setLocalNightAnimatePic(String localNightAnimatePic) {
            this.localNightAnimatePic = localNightAnimatePic;
        }
    }

    /**
     * json data
     */
    public static class NewsAttitudeH5Data {
        /**
         * The counts here are separate ints and are not tied to NewsAttitudeNumInfo. The type
         * field is a String, whereas JsDiggerSendWeiboData keeps its type as an int.
         */
        private int praise;
        private int dispraise;
        private String type;
        private int share;
        private String nickPraise;
        private String nickDispraise;

        public int getPraise() {
            return praise;
        }

        public void setPraise(int praise) {
            this.praise = praise;
        }

        public int getDispraise() {
            return dispraise;
        }

        public void setDispraise(int dispraise) {
            this.dispraise = dispraise;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public int getShare() {
            return share;
        }

        public void setShare(int share) {
            this.share = share;
        }

        public String getNickPraise() {
            return nickPraise;
        }

        public void setNickPraise(String nickPraise) {
            this.nickPraise = nickPraise;
        }

        public String getNickDispraise() {
            return nickDispraise;
        }

        public void setNickDispraise(String nickDispraise) {
            this.nickDispraise = nickDispraise;
        }
    }
}
