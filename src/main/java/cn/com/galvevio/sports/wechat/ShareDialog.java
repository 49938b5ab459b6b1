/*
 * Shows a bottom-anchored share sheet and, on any button click, sends the held share data to the
 * chosen platform through ShareTool or turns it into a community post, then closes itself. The
 * data comes from the constructor, and shareMatch or shareNews can replace it before the user
 * taps. The `from` value says which kind of content is being shared; it picks the community branch
 * and is passed on to ShareTool. The community button is shown and wired only if
 * isShowCommunityShare is already true when onCreate runs.
 */
package cn.com.galvevio.sports.wechat;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.login.cookie.SinaCookiesUtil;
import cn.com.galvevio.sports.model.LogModel;
import cn.com.galvevio.sports.share.ShareAlbumData;
import cn.com.galvevio.sports.parser.MatchItem;
import cn.com.galvevio.sports.share.ShareBaseData;
import cn.com.galvevio.sports.share.ShareMatch;
import cn.com.galvevio.sports.share.ShareNewsData;
import cn.com.galvevio.sports.share.SharePlatformType;
import cn.com.galvevio.sports.share.ShareTool;
import cn.com.galvevio.sports.utils.JumpUtil;

import com.sina.sports.community.utlis.CommunityUtil;

import custom.android.util.Config;

public class ShareDialog extends Dialog {
    /**
     * Values for `from`. The community branch also accepts 3, which has no named constant here.
     */
    public static final int NEWS = 0;
    public static final int VIDEO = 1;
    public static final int ALBUM = 2;
    private Activity mActivity;
    /**
     * Stays 0 (NEWS) when one of the constructors that takes no form argument is used.
     */
    public int from;
    private ShareBaseData mShareData;
    /**
     * A single listener serves every button, including the close button, which falls through to
     * default. Every click, even one that shares nothing, ends in dismiss().
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            switch (id) {
                case R.id.community_share_tv:
                    // If no branch below matches, all fields stay null. For example, ShareMatch
                    // data set through shareMatch matches none of them.
                    CommunityUrlComponent data = new CommunityUrlComponent();
                    // Each branch checks both `from` and the runtime type, so the cast cannot
                    // fail. Album data has the same field names but is a different class, so it
                    // needs its own branch.
                    if(from == NEWS && mShareData instanceof ShareNewsData){
                        ShareNewsData newsData = (ShareNewsData)mShareData;
                        data.title = newsData.newsTitle;
                        data.url = newsData.newsUrl;
                        data.picUrl = newsData.imageUrl;
                    }else if(from == ALBUM && mShareData instanceof ShareAlbumData){
                        ShareAlbumData albumData = (ShareAlbumData) mShareData;
                        data.title = albumData.newsTitle;
                        data.url = albumData.newsUrl;
                        data.picUrl = albumData.imageUrl;
                    }else if(from == VIDEO && mShareData instanceof ShareNewsData){
                        ShareNewsData newsData = (ShareNewsData)mShareData;
                        data.title = newsData.newsTitle;
                        data.url = newsData.newsUrl;
                        data.picUrl = newsData.imageUrl;
                    }else if(from == 3 && mShareData instanceof ShareNewsData){
                        ShareNewsData newsData = (ShareNewsData)mShareData;
                        data.title = newsData.newsTitle;
                        data.url = newsData.newsUrl;
                        data.picUrl = newsData.imageUrl;
                    }
                    // An empty or null picture passes "" to the component builder instead of the
                    // raw value.
                    if(TextUtils.isEmpty(data.picUrl)){
                        data.hash = CommunityUtil.getComponentUrl("0", data.url, "", data.title);
                    }else{
                        data.hash = CommunityUtil.getComponentUrl("0", data.url, data.picUrl, data.title);
                    }
                    JumpUtil.startCommunityPostSelect(mActivity,data.hash);
                    break;
                case R.id.share_sina_view:
                    ShareTool.doShare(mActivity, mShareData, SharePlatformType.WEIBO,from);
                    LogModel.getInstance().addEvent("ShareToWeibo");
                    // After the Weibo share, a web-cookie request is also made with the current
                    // activity.
                    SinaCookiesUtil.httpReqAllWebCookie(mActivity);
                    break;
                case R.id.share_weichat_view:
                    // If WeChat is missing, a tip is shown and nothing is shared. The break still
                    // reaches dismiss(), so the dialog closes.
                    if(!SportsApp.getIwxapi().isWXAppInstalled()){
                        Config.showTip(mActivity,mActivity.getResources().getString(R.string.no_install_weichat));
                        break;
                    }else{
                        ShareTool.doShare(mActivity, mShareData, SharePlatformType.WEIXIN,from);
                        LogModel.getInstance().addEvent("ShareToWeixin");
                        break;
                    }

                case R.id.share_weichat_friend_view:
                    if(!SportsApp.getIwxapi().isWXAppInstalled()){
                        Config.showTip(mActivity,mActivity.getResources().getString(R.string.no_install_weichat));
                        break;
                    }else{
                        ShareTool.doShare(mActivity, mShareData, SharePlatformType.WEIXIN_FRIEND,from);
                        LogModel.getInstance().addEvent("ShareToWXPYQ");
                        break;
                    }

                // Unlike the other platforms, the QQ share logs no event.
                case R.id.share_qq_view:
                    ShareTool.doShare(mActivity, mShareData, SharePlatformType.QQ,from);
                    break;
                default:break;
            }
            dismiss();
        }
    };
    private TextView communityShareTv;
    public boolean isShowCommunityShare;

    /**
     * Replaces the activity used for shares, tips and the community jump. The dialog's own context
     * stays the one given to the constructor.
     */
    public void setActivity(Activity activity){
        this.mActivity = activity;
    }

