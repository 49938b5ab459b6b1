/*
 * Builds and refreshes the single header view of the personal centre, which shows an avatar, a
 * name, a points button and a daily check-in area. The view is inflated once in the constructor
 * and kept in mView, and notifyDataSetChanged re-binds that same view. A caller therefore sets a
 * WeiboUser and then calls notifyDataSetChanged. With a user present, binding shows a loading
 * indicator and asks TiLiModel for check-in records, possibly followed by a state request. Taps
 * return to this object's onClick, which routes the header to OnWeiboClick, the points button to
 * the points page and the check-in button to IntegrationTool.post.
 */
package cn.com.galvevio.sports.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.integation.IntegrationParser;
import cn.com.galvevio.sports.integation.IntegrationRecordBean;
import cn.com.galvevio.sports.integation.IntegrationRecordParser;
import cn.com.galvevio.sports.integation.IntegrationStatusParser;
import cn.com.galvevio.sports.integation.IntegrationTool;
import cn.com.galvevio.sports.integation.TiLiModel;
import cn.com.galvevio.sports.login.AccountUtils;
import com.lorlator.OnProtocolTaskListener;
import cn.com.galvevio.sports.login.weibo.WeiboUser;
import cn.com.galvevio.sports.toast.CoinToast;
import cn.com.galvevio.sports.utils.AppUtils;
import cn.com.galvevio.sports.utils.JumpUtil;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import custom.android.util.BitmapUtil;

import java.util.List;

public class UserAdapter implements View.OnClickListener{

	/**
	 * Receives header taps. The three-argument constructor supplies one that branches on sign-in
	 * state.
	 */
	public interface OnWeiboClick {
		public void onWeiboClick();
	}

	/** The personal centre's header tap while signed out: sign in. */
	public interface HeaderLoginListener {
		void onHeaderLoginClick();
	}

	/** The personal centre's header tap while signed in: the user's own page. */
	public interface HeaderSettingListener {
		void onHeaderSettingClick();
	}

	/**
	 * Set by getView and reused by onClick, so a check-in tap always works on the holder of the
	 * single header view.
	 */
	private ViewHolder holder;
	private WeiboUser mWeiboUser;
	private LayoutInflater mInflater;
	private Context mContext;
	private View mView;
	private OnWeiboClick mWeiboClick;


	/**
	 * Last known points value, set by the points request or by a successful check-in, and passed
	 * to the points page. It stays null until one of those arrives.
	 */
	private String tiLiValue;

	public UserAdapter(Context context, OnWeiboClick l){
		mContext = context;
		mWeiboClick = l;
		mInflater = LayoutInflater.from(mContext);
		// mView is still null here, so this call inflates the header and binds it with no
		// WeiboUser set, which shows the signed-out layout.
		mView = getView(mView);
	}

	public UserAdapter(Context context, final HeaderLoginListener loginListener,
			final HeaderSettingListener settingListener) {
		// AccountUtils.isLogin is read at tap time, so the same listener follows a later sign-in
		// or sign-out without rebuilding the adapter.
		this(context, new OnWeiboClick() {
			@Override
			public void onWeiboClick() {
				if (AccountUtils.isLogin()) {
					settingListener.onHeaderSettingClick();
				} else {
					loginListener.onHeaderLoginClick();
				}
			}
		});
	}

	public View getView(){
		return mView;
	}

	public void notifyDataSetChanged(){
		// Re-binds the kept view in place. The returned view is the same object, so it is
		// discarded.
		getView(mView);
	}

	public void setWeiboUser(WeiboUser weiboUser){
		// Only stores the user; nothing on screen changes until notifyDataSetChanged runs.
		mWeiboUser = weiboUser;
	}

	public WeiboUser getWeiboUser(){
		return mWeiboUser;
	}

	private class ViewHolder{
		
        private View header_view;
        private ImageView icon;
        private TextView name;
        private TextView message;
        private Button ti_li;

