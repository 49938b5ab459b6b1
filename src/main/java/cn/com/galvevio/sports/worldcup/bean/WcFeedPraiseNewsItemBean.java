/*
 * News item that also carries praise entries; the list starts empty, so it can be appended to
 * without a null check.
 */
package cn.com.galvevio.sports.worldcup.bean;

import com.lorlator.trends.bean.NewsDataItemBean;

import java.util.ArrayList;
import java.util.List;

public class WcFeedPraiseNewsItemBean extends NewsDataItemBean {

    public List<WcPraiseBean> praiseBeans = new ArrayList<>();

}
