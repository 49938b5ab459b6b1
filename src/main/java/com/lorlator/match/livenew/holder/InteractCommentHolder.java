/*
 * Renders a plain comment line in the live interaction list for the "interact_104" and
 * "interact_105" tags, showing an extra on-wall marker only for "interact_104". When the comment
 * has a nickname, the text is drawn as nickname, colon and content, with the nickname and colon
 * tinted.
 */
package com.lorlator.match.livenew.holder;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrorio.annotation.AHolder;
import com.lorlator.R;
import com.lorlator.match.livenew.interact.InteractComment;
import com.lorlator.match.livenew.interact.InteractLiveItem;
import com.lorlator.util.UIUtils;

/**
 * 普通评论
 */
@AHolder(tag = {"interact_104", "interact_105"})
public class InteractCommentHolder extends InteractTextHolder {

    private TextView tvInteractComment;
    private ImageView ivOnWall;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sssdk_item_interact_comment, parent, false);
    }

    @Override
    protected void onViewCreated(View itemView) {
        super.onViewCreated(itemView);
        tvInteractComment = (TextView) itemView.findViewById(R.id.tv_interact_comment);
        ivOnWall = (ImageView) itemView.findViewById(R.id.iv_on_wall);
    }

    @Override
    public void show(Context context, View itemView, InteractLiveItem mData, int position, Bundle payload)
            throws Exception {
        super.show(context, itemView, mData, position, payload);

        // Type "interact_105" hides the marker, so a recycled view never keeps it from an earlier
        // "interact_104" item.
        if ("interact_104".equals(mData.type)) {
            ivOnWall.setVisibility(View.VISIBLE);
        } else {
            ivOnWall.setVisibility(View.GONE);
        }

        InteractComment comment = mData.comment;

        // With no comment object the text view is left as it was, which on a recycled view may be
        // the previous item's text.
        if (comment != null) {
            if (!TextUtils.isEmpty(comment.nickname)) {
                String titleText = mData.comment.nickname + ":" + mData.comment.content;
                SpannableString spannableString = new SpannableString(titleText);
                // The span ends at nickname length plus one so it covers the colon too; for "Tom"
                // it spans indices 0 to 4, tinting "Tom:".
                spannableString.setSpan(
                        new ForegroundColorSpan(UIUtils.getColor(R.color.sssdk_text_high)), 0,
                        mData.comment.nickname.length() + 1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                tvInteractComment.setText(spannableString);
            } else {
                tvInteractComment.setText(mData.comment.content);
            }
        }
    }
}
