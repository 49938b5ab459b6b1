/*
 * Wraps one font size string, carried under the fontSize key.
 */
package com.sina.news.article.bean;

import com.base.bean.BaseBean;

/**
 * key = fontSize 的数据
  */
public class TextSizeBean extends BaseBean {
    private String fontSize;

    public TextSizeBean(String fontSize) {
       this.fontSize = fontSize;
    }
}
