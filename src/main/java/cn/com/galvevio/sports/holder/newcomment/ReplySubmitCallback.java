/*
 * Handles a submitted reply. For the four reply templates it only posts a StringQuad on EventBus,
 * holding the context tag, the replied-to name, the content and the new id. For other templates it
 * builds a local NewCommentItemBean for the current account and puts it first in the parent bean's
 * thread. It then bumps threadNum and has the holder redraw the reply preview, so the new reply
 * shows without a reload.
 */
package cn.com.galvevio.sports.holder.newcomment;

import android.text.TextUtils;
import android.view.View;

import cn.com.galvevio.sports.data.StringQuad;
import cn.com.galvevio.sports.login.AccountUtils;

import com.lorlator.comment.CommentEditDialog;
import com.lorlator.comment.CommentSubmitInfoData;
import com.lorlator.trends.bean.UserData;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

class ReplySubmitCallback implements  CommentEditDialog.CommentSubmitOverCallbackListener {
    final View view;
    final ReplyClickListener listener;

    ReplySubmitCallback(ReplyClickListener listener, View v) {
        this.listener = listener;
        view = v;
    }

    @Override
    public void commitSuccess(CommentSubmitInfoData data) {
        // 评论发布成功
        if (data == null) {
            return;
        }
        if ("tpl_comment_reply_new_curr".equals(listener.bean.display_tpl)
                || "tpl_comment_reply_new".equals(listener.bean.display_tpl)
                || "tpl_comment_reply_new_curr_black".equals(listener.bean.display_tpl)
                || "tpl_comment_reply_new_black".equals(listener.bean.display_tpl)) {
            String toUserName = listener.bean.user != null ? listener.bean.user.screen_name : "";
            EventBus.getDefault().post(new StringQuad(view.getContext().toString(), toUserName, data.getContent(), data.getId()));
        } else {
            // 普通新闻评论回复
            NewCommentItemBean bean = new NewCommentItemBean();
            bean.user = new UserData();
            UserData user = bean.user;
            // The author is shown as the literal "我" with the logged-in user's id; the large
            // avatar URL fills both avatar fields.
            user.screen_name = "我";
            user.id = AccountUtils.getUid();
            bean.user.avatar_large = AccountUtils.getAvatarLarge();
            bean.user.avatar_hd = AccountUtils.getAvatarLarge();
            String toUserName = listener.bean.user != null ? listener.bean.user.screen_name : "";
            String content = data.getContent();
            // Prefixes "回复@name:" only when the replied-to user has a name, so an unnamed target
            // gets the bare content.
            if (!TextUtils.isEmpty(toUserName)) {
                bean.text = "回复@" + toUserName + ":" + content;
            } else {
                bean.text = content;
            }
            bean.cid = data.getId();
            // ctime is set in seconds, not milliseconds, by dividing the current time by 1000.
            bean.ctime = String.valueOf(System.currentTimeMillis() / 1000);
            bean.mid = listener.bean.mid;
            bean.commentCIG = listener.bean.commentCIG;
            if (listener.bean.thread == null) {
                listener.bean.thread = new ArrayList<NewCommentItemBean>();
            }
            // Inserting at index 0 puts the new reply in the first preview slot, pushing the
            // previous first entry to second.
            listener.bean.thread.add(0, bean);
            int num = 0;
            try {
                // An unparsable threadNum counts as 0, so the first local reply sets it to "1".
                num = Integer.parseInt(listener.bean.threadNum);
            } catch (Exception e) {
                e.printStackTrace();
            }
            listener.bean.threadNum = String.valueOf(num + 1);
            // Redraws the reply block of whatever bean the holder shows, using the updated thread
            // and count.
            listener.holder.updateCommentReply(listener.bean);
        }
    }

    @Override
    public void onDialogDismiss(String s) {

    }
}
