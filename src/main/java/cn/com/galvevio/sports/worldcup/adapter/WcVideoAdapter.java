/*
 * Configures a feed adapter for video items using the holder setup from ConfigWorldCupViewHolder.
 * Each bean is mapped to one of five holder tags. transform then turns news items into
 * NewsFeedVideoHolderBean and passes every other bean through unchanged as a BaseViewHolderBean.
 */
package cn.com.galvevio.sports.worldcup.adapter;

import android.content.Context;

import cn.com.galvevio.sports.adapter.BaseAppViewHolderAdapter;
import cn.com.galvevio.sports.feed.holder.NewsFeedVideoHolderBean;
import com.lorlator.trends.bean.NewsDataItemBean;
import cn.com.galvevio.sports.worldcup.holder.ConfigWorldCupViewHolder;

import com.base.adapter.ViewHolderConfig;
import com.base.bean.BaseBean;
import com.base.bean.BaseViewHolderBean;

import java.util.LinkedList;

public class WcVideoAdapter extends BaseAppViewHolderAdapter<BaseBean> {

    public WcVideoAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolderConfig getViewHolderConfig() {
        return new ConfigWorldCupViewHolder();
    }

    /**
     * Registers each tag that getViewHolderByType can return, apart from the empty string for
     * unknown types.
     */
    protected void getTypeViewHolders(LinkedList<String> viewHolders) {
        viewHolders.add("view_worldcup_video_focus");
        viewHolders.add("view_worldcup_video_hot");
        viewHolders.add("NEWS_FEED_VIDEO");
        viewHolders.add("view_worldcup_video_hot_bottom");
        viewHolders.add("view_worldcup_video_hot_top");
    }

    @Override
    protected String getItemViewHolderTag(BaseBean baseBean) {
        return getViewHolderByType(baseBean);
    }

    @Override
    public <B extends BaseViewHolderBean> B transform(String holderTag, BaseBean sourceBean) {
        BaseBean tempBean = null;
        // News items are copied field by field into a new holder bean; only the seven fields
        // listed are carried over.
        if("NEWS_FEED_VIDEO".equals(holderTag) && sourceBean instanceof NewsDataItemBean){
            NewsDataItemBean sourceItemBean = (NewsDataItemBean) sourceBean;
            NewsFeedVideoHolderBean newsFeedVideoHolderBean = new NewsFeedVideoHolderBean();
            tempBean = newsFeedVideoHolderBean;
            newsFeedVideoHolderBean.title = sourceItemBean.title;
            newsFeedVideoHolderBean.short_summary = sourceItemBean.short_summary;
            newsFeedVideoHolderBean.comment_show = sourceItemBean.comment_show;
            newsFeedVideoHolderBean.content_tag = sourceItemBean.content_tag;
            newsFeedVideoHolderBean.display_tpl = sourceItemBean.display_tpl;
            newsFeedVideoHolderBean.image = sourceItemBean.image;
            newsFeedVideoHolderBean.media = sourceItemBean.media;
        }else {
            // Every other bean is cast as it is, so it must already be a BaseViewHolderBean,
            // including a type-5 bean that is not a NewsDataItemBean.
            tempBean = (BaseViewHolderBean) sourceBean;
        }
        return (B) (BaseViewHolderBean) tempBean;
    }

    private String getViewHolderByType(BaseBean baseBean) {
        String tag = "";
        // A NewsDataItemBean always maps to the news video holder, whatever its type field.
        if (baseBean instanceof NewsDataItemBean) {
            tag = "NEWS_FEED_VIDEO";
            return tag;
        }
        // Maps type codes 1 to 5 onto holder tags; any other code leaves the tag as an empty
        // string.
        switch (((BaseViewHolderBean) baseBean).mViewHolderType) {
            case 1:
                tag = "view_worldcup_video_hot";
                break;
            case 2: // 关注
                tag = "view_worldcup_video_focus";
                break;
            case 3:
                tag = "view_worldcup_video_hot_top";
                break;
            case 4:
                tag = "view_worldcup_video_hot_bottom";
                break;
            case 5:
                tag = "NEWS_FEED_VIDEO";
                break;
        }
        return tag;
    }
}
