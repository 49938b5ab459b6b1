/*
 * Shows the comment bar under a community post: a tap-to-edit field, a comment count label, a
 * praise toggle and an optional banner quoting the comment being replied to. onCreate restores the
 * post item, list position, broadcast action and comment bean from arguments or saved state.
 * onActivityCreated binds the click handlers and renders from those objects, so mCommentBean and
 * itemBean must be non-null by then. Taps open a CommunityCommentEditDialog, whose success
 * callback bumps the count, tells the SendCommentListener and broadcasts the updated item. Praise
 * taps flip a CommunityPostModel kept in the view tag, send a request and broadcast the same way,
 * under the action held in filterStr.
 */
package com.sina.sports.community.fragment;

import android.content.Intent;
import android.os.Bundle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.fragment.BaseFragment;
import cn.com.galvevio.sports.login.weibo.WeiboModel;
import cn.com.galvevio.sports.model.LogModel;
import cn.com.galvevio.sports.utils.AppUtils;
import cn.com.galvevio.sports.utils.PreferDefaultUtils;
import cn.com.galvevio.sports.utils.TypeConverUtils;

import com.sina.sports.community.bean.CommentBean;
import com.sina.sports.community.bean.CommentPostBean;
import com.sina.sports.community.bean.CommunityBaseBean;
import com.sina.sports.community.bean.FeedPostItemBean;
import com.sina.sports.community.utlis.CommunityClickListener;
import com.sina.sports.community.utlis.CommunityCommentEditDialog;
import com.sina.sports.community.utlis.CommunityPostModel;
import com.sina.sports.community.utlis.CommunityUtil;

import custom.android.util.Config;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds per-post state in itemBean and mCommentBean and writes every praise or comment change back
 * into itemBean, so saved state and broadcasts carry current values.
 */
public class CommunityCommentFragment extends BaseFragment {
    private Bundle mArgs;
    private View mViews;
    private LinearLayout replyLl;
    private FrameLayout floatFl;
    private TextView floatTv;

    private EditText etContent;
    public TextView commentsCountTv;
    private TextView isPraisedTv;

    /**
     * Draft state for the direct-edit dialog; isShowFloat is rewritten before each dialog opens,
     * and resetContent clears it.
     */
    private CommentBean mCommentBean;
    public CommunityCommentEditDialog dialog;
    private FeedPostItemBean itemBean;
    /**
     * Sent as the "pos" extra with each broadcast so the receiver can find the row; filterStr is
     * the broadcast action, and when it is empty no broadcast is sent.
     */
    private String position;
    private String filterStr;

    /**
     * Each view gets this handler wrapped in a CommunityClickListener, set up in
     * onActivityCreated.
     */
    View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.et_content:
                case R.id.float_fl:
                    showDirectEdit();
                    break;
                case R.id.comments_count_tv:
                    // The label holds the literal 跟帖 text only while the post has no comments, and
                    // then a tap opens the editor. Otherwise the parent is asked to scroll to the
                    // comments; with any other parent type the tap does nothing.
                    if ("跟帖".equals(commentsCountTv.getText().toString())) {
                        showDirectEdit();
                    } else {
                        if (getParentFragment() instanceof CommunityContentFragment) {
                            CommunityContentFragment communityContentFragment = (CommunityContentFragment) getParentFragment();
                            communityContentFragment.locationComment();
                        }
                    }

                    break;
                case R.id.is_praised_tv:
                    // The model is the tag set in onActivityCreated. Its state is flipped before
                    // the request is sent, so the label changes at once, without waiting for the
                    // reply.
                    CommunityPostModel model = (CommunityPostModel) v.getTag(R.id.tag_first);
                    StringBuilder sb = new StringBuilder();
                    String url;
                    // Event attributes as comma-separated key/value pairs, e.g.
                    // "comm_id,12,title,Foo,post_id,34".
                    sb.append("comm_id,").append(itemBean.parent_info.id).append(",title,").append(itemBean.parent_info.title).append(",post_id,").append(itemBean.post_id);
                    if(model.isPraised){
                        url = "http://unity.portal.example/unity/post/unpraise";
                        // Example: praised with a count of 5 becomes unpraised with 4, and the
                        // unpraise endpoint is chosen.
                        model.praiseCount = model.praiseCount - 1;
                        model.isPraised = false;
                        Config.d("event_id=COMM_CANCEL_PRAISE || attributes = " + sb + "|| tag = " + "post");
                        LogModel.getInstance().addEvent("COMM_CANCEL_PRAISE", "post", sb.toString());
                    } else {
                        url = "http://unity.portal.example/unity/post/praise";
                        model.praiseCount = model.praiseCount + 1;
                        model.isPraised = true;
                        Config.d("event_id=COMM_PRAISE || attributes = " + sb + "|| tag = " + "post");
                        LogModel.getInstance().addEvent("COMM_PRAISE", "post", sb.toString());
                    }

