package com.sina.news.article.bean;

import java.io.Serializable;

/**
 * The "count" block of a comment list (NewsDiscuss.NewsDiscussData); nothing reads its fields.
 */
public class CommentMsgNumData implements Serializable {
}
