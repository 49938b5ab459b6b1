/*
 * Sets an ImageView to a circular bitmap, decoded either from a local drawable or from a URL
 * fetched through GlideHelper with the application context. The public methods differ only in
 * which drawable they show for an empty URL and which they pass as the failure image. PENDING
 * holds a token for each view's latest request. Every show or load call replaces or clears that
 * token, and the load callbacks draw only while their token is still current, so a late result
 * never covers a newer image.
 */
package cn.com.galvevio.sports.teamplayer.logo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import java.util.Map;
import java.util.WeakHashMap;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.glide.GlideHelper;
import cn.com.galvevio.sports.utils.UiUtils;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public class CircleImageLoader {
    /**
     * Weak keys let a view that is no longer referenced elsewhere drop out of the map; values are
     * only ever compared by identity.
     */
    private static final Map<ImageView, Object> PENDING = new WeakHashMap<>();

    public static void loadCircleImage(final ImageView view, String url) {
        // A null or empty URL shows the team default drawable at once, but a non-empty URL that
        // fails to load shows the league placeholder instead.
        if (TextUtils.isEmpty(url)) {
            showDefaultCircle(view);
            return;
        }
        loadCircleWithError(view, url, R.drawable.ic_placeholder_league);
    }

    public static void loadCircleImageOrDefault(final ImageView view, String url) {
        if (TextUtils.isEmpty(url)) {
            showDefaultCircle(view);
            return;
        }

        // A failed load falls back to ic_default_circle, not to the team default used for an empty
        // URL.
        loadCircleWithError(view, url, R.drawable.ic_default_circle);
    }

    public static void loadCircleImageWithFallback(final ImageView view,
                                                   String url,
                                                   boolean onlyDefaultLeague) {
        if (TextUtils.isEmpty(url)) {
            if (onlyDefaultLeague) {
                showCircleResource(view, R.drawable.ic_placeholder_league);
            } else {
                showDefaultCircle(view);
            }
            return;
        }

        // For example, onlyDefaultLeague true gives the league placeholder for both empty and
        // failed URLs, while false gives the team default for both.
        int defaultLogoRes = onlyDefaultLeague ? R.drawable.ic_placeholder_league : R.drawable.ic_team_default;
        loadCircleWithError(view, url, defaultLogoRes);
    }

    private static void showDefaultCircle(ImageView view) {
        // Removing the entry makes any load still in flight for this view read a null token and
        // skip drawing over this default.
        PENDING.remove(view);
        Bitmap bitmap = BitmapFactory.decodeResource(UiUtils.getResources(), R.drawable.ic_team_default);
        RoundedBitmapDrawable bitmapDrawable = RoundedBitmapDrawableFactory.create(UiUtils.getResources(), bitmap);
        bitmapDrawable.setCircular(true);
        view.setImageDrawable(bitmapDrawable);
    }

    private static void showCircleResource(ImageView view, int source) {
        PENDING.remove(view);
        Bitmap bitmap = BitmapFactory.decodeResource(UiUtils.getResources(), source);
        RoundedBitmapDrawable bitmapDrawable = RoundedBitmapDrawableFactory.create(UiUtils.getResources(), bitmap);
        bitmapDrawable.setCircular(true);
        view.setImageDrawable(bitmapDrawable);
    }

    /**
     * The load uses the application context, so it is not bound to a screen's lifecycle. The
     * callbacks set the drawable on the view when the load completes, unless a newer load or
     * default image has since been applied to the same view.
     */
    private static void loadCircleWithError(final ImageView view, String url, final int error) {
        // A new object for each call, so two loads into the same view never share a token, even
        // for the same URL.
        final Object token = new Object();
        PENDING.put(view, token);
        GlideHelper.withContext(SportsApp.getAppContext())
                .asBitmap()
                .load(url)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                        // Identity check: a later load has stored a new token, or a show call has
                        // removed it, so this result is dropped.
                        if (PENDING.get(view) != token) {
                            return;
                        }
                        RoundedBitmapDrawable bitmapDrawable = RoundedBitmapDrawableFactory.create(UiUtils.getResources(), bitmap);
                        bitmapDrawable.setCircular(true);
                        view.setImageDrawable(bitmapDrawable);
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        if (PENDING.get(view) != token) {
                            return;
                        }
                        // The drawable Glide passes in is not used; the caller's error resource is
                        // decoded and rounded in the same way as a loaded bitmap.
                        Bitmap bitmap = BitmapFactory.decodeResource(UiUtils.getResources(), error);
                        RoundedBitmapDrawable bitmapDrawable = RoundedBitmapDrawableFactory.create(UiUtils.getResources(), bitmap);
                        bitmapDrawable.setCircular(true);
                        view.setImageDrawable(bitmapDrawable);
                    }
                });
    }
}
