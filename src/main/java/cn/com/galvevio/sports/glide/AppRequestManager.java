/*
 * A Glide RequestManager subclass that adds nothing of its own: the constructor passes Glide, the
 * lifecycle, the request tree node and the context straight to the superclass, so ImageLoader's
 * casts of Glide.with results to this type can succeed.
 */
package cn.com.galvevio.sports.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;

/**
 * The app's request manager: Glide hands it out for every with() call, through the factory of
 * the app's Glide module (com.bumptech.glide.GeneratedAppGlideModuleImpl).
 */
public class AppRequestManager extends RequestManager {

    public AppRequestManager(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
                             @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }
}
