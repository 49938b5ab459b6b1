/*
 * Shows a topic page as a sectioned list. The topic request fills mTopicParser's item list and the
 * navigations section list shared with that parser. A comment request then appends a hot-comment
 * section before the full list goes to TopicSectionAdapter. These steps run in order:
 * refreshListData starts the comment step only after a topic response with code 0 and more than
 * one item, and setPageLoaded is called from refreshCommentData. Because mAllList is taken from
 * the parser, inserts and removals shift the positions kept in navigations and in the parser, and
 * the code adjusts them by hand. Item clicks open news, load further pages or jump to the comment
 * list in a child CommentFragment. Requests carry TAG so they can be cancelled together.
 */
package cn.com.galvevio.sports.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.adapter.NewsReadHelper;
import cn.com.galvevio.sports.adapter.TopicSectionAdapter;
import cn.com.galvevio.sports.app.SubActivityTitle;
import cn.com.galvevio.sports.login.cookie.SportsCookiesUtil;
import cn.com.galvevio.sports.model.AppStatManager;
import cn.com.galvevio.sports.model.NewsRouter;
import cn.com.galvevio.sports.request.RequestCommentUrl;
import cn.com.galvevio.sports.net.NetRequestHelper;
import cn.com.galvevio.sports.parser.ColumnItem;
import cn.com.galvevio.sports.parser.CommentListItem;
import cn.com.galvevio.sports.parser.CommentListParser;
import cn.com.galvevio.sports.parser.DisplayItem;
import cn.com.galvevio.sports.parser.DisplayNews;
import cn.com.galvevio.sports.parser.ParseStatus;
import cn.com.galvevio.sports.parser.SpecialTopicParser;
import cn.com.galvevio.sports.parser.TopicNewsMoreParser;
import cn.com.galvevio.sports.share.NewsShareInfo;
import cn.com.galvevio.sports.share.ShareDialog;
import cn.com.galvevio.sports.utils.NewsBundleFactory;

import com.android.volley.Request;
import com.lorlator.OnProtocolTaskListener;
import com.lorlator.SportRequest;
import com.lorlator.TitleItem;
import com.lorlator.comment.CommentFragment;
import com.lorlator.feed.BaseLoadFragment;
import com.lorlator.http.BaseParser;
import com.lorlator.http.HttpUtil;
import com.lorlator.toast.SportsToast;
import com.lorlator.widget.SectionListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @description    专题Fragment*/
public class SpecialTopicFragment extends BaseLoadFragment implements View.OnClickListener, AdapterView.OnItemClickListener{
    private View mView;
    private SectionListView sectionListView;
    private String url;
    private TopicSectionAdapter mAdapter;
    private SpecialTopicParser mTopicParser;
    private Button commentCountBtn;
    private Request<BaseParser> mTopicRequest;
    private Request<BaseParser> mNewsMoreRequest;
    private SportRequest<BaseParser> mCommentRequest;
    private CommentFragment mCommentFragment;
    private View mCommentView;
    /**
     * Section titles with their list positions, filled by SpecialTopicParser and extended with the
     * hot-comment section.
     */
    private List<ColumnItem> navigations;
    private List<DisplayItem> mAllList;
    /**
     * Last requested page of extra topic news; it is incremented before each request, so the first
     * request asks for page 2.
     */
    private int mPage = 1;
    /**
     * Image passed in the arguments, used only as the share image.
     */
    private String imageUrl;

    private String channel;
    /**
     * channel, newsId and group come from the topic's comment key in requestCommentData and
     * address the comment list.
     */
    private String newsId;
    private String group;

    private final String TAG = SpecialTopicFragment.class.getName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if(bundle!=null){
            this.url = bundle.getString("url");
            this.imageUrl=bundle.getString("image");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Drops any requests still pending from an earlier view of this fragment before building a
        // new one.
        HttpUtil.cancelRequestByTag(TAG);
        mView = inflater.inflate(R.layout.fragment_special_topic,container,false);
        sectionListView = (SectionListView) mView.findViewById(R.id.section_listview);
        return onCreatePageLoadView(mView);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // navigations must exist before requestData, which clears it and hands it to the parser.
        navigations = new ArrayList<ColumnItem>();
        if(getActivity() instanceof SubActivityTitle){
            // The title-bar comment button exists only when the host activity is a
            // SubActivityTitle; otherwise commentCountBtn stays null.
            commentCountBtn = ((SubActivityTitle)getActivity()).getBtnRightView();
            commentCountBtn.setOnClickListener(this);
        }
        mAdapter = new TopicSectionAdapter(getActivity(), sectionListView);
        sectionListView.setAdapter(mAdapter);
        sectionListView.setOnItemClickListener(this);

        addCommentFragment();

        requestData();

    }

