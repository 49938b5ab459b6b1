/*
 * View holder data carrying the praise entries to show; the list starts empty rather than null.
 */
package cn.com.galvevio.sports.worldcup.bean;

import com.base.bean.BaseViewHolderBean;

import java.util.ArrayList;
import java.util.List;

public class WcFeedPraiseViewHolderBean extends BaseViewHolderBean {

    public List<WcPraiseBean> praiseBeans = new ArrayList<>();

}
