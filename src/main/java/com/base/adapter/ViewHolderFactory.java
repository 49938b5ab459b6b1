/*
 * Turns a config object's annotated fields into holder entries and builds holders from them by
 * reflection. Each call scans the declared fields of the config's runtime class. A field with
 * ViewHolderAnnotation names a holder class through the annotation's className or, when that is
 * empty, through the field's own String value. readViewHolderConfig fills two parallel lists in
 * field order, and each build method finds the field whose class name matches, creates that class
 * through its no-argument constructor, then calls onCreateView, createDividerView and
 * onViewCreated in that order. Exceptions are printed, not thrown: a build returns null, and
 * reading stops at the failing field.
 */
package com.base.adapter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.base.R;
import com.base.bean.BaseViewHolderBean;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * Single stateless instance; all state lives in the caller's lists and the config object.
 */
public enum ViewHolderFactory {
    INSTANCE;

    public void readViewHolderConfig(ViewHolderConfig viewHolderConfig, ArrayList<String> typeClassNameArray, ArrayList<String[]> typeTagArray) {
        if (viewHolderConfig != null && typeClassNameArray != null && typeTagArray != null) {
            Class<?> clazz = viewHolderConfig.getClass();
            // getDeclaredFields covers only the config's own class, not inherited fields, and
            // returns them in no specified order, so view-type numbers follow whatever order the
            // runtime gives.
            Field[] fields = clazz.getDeclaredFields();
            if (fields != null) {
                // One try wraps the whole loop: a field that fails, such as a non-String value or
                // a field that cannot be read, ends the scan and keeps the entries added before
                // it.
                try {
                    for (Field field : fields) {
                        if (field != null) {
                            if (field.isAnnotationPresent(ViewHolderAnnotation.class)) {
                                ViewHolderAnnotation viewHolderAnnotation = field.getAnnotation(ViewHolderAnnotation.class);
                                if (viewHolderAnnotation != null) {
                                    String className = viewHolderAnnotation.className();
                                    if (TextUtils.isEmpty(className)) {
                                        className = (String) field.get(viewHolderConfig);
                                    }
                                    String[] tags = viewHolderAnnotation.tag();
                                    // Entries without tags are skipped, so view types count only
                                    // tagged entries.
                                    if (tags.length > 0) {
                                        typeClassNameArray.add(className);
                                        typeTagArray.add(tags);
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Builds a standalone view rather than a RecyclerView holder; the holder instance is reachable
     * only through the container's tag.
     */
    public <B extends BaseViewHolderBean, T extends BaseHolder<B>> View build(ViewHolderConfig viewHolderConfig, String holderClassName, LayoutInflater inflater, ViewGroup parent, Bundle bundle) {
        View view = null;
        if (viewHolderConfig != null && !TextUtils.isEmpty(holderClassName) && inflater != null) {
            Class<?> clazz = viewHolderConfig.getClass();
            Field[] fields = clazz.getDeclaredFields();
            if (fields != null) {
                try {
                    for (Field field : fields) {
                        if (field != null) {
                            if (field.isAnnotationPresent(ViewHolderAnnotation.class)) {
                                ViewHolderAnnotation viewHolderAnnotation = field.getAnnotation(ViewHolderAnnotation.class);
                                if (viewHolderAnnotation != null) {
                                    String className = viewHolderAnnotation.className();
                                    if (TextUtils.isEmpty(className)) {
                                        className = (String) field.get(viewHolderConfig);
                                    }
                                    if (className.equals(holderClassName)) {
                                        // The holder view and its divider are stacked vertically,
                                        // both at full width, in a container inflated from the
                                        // library's layout.
                                        View containerView = inflater.inflate(R.layout.layout_holder_container, parent, false);
                                        LinearLayout container = (LinearLayout) containerView.findViewById(R.id.layout_holder_container);
                                        container.setOrientation(LinearLayout.VERTICAL);
                                        container.setBackgroundColor(0xFFFFFFFF);
                                        Class<?> holderClass = Class.forName(holderClassName);
                                        // newInstance needs an accessible no-argument constructor;
                                        // a class that is not a BaseHolder fails the cast, and the
                                        // catch turns that into a null result.
                                        T holder = (T) holderClass.newInstance();
                                        View holderView = holder.onCreateView(inflater, container, bundle);
                                        View dividerView = holder.createDividerView(inflater, container);
                                        if (holderView != null) {
                                            container.addView(holderView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                                        }
                                        if (dividerView != null) {
                                            container.addView(dividerView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                                        }
                                        // onViewCreated gets the container after the holder view
                                        // and divider are already in it.
                                        holder.onViewCreated(container, bundle);
                                        // Callers read the holder back with getTag on the returned
                                        // view.
                                        container.setTag(holder);
                                        view = container;
                                        break;
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    view = null;
                }
            }
        }
        return view;
    }

    /**
     * Builds the RecyclerView holder for a bean view type; the holder's own view becomes itemView,
     * with no container.
     */
    public <B extends BaseViewHolderBean, T extends BaseHolder<B>> MyRecyclerHolder build(ViewHolderConfig viewHolderConfig, String holderClassName, LayoutInflater inflater, ViewGroup parent, int viewType, Bundle bundle) {
        MyRecyclerHolder<B> holderView = null;
        if (viewHolderConfig != null && !TextUtils.isEmpty(holderClassName) && inflater != null) {
            Class<?> clazz = viewHolderConfig.getClass();
            Field[] fields = clazz.getDeclaredFields();
            if (fields != null) {
                try {
                    for (Field field : fields) {
                        if (field != null) {
                            if (field.isAnnotationPresent(ViewHolderAnnotation.class)) {
                                ViewHolderAnnotation viewHolderAnnotation = field.getAnnotation(ViewHolderAnnotation.class);
                                if (viewHolderAnnotation != null) {
                                    String className = viewHolderAnnotation.className();
                                    if (TextUtils.isEmpty(className)) {
                                        className = (String) field.get(viewHolderConfig);
                                    }
                                    if (className.equals(holderClassName)) {
                                        Class<?> holderClass = Class.forName(holderClassName);
                                        T holder = (T) holderClass.newInstance();
                                        // If onCreateView returns null, the next call on view
                                        // throws, the catch returns null and the adapter falls
                                        // back to an empty holder.
                                        View view = holder.onCreateView(inflater, parent, bundle);
                                        // Here the divider is only tested: when it exists the item
                                        // gets the press selector background, and the divider view
                                        // itself is not added.
                                        View dividerView = holder.createDividerView(inflater, parent);
                                        if (dividerView != null) {
                                            view.setBackgroundResource(R.drawable.item_press_selector);
                                        }
                                        // Clickable so the view takes touches and the selector can
                                        // show its pressed state.
                                        view.setClickable(true);
                                        holderView = new MyRecyclerHolder<>(view);
                                        // onViewCreated runs before mBaseHolder is set on the
                                        // returned holder.
                                        holder.onViewCreated(holderView.itemView, bundle);
                                        holderView.mBaseHolder = holder;
                                        break;
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    holderView = null;
                }
            }
        }
        return holderView;
    }
}
