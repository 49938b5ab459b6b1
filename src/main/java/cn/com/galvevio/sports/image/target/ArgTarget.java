/*
 * A Glide target that carries an arbitrary object supplied at construction and hands it back when
 * the resource is ready.
 */
package cn.com.galvevio.sports.image.target;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public abstract class ArgTarget<Z> extends SimpleTarget<Z> {
    Object extra;

    public ArgTarget(Object extra){
        this.extra = extra;
    }

    @Override
    public void onResourceReady(@NonNull Z resource, @Nullable Transition<? super Z> transition) {
        // Forwards to the three-argument form with the stored extra.
        onResourceReady(resource, extra, transition);
    }
    public abstract void onResourceReady(@NonNull Z resource, Object extra, @Nullable Transition<? super Z> transition);
}
