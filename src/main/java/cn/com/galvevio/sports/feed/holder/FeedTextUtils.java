/*
 * Static helpers that either show a feed text view with a given string or hide it when the string
 * is null, empty or the literal "no". The tag variant also picks a tag text colour resource by
 * matching the exact label.
 */
package cn.com.galvevio.sports.feed.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.widget.TagTextView;

public class FeedTextUtils {

    public static void setTextOrHide(TextView textView, String str) {
        // GONE rather than INVISIBLE, so a hidden view takes no layout space.
        if (TextUtils.isEmpty(str) || "no".equals(str)) {
            textView.setVisibility(View.GONE);
        } else {
            // VISIBLE is set again because an earlier call may have hidden this same view.
            textView.setVisibility(View.VISIBLE);
            textView.setText(str);
        }
    }

    public static void setTagTextAndColor(TagTextView textView, String str) {
        // A null view returns silently, unlike setTextOrHide, which has no such check.
        if (textView == null) {
            return;
        }
        if (TextUtils.isEmpty(str) || "no".equals(str)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(str);
            // The switch never sees null here because isEmpty has already caught it; any unlisted
            // label, such as "abc", falls to the default medium colour.
            switch (str) {
                case "置顶":
                    textView.setTagTextColor(R.color.brand_color);
                    break;
                case "深度":
                    textView.setTagTextColor(R.color.text_medium);
                    break;
                case "专题":
                    textView.setTagTextColor(R.color.link);
                    break;
                case "直播":
                    textView.setTagTextColor(R.color.brand_color);
                    break;
                case "广告":
                    textView.setTagTextColor(R.color.text_medium);
                    break;
                case "合集":
                    textView.setTagTextColor(R.color.brand_color);
                    break;
                default:
                    textView.setTagTextColor(R.color.text_medium);
                    break;
            }
        }
    }

}
