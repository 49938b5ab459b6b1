/*
 * Shows Weibo posts in a ListView. getView inflates item_weibo only for new rows and caches its
 * views in a WeiboViewHolder on the tag, then each bind runs bindItem, bindFooter, bindRetweet and
 * loadImages over that holder. Links in post text are swapped for LinkSpan so taps open through
 * JumpModel, and the footer's click listener sends comment, repost and image taps to AppNavigator
 * with the bound item. Visibility of the retweet block and thumbnails is reset on every bind, so
 * recycled rows do not keep an earlier post's state.
 */
package cn.com.galvevio.sports.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.galvevio.sports.glide.GlideHelper;
import cn.com.galvevio.sports.login.weibo.WeiboItem;
import cn.com.galvevio.sports.model.JumpModel;
import cn.com.galvevio.sports.utils.AppNavigator;
import cn.com.galvevio.sports.utils.BundleFactory;

import com.base.util.DateUtil;
import com.sina.wbsupergroup.main.R;

import java.util.ArrayList;
import java.util.List;

public class WeiboAdapter extends BaseAdapter {
	/**
	 * May become null through setItems; appendItems then adopts the next page as the list.
	 */
	private List<WeiboItem> items = new ArrayList<WeiboItem>();
	private Context context;

	public WeiboAdapter(Context context) {
		this.context = context;
	}

	private void bindItem(WeiboViewHolder holder, WeiboItem item) {
		holder.screenName.setText(item.getScreen_name());
		holder.source.setText(item.getSource());
		holder.text.setText(item.getText());
		// Runs after setText so it rewrites the spans of the text just set.
		linkifyUrls(holder.text);
	}

	public void setItems(List<WeiboItem> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final WeiboItem item = items.get(position);
		WeiboViewHolder holder = null;
		if (convertView == null) {
			holder = new WeiboViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_weibo, parent, false);
			holder.screenName = (TextView) convertView.findViewById(R.id.screen_name);
			holder.source = (TextView) convertView.findViewById(R.id.source);
			holder.retweetText = (TextView) convertView.findViewById(R.id.repeat_text);
			holder.text = (TextView) convertView.findViewById(R.id.weibo_text);
			holder.repeatThumbnail = (ImageView) convertView.findViewById(R.id.repeat_thumbnail);
			holder.retweetContainer = (LinearLayout) convertView.findViewById(R.id.retweet_container);
			holder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
			holder.thumbnail = (ImageView) convertView.findViewById(R.id.thumbnail);

			holder.createdTime = (TextView) convertView.findViewById(R.id.created_time);
			holder.commentsCount = (TextView) convertView.findViewById(R.id.comments_count);
			holder.repostsCount = (TextView) convertView.findViewById(R.id.reposts_count);

			holder.commentButton = (LinearLayout) convertView.findViewById(R.id.btn_comment);
			holder.repostButton = (LinearLayout) convertView.findViewById(R.id.btn_repost);

			convertView.setTag(holder);
		} else
			holder = (WeiboViewHolder) convertView.getTag();

		bindItem(holder, item);
		bindFooter(holder, item);
		bindRetweet(holder, item);
		loadImages(convertView.getContext(), holder, item);

