/*
 * Shows a bottom-anchored comment composer that submits the typed text in the background and, when
 * the share toggle is on, reposts it to Weibo after a successful send. onCreate builds the views,
 * wires one shared click listener, creates the handler and then reads the intent extras. The
 * comment type, title, URL, channel, news id and optional match JSON decide where the comment goes
 * and what the Weibo post contains. The share toggle is kept both in weiboshare and in which of
 * the two share labels is visible. faceorkeyboard switches the input area between the emoji grid
 * and the soft keyboard.
 */
package cn.com.galvevio.sports.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.galvevio.sports.share.SinaHttpResponse;
import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.adapter.FaceImageAdapter;
import cn.com.galvevio.sports.client.ClientManager;
import cn.com.galvevio.sports.client.MainHotItem;
import cn.com.galvevio.sports.db.UsersInfoTable;
import cn.com.galvevio.sports.utils.AnimationUtil;
import cn.com.galvevio.sports.widget.ResizeLayout;
import cn.com.galvevio.utils.ResultStatus;
import cn.com.galvevio.utils.SinaUtils;
import cn.com.galvevio.weibo.LoginRegisterWeibo;
import cn.com.galvevio.weibo.ShareData;
import cn.com.galvevio.weibo.WeiboOAuthLoginModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发评论页面
 */
public class CommentPubActivity extends Activity {

	private LinearLayout layout_comment,layout_share,layout_sub_comment;

	/**
	 * Stays 0 when the extra is absent, and type 0 makes initShareToWeibo post nothing.
	 */
	private int comment_type = 0; // 1新闻评论，2赛程评论，3图片评论
	private MainHotItem matchdata;
	public static final String NightType = "night_type";
	public static final String CommentType = "comment_type";
	/**
	 * Callers must put the title under this key, since initData reads the title only from it.
	 */
	public static final String News_Title = "videourl";
	public static final String News_URL = "url";
	public static final String News_Channel = "channel";
	public static final String News_Newsid = "newsid";
	public static final String Match = "Match";
	private String newstitle = null ;
	private String newUrl = null ;
	private String channel = null ;
	private String newsid = null ;

	private EditText et_comment = null;
	private ImageView bt_publish = null;
	private ImageView bt_face = null;
	private ImageView bt_keyboard = null;
	private TextView tv_comment_share_n = null;
	private TextView tv_comment_share_p = null;
	private GridView faceview = null;
	private FaceImageAdapter faceadpter = null;
	private SendCommentAsyncTask sendCommentAsyncTask = null;

	private boolean weiboshare = false;
	private boolean faceorkeyboard = false;

	/**
	 * Set only when WeiBoShare opens the login screen, so onResume knows to finish turning sharing
	 * on once the user comes back logged in.
	 */
	private boolean weibologin = false;
	/**
	 * Height given to the emoji grid, two fifths of the screen height: a 1920 px screen gives 3840
	 * / 5 = 768 px.
	 */
	private int KeyBoardHeight = 0;

	/**
	 * 整个发送评论页面父布局
	 */
	private ResizeLayout mResizeLayout;