                    Map<String, String> pareMap = new HashMap<>();
                    // The user id is the token uid behind a fixed prefix.
                    pareMap.put("user_id", "sinasports:" + WeiboModel.getInstance().getWeiboToken().getUid());
                    pareMap.put("post_id", itemBean.post_id);
                    model.requestPost(v.getContext(), CommunityBaseBean.class, pareMap, url, CommunityCommentFragment.this, null);
                    CommunityUtil.showPraise(isPraisedTv,"left",R.drawable.toolbar_btn_collection_highlight,R.drawable.toolbar_btn_collection_normal,isPraisedTv.getContext(),model.isPraised,model.praiseCount);
                    // Falls back to the 点赞 label when showPraise leaves the text empty, the same
                    // as the initial render.
                    if(TextUtils.isEmpty(isPraisedTv.getText().toString())){
                        isPraisedTv.setText("点赞");
                    }
                    // Mirrors the new state into itemBean so the broadcast and any saved instance
                    // state agree with the label.
                    itemBean.is_praised = model.isPraised;
                    itemBean.praise = String.valueOf(model.praiseCount);
                    if (!TextUtils.isEmpty(filterStr)) {
                        Intent intent = new Intent();
                        intent.setAction(filterStr);
                        intent.putExtra("pos", position);
                        intent.putExtra("itemBean", itemBean);
                        LocalBroadcastManager.getInstance(isPraisedTv.getContext()).sendBroadcast(intent);
                    }
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state takes priority over the arguments. onSaveInstanceState writes the same four
        // keys, so a recreated fragment keeps praise and count changes made after launch.
        mArgs = getArguments();
        if(savedInstanceState != null){
            mArgs = savedInstanceState;
        }
        if(mArgs != null){
            itemBean = (FeedPostItemBean) mArgs.getSerializable("POST_ITEM_BEAN");
            position = mArgs.getString("POSITION");
            filterStr = mArgs.getString("FILTER_STR");
            mCommentBean = (CommentBean) mArgs.getSerializable("COMMENT_BEAN");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mViews = inflater.inflate(R.layout.fragment_community_comment, container, false);
        replyLl = (LinearLayout) mViews.findViewById(R.id.reply_ll);
        floatFl = (FrameLayout) mViews.findViewById(R.id.float_fl);
        floatTv = (TextView) mViews.findViewById(R.id.float_tv);
        etContent = (EditText) mViews.findViewById(R.id.et_content);
        commentsCountTv = (TextView) mViews.findViewById(R.id.comments_count_tv);
        isPraisedTv = (TextView) mViews.findViewById(R.id.is_praised_tv);
        return mViews;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        etContent.setOnClickListener(new CommunityClickListener(mOnClickListener));
        commentsCountTv.setOnClickListener(new CommunityClickListener(mOnClickListener));
        isPraisedTv.setOnClickListener(new CommunityClickListener(mOnClickListener));
        floatFl.setOnClickListener(new CommunityClickListener(mOnClickListener));

        etContent.setLongClickable(false);

        // A non-empty replyNickName means this bar is replying to a specific comment, so the
        // quoted banner is shown and the hint names that user.
        if (!TextUtils.isEmpty(mCommentBean.replyNickName)) {
            floatFl.setVisibility(View.VISIBLE);
            String nickName =  PreferDefaultUtils.getPrefString(getActivity(), "community_nickname","");
            // Escape the quoted comment so it renders as plain text inside the HTML
            String normolText = mCommentBean.commentContent;
            // replaceAll takes regex patterns; "\\n" matches a newline, which becomes <br> so line
            // breaks survive Html.fromHtml.
            normolText = normolText.replaceAll("<", "&lt;");
            normolText = normolText.replaceAll(">", "&gt;");
            normolText = normolText.replaceAll(" ", "&nbsp;");
            normolText = normolText.replaceAll("\\n", "<br>");

            // Banner text: the replied-to nickname, then the local nickname from preferences
            // (empty if unset), then the escaped comment content.
            floatTv.setText(Html.fromHtml("<font color='#ffffff'><b><tt>" + mCommentBean.replyNickName + "</tt></b></font>回复<font color='#ffffff'><b><tt>"+nickName+"</tt></b></font> ：" + normolText));
            etContent.setHint("回复" + mCommentBean.replyNickName+":");
        } else {
            floatFl.setVisibility(View.GONE);
            floatTv.setText("");
        }
        // A new model is built on each activity creation. The praise count is parsed from the
        // string field with coverseInt.
        CommunityPostModel model = new CommunityPostModel<>();
        model.postId = itemBean.post_id;
        model.isPraised = itemBean.is_praised;
        model.praiseCount = TypeConverUtils.coverseInt(itemBean.praise);
        isPraisedTv.setTag(R.id.tag_first,model);
        CommunityUtil.showPraise(isPraisedTv,"left",R.drawable.toolbar_btn_collection_highlight,R.drawable.toolbar_btn_collection_normal,getActivity(),model.isPraised,model.praiseCount);
        if(TextUtils.isEmpty(isPraisedTv.getText().toString())){
            isPraisedTv.setText("点赞");
        }

        // The count is formatted by getScanCount; a zero or negative child_count shows the 跟帖
        // label instead, which the click handler checks for.
        if (itemBean.child_count > 0) {
            commentsCountTv.setText(AppUtils.getScanCount("" + itemBean.child_count));
        } else {
            commentsCountTv.setText("跟帖");
        }

        // performClick goes through the same click handler as a tap, so the editor opens at once.
        if (mCommentBean.isCall) {
            callEdit();
        }
    }