		private View login_view;
		private View check_in_view;
		private LinearLayout check_in_btn;
		private ProgressBar check_in_progressbar;
		private View check_in_days_view;
		private TextView check_in_days;
		private ProgressBar check_in_loading;
		private TextView has_check_in;
	}

	/**
	 * Inflated with a null parent because the header is attached elsewhere, so the XML root's
	 * layout params are not applied at inflation.
	 */
	private View getView( View convertView ){
		if ( convertView == null ) {
			holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.personal_header_layout, null);
            holder.header_view = convertView.findViewById(R.id.header_view);
			holder.icon = (ImageView) convertView.findViewById(R.id.iv_user_head);
			holder.name = (TextView) convertView.findViewById(R.id.tv_user_name);
            holder.message = (TextView)convertView.findViewById(R.id.tv_user_message);
            holder.ti_li = (Button) convertView.findViewById(R.id.btn_ti_li);

            holder.login_view = convertView.findViewById(R.id.personal_header_login_view);
			holder.check_in_view = convertView.findViewById(R.id.personal_check_in_view);
			holder.check_in_btn = (LinearLayout) convertView.findViewById(R.id.personal_check_in_btn);
			holder.check_in_progressbar = (ProgressBar) convertView.findViewById(R.id.check_in_progressbar);
			holder.check_in_days_view = convertView.findViewById(R.id.personal_header_check_in_days);
			holder.check_in_days = (TextView) convertView.findViewById(R.id.tv_check_in_days);
			holder.check_in_loading = (ProgressBar) convertView.findViewById(R.id.personal_check_in_loading);
			holder.has_check_in = (TextView) convertView.findViewById(R.id.has_check_in);

			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		setWeiboUser(holder);
        // Issues a points request on every bind, signed in or not. The button text changes only
        // when the response code is 0.
        setTiLiValue(holder);

        // A view holds one click listener, so registering this object on every bind replaces the
        // previous listener rather than stacking another.
        holder.check_in_btn.setOnClickListener(this);
        holder.header_view.setOnClickListener(this);
        holder.ti_li.setOnClickListener(this);

		return convertView;
	}

    private void setTiLiValue(final ViewHolder holder) {
        TiLiModel.getInstance().getIntegrationData(new OnProtocolTaskListener<IntegrationParser>() {
            @Override
            public void onProgressUpdate(IntegrationParser parser) {
                if (parser != null && parser.getCode() == 0) {
                    // Example: a point value of 120 stores "120" and fills the ti_li_value format
                    // string with it.
                    tiLiValue = String.valueOf(parser.getBean().point);
                    holder.ti_li.setText(String.format(mContext.getString(R.string.ti_li_value), tiLiValue));
                }
            }
        });
    }

