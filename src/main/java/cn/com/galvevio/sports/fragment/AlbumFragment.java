/*
 * Shows a swipeable photo album in a view pager, with a caption strip, a comment bar and a comment
 * list that opens on demand. After the view is built, performRequest works out the album's
 * channel, sid and id from the fragment arguments, a hash or a URL, and requestAlbumData sends the
 * album request. requestFinishCallback then fills the adapter, shows page 0 and starts the
 * recommendation and ad loads. A page index equal to the picture count is the recommendation page,
 * and it gets its own header. The fragment also records stay time, page-view counts and read
 * rewards. Load failures show a retry icon, lock slide-to-close and turn off tap-to-toggle of the
 * bars.
 */
package cn.com.galvevio.sports.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.adapter.AlbumFragmentAdapter;
import cn.com.galvevio.sports.adapter.CommentViews;
import cn.com.galvevio.sports.app.AlbumActivity;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.client.AlbumData;
import cn.com.galvevio.sports.data.NameHolder;
import cn.com.galvevio.sports.dialog.CommentListDialog;
import cn.com.galvevio.sports.helper.AdTaskLoader;
import cn.com.galvevio.sports.hongbao.HongbaoTaskApi;
import cn.com.galvevio.sports.integation.IntegrationRewardHelper;
import cn.com.galvevio.sports.login.AccountUtils;
import cn.com.galvevio.sports.login.weibo.WeiboHelper;
import cn.com.galvevio.sports.model.AppStatManager;
import cn.com.galvevio.sports.net.RequestFactory;
import cn.com.galvevio.sports.parser.AlbumParser;
import cn.com.galvevio.sports.parser.AlbumRecommendParser;
import cn.com.galvevio.sports.parser.ShortVideoItem;
import cn.com.galvevio.sports.share.AlbumShareContent;
import cn.com.galvevio.sports.share.ShareDialog2;
import cn.com.galvevio.sports.stat.SimaManager;
import cn.com.galvevio.sports.task.ShortUrlConverter;
import cn.com.galvevio.sports.utils.NewsBundleFactory;
import cn.com.galvevio.sports.widget.imagetouch.ImageTouchViewPager;

import com.selvolia.annotation.ARouter;
import com.base.app.BaseActivity;
import com.base.log.Config;
import com.base.util.AnimationUtil;
import com.base.util.ProcessUtil;
import com.base.util.SharedPreferencesUtil;
import com.base.util.URLUtil;
import com.sydevo.sports.ad_sdk.util.MobileAdResponse;
import com.nineoldandroids.animation.ObjectAnimator;
import com.lorlator.OnProtocolTaskListener;
import com.lorlator.SportRequest;
import com.lorlator.comment.CommentFragment;
import com.lorlator.feed.BaseLoadFragment;
import com.lorlator.http.BaseParser;
import com.lorlator.http.HttpUtil;
import com.lorlator.toast.SportsToast;
import com.lorlator.trends.bean.ShareInfoData;
import com.lorlator.util.StaticVariable;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The annotation names the hosting activity and the URIs this fragment is mapped to.
 */
@ARouter(activity = "cn.com.galvevio.sports.app.AlbumActivity", uri = {"sinasports://ablum", "sinasports://push4", "sinasports://push131"})
public class AlbumFragment extends BaseLoadFragment implements View.OnClickListener {

    // Used as the tag on both the album request and the recommendation request.
    private static final String TAG = AlbumFragment.class.getName();

    private ImageTouchViewPager mViewPager;
    private AlbumFragmentAdapter mAdapter;
    private RelativeLayout mBackLayout;
    private LinearLayout mLayAlbumItem;
    private TextView mTvAlbumItemTitle, mTvAlbumItemIntro, mTvAlbumItemPage, mTvCurPage;
    private TextView mTvHeadTitle, mTvAlbumTitle;
    private RelativeLayout mRootView, titleLayout;
    private FrameLayout commentDialogLayout;
    private FrameLayout commentLay;
    // Channel, sid and id come from the arguments, a hash or a URL file name; requestAlbumData
    // combines them into the news and comment identifiers.
    private String albumChannelID;
    private String albumSid;
    private String albumAid;
    private String albumDocID;
    // Comes from the "url" argument, or from the hash when that is empty; it is URL-decoded before
    // use.
    private String mUrl;
    private String mUrlHash;
    // Has the form channel-sid-id; it is also the read-tracking key when no URL is known.
    private String albumNewsID = "";
    private String albumSharedNewsID = "";
    // Set from the album's recInfo on load, and replaced later by the collect-changed callback of
    // the comment fragment.
    private String albumRecID = "";
    private String commentID = "";
    private String commentChannel = "";
    private String commentGroup = "1";
    private String commentType = "";
    // Read from shared preferences in onActivityCreated and sent with stay-time events.
    private String exposureChannel;
    // Set in onResume and onPause, and cleared to 0 once a stay interval has been reported.
    private long enterTime;
    private long exitTime;
    private ImageView mIvLoadFailed;
    private ImageView maskDown;

