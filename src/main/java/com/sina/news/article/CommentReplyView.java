/*
 * Screen callbacks the reply presenter calls once send or load responses arrive.
 */
package com.sina.news.article;

public interface CommentReplyView {

    void addCommentFragment(String newsId, String commentId,
                            String mOwnerId, String mChannelId, String nick);

    void closePrompt();

    void callJsMethod(String method, String params);

    void showEmpty();

    void showError();

}
