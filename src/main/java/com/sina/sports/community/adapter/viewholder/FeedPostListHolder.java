/*
 * Handles the taps on one post in a community feed. Code outside this class sets the public view
 * fields along with itemBean, filterStr and position, and onClick finds the tapped view by
 * comparing it with each field. A praise tap changes the CommunityPostModel kept in the view's
 * tag, sends a praise or unpraise request and redraws the count right away, without waiting for a
 * response. Comment taps build a CommentBean and pass it to jumpToContent, which logs in first
 * when a stored flag is false. The "more" button opens an action sheet whose choice returns
 * through onConfirmClick, leading to share, a ban-duration sheet, or ban and delete confirm
 * dialogs.
 */
package com.sina.sports.community.adapter.viewholder;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.login.weibo.WeiboModel;
import cn.com.galvevio.sports.model.LogModel;
import cn.com.galvevio.sports.share.ShareNewsData;
import cn.com.galvevio.sports.utils.JumpUtil;
import cn.com.galvevio.sports.utils.PreferDefaultUtils;
import cn.com.galvevio.sports.utils.ToastUtil;
import cn.com.galvevio.sports.wechat.ShareDialog;
import cn.com.galvevio.sports.widget.CommonShowToUp;
import cn.com.galvevio.sports.widget.EllipsizingTextView;
import cn.com.galvevio.sports.widget.RoundImageView;

import com.sina.news.article.browser.BaseWebView;
import com.sina.sports.community.bean.CommentBean;
import com.sina.sports.community.bean.CommunityBaseBean;
import com.sina.sports.community.bean.CommunityLoginBean;
import com.sina.sports.community.bean.FeedPostItemBean;
import com.sina.sports.community.parser.UrlSubParser;
import com.sina.sports.community.utlis.CommunityPostModel;
import com.sina.sports.community.utlis.CommunityUtil;
import com.sina.sports.community.utlis.PostCallbackListener;

import custom.android.util.Config;

import java.util.HashMap;
import java.util.Map;

/**
 * Listens for clicks on one feed item's views and on the action sheets that item opens. It keeps
 * no state except its public fields, so those fields must be set before the first click.
 */
public class FeedPostListHolder implements View.OnClickListener, CommonShowToUp.ActionSheetListener<FeedPostItemBean> {
    public BaseWebView mWebView;
    public RoundImageView userRIv;
    public ImageView gifIconIv;
    public TextView nickNameTv;
    public TextView fromTv;
    public TextView createTimeTv;
    public TextView parentTitleTv;
    public TextView urlTitleTv;
    public TextView urlClubTitleTv;
    public TextView urlClubDescTv;
    public LinearLayout urlClubLl;
    public TextView commentsTv;
    public EllipsizingTextView commentOutContent;
    public LinearLayout commentsHotList;
    public TextView isPraisedTv;
    public ImageView urlAddIv;
    public TextView commentsCountTv;
    public RelativeLayout moreRl;
    public RelativeLayout rlPic;
    public ImageView showIv;
    public RelativeLayout userRl;
    public ImageView defaultPic;
    public RelativeLayout isPost2PraisedRl;
    public TextView isPost2PraisedTv;
    public ImageView urlIv;
    public RelativeLayout layoutCommentExpand;
    public LinearLayout urlComponentLl;
    /**
     * Labels shown in the "more" action sheet. Only labels that match a case in onConfirmClick do
     * anything when chosen.
     */
    public String[] options;
    /**
     * The post bound to these views. Every handler reads it when the click arrives, so rebinding a
     * reused holder changes which post later clicks act on.
     */
    public FeedPostItemBean itemBean;
    /**
     * Used in three ways: as the suffix of the "_stream" log tags, as FILTER_STR passed to the
     * content screen, and as the broadcast action after a delete. When it is empty, no delete
     * broadcast is sent.
     */
    public String filterStr;
    /**
     * The row index. It is sent as a string under "POSITION" and "pos".
     */
    public int position;