    private void addCommentFragment() {
        if (getContext() == null) return;
        // Adds the child fragment at most once.
        if (mCommentFragment != null) return;
        mCommentView = mView.findViewById(R.id.layout_comment);
        // Starts with placeholder arguments; refreshCommentCount resets it with the real channel,
        // newsId and group once comments arrive.
        Bundle arg = NewsBundleFactory.createTypedLogBundle("ty", "", "0", "", 1, "", "", "");
        mCommentFragment = (CommentFragment) Fragment.instantiate(getActivity(), CommentFragment.class.getName(), arg);
        getChildFragmentManager().beginTransaction()
                .replace(R.id.layout_comment, mCommentFragment)
                .commitAllowingStateLoss();
    }

    private void doCommentDataRequest(){
        // A previous comment request that has not delivered is cancelled, so only the latest
        // response is applied.
        if (mCommentRequest != null && !mCommentRequest.hasHadResponseDelivered()) {
            mCommentRequest.cancel();
        }
        // Requests page 1 of the comment list with hot comments turned off in the parser.
        String path = RequestCommentUrl.getCommentList(channel,newsId,group,"",1);
        OnProtocolTaskListener commentListener = new OnProtocolTaskListener() {
            @Override
            public void onProgressUpdate(BaseParser mCommentParser) {
                refreshCommentData((CommentListParser)mCommentParser);
            }
        };
        CommentListParser mCommentParser = new CommentListParser();
        mCommentParser.setHasHot(false);
        mCommentRequest = new SportRequest<BaseParser>(path, mCommentParser, commentListener);
        Map<String, String> header = new HashMap<String, String>(1);
        // Sends the stored login token as a cookie with the request.
        String cookie = "SUB=" + SportsCookiesUtil.getSubToken(".galvevio.com.cn") +
                ";sso_domain=.galvevio.com.cn";
        header.put("Cookie", cookie);
        mCommentRequest.setHeader(header);
        mCommentRequest.setTag(TAG);
        HttpUtil.addRequest(mCommentRequest);
    }

