/*
 * Toggles the like state of the comment bound when the listener was created, and the bean's
 * current islike decides the direction. A non-empty mid sends the request through WeiBoPraiseTool
 * with a result callback. Otherwise, if commentCIG or commentID is set, the holder's news-comment
 * request method is used; when neither is set, only the click is logged. The fields are
 * package-visible so both result callbacks can update this bean and refresh this holder.
 */
package cn.com.galvevio.sports.holder.newcomment;

import android.text.TextUtils;
import android.view.View;

import cn.com.galvevio.sports.stat.LogReporter;

import com.lorlator.util.WeiBoPraiseTool;

class PraiseClickListener implements View.OnClickListener {
    final NewCommentHolderBean bean;
    final NewCommentHolder holder;

    PraiseClickListener(NewCommentHolder holder, NewCommentHolderBean bean) {
        this.holder = holder;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        // The log event is reported before the request and whatever its result.
        if (Boolean.parseBoolean(bean.islike)) {
            LogReporter.reportClick("CL_comment_dislike");
            if (!TextUtils.isEmpty(bean.mid)) {
                WeiBoPraiseTool.unWeiBoCommentPraise(v.getContext(), bean.cid, new UnPraiseResultCallback(PraiseClickListener.this));
            } else if (!TextUtils.isEmpty(bean.commentCIG) || !TextUtils.isEmpty(bean.commentID)) {
                holder.unPraiseNewsComment(PraiseClickListener.this.bean);
            }
        } else {
            LogReporter.reportClick("CL_comment_like");
            if (!TextUtils.isEmpty(bean.mid)) {
                WeiBoPraiseTool.doWeiBoCommentPraise(v.getContext(), bean.cid, new PraiseResultCallback(PraiseClickListener.this));
            } else if (!TextUtils.isEmpty(bean.commentCIG) || !TextUtils.isEmpty(bean.commentID)) {
                holder.praiseNewsComment(PraiseClickListener.this.bean);
            }
        }
    }
}
