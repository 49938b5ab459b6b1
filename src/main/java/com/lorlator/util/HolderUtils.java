/*
 * Turns raw counts and image URLs into what list cells show: counts are shortened with 万 or 亿
 * suffixes, and image URLs are rewritten into requests to a cropping service. The fill methods
 * crop a URL through getCroppedImageUrl, which builds its query with format, and then pass it to
 * setIcon, which loads it with Glide. Comment counts go through getCommentNumByWan into
 * getCountShowValue before fillCommentCount picks which of two views shows them. setIcon can
 * attach MyRequestListener, which fades the image in through startShowAnim, while the round-icon
 * methods make loaded bitmaps circular themselves.
 */
package com.lorlator.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.base.bean.NameValuePair;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.lorlator.R;

import java.io.UnsupportedEncodingException;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HolderUtils {

    /**
     * Crops the image with the "328_218" size key before loading; a null view returns before any
     * URL work.
     */
    public static void fillCellBigImg(ImageView imageView, String url, boolean playAnim) {
        if (imageView == null) {
            return;
        }
        url = getCroppedImageUrl(url, "328_218");
        setIcon(url, imageView, playAnim);
    }

    /**
     * Same flow as fillCellBigImg but asks the crop service for "215_143", the same size
     * getCroppedImageUrl falls back to when none is given.
     */
    public static void fillCellImg(ImageView imageView, String url, boolean playAnim) {
        if (imageView == null) {
            return;
        }
        url = getCroppedImageUrl(url, "215_143");
        setIcon(url, imageView, playAnim);
    }

    /**
     * Loads the URL exactly as given, skipping the crop service.
     */
    public static void fillCellNoCropImg(ImageView imageView, String url, boolean playAnim) {
        if (imageView == null) {
            return;
        }
        setIcon(url, imageView, playAnim);
    }

    /**
     * Only one of the two targets shows the count: the plain text view, or the hot-comment label
     * inside viewGroup. Empty, non-digit or "0" input hides both. For example, "12345" becomes
     * "1.2万评" and goes to the plain view when model is 1; otherwise it goes to the hot label,
     * since 12345 is at least 3000.
     */
    public static void fillCommentCount(TextView textView, ViewGroup viewGroup, String commentCount, int model) {
        if (textView == null) {
            return;
        }
        // isNumeric matches only ASCII digits, so a negative or decimal string is hidden rather
        // than parsed.
        if (TextUtils.isEmpty(commentCount) || !isNumeric(commentCount) || "0".equals(commentCount)) {
            textView.setVisibility(View.GONE);
            viewGroup.setVisibility(View.GONE);
            return;
        }
        long count = Long.parseLong(commentCount);
        String commentText = getCommentNumByWan(commentCount) + "评";
        //评论数达到3000时显示热评
        if (model != 1 && count >= 3000) {
            // When the layout has no tv_hot_comment, viewGroup keeps its current visibility but
            // the plain text view is still hidden.
            TextView tvHotComment = viewGroup.findViewById(R.id.tv_hot_comment);
            if (tvHotComment != null) {
                viewGroup.setVisibility(View.VISIBLE);
                tvHotComment.setText(commentText);
            }
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(commentText);
            viewGroup.setVisibility(View.GONE);
        }
    }

    /**
     * Appends each pair as name=value& after the base, adding '?' only if the base lacks it; a
     * null value becomes an empty string. Values are appended as given, so callers must encode
     * them first.
     */
    public static String format(String str, List<NameValuePair<String, String>> params) {
        StringBuilder sb = new StringBuilder(str);
        if (!str.endsWith("?")) {
            sb.append('?');
        }
        for (NameValuePair<String, String> nameValuePair : params) {
            String value = nameValuePair.getValue();
            if (value == null) {
                value = "";
            }
            sb.append(nameValuePair.getName());
            sb.append('=');
            sb.append(value);
            sb.append('&');
        }
        // Drops the trailing '&' left by the loop. With an empty list it removes the '?' instead,
        // so "a?" returns "a".
        sb.deleteCharAt(sb.length() - 1);
        return sb.toString();
    }

    /**
     * Non-digit text is returned unchanged rather than parsed.
     */
    public static String getCommentNumByWan(String count) {
        if (!isNumeric(count)) {
            return count;
        }
        return getCountShowValue(Long.parseLong(count));
    }

    /**
     * Counts of zero or less give "", counts up to 9999 are returned as plain digits, and counts
     * from 10000 up to 100000000 are shown in 万. Larger counts are shown in 亿 with two decimals,
     * dropping ".00".
     */
    public static String getCountShowValue(long count) {
        if (count <= 0) {
            return "";
        }
        // This test is strict, so exactly 100000000 falls into the 万 branch and gives "10000万". A
        // count of 150000000 gives "1.50亿", and 200000000 formats as "2.00" and returns "2亿".
        if (count > 100000000) {
            double num = count;
            String temp = String.format("%.2f", num / 100000000);
            String[] tempValues = temp.split("\\.");
            if (tempValues.length == 2) {
                String j = tempValues[0];
                if (tempValues[1].equals("00")) {
                    return j + "亿";
                } else {
                    return temp + "亿";
                }
            } else {
                return "";
            }
        } else if (count >= 10000) {
            // num1 is the hundreds digit and num is the count in thousands; the hundreds digit
            // rounds num half-up. For example, 12345 gives num1 3 and num 12, so the result is
            // "1.2万". 15500 gives num1 5, so num becomes 16 and the result is "1.6万". 20000 gives
            // num 20, which divides by 10 and returns "2万".
            long num1 = ((count / 100) - (count / 1000) * 10);
            long num = count / 1000;
            if (num1 >= 5) {
                num++;
            }
            if (num % 10 == 0) {
                return num / 10 + "万";
            } else {
                double j = num;
                String temp = new DecimalFormat("0.0").format(j / 10);
                return temp + "万";
            }
        }

        return String.valueOf(count);
    }

    /**
     * For an empty URL it returns "" so that no crop request is built; an empty size falls back to
     * "215_143". Both values are URL-encoded, so the raw URL's own '?' and '&' stay inside the img
     * parameter.
     */
    public static String getCroppedImageUrl(String rawImageUrl, String widthAndHeight) {
        if (TextUtils.isEmpty(rawImageUrl)) {
            return "";
        }
        String propSize = widthAndHeight;
        if (TextUtils.isEmpty(propSize)) {
            propSize = "215_143";
        }
        List<NameValuePair<String, String>> params = new ArrayList<>();
        try {
            params.add(new NameValuePair<>("img", URLEncoder.encode(rawImageUrl, "UTF-8")));
            params.add(new NameValuePair<>("size", URLEncoder.encode(propSize, "UTF-8")));
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported, so this fallback to the uncropped URL is not expected to
            // run.
            e.printStackTrace();
            return rawImageUrl;
        }
        // The base already ends in '?', so format adds none and yields
        // ...crop?img=<encoded>&size=<encoded>.
        return format("http://img.crop.example/auto/crop?", params);
    }

    /**
     * Below 10000 the count is shown in digits. Up to 999999 it is shown in 万 with one decimal,
     * and above that with no decimal, truncating in both cases. For example, 12345 becomes "1.2万"
     * and 1234567 becomes "123万". Empty or non-digit input is returned unchanged.
     */
    public static String getWeiboShowNum(final String cnt) {
        String result = cnt;
        if (!TextUtils.isEmpty(cnt) && isNumeric(cnt)) {
            int num = Integer.parseInt(cnt);
            if (num < 0) {
                result = "";
            } else if (num < 10000) {
                result = String.valueOf(num);
            } else {
                double num0_1 = num;
                num0_1 = num0_1 / 10000;
                DecimalFormat df0_1;
                if (num < 1000000) {
                    df0_1 = new DecimalFormat("0.0");
                } else {
                    df0_1 = new DecimalFormat("0");
                }
                // Rounding DOWN truncates, so 19999 shows "1.9万", not "2.0万".
                df0_1.setRoundingMode(RoundingMode.DOWN);
                String str0_1 = df0_1.format(num0_1);
                result = str0_1 + "万";
            }
        }
        return result;
    }

    private static boolean isNumeric(String str) {
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        return isNum.matches();
    }

    /**
     * 加载网络图片
     *
     * @param url
     * @param imageView
     * @param playAnim
     */
    public static void setIcon(String url, ImageView imageView, boolean playAnim) {
        if (imageView == null || imageView.getContext() == null) {
            return;
        }
        // FIT_XY is set on every call, even one that returns early below, so the placeholder and
        // error drawables fill the view. Only the fade-in listener switches a loaded image to
        // CENTER_CROP.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // When the view's tag already equals the URL, the method returns without starting a Glide
        // request.
        if (url != null && url.equals(imageView.getTag())) {
            return;
        }
        // The two chains differ only in the listener, which changes the scale type and plays the
        // fade once the bitmap is ready.
        if (playAnim) {
            Glide.with(imageView.getContext())
                    .asBitmap()
                    .load(url)
                    .placeholder(R.drawable.sssdk_layer_feed_default)
                    .error(R.drawable.sssdk_layer_feed_default)
                    .listener(new MyRequestListener(imageView))
                    .into(imageView);
        } else {
            Glide.with(imageView.getContext())
                    .asBitmap()
                    .load(url)
                    .placeholder(R.drawable.sssdk_layer_feed_default)
                    .error(R.drawable.sssdk_layer_feed_default)
                    .into(imageView);
        }

    }

    /**
     * Loads a team logo with sssdk_ic_match_team as placeholder and error image. It keeps the
     * view's scale type and skips loading when the view's tag equals the URL.
     */
    public static void setOldTeamIcon(String url, ImageView holder) {
        if (holder == null || holder.getContext() == null) {
            return;
        }
        if (url != null && url.equals(holder.getTag())) {
            return;
        }
        Glide.with(holder.getContext())
                .asBitmap()
                .load(url)
                .placeholder(R.drawable.sssdk_ic_match_team)
                .error(R.drawable.sssdk_ic_match_team)
                .into(holder);
    }

    /**
     * Every result is drawn circular: the default resource for an empty URL or a failed load, and
     * the loaded bitmap otherwise.
     */
    public static void setRoundIcon1(ImageView imageView, String url, int defaultImage) {
        if (imageView == null || imageView.getContext() == null) {
            return;
        }
        // Activity.isDestroyed exists only from API 17. Glide refuses to start a load for a
        // destroyed Activity, so this returns first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && imageView.getContext() instanceof Activity) {
            Activity context = (Activity) imageView.getContext();
            if (context.isDestroyed()) {
                return;
            }
        }
        // The default bitmap is decoded and rounded here because no Glide request is made for an
        // empty URL.
        if (TextUtils.isEmpty(url)) {
            Bitmap bitmap = BitmapFactory.decodeResource(UIUtils.getResources(), defaultImage);
            RoundedBitmapDrawable d = RoundedBitmapDrawableFactory.create(UIUtils.getResources(), bitmap);
            d.setCircular(true);
            imageView.setImageDrawable(d);
            return;
        }
        // A custom BitmapImageViewTarget is used so the loaded bitmap can be wrapped in a circular
        // RoundedBitmapDrawable instead of being set directly.
        Glide.with(imageView.getContext())
                .asBitmap()
                .load(url)
                .placeholder(R.drawable.sssdk_bg_shape_circle_gray)
                .into(new BitmapImageViewTarget(imageView) {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        RoundedBitmapDrawable d = RoundedBitmapDrawableFactory.create(UIUtils.getResources(), resource);
                        d.setCircular(true);
                        imageView.setImageDrawable(d);
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        Bitmap bitmap = BitmapFactory.decodeResource(UIUtils.getResources(), defaultImage);
                        RoundedBitmapDrawable d = RoundedBitmapDrawableFactory.create(UIUtils.getResources(), bitmap);
                        d.setCircular(true);
                        imageView.setImageDrawable(d);
                    }
                });
    }


    /**
     * Unlike setRoundIcon1, the default image is set as a plain resource, not rounded, both for an
     * empty URL and on failure. Only a loaded bitmap is made circular, and there is no
     * destroyed-Activity check.
     */
    public static void setRoundIcon2(ImageView imageView, String url, int defaultImage) {
        if (imageView == null || imageView.getContext() == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(defaultImage);
            return;
        }
        Glide.with(imageView.getContext())
                .asBitmap()
                .load(url)
                .placeholder(R.drawable.sssdk_bg_shape_circle_gray)
                .into(new BitmapImageViewTarget(imageView) {
                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        imageView.setImageResource(defaultImage);
                    }

                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        RoundedBitmapDrawable d = RoundedBitmapDrawableFactory.create(UIUtils.getResources(), resource);
                        d.setCircular(true);
                        imageView.setImageDrawable(d);
                    }
                });
    }

    /**
     * Plays sssdk_alpha_image_loading on the view; it is reached only through MyRequestListener.
     */
    private static void startShowAnim(View imageView) {
        if (imageView == null) {
            return;
        }
        Animation alphaAnim = AnimationUtils.loadAnimation(imageView.getContext(), R.anim.sssdk_alpha_image_loading);
        imageView.startAnimation(alphaAnim);
    }

    /**
     * Keeps a reference to the view being loaded so the ready callback can change its scale type
     * and animate it.
     */
    static class MyRequestListener implements RequestListener<Bitmap> {
        private final ImageView myImageView;

        MyRequestListener(ImageView imageView) {
            myImageView = imageView;
        }

        /**
         * Returning false lets Glide show the error drawable on the target.
         */
        @Override
        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
            return false;
        }

        /**
         * Returning false means the listener has not handled the resource, so Glide still puts the
         * bitmap into the view after the scale type and animation are applied.
         */
        @Override
        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
            myImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            HolderUtils.startShowAnim(myImageView);
            return false;
        }
    }
}
