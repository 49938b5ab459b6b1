/*
 * Static helpers shared by the app's pages, grouped by task. One group reads ids out of URLs using
 * regex patterns from the remote ConfigInfo singleton. Another derives channel and version codes
 * from manifest meta-data and SharedPreferences. The largest group loads pictures with Glide,
 * choosing a placeholder and error drawable by PIC_TYPE. The rest detect the navigation bar, show
 * confirmation dialogs, format counts and post times, and clear caches. Shared state lives in
 * static fields (the image options and date formats), the ConfigModel singleton and preferences.
 * The URL helpers answer empty, null or false until a config has been loaded.
 */
package cn.com.galvevio.sports.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.app.LoadingActivity;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.config.ConfigInfo;
import cn.com.galvevio.sports.config.ConfigModel;
import cn.com.galvevio.sports.message.MessageApiUrls;
import cn.com.galvevio.sports.parser.TransferLiveCastIdParser;
import cn.com.galvevio.sports.task.CheckUpdateTask;

import com.base.log.Config;
import com.base.util.BitmapUtil;
import com.base.util.CommonUtil;
import com.base.util.FileUtil;
import com.base.util.MetaDataUtil;
import com.base.util.ProcessUtil;
import com.base.util.SerializeTool;
import com.base.window.MyDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.lorlator.OnProtocolTaskListener;
import com.lorlator.SportRequest;
import com.lorlator.http.BaseParser;
import com.lorlator.http.HttpUtil;
import com.lorlator.match.livenew.LiveTeamBean;
import com.lorlator.util.SharedPreferenceData;
import com.lorlator.util.UIUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import cn.com.galvevio.utils.AESUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Every member is static and no instance state exists. The image options and date formats are
 * single shared instances for all callers.
 */
public class AppUtils {

    /** Display options for team logos: cached, the team placeholder while loading or on failure. */
    public static DisplayImageOptions teamOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisc(true)
            .imageScaleType(ImageScaleType.EXACTLY)
            .considerExifParams(true)
            .showImageForEmptyUri(R.drawable.ic_match_team)
            .showImageOnFail(R.drawable.ic_match_team).build();