		return convertView;
	}

	/**
	 * The page is added to the list given to setItems, or becomes the list when none is held.
	 */
	public void appendItems(List<WeiboItem> itemsPage) {
		if (items == null) {
			items = itemsPage;
		} else {
			items.addAll(itemsPage);
		}
		notifyDataSetChanged();
	}

	@Override
	public WeiboItem getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private void bindRetweet(WeiboViewHolder holder, WeiboItem item) {
		// Without retweeted text the retweet line is hidden and the container background cleared;
		// with it the line reads "@name:text".
		if (TextUtils.isEmpty(item.getText_retweeted())) {
			holder.retweetText.setVisibility(View.GONE);
			holder.retweetContainer.setBackgroundColor(Color.TRANSPARENT);
		} else {
			holder.retweetContainer.setBackgroundResource(R.drawable.bg_weibo_retweet);
			holder.retweetText.setVisibility(View.VISIBLE);
			holder.retweetText.setText("@" + item.getScreen_name() + ":" + item.getText_retweeted());
			linkifyUrls(holder.retweetText);
		}

		// Both images are hidden first and shown only when the item has a URL, so a recycled row
		// never keeps an earlier post's image visible.
		holder.repeatThumbnail.setVisibility(View.GONE);
		if (!TextUtils.isEmpty(item.getRepeat_thumbnail_pic())) {
			holder.repeatThumbnail.setVisibility(View.VISIBLE);
		}

		holder.thumbnail.setVisibility(View.GONE);
		if (!TextUtils.isEmpty(item.getThumbnail_pic())) {
			holder.thumbnail.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Rebuilds the text with every URLSpan replaced by a LinkSpan over the same range, so that
	 * taps go through JumpModel.url. Text that is not Spannable is left as it is.
	 */
	private void linkifyUrls(TextView textView) {
		CharSequence text = textView.getText();
		if (text instanceof Spannable) {
			int end = text.length();
			Spannable sp = (Spannable) textView.getText();
			// Spans are read from the original text before the copy's spans are cleared, and
			// clearSpans drops every span, not only the URL ones.
			URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
			SpannableStringBuilder style = new SpannableStringBuilder(text);
			style.clearSpans();// should clear old spans
			for (URLSpan url : urls) {
				LinkSpan link = new LinkSpan(url.getURL());
				// SPAN_EXCLUSIVE_INCLUSIVE makes text inserted at the span's end join the link.
				style.setSpan(link, sp.getSpanStart(url), sp.getSpanEnd(url), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
			}
			textView.setText(style);
		}
	}

	/**
	 * Inner class so onClick can use the adapter's context.
	 */
	public class LinkSpan extends ClickableSpan {

		private String url;

		LinkSpan(String url) {
			this.url = url;
		}

		@Override
		public void onClick(View widget) {
			JumpModel.url(context, url);
		}
	}

	private void bindFooter(WeiboViewHolder holder, final WeiboItem item) {
		holder.createdTime.setText(DateUtil.formatUtcRelative(item.getCreated_at()));
		// An empty or "0" count shows the fixed label instead of a number; the repost count below
		// works the same way.
		if (TextUtils.isEmpty(item.getComments_count()) || item.getComments_count().equals("0"))
			holder.commentsCount.setText("评论");
		else
			holder.commentsCount.setText(item.getComments_count());

		if (TextUtils.isEmpty(item.getReposts_count()) || item.getReposts_count().equals("0"))
			holder.repostsCount.setText("分享");
		else
			holder.repostsCount.setText(item.getReposts_count());

		// Built on every bind and closing over the current item, so taps on a recycled row act on
		// the post now shown.
		View.OnClickListener clickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.btn_comment:
					Bundle bundle = BundleFactory.createItemJsonBundle(item.getWeibo_id(), "comment", "");
					AppNavigator.openWeiboComment(context, bundle);
					break;
				case R.id.btn_repost:
					if (TextUtils.isEmpty(item.getText_retweeted())) {
						bundle = BundleFactory.createItemJsonBundle(item.getWeibo_id(), "weibo", "");
					} else {
						// A post with retweeted text gets "//@name:text" prefilled in the share
						// screen; otherwise the prefill is empty.
						bundle = BundleFactory.createItemJsonBundle(item.getWeibo_id(), "weibo", "//@" + item.getScreen_name() + ":" + item.getText());
					}

					AppNavigator.openWeiboShare(context, bundle);
					break;

				case R.id.thumbnail:
					// The medium image is opened when present, otherwise the thumbnail.
					if (TextUtils.isEmpty(item.getBmiddle_pic())) {
						AppNavigator.openImageTouch(context, item.getThumbnail_pic());
					} else {
						AppNavigator.openImageTouch(context, item.getBmiddle_pic());
					}
					break;

				case R.id.repeat_thumbnail:
					if (TextUtils.isEmpty(item.getRepeat_bmiddle_pic())) {
						// Without a retweet medium image this falls back to getThumbnail_pic.
						AppNavigator.openImageTouch(context, item.getThumbnail_pic());
					} else {
						AppNavigator.openImageTouch(context, item.getRepeat_bmiddle_pic());
					}
					break;
				}
			}
		};

		holder.thumbnail.setOnClickListener(clickListener);
		holder.commentButton.setOnClickListener(clickListener);
		holder.repostButton.setOnClickListener(clickListener);
		holder.repeatThumbnail.setOnClickListener(clickListener);
	}

	private void loadImages(Context context, WeiboViewHolder holder, WeiboItem item) {
		String avatarUrl = item.getProfile_image_url();
		if (!TextUtils.isEmpty(avatarUrl)) {
			GlideHelper.withContext(context).load(avatarUrl).into(holder.avatar);
		}

		// With no retweeted text only the repeat thumbnail is loaded, otherwise only the main
		// thumbnail.
		if (TextUtils.isEmpty(item.getText_retweeted())) {
			String repeatThumbnailUrl = item.getRepeat_thumbnail_pic();
			if (!TextUtils.isEmpty(repeatThumbnailUrl)) {
				GlideHelper.withContext(context).load(repeatThumbnailUrl).into(holder.repeatThumbnail);
			}
		} else {
			String thumbnailUrl = item.getThumbnail_pic();
			if (!TextUtils.isEmpty(thumbnailUrl)) {
				GlideHelper.withContext(context).load(thumbnailUrl).into(holder.thumbnail);
			}
		}
	}

	/**
	 * Views of one inflated row, filled once in getView and reused while the row is recycled.
	 */
	public class WeiboViewHolder {
		TextView screenName;
		TextView source;
		TextView text;
		TextView retweetText;

		ImageView avatar;
		ImageView thumbnail;
		ImageView repeatThumbnail;
		LinearLayout retweetContainer;

		TextView commentsCount;
		TextView repostsCount;
		TextView createdTime;

		LinearLayout commentButton;
		LinearLayout repostButton;
	}
}
