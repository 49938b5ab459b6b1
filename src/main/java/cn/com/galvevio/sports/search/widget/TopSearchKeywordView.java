/*
 * Renders one flipper page: an optional icon beside a keyword text, inflated into the view itself.
 * setContent stores the info first, so getKeywordInfo returns it for SearchView's click handler
 * even if setContent returns early. It then loads the icon through Glide when a URL is present, or
 * hides the icon.
 */
package cn.com.galvevio.sports.search.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.parser.HotSearchParser;

import com.bumptech.glide.Glide;

public class TopSearchKeywordView extends ConstraintLayout {


    private final ImageView icon;
    private final TextView keywordText;
    private HotSearchParser.SearchKeywordInfo keywordInfo;

    public TopSearchKeywordView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.layout_top_search_keyword, this);
        icon = findViewById(R.id.iv_top_keyword);
        keywordText = findViewById(R.id.tv_top_keyword);
    }

    public HotSearchParser.SearchKeywordInfo getKeywordInfo() {
        return keywordInfo;
    }

    public void setContent(HotSearchParser.SearchKeywordInfo keywordInfo) {
        this.keywordInfo = keywordInfo;
        // Returning early for a missing context or a destroyed activity leaves the text unset, but
        // the info stays stored.
        if (icon == null || icon.getContext() == null) return;
        if (icon.getContext() instanceof Activity) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (((Activity)icon.getContext()).isDestroyed()) {
                    return;
                }
            }
        }
        // keywordInfo must be non-null here; SearchView passes only non-null entries with a
        // non-empty keyword.
        if (!TextUtils.isEmpty(keywordInfo.icon)) {
            icon.setVisibility(VISIBLE);
            Glide.with(icon.getContext()).asBitmap().load(keywordInfo.icon).into(icon);
        } else {
            icon.setVisibility(GONE);
        }
        keywordText.setText(keywordInfo.keyword);
    }

}
