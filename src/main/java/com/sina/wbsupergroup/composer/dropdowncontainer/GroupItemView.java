/*
 * Row view for one group: it inflates a layout with a cover image, a name and a count line, then
 * fills them from a GroupItem in updateView. Every constructor calls init, which inflates into
 * this LinearLayout and caches the child views that updateView needs. The cover is loaded from a
 * local file path through the app's image loader, and only when a path is given. The count is
 * formatted into a string resource. The background switches between the highlighted and the normal
 * theme color according to state.
 */
package com.sina.wbsupergroup.composer.dropdowncontainer;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.annotation.StyleRes;

import com.sina.wbsupergroup.expose.image.ImageLoaderHelper;
import com.sina.wbsupergroup.foundation.R;
import com.sina.weibo.wcfc.utils.ColorUtils;

import java.io.File;

public class GroupItemView extends LinearLayout {

    private TextView mNameView, mStatisticView;
    private ImageView mCoverView;

    public GroupItemView(@NonNull Context context) {
        super(context);
        init();
    }

    public GroupItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GroupItemView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public GroupItemView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    public void init() {
        // Inflating with this view as the root attaches the layout's children here, so
        // findViewById can find them.
        GroupItemView.inflate(getContext(), R.layout.group_item_layout, this);
        mCoverView = findViewById(R.id.iv_cover);
        mNameView = findViewById(R.id.tv_name);
        mStatisticView = findViewById(R.id.tv_statistic);
    }

    public void updateView(GroupItem item) {
        mNameView.setText(item.groupName);
        if (!TextUtils.isEmpty(item.groupCover)) {
            ImageLoaderHelper.getInstance().getImageLoader()
                    .with(getContext())
                    .file(new File(item.groupCover))
                    .into(mCoverView);
        }
        // count is a long, so the resource's format specifier must accept a long; with %d, a count
        // of 12 gives "12".
        String statistic = String.format(getContext().getString(R.string.image_album_pic_num), item.count);
        mStatisticView.setText(statistic);

        // Both branches set a color, so a recycled row never keeps another item's highlight.
        if (item.state == GroupItem.STATE_TRUE) {
            setBackgroundColor(ColorUtils.parseThemeColor(R.attr.sg_res_main_bg_highlighted_color, getContext()));
        } else {
            setBackgroundColor(ColorUtils.parseThemeColor(R.attr.sg_res_main_bg_color, getContext()));
        }
    }
}
