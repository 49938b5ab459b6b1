package com.base.aholder;

import android.app.Application;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.base.aholder.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 第一步：{@link #init(Application)}
 * 第二步：{@link #readConfigFile(String)}（可无）
 * 第三步：{@link #build(String, LayoutInflater, ViewGroup, Bundle)}
 */
public class AHolder {

    private static Application myApplication;
    /**
     * Module names already passed to readConfigFile. Each name is read at most once.
     */
    private final static List<String> moduleList = new ArrayList<>();

    /**
     * 初始化，{@link AHolder} 使用前调用
     *
     * @param application {@link Application}
     */
    public static void init(Application application) {
        myApplication = application;
    }

    /**
     * 用来获取配置文件
     *
     * @param moduleName 需要使用到的 moduleName 名称
     */
    public static void readConfigFile(String moduleName) {
        if (moduleName == null) {
            return;
        }
        // A repeated name returns at once, so a module's tags are never registered twice, which
        // would make the provider throw.
        if (moduleList.contains(moduleName)) {
            return;
        }
        // The name is recorded before reading, so a module whose config class is missing or fails
        // is still marked read and is not retried.
        moduleList.add(moduleName);
        AHolderProvider.INSTANCE.readConfigFile(moduleName);
    }

    /**
     * 用来获取 ARecyclerViewHolder
     *
     * @param tag class path，见 {@link AHolder#getClassByTag(String)}
     * @param <B> {@link AHolderBean}
     * @param <T> {@link AHolderView}
     */
    public static <B extends AHolderBean, T extends AHolderView<B>> ARecyclerViewHolder<B> build(
            String tag, LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // Returns null for an empty tag, a null inflater or parent, or any failure while creating
        // the view.
        return AHolderProvider.INSTANCE.build(tag, inflater, parent, savedInstanceState);
    }

    /**
     * 获取 ARecyclerViewHolder 的 itemView
     */
    public static <B extends AHolderBean, T extends AHolderView<B>> View createView(
            String tag, LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return AHolderProvider.INSTANCE.createView(tag, inflater, parent, savedInstanceState);
    }

    /**
     * 根据 index 取对应的 tag
     *
     * @return "MyAHolder" 或 ""
     */
    public static String getTagByIndex(int index) {
        return AHolderProvider.INSTANCE.getTagByIndex(index);
    }

    /**
     * 根据 tag 取对应的 index
     *
     * @return 0(first) or -1
     */
    public static int getIndexByTag(String tag) {
        return AHolderProvider.INSTANCE.getIndexByTag(tag);
    }

    /**
     * 根据 tag 取对应的 class path
     *
     * @return "com.base.aholder.app.MyAHolder" 或 ""
     */
    public static String getClassByTag(String tag) {
        return AHolderProvider.INSTANCE.getClassByTag(tag);
    }

    /**
     * 根据 index 取对应的 class path
     *
     * @return "com.base.aholder.app.MyAHolder" 或 ""
     */
    public static String getClassByIndex(int index) {
        return AHolderProvider.INSTANCE.getClassByIndex(index);
    }

    /**
     * Switches Logger debug output on or off.
     */
    public static void isDebugEnable(boolean isDebug){
        Logger.setIsDebug(isDebug);
    }

}