    /** Match times: date and time of day, "yyyy-MM-dd HH:mm". */
    public static final SimpleDateFormat SDF_DATA = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);

    /** Display options for a community's background picture: cached, no placeholder. */
    public static DisplayImageOptions bg_pic_options = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisc(true)
            .imageScaleType(ImageScaleType.EXACTLY)
            .considerExifParams(true).build();

    /** Display options for the picture of a topic or activity item: cached, no placeholder. */
    public static DisplayImageOptions topicNewsOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisc(true)
            .imageScaleType(ImageScaleType.EXACTLY)
            .considerExifParams(true).build();

    /** Display options for avatars: cached, faded in, the avatar placeholder for an empty URL or a failure. */
    public static DisplayImageOptions avatorOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisc(true)
            .imageScaleType(ImageScaleType.EXACTLY)
            .displayer(new FadeInBitmapDisplayer(500))
            .resetViewBeforeLoading(true)
            .considerExifParams(true)
            .showImageForEmptyUri(R.drawable.avator_icon)
            .showImageOnFail(R.drawable.avator_icon).build();

    /** Display options for a commenter's avatar: cached, the player placeholder for an empty URL or a failure. */
    public static DisplayImageOptions commentOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisc(true)
            .imageScaleType(ImageScaleType.EXACTLY)
            .considerExifParams(true)
            .showImageForEmptyUri(R.drawable.ico_player)
            .showImageOnFail(R.drawable.ico_player).build();

    /**
     * True when the text holds an emoji: a character outside the Basic Multilingual Plane
     * (a surrogate pair) or one of the pictograph and dingbat symbols.
     */
    public static boolean isEmoji(CharSequence source) {
        // Null input counts as having no emoji.
        if (source == null) {
            return false;
        }
        // Scans one UTF-16 unit at a time, so any character above U+FFFF is caught by its first
        // surrogate. For example, an emoji stored as a surrogate pair returns true at index 0.
        for (int i = 0; i < source.length(); i++) {
            char c = source.charAt(i);
            // 0x2600–0x27BF covers the Miscellaneous Symbols and Dingbats blocks, and
            // 0x2B00–0x2BFF covers Miscellaneous Symbols and Arrows. 0x200D is the zero width
            // joiner and 0xFE0F the emoji variation selector; both appear inside composed emoji.
            if (Character.isSurrogate(c)
                    || (c >= 0x2600 && c <= 0x27BF)
                    || (c >= 0x2B00 && c <= 0x2BFF)
                    || c == 0x200D || c == 0xFE0F) {
                // Returns at the first hit, so the rest of the text is never looked at.
                return true;
            }
        }
        return false;
    }

    /** Community article id: group 1 of the config's News_community pattern, or "". */
    public static String getRegexCommunityNewsId(String url) {
        // The config info is null until one has been loaded. Every regex helper below then answers
        // "" (or null or false) instead of throwing.
        ConfigInfo configInfo = ConfigModel.getInstance().getConfigInfo();
        if (configInfo == null) {
            return "";
        }
        // findGroup also turns an empty or malformed pattern into "".
        return findGroup(configInfo.News_community, url);
    }

    /** Article id: group 1 of the News pattern, else of News_2, or "". */
    public static String getRegexNewsId(String url) {
        ConfigInfo configInfo = ConfigModel.getInstance().getConfigInfo();
        if (configInfo == null) {
            return "";
        }
        // News is tried first, and News_2 only when that gives "" or null (TextUtils.isEmpty
        // covers both). A URL matching both patterns therefore yields the News group.
        String id = findGroup(configInfo.News, url);
        if (TextUtils.isEmpty(id)) {
            id = findGroup(configInfo.News_2, url);
        }
        return id;
    }

    /**
     * Album as {sid, album id}: the last two groups of the Slide pattern; null when it does not
     * match.
     */
    public static String[] getRegexAlbumId(String url) {
        ConfigInfo configInfo = ConfigModel.getInstance().getConfigInfo();
        // Any missing input gives null, not an empty array, so callers must check for null before
        // indexing.
        if (configInfo == null || TextUtils.isEmpty(configInfo.Slide) || url == null) {
            return null;
        }
        try {
            Matcher matcher = Pattern.compile(configInfo.Slide).matcher(url);
            // Needs at least two capturing groups. With groupCount 3, groups 2 and 3 are returned,
            // so any earlier groups in the pattern are ignored. An optional group that did not
            // take part gives a null element.
            if (matcher.find() && matcher.groupCount() >= 2) {
                return new String[]{matcher.group(matcher.groupCount() - 1), matcher.group(matcher.groupCount())};
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /** True when the url is a video page (the Video pattern); its video id is asked from the server. */
    public static boolean isRegrexVideoUrl(String url) {
        ConfigInfo configInfo = ConfigModel.getInstance().getConfigInfo();
        if (configInfo == null || TextUtils.isEmpty(configInfo.Video) || url == null) {
            return false;
        }
        try {
            // find() looks for the pattern anywhere in the URL rather than requiring a
            // whole-string match. An unanchored pattern therefore also accepts URLs that merely
            // contain it.
            return Pattern.compile(configInfo.Video).matcher(url).find();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /** Video id: group 1 of the Video_2 pattern, or "". */
    public static String getRegrexVideoId(String url) {
        ConfigInfo configInfo = ConfigModel.getInstance().getConfigInfo();
        if (configInfo == null) {
            return "";
        }
        // Uses Video_2, not the Video pattern that isRegrexVideoUrl tests, so a URL can pass that
        // test and still yield "".
        return findGroup(configInfo.Video_2, url);
    }

    /**
     * Shared by the id getters. It compiles the regex on every call, searches with find() and
     * returns capture group 1. A pattern with no groups makes group(1) throw
     * IndexOutOfBoundsException, which the catch turns into "". If group 1 exists but did not take
     * part in the match, the result is null rather than "".
     */
    private static String findGroup(String regex, String url) {
        if (TextUtils.isEmpty(regex) || url == null) {
            return "";
        }
        try {
            Matcher matcher = Pattern.compile(regex).matcher(url);
            if (matcher.find()) {
                return matcher.group(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Package-level entry to the private fade, so CenterCropListener can start it once a bitmap
     * has loaded.
     */
    static void playLoadingAnimation(View view) {
        startLoadingAnimation(view);
    }

    public static void addShortcutIfNeeded(Context context) {
        // DeviceInfoHelper decides whether a launcher shortcut for LoadingActivity is wanted at
        // all.
        if (!DeviceInfoHelper.getInstance().shouldCreateShortcut()) {
            return;
        }

        // The flag is stored before the shortcut is added. If CommonUtil.addShortCut fails, the
        // next call still returns early and nothing is retried.
        DeviceInfoHelper.getInstance().markShortcutCreated();
        CommonUtil.addShortCut(context, LoadingActivity.class.getName());
    }

    /**
     * True when the text is latin letters only, as a team's pinyin or its first letters are typed.
     */
    public static boolean isEnglish(String text) {
        // Null or empty gives false before matches runs. matches needs the whole string to be
        // ASCII letters, so "abc" is true while "abc1", "ab c" and accented letters are false.
        return !TextUtils.isEmpty(text) && text.matches("[a-zA-Z]+");
    }

    /**
     * Returns the path of a copy of the bundled asset icon.png in the external cache directory,
     * creating the copy on first use. Returns "" when there is no context or getExternalCacheDir
     * gives null, as it does when that storage is unavailable.
     */
    public static String getCachedIconPath(Context context) {

        if (context == null || context.getExternalCacheDir() == null) {
            return "";
        }

        String iconPath = context.getExternalCacheDir().getAbsolutePath()
                + File.separator
                + "icon.png";

        final File iconFile = new File(iconPath);
        // Copies only when the file is absent; later calls return the same path without touching
        // the assets.
        if (!iconFile.exists()) {


            InputStream in = null;
            FileOutputStream os = null;
            try {
                // createNewFile runs before the asset is opened, so the file exists from here on
                // even if opening or copying throws.
                iconFile.createNewFile();

                in = context.getAssets().open("icon.png");
                os = new FileOutputStream(iconFile);

                // 1 KB buffer. read returns -1 at the end of the stream, and each pass writes only
                // the i bytes actually read.
                byte[] b = new byte[1024];
                int i;
                while ((i = in.read(b)) != -1) {
                    os.write(b, 0, i);
                }

            } catch (Exception e) {
                // Copy failures are logged and swallowed, and the path is still returned.
                e.printStackTrace();
            } finally {
                // Each stream is closed in its own try, so a failing close on one does not keep
                // the other open.
                if (in != null) {
                    try {
                        in.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (os != null) {
                    try {
                        os.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return iconPath;
    }

    /**
     * Resolves the channel code from a value stored in preferences and the CHWM manifest
     * meta-data, keeping the preference in step with the manifest. Returns "" for a null context.
     */
    public static String getChannelCode(Context context) {
        if (context == null) {
            return "";
        }
        String channelCode = "", tmp;
        //1 use config in app
        tmp = SharedPreferenceData.getStringSp(context, R.string.key_apk_wm_value);
        String metaCode = MetaDataUtil.getStringFromMetaData(context, "CHWM", "0000_0000");
        // Stored "abc" with manifest "abc" returns at once without a write. Stored "abc" with
        // manifest "xyz" falls through, so "xyz" overwrites the preference and is returned.
        if (tmp != null && tmp.length() > 0) {
            if (tmp.equals(metaCode)) {
                return tmp;
            }
            channelCode = tmp;
        }
        //2 use config in manifest
        if (metaCode != null && metaCode.length() > 0) {
            // Whenever the meta-data lookup gives a non-empty value, it wins and is saved. The
            // stored value is the result only when that lookup gives null or "".
            SharedPreferenceData.writeStringSp(context, R.string.key_apk_wm_value, metaCode);
            channelCode = metaCode;
        }
        return channelCode;
    }

    /**
     * The access token encrypted for the comment server with the given key (AESUtils: AES, Base64
     * text); null for an empty token.
     */
    public static String getEncodeToken(String token, String key) {
        return AESUtils.encryptToString(token, key);
    }

    /**
     * 获取WM
     */
    public static String getWmValue(Context context) {
        return MetaDataUtil.getStringFromMetaData(context, "WM", "b234");
    }

    public static boolean isDefaultChannel(Context context) {
        // Compares CHWM with the same literal that getChannelCode passes as the third argument to
        // MetaDataUtil.
        return "0000_0000".equals(MetaDataUtil.getStringFromMetaData(context, "CHWM", "0000_0000"));
    }

    public static String getFromCode(Context context) {
        String code = "000";
        String channelName = CommonUtil.getVersionName(context);
        if (!TextUtils.isEmpty(channelName)) {
            // split takes a regex, so the dot is escaped; an unescaped "." would match every
            // character.
            String[] versions = channelName.split("\\.");
            if (4 == versions.length) {
                String en = versions[1];

                // The values 10 to 31 map in order onto A to Y, one letter each, leaving out I, O
                // and S. For example, 18 gives J and 26 gives T.
                if ("10".equals(versions[1])) {
                    en = "A";
                } else if ("11".equals(versions[1])) {
                    en = "B";
                } else if ("12".equals(versions[1])) {
                    en = "C";
                } else if ("13".equals(versions[1])) {
                    en = "D";
                } else if ("14".equals(versions[1])) {
                    en = "E";
                } else if ("15".equals(versions[1])) {
                    en = "F";
                } else if ("16".equals(versions[1])) {
                    en = "G";
                } else if ("17".equals(versions[1])) {
                    en = "H";
                } else if ("18".equals(versions[1])) {
                    en = "J";
                } else if ("19".equals(versions[1])) {
                    en = "K";
                } else if ("20".equals(versions[1])) {
                    en = "L";
                } else if ("21".equals(versions[1])) {
                    en = "M";
                } else if ("22".equals(versions[1])) {
                    en = "N";
                } else if ("23".equals(versions[1])) {
                    en = "P";
                } else if ("24".equals(versions[1])) {
                    en = "Q";
                } else if ("25".equals(versions[1])) {
                    en = "R";
                } else if ("26".equals(versions[1])) {
                    en = "T";
                } else if ("27".equals(versions[1])) {
                    en = "U";
                } else if ("28".equals(versions[1])) {
                    en = "V";
                } else if ("29".equals(versions[1])) {
                    en = "W";
                } else if ("30".equals(versions[1])) {
                    en = "X";
                } else if ("31".equals(versions[1])) {
                    en = "Y";
                }
                // Only parts 0 to 2 enter the code; the fourth part of the version name is
                // dropped.
                code = versions[0] + en + versions[2];
            }
        }
        String fromCode = "72" + code + "95012";
        // The finished code is written to the log through Config.e before being returned.
        Config.e("FROM = " + fromCode);

        return fromCode;
    }

    public static void executeClearCacheTask(Handler.Callback callback) {
        // Each call builds a fresh CheckUpdateTask with the given callback and executes it at
        // once.
        new CheckUpdateTask(callback).execute();
    }

    public static void installApk(Context context, File target) {
        // ProcessUtil builds the install intent for the file. A null intent means nothing is
        // started; otherwise the given context starts it.
        Intent intent = ProcessUtil.installApk(context, target);
        if (intent != null) {
            context.startActivity(intent);
        }
    }

    /**
     * Shows a round picture. A null view or a view without context does nothing. An empty URL sets
     * defRes directly, square and without Glide. Otherwise a grey circle shows while loading and
     * the loaded bitmap is made circular.
     */
    public static void loadCircleImage(ImageView imageView, String url, @DrawableRes int defRes) {
        if (imageView == null || imageView.getContext() == null) {
            return;
        }

        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(defRes);
            return;
        }

        Glide.with(imageView.getContext())
                .asBitmap()
                .load(url)
                .placeholder(R.drawable.sssdk_bg_shape_circle_gray)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        // The rounded drawable is built with the app resources from UIUtils, not
                        // the view's context.
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(UIUtils.getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        imageView.setImageDrawable(circularBitmapDrawable);
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        // On failure defRes is set as a plain resource, not cropped to a circle,
                        // unlike loadCircleImageOrDefault.
                        imageView.setImageResource(defRes);
                    }
                });
    }

    /**
     * Selects the placeholder and error drawables in the loaders below. Which types share the
     * plain default branch differs per loader; in loadPicture only OTHER reaches it.
     */
    public enum PIC_TYPE {
        AVATOR_PIC,
        TOPIC_NEWS_PIC,
        NEWS_PIC,
        TEAM_PIC,
        COMMENT_PIC,
        COMMUNITY_PIC,
        OLYVEDIO_PIC,
        OTHER,
        DIY_PIC,
        KANDIAN_AUTHOR,
        POST_PIC,
        VIDEO_PIC,
    }

    /**
     * Loads a URL into the view as a bitmap, with the drawables the type selects. A null URL is
     * handed to Glide unchanged. The type must not be null, since switching on null throws
     * NullPointerException.
     */
    public static void loadPicture(String url, ImageView view, PIC_TYPE type) {
        if (view == null || view.getContext() == null) {
            return;
        }
        // Skips loading when the view's tag equals the URL. This method never sets the tag itself,
        // so the skip depends on callers tagging views.
        if (url != null && url.equals(view.getTag())) {
            return;
        }
        switch (type) {
            case AVATOR_PIC:
                Glide.with(view.getContext())
                        .asBitmap()
                        .load(url)
                        .placeholder(R.drawable.sssdk_ico_player)
                        .error(R.drawable.sssdk_ico_player)
                        .into(view);
                break;
            case VIDEO_PIC:
                Glide.with(view.getContext())
                        .asBitmap()
                        .load(url)
                        .placeholder(R.drawable.sssdk_bg_short_video_default)
                        .error(R.drawable.sssdk_bg_short_video_default)
                        .into(view);
                break;
            case TOPIC_NEWS_PIC:
                Glide.with(view.getContext())
                        .asBitmap()
                        .load(url)
                        .placeholder(R.drawable.ic_item_topic_news_load)
                        .error(R.drawable.ic_item_topic_news_load)
                        .into(view);
                break;
            case TEAM_PIC:
                Glide.with(view.getContext())
                        .asBitmap()
                        .load(url)
                        .placeholder(R.drawable.sssdk_ic_match_team)
                        .error(R.drawable.sssdk_ic_match_team)
                        .into(view);
                break;
            case COMMENT_PIC:
                Glide.with(view.getContext())
                        .asBitmap()
                        .load(url)
                        .placeholder(R.drawable.user_icon)
                        .error(R.drawable.user_icon)
                        .into(view);
                break;
            // News and community pictures share the feed placeholder.
            case NEWS_PIC:
            case COMMUNITY_PIC:
                Glide.with(view.getContext())
                        .asBitmap()
                        .load(url)
                        .placeholder(R.drawable.sssdk_layer_feed_default)
                        .error(R.drawable.sssdk_layer_feed_default)
                        .into(view);
                break;
            case OLYVEDIO_PIC:
                Glide.with(view.getContext())
                        .asBitmap()
                        .load(url)
                        .placeholder(R.drawable.sssdk_video_default_pic3x)
                        .error(R.drawable.sssdk_video_default_pic3x)
                        .listener(new RequestListener<Bitmap>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                if (resource != null) {
                                    // The cast requires the view's parent to be a FrameLayout,
                                    // otherwise ClassCastException. view.getWidth() is 0 before
                                    // the first layout, which would size the view to 0.
                                    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) view.getLayoutParams();
                                    // For a portrait or square bitmap the view becomes a
                                    // width-by-width square with centre crop. For example, view
                                    // width 300 and bitmap 200×400 give 300×300.
                                    if (resource.getWidth() <= resource.getHeight()) {// 竖图
                                        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                        lp.height = lp.width = view.getWidth();
                                    } else { // 横图
                                        view.setScaleType(ImageView.ScaleType.FIT_XY);
                                        lp.width = view.getWidth();
                                        // For a landscape bitmap the height follows its aspect
                                        // ratio, rounded to nearest. For example, width 300 and
                                        // bitmap 400×200 give 300 × 0.5 + 0.5 = 150.5, cast to
                                        // 150.
                                        lp.height = (int) (view.getWidth() * ((resource.getHeight() + 0.0f) / resource.getWidth()) + 0.5f);
                                    }
                                    view.setLayoutParams(lp);
                                }
                                // Returning false lets Glide still put the bitmap into the view
                                // after the size change.
                                return false;
                            }
                        })
                        .into(view);
                break;
            case DIY_PIC:
                Glide.with(view.getContext())
                        .asBitmap()
                        .load(url)
                        .placeholder(R.drawable.sssdk_video_default_pic3x)
                        .error(R.drawable.sssdk_video_default_pic3x)
                        .into(view);
                break;
            case POST_PIC:
                Glide.with(view.getContext())
                        .asBitmap()
                        .load(url)
                        .placeholder(R.drawable.appicon_bg_img_default)
                        .error(R.drawable.appicon_bg_img_default)
                        .into(view);
                break;
            case KANDIAN_AUTHOR:
                Glide.with(view.getContext())
                        .asBitmap()
                        .load(url)
                        .placeholder(R.drawable.sssdk_ico_player)
                        .error(R.drawable.sssdk_ico_player)
                        .listener(new RequestListener<Bitmap>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                if (resource != null) {
                                    // Corner radius is half the bitmap width.
                                    Bitmap circle = BitmapUtil.getRoundedCornerBitmap(resource, resource.getWidth() / 2f);
                                    view.setImageBitmap(circle);
                                    // Returning true tells Glide the resource is handled, so it
                                    // does not replace the rounded bitmap with the original.
                                    return true;
                                }
                                return false;
                            }
                        })
                        .into(view);
                break;
            // OTHER loads with no placeholder and no error drawable.
            default:
                Glide.with(view.getContext())
                        .asBitmap()
                        .load(url)
                        .into(view);
                break;
        }
    }

    /**
     * Like loadCircleImage, but defRes is also shown cropped to a circle, both for an empty URL
     * and on failure. It also refuses views whose activity is already destroyed.
     */
    public static void loadCircleImageOrDefault(ImageView imageView, String url, @DrawableRes int defRes) {
        if (imageView == null || imageView.getContext() == null) {
            return;
        }

        // isDestroyed exists only from API 17, hence the version check; below it there is no
        // guard. Glide.with does not accept a destroyed activity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                && imageView.getContext() instanceof Activity
                && ((Activity) imageView.getContext()).isDestroyed()) {
            return;
        }

        if (TextUtils.isEmpty(url)) {
            // defRes is decoded on every call and must be a bitmap resource for decodeResource to
            // produce a bitmap.
            Bitmap defDraw = BitmapFactory.decodeResource(UIUtils.getResources(), defRes);
            RoundedBitmapDrawable circularBitmapDrawable =
                    RoundedBitmapDrawableFactory.create(UIUtils.getResources(), defDraw);
            circularBitmapDrawable.setCircular(true);
            imageView.setImageDrawable(circularBitmapDrawable);
            return;
        }

        Glide.with(imageView.getContext())
                .asBitmap()
                .load(url)
                .placeholder(R.drawable.sssdk_bg_shape_circle_gray)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(UIUtils.getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        imageView.setImageDrawable(circularBitmapDrawable);
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        Bitmap defDraw = BitmapFactory.decodeResource(UIUtils.getResources(), defRes);
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(UIUtils.getResources(), defDraw);
                        circularBitmapDrawable.setCircular(true);
                        imageView.setImageDrawable(circularBitmapDrawable);
                    }
                });
    }

    /**
     * Listener for loadPictureScaled's animated loads. It switches the view from the FIT_XY set
     * for the placeholder to CENTER_CROP once a real bitmap arrives, then plays the fade.
     */
    static class CenterCropListener implements RequestListener<Bitmap> {

        private ImageView imageView;

        CenterCropListener(ImageView imageView) {
            this.imageView = imageView;
        }

        @Override
        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
            return false;
        }

        @Override
        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            AppUtils.playLoadingAnimation(imageView);
            // Returning false leaves placing the bitmap to Glide; failures change nothing, so the
            // error drawable stays stretched.
            return false;
        }
    }

    /**
     * Like loadPicture, with doAnimation deciding whether CenterCropListener is attached. Without
     * it the picture stays FIT_XY.
     */
    public static void loadPictureScaled(String url, ImageView view, PIC_TYPE type, boolean doAnimation) {
        if (view == null || view.getContext() == null) {
            return;
        }
        // FIT_XY is set before the tag check, so even a call that skips loading resets the scale
        // type.
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        if (url != null && url.equals(view.getTag())) {
            return;
        }

        switch (type) {
            case AVATOR_PIC:
                if (doAnimation) {
                    Glide.with(view.getContext())
                            .asBitmap()
                            .load(url)
                            .placeholder(R.drawable.sssdk_ico_player)
                            .error(R.drawable.sssdk_ico_player)
                            .listener(new CenterCropListener(view))
                            .into(view);
                } else {
                    Glide.with(view.getContext())
                            .asBitmap()
                            .load(url)
                            .placeholder(R.drawable.sssdk_ico_player)
                            .error(R.drawable.sssdk_ico_player)
                            .into(view);
                }
                break;
            case NEWS_PIC:
            case COMMUNITY_PIC:
                if (doAnimation) {
                    Glide.with(view.getContext())
                            .asBitmap()
                            .load(url)
                            .placeholder(R.drawable.sssdk_layer_feed_default)
                            .error(R.drawable.sssdk_layer_feed_default)
                            .listener(new CenterCropListener(view))
                            .into(view);
                } else {
                    Glide.with(view.getContext())
                            .asBitmap()
                            .load(url)
                            .placeholder(R.drawable.sssdk_layer_feed_default)
                            .error(R.drawable.sssdk_layer_feed_default)
                            .into(view);
                }
                break;
            case TEAM_PIC:
                if (doAnimation) {
                    Glide.with(view.getContext())
                            .asBitmap()
                            .load(url)
                            .placeholder(R.drawable.sssdk_ic_match_team)
                            .error(R.drawable.sssdk_ic_match_team)
                            .listener(new CenterCropListener(view))
                            .into(view);
                } else {
                    Glide.with(view.getContext())
                            .asBitmap()
                            .load(url)
                            .placeholder(R.drawable.sssdk_ic_match_team)
                            .error(R.drawable.sssdk_ic_match_team)
                            .into(view);
                }
                break;
            case COMMENT_PIC:
                if (doAnimation) {
                    Glide.with(view.getContext())
                            .asBitmap()
                            .load(url)
                            .placeholder(R.drawable.user_icon)
                            .error(R.drawable.user_icon)
                            .listener(new CenterCropListener(view))
                            .into(view);
                } else {
                    Glide.with(view.getContext())
                            .asBitmap()
                            .load(url)
                            .placeholder(R.drawable.user_icon)
                            .error(R.drawable.user_icon)
                            .into(view);
                }
                break;
            case TOPIC_NEWS_PIC:
                if (doAnimation) {
                    Glide.with(view.getContext())
                            .asBitmap()
                            .load(url)
                            .placeholder(R.drawable.ic_item_topic_news_load)
                            .error(R.drawable.ic_item_topic_news_load)
                            .listener(new CenterCropListener(view))
                            .into(view);
                } else {
                    Glide.with(view.getContext())
                            .asBitmap()
                            .load(url)
                            .placeholder(R.drawable.ic_item_topic_news_load)
                            .error(R.drawable.ic_item_topic_news_load)
                            .listener(new CenterCropListener(view))
                            .into(view);
                }
                break;
            // Video pictures get the same resizing listener as in loadPicture and ignore
            // doAnimation.
            case OLYVEDIO_PIC:
                Glide.with(view.getContext())
                        .asBitmap()
                        .load(url)
                        .placeholder(R.drawable.sssdk_video_default_pic3x)
                        .error(R.drawable.sssdk_video_default_pic3x)
                        .listener(new RequestListener<Bitmap>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                if (resource != null) {
                                    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) view.getLayoutParams();
                                    if (resource.getWidth() <= resource.getHeight()) {// 竖图
                                        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                        lp.height = lp.width = view.getWidth();
                                    } else { // 横图
                                        view.setScaleType(ImageView.ScaleType.FIT_XY);
                                        lp.width = view.getWidth();
                                        lp.height = (int) (view.getWidth() * ((resource.getHeight() + 0.0f) / resource.getWidth()) + 0.5f);
                                    }
                                    view.setLayoutParams(lp);
                                }
                                return false;
                            }
                        })
                        .into(view);
                break;
            // VIDEO_PIC, DIY_PIC, POST_PIC, KANDIAN_AUTHOR and OTHER land here with no placeholder
            // or error drawable.
            default:
                if (doAnimation) {
                    Glide.with(view.getContext())
                            .asBitmap()
                            .load(url)
                            .listener(new CenterCropListener(view))
                            .into(view);
                } else {
                    Glide.with(view.getContext())
                            .asBitmap()
                            .load(url)
                            .into(view);
                }
                break;
        }
    }

    /**
     * Loads with the caller's listener, wrapped so a null listener is allowed. Only AVATOR_PIC and
     * TOPIC_NEWS_PIC get placeholders; every other type loads plainly.
     */
    public static void loadPictureWithListener(String url, ImageView view, PIC_TYPE type, final RequestListener<Bitmap> requestListener) {
        if (view == null || view.getContext() == null) {
            return;
        }
        if (url != null && url.equals(view.getTag())) {
            return;
        }
        switch (type) {
            case AVATOR_PIC:
                Glide.with(view.getContext())
                        .asBitmap()
                        .load(url)
                        .placeholder(R.drawable.sssdk_ico_player)
                        .error(R.drawable.sssdk_ico_player)
                        .listener(new RequestListener<Bitmap>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                if (requestListener != null) {
                                    // The caller's return value goes back to Glide: true stops
                                    // Glide from setting the error drawable itself.
                                    return requestListener.onLoadFailed(e, model, target, isFirstResource);
                                } else {
                                    return false;
                                }
                            }

                            @Override
                            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                if (requestListener != null) {
                                    // Likewise, true here means Glide will not put the bitmap into
                                    // the view; the caller must show it.
                                    return requestListener.onResourceReady(resource, model, target, dataSource, isFirstResource);
                                } else {
                                    return false;
                                }
                            }
                        })
                        .into(view);
                break;
            case TOPIC_NEWS_PIC:
                Glide.with(view.getContext())
                        .asBitmap()
                        .load(url)
                        .placeholder(R.drawable.ic_item_topic_news_load)
                        .error(R.drawable.ic_item_topic_news_load)
                        .listener(new RequestListener<Bitmap>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                if (requestListener != null) {
                                    return requestListener.onLoadFailed(e, model, target, isFirstResource);
                                } else {
                                    return false;
                                }
                            }

                            @Override
                            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                if (requestListener != null) {
                                    return requestListener.onResourceReady(resource, model, target, dataSource, isFirstResource);
                                } else {
                                    return false;
                                }
                            }
                        })
                        .into(view);
                break;
            default:
                Glide.with(view.getContext())
                        .asBitmap()
                        .load(url)
                        .listener(new RequestListener<Bitmap>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                if (requestListener != null) {
                                    return requestListener.onLoadFailed(e, model, target, isFirstResource);
                                } else {
                                    return false;
                                }
                            }

                            @Override
                            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                if (requestListener != null) {
                                    return requestListener.onResourceReady(resource, model, target, dataSource, isFirstResource);
                                } else {
                                    return false;
                                }
                            }
                        })
                        .into(view);
                break;
        }
    }

    /**
     * Loads the alpha animation afresh on each call and starts it on the view; a null view is
     * ignored.
     */
    private static void startLoadingAnimation(View iv) {
        if (iv == null) {
            return;
        }

        Animation a = AnimationUtils.loadAnimation(iv.getContext(), R.anim.sssdk_alpha_image_loading);
        iv.startAnimation(a);
    }

    /**
     * How to determine a Android phone has navigation bar or not.
     * @param activity Activity.
     * @return  navigation bar or not.
     * */
    public static boolean hasNavigationBar(@NonNull Activity activity) {
        // From Lollipop on, looks for a decor-view child whose id has the resource entry name
        // navigationBarBackground. Older versions rely on the system config.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
            int viewCount = decorView.getChildCount();
            for (int i = 0; i < viewCount; i++) {
                View childView = decorView.getChildAt(i);
                decorView.getChildAt(i).getContext().getPackageName();
                // Children with NO_ID are skipped, since getResourceEntryName needs a real id.
                if (childView.getId() != View.NO_ID
                        && "navigationBarBackground".equals(activity.getResources().getResourceEntryName(childView.getId()))) {
                    return true;
                }
            }
            return false;
        } else {
            return checkNavigationBarShown(activity);
        }
    }

    public static boolean checkNavigationBarShown(Context context) {
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        // A missing config resource gives id 0 and counts as no bar.
        boolean hasNavBar = resourceId > 0 ? resources.getBoolean(resourceId) : false;
        try {
            // qemu.hw.mainkeys 可覆盖系统配置：1 表示无导航栏，0 表示有导航栏
            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            // SystemProperties is hidden, so its static get is reached through reflection. Any
            // failure there leaves the config answer in place.
            String mainKeys = (String) systemProperties.getMethod("get", String.class)
                    .invoke(systemProperties, "qemu.hw.mainkeys");
            if ("1".equals(mainKeys)) {
                hasNavBar = false;
            } else if ("0".equals(mainKeys)) {
                hasNavBar = true;
            }
        } catch (Exception ignored) {
        }
        return hasNavBar;
    }

    /**
     * Height in pixels. It is 0 unless the system dimen exists and hasNavigationBar reports a bar.
     */
    public static int getNavigationBarHeight(Activity activity) {
        Resources resources = activity.getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height",
                "dimen", "android");
        int height = 0;
        if (resourceId > 0 && hasNavigationBar(activity)) {
            height = resources.getDimensionPixelSize(resourceId);
        }
        return height;
    }

    /**
     * 提示摄像头权限
     */
    public static void showCameraPermissionDialog(Context context, final View.OnClickListener sureClick, final View.OnClickListener backClick) {
        // On Android M and later, when both permissions are already granted, sureClick runs at
        // once with a null view and no dialog. Below M the dialog always shows. sureClick must
        // therefore accept a null view.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.CAMERA)
                    == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                if (sureClick != null) {
                    sureClick.onClick(null);
                }
                return;
            }
        }
        // Each button dismisses the dialog before calling its listener, and a null listener only
        // dismisses.
        new MyDialog(context).setContent("访问您的相机需要您的授权，以便于您正常使用照片拍摄、更换头像等服务")
                .setLeftMenu("取消", new MyDialog.OnClickListener() {
                    @Override
                    public void onClick(MyDialog dialog, TextView view) {
                        dialog.dismiss();
                        if (backClick != null) {
                            backClick.onClick(view);
                        }
                    }
                })
                .setRightMenu("继续", new MyDialog.OnClickListener() {
                    @Override
                    public void onClick(MyDialog dialog, TextView view) {
                        dialog.dismiss();
                        if (sureClick != null) {
                            sureClick.onClick(view);
                        }
                    }
                })
                .setContentTextColor(Color.parseColor("#FF1E1E1E"))
                .setLeftMenuTextColor(Color.parseColor("#FF828282"))
                .setRigthMenuTextColor(Color.parseColor("#FFFF705A"))
                .setOnTouchOutsideCanceled(true)
                .show();
    }

    /**
     * 提示相册权限
     */
    public static void showAlbumPermissionDialog(Context context, final View.OnClickListener sureClick, final View.OnClickListener backClick) {
        // The album check needs only WRITE_EXTERNAL_STORAGE, not CAMERA.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                if (sureClick != null) {
                    sureClick.onClick(null);
                }
                return;
            }
        }
        new MyDialog(context).setContent("访问您的相册需要您的授权，以便于您正常使用上传图片、发表帖子、更换头像等服务")
                .setLeftMenu("取消", new MyDialog.OnClickListener() {
                    @Override
                    public void onClick(MyDialog dialog, TextView view) {
                        dialog.dismiss();
                        if (backClick != null) {
                            backClick.onClick(view);
                        }
                    }
                })
                .setRightMenu("继续", new MyDialog.OnClickListener() {
                    @Override
                    public void onClick(MyDialog dialog, TextView view) {
                        dialog.dismiss();
                        if (sureClick != null) {
                            sureClick.onClick(view);
                        }
                    }
                })
                .setContentTextColor(Color.parseColor("#FF1E1E1E"))
                .setLeftMenuTextColor(Color.parseColor("#FF828282"))
                .setRigthMenuTextColor(Color.parseColor("#FFFF705A"))
                .setOnTouchOutsideCanceled(true)
                .show();
    }

    /**
     * True when the package manager knows the named package. getPackageInfo throws
     * NameNotFoundException otherwise, which is caught as false. Uses the application context.
     */
    public static boolean isSinaNewsInstalled() {
        try {
            SportsApp.getContext().getPackageManager().getPackageInfo("com.sina.news", 0);
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * Reports through callback.handleMessage, called directly rather than through a Handler: arg1
     * 0 means no live page was opened, 1 means one is being opened. A null argument returns
     * without calling the callback.
     */
    public static void openLiveFromUrl(final Context context, String url, final Handler.Callback callback) {
        if (context == null || url == null || callback == null) {
            return;
        }
        Uri uri = Uri.parse(url);
        String matchId = "";
        String host = uri.getHost();
        // Only one host and path carry match_id; any other URL answers 0 without a request. A
        // missing parameter gives null, which isEmpty also treats as empty.
        if ("lives.sina.cn".equals(host) && "/live/live".equals(uri.getPath())) {
            matchId = uri.getQueryParameter("match_id");
        }
        if (TextUtils.isEmpty(matchId)) {
            Message message = Message.obtain();
            message.arg1 = 0;
            callback.handleMessage(message);
        } else {
            // The request runs through HttpUtil, and its result arrives later in onProgressUpdate.
            HttpUtil.addRequest(new SportRequest<>(MessageApiUrls.buildApiUrl(matchId),
                    new TransferLiveCastIdParser(), new OnProtocolTaskListener() {
                @Override
                public void onProgressUpdate(BaseParser parser) {
                    // If the context has been destroyed by then, the answer is 0 and no page is
                    // opened.
                    if (ProcessUtil.assertIsDestroy(context)) {
                        Message message = Message.obtain();
                        message.arg1 = 0;
                        callback.handleMessage(message);
                        return;
                    }
                    // A parser of another type or a non-zero code both answer 0.
                    if (!(parser instanceof TransferLiveCastIdParser) || parser.getCode() != 0) {
                        Message message = Message.obtain();
                        message.arg1 = 0;
                        callback.handleMessage(message);
                    } else {
                        String LiveCastId = ((TransferLiveCastIdParser) parser).getLivecast_id();
                        if (TextUtils.isEmpty(LiveCastId)) {
                            Message message = Message.obtain();
                            message.arg1 = 0;
                            callback.handleMessage(message);
                        } else {
                            Message message = Message.obtain();
                            // The callback hears 1 before the activity starts. If AppNavigator
                            // gives no intent, nothing opens even though 1 was already reported.
                            message.arg1 = 1;
                            callback.handleMessage(message);
                            Intent intent = AppNavigator.newMatchVideoIntent(context, LiveCastId);
                            if (context != null && intent != null) {
                                context.startActivity(intent);
                            }
                        }
                    }
                }
            }));
        }
    }

    /** Dates as the match lists give them, and as they show them. */
    public static final SimpleDateFormat simpleDateFormat_YYYY_MM_DD = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    /**
     * SimpleDateFormat keeps mutable state, so these shared instances are for one thread at a
     * time.
     */
    public static final SimpleDateFormat simpleDateFormat_MM_DD = new SimpleDateFormat("MM-dd", Locale.CHINA);

    /** The name several pages call loadPicture by. */
    public static void setIcon(String url, ImageView view, PIC_TYPE type) {
        // Same tag check and placeholders as loadPicture.
        loadPicture(url, view, type);
    }

    /**
     * Loads the picture of the type's placeholder kind and hands the loaded bitmap to the
     * listener (onLoadingComplete), which may replace what the view shows; a failed load is
     * reported as onLoadingFailed.
     */
    public static void setIcon(final String url, final ImageView view, PIC_TYPE type, final ImageLoadingListener listener) {
        if (view == null || view.getContext() == null) {
            return;
        }
        // Only AVATOR_PIC gets a placeholder; every other type passes 0. Unlike loadPicture, there
        // is no tag check.
        int placeholder = type == PIC_TYPE.AVATOR_PIC ? R.drawable.sssdk_ico_player : 0;
        Glide.with(view.getContext())
                .asBitmap()
                .load(url)
                .placeholder(placeholder)
                .error(placeholder)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        // The bitmap is shown before the listener runs, so the listener can
                        // replace it.
                        view.setImageBitmap(resource);
                        if (listener != null) {
                            listener.onLoadingComplete(url, view, resource);
                        }
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        // The error drawable is shown, and the listener gets null in place of a
                        // fail reason.
                        view.setImageDrawable(errorDrawable);
                        if (listener != null) {
                            listener.onLoadingFailed(url, view, null);
                        }
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholderDrawable) {
                        // When Glide clears the target, the placeholder replaces the bitmap so the
                        // view no longer shows it.
                        view.setImageDrawable(placeholderDrawable);
                    }
                });
    }

    public static void loadPic(String url, ImageView view, PIC_TYPE type) {
        loadPicture(url, view, type);
    }

    public static void loadImage(ImageView imageView, String url, @DrawableRes int defRes) {
        // Same as loadCircleImage, under another name.
        loadCircleImage(imageView, url, defRes);
    }

    /** A player's head picture, round, with defRes while loading or on failure. */
    public static void loadPlayerImage(ImageView imageView, String url, @DrawableRes int defRes) {
        loadCircleImage(imageView, url, defRes);
    }

    /** True when the activity, fragment or view behind o is gone. */
    public static boolean assertIsDestory(Object o) {
        // Delegates to ProcessUtil.assertIsDestroy.
        return ProcessUtil.assertIsDestroy(o);
    }

    public static int dipToPixels(Context context, float dp) {
        // Rounds dp × density to the nearest pixel for positive values. For example, density 1.5
        // and 15 dp give 22.5 + 0.5 = 23.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return dipToPixels(context, dp);
    }

    public static String getFrom(Context context) {
        return getFromCode(context);
    }

    public static String getCHWM(Context context) {
        return getChannelCode(context);
    }

    /**
     * A forum post's time (seconds since the epoch, as text) in the form the community lists show
     * their times: without the year for this year's posts, with it otherwise. Text that is no
     * number is shown as it is.
     */
    public static String getPostTime(String seconds) {
        try {
            // Seconds are turned into milliseconds. Null or non-numeric text throws
            // NumberFormatException, which is caught below, so null comes back as null.
            long time = Long.parseLong(seconds) * 1000L;
            // This year's times use DateUtil's news format; other years use SDF_DATA with the
            // year.
            return isThisYear(System.currentTimeMillis(), time) ? simpleDateFormat_NewsText.format(time) : SDF_DATA.format(time);
        } catch (NumberFormatException e) {
            return seconds;
        }
    }

    public static String getScanCount(String count) {
        // Delegates to CommonUtil.getScanCount.
        return com.base.util.CommonUtil.getScanCount(count);
    }

    /**
     * The same instance as DateUtil's, so its state is shared with that class.
     */
    public static final java.text.SimpleDateFormat simpleDateFormat_NewsText = com.base.util.DateUtil.simpleDateFormat_NewsText;

    public static String getDateFormat(long time) {
        return com.base.util.DateUtil.getDateFormat(time);
    }

    public static String getDateYMDFormat(long time) {
        return com.base.util.DateUtil.getDateYMDFormat(time);
    }

    public static boolean isThisYear(long time1, long time2) {
        // Delegates to DateUtil with the arguments in the same order; getPostTime passes the
        // current time first.
        return com.base.util.DateUtil.isThisYear(time1, time2);
    }

    public static String getWM(Context context) {
        return getWmValue(context);
    }

    public static boolean isDebug(Context context) {
        // The context is ignored; the answer is the global Config.isDebug flag.
        return Config.isDebug;
    }

    /**
     * Back on the splash, guide and ad pages opens the main page once the app has been set up;
     * before that it leaves the app.
     */
    public static boolean shouldOpenMainOnBack() {
        return SportsApp.isInitialized();
    }

    /**
     * url must not be null, since Uri.parse throws NullPointerException for it. Only one host is
     * accepted. For that host a missing id parameter gives null, not "".
     */
    public static String getMatchIdFromUrl(String url) {
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        if ("match.sports.galvevio.com.cn".equals(host)) {
            return uri.getQueryParameter("id");
        }
        return "";
    }

    public static void showLeaveAppDialog(Context context,
                                          final View.OnClickListener sureClick,
                                          final View.OnClickListener backClick) {
        // Shown on every call with no check first. Each button dismisses the dialog before calling
        // its listener.
        new MyDialog(context).setContent("可能离开新浪体育，打开第三方应用").setLeftMenu("取消", new MyDialog.OnClickListener() {
            @Override
            public void onClick(MyDialog dialog, TextView view) {
                dialog.dismiss();
                if (backClick != null) {
                    backClick.onClick(view);
                }
            }
        }).setRightMenu("继续", new MyDialog.OnClickListener() {
            @Override
            public void onClick(MyDialog dialog, TextView view) {
                dialog.dismiss();
                if (sureClick != null) {
                    sureClick.onClick(view);
                }
            }
        }).setContentTextColor(Color.parseColor("#FF1E1E1E")).setLeftMenuTextColor(Color.parseColor("#FF828282")).setRigthMenuTextColor(Color.parseColor("#FFFF705A")).setOnTouchOutsideCanceled(true).show();
    }

    public static void showEnablePageDialog(Context context,
                                          final View.OnClickListener sureClick,
                                          final View.OnClickListener backClick) {
        // Same dialog layout and callback order as showLeaveAppDialog, with different content and
        // right-button text.
        new MyDialog(context).setContent("当前存在未开启的页面，是否开启？").setLeftMenu("取消", new MyDialog.OnClickListener() {
            @Override
            public void onClick(MyDialog dialog, TextView view) {
                dialog.dismiss();
                if (backClick != null) {
                    backClick.onClick(view);
                }
            }
        }).setRightMenu("开启", new MyDialog.OnClickListener() {
            @Override
            public void onClick(MyDialog dialog, TextView view) {
                dialog.dismiss();
                if (sureClick != null) {
                    sureClick.onClick(view);
                }
            }
        }).setContentTextColor(Color.parseColor("#FF1E1E1E")).setLeftMenuTextColor(Color.parseColor("#FF828282")).setRigthMenuTextColor(Color.parseColor("#FFFF705A")).setOnTouchOutsideCanceled(true).show();
    }

    /**
     * 设置文案样式
     */
    public static void setHighlightedText(Context context, TextView view, String number0, String number1, String number2, @DimenRes int sizeId, @ColorRes int colorId) {
        // The text is set before the null check, so view must not be null; the spans are added
        // afterwards.
        view.setText(number0 + number1 + number2);
        if (view != null && !TextUtils.isEmpty(view.getText().toString().trim())) {
            // The span runs from the first occurrence of number1 to the text length minus
            // number2's length. For "Won " + "12" + " games" (length 12), start is 4 and end is 12
            // − 6 = 6, so "12" is styled. If number0 contains number1, the span starts earlier.
            int start = view.getText().toString().indexOf(number1);
            int end = number2.length();
            int size = context.getResources().getDimensionPixelOffset(sizeId);//字体大小
            int end2 = view.getText().toString().length() - end;
            int color = ContextCompat.getColor(context, colorId);//颜色
            try {
                Spannable spannable = new SpannableString(view.getText().toString());
                spannable.setSpan(new AbsoluteSizeSpan(size), start, end2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置字体
                spannable.setSpan(new ForegroundColorSpan(color), start, end2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                view.setText(spannable);
            } catch (Exception js) {
                js.printStackTrace();
                view.setText(view.getText().toString());
            }
        }
    }

    public static String formatCount(int count){
        // Zero and negative counts show as "", and counts below 10000 as plain digits.
        if (count <= 0) return "";
        if (count >= 10000){
            int value = count / 1000;
            // Rounds to tenths of ten thousand. For 12345, value is 12, 123 − 120 = 3 stays below
            // 5, giving "1.2w". For 15500, 155 − 150 = 5 rounds up to 16, giving "1.6w". For
            // 19960, the value rounds to 20, giving "2w".
            value = count / 100 - value * 10 >= 5 ? value + 1 : value;
            return value % 10 == 0 ? value/10 +"w" :
                    new DecimalFormat("0.0").format(value / 10.0) + "w";
        }
        return count + "";
    }

    /**
     * Deletes the saved live team list, the audio directory and the poster and quarter cache
     * directories. All of it runs on the calling thread.
     */
    public static void clearAppCache() {
        // 清空首页直播球队缓存
        SerializeTool.clear(SportsApp.getContext(), LiveTeamBean.class, "LiveSelectTeamList");
        // 清除音频文件
        FileUtil.deleteFile(new File((SportsApp.getContext().getFilesDir() + File.separator
                + "audio")));
        // 清除缓存的图片
        File posterCacheDir = new File(FileUtil.getCacheDir(SportsApp.getContext(), "poster"));
        FileUtil.deleteFile(posterCacheDir);
        File quarterCacheDir = new File(FileUtil.getCacheDir(SportsApp.getContext(), "quarter"));
        FileUtil.deleteFile(quarterCacheDir);
    }

    /**
     * True only on the first call of each day (GMT+8 date): the stored date is overwritten on every
     * call, and the 1970-01-01 default makes the very first call true.
     */
    public static boolean isFirstLaunchToday() {
        String current = DateFormatUtil.getGMT8Format("yyyy-MM-dd").format(new java.util.Date());
        android.content.SharedPreferences pre = SportsApp.getContext().getSharedPreferences(DateFormatUtil.LAST_LOGIN_TIME, Context.MODE_PRIVATE);
        String storedTime = pre.getString("LoginTime", "1970-01-01");
        boolean isFirstLaunchToday = !storedTime.equals(current);
        // apply writes to disk in the background, but the in-memory value changes at once. A
        // second call the same day therefore already sees today's date.
        pre.edit().putString("LoginTime", current).apply();
        return isFirstLaunchToday;
    }
}
