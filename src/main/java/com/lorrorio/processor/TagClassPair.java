/*
 * Plain mutable pair of strings; neither field is checked, so either may be null.
 */
package com.lorrorio.processor;

/**
 * AHolderConfigFile 中的一项：模板 tag 与 ViewHolder 类名
 */
public class TagClassPair {
    public String tag;
    public String classPath;

    public TagClassPair(String tag, String classPath) {
        this.tag = tag;
        this.classPath = classPath;
    }
}
