/*
 * Keeps one shared registry, the INSTANCE constant, that maps holder tags to class paths and to
 * integer indices. readConfigFile fills it from a per-module class found and run by reflection.
 * Four maps hold the same entries from both sides (tag to class, tag to index, index to tag and
 * index to class), and readConfigFile writes them together so a lookup in any direction agrees.
 * createView instantiates an AHolderView subclass by class name and inflates its item view, and
 * build wraps that view in an ARecyclerViewHolder. The getters return "" or -1 instead of null
 * when nothing matches.
 */
package com.base.aholder;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorrorio.processor.TagClassPair;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public enum AHolderProvider {

    INSTANCE;

    /**
     * Plain HashMaps with no locking; readConfigFile is the only method that fills them.
     */
    private final Map<String, String> Tag_Class_Map;
    private final Map<String, Integer> Tag_Index_Map;
    private final Map<Integer, String> Index_Class_Map;
    private final Map<Integer, String> Index_Tag_Map;

    AHolderProvider() {
        Tag_Class_Map = new HashMap<>();
        Tag_Index_Map = new HashMap<>();
        Index_Class_Map = new HashMap<>();
        Index_Tag_Map = new HashMap<>();
    }

    /**
     * Any failure to load the class yields false, not only a missing class.
     */
    private boolean isClassExist(String classPath) {
        if (TextUtils.isEmpty(classPath)) {
            return false;
        }
        try {
            Class.forName(classPath);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 用来获取配置文件
     *
     * @param moduleName 需要使用到的 moduleName 名称
     */
    public void readConfigFile(String moduleName) {
        // The module name is appended directly to the fixed prefix, so it must match the suffix of
        // the generated class name exactly.
        String configFilePath = "com.lorrorio.AHolderConfigFile" + moduleName;
        if (!isClassExist(configFilePath)) {
            return;
        }
        List<TagClassPair> data = null;
        try {
            Class<?> clazz = Class.forName(configFilePath);
            // This needs a public no-argument constructor. The no-argument tagInit method is then
            // called on the new instance, and setAccessible lets it be private. A failure anywhere
            // in this block is printed and leaves data null, so nothing is registered.
            Object obj = clazz.newInstance();
            Method method = clazz.getDeclaredMethod("tagInit");
            method.setAccessible(true);
            Object object = method.invoke(obj);
            if (object instanceof List<?>) {
                // Element types are not checked by this cast. An element that is not a
                // TagClassPair fails only when it is read into pair below.
                data = (List<TagClassPair>) object;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (data == null || data.isEmpty()) {
            return;
        }
        // Indices continue after the tags already registered: if an earlier module stored 3 tags
        // (0..2), this module's first pair gets index 3. A skipped pair still uses up its loop
        // index, so stored indices can have gaps.
        int size = Tag_Class_Map.size();
        for (int index = 0, length = data.size(); index < length; index++) {
            TagClassPair pair = data.get(index);
            if (pair == null) {
                continue;
            }
            String holderTag = pair.tag;
            String classPath = pair.classPath;
            if (null == holderTag || "".equals(holderTag)) {
                continue;
            }
            if (null == classPath || "".equals(classPath)) {
                continue;
            }
            // A repeated tag, whether within this module or matching an earlier one, aborts with
            // an exception. Pairs stored earlier in this call stay registered.
            if (Tag_Class_Map.containsKey(holderTag)) {
                throw new SecurityException("AHolder have multi tag \"" + holderTag
                        + "\", or have a AHolder extends class who's lowerCase name is \"" + holderTag + "\"");
            }
            int mapIndex = size + index;
            Tag_Class_Map.put(holderTag, classPath);
            Tag_Index_Map.put(holderTag, mapIndex);
            Index_Tag_Map.put(mapIndex, holderTag);
            Index_Class_Map.put(mapIndex, classPath);
        }
    }

    /**
     * 用来获取 ARecyclerViewHolder
     *
     * @param tag class path，见 {@link AHolder#getClassByTag(String)}
     * @param <B> {@link AHolderBean}
     * @param <T> {@link AHolderView}
     */
    public <B extends AHolderBean, T extends AHolderView<B>> ARecyclerViewHolder<B> build(
            String tag, LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // Unusable input yields null rather than an exception.
        if (TextUtils.isEmpty(tag) || null == inflater || null == parent || null == parent.getContext()) {
            return null;
        }
        try {
            // If createView returns null, an exception follows before vh is returned, and the
            // catch turns it into a null result.
            View itemView = createView(tag, inflater, parent, savedInstanceState);
            // 实例化 ViewHolder
            ARecyclerViewHolder<B> vh = new ARecyclerViewHolder<>(itemView);
            // 获取 itemView 的 tag（ MyAHolderView ）
            vh.mAHolderView = (T) itemView.getTag();
            return vh;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 用来获取 ARecyclerViewHolder 的 itemView
     *
     * @return itemView，其 tag 为 {@link AHolderView}
     */
    public <B extends AHolderBean, T extends AHolderView<B>> View createView(
            String tag, LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        if (TextUtils.isEmpty(tag) || null == inflater || null == parent || null == parent.getContext()) {
            return null;
        }
        try {
            // Here tag is taken as a fully qualified class name, not as a registered tag, so a
            // registered tag must first be translated through getClassByTag. The class needs a
            // public no-argument constructor.
            Class<?> clz = Class.forName(tag);
            T mAHolderView = (T) clz.newInstance();
            // 获取 itemView
            View itemView = mAHolderView.onCreateView(inflater, parent, savedInstanceState);
            // The AHolderView instance is stored as the view's tag so that build and later code
            // can recover it from the view alone. Any exception, including onCreateView returning
            // null, is printed and gives null.
            itemView.setClickable(true);
            mAHolderView.onViewCreated(itemView);
            // 将 mAHolderView 的 holder 一同赋值
            itemView.setTag(mAHolderView);
            return itemView;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 根据 index 取对应的 class path
     *
     * @return "com.base.aholder.app.MyAHolder" 或 ""
     */
    public String getClassByIndex(int index) {
        // A key stored with an empty value is also reported as "".
        if (!Index_Class_Map.containsKey(index)) {
            return "";
        }
        String value = Index_Class_Map.get(index);
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        return value;
    }

    /**
     * 根据 tag 取对应的 class path
     *
     * @return "com.base.aholder.app.MyAHolder" 或 ""
     */
    public String getClassByTag(String tag) {
        if (!Tag_Class_Map.containsKey(tag)) {
            return "";
        }
        String value = Tag_Class_Map.get(tag);
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        return value;
    }

    /**
     * 根据 tag 取对应的 index
     *
     * @return 0(first) or -1
     */
    public int getIndexByTag(String tag) {
        // Unknown tags give -1; indices start at 0, so 0 is a valid result.
        if (!Tag_Index_Map.containsKey(tag)) {
            return -1;
        }
        Integer value = Tag_Index_Map.get(tag);
        if (value == null) {
            return -1;
        }
        return value;
    }

    /**
     * 根据 index 取对应的 tag
     *
     * @return "MyAHolder" 或 ""
     */
    public String getTagByIndex(int index) {
        if (!Index_Tag_Map.containsKey(index)) {
            return "";
        }
        String value = Index_Tag_Map.get(index);
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        return value;
    }

}
