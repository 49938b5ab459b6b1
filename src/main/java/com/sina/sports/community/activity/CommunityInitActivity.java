/*
 * Shows a loading screen that cannot be cancelled while the user's first community clubs are
 * settled, then lists those clubs in a dialog and closes. With the init flag, a worker
 * HandlerThread builds the club list from config and the user's cached channels, and the
 * main-thread handler posts a follow request for those clubs. Without the flag, a daemon Timer
 * asks the worker every 500 ms to check a preference until a background service marks it done,
 * then reads the stored list. Both handlers hold the activity weakly and pass work to each other
 * through message codes. Each exit path writes the communityInit_status preference before
 * finishing.
 */
package com.sina.sports.community.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.app.BaseLoadActivity;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.bean.CommunityInitClubParser;
import cn.com.galvevio.sports.config.ChannelConfigBean;
import cn.com.galvevio.sports.config.ChannelConfigModel;
import cn.com.galvevio.sports.config.ConfigInfo;
import cn.com.galvevio.sports.config.ConfigModel;
import cn.com.galvevio.sports.login.weibo.SerializeTool;
import cn.com.galvevio.sports.login.weibo.WeiboModel;
import cn.com.galvevio.sports.utils.AppUtils;
import cn.com.galvevio.sports.utils.PreferDefaultUtils;
import cn.com.galvevio.sports.widget.LoadingInterpolator;
import cn.com.galvevio.sports.widget.RoundImageView;

