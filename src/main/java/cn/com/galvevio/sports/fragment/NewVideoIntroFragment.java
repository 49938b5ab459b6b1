/*
 * Lists recommended videos under the video now playing and chooses what plays next. onCreate takes
 * the type, ids and current video from the arguments. getUrl and aRequestParams then pick the
 * weibo or news endpoint, the nested parser turns the response into rows, and fillData puts the
 * current video first when the direction is PULL_UP. After each load, finalHandle advances the
 * page and broadcasts the next title. When playback in this context ends, the next album video, or
 * else the row after the current one, is posted as an item click; events are matched by the
 * context's string form.
 */
package cn.com.galvevio.sports.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import cn.com.galvevio.sports.data.ItemClickEvent;
import cn.com.galvevio.sports.data.NextVideoTitleEvent;
import cn.com.galvevio.sports.data.UrlHolder;
import cn.com.galvevio.sports.feed.news.base.AbsNewsFeedFragment;

import com.obneren.AResponseParser;
import com.base.util.DeviceID;
import com.base.util.NetworkUtil;
import com.lorlator.feed.NewsFeedDirection;
import com.lorlator.http.Status;
import com.lorlator.trends.bean.NewsDataItemBean;
import com.lorlator.trends.bean.VideoAlbumItemBean;
import com.lorlator.trends.bean.WeiboVideoAlbumInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

public class NewVideoIntroFragment extends AbsNewsFeedFragment<NewVideoIntroFragment.VideoRecommendResult>{

    private String video_type;
    private String mid;
    private String url;
    private String uid;
    /**
     * One-based page number. Weibo sends it directly, while news turns it into an item offset of
     * 20 per page.
     */
    private int page = 1;

    /**
     * The video now playing, taken from the "curr_video" argument. Its album info drives
     * getNextAlbumVideo, and it is shown as the first row.
     */
    private NewsDataItemBean currVideoInfoBean;

    /**
     * Finds the current video in its album by mid and returns the entry after it. For example,
     * with count "5" and a match at i=2 with sort_num "3", it returns list[3]. A sort_num of "5"
     * marks the last video and gives null, as do no match and a missing count.
     */
    private VideoAlbumItemBean getNextAlbumVideo(){
        if(currVideoInfoBean == null || TextUtils.isEmpty(currVideoInfoBean.mid)){
            return null;
        }
        WeiboVideoAlbumInfo info = currVideoInfoBean.weiboVideoAlbumInfo;
        if(info == null || info.list == null || info.list.isEmpty()){
            return null;
        }
        String count = info.album_video_count;
        if(TextUtils.isEmpty(count)){
            return null;
        }
        int index = -1;
        int size = info.list.size();
        for(int i = 0;i < size; i++){
            VideoAlbumItemBean item = info.list.get(i);
            if(item == null){
                continue;
            }
            if(currVideoInfoBean.mid.equals(item.mid)){
                if(!count.equals(item.sort_num)){
                    index =  i + 1;
                }
                break;
            }
        }
        // index stays -1 when there is no next entry; the upper bound covers a match on the list's
        // last element.
        if(index >= 0 && index < info.list.size()){
            return info.list.get(index);
        }
        return null;
    }

    @Override
    public Map<String, String> aRequestParams(boolean isPullToReFresh) {
        Map<String,String> dataRequest = new HashMap<>();
        if("weibo".equals(video_type)){
            dataRequest.put("mid", mid);
            dataRequest.put("page",String.valueOf(page));
        }else if("news".equals(video_type)){
            dataRequest.put("url", url);
            // For example, page 3 gives an offset of (3-1)*20 = 40. Network type and device id are
            // sent only while a context is attached, and uid goes on every request.
            dataRequest.put("offset", String.valueOf((page-1)*20));
            if(getContext() != null){
                dataRequest.put("net_type", String.valueOf(NetworkUtil.getConnectionType(getContext())));
                dataRequest.put("did", DeviceID.get(getContext()));
            }
        }
        dataRequest.put("uid", uid);
        return dataRequest;
    }

    @Override
    public AResponseParser<VideoRecommendResult> aResponseParser() {
        return new NewVideoRecommendDataParser();
    }

