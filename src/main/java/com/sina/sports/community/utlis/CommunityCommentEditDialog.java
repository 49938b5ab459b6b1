/*
 * Bottom dialog for writing a reply in the community comments, tied to a CommunityCommentFragment
 * that keeps the draft between openings. onCreate builds the quote banner and hint from the
 * CommentBean, limits input to 400 characters, enables the send button only for non-blank text and
 * restores the fragment's saved draft. Sending posts the text as a level-2 post under the bean's
 * postId and, on success, notifies the listener and closes the dialog. Every dismiss, whether by
 * tapping view_empty, the back key or after sending, writes the current text back to the fragment
 * and hides the keyboard.
 */
package com.sina.sports.community.utlis;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.login.weibo.WeiboModel;
import cn.com.galvevio.sports.utils.PreferDefaultUtils;
import cn.com.galvevio.sports.utils.ToastUtil;
import cn.com.galvevio.sports.widget.ResizeLayout;

import com.sina.sports.community.bean.CommentBean;
import com.sina.sports.community.bean.CommentPostBean;
import com.sina.sports.community.fragment.CommunityCommentFragment;

import custom.android.util.Config;

import java.util.HashMap;
import java.util.Map;

public class CommunityCommentEditDialog extends Dialog {

    private FrameLayout mEmpty;
    private EditText mEdit;
    private ResizeLayout mLayout;
    private TextView mCommit, floatTv;
    private CommunityCommentFragment mFragment;
    private CommunityPostModel postModel = new CommunityPostModel();
    private InputMethodManager mIMM;
    private String mCommentContent;
    private Activity mActivity;
    private CommentBean mCommentBean;

    /**
     * The fragment must already be attached, since its activity supplies both the dialog context
     * and mActivity.
     */
    public CommunityCommentEditDialog(CommunityCommentFragment fragment, CommentBean commentBean) {
        super(fragment.getActivity(), R.style.CommentDialog);
        mFragment = fragment;
        mActivity = fragment.getActivity();
        mCommentBean = commentBean;
    }

