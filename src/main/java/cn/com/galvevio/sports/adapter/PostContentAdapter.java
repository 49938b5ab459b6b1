/*
 * Fills a post detail header held in a supplied ViewGroup. The header shows the board the post
 * belongs to with a follow button, the post title with an optional top or digest icon, and
 * counters for views, replies and pages. The constructor looks up every child view once;
 * refreshPlatInfoView and refreshPostHeadView then fill them from parsed items and make the
 * container visible. The page total computed in refreshPostHeadView is kept in public fields and
 * reused by changePage, so until refreshPostHeadView has run, changePage shows a total of 0.
 */
package cn.com.galvevio.sports.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.login.cookie.SinaCookiesUtil;
import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.parser.PlatItem;
import cn.com.galvevio.sports.parser.PostContentItem;
import cn.com.galvevio.sports.utils.AppUtils;
import cn.com.galvevio.sports.utils.CommunityUtil;
import cn.com.galvevio.sports.utils.JumpUtil;
import cn.com.galvevio.sports.utils.ToastUtil;

/**
 * 帖子详情头部：所属版块信息、帖子标题及浏览、回复、页码信息
 */
public class PostContentAdapter {
    /**
     * Compared with the postType given to the constructor to decide which icon, if any, precedes
     * the title.
     */
    public static final String TYPE_TOP = "displayorder_1";
    public static final String TYPE_WONDERFUL = "digest_1";

    private ViewGroup parentView;
    private Context context;

    private RelativeLayout platLayout;
    private ImageView platIcon;
    private TextView platName;
    private TextView platAttentions;
    private TextView platAttetionBtn;
    private RelativeLayout btnLayout;
    private ProgressBar progressBar;

    private TextView postContentTitle;
    private String postType;
    private String postTitle;

    private TextView scanCount;
    private TextView repliesCount;
    private TextView curPage;

    public int totalComments;
    public int pageSize;
    public int totalPage;

    /**
     * Resolves the src of the img tags built in refreshPostHeadView. The src is a drawable
     * resource id written in decimal and read back with Integer.parseInt, so a non-numeric src
     * throws NumberFormatException.
     */
    private Html.ImageGetter imageGetter;

    {
        //置顶、精华以图表的形式在帖子头部展示
        imageGetter = new Html.ImageGetter() {
            public Drawable getDrawable(String source) {
                int id = Integer.parseInt(source);
                Drawable d = SportsApp.getContext().getResources().getDrawable(id);
                d.setState(new int[]{id});
                // A top edge of -3 draws the icon three pixels higher than its natural bounds.
                d.setBounds(0, -3, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                return d;
            }
        };
    }

    public PostContentAdapter(Context context, ViewGroup parentView, String postType) {
        this.context = context;
        this.parentView = parentView;
        this.postType = postType;
        // View lookup happens here, so parentView must already contain the header layout when this
        // object is created.
        getView(parentView);
    }

    private void getView(ViewGroup parentView) {
        platLayout = (RelativeLayout) parentView.findViewById(R.id.postcontent_header);
        btnLayout = (RelativeLayout) parentView.findViewById(R.id.layout_btn_attention);
        progressBar = (ProgressBar) parentView.findViewById(R.id.progress_title_right);
        platIcon = (ImageView) parentView.findViewById(R.id.plat_icon);
        platName = (TextView) parentView.findViewById(R.id.plat_name);
        platAttentions = (TextView) parentView.findViewById(R.id.plat_attention_count);
        platAttetionBtn = (TextView) parentView.findViewById(R.id.plat_isattention);
        postContentTitle = (TextView) parentView.findViewById(R.id.postcontent_title);

        scanCount = (TextView) parentView.findViewById(R.id.floatbar_scan_count);
        repliesCount = (TextView) parentView.findViewById(R.id.floatbar_comment_count);
        curPage = (TextView) parentView.findViewById(R.id.floatbar_curpage);

    }

    /**
     * 更新帖子头部视图 plat
     */
    public void refreshPlatInfoView(final PlatItem item) {
        if (item != null) {
            parentView.setVisibility(View.VISIBLE);
            AppUtils.setIcon(item.getIcon(), platIcon, AppUtils.PIC_TYPE.TEAM_PIC);
            platName.setText(item.getName());
            platAttentions.setText("关注: " + item.getFavtimes());

            // Without a login cookie the button always shows the not-followed state. With a
            // cookie, an empty favid means the board is not yet followed.
            if (SinaCookiesUtil.isCookieExist()) {
                if (TextUtils.isEmpty(item.getFavid())) {
                    platAttetionBtn.setText(R.string.txt_unattention);
                    platAttetionBtn.setBackgroundResource(R.drawable.bg_postcontent_btn_unatt);
                } else {
                    platAttetionBtn.setText(R.string.txt_attention);
                    platAttetionBtn.setBackgroundResource(R.drawable.bg_postcontent_btn_att);
                }
            } else {
                platAttetionBtn.setText(R.string.txt_unattention);
                platAttetionBtn.setBackgroundResource(R.drawable.bg_postcontent_btn_unatt);
            }

            btnLayout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Acts only while the label is not 已关注. A missing cookie starts the cookie
                    // request instead of a follow request.
                    if (!"已关注".equals(platAttetionBtn.getText())) { //未关注的时候才会进行
                        if (!SinaCookiesUtil.isCookieExist()) {
                            SinaCookiesUtil.reqCookies(context, null);
                        } else {
                            // The button stays disabled and hidden behind the progress bar until
                            // the callback re-enables it, so no second follow request can start
                            // while one is pending.
                            btnLayout.setEnabled(false);
                            platAttetionBtn.setVisibility(View.GONE);
                            progressBar.setVisibility(View.VISIBLE);
                            // context must be an Activity here, or the cast throws
                            // ClassCastException.
                            CommunityUtil.savMyFav((Activity) context, item.getFid(), new CommunityUtil.CommunityUtilCallback() {
                                @Override
                                public void onFinish(BaseParser parser, Object backup) {
                                    btnLayout.setEnabled(true);
                                    // A response with code 0, or a message containing 重复收藏, counts
                                    // as success, so a board that is already followed still flips
                                    // to the followed state and triggers the local broadcast.
                                    if ((parser.getCode() == 0) || (!TextUtils.isEmpty(parser.getMsg()) && parser.getMsg().contains("重复收藏"))) {
                                        platAttetionBtn.setVisibility(View.VISIBLE);
                                        progressBar.setVisibility(View.INVISIBLE);
                                        ToastUtil.showToast("关注成功");
                                        platAttetionBtn.setText(R.string.txt_attention);
                                        platAttetionBtn.setBackgroundColor(context.getResources().getColor(R.color.bg_lv_item_pre));
                                        // 通知论坛页刷新
                                        LocalBroadcastManager.getInstance(SportsApp.getContext())
                                                .sendBroadcast(new Intent("cn.com.galvevio.sports.community.attenchange"));
                                    } else {
                                        platAttetionBtn.setVisibility(View.VISIBLE);
                                        progressBar.setVisibility(View.INVISIBLE);
                                        ToastUtil.showToast("关注失败");
                                    }
                                }
                            });
                        }
                    }
                }
            });