    /**
     * Dismisses the dialog and drops the reference so a paused fragment holds no dialog; the next
     * edit builds a new one.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putSerializable("COMMENT_BEAN",mCommentBean);
        outState.putSerializable("POST_ITEM_BEAN",itemBean);
        outState.putString("POSITION",position);
        outState.putString("FILTER_STR",filterStr);
        super.onSaveInstanceState(outState);

    }

    /**
     * Does nothing until onCreateView has set etContent.
     */
    public void callEdit() {
        if (etContent != null) {
            etContent.performClick();
        }
    }

    public void setCommentContent(String content) {
        if (etContent != null) {
            etContent.setText(content);
        }
    }

    /**
     * Returns null before the view exists.
     */
    public Editable getCommentContent() {
        Editable editable = null;
        if (etContent != null) {
            editable = etContent.getText();
        }
        return editable;
    }

    /**
     * Closes any open dialog before opening a new one, so only one editor dialog is live at a
     * time.
     */
    public void showDirectEdit() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }

        if (floatFl != null) {
            // isShowFloat tells the dialog whether the reply banner is currently visible.
            if (floatFl.getVisibility() == View.VISIBLE) {
                mCommentBean.isShowFloat = true;
            } else {
                mCommentBean.isShowFloat = false;
            }

        } else {
            mCommentBean.isShowFloat = false;
        }

        dialog = new CommunityCommentEditDialog(this, mCommentBean);
        dialog.setOnCommitCommentSucListener(mOnCommitCommentSucListener);
        dialog.show();
    }

    /**
     * The dialog edits replayCommentBean, while the isShowFloat flag is cleared on mCommentBean.
     */
    public void showReplyEdit(CommentBean replayCommentBean) {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        mCommentBean.isShowFloat = false;
        dialog = new CommunityCommentEditDialog(this, replayCommentBean);
        dialog.setOnCommitCommentSucListener(mOnCommitCommentSucListener);
        dialog.show();
    }

    private CommunityCommentEditDialog.OnCommitCommentSucListener mOnCommitCommentSucListener = new CommunityCommentEditDialog.OnCommitCommentSucListener(){
        @Override
        public void commitSuc(CommentPostBean commentPostBean, String replyNickName) {
            // The new count comes from the label text, not from itemBean.child_count, e.g. "7"
            // becomes "8", and is written back to the label.
            int childCount = TypeConverUtils.coverseInt(commentsCountTv.getText().toString());
            commentsCountTv.setText(childCount + 1 + "");
            if (sendCommentListener != null) {
                sendCommentListener.sendComment(commentPostBean, replyNickName);
            }
            // itemBean is updated after the listener runs, then broadcast so a list showing this
            // post can refresh its comment count.
            itemBean.child_count = childCount + 1;
            if (!TextUtils.isEmpty(filterStr)) {
                Intent intent = new Intent();
                intent.setAction(filterStr);
                intent.putExtra("pos", position);
                intent.putExtra("itemBean", itemBean);
                LocalBroadcastManager.getInstance(isPraisedTv.getContext()).sendBroadcast(intent);
            }
        }
    };

    /**
     * Null checks allow calls before onCreateView has bound the views.
     */
    public void hideFloatContent() {
        if (floatFl != null && floatTv != null) {
            floatFl.setVisibility(View.GONE);
            floatTv.setText("");
        }
    }

    /**
     * Brings the bar back to a plain comment on the post: hides the banner, restores the default
     * hint and clears the bean. postId is set again after resetValue so the next comment still
     * targets this post.
     */
    public void resetContent() {
        hideFloatContent();
        etContent.setHint(getResources().getString(R.string.community_content_hint));
        mCommentBean.resetValue();
        mCommentBean.postId = itemBean.post_id;
    }

    /**
     * Optional; when null, successful comments only update the count and broadcast.
     */
    public SendCommentListener sendCommentListener;

    public void setOnSendCommentListener(SendCommentListener sendCommentListener) {
        this.sendCommentListener = sendCommentListener;
    }

    public interface SendCommentListener{
        void sendComment(CommentPostBean commentPostBean,String replyNickName);
    }
}
