/*
 * Shows a still picture (interact_2) or an animated GIF (interact_3) alongside the inherited text,
 * using two image views of which only one is visible. Both views start as wide as the screen minus
 * 56dp and 16:9 high. A still picture then grows taller to keep its own aspect ratio, while a GIF
 * is decoded at that fixed size. A dark rounded corner badge marks animated items. Tapping either
 * view opens a picture viewer, a jump target or a GIF page, depending on the type.
 */
package com.lorlator.match.livenew.holder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lorrorio.annotation.AHolder;
import com.base.util.UIUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.lorlator.R;
import com.lorlator.match.livenew.interact.InteractLiveItem;
import com.lorlator.util.JumpUtil;
import com.lorlator.util.UIUtils;

@AHolder(tag = {"interact_2", "interact_3"})
public class InteractPicHolder extends InteractTextHolder {

  private ImageView ivInteractPic;
  private ImageView ivInteractGif;
  private TextView tvInteractGifCorner;

  // interact_2 opens l_wap through patternJump when it is set and otherwise shows the picture in
  // the image viewer; interact_3 always opens the GIF page, and any other type does nothing.
  private static void onItemClick(final InteractLiveItem data, Context context, View view) {
    if ("interact_2".equals(data.type)) {
      if (TextUtils.isEmpty(data.l_wap)) {
        JumpUtil.getImageTouchActivity(context, data.pic);
      } else {
        JumpUtil.patternJump(context, data.l_wap);
      }
    } else if ("interact_3".equals(data.type)) {
      JumpUtil.gifFragment(context, data.gif);
    }
  }

  private void showGifCorner(boolean isGif) {
    if (isGif) {
      GradientDrawable gradientDrawable = new GradientDrawable();
      gradientDrawable.setShape(GradientDrawable.RECTANGLE);
      gradientDrawable.setColor(UIUtils.getColor(R.color.sssdk_black));
      int radius = UIUtils.dp2px(4.0F);
      // Radii pairs go top-left, top-right, bottom-right, bottom-left, so only the top-left and
      // bottom-right corners are rounded.
      gradientDrawable.setCornerRadii(new float[]{radius, radius, 0, 0, radius, radius, 0, 0});
      // An alpha of 102 out of 255 leaves the black at 40% opacity.
      gradientDrawable.setAlpha(102);
      int verticalPadding = UIUtils.dp2px(2.0F);
      int horizontalPadding = UIUtils.dp2px(4.0F);
      tvInteractGifCorner.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
      tvInteractGifCorner.setBackground(gradientDrawable);
      UIUtil.setTextViewNoPaddingAndBaseline(tvInteractGifCorner, UIUtils.dp2px(4.0F), true);
      tvInteractGifCorner.setVisibility(View.VISIBLE);
      return;
    }
    tvInteractGifCorner.setVisibility(View.GONE);
  }

  @Override
  protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.sssdk_item_interact_pic, container, false);
  }

  @Override
  protected void onViewCreated(View view) {
    super.onViewCreated(view);
    ivInteractPic = view.findViewById(R.id.iv_interact_pic);
    ivInteractGif = view.findViewById(R.id.iv_interact_gif);
    tvInteractGifCorner = view.findViewById(R.id.iv_interact_gif_corner);
  }

  @Override
  public void show(final Context context, View convertView, final InteractLiveItem data, int position, Bundle bundle) throws Exception {
    super.show(context, convertView, data, position, bundle);
    // On a 1080px screen at density 3 this is 1080 - 168 = 912px wide, giving a default height of
    // 912 * 9 / 16 = 513px.
    final int widthPixels = UIUtils.getResources().getDisplayMetrics().widthPixels - UIUtils.dp2px(56.0F);
    final int defaultHeight = widthPixels * 9 / 16;
    // One LayoutParams object is shared by both image views, so the height set later in
    // onResourceReady changes the same object the GIF view holds.
    final ViewGroup.LayoutParams mLayoutParams = ivInteractPic.getLayoutParams();
    mLayoutParams.height = defaultHeight;
    ivInteractPic.setLayoutParams(mLayoutParams);
    ivInteractGif.setLayoutParams(mLayoutParams);
    if ("interact_2".equals(data.type)) {
      ivInteractPic.setVisibility(View.VISIBLE);
      ivInteractGif.setVisibility(View.GONE);
      showGifCorner(false);
      Glide.with(context)
          .asBitmap()
          .load(data.pic)
          .dontAnimate()
          .placeholder(R.drawable.sssdk_bg_interact_pic)
          .apply(RequestOptions.bitmapTransform(new RoundedCorners(UIUtils.dp2px(4.0F))))
          .listener(new RequestListener<Bitmap>() {
            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
              // Scales the height to the view width using the picture's ratio, but never below the
              // 16:9 default: 600x900 gives 1368px, while 1200x300 gives 228px and stays at 513px.
              float scale = widthPixels / (float) resource.getWidth();
              int currentHeight = Math.round(resource.getHeight() * scale);
              mLayoutParams.height = Math.max(currentHeight, defaultHeight);
              ivInteractPic.setLayoutParams(mLayoutParams);
              // Returning false lets Glide still put the bitmap into ivInteractPic.
              return false;
            }

            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
              return false;
            }
          })
          .into(ivInteractPic);
    } else if ("interact_3".equals(data.type)) {
      ivInteractPic.setVisibility(View.GONE);
      ivInteractGif.setVisibility(View.VISIBLE);
      showGifCorner(true);
      Glide.with(context)
          .asGif()
          .load(data.gif)
          .diskCacheStrategy(DiskCacheStrategy.DATA)
          .override(widthPixels, defaultHeight)
          .placeholder(R.drawable.sssdk_bg_interact_pic)
          .apply(RequestOptions.bitmapTransform(new RoundedCorners(UIUtils.dp2px(2.0F))))
          .into(ivInteractGif);
    }
    // One listener serves both views, because only the visible one can be tapped.
    View.OnClickListener onClickListener = (v) -> InteractPicHolder.onItemClick(data, context, v);
    ivInteractPic.setOnClickListener(onClickListener);
    ivInteractGif.setOnClickListener(onClickListener);
  }
}
