/*
 * Renders one park feed post and handles its taps. show binds a ParkHolderBean together with an
 * arguments Bundle; the Bundle picks the background, the top and vote tags, image spacing and
 * whether the delete button appears. In delete mode, a post not marked as passing review is
 * rechecked with the server. Taps on the row, text, header, like, comment, share, link and delete
 * all read the currently bound bean. Comment, share and a successful delete are passed to the
 * holder callback listener as Bundles keyed by FROME. Likes, deletes, shares and review checks go
 * out as network requests whose responses update the bean and the views.
 */
package cn.com.galvevio.sports.park.feed.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.supergrouppersonal.ConfirmDialog;
import cn.com.galvevio.sports.glide.GlideImageLoader;
import cn.com.galvevio.sports.integation.IntegrationRewardHelper;
import cn.com.galvevio.sports.login.AccountUtils;
import cn.com.galvevio.sports.park.api.ParkApiUrls;
import cn.com.galvevio.sports.park.bean.CommentBean;
import cn.com.galvevio.sports.park.bean.ParkHolderBean;
import cn.com.galvevio.sports.park.bean.WebLinkBean;
import cn.com.galvevio.sports.park.view.FeedImageLayout;
import cn.com.galvevio.sports.park.view.ParkSpanTextView;
import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.utils.ActionUtils;
import cn.com.galvevio.sports.utils.AuthorImageLoader;
import cn.com.galvevio.sports.utils.TextViewUtils;
import cn.com.galvevio.sports.widget.toast.SportsToast;

import com.base.adapter.BaseHolder;
import com.base.bean.BaseViewHolderBean;

import cn.com.galvevio.sports.inter.ResponseListener;
import cn.com.galvevio.sports.request.ParserRequest;
import cn.com.galvevio.sports.request.RequestUtils;
import cn.com.galvevio.sports.model.StatisticsManager;

import lib.common.log.LogUtils;
import com.base.util.ChannelUtils;
import com.base.util.DateUtil;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

public class ParkHolder extends BaseHolder<ParkHolderBean> implements View.OnClickListener {

    /**
     * Keys read from the arguments Bundle in show and showBundleData, or written into the Bundles
     * passed to the callback listener.
     */
    public static final String UID = "uid";
    public static final String BG_STYLE = "bg_style";
    public static final String BG_GREY = "bg_grey";
    public static final String IS_SHOW_DELETE_BUTTON = "is_show_delete_button";
    public static final String IS_SHOW_TAG = "is_show_tag";
    public static final String FIRST_OR_TOPIC = "first_or_topic";
    public static final String LEFT_RIGHT_SPACING = "left_right_spacing";
    public static final String CHANNEL = "channel";
    public static final String NEWSID = "newsid";
    public static final String COMMENTURL = "commentUrl";
    public static final String FROME = "from";
    public static final String DIALOG_TITLE = "dialog_title";
    public static final String DIALOG_CONTENT = "dialog_content";
    public static final String DIALOG_IMAGE_URL = "dialog_image_url";
    public static final String DIALOG_URL = "dialog_url";
    /**
     * Shown when there is no comment count. onClick compares the comment text against it to choose
     * between asking the listener for comment input and opening the comment page.
     */
    public static final String COMMENT_TEXT_DEFAULT = "评论";
    /**
     * Stored under FROME so the callback listener can tell comment, share and delete events apart.
     */
    public static final int FROME_COMMENT = 1;
    public static final int FROME_SHARE = 2;
    public static final int FROME_DELETE = 3;
    /**
     * Viewer uid from the arguments, defaulting to "". A header tap only opens the author's
     * homepage when it differs from this value.
     */
    private String uid;
    private View itemView;
    private LinearLayout mLlShare;
    private ImageView mIvHead;
    private TextView mTvNickname;
    private TextView mTvCity;
    private TextView mTvTime;
    private ParkSpanTextView mTvContexText;
    private FeedImageLayout mImageLayout;
    private ImageView mIvWebIamge;
    private TextView mTvWebTitle;
    protected ImageView mIvDelete;
    private LinearLayout mLlWeb;
    private TextView mTvZan;
    private TextView mTvComment;
    private LinearLayout mLlZan;
    private LinearLayout mLlComment;
    private ImageView mIvZan;
    //当前页面url
    public String currentUrl;
    //itempostion
    private int position;
    //数据
    ParkHolderBean data;
    /**
     * Applies the same review gate as the row click before opening a topic or the post.
     */
    ParkSpanTextView.OnTextClickListener mTextClickListener = new ParkSpanTextView.OnTextClickListener() {

        @Override
        public void onTopicClick(String topicText) {
            if (!data.isExamineSuccess) {
                examineFail(data.examineMsg);
                return;
            }
            if (!TextUtils.isEmpty(topicText)) {
                // Every '#' is removed and the rest trimmed, so "#run#" opens the topic "run".
                if (topicText.contains("#")) {
                    topicText = topicText.replace("#", "").trim();
                }
                ActionUtils.openTopic(mTvContexText.getContext(), topicText);
            }
        }

        @Override
        public void onTextClick() {
            if (!data.isExamineSuccess) {
                examineFail(data.examineMsg);
                return;
            }
            if (!TextUtils.isEmpty(data.zid)) {
                ActionUtils.openPostDetail(mTvContexText.getContext(), data.zid);
                StatisticsManager.getInstance().sendEvent("CL_park_post", "custom", "click", "", "", "demoapp", "", "");
            }
            // Reporting happens even when zid is empty; report then drops the event.
            reportSima(data.zid);
        }
    };

