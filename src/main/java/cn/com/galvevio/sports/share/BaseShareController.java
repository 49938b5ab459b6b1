/*
 * Abstract base for share screens: a subclass supplies its layout id, wires its views to a click
 * listener in bindView, shows itself, and shares to a platform given as a plain Object.
 */
package cn.com.galvevio.sports.share;

import android.view.View;

import androidx.annotation.LayoutRes;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 功能描述：用户分享帮助类，继承此类可以快速创建不同形式的分享界面
 */
public abstract class BaseShareController {

    @LayoutRes
    public abstract int getLayoutId();

    public abstract void bindView(View v, View.OnClickListener listener);

    public abstract void show();

    public abstract void share(Object platform);

    public abstract void onClick(View v);

    @Retention(RetentionPolicy.SOURCE)
    public @interface ShareLayoutStyle {
    }
}
