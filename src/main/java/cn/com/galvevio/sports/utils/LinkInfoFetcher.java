/*
 * Downloads a page on a new background thread through one shared OkHttp client and pulls a title
 * and a picture address out of the raw HTML with regular expressions. It then posts the pair to
 * the main thread. fetch is the only entry point. find returns an empty string where a pattern
 * matches nothing, so a page that was read always yields two non-null strings; only a failed or
 * unsuccessful request yields null.
 */
package cn.com.galvevio.sports.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Reads a web page's title and preview picture (og:image, else the first img) for a link card.
 */
public class LinkInfoFetcher {

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Pattern TITLE = Pattern.compile("<title[^>]*>([^<]*)</title>", Pattern.CASE_INSENSITIVE);
    /**
     * This pattern matches only when property comes before content in the tag; a tag written the
     * other way round is missed, and the IMG fallback is used instead.
     */
    private static final Pattern OG_IMAGE = Pattern.compile("<meta[^>]+property=[\"']og:image[\"'][^>]+content=[\"']([^\"']+)[\"']", Pattern.CASE_INSENSITIVE);
    private static final Pattern IMG = Pattern.compile("<img[^>]+src=[\"']([^\"']+)[\"']", Pattern.CASE_INSENSITIVE);

    /** The callback gets {title, image url} on the main thread, or null when the page cannot be read. */
    public static void fetch(final String url, final Callback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String[] result = null;
                try {
                    Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute();
                    try {
                        if (response.isSuccessful() && response.body() != null) {
                            String html = response.body().string();
                            // Example: a page with "<title> Score </title>" and no og:image tag
                            // gives a title of "Score" after trimming, and the picture comes from
                            // the first img src, or is "" when there is none.
                            result = new String[]{find(TITLE, html).trim(), find(OG_IMAGE, html)};
                            if (result[1].isEmpty()) {
                                result[1] = find(IMG, html);
                            }
                        }
                    } finally {
                        // Closing in finally releases the connection even when reading the body
                        // throws.
                        response.close();
                    }
                } catch (Exception e) {
                    // Any failure, such as a network error or a url that Request.Builder rejects,
                    // ends in a null result instead of an exception.
                    result = null;
                }
                final String[] info = result;
                // The callback runs on the main thread exactly once per fetch, with either the
                // pair or null; a null callback means the result is dropped.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onResult(info);
                        }
                    }
                });
            }
        }).start();
    }

    private static String find(Pattern pattern, String html) {
        Matcher matcher = pattern.matcher(html);
        // Only the first match in the page counts, and group 1 is the text captured inside it.
        return matcher.find() ? matcher.group(1) : "";
    }

    public interface Callback {
        void onResult(String[] strings);
    }
}
