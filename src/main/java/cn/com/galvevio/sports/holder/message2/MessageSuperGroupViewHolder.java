/*
 * Binds one message row: an avatar, optional title, body and time texts, and a strip of up to five
 * media thumbnails with video badges plus a "+N" count for extra items. onCreateView inflates the
 * layout, onViewCreated caches its child views into fields, and show then fills those fields from
 * a MessageSuperGroupHolderBean, so show relies on onViewCreated having run first. Tapping the row
 * opens the bean's scheme through ARouter, and most taps inside the two rich text views are
 * forwarded to that same row click.
 */
package cn.com.galvevio.sports.holder.message2;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.message.supergroup.SuperGroupItemBean;
import cn.com.galvevio.sports.utils.AppNavigator;
import cn.com.galvevio.sports.widget.RoundImageView;

import com.lorrorio.annotation.AHolder;
import com.selvolia.ARouter;
import com.base.aholder.AHolderView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.rentarex.VolleyManager;
import com.lorlator.widget.WeiboTextView;

@AHolder(tag = "tpl_message_2")
public class MessageSuperGroupViewHolder extends AHolderView<MessageSuperGroupHolderBean> {
    private RoundImageView userRIv;
    private WeiboTextView titleTV;
    private WeiboTextView contentTV;
    private TextView timeTV;
    private TextView imageMoreCountTV;
    private LinearLayout imageLayout;
    /**
     * Slots 1 to 5 map to mediaList indices 0 to 4; each videoTagIV n belongs to imageIV n and is
     * shown only when that slot holds a video item.
     */
    private ImageView imageIV1;
    private ImageView imageIV2;
    private ImageView imageIV3;
    private ImageView imageIV4;
    private ImageView imageIV5;
    private ImageView videoTagIV1;
    private ImageView videoTagIV2;
    private ImageView videoTagIV3;
    private ImageView videoTagIV4;
    private ImageView videoTagIV5;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle args) {
        // attachToRoot is false so the parent's layout params are applied while adding the view to
        // the parent is left to the caller.
        return inflater.inflate(R.layout.holder_message_super_group, parent, false);
    }

    @Override
    protected void onViewCreated(View itemView) {
        this.userRIv = itemView.findViewById(R.id.user_civ);
        this.titleTV = itemView.findViewById(R.id.tv_title);
        this.contentTV = itemView.findViewById(R.id.tv_content);
        this.timeTV = itemView.findViewById(R.id.tv_time);
        this.imageMoreCountTV = itemView.findViewById(R.id.tv_image_more_count);
        this.imageLayout = itemView.findViewById(R.id.ll_image_layout);
        this.imageIV1 = itemView.findViewById(R.id.iv_image_1);
        this.imageIV2 = itemView.findViewById(R.id.iv_image_2);
        this.imageIV3 = itemView.findViewById(R.id.iv_image_3);
        this.imageIV4 = itemView.findViewById(R.id.iv_image_4);
        this.imageIV5 = itemView.findViewById(R.id.iv_image_5);
        this.videoTagIV1 = itemView.findViewById(R.id.iv_video_tag_1);
        this.videoTagIV2 = itemView.findViewById(R.id.iv_video_tag_2);
        this.videoTagIV3 = itemView.findViewById(R.id.iv_video_tag_3);
        this.videoTagIV4 = itemView.findViewById(R.id.iv_video_tag_4);
        this.videoTagIV5 = itemView.findViewById(R.id.iv_video_tag_5);
    }

    @Override
    public void show(Context context, final View itemView, final MessageSuperGroupHolderBean bean, int pos, Bundle holderState) throws Exception {
        if (bean == null) {
            return;
        }
        // One listener instance is shared by the title and the content views, so a change here
        // affects taps on both.
        WeiboTextView.OnTextClickListener listener = new WeiboTextView.OnTextClickListener() {
            @Override
            public void onTextViewClick(View tv) {
                // Plain text taps and at/talk taps both fall through to the row's click listener,
                // which opens bean.scheme.
                itemView.callOnClick();
            }

            @Override
            public void onSuperTopicClick(View v, String topic) {
                AppNavigator.openSuperTopic(v.getContext(), topic);
            }

            @Override
            public void onFullTextHintClick(View t) {
                // Unlike the other callbacks this clicks the tapped view itself, not the row, so
                // the result depends on whatever listener that view has.
                t.callOnClick();
            }

            @Override
            public void atOrTalkClick(View v, String topic) {
                itemView.callOnClick();
            }
        };

        // Set on every bind; the anonymous listener captures this call's bean, so a tap uses the
        // scheme of the item currently shown.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.jump(v.getContext(), bean.scheme);
            }
        });

        // Default and error drawables are set before the URL so the portrait placeholder shows
        // while loading and when bean.avatar_pic fails to load.
        userRIv.setDefaultImageResId(R.drawable.head_portrait);
        userRIv.setErrorImageResId(R.drawable.head_portrait);
        userRIv.setImageUrl(bean.avatar_pic, VolleyManager.INSTANCE.getImageLoader(context));

        // TextUtils.isEmpty is true for both null and "", so either hides the view; the click
        // listener is attached only when the text is shown.
        if (!TextUtils.isEmpty(bean.title)) {
            titleTV.setVisibility(View.VISIBLE);
            titleTV.setText(bean.title);
            titleTV.setOnTextClickListener(listener);
        } else {
            titleTV.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(bean.content_text)) {
            contentTV.setVisibility(View.VISIBLE);
            contentTV.setText(bean.content_text);
            contentTV.setOnTextClickListener(listener);
        } else {
            contentTV.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(bean.created_at)) {
            timeTV.setVisibility(View.VISIBLE);
            timeTV.setText(bean.created_at);
        } else {
            timeTV.setVisibility(View.GONE);
        }

        // A null or empty mediaList hides the whole strip and leaves the individual slots as they
        // were.
        if (bean.mediaList != null && !bean.mediaList.isEmpty()) {
            imageLayout.setVisibility(View.VISIBLE);
            // All slots and badges are hidden first so nothing set by an earlier show call stays
            // visible; a slot reappears below only through showImage.
            imageIV1.setVisibility(View.GONE);
            imageIV2.setVisibility(View.GONE);
            imageIV3.setVisibility(View.GONE);
            imageIV4.setVisibility(View.GONE);
            imageIV5.setVisibility(View.GONE);
            videoTagIV1.setVisibility(View.GONE);
            videoTagIV2.setVisibility(View.GONE);
            videoTagIV3.setVisibility(View.GONE);
            videoTagIV4.setVisibility(View.GONE);
            videoTagIV5.setVisibility(View.GONE);

            // Each block is gated by size so index i is read only when it exists; a null item or
            // an empty url keeps that slot hidden. Example: three items with the second of type
            // "video" shows slots 1 to 3 and badge 2, leaving slots 4 and 5 and the count hidden.
            if (bean.mediaList.size() > 0) {
                SuperGroupItemBean.MediaItem mood = bean.mediaList.get(0);
                if (mood != null && !TextUtils.isEmpty(mood.url)) {
                    showImage(imageIV1, mood.url);
                    if (!TextUtils.isEmpty(mood.type) && "video".equals(mood.type)) {
                        videoTagIV1.setVisibility(View.VISIBLE);
                    }
                }
            }
            if (bean.mediaList.size() > 1) {
                SuperGroupItemBean.MediaItem mood = bean.mediaList.get(1);
                if (mood != null && !TextUtils.isEmpty(mood.url)) {
                    showImage(imageIV2, mood.url);
                    if (!TextUtils.isEmpty(mood.type) && "video".equals(mood.type)) {
                        videoTagIV2.setVisibility(View.VISIBLE);
                    }
                }
            }
            if (bean.mediaList.size() > 2) {
                SuperGroupItemBean.MediaItem mood = bean.mediaList.get(2);
                if (mood != null && !TextUtils.isEmpty(mood.url)) {
                    showImage(imageIV3, mood.url);
                    if (!TextUtils.isEmpty(mood.type) && "video".equals(mood.type)) {
                        videoTagIV3.setVisibility(View.VISIBLE);
                    }
                }
            }
            if (bean.mediaList.size() > 3) {
                SuperGroupItemBean.MediaItem mood = bean.mediaList.get(3);
                if (mood != null && !TextUtils.isEmpty(mood.url)) {
                    showImage(imageIV4, mood.url);
                    if (!TextUtils.isEmpty(mood.type) && "video".equals(mood.type)) {
                        videoTagIV4.setVisibility(View.VISIBLE);
                    }
                }
            }
            if (bean.mediaList.size() > 4) {
                SuperGroupItemBean.MediaItem mood = bean.mediaList.get(4);
                if (mood != null && !TextUtils.isEmpty(mood.url)) {
                    showImage(imageIV5, mood.url);
                    if (!TextUtils.isEmpty(mood.type) && "video".equals(mood.type)) {
                        videoTagIV5.setVisibility(View.VISIBLE);
                    }
                }
            }
            // Only five slots exist; show how many media items are left over
            if (bean.mediaList.size() > 5) {
                imageMoreCountTV.setVisibility(View.VISIBLE);
                // Items past index 4 are never loaded; for a list of eight items this shows "+3".
                imageMoreCountTV.setText("+" + (bean.mediaList.size() - 5));
            } else {
                imageMoreCountTV.setVisibility(View.GONE);
            }
        } else {
            imageLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Parameter bean is the image URL. Returns early on a null view, a null context or an empty
     * URL, leaving the slot hidden; otherwise it makes the view visible and has Glide load the URL
     * as a bitmap.
     */
    private void showImage(ImageView imageView, String bean) {
        if (imageView == null || imageView.getContext() == null || TextUtils.isEmpty(bean)) {
            return;
        }

        imageView.setVisibility(View.VISIBLE);
        // DiskCacheStrategy.RESOURCE stores only the decoded, transformed image on disk, not the
        // source data; one drawable serves as both the loading placeholder and the error image.
        Glide.with(imageView.getContext())
                .asBitmap()
                .load(bean)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(R.drawable.shape_park_feed_image)
                .error(R.drawable.shape_park_feed_image)
                .into(imageView);
    }
}
