/*
 * Loads team or player avatars into ImageViews as circular drawables, with bundled placeholder
 * images for an empty URL or a failed download. PENDING maps each ImageView to a token for its
 * latest request. Glide callbacks compare their token before touching the view, so an older load's
 * result is dropped once a newer load or a placeholder has been applied to that view. The map
 * holds views weakly, so entries go away with their views.
 */
package com.lorlator.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lorlator.R;

import java.util.Map;
import java.util.WeakHashMap;

public class TeamPlayerImageUtils {
    private static final Map<ImageView, Object> PENDING = new WeakHashMap<>();

    public static void setBasketballImageView(ImageView imageView, String url) {
        // An empty URL shows team_player_none, but a failed download falls back to the player
        // default image.
        if (TextUtils.isEmpty(url)) {
            setEmptyImage(imageView);
            return;
        }
        setImageUrl(imageView, url, R.drawable.sssdk_ic_player_default);
    }

    /**
     * isDefault picks one placeholder for both cases: true shows the player default image, and
     * false shows team_player_none, whether the URL is empty or the load fails.
     */
    public static void setBasketballImageView(ImageView imageView, String url, boolean isDefault) {
        if (TextUtils.isEmpty(url)) {
            if (isDefault) {
                setEmptyImage(imageView, R.drawable.sssdk_ic_player_default);
            } else {
                setEmptyImage(imageView);
            }
            return;
        }
        setImageUrl(imageView, url, isDefault ? R.drawable.sssdk_ic_player_default : R.drawable.sssdk_ic_team_player_none);
    }

    public static void setFootballImageView(ImageView imageView, String url) {
        if (TextUtils.isEmpty(url)) {
            setEmptyImage(imageView);
            return;
        }
        setImageUrl(imageView, url, R.drawable.sssdk_ic_football_player_default);
    }

    private static void setImageUrl(final ImageView imageView, String url, final int resource) {
        // A null view or context returns before any token is stored; otherwise the new token
        // replaces any earlier one for this view.
        if (imageView == null || imageView.getContext() == null) return;
        final Object token = new Object();
        PENDING.put(imageView, token);
        Glide.with(imageView.getContext())
                .asBitmap()
                .load(url)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        // A failure from a superseded request is ignored, so it cannot overwrite a
                        // newer image.
                        if (PENDING.get(imageView) != token) return;
                        // The placeholder resource is decoded again on every failure and wrapped
                        // as a circular drawable.
                        Bitmap defaultBitmap = BitmapFactory.decodeResource(
                                UIUtils.getResources(), resource);
                        RoundedBitmapDrawable roundedBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(UIUtils.getResources(), defaultBitmap);
                        roundedBitmapDrawable.setCircular(true);
                        imageView.setImageDrawable(roundedBitmapDrawable);
                    }

                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // Same stale check as on failure, so only the latest request for this view
                        // sets its image.
                        if (PENDING.get(imageView) != token) return;
                        Bitmap newBitmap = resource;
                        RoundedBitmapDrawable circleBitmap = RoundedBitmapDrawableFactory.create(UIUtils.getResources(), newBitmap);
                        circleBitmap.setCircular(true);
                        imageView.setImageDrawable(circleBitmap);
                    }
                });
    }

    private static void setEmptyImage(ImageView imageView) {
        // Removing the token makes any in-flight load for this view discard its result when it
        // finishes.
        PENDING.remove(imageView);
        Bitmap defaultBitmap = BitmapFactory.decodeResource(
                UIUtils.getResources(), R.drawable.sssdk_ic_team_player_none);

        RoundedBitmapDrawable roundedBitmapDrawable =
                RoundedBitmapDrawableFactory.create(UIUtils.getResources(), defaultBitmap);
        roundedBitmapDrawable.setCircular(true);
        imageView.setImageDrawable(roundedBitmapDrawable);
    }

    private static void setEmptyImage(ImageView imageView, int resource) {
        PENDING.remove(imageView);
        Bitmap defaultBitmap = BitmapFactory.decodeResource(UIUtils.getResources(), resource);
        RoundedBitmapDrawable roundedBitmapDrawable =
                RoundedBitmapDrawableFactory.create(UIUtils.getResources(), defaultBitmap);
        roundedBitmapDrawable.setCircular(true);
        imageView.setImageDrawable(roundedBitmapDrawable);
    }
}
