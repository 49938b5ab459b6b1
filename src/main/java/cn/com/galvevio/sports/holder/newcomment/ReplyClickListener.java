/*
 * Opens the reply editor for the bound comment, targeting the comment id given by setCommentMid.
 */
package cn.com.galvevio.sports.holder.newcomment;

import android.text.TextUtils;
import android.view.View;

import cn.com.galvevio.sports.stat.LogReporter;

import com.lorlator.comment.CommentEditDialog;

class ReplyClickListener implements View.OnClickListener {
    final NewCommentHolderBean bean;
    final NewCommentHolder holder;

    ReplyClickListener(NewCommentHolder holder, NewCommentHolderBean bean) {
        this.holder = holder;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        LogReporter.reportClick("CL_comment_reply");
        String channel = "";
        String commentCig = "";
        int type = 0;
        // A non-empty mid wins and is sent as the comment id with request type 3. Otherwise a
        // three-part commentCIG such as "a:b:c" gives channel "a" and id "b", with type 0.
        if (!TextUtils.isEmpty(bean.mid)) {
            commentCig = bean.mid;
            type = 3;
        } else if (!TextUtils.isEmpty(bean.commentCIG)) {
            String[] split = bean.commentCIG.split(":");
            if (3 == split.length) {
                channel = split[0];
                commentCig = split[1];
            }
        }
        // When neither source produced an id, for example a two-part commentCIG, both channel and
        // id are taken from commentChannel and commentID.
        if (TextUtils.isEmpty(commentCig)) {
            channel = bean.commentChannel;
            commentCig = bean.commentID;
        }
        // The tapped view is handed to ReplySubmitCallback so the callback can later read its
        // context.
        CommentEditDialog.Builder builder = CommentEditDialog.createBuilder().setCommentChannel(channel)
                .setCommentID(commentCig)
                .setThemeType(bean.themeType)
                .setCommentMid(bean.cid)
                .setRequestType(type)
                .setNick(bean.user != null ? bean.user.screen_name : "")
                .setEnterFrom(8)
                .setSubmitOverCallbackListener(new ReplySubmitCallback(ReplyClickListener.this, v));

        builder.show(v.getContext());
    }
}