import com.base.widget.RotateLoading;
import com.rentarex.VolleyManager;
import com.sina.sports.community.bean.CommunityBaseBean;
import com.sina.sports.community.bean.CommunityClubBean;
import com.sina.sports.community.bean.CommunityClubListBean;
import com.sina.sports.community.utlis.CommunityPostModel;
import com.sina.sports.community.utlis.PostCallbackListener;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class CommunityInitActivity extends BaseLoadActivity {

	private Animation aniLoading;
	private RotateLoading rotateLoading;
	private View rotatedView;
	private CommunityInitActivity mContext;
	/**
	 * True when started through showLoadingWithInit. In onCreate it chooses the build-and-follow
	 * path over the polling path.
	 */
	private boolean isInit;

	/**
	 * Runs on the worker thread's looper, so config reading, list matching and deserialization
	 * stay off the main thread. Results reach the main thread through dataBaseHandler.
	 */
	static class TimerHandler extends Handler {

		/**
		 * Weak, so a queued message or a running worker thread does not keep a finished activity
		 * in memory.
		 */
		WeakReference<CommunityInitActivity> activityWeakReference;

		public TimerHandler(Looper looper, CommunityInitActivity activity) {
			super(looper);
			activityWeakReference = new WeakReference<CommunityInitActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {

			CommunityInitActivity activity = activityWeakReference.get();
			if(activity == null) return;

			String communityInit_status = "";

			switch (msg.what) {
				case WORK_MSG_REQUEST_0:
					ArrayList<CommunityClubBean> clubBeanList = new ArrayList<>();
					try {
						// Fills the list in place. Any exception marks the status fail and ends
						// the screen without a dialog.
						matchClub(clubBeanList);
						Message message = activity.dataBaseHandler.obtainMessage(UI_MSG_REQUEST_0, clubBeanList);
						activity.dataBaseHandler.sendMessage(message);
					} catch (Exception e) {
						PreferDefaultUtils.setPrefString(SportsApp.getContext(), "communityInit_status", "fail");
						activity.finish();
					}
					break;
				case WORK_MSG_REQUEST_1:
					// Each timer tick reads the status afresh. Any value other than service_finish
					// leaves the timer running until the next tick.
					communityInit_status = PreferDefaultUtils.getPrefString(SportsApp.getContext(), "communityInit_status", "");

					// Poll until the background service has stored the initial club list
					if ("service_finish".equals(communityInit_status)) {

						ArrayList<CommunityClubBean> data = null;
						Serializable serializable = SerializeTool.read(activity, CommunityClubListBean.class, "initClubList");
						if (serializable != null) {
							try {
								data = (ArrayList) serializable;
							} catch (Exception e) {
							}
						}

						// The timer is stopped before the hand-off so later ticks cannot post a
						// second dialog. An empty or unreadable list also stops the timer, but
						// closes the screen instead of showing the dialog.
						if (data != null && data.size() > 0) {
							if (activity.secTimer != null) {
								activity.secTimer.cancel();
								activity.secTimer = null;
							}

							DataBaseHandler uiHandler = activity.dataBaseHandler;
							if (uiHandler != null) {
								Message message = uiHandler.obtainMessage(UI_MSG_REQUEST_1, data);
								uiHandler.sendMessage(message);
							}
						} else {
							if (activity.secTimer != null) {
								activity.secTimer.cancel();
								activity.secTimer = null;
							}
							activity.closeActivity();
						}
					}
					break;
			}

		}
	}

	/**
	 * Created on the main thread without a looper argument, so it binds to the main looper and may
	 * touch views and show dialogs.
	 */
	static class DataBaseHandler extends Handler {
		WeakReference<CommunityInitActivity> activityWeakReference;

		DataBaseHandler(CommunityInitActivity activity) {
			activityWeakReference = new WeakReference<CommunityInitActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			CommunityInitActivity activity = activityWeakReference.get();
			if (activity == null || msg == null)
				return;

			switch (msg.what) {
				case UI_MSG_REQUEST_0:
					activity.requestBatchClub((ArrayList<CommunityClubBean>) msg.obj);
					break;
				case UI_MSG_REQUEST_1:
					activity.setLoaded();
					activity.showYesDialog((ArrayList<CommunityClubBean>) msg.obj);
					break;
			}
		}
	}

	private DataBaseHandler dataBaseHandler;
	private static final String HANDLER_THREAD_NAME = "CommunityInitActivity_thread";
	private TimerHandler timerHandler;
	private HandlerThread handlerThread;
	private Timer secTimer;

	/**
	 * Codes 0x10 and 0x11 go to the worker handler; 0x12 and 0x13 go to the main-thread handler.
	 */
	private static final int WORK_MSG_REQUEST_0 = 0x10;
	private static final int WORK_MSG_REQUEST_1 = 0x11;

	private static final int UI_MSG_REQUEST_0 = 0x12;
	private static final int UI_MSG_REQUEST_1 = 0x13;


	/**
	 * Opens the screen on the path that builds and follows the default clubs itself.
	 */
	public static void showLoadingWithInit(Context context) {
		Intent intent = new Intent(context, CommunityInitActivity.class);
		intent.putExtra("is_Init", true);
		context.startActivity(intent);
	}

	/**
	 * Opens the screen on the path that waits for a background service to store the club list.
	 */
	public static void showLoading(Context context) {
		Intent intent = new Intent(context, CommunityInitActivity.class);
		intent.putExtra("is_Init", false);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.community_init_loading);
		mContext = CommunityInitActivity.this;

		rotatedView = findViewById(com.base.R.id.layout_rotate_loading);

		rotateLoading = (RotateLoading) findViewById(custom.android.R.id.iv_rotate_loading);
		aniLoading = AnimationUtils.loadAnimation(this, R.anim.beats);
		aniLoading.setInterpolator(new LoadingInterpolator());

		rotateLoading.start();

		// Outside touches do not close the window, and onKeyDown swallows Back. The screen
		// therefore ends only through its own finish calls.
		setFinishOnTouchOutside(false);

		Intent intent = getIntent();
		if (intent != null) {
			isInit = intent.getBooleanExtra("is_Init", false);
		}

		dataBaseHandler = new DataBaseHandler(CommunityInitActivity.this);
		if (isInit) {
			// Starts the worker thread and queues one build request on it.
			if (timerHandler == null) {
				handlerThread = new HandlerThread(HANDLER_THREAD_NAME);
				handlerThread.start();
				timerHandler = new TimerHandler(handlerThread.getLooper(), mContext);
			}
			Message message = timerHandler.obtainMessage(WORK_MSG_REQUEST_0);
			timerHandler.sendMessage(message);
		} else {
			// A daemon timer with its first tick at once, then every 500 ms. The first tick
			// creates the worker thread, and later ticks reuse it.
			secTimer = new Timer(true);
			secTimer.schedule(new TimerTask() {
				@Override
				public void run() {
					if (timerHandler == null) {
						handlerThread = new HandlerThread(HANDLER_THREAD_NAME);
						handlerThread.start();
						timerHandler = new TimerHandler(handlerThread.getLooper(), mContext);
					}
					Message message = timerHandler.obtainMessage(WORK_MSG_REQUEST_1);
					timerHandler.sendMessage(message);
				}
			}, 0, 500);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Sent on every stop, not only on finish, so listeners can refresh whenever the screen
		// leaves view.
		LocalBroadcastManager.getInstance(SportsApp.getContext()).sendBroadcast(new Intent("COMM_CHANGE"));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		setLoaded();
		if (timerHandler != null) {
			// Quitting the looper ends the worker thread; the timer has already been cancelled by
			// setLoaded above.
			timerHandler.getLooper().quit();
			timerHandler = null;
		}
		if (dataBaseHandler != null) {
			// Clears pending UI work so no dialog or request starts after the screen is destroyed.
			dataBaseHandler.removeMessages(UI_MSG_REQUEST_0);
			dataBaseHandler.removeMessages(UI_MSG_REQUEST_1);
			dataBaseHandler = null;
		}
	}

	/**
	 * Hides the spinner and stops the poll timer. Called on success, error and destroy, so every step
	 * tolerates a repeat call.
	 */
	private void setLoaded() {
		rotatedView.setVisibility(View.GONE);
		if (aniLoading != null)
			aniLoading.cancel();
		if (rotateLoading != null)
			rotateLoading.stop();
		if (secTimer != null) {
			secTimer.cancel();
			secTimer = null;
		}
	}

	/**
	 * Follows all clubs in one POST. Ids are joined with commas and the trailing comma is removed,
	 * so ids 5, 9 and 12 give "5,9,12". The user id is sent with a prefix. An empty or null list
	 * closes the screen without a request, which also keeps deleteCharAt from running on an empty
	 * buffer.
	 */
	private void requestBatchClub(final ArrayList<CommunityClubBean> clubBeanList) {
		if (clubBeanList == null || clubBeanList.size() == 0) {
			closeActivity();
			return;
		} else {
			StringBuffer sb = new StringBuffer();
			for (CommunityClubBean clubBean : clubBeanList) {
				sb.append(clubBean.id).append(",");
			}
			sb.deleteCharAt(sb.length() - 1);
			String batchClubIds = sb.toString();

			Map<String, String> paramMap = new HashMap<>();
			paramMap.put("comm_id", batchClubIds);
			paramMap.put("user_id", "sinasports:" + WeiboModel.getInstance().getWeiboToken().getUid());

			CommunityPostModel model = new CommunityPostModel();
			model.requestPost(this, CommunityBaseBean.class, paramMap, "http://community.example/unity/comm/follow", this, new PostCallbackListener<CommunityBaseBean>() {

				@Override
				public void onSuccess(CommunityBaseBean model) {
					setLoaded();

					// Writes the same completed value that closeActivity writes later, after the
					// dialog is dismissed.
					PreferDefaultUtils.setPrefString(SportsApp.getContext(), "communityInit_status", "finish");

					showYesDialog(clubBeanList);
				}

				@Override
				public void onError(String cause) {
					setLoaded();
					// Records the failure and ends the screen without showing a dialog.
					PreferDefaultUtils.setPrefString(SportsApp.getContext(), "communityInit_status", "fail");
					finish();
				}
			});
		}
	}

	/**
	 * Dismissing the dialog, by the OK button or an outside touch, closes the activity. The screen
	 * therefore ends once the user has seen the list.
	 */
	private void showYesDialog(final ArrayList<CommunityClubBean> clubBeanList) {
		if(clubBeanList == null || clubBeanList.size() == 0) {
			closeActivity();
			return;
		}

		View layout = getLayoutInflater().inflate(R.layout.confirm_know_dialog_layout, null);
		drawClubList(clubBeanList, layout);

		final Dialog dialog = new Dialog(mContext, R.style.MyDialog);

		TextView okTv = (TextView) layout.findViewById(R.id.ok_tv);
		okTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setContentView(layout);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				closeActivity();
			}
		});

		// The window size is set after show(). Width is 70% of the screen, e.g. 1080 px gives 756
		// px, and height wraps the content.
		dialog.show();
		int width = getResources().getDisplayMetrics().widthPixels;
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		dialog.getWindow().setLayout((int) (width * 0.7), layoutParams.height);
	}

	/**
	 * Lays clubs out three per row, with a possible short last row. For 7 clubs, 7 / 3 = 2 rows,
	 * plus 1 for remainder 1, giving 3 rows. The last row runs j from 6 up to 9 - (3 - 1) = 7, so
	 * it holds one item.
	 */
	private void drawClubList(ArrayList<CommunityClubBean> clubBeanList, View layout) {
		int size = clubBeanList.size();
		int lines = 0;
		final int ROW_COUNT = 3;
		lines = size / ROW_COUNT;
		int remainder = size % ROW_COUNT;
		if (remainder != 0) {
			lines += 1;
		}

		LinearLayout club_ll = (LinearLayout) layout.findViewById(R.id.club_ll);
		for (int i = 0; i < lines; i++) {
			LinearLayout line_ll = new LinearLayout(mContext);
			LinearLayout.LayoutParams params_line = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			params_line.setMargins(0, AppUtils.dp2px(mContext, 12), 0, AppUtils.dp2px(mContext, 12));
			line_ll.setLayoutParams(params_line);
			club_ll.addView(line_ll);

			int rowLineCount = i * ROW_COUNT;
			int totalRowLineCount = (i + 1) * ROW_COUNT;
			if (i == lines - 1 && remainder != 0) {
				for (int j = rowLineCount; j < totalRowLineCount - (ROW_COUNT - remainder); j++) {
					line_ll.addView(setItemView(clubBeanList, j));
				}
			} else {
				for (int j = rowLineCount; j < totalRowLineCount; j++) {
					line_ll.addView(setItemView(clubBeanList, j));
				}
			}
		}
	}

	/**
	 * Each cell has width 0 and weight 1, so the cells in a row share its width equally, and a
	 * short last row spreads its cells wider. The image shows the default face while loading and
	 * on error.
	 */
	private LinearLayout setItemView(ArrayList<CommunityClubBean> clubBeanList, int pos) {
		LinearLayout itemLl = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.item_init_club, null);
		LinearLayout.LayoutParams itemPl = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
		itemLl.setLayoutParams(itemPl);
		RoundImageView itemClubCiv = (RoundImageView) itemLl.findViewById(R.id.item_club_civ);
		itemClubCiv.setImageUrl(clubBeanList.get(pos).pic, VolleyManager.INSTANCE.getImageLoader(mContext));
		itemClubCiv.setDefaultImageResId(R.drawable.community_userface_img_default);
		itemClubCiv.setErrorImageResId(R.drawable.community_userface_img_default);
		TextView itemTitleTv = (TextView) itemLl.findViewById(R.id.item_title_tv);
		itemTitleTv.setText(clubBeanList.get(pos).title);
		return itemLl;
	}

	/**
	 * Chooses the clubs to follow. Config from the model is used when it lists clubs; otherwise
	 * the copy in assets is used. With no cached channel selection, only clubs flagged isdefault 1
	 * qualify. Otherwise, other clubs also qualify when any of their EPG ids appears among the
	 * user's channel ids.
	 */
	private static void matchClub(ArrayList<CommunityClubBean> clubBeanList) {
		HashSet<CommunityClubBean> clubBeanSet = new HashSet<>();

		ConfigInfo configItem = ConfigModel.getInstance().getConfigInfo();
		if (configItem == null || configItem.mCommunityInitClubParser == null 
				|| configItem.mCommunityInitClubParser.list == null || configItem.mCommunityInitClubParser.list.size() == 0) {
			configItem = ConfigModel.getInstance().readAssetsData();
		} 
		if (configItem != null) {
			List<CommunityInitClubParser.CommunityInitClubBean> initClubBeanList = configItem.mCommunityInitClubParser.list;
			ArrayList<ChannelConfigBean> oldList = ChannelConfigModel.getCheckedChannelListFromCache(SportsApp.getContext());
			if (oldList == null || oldList.size() == 0) {
				if (initClubBeanList != null && initClubBeanList.size() > 0) {
					for (CommunityInitClubParser.CommunityInitClubBean initClubBean : initClubBeanList) {
						if (initClubBean.isdefault == 1) {
							CommunityClubBean clubBean = new CommunityClubBean();
							clubBean.id = initClubBean.id;
							clubBean.pic = initClubBean.icon;
							clubBean.title = initClubBean.name;
							clubBeanSet.add(clubBean);
						}
					}
				}
			} else {
				// Joins the user's non-empty EPG ids with commas, so ids 3 and 7 give "3,7". The
				// trailing comma is dropped only when something was appended.
				StringBuffer sb = new StringBuffer();
				for (ChannelConfigBean channelItemBean : oldList) {
					String epg_id = channelItemBean.EPG_ID;
					if (!TextUtils.isEmpty(epg_id)) {
						sb.append(epg_id).append(",");
					}
				}
				if (sb.length() > 0) {
					sb.deleteCharAt(sb.length() - 1);
				}
				String userChannels = sb.toString();
				
				if (initClubBeanList != null && initClubBeanList.size() > 0) {
					for (CommunityInitClubParser.CommunityInitClubBean initClubBean : initClubBeanList) {
						if (initClubBean.isdefault == 1) {
							CommunityClubBean clubBean = new CommunityClubBean();
							clubBean.id = initClubBean.id;
							clubBean.pic = initClubBean.icon;
							clubBean.title = initClubBean.name;
							clubBeanSet.add(clubBean);
						} else {
							if (initClubBean.EPG_ID != null && initClubBean.EPG_ID.size() > 0) {
								for (String epg_id : initClubBean.EPG_ID) {
									// Matches a whole id within the comma-joined string, not a
									// partial id.
									if (("," + userChannels + ",").contains("," + epg_id + ",")) {
										CommunityClubBean clubBean = new CommunityClubBean();
										clubBean.id = initClubBean.id;
										clubBean.pic = initClubBean.icon;
										clubBean.title = initClubBean.name;
										clubBeanSet.add(clubBean);
									}
								}
							}
						}
					}
				}
			}
			// Picks are gathered in a HashSet first, so the list order follows the set's iteration
			// order, not the config order.
			clubBeanList.addAll(clubBeanSet);
		}
	}

	/**
	 * Marks initialization finished whether or not any clubs were followed, then ends the screen.
	 */
	private void closeActivity() {
		PreferDefaultUtils.setPrefString(SportsApp.getContext(), "communityInit_status", "finish");
		finish();
	}
}
