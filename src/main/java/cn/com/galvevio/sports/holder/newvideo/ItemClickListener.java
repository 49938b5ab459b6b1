/*
 * Handles every click on one bound NewVideoHolder row; NewVideoHolder.show builds a new instance
 * per bind with the bean, row view and position, and registers it on the album, bottom, comment,
 * like, avatar, nickname, menu and play views. onClick picks the action by view id. Detail and
 * comment clicks open a detail route whose query is built from bean fields, and the menu opens a
 * share dialog. A like click either calls WeiBoPraiseTool or starts a login, passing a listener
 * that holds this instance so the result can update the same holder and bean. A play click is
 * passed on to the host through holder.callback.
 */
package cn.com.galvevio.sports.holder.newvideo;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.login.AccountUtils;
import cn.com.galvevio.sports.share.ShareDialog2;
import cn.com.galvevio.sports.share.VideoShareData;
import cn.com.galvevio.sports.stat.SimaManager;

import com.selvolia.ARouter;
import com.lorlator.util.WeiBoPraiseTool;

import java.net.URLEncoder;

class ItemClickListener implements View.OnClickListener {
    final NewVideoHolderBean bean;
    final NewVideoHolder holder;
    final View itemView;
    final int position;
    final Context context;
    /**
     * The praise and login listeners later read and change bean and holder through these fields,
     * so the fields must point at the row this listener was registered on.
     */
    ItemClickListener(NewVideoHolder holder, NewVideoHolderBean bean, View view, int position, Context context) {
        this.bean = bean;
        this.holder = holder;
        this.itemView = view;
        this.position = position;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_bottom_layout:
            case R.id.rl_for_album: {
                // url stays empty when news_url is empty, so the query reads "&url=&uid=..." and
                // does not carry an encoded value. The other fields are concatenated unencoded, so
                // a null field appears as the text "null".
                String url = "";
                if (!TextUtils.isEmpty(bean.news_url)) {
                    url = URLEncoder.encode(bean.news_url);
                }
                ARouter.jump(v.getContext(), "sinasports://video.detail/new?"
                        + "video_type=" + bean.video_type
                        + "&mid=" + bean.mid
                        + "&news_id=" + bean.news_id
                        + "&url=" + url
                        + "&uid=" + bean.userId
                        + "&from=feed");
                break;
            }
            // Builds the same route as the detail click, adds tab=comment, then sends a
            // comment-click stat event.
            case R.id.tv_comment:
            case R.id.iv_comment_ic: {
                String url = "";
                if (!TextUtils.isEmpty(bean.news_url)) {
                    url = URLEncoder.encode(bean.news_url);
                }
                ARouter.jump(v.getContext(), "sinasports://video.detail/new?"
                        + "video_type=" + bean.video_type
                        + "&mid=" + bean.mid
                        + "&news_id=" + bean.news_id
                        + "&url=" + url
                        + "&uid=" + bean.userId
                        + "&tab=comment"
                        + "&from=feed"
                );
                SimaManager.getInstance().sendEvent("CL_video_whitecomments", "custom", "CLICK", "", "", "sinasports");
                break;
            }
            case R.id.iv_great_ic:
            case R.id.tv_great:
                // Only videos whose type is "weibo" go through WeiBoPraiseTool, and the current
                // isGreat value chooses between like and unlike. The like stat event is sent when
                // the request starts, before its result is known.
                if ("weibo".equals(bean.video_type)) {
                    if (!bean.isGreat) {
                        WeiBoPraiseTool.doWeiBoPraise(v.getContext(), bean.mid, new PraiseLikeListener(this));
                        SimaManager.getInstance().sendEvent("CL_video_whitelike", "custom", "CLICK", "", "", "sinasports");
                    } else {
                        WeiBoPraiseTool.unWeiBoPraise(v.getContext(), bean.mid, new PraiseUnlikeListener(this));
                    }
                } else {
                    // Any other type goes through AccountUtils.login. LoginLikeListener.onComplete
                    // then flips the like state locally in whichever direction isGreat indicates.
                    AccountUtils.login(context, new LoginLikeListener(this));
                }

                break;
            case R.id.iv_header:
            case R.id.tv_nickname:
                // The profile route opens only when userId is non-empty, but the avatar stat event
                // is sent either way.
                if (!TextUtils.isEmpty(bean.userId)) {
                    ARouter.jump(v.getContext(), "sinasports://supergroup/personal?uid=" + bean.userId + "&tab=weiboVideo");
                }
                SimaManager.getInstance().sendEvent("CL_video_whitephoto", "custom", "CLICK", "", "", "sinasports");
                break;
            case R.id.iv_menu:
                VideoShareData data = new VideoShareData();
                data.title = bean.shareTitle;
                data.url = bean.shareLink;
                data.imageUrl = bean.sharePic;
                // The cast requires the clicked view's context to be an Activity.
                ShareDialog2 shareDialog2 = new ShareDialog2((Activity) v.getContext(), data, 1, true);
                shareDialog2.show();
                SimaManager.getInstance().sendEvent("CL_video_whitemore", "custom", "CLICK", "", "", "sinasports");
                break;
            case R.id.iv_play_btn:

                // Play is not handled here. A bundle with event "playVideo" goes to the host
                // callback along with the row view and the position captured at bind time.
                Bundle bundle = new Bundle();
                bundle.putString("event", "playVideo");
                holder.callback(itemView, position, bundle);
                break;
        }
    }


}