	private void setWeiboUser( final ViewHolder holder){
		if(mWeiboUser != null ) {
            // 请求头像
            ImageSize imageSize = new ImageSize(mContext.getResources().getDimensionPixelOffset(R.dimen.personal_weibo_user_icon),mContext.getResources().getDimensionPixelOffset(R.dimen.personal_weibo_user_icon));
            // loadImage has no target view, so the bitmap is set by hand in onLoadingComplete,
            // which allows rounding it first.
            ImageLoader.getInstance().loadImage(mWeiboUser.getAvatar_large(), imageSize, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    if (loadedImage != null) {
                        // The corner radius is half the width, so a 200-pixel-wide image gets
                        // radius 100, which turns a square image into a circle.
                        Bitmap roundedCornerBitmap = BitmapUtil.getRoundedCornerBitmap(loadedImage, loadedImage.getWidth() / 2);
                        holder.icon.setImageBitmap(roundedCornerBitmap);
                    }
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {

                }
            });
            holder.message.setVisibility(View.GONE);
            holder.login_view.setVisibility(View.GONE);
            holder.ti_li.setVisibility(View.VISIBLE);
			holder.name.setText( mWeiboUser.getScreen_name());
            holder.icon.setBackgroundResource(R.drawable.bg_person_shadow);
			setCheckInInfo(holder);
		}else{
            // Signed out: the points button and all four check-in states are hidden, so no
            // check-in status from an earlier user remains.
            holder.message.setVisibility(View.VISIBLE);
            holder.login_view.setVisibility(View.VISIBLE);
            holder.ti_li.setVisibility(View.GONE);
			holder.check_in_view.setVisibility(View.GONE);
			holder.check_in_days_view.setVisibility(View.GONE);
			holder.check_in_loading.setVisibility(View.GONE);
			holder.has_check_in.setVisibility(View.GONE);

            holder.icon.setImageResource( R.drawable.ic_weibo_user);
            holder.icon.setBackgroundResource(0);
			holder.name.setText(R.string.login);
            holder.message.setText(R.string.share_weibo_text);
		}
	}

	private void setCheckInInfo(ViewHolder holder) {
		// Loading is shown first, so the area has a visible state while the record request is in
		// flight.
		showCheckInLoading(holder);
		requestCheckInRecord(holder);
	}

	private void requestCheckInRecord(final ViewHolder holder) {
		// Asks for "sign" records, passing the current time in whole seconds; a clock value of
		// 12,345 ms is sent as "12".
		TiLiModel.getInstance().getCheckInRecordData("sign", String.valueOf((int) (System.currentTimeMillis()/1000)), new OnProtocolTaskListener<IntegrationRecordParser>() {
			@Override
			public void onProgressUpdate(IntegrationRecordParser parser) {
				if (parser == null) {
					return;
				} else {
					if (parser.getCode() == 0) {
						List<IntegrationRecordBean> recordBeans = parser.getBeans();
						// With a null parser, nothing changes and the loading indicator stays up.
						// An empty record list offers the button.
						if (recordBeans != null && recordBeans.size() > 0) {
							// Only the first record is read, so the list is expected newest first.
							// Its date is compared with the server timestamp by year, month and
							// day.
							String latestCheckInTime = AppUtils.getDateYMDFormat(recordBeans.get(0).createTime);
							// The same calendar day means today's check-in is done, so the streak
							// is fetched. Any other day offers the button.
							if (AppUtils.getDateYMDFormat(parser.getTimestamp()).equals(latestCheckInTime)) {
								requestCheckInState(holder);
							} else {
								showCheckInBtn(holder);
							}
						} else {
							showCheckInBtn(holder);
						}
					} else {
						// A non-zero code also offers the button instead of leaving the loading
						// indicator up.
						showCheckInBtn(holder);
					}
				}
			}
		});
	}

	private void requestCheckInState(final ViewHolder holder) {
		TiLiModel.getInstance().getCheckInStateData("sign",new OnProtocolTaskListener<IntegrationStatusParser>() {
			@Override
			public void onProgressUpdate(IntegrationStatusParser parser) {
				// A null parser leaves the current state in place, which after setCheckInInfo is
				// the loading indicator.
				if (parser == null) {
					return;
				} else {
					if (parser.getCode() == 0) {
						// Code 0 shows the streak count. Any other code falls back to the plain
						// has_check_in text without a count.
						showCheckInDays(holder, parser.getBean().allContinuousDays);
					} else {
						showHasCheckIn(holder);
					}
				}
			}
		});
	}

	/**
	 * Each show method hides the other three check-in states before showing its own, so whichever
	 * runs last leaves exactly one visible.
	 */
	private void showHasCheckIn(ViewHolder holder) {
		holder.check_in_days_view.setVisibility(View.GONE);
		holder.check_in_view.setVisibility(View.GONE);
		holder.check_in_loading.setVisibility(View.GONE);
		holder.has_check_in.setVisibility(View.VISIBLE);
	}

	/**
	 * Also hides check_in_progressbar, so a spinner left from an earlier tap does not stand in for
	 * the button.
	 */
	private void showCheckInBtn(ViewHolder holder) {
		holder.check_in_loading.setVisibility(View.GONE);
		holder.check_in_days_view.setVisibility(View.GONE);
		holder.has_check_in.setVisibility(View.GONE);
		holder.check_in_view.setVisibility(View.VISIBLE);
		holder.check_in_btn.setVisibility(View.VISIBLE);
		holder.check_in_progressbar.setVisibility(View.GONE);
	}


	private void showCheckInDays(ViewHolder holder, int allContinuousDays) {
		holder.check_in_loading.setVisibility(View.GONE);
		holder.check_in_view.setVisibility(View.GONE);
		holder.has_check_in.setVisibility(View.GONE);

		holder.check_in_days_view.setVisibility(View.VISIBLE);
		holder.check_in_days.setText(String.valueOf(allContinuousDays));
	}

	private void showCheckInLoading(ViewHolder holder) {
		holder.check_in_days_view.setVisibility(View.GONE);
		holder.check_in_view.setVisibility(View.GONE);
		holder.has_check_in.setVisibility(View.GONE);
		holder.check_in_loading.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v){
		switch (v.getId()) {
			// Both ids go to the same OnWeiboClick callback.
			case R.id.view_user:
			case R.id.header_view:
		        mWeiboClick.onWeiboClick();
		        break;
			case R.id.btn_ti_li:
                // tiLiValue is still null here if no points response has arrived yet.
                JumpUtil.startTiLiPage(mContext, tiLiValue);
	            break;
			case R.id.personal_check_in_btn:
				// Swapping the button for its progress bar stops a second tap while the post runs.
				holder.check_in_progressbar.setVisibility(View.VISIBLE);
				holder.check_in_btn.setVisibility(View.GONE);
				IntegrationTool.post(5, new IntegrationTool.IntegrationPostFinishListener() {
					@Override
					public void postFinish(IntegrationTool.PostResult result) {
						// With no result or no points data, the server is asked for the check-in
						// state instead of assuming success.
						if (result == null || result.tiLi == null) {
							requestCheckInState(holder);
						} else {
							// On success, the streak and points are updated straight from the post
							// result, without a fresh points request.
							holder.check_in_view.setVisibility(View.GONE);
							holder.check_in_days_view.setVisibility(View.VISIBLE);
							holder.check_in_days.setText(String.valueOf(result.tiLi.all_continuous_days));
                            tiLiValue = String.valueOf(result.tiLi.point);
                            holder.ti_li.setText(String.format(mContext.getString(R.string.ti_li_value),tiLiValue));

							int continuousDays = result.tiLi.all_continuous_days;
							CoinToast toast = new CoinToast();
							// The toast text depends on the streak, with 7 and 3 days getting
							// their own messages.
							toast.showToast(generateSuccessMsg(continuousDays));
						}
					}
				});
				break;
			}
	    }

	/**
	 * Span offsets are fixed character positions, so the 7-day, 3-day and default strings must be
	 * at least 10, 8 and 7 characters long, or setSpan throws IndexOutOfBoundsException. Example:
	 * a 5-day streak uses check_in_success and colours only its seventh character.
	 */
	private SpannableStringBuilder generateSuccessMsg(int continuousDays) {
		int orangeColor = mContext.getResources().getColor(R.color.orange);
		SpannableStringBuilder spannableStringBuilder;
		if (continuousDays == 7) {
			spannableStringBuilder = new SpannableStringBuilder(mContext.getString(R.string.check_in_7days));
			spannableStringBuilder.setSpan(new ForegroundColorSpan(orangeColor),4,5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			// SPAN_EXCLUSIVE_INCLUSIVE lets text inserted right after index 10 take the orange
			// colour too; the other spans do not grow.
			spannableStringBuilder.setSpan(new ForegroundColorSpan(orangeColor),8,10, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		} else if (continuousDays == 3) {
			spannableStringBuilder = new SpannableStringBuilder(mContext.getString(R.string.check_in_3days));
			spannableStringBuilder.setSpan(new ForegroundColorSpan(orangeColor),6,8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		} else {
			spannableStringBuilder = new SpannableStringBuilder(mContext.getString(R.string.check_in_success));
			spannableStringBuilder.setSpan(new ForegroundColorSpan(orangeColor),6,7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return spannableStringBuilder;
	}

}
