/*
 * Composer attachment view that previews the post being forwarded: an optional image, an optional
 * title and the content text. updateViewData stores the ForwardAccessory, fills the three views
 * through setData and notifies the change. getAccessory returns that same stored object unchanged.
 * Both validity checks always return true.
 */
package com.sina.wbsupergroup.composer.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sina.wbsupergroup.composer.send.data.ForwardAccessory;
import com.sina.wbsupergroup.expose.image.ImageLoaderHelper;
import com.sina.wbsupergroup.foundation.R;

public class WeiboBlogView extends AccessoryView<ForwardAccessory> {

    private ImageView imageView;
    private TextView titleText;
    private TextView contentText;
    private boolean commentBlog = false;
    private ForwardAccessory forwardAccessory;

    @Override
    public int getViewType() {
        return 3;
    }

    @Override
    public boolean checkContentValid() {
        return true;
    }

    /**
     * All constructors chain to the three-argument one, which inflates the layout, so the child
     * views exist before setData can run.
     */
    public WeiboBlogView(@NonNull Context context) {
        this(context, null);
    }

    private void initView() {

        LayoutInflater layoutInflater = LayoutInflater.from(getContext());

        // Inflates straight into this view (attachToRoot is true), so the returned view is this
        // layout itself.
        View view = layoutInflater.inflate(R.layout.composer_weibo_blog_layout, this, true);

        imageView = view.findViewById(R.id.composer_wb_image);
        titleText = view.findViewById(R.id.composer_wb_title);
        contentText = view.findViewById(R.id.composer_wb_content);
    }

    /**
     * An empty url or title hides its view, and an empty url skips the image load entirely. The
     * content text is set in every case, even when empty or null.
     */
    public void setData(String url, String title, String content) {

        if (TextUtils.isEmpty(url)) {
            imageView.setVisibility(GONE);
        } else {
            ImageLoaderHelper.getInstance().getImageLoader().with(getContext()).url(url).into(imageView);
        }

        if (TextUtils.isEmpty(title)) {
            titleText.setVisibility(GONE);
        }

        titleText.setText(title);
        contentText.setText(content);
    }

    public WeiboBlogView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WeiboBlogView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView();
    }

    @Override
    public boolean isContentValid() {
        return true;
    }

    @Override
    public ForwardAccessory getAccessory() {
        return forwardAccessory;
    }

    /**
     * The accessory must be non-null, because its fields are read at once.
     */
    @Override
    public void updateViewData(ForwardAccessory forwardAccessory) {
        this.forwardAccessory = forwardAccessory;
        setData(this.forwardAccessory.forwardBlogPic, this.forwardAccessory.forwardBlogTitle, this.forwardAccessory.forwardBlogContent);
        notifyDataChanged();
    }
}