    /**
     * Tapping view_empty closes the dialog, which saves the draft through dismiss; tv_commit sends
     * the comment.
     */
    View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.view_empty:
                    dismiss();
                    break;
                case R.id.tv_commit:
                    commitComment();
                    break;
            }

        }
    };
    /**
     * Back key events reported by the layout close the dialog through dismiss, so the draft is
     * saved as well.
     */
    ResizeLayout.onBackKeyListener monBackKeyListener = new ResizeLayout.onBackKeyListener() {

        @Override
        public void backKeyEvent() {
            dismiss();
        }

        @Override
        public boolean isKeyBoardOpen() {
            return true;
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_community_comment_edit);
        mLayout = (ResizeLayout) findViewById(R.id.layout_comment_edit);
        mLayout.SetOnBackKeyListener(monBackKeyListener);

        mEmpty = (FrameLayout) findViewById(R.id.view_empty);
        mEmpty.setOnClickListener(mOnClickListener);

        floatTv = (TextView) findViewById(R.id.float_tv);
        mEdit = (EditText) findViewById(R.id.et_content);
        // The quote banner shows only when the bean names a reply target and asks for the banner.
        // The quoted text is escaped first, so once Html.fromHtml parses the markup, angle
        // brackets display as text, runs of spaces survive and newlines become line breaks. The
        // stored community nickname appears as the second name.
        if (!TextUtils.isEmpty(mCommentBean.replyNickName) && mCommentBean.isShowFloat == true) {
            String nickname = PreferDefaultUtils.getPrefString(mActivity, "community_nickname", "");
            String str = mCommentBean.commentContent.replaceAll("<", "&lt;").replaceAll(">", "&gt;").replaceAll(" ", "&nbsp;").replaceAll("\\n", "<br>");
            String content = "<font color='#ffffff'><b><tt>" + mCommentBean.replyNickName + "</tt></b></font>回复<font color='#ffffff'><b><tt>" + nickname + "</tt></b></font>" + " ：" + str;
            Spanned sp = Html.fromHtml(content);
            floatTv.setText(sp);
            floatTv.setBackgroundResource(R.drawable.shape_full_light_gray);
        } else {
            // Clears both the text and the background so no empty grey box is left.
            floatTv.setText("");
            floatTv.setBackgroundResource(0);
        }

        if (!TextUtils.isEmpty(mCommentBean.replyNickName)) {
            mEdit.setHint("回复" + mCommentBean.replyNickName + ":");
        }

        mCommit = (TextView) findViewById(R.id.tv_commit);
        // The commit button goes through CommunityClickListener, so double taps are dropped and a
        // logged-out user is sent through login before commitComment runs.
        mCommit.setOnClickListener(new CommunityClickListener(mOnClickListener));

        InputFilter emojiFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {
                // remainCount is the room left once the replaced range dend - dstart is taken out.
                // Returning null keeps the input as typed, and an empty string rejects it.
                // Example: with 398 chars present and nothing selected, typing "abcd" gives
                // remainCount 2, so only "ab" is kept.
                int remainCount = 400 - (dest.length() - (dend - dstart));
                // A full field rejects all input and shows a toast.
                if (remainCount <= 0) {
                    ToastUtil.showToast("最多输入400字");
                    return "";
                }
                if (remainCount >= end - start) {
                    return null;
                } else {
                    // keep is the exclusive end of the kept slice. If the last kept char is a high
                    // surrogate, it is dropped so an emoji pair is not split; if that leaves
                    // nothing, the input is rejected.
                    int keep = remainCount + start;
                    // 不截断成对的代理字符
                    if (Character.isHighSurrogate(source.charAt(keep - 1))) {
                        if (--keep == start) {
                            return "";
                        }
                    }

                    return source.subSequence(start, keep);
                }

            }
        };

        mEdit.setFilters(new InputFilter[]{emojiFilter});
        mEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace-only text disables the commit button and greys it; any visible
                // character enables it.
                if (s != null) {
                    if (s.toString().trim().length() > 0) {
                        mCommit.setEnabled(true);
                        mCommit.setTextColor(Color.parseColor("#333333"));
                    } else {
                        mCommit.setEnabled(false);
                        mCommit.setTextColor(Color.parseColor("#bbbbbb"));

                    }
                }
            }
        });

        // Restores the draft the fragment kept from the last dismiss and puts the cursor at its
        // end.
        final CharSequence content = mFragment.getCommentContent();
        if (content == null) {
            mEdit.setText("");

        } else {
            mEdit.setText(content);

            mEdit.setSelection(mEdit.length());
        }
        // Full-size window anchored to the bottom, with adjust-resize soft input so the layout
        // shrinks above the keyboard.
        Window dialogWindow = this.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL);
        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
        mIMM = (InputMethodManager) this.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);


    }

    /**
     * Saves the current text into the fragment before closing, so reopening restores it, then runs
     * the fragment's resetContent and hides the keyboard.
     */
    @Override
    public void dismiss() {
        mFragment.setCommentContent(mEdit.getText().toString());
        mFragment.resetContent();
        HideKeyboard();
        super.dismiss();
    }

    private void HideKeyboard() {
        mIMM.hideSoftInputFromWindow(mEdit.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

    private void commitComment() {
        mCommentContent = mEdit.getText().toString();
        // Blank text shows a tip and sends nothing.
        if (mCommentContent.trim().length() == 0) {
            Config.showTip(mActivity, R.string.notice_content_is_null);
            return;
        }
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("post_level", "2");
        paramMap.put("text", mCommentContent);
        // The title is the whole text up to 10 chars. Longer text is cut to its first 10 chars
        // plus "...", so "abcdefghijklmno" becomes "abcdefghij...".
        if (mCommentContent.length() <= 10) {
            paramMap.put("title", mCommentContent);
        } else {
            paramMap.put("title", mCommentContent.substring(0, 10) + "...");
        }
        // The user id is the fixed prefix followed by the uid of the stored login token.
        paramMap.put("user_id", "portalsports:"
                + WeiboModel.getInstance().getWeiboToken().getUid());
        // parent_id ties the reply to the post; refer_id is sent only when the bean has one.
        paramMap.put("parent_id", mCommentBean.postId);
        if (!TextUtils.isEmpty(mCommentBean.referId)) {
            paramMap.put("refer_id", mCommentBean.referId);
        }
        postModel.requestPost(mActivity, CommentPostBean.class, paramMap,
                "http://unity.portal.example/unity/post/add", mFragment, new PostCallbackListener<CommentPostBean>() {

                    @Override
                    public void onSuccess(CommentPostBean parser) {
                        // The listener gets the response and the reply target's nickname. The text
                        // is cleared before dismiss, so the draft saved to the fragment is empty.
                        // isShowing skips the close when the dialog is already gone.
                        if (mOnCommitCommentSucListener != null) {
                            mOnCommitCommentSucListener.commitSuc(parser, mCommentBean.replyNickName);
                        }
                        if (isShowing()) {
                            mEdit.setText("");
                            dismiss();

                        }
                    }
                });

    }

    public interface OnCommitCommentSucListener {
        public void commitSuc(CommentPostBean parser, String nickname);
    }

    public OnCommitCommentSucListener mOnCommitCommentSucListener;

    public void setOnCommitCommentSucListener(OnCommitCommentSucListener l) {
        mOnCommitCommentSucListener = l;
    }

}