    private void refreshCommentData(CommentListParser commentParser){
        // Responses that arrive after the fragment has left its activity are ignored.
        if(isDetached() || getActivity()==null) return;
        setPageLoaded();
        int code = commentParser.getCode();
        // Size before any comment items are added, so it is the index the hot-comment title will
        // get.
        mAllList = mTopicParser.getListData();
        int current = mAllList.size();
        if (0 == code) {
            List<CommentListItem> comments = commentParser.getList();
            refreshCommentCount(commentParser.getShow());
            if (null != comments && comments.size() > 0) {
                ColumnItem column = new ColumnItem();
                column.setPosition(current);
                column.setTitle("热门评论");
                navigations.add(column);
                mAllList.add(new DisplayItem(0, new TitleItem("热门评论")));
                // At most five comments are listed: with 12 comments the section adds a title, 5
                // comment rows and a footer, which is 7 items.
                int count = 5;
                if (comments.size() <= 5) {
                    count = comments.size();
                }
                for (int i = 0; i < count; i++) {
                    mAllList.add(new DisplayItem(7, comments.get(i)));
                }
                ParseStatus pStatus = new ParseStatus();
                // code 1: clicking the item opens the comment list
                pStatus.setCode(1);
                pStatus.setMsg(String.valueOf(commentParser.getShow()));
                mAllList.add(new DisplayItem(8, pStatus));
            }
            // No items at all after the comment step marks the page as empty (status -3).
            if(mAllList.size()==0){
                setPageLoadedStatus(-3);
            }
        }
        // This runs whatever the comment code was: with fewer than four sections the item at the
        // first-title position is removed, and both stored positions move up by one to match the
        // shorter list.
        if(navigations.size()<4){
            mAllList.remove(mTopicParser.getFirstTitlePosPos());
            mTopicParser.setFirstTitlePos(mTopicParser.getFirstTitlePosPos()-1);
            mTopicParser.setHotNewsLastPos(mTopicParser.getHotNewsLastPos()-1);
        }
        // The adapter gets the final list and the adjusted header boundary only after all inserts
        // and removals.
        mAdapter.setHeaderEnd(mTopicParser.getFirstTitlePosPos());
        mAdapter.setStatPage(mTopicParser.getId());
        mAdapter.setItems(mAllList);
        
        // Code -1 adds a network-error toast on top of whatever list was shown.
        if (-1 == code) {
            SportsToast.showToast(R.string.sssdk_net_error_msg);
        }
    }
    private void refreshCommentCount(int commentCount) {
        // Updates the child fragment's count and, when present, the title button text, e.g. 37
        // becomes "37评".
        mCommentFragment.updateCommentCount(commentCount);
        if (commentCountBtn != null) {
            commentCountBtn.setVisibility(View.VISIBLE);
            commentCountBtn.setText(commentCount+"评");
        }
        mCommentFragment.setShareButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppStatManager.getInstance().trackEventWithArgs("special_view", mTopicParser.getId(), new String[]{"type,share"});
                showShare();
            }
        });
        Bundle arg = NewsBundleFactory.createTypedLogBundle(channel, newsId, group, "", 1, "", "", "");
        // Replaces the placeholder arguments from addCommentFragment with the real comment
        // address.
        mCommentFragment.resetFragment(arg);
    }

    private void refreshListData(){
        if(isDetached() || getActivity()==null) return;
        // Error code gives status -1; a list of one item or fewer counts as empty (-3); only the
        // remaining case goes on to the comment step.
        if(mTopicParser.getCode() != 0){//发生错误
            setPageLoadedStatus(-1);
        }else if(mTopicParser.getListData()!=null && mTopicParser.getListData().size()<=1){//没有数据
            setPageLoadedStatus(-3);
        }else{
            requestCommentData();
        }
    }

    private void showShare(){
        NewsShareInfo shareInfo = new NewsShareInfo();
        shareInfo.content3 = mTopicParser.getTitle();
        // The topic's URL is passed in the imageUrl2 field of the share info.
        shareInfo.imageUrl2 = mTopicParser.getUrl();
        shareInfo.imageUrl = imageUrl;
        new ShareDialog(getActivity(), shareInfo, 5).show();
    }

    //专题加载
    private void requestData(){
        // Only the newest topic request may deliver; an earlier undelivered one is cancelled.
        if (mTopicRequest !=null && !mTopicRequest.hasHadResponseDelivered()){
            mTopicRequest.cancel();
        }
        // The list is cleared and handed to a new parser, so a reload does not keep sections from
        // the previous load.
        navigations.clear();
        mTopicParser = new SpecialTopicParser(navigations);
        mTopicRequest = NetRequestHelper.createRequest(url, mTopicParser, new OnProtocolTaskListener() {
            @Override
            public void onProgressUpdate(BaseParser mTopicParser) {
                refreshListData();
            }
        });
        mTopicRequest.setTag(TAG);
        HttpUtil.addRequest(mTopicRequest);
    }

    //专题更多新闻加载
    protected void requestMoreNews(final ParseStatus mParseStatus, final int pageNum, final ProgressBar progressBar, final TextView tipView) {
        if (mNewsMoreRequest != null && !mNewsMoreRequest.hasHadResponseDelivered()) {
            mNewsMoreRequest.cancel();
        }
        // The footer status message is used as the request address, with pageNum as the page.
        mNewsMoreRequest = NetRequestHelper.createPagedRequest(mParseStatus.getMsg(), pageNum, new TopicNewsMoreParser(), new OnProtocolTaskListener() {
            @Override
            public void onProgressUpdate(BaseParser mParser) {
                final TopicNewsMoreParser mNewsMorePaser = (TopicNewsMoreParser) mParser;
                progressBar.setVisibility(View.GONE);
                if(0 == mNewsMorePaser.getCode()){
                    List<DisplayItem> newsMoreData = mNewsMorePaser.getNewsMoreData();
                    if (newsMoreData != null){
                        // New items go in at hotNewsLastPos, just before the load-more footer.
                        // With 10 or fewer items that footer is removed: for hotNewsLastPos 8 and
                        // 6 new items, the footer moves from 8 to 14 and is deleted there.
                        if(newsMoreData.size() >0){
                            tipView.setText(R.string.topic_news_txt_loaded);
                            mAllList.addAll(mTopicParser.getHotNewsLastPos(), mNewsMorePaser.getNewsMoreData());
                            if(newsMoreData.size()<=10){
                                mAllList.remove(mTopicParser.getHotNewsLastPos() + newsMoreData.size());
                            }
                        }else{
                            // An empty page removes the footer still sitting at hotNewsLastPos.
                            mAllList.remove(mTopicParser.getHotNewsLastPos());
                        }
                        // Section positions are rebuilt from the title items (type 0) in list
                        // order, which requires at least as many titles as navigations entries.
                        List<Integer> positions = new ArrayList<Integer>();
                        for (int i = 0; i < mAllList.size(); i++) {
                            if(mAllList.get(i).getType() == 0){
                                positions.add(i);
                            }
                        }
                        for (int i = 0; i < navigations.size(); i++) {
                            navigations.get(i).setPosition(positions.get(i));
                        }
                        mAdapter.notifyDataSetChanged();
                        mAdapter.buildSectionIndex();
                        // Advanced after the index rebuild so the next page is inserted after the
                        // items just added.
                        mTopicParser.setHotNewsLastPos(mTopicParser.getHotNewsLastPos() + newsMoreData.size());
                    }
                }else{
                    // A failed page also shows the loaded text, and the footer stays in the list.
                    tipView.setText(R.string.topic_news_txt_loaded);
                }

                if (-1 == mNewsMorePaser.getCode()) {
                    SportsToast.showToast(R.string.sssdk_net_error_msg);
                }
            }
        });
        mNewsMoreRequest.setTag(TAG);
        HttpUtil.addRequest(mNewsMoreRequest);
    }

    @Override
    public void refreshLoad() {
        requestData();
    }

    //item跳转页面
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Types 4 and 6 are news items and type 8 is a footer; other types ignore clicks.
        switch (mAdapter.getItemViewType(position)){
            case 4:
            case 6:
                DisplayItem mDisplayItem = mAdapter.getItem(position);
                if (mDisplayItem != null) {
                    NewsReadHelper.markReaded(view, mDisplayItem);
                    NewsRouter.openItemWithoutFragment(getActivity(), mDisplayItem);
                }
                DisplayNews news = (DisplayNews) mDisplayItem.getData();
                String type = news.getCategoryid();
                // Category id 1, 2 and 3 are logged as news, gallery and video, and any other
                // value is logged as an empty type.
                if ("1".equals(type)) {
                    type = "news";
                } else if ("2".equals(type)) {
                    type = "gallery";
                } else if ("3".equals(type)) {
                    type = "video";
                } else {
                    type = "";
                }
                AppStatManager.getInstance().trackEventWithArgs(
                        "special_click",
                        mTopicParser.getId(),
                        new String[]{"type," + type,
                        "url," + news.getUrl(),
                        "title," + news.getTitle(),
                        "code," + mTopicParser.getCode()});

                break;
            case 8:
                ParseStatus status = (ParseStatus)(mAdapter.getItem(position).getData());
                // Code 1 is the hot-comment footer built in refreshCommentData; code 0 is the
                // footer that loads more topic news.
                switch (status.getCode()){
                    case 1:
                        if(mCommentFragment != null){
                            mCommentFragment.jumpToCommentList();
                        }
                        break;
                    case 0:
                        final ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.pb_load);
                        final TextView tipView = (TextView) view.findViewById(R.id.tv_loadmore);
                        progressBar.setVisibility(View.VISIBLE);
                        tipView.setText(R.string.topic_news_txt_loading);
                        // mPage is incremented before the call, so pages run 2, 3, and so on, and
                        // it advances even if that request later fails.
                        requestMoreNews(status,++mPage,progressBar,tipView);
                        break;
                }
                break;
        }
    }

    //点击评论栏目
    @Override
    public void onClick(View v) {
        // Only the title-bar comment button has a handler here; other views ignore clicks.
        if (v.getId() == R.id.btn_title_comment) {
            AppStatManager.getInstance().trackEventWithArgs("special_click", mTopicParser.getId(), new String[]{"type,comment"});
            if (mCommentFragment != null) {
                mCommentFragment.jumpToCommentList();
            }
        }
    }

    //页面停止展示时
    @Override
    public void onStop() {
        super.onStop();
        // Logged on every stop, so one visit can log several view events.
        AppStatManager.getInstance().trackEventWithArgs(
                "special_view",
                mTopicParser.getId(),
                "url," + mTopicParser.getUrl(),
                "title," + mTopicParser.getTitle(),
                "code," + mTopicParser.getCode());

    }
    //界面销毁时
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // 取消当前页面的所有请求
        HttpUtil.cancelRequestByTag(TAG);
    }

    //解析评论地址
    private void requestCommentData() {
        String comment = mTopicParser.getComment();
        if (!TextUtils.isEmpty(comment)) {
            String[] strs = comment.split(":");
            // The key must split into exactly three parts, e.g. "a:b:c" sets channel a, newsId b
            // and group c; any other form skips the comment request, and with it the call to
            // setPageLoaded.
            if (strs.length == 3) {
                channel = strs[0];
                newsId = strs[1];
                group = strs[2];
                doCommentDataRequest();
            }
        }
    }
}