    // The back area finishes the host activity. The failure icon retries: it shows the loading
    // state, hides the icon and re-runs performRequest after one second.
    @Override
    public void onClick(View v) {
        if (v == mBackLayout) {
            if (getActivity() != null) {
                getActivity().finish();
            }
        } else if (v == mIvLoadFailed) {
            setPageLoading();
            handleFailedPic(false);
            mIvLoadFailed.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The delayed run can fire after the fragment is destroyed, so it stops here
                    // rather than starting a request.
                    if (ProcessUtil.assertIsDestroy(AlbumFragment.this))return;
                    performRequest();
                }
            }, 1000);
        }
    }

    // Kept so that a new recommendation request or onDestroyView can cancel the one in flight.
    private SportRequest recommendAlbumReq;

    // While any of these three flags is set, taps do not toggle the bars. Each setter also shows
    // or hides the retry icon by its own value alone, so the icon follows whichever setter ran
    // last.
    private boolean isItemFailed = false;
    private boolean isAlbumReqFailed = false;
    private boolean isAlbumRecommentFragmentFailed = false;

    // Holds the album's pics. Indexes 0..size-1 are pictures, and an index equal to size is
    // treated as the recommendation page.
    private List<AlbumData.AlbumBody.AlbumItem> albumList;
    private SportRequest albumReq;

    private View view;
    private AlbumData album;
    private CommentListDialog commentListDialog;
    private CommentFragment mCommentFragment;
    // Counts every caption update, including the initial page 0 and the recommendation page. It is
    // reset in onResume and reported in onStop, which skips reporting when the count is 0.
    private int pageScanCount;
    // Reported as "code" in the gallery_view event; nothing in this class assigns it.
    public int code;
    @SuppressLint("")
    private void changeAlbumItemInfo(int addIndex) {

        int index = addIndex;
        pageScanCount ++;

        String albumItemTitle = "";
        String albumItemIntro = "";

        if (index < albumList.size()) {

            // On page 0 with an empty album name, the heading keeps its current visibility.
            if (0 == index) {
                String tttile = album.body.name;
                if (!TextUtils.isEmpty(tttile)) {
                    mTvAlbumTitle.setVisibility(View.VISIBLE);
                    mTvAlbumTitle.setText(tttile);
                }
            } else {
                mTvAlbumTitle.setVisibility(View.GONE);
            }

            AlbumData.AlbumBody.AlbumItem albumItem = albumList.get(index);
            albumItemTitle = albumItem.title;
            albumItemIntro = albumItem.intro;

            // An empty picture intro falls back to the album intro, and then to an empty string,
            // so Html.fromHtml never gets null.
            if (TextUtils.isEmpty(albumItemIntro)) {
                if (album != null) {
                    albumItemIntro = album.body.intro;
                }
            }
            if (TextUtils.isEmpty(albumItemIntro)) {
                albumItemIntro = "";
            }
            mTvAlbumItemTitle.setText(albumItemTitle);
            // Html.fromHtml removes tags and decodes entities, so the intro is shown as plain
            // text.
            albumItemIntro = Html.fromHtml(albumItemIntro).toString();
            mTvAlbumItemIntro.setText(albumItemIntro);
            mTvAlbumItemPage.setText("" + albumList.size());
            // The concatenation runs left to right, so index + 1 is added as numbers first: index
            // 4 shows "5/", next to the total "10" for ten pictures.
            mTvCurPage.setText(index + 1 + "/");
            mLayAlbumItem.setVisibility(View.VISIBLE);
            // The bars are set back to the state in mBarShow, because recommendAlbumSetting may
            // have forced the title visible and hidden the mask.
            if (mBarShow){
                titleLayout.setVisibility(View.VISIBLE);
                maskDown.setVisibility(View.VISIBLE);
            } else {
                titleLayout.setVisibility(View.INVISIBLE);
                maskDown.setVisibility(View.INVISIBLE);
            }
            // Clears the recommendation header text that recommendAlbumSetting sets.
            mTvHeadTitle.setText("");
        } else if (index == albumList.size()) { //recommend
            recommendAlbumSetting();
        }
    }

    // True while the title, comment bar and mask are shown. Only showBar and hideBar change it;
    // the tap handler and changeAlbumItemInfo read it.
    private boolean mBarShow = true;
    // Slides the title down from above its own height and slides the comment bar and mask up from
    // below, all over 500 ms, while fading the caption strip in. Heights are read before the
    // running animations are cleared, and commentLay must already be bound by addCommentFragment.
    public void showBar() {
        int h1 = titleLayout.getHeight();
        int h2 = commentLay.getHeight();
        int h3 = maskDown.getHeight();
        titleLayout.clearAnimation();
        commentLay.clearAnimation();
        maskDown.clearAnimation();
        AnimationUtil.startTranslateAnimation(titleLayout, 0f, 0f, -h1, 0f, 500);
        AnimationUtil.startTranslateAnimation(commentLay, 0f, 0f, h2, 0f, 500);
        AnimationUtil.startTranslateAnimation(maskDown, 0f, 0f, h3, 0f, 500);
        titleLayout.setVisibility(View.VISIBLE);
        commentLay.setVisibility(View.VISIBLE);
        maskDown.setVisibility(View.VISIBLE);
        ObjectAnimator animator = ObjectAnimator.ofFloat(mLayAlbumItem, "alpha", 0, 1);//界面的透明度
        animator.setDuration(500);
        animator.start();
        mBarShow = true;
    }

    // Mirror of showBar: slides the bars out over 500 ms and fades the caption out. INVISIBLE
    // keeps the views in the layout, so their heights stay available for the next showBar.
    public void hideBar() {
        int h1 = titleLayout.getHeight();
        int h2 = commentLay.getHeight();
        int h3 = maskDown.getHeight();
        titleLayout.clearAnimation();
        commentLay.clearAnimation();
        maskDown.clearAnimation();
        AnimationUtil.startTranslateAnimation(titleLayout, 0f, 0f, 0f, -h1, 500);
        AnimationUtil.startTranslateAnimation(commentLay, 0f, 0f, 0f, h2, 500);
        AnimationUtil.startTranslateAnimation(maskDown, 0f, 0f, 0f, h3, 500);
        titleLayout.setVisibility(View.INVISIBLE);
        commentLay.setVisibility(View.INVISIBLE);
        maskDown.setVisibility(View.INVISIBLE);
        ObjectAnimator animator = ObjectAnimator.ofFloat(mLayAlbumItem, "alpha", 1f, 0f);
        animator.setDuration(500);
        animator.start();
        mBarShow = false;
    }

    // Turns the header into the recommendation header: a transparent title background, no mask or
    // caption, and the title forced visible when it was INVISIBLE (4 is the value of
    // View.INVISIBLE).
    public void recommendAlbumSetting() {
        titleLayout.setBackgroundColor(0);
        maskDown.setVisibility(View.INVISIBLE);
        mLayAlbumItem.setVisibility(View.GONE);
        if (4 == titleLayout.getVisibility()) {
            titleLayout.setVisibility(View.VISIBLE);
        }
        mTvHeadTitle.setText(getResources().getString(R.string.album_recomment));
    }

    // Rebuilds the album identifiers from the fragment arguments on every call, so retries and
    // refreshLoad start from the same input. It returns without requesting anything when there are
    // no arguments.
    private void performRequest() {
        Bundle args = getArguments();
        if (args == null) {
            return;
        }
        albumChannelID = args.getString("", "");
        albumSid = args.getString("", "");
        albumAid = args.getString("", "");
        albumDocID = args.getString("docid", "");
        mUrl = args.getString("url", "");
        mUrlHash = args.getString("hash", "");
        String type = args.getString("type", "");

        // For type "131" the hash holds channel-sid-id joined by hyphens, e.g. "a-b-c" gives
        // channel a, sid b, id c. The hash must split into at least three parts; it is cleared
        // afterwards so it is not used as a URL.
        if (!TextUtils.isEmpty(type) && type.equals("131")){
            String[] strings = mUrlHash.split("-");
            mUrlHash = "";
            albumChannelID = strings[0];
            albumSid = strings[1];
            albumAid = strings[2];
        }

        Config.e("ALBUM_url = " + mUrl);
        Config.e("ALBUM_doc_id = " + albumDocID);
        Config.e("ALBUM_channel_id = " + albumChannelID);
        Config.e("ALBUM_id = " + albumAid);
        Config.e("ALBUM_sid = " + albumSid);

        if (TextUtils.isEmpty(mUrl) && !TextUtils.isEmpty(mUrlHash)) {
            mUrl = "" + mUrlHash;
        }

        // URLs that pass the prefix check are first expanded asynchronously by ShortUrlConverter,
        // and the result is parsed in the callback. Other URLs are parsed right away.
        if (!TextUtils.isEmpty(mUrl)) {
            mUrl = URLUtil.decode(mUrl);
            if (mUrl.startsWith("")) {
                ShortUrlConverter.expandUrlAsync(mUrl, new ShortUrlConverter.UrlResultCallback() {
                    @Override
                    public void onResult(String longUrl) {
                        requestAlbumData(longUrl);
                    }
                });
            } else {
                requestAlbumData(mUrl);
            }
        } else {
            // With no URL at all, the identifiers read from the arguments are used directly.
            requestAlbumData(albumChannelID, albumSid, albumAid, mUrl, albumDocID);
        }
    }

    // The last non-empty URL passed to requestAlbumData. It is sent with the gallery_view and
    // stay-time events. The method parameter shadows it.
    String longUrl = "";
    // Records the URL on the field and the adapter before rewriting the local copy, so both keep
    // the unmodified form. It then derives the identifiers from the URL and sends the album
    // request.
    private void requestAlbumData(String longUrl) {
        if (!TextUtils.isEmpty(longUrl)) {
            this.longUrl = longUrl;
            mAdapter.setUrl(longUrl);
        }

        if (!TextUtils.isEmpty(longUrl) && longUrl.contains("") && !longUrl.contains(".html")) {
            longUrl = longUrl.replace("", ".html");
        }

        // The URL is cut just after the last ".html" (5 characters), which drops any trailing
        // query. The file name is split on '_' and, with at least four parts, parts 1 to 3 become
        // channel, sid and id. For example, "x_c_s_a.html" gives c, s and a. With fewer parts the
        // earlier identifiers are kept.
        if (!TextUtils.isEmpty(longUrl) && longUrl.contains(".html")) {
            longUrl = longUrl.substring(0, longUrl.lastIndexOf(".html") + 5);
            int start = longUrl.lastIndexOf('/') + 1;
            int end = longUrl.lastIndexOf('.');
            if (end >= start && end <= longUrl.length()) {
                String shareName = longUrl.substring(start, end);
                String[] splitStringList = shareName.split("_");
                if (splitStringList.length >= 4) {
                    albumChannelID = splitStringList[1];
                    albumSid = splitStringList[2];
                    albumAid = splitStringList[3];
                }
            }
        } else if (!TextUtils.isEmpty(longUrl) && longUrl.endsWith("peruse")) {
            String[] splitStringList = longUrl.split("-");
            albumSid = splitStringList[0];
            albumAid = splitStringList[1];
        }

        requestAlbumData(albumChannelID, albumSid, albumAid, longUrl, albumDocID);
    }

    // Binds the views and wraps the layout in the base class's loading view. commentLay is bound
    // later, in addCommentFragment. initState hides the retry icon and clears all failure flags.
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_album_image, container, false);
        mRootView = (RelativeLayout) view.findViewById(R.id.Layout_Album);
        mViewPager = (ImageTouchViewPager) view.findViewById(R.id.album_viewPager);
        // Gap in pixels between neighbouring pictures.
        mViewPager.setPageMargin(10);
        mBackLayout = (RelativeLayout) view.findViewById(R.id.layout_back);
        mBackLayout.setOnClickListener(this);
        mLayAlbumItem = (LinearLayout) view.findViewById(R.id.album_message_linear);
        maskDown = (ImageView)view.findViewById(R.id.mask_down);
        mTvAlbumTitle = (TextView) view.findViewById(R.id.album_title);
        mTvHeadTitle = (TextView) view.findViewById(R.id.tv_album_title);
        mTvAlbumItemIntro = (TextView) view.findViewById(R.id.album_text_intro);
        mTvAlbumItemTitle = (TextView) view.findViewById(R.id.album_text_title);
        mTvAlbumItemPage = (TextView) view.findViewById(R.id.album_text_page_num);
        mTvCurPage = (TextView) view.findViewById(R.id.album_text_page);
        titleLayout = (RelativeLayout) view.findViewById(R.id.rel_album_title);
        mIvLoadFailed = (ImageView) view.findViewById(R.id.iv_load_failed);
        mIvLoadFailed.setOnClickListener(this);
        commentDialogLayout = (FrameLayout) view.findViewById(R.id.fl_comment_dialog_container);
        initState();
        return onCreatePageLoadView(view, BaseLoadFragment.Style.BLACK_STYLE);
    }

    // Starts the first load here, after onViewCreated has created the adapter, because
    // requestAlbumData calls mAdapter.setUrl.
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setPageLoading();
        performRequest();
        exposureChannel = SharedPreferencesUtil.getStringValue(view.getContext(), "channel_from");
    }

    public View getRootView() {
        return mRootView;
    }

    // The base class's reload hook re-runs the whole argument parsing and request.
    @Override
    protected void refreshLoad() {
        performRequest();
    }

    private void initState() {
        setIsAlbumRecommentFragmentFailed(false);
        setIsAlbumReqFailed(false);
        setIsItemFailed(false);
    }

    private String hasHotComment;
    private String fromHotCommentClick;

    // Locks the host activity's slide-to-close; used while the comment list is open and after a
    // failed album load.
    private void lockSlid() {
        if (getActivity() instanceof AlbumActivity) {
            ((AlbumActivity) getActivity()).slidrController.lock();
        }
    }

    private void unlockSlid() {
        if (getActivity() instanceof AlbumActivity) {
            ((AlbumActivity) getActivity()).slidrController.unlock();
        }
    }

    // Fills the comment container with a new CommentListDialog, replacing any earlier one. The
    // comment, news, doc and rec identifiers, and the share info when present, go in as a
    // ShortVideoItem, along with the root view's height and the hot-comment flag. Slide-to-close
    // stays locked until closeCommentList.
    private void showCommentsList() {
        if (getContext() == null) {
            return;
        }
        commentDialogLayout.setVisibility(View.VISIBLE);
        commentListDialog = new CommentListDialog();
        Bundle bundle = new Bundle();
        if (album != null && album.body != null) {
            ShortVideoItem data = new ShortVideoItem();
            data.video_type = "article";
            data.commentChannel = commentChannel;
            data.commentGroup = commentGroup;
            data.commentID = commentID;
            data.commentType = commentType;
            data.newsID = albumNewsID;
            data.docID = albumDocID;
            data.recID = albumRecID;
            data.from = "album";
            if (album.body.shareInfo != null) {
                ShareInfoData shareInfoData = new ShareInfoData();
                AlbumData.AlbumBody.AlbumShareInfo info = album.body.shareInfo;
                shareInfoData.intro = info.intro;
                shareInfoData.link = info.link;
                shareInfoData.pic = info.pic;
                shareInfoData.title = info.title;
                shareInfoData.news_id = albumSharedNewsID;
                data.shareInfo = shareInfoData;
            }
            bundle.putSerializable("data", data);
        }

        bundle.putInt("height", view.getHeight());//设置他的高度大小
        bundle.putString("hotcmnt", hasHotComment);
        commentListDialog.setArguments(bundle);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(commentDialogLayout.getId(), commentListDialog);
        // commitAllowingStateLoss does not throw if the state is already saved, but such a commit
        // can be lost when the activity is restored.
        transaction.commitAllowingStateLoss();
        lockSlid();
        setStatusBar(Color.parseColor(""));
    }

    // Despite its name, this sets the host's navigation bar colour, and only when the host is a
    // BaseActivity.
    private void setStatusBar(int color) {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).setNavigationBarBackgroundColor(color);
        }
    }

    // Creates the comment bar only once; later calls return early. It also binds commentLay, which
    // showBar, hideBar and the tap handler use, so it must run before them. The bundle is built
    // before the album loads, so resetCommentLayout refreshes it afterwards. The fragment is added
    // through the activity's fragment manager, not the child manager.
    private void addCommentFragment() {
        if (getActivity() == null) {
            return;
        }
        if (mCommentFragment != null) {
            return;
        }
        commentLay = (FrameLayout) view.findViewById(R.id.layout_comment);
        Bundle bundle = NewsBundleFactory.createNewsBundle(albumNewsID, albumDocID, albumRecID, commentChannel, commentID, commentGroup, commentType
                , 3, album == null ? "" : album.body.id, album == null ? "" : album.body.name,
                album == null ? "" : album.body.recommendId);
        bundle.putString("hasHotComment", hasHotComment);
        bundle.putString("fromHotCommentClick", fromHotCommentClick);
        mCommentFragment = (CommentFragment) CommentFragment.instantiate(getActivity(), CommentFragment.class.getName(), bundle);
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.layout_comment, mCommentFragment).commitAllowingStateLoss();
        mCommentFragment.setShareButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShare();
            }
        });
        mCommentFragment.setCollectClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SimaManager.getInstance().sendEventWithAttribute("CL_photo_favorite", "custom", "click", "", "", "sinasports", "", "");
            }
        });
        mCommentFragment.setOnCollectChangedListener(new CommentFragment.OnCollectChangedListener() {
            @Override
            public void collectChanged(String newsID) {
                // The collect callback's news id replaces albumRecID, which later comment bundles
                // use.
                albumRecID = newsID;
            }
        });
        mCommentFragment.setCommentListButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCommentsList();
            }
        });
        mCommentFragment.setEditTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCommentsList();
            }
        });
        mCommentFragment.setOnCommentCountRequestListener(new CommentFragment.OnCommentCountRequestListener() {
            @Override
            public void showCommentCount(int commentCount) {
                // Stored so that setResult can pass the count back; -1 means no count has arrived
                // yet.
                AlbumFragment.this.commentCount = commentCount;
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy; closeCommentList receives its events only while
        // registered.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    // The adapter starts with albumList, which is still null here; requestFinishCallback fills it
    // later through setItems.
    private void initViewPager() {
        if (getContext() == null) {
            return;
        }
        mAdapter = new AlbumFragmentAdapter(getChildFragmentManager(), albumList);
        mViewPager.setAdapter(mAdapter);
        mViewPager.addOnPageChangeListener(mOnPageChangeListener);
    }

    // The order matters: the hot-comment flags (default "0") are read first, then the comment bar
    // is created, the retry icon hidden and the adapter created. After that the touch and finish
    // listeners are registered with the host when it is an AlbumActivity.
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            hasHotComment = bundle.getString("hasHotComment", "0");
            fromHotCommentClick = bundle.getString("fromHotCommentClick", "0");
        }
        addCommentFragment();
        handleFailedPic(false);
        initViewPager();
        if (getActivity() instanceof AlbumActivity) {
            ((AlbumActivity) getActivity()).setTouchListener(myOnTouchListener);
            ((AlbumActivity) getActivity()).setOnFinishListener(mOnFinishListener);
        }
    }

    // Cancels the album, recommendation and ad loads that are still running when the view goes
    // away.
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (albumReq != null && !albumReq.isCanceled()) {
            albumReq.cancel();
        }
        if (recommendAlbumReq != null && !recommendAlbumReq.isCanceled()) {
            recommendAlbumReq.cancel();
        }
        if (saxRequestTask != null && !saxRequestTask.isCancelled()) {
            saxRequestTask.cancel(true);
        }
    }

    // An open comment list handles the back key first. If it does not consume the key, the base
    // class decides.
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && commentListDialog != null) {
            if (commentListDialog.onKeyDown(keyCode, event)) {
                return true;
            }
        }
        if (super.onKeyDown(keyCode, event)) {
            return true;
        }
        return false;
    }

    // For request code 11, asks the adapter's recommendation fragment, if it exists, to add its
    // log.
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 11) {
            if (mAdapter.getRecommendFragment() != null){
                mAdapter.getRecommendFragment().addLog();
            }
        }
    }

    // Handles the album response on the main flow. A non-zero code shows a toast, shows the retry
    // icon and locks slide-to-close. On success the album feeds the adapter and the caption,
    // starts the recommendation and ad loads, refreshes the comment bar and clears the failure
    // state.
    void requestFinishCallback(AlbumParser parser) {
        if (ProcessUtil.assertIsDestroy(this)) return;
        setPageLoaded();
        if (parser.getCode() != 0) {
            SportsToast.showToast(R.string.sssdk_net_error_msg);
            setIsAlbumReqFailed(true);
            lockSlid();
            return;
        }
        unlockSlid();
        album = parser.getAlbum();
        if (album != null) {
            if (album.body != null) {
                albumRecID = album.body.recInfo == null ? "" : album.body.recInfo.recId;
                albumList = album.body.pics;
                mAdapter.setItems(albumList);
                mAdapter.setAlbumId(album.body.id);
                AlbumData.AlbumBody.AlbumShareInfo shareInfo = album.body.shareInfo;
                if (shareInfo != null) {
                    // These are static fields on CommentViews, so the values stay in place for any
                    // other reader after this fragment is gone.
                    CommentViews.shareTitle = shareInfo.title;
                    CommentViews.shareContent = shareInfo.pic;
                    CommentViews.shareUrl = "https://download.example/ios/appDownload.htm?params={\"type\":\"photo\",\"id\":\"789-237495-hdpic\"}::k=wap*video*video*wm3305_2000_LAND_baidu_page&number=wm23900_0012";
                    CommentViews.shareImageUrl = albumSharedNewsID;
                }
                changeAlbumItemInfo(0);
                requestRecommendAlbumData(album.body.recommendId);
                requestRecommendAD(getActivity(), album.body.adList);
                resetCommentLayout();
                setIsAlbumReqFailed(false);
                // The URL is the preferred key, with the news id as fallback. StaticVariable
                // records it, so the reward runs only the first time a key is seen.
                String key = !TextUtils.isEmpty(mUrl) ? mUrl : albumNewsID;
                if (!TextUtils.isEmpty(key) && !StaticVariable.isReaded("album", key)) {
                    StaticVariable.addReaded("album", key);
                    //获取积分
                    IntegrationRewardHelper.reward(7, new IntegrationRewardHelper.RewardCallback() {
                        @Override
                        public void onResult(IntegrationRewardHelper.RewardHolder rewardHolder) {
                            final StringBuilder sb = new StringBuilder();
                            // The toast text starts with the positive score, e.g. score 5 gives
                            // "+5"; zero or missing scores add nothing.
                            if (rewardHolder != null && rewardHolder.bean != null && rewardHolder.bean.score > 0) {
                                sb.append("+" + rewardHolder.bean.score);
                            }
                            // The callback runs later, so the album is checked again before its
                            // taskId is read.
                            if (AlbumFragment.this.album == null || AlbumFragment.this.album.body == null) return;
                            HongbaoTaskApi.work(AlbumFragment.this.getContext(), AlbumFragment.this.album.body.taskId, "", new HongbaoTaskApi.ResultCallback() {
                                @Override
                                public void onResult(boolean respOk, String respData) {
                                    // finish and limit stay 0 when the response fails or lacks
                                    // fields. The completion check then passes only when finish is
                                    // positive and equals limit, e.g. 3 of 3.
                                    int finish = 0, limit = 0;
                                    if (respOk) {
                                        try {
                                            JSONObject json = new JSONObject(respData);
                                            JSONObject data = json.optJSONObject("data");
                                            if (data != null) {
                                                JSONObject task = data.optJSONObject("this_task");
                                                if (task != null) {
                                                    finish = task.optInt("finish");
                                                    limit = task.optInt("limit");
                                                }
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        if (finish > 0 && finish == limit) {
                                            sb.append("");
                                        }
                                    }
                                    // No toast is shown when neither the score nor the completion
                                    // check added text.
                                    if (sb.length() > 0) {
                                        SportsToast.showTiLiToast("" + sb.toString());
                                    }
                                }
                            });
                        }
                    });
                }
                // Reset before opening, so later reloads of the album do not open the list again.
                if ("1".equals(fromHotCommentClick)) {
                    fromHotCommentClick = "0";
                    showCommentsList();
                }
            }
        }
    }

    public void setIsItemFailed(boolean isItemFailed) {
        this.isItemFailed = isItemFailed;
        handleFailedPic(isItemFailed);
    }

    public void setIsAlbumReqFailed(boolean isAlbumReqFailed) {
        this.isAlbumReqFailed = isAlbumReqFailed;
        handleFailedPic(isAlbumReqFailed);
    }

    public void setIsAlbumRecommentFragmentFailed(boolean isAlbumRecommentFragmentFailed) {
        this.isAlbumRecommentFragmentFailed = isAlbumRecommentFragmentFailed;
        handleFailedPic(isAlbumRecommentFragmentFailed);
    }

    // mIvLoadFailed is null until onCreateView binds it, and the null check makes early calls
    // harmless. INVISIBLE keeps the icon's place in the layout.
    private void handleFailedPic(boolean isFailed) {
        if (mIvLoadFailed != null) {
            if (isFailed) {
                mIvLoadFailed.setVisibility(View.VISIBLE);
            } else {
                mIvLoadFailed.setVisibility(View.INVISIBLE);
            }
        }
    }

    // Passes the album's now-known identifiers to the comment bar. It needs mCommentFragment, so
    // addCommentFragment must have run.
    private void resetCommentLayout() {
        Bundle bundle = NewsBundleFactory.createNewsBundle(albumNewsID, albumDocID, albumRecID, commentChannel, commentID, commentGroup, commentType
                , 3, album == null ? "" : album.body.id, album == null ? "" : album.body.name,
                album == null ? "" : album.body.recommendId);
        mCommentFragment.resetFragment(bundle);
    }

    // Builds share content from the album's share info plus a link suffix from WeiboHelper and
    // opens ShareDialog2. It expects album.body.shareInfo to be present.
    private void showShare() {
        if (album != null) {
            AlbumShareContent shareContent = new AlbumShareContent();
            shareContent.title = album.body.shareInfo.title;
            shareContent.summary = album.body.shareInfo.link;
            shareContent.content = WeiboHelper.getWeiBoShareLinkSuffix();
            shareContent.imageUrl = album.body.shareInfo.pic;
            shareContent.url = album.body.shareInfo.intro;
            new ShareDialog2(getActivity(), shareContent, 2, true).show();
        }
    }

    // The host may finish only from the first page, and only while the pager allows scrolling.
    private final BaseActivity.OnFinishListener mOnFinishListener = new BaseActivity.OnFinishListener() {
        @Override
        public boolean canFinish() {
            if (mViewPager.getCurrentItem() == 0 && mViewPager.getCanScroll()) {
                return true;
            }
            return false;
        }
    };
    // Last scroll state from the pager. Taps toggle the bars only when it is SCROLL_STATE_IDLE.
    private int mScrollState = 0;
    private final ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrollStateChanged(int state) {
            mScrollState = state;
        }

        // Updates the caption, and on the recommendation page (index == albumList.size()) sends a
        // local broadcast that receivers in this process can pick up.
        @Override
        public void onPageSelected(int index) {
            changeAlbumItemInfo(index);
            if (index == albumList.size()) {
                Intent intent = new Intent("cn.com.galvevio.sports.album_recommend_event");
                LocalBroadcastManager.getInstance(SportsApp.getContext()).sendBroadcast(intent);
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }
    };
    // The running ad load; a new ad request or onDestroyView cancels it.
    private AsyncTask saxRequestTask;

    // Returns without a request when sid or id is empty, and the loading state set earlier stays
    // on. An empty channel becomes "2". For example, sid 12 and id 345 give newsID "2-12-345",
    // commentID "slidenews-album-12-345" and shared id "12-345". Any earlier album request is
    // cancelled first.
    private void requestAlbumData(String album_channel_id, String sid, String id, final String url, final String ht) {
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(sid)) return;
        String channel = TextUtils.isEmpty(album_channel_id) ? "2" : album_channel_id;
        albumNewsID = channel + "-" + sid + "-" + id + "";
        commentID = "slidenews-album-" + sid + "-" + id;
        albumSharedNewsID = sid + "-" + id + "";

        if (albumReq != null && !albumReq.isCanceled()) {
            albumReq.cancel();
        }
        String encode = "";
        // UTF-8 is supported on every Java platform, so the catch does not run in practice. An
        // empty URL is sent as an empty string.
        try {
            if (!TextUtils.isEmpty(url)){
                encode = URLEncoder.encode(url, "utf-8");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String requestUrl = RequestFactory.getSlideImagesUrl(albumNewsID, encode, ht);
        AlbumParser parser = new AlbumParser();
        OnProtocolTaskListener listener = new OnProtocolTaskListener() {
            @Override
            public void onProgressUpdate(BaseParser parser) {
                // Any parser other than an AlbumParser is ignored.
                if (!(parser instanceof AlbumParser)) return;
                requestFinishCallback((AlbumParser) parser);
            }
        };
        albumReq = new SportRequest(requestUrl, parser, listener);

        Map<String, String> header = null;
        // Only logged-in users send the browse-user and cookie headers; for others the header map
        // stays null.
        if (AccountUtils.isLogin()) {
            header = new HashMap<>();
            header.put("saga-browse-user", AccountUtils.getUid());
            header.put("Cookie", "SUB=" + AccountUtils.getSubToken() + ";" + "Domain=.app.example");
        }
        albumReq.setHeader(header);
        albumReq.setTag(TAG);
        HttpUtil.addRequest(albumReq);
    }

    // Skips albums without a recommend id and cancels any earlier recommendation request. The
    // adapter gets the parser's raw JSON data.
    private void requestRecommendAlbumData(String albumID) {
        if (TextUtils.isEmpty(albumID)) return;
        if (recommendAlbumReq != null && !recommendAlbumReq.isCanceled()) {
            recommendAlbumReq.cancel();
        }
        String requestUrl = RequestFactory.getRecommendAlbumUrl(albumID, "5", "0");
        AlbumRecommendParser parser = new AlbumRecommendParser();
        OnProtocolTaskListener listener = new OnProtocolTaskListener() {
            @Override
            public void onProgressUpdate(BaseParser parser) {
                requestResponseForRecommendAlbum((AlbumRecommendParser) parser);
            }
        };
        recommendAlbumReq = new SportRequest(requestUrl, parser, listener);
        recommendAlbumReq.setTag(TAG);
        HttpUtil.addRequest(recommendAlbumReq);
    }

    // Drops responses that arrive after the fragment is destroyed.
    private void requestResponseForRecommendAlbum(AlbumRecommendParser parser) {
        if (ProcessUtil.assertIsDestroy(this)) return;
        if (parser != null) {
            mAdapter.setDataJson(parser.getDataJson());
        }
    }

    // Does nothing for a null or empty ad list. The first entry is handed to the adapter at once;
    // the loader fetches the list, and only the first returned ad item reaches the adapter.
    private void requestRecommendAD(Context context, List<String> adHtList) {
        if (adHtList == null || adHtList.size() == 0)
            return;
        mAdapter.setPdps(adHtList.get(0));
        if (saxRequestTask != null && !saxRequestTask.isCancelled()) {
            saxRequestTask.cancel(true);
        }
        saxRequestTask = AdTaskLoader.executeAdTaskForList(context, adHtList, new AdTaskLoader.AdLoadCallback<MobileAdResponse>() {
            @Override
            public void onAdLoaded(MobileAdResponse resObj, int adType) {
                if (resObj != null && resObj.getMobileAdItems() != null && !resObj.getMobileAdItems().isEmpty()) {
                    mAdapter.setAd(resObj.getMobileAdItems().get(0));
                }
            }
        }, 3);
    }

    private int commentCount = -1;

    // Builds the host's result intent. The comment count is added only after the comment bar has
    // reported one, and IS_COLLECT_CANCELED is true when the album is not collected.
    public Intent setResult() {
        Intent result = new Intent();
        if (commentCount >= 0)
            result.putExtra("COMMENT_COUNT", commentCount);
        if (mCommentFragment != null)
            result.putExtra("IS_COLLECT_CANCELED", !mCommentFragment.isCollected());
        return result;
    }

    public Fragment getCurrentFragment() {
        return mAdapter.getItem(mViewPager.getCurrentItem());
    }

    // Coordinates of the last ACTION_DOWN, compared with ACTION_UP to detect a tap.
    private float clickX;
    private float clickY;
    // A tap is a move under 5 px on both axes: a down at (100,200) and an up at (103,198) is a
    // tap, but an up at (106,200) is not. It toggles the bars only when no comment list is open,
    // no failure flag is set, the touch misses the title and comment bars, the pager is idle and
    // the caption is visible (not on the recommendation page). It returns true only when it
    // toggled.
    private final AlbumActivity.TouchListener myOnTouchListener = new AlbumActivity.TouchListener() {
        @Override
        public boolean onTouch(MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    clickX = event.getX();
                    clickY = event.getY();
                    return false;
                case MotionEvent.ACTION_UP:
                    if (commentListDialog != null) {
                        return false;
                    }
                    float ux = event.getX();
                    float uy = event.getY();
                    Rect viewRect = new Rect();
                    // 获取文字原位置
                    titleLayout.getGlobalVisibleRect(viewRect);
                    Rect viewRect2 = new Rect();
                    // 获取文字原位置
                    commentLay.getGlobalVisibleRect(viewRect2);
                    if (clickX - ux > -5 && clickX - ux < 5 && clickY - uy > -5 && clickY - uy < 5) {
                        if (isAlbumReqFailed || isItemFailed || isAlbumRecommentFragmentFailed){
                            return false;
                        }
                        if (!viewRect.contains((int) ux, (int) uy) && !viewRect2.contains((int) ux, (int) uy)) { // 如果点击事件发生在文字外
                            if (mScrollState == ViewPager.SCROLL_STATE_IDLE) {
                                if (mBarShow) {
                                    if (mLayAlbumItem.getVisibility() == View.VISIBLE) {
                                        hideBar();
                                    }
                                } else {
                                    if (mLayAlbumItem.getVisibility() == View.VISIBLE) {
                                        showBar();
                                    }
                                }
                                return true;
                            }
                        }
                    }
                // An ACTION_UP that is not handled falls through to here and is not consumed.
                default:
                    return false;
            }
        }
    };

    @Override
    public void onStart() {
        super.onStart();
    }

    // Restarts the page-scan count and the stay timer. While the fragment is added, visible and
    // shown to the user, it picks the bar colour by whether the comment list container is showing.
    @Override
    public void onResume() {
        super.onResume();
        pageScanCount =0;

        enterTime = System.currentTimeMillis();
        if (isAdded() && !isHidden() && getUserVisibleHint()) {
            if (commentDialogLayout.getVisibility() == View.VISIBLE) {
                setStatusBar(Color.parseColor(""));
            } else {
                setStatusBar(Color.parseColor(""));
            }
        }
    }

    // Reports the stay interval only when it is valid, then clears both times so the same interval
    // is not sent twice.
    @Override
    public void onPause() {
        super.onPause();
        exitTime = System.currentTimeMillis();
        if (enterTime > 0 && exitTime > enterTime) {
            stayTimeExpose(enterTime, exitTime);
            enterTime = 0;
            exitTime = 0;
        }
    }

    // Skips the gallery_view event when no album loaded or no page was counted. Otherwise it sends
    // the URL, album name, page count and code.
    @Override
    public void onStop() {
        super.onStop();
        if (album == null || pageScanCount ==0) return;
        AppStatManager.getInstance().trackEventWithArgs("gallery_view", album.body.id,
                new String[]{"url," + longUrl, "title," + album.body.name, "sliding," + pageScanCount, "code," + code});
    }

    // Sends the begin and end times in milliseconds as strings, with open type "slide", the URL
    // and the channel read in onActivityCreated.
    private void stayTimeExpose(long btime, long itime) {
        Map<String, Object> map = new HashMap<>();
        map.put("btime", Long.toString(btime));
        map.put("etime", Long.toString(itime));
        map.put("open_type", "slide");
        map.put("url", longUrl);
        SimaManager.getInstance()
                .sendEventWithAttrs("CL_news_staytime", "custom", "click", "", exposureChannel
                        , "sinasports", map);
    }

    // Closes the comment list when the event names this fragment's context.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closeCommentList(NameHolder data) {
        if (data == null) return;
        String str = data.getName();
        // Only an event whose name equals this fragment's context string closes the list, so
        // fragments in other hosts ignore it.
        if (TextUtils.isEmpty(str) || getContext() == null || !str.equals(getContext().toString())) return;
        commentDialogLayout.setVisibility(View.GONE);

        // Clearing commentListDialog lets taps toggle the bars again and stops the back key from
        // going to the removed list.
        if (commentListDialog != null) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.remove(commentListDialog);
            transaction.commitAllowingStateLoss();
            commentListDialog = null;
        }
        // Undoes the lock set in showCommentsList and restores the bar colour.
        unlockSlid();
        setStatusBar(Color.parseColor(""));
    }
}