    @Override
    public String getUrl() {
        if("weibo".equals(video_type)){
            return DevelopOptionsFragment.httpDomainPrefix+"api.portal.example/api/videov2/weibo_play_page_media_cre";
        }else if("news".equals(video_type)) {
            return DevelopOptionsFragment.httpDomainPrefix + "api.portal.example/api/videov2/news_play_page_media_cre";
        }
        return "";
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Pull-to-refresh is off; the list only grows by loading more.
        mPullToRefreshView.setEnabled(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if(bundle != null){
            video_type = bundle.getString("video_type", "");
            mid = bundle.getString("mid", "");
            url = bundle.getString("url", "");
            uid = bundle.getString("uid", "");
            Object s = bundle.getSerializable("curr_video");
            // Kept only if the argument is a NewsDataItemBean; anything else leaves
            // currVideoInfoBean null.
            if(s instanceof NewsDataItemBean){
                currVideoInfoBean = (NewsDataItemBean)s;
            }

        }
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void requestEndNoData(boolean isPullToReFresh, int action) {
        // With no rows yet and a known current video, shows that video alone instead of the empty
        // state.
        if(mAdapter != null && mAdapter.getBeanCount() == 0 && currVideoInfoBean != null){
            setPageLoaded();
            mAdapter.add(currVideoInfoBean);
            mAdapter.notifyDataSetChanged();
        }else {
            super.requestEndNoData(isPullToReFresh, action);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void videoPlayCompletionReceiver(UrlHolder urlHolder){
        if(urlHolder == null){
            return;
        }
        // Here the UrlHolder's url field carries the context name to match, not a link.
        String contextName = urlHolder.getUrl();
        if(TextUtils.isEmpty(contextName)){
            return;
        }
        if(getContext() == null || !contextName.equals(getContext().toString())){
            return;
        }
        // Album order comes first. Otherwise adapter row 1 is used, which is the first
        // recommendation after the current video at row 0.
        VideoAlbumItemBean item = getNextAlbumVideo();
        if(item != null){
            String contextNameT = getContext() != null ? getContext().toString() : "";
            EventBus.getDefault().post(new ItemClickEvent(contextNameT, item.mid, "", "", "", item.uid));
            return;
        }
        NewsDataItemBean nextBean = mAdapter.getItem(1);
        if(nextBean != null && nextBean.openParams != null){
            String contextNameT = getContext() != null ? getContext().toString() : "";
            EventBus.getDefault().post(new ItemClickEvent(contextNameT, nextBean.openParams.mid,
                            nextBean.openParams.news_id,
                            nextBean.openParams.url,
                            nextBean.openParams.comment_id,
                    nextBean.user != null ? nextBean.user.id : ""
                    ));
        }
    }

    @Override
    public boolean checkResultNewsFeed(VideoRecommendResult result) {
        if(result == null || result.videos == null || result.videos.isEmpty()){
            return false;
        }else{
            return true;
        }
    }

    @Override
    public List<NewsDataItemBean> fillData(VideoRecommendResult result, NewsFeedDirection direction) {
        if(result == null){
            return null;
        }
        List<NewsDataItemBean> list = new ArrayList<>();
        // A PULL_UP direction puts the current video at the head of the returned rows.
        if(NewsFeedDirection.PULL_UP == direction){
            if(currVideoInfoBean != null){
                list.add(currVideoInfoBean);
            }
        }
        if(result.videos != null && !result.videos.isEmpty()){
            list.addAll(result.videos);
        }
        return list;
    }

    @Override
    protected void finalHandle(boolean isPullRefresh, VideoRecommendResult result) {
        super.finalHandle(isPullRefresh, result);
        // The page advances only on a non-empty result. The next title then follows the same
        // choice as on completion: the album entry if any, else row 1's short title.
        if(result != null && result.videos != null && !result.videos.isEmpty()){
            this.page += 1;
        }
        VideoAlbumItemBean item = getNextAlbumVideo();
        if(item != null){
            String contextName = getContext() != null ? getContext().toString() : "";
            EventBus.getDefault().post(new NextVideoTitleEvent(contextName, item.stitle));
            return;
        }
        NewsDataItemBean nextBean = mAdapter.getItem(1);
        if(nextBean != null && nextBean.openParams != null){
            String contextName = getContext() != null ? getContext().toString() : "";
            EventBus.getDefault().post(new NextVideoTitleEvent(contextName, nextBean.short_title));
        }
    }

    /**
     * videos stays null when the "list" array is missing or empty, which checkResultNewsFeed
     * treats as no data.
     */
    static class VideoRecommendResult {
        List<NewsDataItemBean> videos;
    }

    private static class NewVideoRecommendDataParser implements AResponseParser<VideoRecommendResult>{

        @Override
        public VideoRecommendResult parse(byte[] response, String charset) throws Exception {
            Status status = Status.parse(response, charset);
            VideoRecommendResult result = null;
            if(status != null && status.result != null && status.isSuccess()){
                JSONObject dataObject = status.result.optJSONObject("data");
                if(dataObject == null){
                    return result;
                }
                result = new VideoRecommendResult();
                JSONArray array = dataObject.optJSONArray("list");
                if(array != null && array.length() > 0){
                    result.videos = new ArrayList<>();
                    int length = array.length();
                    for(int i = 0; i < length; i ++){
                        JSONObject objectItem = array.optJSONObject(i);
                        if(objectItem == null){
                            continue;
                        }
                        NewsDataItemBean item = new NewsDataItemBean();
                        item.decodeJSON(objectItem.toString());
                        result.videos.add(item);
                    }
                }
            }
            return result;
        }
    }
}
