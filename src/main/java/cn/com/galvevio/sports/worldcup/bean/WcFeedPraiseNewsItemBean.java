package cn.com.galvevio.sports.worldcup.bean;

import cn.com.galvevio.sports.feed.newsbean.NewsDataItemBean;

import java.util.ArrayList;
import java.util.List;

public class WcFeedPraiseNewsItemBean extends NewsDataItemBean {

    /**
     * Starts empty so callers never see null.
     */
    public List<WcPraiseBean> praiseBeans = new ArrayList<>();

}