    @Override
    public void onClick(View v) {
        // Views are matched by identity against the bound fields. A view that matches none of them
        // is ignored.
        if (v == parentTitleTv) {
            // If the parent id is empty, the tap does nothing.
            if (!TextUtils.isEmpty(itemBean.parent_info.id)) {
                JumpUtil.startCommunityTeamFragment(v.getContext(), itemBean.parent_info.id, itemBean.parent_info.title);
            }
        } else if (v == moreRl) {
            // The action sheet needs a FragmentManager. From any other kind of context, the tap
            // does nothing.
            if (moreRl.getContext() instanceof FragmentActivity) {
                CommonShowToUp.createBuilder(moreRl.getContext(), ((FragmentActivity) moreRl.getContext()).getSupportFragmentManager())
                        .setOtherItems(options).setBundleObject(itemBean).setListener(this).show();
            }
        } else if (v == layoutCommentExpand) {
            // The expand area opens the post with only its id set, so every other CommentBean
            // field keeps its default.
            CommentBean commentBean = new CommentBean();
            commentBean.postId = itemBean.post_id;
            jumpToContent(v, commentBean);
        } else if (v == rlPic) {
            // If there is no picture, there is no log event and no viewer.
            if (!TextUtils.isEmpty(itemBean.pic)) {
                StringBuilder attributes = new StringBuilder();
                // Builds a flat list of comma-separated key,value pairs. For example, filterStr
                // "hot" and club id "12" begin the string with "feed,hot,comm_id,12,".
                attributes.append("feed,").append(filterStr).append(",")
                        .append("comm_id,").append(itemBean.parent_info.id).append(",")
                        .append("thumb_url,").append(itemBean.pic_small).append(",")
                        .append("original_url,").append(itemBean.pic);
                Config.d("event_id=COMM_BROWSER || attributes = " + attributes + "|| tag = " + "originalpicture");
                LogModel.getInstance().addEvent("COMM_BROWSER", "originalpicture", attributes.toString());
                // Only an all-lowercase or all-uppercase gif suffix opens the gif viewer. A name
                // ending in ".Gif" goes to the image viewer.
                if (itemBean.pic.endsWith(".gif") || itemBean.pic.endsWith(".GIF")) {
                    JumpUtil.gifFragment(v.getContext(), itemBean.pic);
                } else {
                    JumpUtil.getImageTouchActivity(v.getContext(), itemBean.pic);
                }
            }
        } else if (v == urlComponentLl) {
            // The binder must have put a UrlSubParser under tag_first. Type "0" opens the link
            // only when both url and title are set. Type "1" opens the club, passing url as the
            // id. Any other type does nothing.
            UrlSubParser urlSubParser = (UrlSubParser) v.getTag(R.id.tag_first);
            if ("0".equals(urlSubParser.type)) {
                String url = urlSubParser.url;
                String title = urlSubParser.title;
                if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(title)) {
                    CommunityUtil.handleCommunityUrlJump(v.getContext(), url);
                } else {
                    ToastUtil.showToast("没有可分享的内容");
                }
            } else if ("1".equals(urlSubParser.type)) {
                JumpUtil.startCommunityTeamFragment(v.getContext(), urlSubParser.url, urlSubParser.title);
            }
        } else if (v == isPraisedTv) {
            // The model for the main post's praise is read from the tag and changed before the
            // request is sent. The display therefore follows the tap at once, and the model keeps
            // the new state whatever the server returns.
            CommunityPostModel communityPostModel = (CommunityPostModel) v.getTag(R.id.tag_first);
            String url;
            StringBuilder attributes = new StringBuilder();
            attributes.append("comm_id,").append(itemBean.parent_info.id).append(",")
                    .append("title,").append(itemBean.parent_info.title).append(",")
                    .append("post_id,").append(itemBean.post_id);
            // Example: with isPraised true and a count of 5, the unpraise path runs, the count
            // becomes 4 and isPraised becomes false.
            if (communityPostModel.isPraised) {
                url = "https://unity.galvevio.com.cn/unity/post/unpraise";
                communityPostModel.praiseCount--;
                communityPostModel.isPraised = false;
                Config.d("event_id=COMM_CANCEL_PRAISE || attributes = " + attributes + "|| tag = " + filterStr+ "_stream");
                LogModel.getInstance().addEvent("COMM_CANCEL_PRAISE", filterStr+ "_stream", attributes.toString());
            } else {
                url = "https://unity.galvevio.com.cn/unity/post/praise";
                communityPostModel.praiseCount++;
                communityPostModel.isPraised = true;
                Config.d("event_id=COMM_PRAISE || attributes = " + attributes + "|| tag = " + filterStr+ "_stream");
                LogModel.getInstance().addEvent("COMM_PRAISE", filterStr+ "_stream", attributes.toString());
            }

            Map<String, String> paramMap = new HashMap<>();
            // The user id is the token's uid with a fixed prefix.
            paramMap.put("user_id", "sinasports:" + WeiboModel.getInstance().getWeiboToken().getUid());
            paramMap.put("post_id", itemBean.post_id);
            // No callback is passed, so the response is not handled here and the local change is
            // never rolled back.
            communityPostModel.requestPost(v.getContext(), CommunityBaseBean.class, paramMap, url, moreRl.getContext(), null);
            // Redraws using the values that were just changed, with the icon on the left.
            CommunityUtil.showPraise(isPraisedTv, "left",
                    R.drawable.community_control_btn_like_active,
                    R.drawable.community_control_btn_like_default, isPraisedTv.getContext(), communityPostModel.isPraised,
                    communityPostModel.praiseCount);
        } else if (v == commentsCountTv) {
            // Sets isCall to false and isLocal to true. The expand tap keeps the defaults, and the
            // hot-reply tap sets isCall to true.
            CommentBean commentBean = new CommentBean();
            commentBean.postId = itemBean.post_id;
            commentBean.isCall = false;
            commentBean.isLocal = true;
            jumpToContent(v, commentBean);
        } else if (v == isPost2PraisedRl) {
            // Works like the main praise toggle but targets the first hot reply.
            // top_child_list_byhot must have at least one entry, because index 0 is read for both
            // the log and the request.
            CommunityPostModel communityPostHotModel = (CommunityPostModel) v.getTag(R.id.tag_first);
            String url;

            StringBuilder attributes = new StringBuilder();
            // Holds both the reply's id and the parent post's id, so the log can tie the reply to
            // its post.
            attributes.append("comm_id,").append(itemBean.parent_info.id).append(",")
                    .append("title,").append(itemBean.parent_info.title).append(",")
                    .append("post_id,").append(itemBean.top_child_list_byhot.get(0).post_id).append(",")  // 楼层id
                    .append("parent_id,").append(itemBean.post_id); // 主贴id

            // These events are logged as DIG and CANCEL_DIG instead of PRAISE, and they use the
            // hot reply's own model.
            if (communityPostHotModel.isPraised) {
                url = "https://unity.galvevio.com.cn/unity/post/unpraise";
                communityPostHotModel.praiseCount--;
                communityPostHotModel.isPraised = false;
                Config.d("event_id=COMM_CANCEL_DIG || attributes = " + attributes + "|| tag = " + filterStr+ "_stream");
                LogModel.getInstance().addEvent("COMM_CANCEL_DIG", filterStr+ "_stream", attributes.toString());

            } else {
                url = "https://unity.galvevio.com.cn/unity/post/praise";
                communityPostHotModel.praiseCount++;
                communityPostHotModel.isPraised = true;
                Config.d("event_id=COMM_DIG || attributes = " + attributes + "|| tag = " + filterStr+ "_stream");
                LogModel.getInstance().addEvent("COMM_DIG", filterStr+ "_stream", attributes.toString());

            }

            Map<String, String> paramMap = new HashMap<>();
            paramMap.put("user_id", "sinasports:" + WeiboModel.getInstance().getWeiboToken().getUid());
            paramMap.put("post_id", itemBean.top_child_list_byhot.get(0).post_id);
            communityPostHotModel.requestPost(v.getContext(), CommunityBaseBean.class, paramMap, url, moreRl.getContext(), null);
            // Drawn on the right with the comment-style like icons, which differ from the main
            // post's icons.
            CommunityUtil.showPraise(isPost2PraisedTv, "right",
                    R.drawable.community_comment_btn_like_active,
                    R.drawable.community_btn_like_default, isPost2PraisedTv.getContext(), communityPostHotModel.isPraised,
                    communityPostHotModel.praiseCount);
        } else if (v == commentsHotList) {
            // Replying to the first hot reply: isCall is true, and the reply's nickname, id and
            // text are copied so the content screen can quote it.
            CommentBean commentBean = new CommentBean();
            commentBean.postId = itemBean.post_id;
            commentBean.isCall = true;
            commentBean.replyNickName = itemBean.top_child_list_byhot.get(0).user_info.nickname;  //回复某人的昵称
            commentBean.referId = itemBean.top_child_list_byhot.get(0).post_id;  //楼层评论的id
            commentBean.commentContent = itemBean.top_child_list_byhot.get(0).text;  //被评论的内容
            jumpToContent(v, commentBean);
        }
    }

    /**
     * Opens the post content screen with a bundle holding FILTER_STR, POSITION as a string, and
     * COMMENT_BEAN. It shows a toast and stops if the post id is empty or parent_info is null.
     * When the stored community_state flag is false, it calls the login endpoint first and opens
     * the screen only in onSuccess. This method reads the flag but never writes it.
     */
    private void jumpToContent(View v, final CommentBean commentBean) {
        if (TextUtils.isEmpty(itemBean.post_id)) {
            ToastUtil.showToast("该贴不存在");
            return;
        }
        if (itemBean.parent_info == null) {
            ToastUtil.showToast("该贴不存在俱乐部");
            return;
        }
        // The flag defaults to false, so the login call is made until something else stores true.
        boolean communityState = PreferDefaultUtils.getPrefBoolean(SportsApp.getContext(), "community_state", false);
        if (!communityState) {
            CommunityPostModel<CommunityLoginBean> communityLoginBeanPostModel = new CommunityPostModel<>();
            // Only onSuccess is overridden, so a failed login opens nothing.
            communityLoginBeanPostModel.requestPost(v.getContext(), CommunityLoginBean.class, null, "https://unity.galvevio.com.cn/unity/user/login", moreRl.getContext(), new PostCallbackListener<CommunityLoginBean>() {
                @Override
                public void onSuccess(CommunityLoginBean response) {
                    Bundle bundle = new Bundle();
                    bundle.putString("FILTER_STR", filterStr);
                    bundle.putString("POSITION", position + "");
                    bundle.putSerializable("COMMENT_BEAN", commentBean);
                    // v is the clicked view, captured from the parameter.
                    JumpUtil.toCommunityContent(v.getContext(), bundle);
                }
            });
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("FILTER_STR", filterStr);
            bundle.putString("POSITION", position + "");
            bundle.putSerializable("COMMENT_BEAN", commentBean);
            JumpUtil.toCommunityContent(v.getContext(), bundle);
        }
    }

    /**
     * Dismissing the sheet needs no cleanup.
     */
    @Override
    public void onDismiss(CommonShowToUp actionSheet, boolean isCancel) {

    }

    /**
     * Serves both the main sheet and the ban-duration sheet, because both use this object as their
     * listener. which is the label text that was chosen.
     */
    @Override
    public void onConfirmClick(String which, FeedPostItemBean bundleObject, CommonShowToUp commonShowToUp) {
        // Set for the duration labels, so that the ban dialog opens after the switch.
        boolean isForbidFlag = false;
        switch (which) {
            case "分享":
                ShareNewsData shareData = new ShareNewsData();
                shareData.newContent = "新浪体育社区";
                // The share link is built from the post id.
                shareData.newsUrl = "http://sports.galvevio.com.cn/api/community/index.shtml?post_id=" + itemBean.post_id;
                if (!TextUtils.isEmpty(itemBean.text)) {
                    // The title is the post text cut to 100 characters. For example, text of 250
                    // characters gives its first 100.
                    shareData.newsTitle = itemBean.text.length() > 100 ? itemBean.text.substring(0, 100) : itemBean.text;
                }
                // With no text, a toast appears and the method returns before dismiss, so the
                // sheet stays open.
                if (TextUtils.isEmpty(shareData.newsTitle)) {
                    ToastUtil.showToast("没有可分享的内容");
                    return;
                }
                // If there is no small picture, the image falls back to the stored
                // "community_icon" value, which defaults to empty.
                if (!TextUtils.isEmpty(itemBean.pic_small)) {
                    shareData.imageUrl = itemBean.pic_small;
                } else {
                    String prefString = PreferDefaultUtils.getPrefString(SportsApp.getContext(),
                            "community_icon", "");
                    shareData.imageUrl = prefString;
                }

                // The cast assumes moreRl sits in an Activity.
                new ShareDialog((Activity) moreRl.getContext(), shareData, 0).show();
                commonShowToUp.dismiss();
                break;
            case "封禁此用户":
                // The first sheet is closed before the duration sheet opens with the same bean.
                // The labels in forbid_time_option must match the four duration cases below for a
                // choice to act.
                commonShowToUp.dismiss();
                if (moreRl.getContext() instanceof FragmentActivity) {
                    CommonShowToUp.createBuilder(moreRl.getContext(), ((FragmentActivity) moreRl.getContext()).getSupportFragmentManager())
                            .setOtherItems(moreRl.getContext().getResources().getStringArray(R.array.forbid_time_option)).setBundleObject(bundleObject).setListener(this).show();
                }
                break;
            case "删除此贴":
                // Casts to FragmentActivity without the check used for the ban path.
                showDeleteCommentDialog((FragmentActivity) moreRl.getContext(), bundleObject);
                commonShowToUp.dismiss();
                break;
            case "一小时":
            case "一天":
            case "一个月":
            case "永久":
                // Falls through: all four durations share this one flag.
                isForbidFlag = true;
                break;
            default:
                break;
        }
        // If the context is not a FragmentActivity, nothing happens and the sheet stays open.
        if (isForbidFlag) {
            if (moreRl.getContext() instanceof FragmentActivity) {
                commonShowToUp.dismiss();
                showForbidDialog((FragmentActivity) moreRl.getContext(), which, bundleObject);
            }
        }


    }

    /**
     * Shows a confirm dialog that names the post author (from itemBean) and the chosen duration.
     * Ban sends an admin request with the club id, the target user_id, the caller's id and
     * xhw_time, using ids from bundleObject. Cancel only dismisses the dialog.
     */
    public void showForbidDialog(FragmentActivity context, String forbid_flag, FeedPostItemBean bundleObject) {
        LayoutInflater inflater = context.getLayoutInflater();
        View v = inflater.inflate(R.layout.confirm_dialog_layout, null);
        TextView content_tv = (TextView) v.findViewById(R.id.content_tv);
        content_tv.setText(String.format("禁止用户\"%s\"在当前俱乐部发言%s", itemBean.user_info.nickname, forbid_flag));
        TextView ok_tv = (TextView) v.findViewById(R.id.ok_tv);
        ok_tv.setText("封禁");
        TextView cancel_tv = (TextView) v.findViewById(R.id.cancel_tv);
        cancel_tv.setText("取消");

        final Dialog d = new Dialog(context, R.style.MyDialog);
        cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d.dismiss();
            }
        });
        ok_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommunityPostModel communityPostModel = new CommunityPostModel();
                Map<String, String> paramMap = new HashMap<>();
                paramMap.put("comm_id", bundleObject.parent_info.id);
                paramMap.put("user_id", bundleObject.user_id);
                paramMap.put("my_user_id", "sinasports:" + WeiboModel.getInstance().getWeiboToken().getUid());
                // Maps the labels to "1", "24", "720" and "99999". Any other label falls back to
                // "1".
                switch (forbid_flag) {
                    case "一小时":
                        paramMap.put("xhw_time", "1");
                        break;
                    case "一天":
                        paramMap.put("xhw_time", "24");
                        break;
                    case "一个月":
                        paramMap.put("xhw_time", "720");
                        break;
                    case "永久":
                        paramMap.put("xhw_time", "99999");
                        break;
                    default:
                        paramMap.put("xhw_time", "1");
                        break;
                }
                // No callback is passed, and the dialog closes right after sending without waiting
                // for the result.
                communityPostModel.requestPost(v.getContext(), CommunityBaseBean.class, paramMap, "https://unity.galvevio.com.cn/unity/comm/admin/xhw", moreRl.getContext(), null);
                d.dismiss();
            }
        });
        d.setContentView(v);
        d.show();
        // The dialog is 85% of the screen width, so a width of 1080 gives 918. params.height is
        // WRAP_CONTENT, so the height wraps the content.
        int width = context.getResources().getDisplayMetrics().widthPixels;
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        d.getWindow().setLayout((int) (width * 0.85), params.height);
    }

    /**
     * Asks for confirmation, then requests deletion of bundleObject's post for its author. The
     * local bean is changed only when the request succeeds.
     */
    private void showDeleteCommentDialog(FragmentActivity context, FeedPostItemBean bundleObject) {
        LayoutInflater inflater = context.getLayoutInflater();
        View v = inflater.inflate(R.layout.confirm_dialog_layout, null);
        TextView content_tv = (TextView) v.findViewById(R.id.content_tv);
        content_tv.setText("确认删除此帖吗");
        // Fake bold is drawn by the paint instead of a bold typeface.
        content_tv.getPaint().setFakeBoldText(true);
        TextView ok_tv = (TextView) v.findViewById(R.id.ok_tv);
        ok_tv.setText("删除");
        TextView cancel_tv = (TextView) v.findViewById(R.id.cancel_tv);
        cancel_tv.setText("取消");

        final Dialog d = new Dialog(context, R.style.MyDialog);
        cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d.dismiss();
            }
        });
        ok_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommunityPostModel communityPostModel = new CommunityPostModel();
                Map<String, String> paramMap = new HashMap<>();
                paramMap.put("user_id", bundleObject.user_id);
                paramMap.put("post_id", bundleObject.post_id);
                communityPostModel.requestPost(v.getContext(), CommunityBaseBean.class, paramMap, "https://unity.galvevio.com.cn/unity/post/del", moreRl.getContext(), new PostCallbackListener<CommunityBaseBean>() {
                    @Override
                    public void onSuccess(CommunityBaseBean response) {
                        ToastUtil.showToast("删帖成功");
                        // Set before the broadcast so the bean it carries already has the deleted
                        // flag.
                        itemBean.deleted = 1;
                        if (!TextUtils.isEmpty(filterStr)) {
                            Intent intent = new Intent();
                            intent.setAction(filterStr);
                            // The position is sent as a string, with the changed bean under
                            // "itemBean", so a receiver can update that row.
                            intent.putExtra("pos", position + "");
                            intent.putExtra("itemBean", itemBean);
                            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                        }
                    }
                });
                d.dismiss();
            }
        });
        d.setContentView(v);
        d.show();
        // Sized the same way as the ban dialog: 85% of the screen width, height wrapping the
        // content.
        int width = context.getResources().getDisplayMetrics().widthPixels;
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        d.getWindow().setLayout((int) (width * 0.85), params.height);
    }


}