    /**
     * Masking with 0xFF stops negative bytes from sign-extending, and single digits get a leading
     * zero. For example, 0x0A becomes "0a" and 0xF3 becomes "f3", giving two lowercase characters
     * per byte and 40 for a SHA-1 digest.
     */
    private String byte2hex(byte[] b) {
        String hs = "";
        String stmp = "";
        for (int n = 0; n < b.length; n++) {
            stmp = (Integer.toHexString(b[n] & 0XFF));
            if (stmp.length() == 1)
                hs = hs + "0" + stmp;
            else
                hs = hs + stmp;
        }
        return hs;
    }

    /**
     * Hashes the string's bytes in the platform default charset with SHA-1 and returns the
     * lowercase hex form.
     */
    private String getSHA(String val) {
        MessageDigest md = null;
        byte[] result   = null;
        try {
            md = MessageDigest.getInstance("SHA-1");
            md.update(val.getBytes());
            result = md.digest();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return byte2hex(result);
    }

    private void isShowZan(boolean isShow){
        if (isShow){
            mIvZan.setImageResource(R.drawable.ic_park_feed_zan_red);
        }else {
            mIvZan.setImageResource(R.drawable.ic_park_feed_zan);
        }
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle bundle) {
        // attachToRoot is false because the list itself adds the row view.
        return inflater.inflate(R.layout.item_park_feed, parent, false);
    }

    @Override
    protected void onViewCreated(View view, Bundle bundle) {
        // Kept so showBundleData can change the row background.
        itemView = view;

        mIvHead = (ImageView) view.findViewById(R.id.iv_head);
        mTvNickname = (TextView) view.findViewById(R.id.tv_nickname);
        mTvCity = (TextView) view.findViewById(R.id.tv_city);
        mTvTime = (TextView) view.findViewById(R.id.tv_time);
        mTvContexText = (ParkSpanTextView) view.findViewById(R.id.tv_text);
        mImageLayout = (FeedImageLayout) view.findViewById(R.id.image_layout);
        mIvWebIamge = (ImageView) view.findViewById(R.id.iv_web_iamge);
        mTvWebTitle = (TextView) view.findViewById(R.id.tv_web_title);
        mIvDelete = (ImageView) view.findViewById(R.id.iv_delete);
        mLlWeb = (LinearLayout) view.findViewById(R.id.ll_web);
        mTvZan = (TextView) view.findViewById(R.id.tv_zan);
        mTvComment = (TextView) view.findViewById(R.id.tv_comment);
        mLlZan = (LinearLayout) view.findViewById(R.id.ll_zan);
        mLlComment = (LinearLayout) view.findViewById(R.id.ll_comment);
        mLlShare = (LinearLayout) view.findViewById(R.id.ll_share);
        mIvZan = (ImageView) view.findViewById(R.id.iv_zan);

        // All these views share onClick, which dispatches on view id.
        mTvContexText.setOnTextClickListener(mTextClickListener);
        view.findViewById(R.id.header_layout).setOnClickListener(this);
        mLlZan.setOnClickListener(this);
        mLlComment.setOnClickListener(this);
        mLlShare.setOnClickListener(this);
        mLlWeb.setOnClickListener(this);
        mIvDelete.setOnClickListener(this);
    }

    @Override
    public void show(final Context context, View convertView, final ParkHolderBean holderBean, int position, Bundle arguments) throws Exception {
        // The key default keeps uid non-null for the equals check in onClick.
        uid = arguments.getString(UID, "");
        // data and position are stored before the null check, so after an empty bind onClick sees
        // null and ignores taps.
        this.data = holderBean;
        this.position = position;
        if (holderBean == null) {
            return;
        }
        // Runs before the listeners are set because it may force isExamineSuccess to true, and
        // every click handler checks that flag.
        showBundleData(holderBean, arguments);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //审核不通过不能点击
                if (!holderBean.isExamineSuccess) {
                    examineFail(holderBean.examineMsg);
                    return;
                }

                if (!TextUtils.isEmpty(holderBean.zid)) {
                    ActionUtils.openPostDetail(context, holderBean.zid);
                    StatisticsManager.getInstance().sendEvent("CL_park_post", "custom", "click", "", "", "demoapp", "", "");
                }
                reportSima(holderBean.zid);
            }
        });


        AuthorImageLoader.loadCircleImage(mIvHead, holderBean.headUrl, R.drawable.shape_circle_gray3);
        //名字
        TextViewUtils.setText(mTvNickname, holderBean.nickname);

        //城市
        if (TextUtils.isEmpty(holderBean.city)) {
            mTvCity.setVisibility(View.GONE);
        } else {
            mTvCity.setVisibility(View.VISIBLE);
            TextViewUtils.setText(mTvCity, holderBean.city);
        }

        //时间
        TextViewUtils.setText(mTvTime, DateUtil.formatTimestampRelative(holderBean.time));

        // Returning true consumes the long press, so it goes no further.
        mTvContexText.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View view) {
                return true;
            }
        });
        //文字
        boolean isShowTag = arguments.getBoolean(IS_SHOW_TAG, true);
        mTvContexText.setContent(holderBean.topicList, holderBean.text,
                isShowTag && holderBean.isTop, isShowTag && holderBean.isVote);

        // Spacing comes from LEFT_RIGHT_SPACING, defaulting to 24.
        mImageLayout.setImages(holderBean.imageList, arguments.getInt(LEFT_RIGHT_SPACING, 24), 0);


        if (holderBean.webBean != null) {
            mLlWeb.setVisibility(View.VISIBLE);
            // The link title is HTML-unescaped before display, so "&amp;" shows as "&".
            TextViewUtils.setText(mTvWebTitle, org.apache.commons.lang.StringEscapeUtils.unescapeHtml(holderBean.webBean.title));
            if (!TextUtils.isEmpty(holderBean.webBean.pic)) {
                mIvWebIamge.setVisibility(View.VISIBLE);
                GlideImageLoader.with(context)
                        .load(holderBean.webBean.pic)
                        .error(R.drawable.shape_park_feed_image)
                        .into(mIvWebIamge);
            } else {
                mIvWebIamge.setVisibility(View.GONE);
            }
        } else {
            mLlWeb.setVisibility(View.GONE);
        }
        setZanData(context, holderBean);

        //评论

        if (holderBean.commentBean != null && !TextUtils.isEmpty(holderBean.commentBean.count) && !holderBean.commentBean.count.equals("0")) {
            TextViewUtils.setText(mTvComment, holderBean.commentBean.count);
        } else {
            mTvComment.setText(COMMENT_TEXT_DEFAULT);
        }

    }

    /**
     * When logged in, the icon follows the bean's isZan. When logged out, it follows a local
     * boolean stored under zanId, the same flag onClick writes. Without a zanId it shows as not
     * liked.
     */
    private void setZanData(Context context, ParkHolderBean holderBean) {
        TextViewUtils.setText(mTvZan, holderBean.zan);
        if (AccountUtils.isLogin()) {
            isShowZan(holderBean.isZan);
        } else if (!TextUtils.isEmpty(holderBean.zanId)){
            isShowZan(ChannelUtils.getBoolean(context, holderBean.zanId));
        } else {
            isShowZan(false);
        }
    }

    /**
     * Falls back to a fixed message when the server gave none.
     */
    void examineFail(String message) {
        if (!TextUtils.isEmpty(message)) {
            SportsToast.showErrorToast(message);
        } else {
            SportsToast.showErrorToast("帖子审核不通过");
        }
    }

    /**
     * Only delete mode keeps the server's review state, and it rechecks an unreviewed post that
     * has a zid. Every other case forces isExamineSuccess to true, so taps are never blocked. The
     * recheck is asynchronous; until it answers, the flag stays false and taps show the failure
     * toast.
     */
    private void showBundleData(ParkHolderBean holderBean, Bundle arguments) {
        if (arguments != null) {
            String bgStyle = arguments.getString(BG_STYLE);
            if (BG_GREY.equals(bgStyle)) {
                itemView.setBackgroundResource(R.color.color_f8f8f8);
            }
            boolean isShowDelete = arguments.getBoolean(IS_SHOW_DELETE_BUTTON, false);
            currentUrl = arguments.getString(FIRST_OR_TOPIC);
            if (isShowDelete) {
                mIvDelete.setVisibility(View.VISIBLE);
                mIvDelete.setEnabled(true);
                if (!holderBean.isExamineSuccess && !TextUtils.isEmpty(holderBean.zid)) {
                    requestPostDetail(holderBean);
                }
            } else {
                holderBean.isExamineSuccess = true;
                mIvDelete.setVisibility(View.GONE);
            }
        } else {
            holderBean.isExamineSuccess = true;
            mIvDelete.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        if (data == null) {
            return;
        }
        Context context = view.getContext();
        switch (view.getId()) {
            case R.id.header_layout:
                // Tapping your own header does nothing.
                if (!uid.equals(data.uid)) {
                    ActionUtils.openUserHomepage(context, data.uid);
                }
                break;
            case R.id.ll_zan:
                if (!data.isExamineSuccess) {
                    examineFail(data.examineMsg);
                    return;
                }
                // The liked flag is set before the request so repeated taps send only one request.
                // A logged-in user keeps it in the bean; a logged-out user keeps it in local
                // storage keyed by zanId. requestZan clears it on a -1 response, and the icon and
                // count change only after a success response.
                if (AccountUtils.isLogin()) {
                    if (!data.isZan) {
                        data.isZan = true;
                        requestZan(data.zanId);
                    }
                } else {
                    if (!ChannelUtils.getBoolean(context, data.zanId)) {
                        ChannelUtils.putBoolean(context, data.zanId, true);
                        requestZan(data.zanId);
                    }
                }
                break;
            case R.id.ll_comment:
                if (!data.isExamineSuccess) {
                    examineFail(data.examineMsg);
                    return;
                }
                // The default label means no comments are shown, so the listener is asked to open
                // comment input with the channel, newsid and submit endpoint. Any number opens the
                // comment page instead. A missing commentBean or zid stops both paths.
                final String commentText = mTvComment.getText().toString().trim();
                CommentBean commentBean = data.commentBean;
                if (commentBean == null || TextUtils.isEmpty(data.zid)) {
                    return;
                }
                if (commentText.equals(COMMENT_TEXT_DEFAULT)) {
                    if (mViewHolderCallbackListener != null) {
                        Bundle args = new Bundle();
                        args.putInt(FROME, FROME_COMMENT);
                        args.putString(CHANNEL, commentBean.channel);
                        args.putString(NEWSID, commentBean.newsid);
                        args.putString(COMMENTURL, "https://park.feed.example/plus/api/cmnt/cmnt_submit");
                        mViewHolderCallbackListener.callback(mTvZan, position, args);
                    }
                } else {
                    ActionUtils.openPostComment(context, data.zid);
                }
                break;
            case R.id.ll_share:
                if (!data.isExamineSuccess) {
                    examineFail(data.examineMsg);
                    return;
                }
                if (mViewHolderCallbackListener != null) {
                    Bundle args = new Bundle();
                    //分享
                    args.putInt(FROME, FROME_SHARE);
                    // The dialog text is the nickname plus a fixed suffix and the post text. The
                    // first image's url is added only when it exists. The share count request is
                    // sent only when a listener took the share.
                    args.putString(DIALOG_TITLE, data.nickname + "发布了一条帖子");
                    args.putString(DIALOG_CONTENT, data.text);
                    if (data.imageList != null && !data.imageList.isEmpty() && !TextUtils.isEmpty(data.imageList.get(0).url)) {
                        args.putString(DIALOG_IMAGE_URL, data.imageList.get(0).url);
                    }
                    args.putString(DIALOG_URL, ParkApiUrls.getShareUrl(data.zid));

                    mViewHolderCallbackListener.callback(mTvZan, position, args);
                    //分享接口
                    requestShare(data.zid);
                }
                break;
            case R.id.ll_web:
                if (!data.isExamineSuccess) {
                    examineFail(data.examineMsg);
                    return;
                }
                WebLinkBean bean = data.webBean;
                if (bean != null) {
                    if (!TextUtils.isEmpty(bean.link)) {
                        ActionUtils.openWebPage(view.getContext(), bean.link);
                    }
                }
                break;
            case R.id.iv_delete:
                // The button is disabled once deletion is confirmed, so it cannot be sent twice;
                // requestDelete re-enables it on failure.
                ConfirmDialog dialog = new ConfirmDialog(view.getContext(), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mIvDelete.setEnabled(false);
                        requestDelete(data.zid);
                    }
                });
                dialog.show();
                break;
            default:
                break;
        }
    }

    /**
     * Nothing is reported without currentUrl. A currentUrl containing "pop" selects the topic
     * click event; any other selects the plain click event.
     */
    void reportSima(String zid) {
        if (!TextUtils.isEmpty(currentUrl)) {
            if (currentUrl.contains("pop")) {
                report("CL_park_click_topic", zid);
            } else {
                report("CL_park_click", zid);
            }
        }
    }


    /**
     * "comment_success" shows a toast and sets the count label to "1", which also makes later
     * comment taps open the comment page. "show_gif" starts GIF playback in the image grid.
     */
    @Override
    public void call(BaseViewHolderBean holder, Bundle b) {
        if (b == null) return;
        String arg = b.getString("action");
        if (TextUtils.isEmpty(arg)) {
            return;
        }
        if (arg.equals("comment_success")) {
            SportsToast.showSuccessToast("评论成功");
            mTvComment.setText("1");
        } else if (arg.equals("show_gif")) {
            mImageLayout.playGifs();

        }
    }
    /**
     * Success needs code 0 and the exact success message. The shown count is then parsed and
     * incremented, so "12" becomes "13". Code -1 clears both the bean flag and the local flag so
     * the user can try again. Other codes change nothing, and the Cookie is sent only when logged
     * in.
     */
    public void requestZan(String id) {
        if(TextUtils.isEmpty(id)) {
            return;
        }

        ParserRequest<BaseParser> request = new ParserRequest<BaseParser>("https://park.feed.example/plus/api/like/hq", ParkApiUrls.getZanParams(id), new BaseParser(), new ResponseListener<BaseParser>() {
            @Override
            public void onProgressUpdate(BaseParser parser) {
                if(parser.getCode() == 0&& TextUtils.equals(parser.getMsg(),"点赞成功")){
                    data.isZan = true;
                    mIvZan.setImageResource(R.drawable.ic_park_feed_zan_red);
                    int count = Integer.parseInt(mTvZan.getText().toString().trim());
                    count = count+1;
                    TextViewUtils.setText(mTvZan, String.valueOf(count));
                    IntegrationRewardHelper.reportAction(6,"点赞成功","积分上报失败");
                } else if(parser.getCode() == -1) {
                    data.isZan = false;
                    ChannelUtils.putBoolean(mTvZan.getContext(),data.zanId,false);
                    SportsToast.showToast("点赞失败");
                    LogUtils.log(parser.getMsg());
                }
            }
        });
        Map<String, String> header = new HashMap<String, String>(2);
        header.put("Referer", "http://www.feed.example");
        if(AccountUtils.isLogin()) {
            header.put("Cookie", "SUB=" + AccountUtils.getSubToken());
        }
        request.setHeader(header);
        RequestUtils.addParserRequest(request);

    }

    /**
     * On code 0 the listener gets a FROME_DELETE callback with this row's position; any other code
     * re-enables the delete button.
     */
    private void requestDelete(String zid) {
        if (TextUtils.isEmpty(zid)) {
            return;
        }

        ParserRequest<BaseParser> request = new ParserRequest<BaseParser>("https://park.feed.example/plus/api/dear/destroy", ParkApiUrls.getDeleteParams(zid), new BaseParser(), new ResponseListener<BaseParser>() {
            @Override
            public void onProgressUpdate(BaseParser parser) {
                LogUtils.log(parser.getObj());
                if (parser.getCode() == 0) {
                    Bundle args = new Bundle();
                    //删除
                    args.putInt(FROME, FROME_DELETE);
                    mViewHolderCallbackListener.callback(mTvZan, position, args);
                    SportsToast.showSuccessToast("删帖成功");
                } else {
                    mIvDelete.setEnabled(true);
                    SportsToast.showErrorToast("删帖失败");
                }
            }
        });
        Map<String, String> header = new HashMap<String, String>(2);
        header.put("Referer", "http://www.feed.example");
        header.put("Cookie", "SUB=" + AccountUtils.getSubToken());
        request.setHeader(header);
        RequestUtils.addParserRequest(request);

    }

    /**
     * Only updates the bean's review flag and message without redrawing; clicks read them later.
     */
    private void requestPostDetail(final ParkHolderBean holderBean) {
        ParserRequest<BaseParser> request = new ParserRequest<BaseParser>(ParkApiUrls.buildUrl("https://park.feed.example/plus/api/theme/assi", holderBean.zid), new BaseParser(), new ResponseListener<BaseParser>() {
            @Override
            public void onProgressUpdate(BaseParser parser) {
                if (parser.getCode() == 0) {
                    holderBean.isExamineSuccess = true;
                } else {
                    holderBean.isExamineSuccess = false;
                    holderBean.examineMsg = parser.getMsg();
                }

            }
        });
        RequestUtils.addParserRequest(request);

    }


    /**
     * 分享接口
     */
    private void requestShare(String zid) {
        // Without a zid nothing is sent.
        if (TextUtils.isEmpty(zid)) {
            return;
        }

        ParserRequest<BaseParser> request = new ParserRequest<BaseParser>("https://park.feed.example/plus/api/count/rp", ParkApiUrls.getShareParams(zid), new BaseParser(), new ResponseListener<BaseParser>() {
            @Override
            public void onProgressUpdate(BaseParser parser) {
                if (parser.getCode() == 0) {
                    LogUtils.log("分享接口请求成功：" + parser.getMsg());
                } else {
                    LogUtils.log("分享接口请求失败：" + parser.getMsg());
                }
            }
        });

        // The signature is the SHA-1 hex of a fixed key text, the uid and this timestamp joined by
        // newlines, then Base64-encoded. The same timestamp goes in its own header so both match.
        long timestamp = System.currentTimeMillis();
        String v = "YOUR_API_SECRET\n" + AccountUtils.getUid() + "\n" + timestamp;
        String auth = Base64.encodeToString(getSHA(v).getBytes(), Base64.NO_WRAP);

        Map<String, String> header = new HashMap<String, String>(4);
        header.put("Referer", "http://www.feed.example");
        header.put("Cookie", "SUB=" + AccountUtils.getSubToken());
        header.put("x-pa-authorization", "demoapp_andorid:" + auth);
        header.put("x-pa-timestamp", String.valueOf(timestamp));
        request.setHeader(header);
        RequestUtils.addParserRequest(request);

    }


    /**
     * Sends the event only when both the event name and zid are non-empty.
     */
    private void report(String eName, String zid) {
        if (!TextUtils.isEmpty(eName) && !TextUtils.isEmpty(zid)) {
            StatisticsManager.getInstance().sendEvent(eName, "custom", "click", "", "", "demoapp", "zid", zid);
        }
    }


}
