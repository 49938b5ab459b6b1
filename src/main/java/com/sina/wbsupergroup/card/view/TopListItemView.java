/*
 * Shows one ranking entry: an avatar, a background with a left-to-right gradient, an optional
 * image picked by drawable name, and a text. update() stores the item, and a click opens the
 * item's scheme when it has one.
 */
package com.sina.wbsupergroup.card.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.sina.wbsupergroup.card.model.TopListItem;
import com.sina.wbsupergroup.expose.image.ImageLoaderHelper;
import com.sina.wbsupergroup.foundation.R;
import com.sina.wbsupergroup.widget.rounded.RoundedImageView;
import com.sina.weibo.wcff.utils.SchemeUtils;

public class TopListItemView extends LinearLayout implements View.OnClickListener {

	private RoundedImageView ivAvatar;
	private ImageView        ivDesc1;
	private TextView         tvDesc2;
	private View             bgView;

	private TopListItem mItem;

	public TopListItemView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public TopListItemView(Context context) {
		super(context);
		init();
	}

	private void init() {
		LayoutInflater.from(getContext()).inflate(R.layout.top_list_item_layout, this);
		bgView = findViewById(R.id.top_background);
		ivAvatar = (RoundedImageView) findViewById(R.id.iv_avatar);
		ivDesc1 = (ImageView) findViewById(R.id.iv_desc);
		tvDesc2 = (TextView) findViewById(R.id.tv_desc2);
		setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (mItem != null && !TextUtils.isEmpty(mItem.getScheme())) {
			SchemeUtils.openSchemeWithContext(getContext(), mItem.getScheme());
		}
	}

	public void update(TopListItem item) {
		// A null item changes nothing, so the view keeps showing, and opening on click, the
		// previous item.
		if (item == null) {
			return;
		}
		this.mItem = item;
		ImageLoaderHelper.getInstance().getImageLoader().with(getContext()).url(item.getAvatarUrl()).into(ivAvatar);
		// The gradient runs left to right through the item's colour array, and its corner radius
		// of 15 is in pixels, not dp.
		GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, item.getGradientColors());
		gradientDrawable.setCornerRadius(15);
		bgView.setBackground(gradientDrawable);
		String desc1ResName = item.getDesc1ResName();
		// An empty resource name hides the image. Otherwise the name is looked up as a drawable in
		// this app's package and shown.
		if (TextUtils.isEmpty(desc1ResName)) {
			ivDesc1.setVisibility(View.GONE);
		} else {
			int res = getResources().getIdentifier(desc1ResName, "drawable", getContext().getPackageName());
			ivDesc1.setVisibility(View.VISIBLE);
			ivDesc1.setImageResource(res);
		}
		tvDesc2.setText(item.getDesc2());
	}
}
