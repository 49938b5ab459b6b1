/*
 * Enumerates the named methods that native code invokes on the article page, each paired with its
 * string name.
 */
package com.sina.news.article.constants;

public enum NativeInjectionMethod {
    /**
     * 跳转到评论锚点
     */
    ANCHORS_TO_COMMENT("anchors_to_comment"),
    /**
     * 回复评论后的通知
     */
    NATIVE_REPLY_COMMENTED("native_reply_commented"),
    /**
     * 删除评论后的通知（微博正文页）
     */
    NATIVE_REMOVE_COMMENT("native_remove_comment"),
    /**
     * 调整文章页面字号
     */
    FONT_CHANGE("font-change");

    private final String value;

    NativeInjectionMethod(String value) {
        this.value = value;
    }

    /**
     * Returns the name string; FONT_CHANGE uses a hyphen, while the others use underscores.
     */
    public String getValue() {
        return value;
    }
}