	private ResizeLayout mCommentLayout = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initView();
		setViewListener();
		initHandler();
		initData();
	}

	@Override
	public void onResume() {
		super.onResume();
		// 登陆后返回则打开微博分享
		if (weibologin && UsersInfoTable.hadUserLogin()) {
			// The "off" label is still visible here and the user is now logged in, so WeiBoShare
			// switches sharing on; clearing the flag stops later resumes from toggling it again.
			WeiBoShare();
			weibologin = false;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A cancelled AsyncTask does not run onPostExecute, so no toast or Weibo share is
		// attempted after the activity is gone.
		if (sendCommentAsyncTask != null) {
			sendCommentAsyncTask.cancel(true);
		}
	}
	private void initView() {
		this.setContentView(R.layout.comment_publish);
		layout_comment = (LinearLayout) findViewById(R.id.layout_comment);
		layout_share = (LinearLayout) findViewById(R.id.layout_weibo_share);
		layout_sub_comment = (LinearLayout) findViewById(R.id.LinearLayout_comment);

		bt_publish = (ImageView) findViewById(R.id.bt_Publish);
		bt_face = (ImageView) findViewById(R.id.bt_face);
		bt_keyboard = (ImageView) findViewById(R.id.bt_keyboard);
		tv_comment_share_n = (TextView) findViewById(R.id.tv_comment_share_n);
		tv_comment_share_p = (TextView) findViewById(R.id.tv_comment_share_p);
		et_comment = (EditText) findViewById(R.id.EditText_Comment);
		faceview = (GridView) findViewById(R.id.face_gridview);
		getWindow().setGravity(Gravity.BOTTOM);

		// Users who are already logged in start with sharing switched on.
		if (UsersInfoTable.hadUserLogin()) {
			tv_comment_share_n.setVisibility(View.GONE);
			tv_comment_share_p.setVisibility(View.VISIBLE);
			weiboshare = true;
		}
		
		mResizeLayout = (ResizeLayout) findViewById(R.id.ResizeLayout_CommentPub);
		// Returning true consumes every touch that reaches the root layout, so those touches go no
		// further.
		mResizeLayout.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});

		int sysH = this.getResources().getDisplayMetrics().heightPixels;
		KeyBoardHeight = (sysH * 2) / 5;
	}
	private void setViewListener() {
		// One listener serves every control and dispatches on the view id.
		View.OnClickListener listener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int id = v.getId();
				switch (id) {
				// 发布评论
				case R.id.bt_Publish:
					publishComment();
					break;
				// 微博分享选择
				case R.id.tv_comment_share_p:
				case R.id.tv_comment_share_n:
					WeiBoShare();
					break;
				// Tapping the text field resets faceorkeyboard, so the next face tap opens the
				// grid again instead of toggling it closed.
				case R.id.EditText_Comment:
					faceorkeyboard = false;
					bt_face.setVisibility(View.VISIBLE);
					bt_keyboard.setVisibility(View.GONE);
					layout_share.setVisibility(View.VISIBLE);
					faceview.setVisibility(View.GONE);
					break;
				// 表情键盘切换
				case R.id.bt_face:
				case R.id.bt_keyboard:
					faceButtonClick();
					break;
				default:
					break;
				}

			}
		};

		bt_publish.setOnClickListener(listener);
		tv_comment_share_n.setOnClickListener(listener);
		tv_comment_share_p.setOnClickListener(listener);
		et_comment.setOnClickListener(listener);
		bt_face.setOnClickListener(listener);
		bt_keyboard.setOnClickListener(listener);

		// 返回键关闭评论页面
		mResizeLayout.SetOnBackKeyListener(new ResizeLayout.onBackKeyListener() {
			
			@Override
			public void backKeyEvent() {
				commentFinish();
			}
		});

	}
	private Handler mHandler;
	private void initHandler() {
		// Only message code 1, which re-enables the text field, has an effect; other codes are
		// ignored.
		this.mHandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 1:
					et_comment.setEnabled(true);
					break;
				default:
					break;
				}
			}
		};
	}
	/**
	 * Each field is overwritten only when its extra is present; otherwise it keeps its null or 0
	 * default.
	 */
	private void initData() {
		Intent intent = getIntent();

		// 日夜主题
		if (intent.hasExtra(NightType)) {
			SetCommentNightType(intent.getBooleanExtra(NightType, false));
		}

		// 评论类型
		if (intent.hasExtra(CommentType)) {
			comment_type = intent.getIntExtra(CommentType, 0);
		}

		// 新闻评论的URL
		if (intent.hasExtra(News_URL)) {
			newUrl = intent.getStringExtra(News_URL);
		}
		if (intent.hasExtra(News_Title)) {
			newstitle = intent.getStringExtra(News_Title);
		}
		if (intent.hasExtra(News_Channel)) {
			channel = intent.getStringExtra(News_Channel);
		}
		if (intent.hasExtra(News_Newsid)) {
			newsid = intent.getStringExtra(News_Newsid);
		}

		// 赛程评论
		if (intent.hasExtra(Match)) {
			// If parsing fails, matchdata stays null and initData returns early, after shareData
			// is created.
			String json = this.getIntent().getStringExtra(Match);
			try {
				matchdata = new MainHotItem(new JSONObject(json));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (matchdata == null) {
				shareData = new ShareData(this);
				return;
			}
		}
		// shareData is created on every path; the send task writes the user's values into it, so
		// initData must run before any comment is sent.
		shareData = new ShareData(this);
	}
	/**
	 * Each call flips faceorkeyboard: true shows the grid and hides the keyboard, false hides the
	 * grid and toggles the keyboard back.
	 */
	private void faceButtonClick() {
		faceorkeyboard = !faceorkeyboard;
		// 表情键盘切换
		if (faceorkeyboard) {
			bt_keyboard.setVisibility(View.VISIBLE);
			bt_face.setVisibility(View.GONE);
			
			if(layout_share.getVisibility() == View.VISIBLE){
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	            imm.hideSoftInputFromWindow(et_comment.getWindowToken(), 0); //强制隐藏键盘
			}

			// The adapter is built once and reused on later openings.
			if (faceadpter == null) {
				faceadpter = new FaceImageAdapter(this);
			}
			faceview.setAdapter(faceadpter);

			// The cast requires the grid's parent to be a LinearLayout; the grid height is set to
			// KeyBoardHeight.
			LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) faceview.getLayoutParams(); 
			linearParams.height = KeyBoardHeight;
			faceview.setLayoutParams(linearParams); 

			// 表情选择
			faceview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View v,
						int position, long id) {
					String facename = faceadpter.getFaceName(position);
					et_comment.append(facename);
				}

			});

			layout_share.setVisibility(View.VISIBLE);
			faceview.setVisibility(View.VISIBLE);

		} else {
			bt_face.setVisibility(View.VISIBLE);
			bt_keyboard.setVisibility(View.GONE);
			
			InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
			// toggleSoftInput flips the keyboard's current state, which brings it back after the
			// grid branch hid it.
			inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			
			layout_share.setVisibility(View.VISIBLE);
			faceview.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Keeps the last sent text so onPostExecute can pass it to the Weibo share after the field has
	 * been cleared.
	 */
	String comment = null;
	private void publishComment(){
		// Taps are ignored while an earlier send is pending or running.
		if (sendCommentAsyncTask != null && !sendCommentAsyncTask.getStatus().equals(AsyncTask.Status.FINISHED)) {
			return;
		}
		comment = et_comment.getText().toString();
		// Empty or whitespace-only text shows a toast and leaves the field unchanged.
		if (comment == null || comment.trim().equals("")) {
			SinaUtils.toast(this, R.string.notice_content_is_null);
			return;
		} else {
			// The field is cleared as soon as sending starts, before the result is known.
			et_comment.setText("");
			if (faceview.getVisibility() == View.VISIBLE) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(et_comment.getWindowToken(), 0); //强制隐藏键盘
			}
			if (sendCommentAsyncTask == null || sendCommentAsyncTask.getStatus().equals(AsyncTask.Status.FINISHED)) {
				sendCommentAsyncTask = new SendCommentAsyncTask();
				sendCommentAsyncTask.execute(comment);
			}
		}
	}
	
	final CommentPubActivity activity = this;
	
	/**
	 * doInBackground submits off the main thread; onPostExecute then handles the response on the
	 * main thread.
	 */
	private class SendCommentAsyncTask extends AsyncTask<String, Integer, SinaHttpResponse> {

		@Override
		protected void onPostExecute(SinaHttpResponse sinaRes) {
			// Success with result code 0 shows the success pop and, if enabled, shares to Weibo.
			// NetError and any status other than NoLoginSina show the failure pop. NoLoginSina and
			// non-zero result codes show nothing.
			if (sinaRes.getStatusCode() == SinaHttpResponse.Success) {
				ResultStatus ret = ClientManager.getInstace().getCommentResultStatusFronJson(sinaRes.getJson());
				if (ret != null) {
					SinaUtils.log(SendCommentAsyncTask.class, "ResultStatus: code=" + ret.getCode() + " msg="+ret.getMsg());
					if (ret.getCode() == 0) {
						// The pop is shown only while this window has focus.
						if (activity != null && activity.hasWindowFocus()) {
							AnimationUtil.startPop(activity, AnimationUtil.SendPop.send_ok, "发送成功");
						}
						// 同时分享到微博
						if (weiboshare) {
							initShareToWeibo(comment);
						}
					}
				}
			} else if (sinaRes.getStatusCode() == SinaHttpResponse.NetError) {
				Message msg = mHandler.obtainMessage(4);
				msg.obj = sinaRes.getJson();
				mHandler.sendMessage(msg);

				AnimationUtil.startPop(activity, AnimationUtil.SendPop.send_fail, "发送失败");
			} else if (sinaRes.getStatusCode() != SinaHttpResponse.NoLoginSina) {
				AnimationUtil.startPop(activity, AnimationUtil.SendPop.send_fail, "发送失败");
			}
		}
		@Override
		protected SinaHttpResponse doInBackground(String... params) {
			// The Weibo user is read again before each send; when logged in, the access token goes
			// with the comment, otherwise the overload without a token is used.
			shareData.usersValues = UsersInfoTable.getUsersInfo(UsersInfoTable.UsersType.Weibo);
			SinaHttpResponse response;
			if (shareData.usersValues != null && UsersInfoTable.hadUserLogin(shareData.usersValues)) {
				String token = shareData.getAccess_token();
				response = ClientManager.getInstace().submitComment(channel, newsid, params[0], token);
			} else {
				response = ClientManager.getInstace().submitComment(channel, newsid, params[0]);
			}
			return response;
		}
	}
	
	/**
	 * When sharing is off and the user is not logged in, this opens the login screen and leaves
	 * the rest to onResume. Otherwise it flips between the two labels and weiboshare.
	 */
	private void WeiBoShare() {
		if (tv_comment_share_n.getVisibility() == View.VISIBLE) {
			if (!UsersInfoTable.hadUserLogin()) {
				LoginRegisterWeibo.show(activity);
				weibologin = true;
			} else {
				tv_comment_share_n.setVisibility(View.GONE);
				tv_comment_share_p.setVisibility(View.VISIBLE);
				weiboshare = true;
			}
		} else if (tv_comment_share_p.getVisibility()==View.VISIBLE){
			tv_comment_share_n.setVisibility(View.VISIBLE);
			tv_comment_share_p.setVisibility(View.GONE);
			weiboshare = false;
		}
	}
	
	/**
	 * Type 2 shares the match data (nothing when it did not parse), types 1 and 3 share the title
	 * and URL, and any other type shares nothing. A title X gives "《X》".
	 */
	private void initShareToWeibo(String comment) {
		// A fresh ShareData is built for each share; this local variable shadows the field.
		ShareData shareData = new ShareData(this);
		if (comment_type == 2 && matchdata != null) {				
			shareData.dataType = ShareData.DataType.EMatchComment;
			shareData.initShareData(matchdata.toMatchItem(),comment);
			shareData.ShareWeiboDirectly(false);
		}
		else if (comment_type == 1 || comment_type == 3) {
			shareData.dataType = ShareData.DataType.ENewsComment;
			shareData.comment = comment;
			if (comment_type == 3) {
				shareData.content = "《"+newstitle+"》查看更多图片请点击：";
			} else {
				shareData.content = "《"+newstitle+"》" ;
			}
			shareData.pageUrl = newUrl ;
			shareData.ShareWeiboDirectly(false);
		}
	}
	
	/**
	 * Created in initData; the send task stores the Weibo user values on it and reads the access
	 * token from it.
	 */
	ShareData shareData;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 授权登陆回调
		WeiboOAuthLoginModel loginModel = WeiboOAuthLoginModel.getInstance();
		// Forwards the result to the SSO handler so a Weibo login started from this screen can
		// complete.
		if (loginModel.getSsoHandler() != null) {
			loginModel.getSsoHandler().authorizeCallBack(requestCode, resultCode, data);
		}
		
	}

	/**
	 * Called by the back-key callback set in setViewListener.
	 */
	public void commentFinish() {
		finish();
	}

	/**
	 * 设置日夜间模式
	 */
	public void SetCommentNightType(Boolean night) {
		// Only the night style is applied; a false value leaves the layout's own styling. initData
		// calls this after initView, so the views already exist.
		if (night) {
			layout_comment.setBackgroundResource(R.drawable.album_comment_bg);
			et_comment .setBackgroundResource(R.drawable.album_comment_editbg);
			et_comment.setTextColor(Color.WHITE);
		}
	}

	private void commentPubFinish() {
		finish();
	}
}
