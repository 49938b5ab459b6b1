/*
 * Drives a comment-reply screen. It sends a reply or loads replies through the CommentRequest
 * singleton and passes each result to the CommentReplyView, mostly as a string given to
 * callJsMethod. sendReply reads the ids from setIds and the name from setCallbackName when its
 * response arrives, so both setters must run first. loadReplies takes its callback name as an
 * argument.
 */
package com.sina.news.article;

import cn.com.galvevio.sports.parser.CommentListItem;
import cn.com.galvevio.sports.parser.CommentReplyListParser;
import cn.com.galvevio.sports.stat.SimaManager;

import com.base.mvp.IBasePresenter;
import com.sina.news.article.request.CommentRequest;
import com.sina.news.article.util.JsonUtils;
import com.lorlator.http.BaseParser;

import java.util.List;

public class CommentReplyPresenter implements IBasePresenter {

    /**
     * This is the JavaScript method name that sendReply's handler passes to callJsMethod; it stays
     * null until setCallbackName runs.
     */
    private String callbackName;
    private String pendingText;

    private CommentReplyView view;
    private String newsId;
    private String commentId;
    private String channelId;
    private String ownerId;

    public CommentReplyPresenter(CommentReplyView view) {
        this.view = view;
    }

    @Override
    public void bind() {

    }

    @Override
    public void unBind() {

    }

    /**
     * These ids are sent by sendReply and passed to addCommentFragment, and loadReplies sends
     * newsId and commentId too.
     */
    public void setIds(String mNewsId,String mCommentId,String mChannelId,String mOwnerId){
        newsId = mNewsId;
        commentId = mCommentId;
        channelId = mChannelId;
        ownerId = mOwnerId;
    }
    public String getPendingText() {
        return pendingText;
    }

    public void setCallbackName(String callbackName){
        this.callbackName=callbackName;
    }

    //发送评论回复
    public void sendReply(final String replyText){
        CommentRequest.getInstance().requestCommentReplies(newsId, commentId, ownerId, replyText, new CommentRequest.ResponseListener<BaseParser>() {
            @Override
            public void onResponse(BaseParser response) {
                // The JS callback gets this empty JSON object on the empty and error paths.
                String resultStr="{}";
                if(response!=null&&response instanceof CommentReplyListParser&&response.getCode()==0) {
                    CommentReplyListParser parser = (CommentReplyListParser) response;
                    List<CommentListItem>replyList = parser.getReplyData().getCommentList();
                    // With no usable first item the handler returns here, so callJsMethod is not
                    // called for this response.
                    if(replyList==null||replyList.isEmpty()||replyList.get(0)==null) {
                        return;
                    }
                    String targetNickName = replyList.get(0).nick;
                    view.addCommentFragment(newsId, commentId, ownerId, channelId, targetNickName);
                    resultStr = JsonUtils.toJson(parser.getReplyData());
                    view.closePrompt();
                }else{
                    // Code -3 is shown as empty; a null response or any other nonzero code shows
                    // the error view.
                    if(response!=null&&-3==response.getCode())
                        view.showEmpty();
                    else
                        view.showError();
                }
                view.callJsMethod(callbackName,resultStr);
            }
        });
    }

    //曝光埋点
    public void reportExposure() {
        SimaManager.getInstance().sendEventWithAttribute("SYS_secondaryreply_exposure", "custom","","","","sinasports","","");
    }

    //加载回复
    public void loadReplies(String commentId,String lastId,final String callbackName){
        // The commentId and callbackName parameters shadow the fields, so the field is reached
        // through CommentReplyPresenter.this; the response string goes to JS unchanged.
        CommentRequest.getInstance().loadReplies(commentId, lastId, this.newsId, CommentReplyPresenter.this.commentId, new CommentRequest.ResponseListener<String>() {
            @Override
            public void onResponse(String response) {
                view.callJsMethod(callbackName,response);
            }
        });
    }
}