            platLayout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Opens the board page, passing both fid and favid.
                    if(context != null) {
                        JumpUtil.toPlate(context, item.getFid(), item.getFavid());
                    }
                }
            });

        }
    }

    /**
     * 更新帖子头部视图 postcontent
     */
    public void refreshPostHeadView(PostContentItem item, int page) {
        if (item != null) {
            postTitle = item.getSubject();
            //设置标题，如果为置顶或者精华加前缀
            if (TYPE_TOP.equals(postType)) {
                postContentTitle.setText(Html.fromHtml(
                        "<img src=\""+R.mipmap.ic_post_top+"\">"+"\t\t"+TextUtils.htmlEncode(item.getSubject()),
                        imageGetter,
                        null));
            } else if (TYPE_WONDERFUL.equals(postType)) {
                postContentTitle.setText(Html.fromHtml(
                        "<img src=\""+R.mipmap.ic_post_wonderful+"\">"+"\t\t"+TextUtils.htmlEncode(item.getSubject()),
                        imageGetter,
                        null));
            } else {
                postContentTitle.setText(item.getSubject());
            }
            parentView.setVisibility(View.VISIBLE);

            scanCount.setText(item.getViews());
            repliesCount.setText(item.getReplies());

            // Page math runs only when both replies and pagesize are non-empty. Otherwise
            // totalPage keeps its previous value, which is 0 on the first call. Non-numeric text
            // throws NumberFormatException.
            if (!TextUtils.isEmpty(item.getReplies()) && !TextUtils.isEmpty(item.getPagesize())) {
                totalComments = Integer.parseInt(item.getReplies());
                pageSize = Integer.parseInt(item.getPagesize());
                totalPage = Integer.parseInt(item.getReplies());
                // Fewer replies than one page gives 1 page. Otherwise the count is ceil((replies +
                // 1) / pageSize): 40 replies with pageSize 20 give ceil(41 / 20) = 3, and 20
                // replies give ceil(21 / 20) = 2.
                if (totalPage < pageSize) {
                    totalPage = 1; //总页数为1
                } else if (totalPage >= pageSize) {
                    totalPage = (int) Math.ceil((Double.parseDouble(item.getReplies()) + 1) / pageSize);
                }
            }

            // Shown as current/total, e.g. 2/3.
            curPage.setText(page + "/" + totalPage);
        }
    }

    /**
     * 隐藏plat 区域
     */
    public void hidePlatInfo() {
        // Hides only the board row; the title and counters stay visible.
        platLayout.setVisibility(View.GONE);
    }

    public void changePage(int page) {
        // Uses the totalPage stored by the last refreshPostHeadView.
        curPage.setText(page + "/" + totalPage);
    }


    /**
     * Writes only the text of the counters; the totalComments and totalPage fields keep their
     * values, so a later changePage shows the stored total again.
     */
    public void setCurCommentInfo(int replies, int page, int totalPage) {
        repliesCount.setText(String.valueOf(replies));
        curPage.setText(page + "/" + totalPage);
    }

    /**
     * Null until refreshPostHeadView has received a non-null item.
     */
    public String getPostTitle(){
        return postTitle;
    }
}