    public ShareDialog(Activity activity, ShareBaseData shareData) {
        this(activity, R.style.LoginRegisterWeiboDialog, shareData);

    }

    /**
     * `from` is set only after the delegated constructor returns. The community button stays
     * hidden.
     */
    public ShareDialog(Activity activity, ShareBaseData shareData, int form) {
        this(activity, R.style.LoginRegisterWeiboDialog, shareData);
        this.from = form;
        isShowCommunityShare = false;
        Config.d("//////1:  " + from);
    }

    /**
     * The only constructor that can turn on the community button.
     */
    public ShareDialog(Activity activity, ShareBaseData shareData, int form, boolean isShowCommunityShare) {
        this(activity, R.style.LoginRegisterWeiboDialog, shareData);
        this.from = form;
        this.isShowCommunityShare = isShowCommunityShare;
        Config.d("//////1:  " + from);
    }
    /**
     * Every other constructor ends up here. It stores the data and activity and sets the
     * push-from-bottom window animation.
     */
    public ShareDialog(Activity activity, int theme, ShareBaseData shareData) {
        super(activity, theme);
        this.mShareData = shareData;
        this.mActivity = activity;
        this.getWindow().setWindowAnimations(R.style.share_dialog_push_bottom);
    }

    /** Shares a match, under the title given (the older match pages' share). */
    public void shareMatch(MatchItem matchItem, String title) {
        // This only replaces mShareData; nothing is sent until a share button is clicked.
        ShareMatch data = new ShareMatch();
        data.match = matchItem;
        data.shareText = title;
        mShareData = data;
    }

    /** Shares a news page or video: its title, address and picture (the older pages' share). */
    public void shareNews(String title, String url, String imageUrl) {
        // This only replaces mShareData. The community branch reads these fields when `from` is
        // NEWS, VIDEO or 3.
        ShareNewsData data = new ShareNewsData();
        data.newsTitle = title;
        data.newsUrl = url;
        data.imageUrl = imageUrl;
        mShareData = data;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_share_layout);
        // Full width, with height fitted to the content.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // When false, the community view keeps its layout visibility and gets no listener.
        if(isShowCommunityShare){
            communityShareTv = ((TextView) this.findViewById(R.id.community_share_tv));
            communityShareTv.setVisibility(View.VISIBLE);
            communityShareTv.setOnClickListener(mOnClickListener);
        }
        this.findViewById(R.id.dialog_button_close).setOnClickListener(mOnClickListener);
        this.findViewById(R.id.share_sina_view).setOnClickListener(mOnClickListener);
        this.findViewById(R.id.share_weichat_view).setOnClickListener(mOnClickListener);
        this.findViewById(R.id.share_weichat_friend_view).setOnClickListener(mOnClickListener);
        this.findViewById(R.id.share_qq_view).setOnClickListener(mOnClickListener);
        // Keeps the sheet at the bottom edge across the full width.
        getWindow().setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL);
    }

    /**
     * Holds the values handed to CommunityUtil. `hash` is the component string passed to the
     * community post screen.
     */
    private class CommunityUrlComponent{
        String title;
        String url;
        String picUrl;
        String hash;
    }
}
