/*
 * Shows a link card for an interact_5 or interact_6 item on top of the inherited text binding. It
 * takes a title, image address and target url from the item's link or weibo data, draws the image
 * as a 16:9 thumbnail and opens the url on tap. Remote images arrive through a Glide SimpleTarget,
 * and loadBitmap crops, scales to 98 by 55 dp and rounds each bitmap before showing it. Items
 * without an image use a bundled default drawable. Each show cancels the previous target first, so
 * a late image from an earlier item can't overwrite the reused view.
 */
package com.lorlator.match.livenew.holder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrorio.annotation.AHolder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lorlator.R;
import com.lorlator.match.livenew.interact.InteractLink;
import com.lorlator.match.livenew.interact.InteractLiveItem;
import com.lorlator.match.livenew.interact.InteractWeibo;
import com.lorlator.util.JumpUtil;
import com.lorlator.util.UIUtils;

@AHolder(tag = {"interact_5", "interact_6"})
public class InteractLinkHolder extends InteractTextHolder {

  private LinearLayout llInteractLink;
  private ImageView ivInteractLink;
  private TextView tvInteractLink;

  // These are cleared on each bind and set only when the item carries link or weibo data.
  private String title;
  private String imageUrl;
  private String jumpUrl;
  private SimpleTarget<Bitmap> imageTarget;

  private void openLink(Context context, View view) {
    if (jumpUrl != null) {
      JumpUtil.patternJump(context, jumpUrl);
    }
  }

  // Crops from the top-left to the largest 16:9 area: 1000x1000 gives 1000x562, while 1920x900 is
  // wider than 16:9 and gives 1600x900.
  private void loadBitmap(Context context, Bitmap bitmap) {
    int dstWidth = bitmap.getWidth();
    int dstHeight = bitmap.getHeight();
    // 从左上角按16:9裁剪
    if (dstWidth * 9 <= dstHeight * 16) {
      dstHeight = dstWidth * 9 / 16;
    } else {
      dstWidth = dstHeight * 16 / 9;
    }

    Bitmap dstBitmap = Bitmap.createBitmap(bitmap, 0, 0, dstWidth, dstHeight);
    // filter false scales without bilinear filtering.
    dstBitmap = Bitmap.createScaledBitmap(dstBitmap, UIUtils.dp2px(98.0F), UIUtils.dp2px(55.0F), false);

    // Glide is used again here only to apply 4dp rounded corners to the already scaled bitmap.
    Glide.with(context)
        .asBitmap()
        .load(dstBitmap)
        .apply(RequestOptions.bitmapTransform(new RoundedCorners(UIUtils.dp2px(4.0F))))
        .into(ivInteractLink);
  }

  @Override
  protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.sssdk_item_interact_link, container, false);
  }

  @Override
  protected void onViewCreated(View view) {
    super.onViewCreated(view);
    llInteractLink = view.findViewById(R.id.ll_interact_link);
    ivInteractLink = view.findViewById(R.id.iv_interact_link);
    tvInteractLink = view.findViewById(R.id.tv_interact_link);
  }

  @Override
  public void show(final Context context, View convertView, InteractLiveItem data, int position, Bundle bundle) throws Exception {
    super.show(context, convertView, data, position, bundle);
    // Clearing the old target stops a pending load for the previous item from reaching
    // onResourceReady and replacing this thumbnail.
    if (imageTarget != null) {
      Glide.with(context).clear(imageTarget);
      imageTarget = null;
    }
    title = null;
    imageUrl = null;
    jumpUrl = null;
    if (TextUtils.equals("interact_5", data.type)) {
      if(data.link != null){
        final InteractLink interactLink = data.link;
        title = interactLink.title;
        imageUrl = interactLink.image;
        jumpUrl = interactLink.url;
      }
      // interact_5 shows the item's own text beside the thumbnail and hides the inherited content
      // view; the link title is stored but not displayed.
      tvInteractLink.setText(data.text);
      if (TextUtils.isEmpty(imageUrl)) {
        // With no image address, the default drawable is decoded synchronously and goes through
        // the same crop and scale.
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.sssdk_community_url_default);
        loadBitmap(context, bitmap);
      } else {
        imageTarget = Glide.with(context)
            .asBitmap()
            .load(imageUrl)
            .placeholder(R.drawable.sssdk_community_url_default)
            .error(R.drawable.sssdk_community_url_default)
            .into(new SimpleTarget<Bitmap>() {
              @Override
              public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                if(resource != null){
                  loadBitmap(context, resource);
                }
              }
            });
      }
      tvInteractContent.setVisibility(View.GONE);
    } else if (TextUtils.equals("interact_6", data.type)){
      final InteractWeibo interactWeibo = data.weibo;
      if(interactWeibo != null){
        title = interactWeibo.title;
        imageUrl = interactWeibo.image;
        jumpUrl = interactWeibo.url;
      }

      if (TextUtils.isEmpty(imageUrl)) {
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.sssdk_ic_weibo_default);
        loadBitmap(context, bitmap);
      } else {
        imageTarget = Glide.with(context)
            .asBitmap()
            .load(imageUrl)
            .placeholder(R.drawable.sssdk_ic_weibo_default)
            .error(R.drawable.sssdk_ic_weibo_default)
            .into(new SimpleTarget<Bitmap>() {
              @Override
              public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                if(resource != null){
                  loadBitmap(context, resource);
                }
              }
            });
      }
      // interact_6 shows the weibo title, which is null when the item has no weibo data.
      tvInteractLink.setText(title);
    }
    // Jumps to the jumpUrl held at click time; an item without link or weibo data has none.
    llInteractLink.setOnClickListener((v) -> openLink(context, v));
  }
}
