/*
 * Floating comment editor that is not drawn as a View itself. Instead it adds an inflated
 * ResizeLayout directly to the WindowManager as a full-screen application window. The constructor
 * attaches the layout and toggles the soft keyboard; callers then give the target through setData
 * for news or setMatchData for a match. Publishing reads the text, detaches the window and posts
 * the comment in SendCommentAsyncTask, with the Weibo access token when a logged-in Weibo user is
 * stored. On a success code it shows a pop, and if sharing is on it shares the comment to Weibo in
 * the form chosen by comment_type. The face and keyboard buttons swap the emoji grid and the soft
 * keyboard in the same panel.
 */
package cn.com.galvevio.sports.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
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
import cn.com.galvevio.sports.model.LogModel;
import cn.com.galvevio.sports.utils.AnimationUtil;
import cn.com.galvevio.utils.ResultStatus;
import cn.com.galvevio.utils.SinaUtils;
import cn.com.galvevio.weibo.LoginRegisterWeibo;
import cn.com.galvevio.weibo.ShareData;

import custom.android.util.Config;

/**
 * 发布评论的自定义界面组件
 *
 */
public class CommentPubWidget extends View {
	
	public static final String News_Newsid = "newsid";
	public static final String News_Channel = "channel";
	public static final String News_Title = "videourl";
	public static final String News_URL = "url";
	public static final String CommentType = "comment_type";
	public static final String Match = "Match";
	public static final String NightType = "night_type";
	
	private FrameLayout framelayout_comment;//遮罩层
	private EditText et_comment = null;//评论输入框
	private ImageView bt_publish = null;//提交评论
	private ImageView bt_face = null;//显示表情
	private ImageView bt_keyboard = null;//打开键盘
	private TextView tv_comment_share_n = null;//微博分享
	private TextView tv_comment_share_p = null;//微博分享
	private GridView faceview = null;//表情视图

	private LinearLayout layout_comment;//评论布局
	private LinearLayout layout_share;//微博分享布局
	private LinearLayout layout_sub_comment;
	
	private int comment_type = 0;//评论类型：2为比赛评论，1、3为新闻评论
	private String newstitle = null;//新闻标题
	private String newUrl = null;
	private String channel = null;//新闻类型
	private String newsid = null;//新闻ID
	private MainHotItem matchdata;
	private FaceImageAdapter faceadpter = null;
	private SendCommentAsyncTask sendCommentAsyncTask = null;//发品评论
	
	private boolean weiboshare=false;//是否要微博分享
	private boolean faceorkeyboard=false;//true当前为表情视图，false当前为键盘视图
	private boolean weibologin=false;//true表示已启动微博登录
	
	/**
	 * Height in pixels given to the emoji grid when it replaces the keyboard; it is a fixed value,
	 * not measured from the keyboard.
	 */
	private int KeyBoardHeight=600;//键盘高度
	
	WindowManager mWindowManager;
	Context mContext;
	/**
	 * Root of the floating window; every removeView call in this class targets it.
	 */
	ResizeLayout mCommentLayout;
	ShareData shareData;
	
	String comment=null;
	Activity activity=null;
	
    public CommentPubWidget(Context context) {
        super(context);
        mContext = context;
        initView();
    }  
    
    WindowManager.LayoutParams wmParams;

    /**
     * 初始化
     */
    private void initView(){
    	mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);  
        //设置view浮动的层级
		wmParams = new WindowManager.LayoutParams( 
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT, 
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, 
                PixelFormat.OPAQUE);
        // ADJUST_RESIZE shrinks the window when the keyboard opens, so the input bar stays visible
        // above it.
        wmParams.softInputMode=WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
        
        LayoutInflater inflater = LayoutInflater.from(mContext);
        
	    mCommentLayout = (ResizeLayout)inflater.inflate(R.layout.comment_publish, null);
	    framelayout_comment = (FrameLayout)mCommentLayout.findViewById(R.id.framelayout_commentpub);
	    layout_comment=(LinearLayout)mCommentLayout.findViewById(R.id.layout_comment);
	    layout_share=(LinearLayout)mCommentLayout.findViewById(R.id.layout_weibo_share);
	    layout_sub_comment=(LinearLayout)mCommentLayout.findViewById(R.id.LinearLayout_comment);
	    
	    bt_publish = (ImageView)mCommentLayout.findViewById(R.id.bt_Publish);
	    bt_face = (ImageView)mCommentLayout.findViewById(R.id.bt_face);
	    bt_keyboard = (ImageView)mCommentLayout.findViewById(R.id.bt_keyboard);
	    tv_comment_share_n = (TextView)mCommentLayout.findViewById(R.id.tv_comment_share_n);
	    tv_comment_share_p = (TextView)mCommentLayout.findViewById(R.id.tv_comment_share_p);

	    // Must run after both share labels are looked up, because it switches their visibility.
	    commentShare();//初始化微博分享button
	    
	    et_comment = (EditText)mCommentLayout.findViewById(R.id.EditText_Comment);
		faceview = (GridView) mCommentLayout.findViewById(R.id.face_gridview);
		
		setViewListener();//设置事件
		mWindowManager.addView(mCommentLayout, wmParams);
		//显示软键盘
		InputMethodManager imm = (InputMethodManager) et_comment.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// toggleSoftInput flips the current keyboard state rather than forcing it open.
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }        
    
    public void removeView(){
		// Removal failures are swallowed because the layout may already be detached by a mask tap,
		// the back key, publishing or the Weibo login, and removing a detached view throws.
		try {
			Config.e("removeView");
			if (mWindowManager != null){
				mWindowManager.removeView(mCommentLayout);
			}
        } catch (Exception e) {
        }
    }
    
	/**
	 * 事件设置
	 */
	private void setViewListener(){
		OnClickListener listener = new OnClickListener () {
			@Override
			public void onClick(View v) {
				int id = v.getId();
				switch (id) {
				// Tapping the mask around the editor dismisses the window without sending.
				case R.id.framelayout_commentpub:
				try {
					mWindowManager.removeView(mCommentLayout);
				} catch (Exception e) {
				}
				break;
				case R.id.bt_Publish:
					//发表评论
					publishComment();
					// The event is logged on every publish click, including when the text is empty
					// or a send is still running.
					LogModel.getInstance(getContext()).addEvent("ShareCommentToWeibo");
					break;
				case R.id.tv_comment_share_n:
				case R.id.tv_comment_share_p:
					WeiBoShare();
					break;
				// Tapping the input returns to keyboard mode: the face button comes back and the
				// emoji grid hides.
				case R.id.EditText_Comment:
					faceorkeyboard=false;//标记键盘模式
					bt_face.setVisibility(View.VISIBLE);
					bt_keyboard.setVisibility(View.GONE);
					layout_share.setVisibility(View.VISIBLE);
					faceview.setVisibility(View.GONE);
					break;
				case R.id.bt_face:
				case R.id.bt_keyboard:
					faceButtonClick();
					break;
				default:
					break;
				}
			}
		};
		framelayout_comment.setOnClickListener(listener);
		mCommentLayout.setOnClickListener(listener);
		bt_publish.setOnClickListener(listener);
		tv_comment_share_n.setOnClickListener(listener);
		tv_comment_share_p.setOnClickListener(listener);
		et_comment.setOnClickListener(listener);
		bt_face.setOnClickListener(listener);
		bt_keyboard.setOnClickListener(listener);
		
		// The back key closes the window the same way a mask tap does.
		mCommentLayout.SetOnBackKeyListener(new ResizeLayout.onBackKeyListener() {
			
			@Override
			public void backKeyEvent() {
				try {
					mWindowManager.removeView(mCommentLayout);
				} catch (Exception e) {
				}
			}
		});
		
		faceview.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent,
					View v, int position, long id)
			{
				String facename=faceadpter.getFaceName(position);
				// The face's name text is appended at the end of the input, not at the cursor.
				et_comment.append(facename);
			}
		});
	}
    
	/**
     * 新闻评论数据
     * @param newstitle 新闻标题
     * @param newurl 新闻链接
     * @param channel 新闻类型
     * @param newsid 新闻ID
     */
    @SuppressWarnings("static-access")
	public void setData(Activity activity, int comenttype,String newstitle,String newurl,String channel, String newsid){
    	// One of setData or setMatchData must be called before publishing; without it shareData
    	// stays null and the send task returns without submitting.
    	this.activity=activity;
    	this.shareData=new ShareData(this.activity);
    	this.comment_type=comenttype;
    	this.newstitle=newstitle;
		this.newUrl=newurl;
		this.channel=channel;
		this.newsid=newsid;
	}
    
	/**
	 * 比赛评论
	 */
    @SuppressWarnings("static-access")
	public void setMatchData(Activity activity, int comenttype, MainHotItem mainHotItem)
	{
    	this.activity=activity;
    	this.shareData=new ShareData(this.activity);
		// Match comments always use channel "ty" and the match's comment id as newsid; matchdata
		// is kept for the share text when comment_type is 2.
		comment_type=comenttype;
		matchdata = mainHotItem;
		channel = "ty";
		newsid=matchdata.getComment_id();
	}
	
	/**
	 * 点击表情还是键盘按钮
	 */
	private void faceButtonClick(){
		// Both buttons flip the same flag, so each click alternates modes; true means the emoji
		// grid is shown.
		faceorkeyboard=!faceorkeyboard;
		if(faceorkeyboard){
			bt_keyboard.setVisibility(View.VISIBLE);
			bt_face.setVisibility(View.GONE);
			if(layout_share.getVisibility()==View.VISIBLE)
			{
				//不显示键盘
				InputMethodManager imm = (InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE);  
			    imm.hideSoftInputFromWindow(et_comment.getWindowToken(),0);  
			}
			// The adapter is created on the first switch to emoji mode and reused afterwards.
			if(faceadpter==null){
				faceadpter=new FaceImageAdapter(mContext);
			}
			faceview.setAdapter(faceadpter);
			LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams)faceview.getLayoutParams();
			// The grid takes KeyBoardHeight so the panel keeps roughly the height the keyboard
			// occupied.
			linearParams.height=KeyBoardHeight;
			faceview.setLayoutParams(linearParams);
			layout_share.setVisibility(View.VISIBLE);
			faceview.setVisibility(View.VISIBLE);
		}
		else{
			bt_face.setVisibility(View.VISIBLE);
			bt_keyboard.setVisibility(View.GONE);
			layout_share.setVisibility(View.VISIBLE);
			faceview.setVisibility(View.GONE);			
			InputMethodManager imm = (InputMethodManager) mContext
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		}

	}

	/*
	 * 初始化微博分享按钮
	 */
	private void commentShare()//当发表评论的时候，如果用户已经是登录状态的情况
	{
		// A logged-in user starts with sharing on and the "on" label shown; otherwise the labels
		// keep their layout visibility and sharing stays off.
		if(UsersInfoTable.hadUserLogin())
		{
			tv_comment_share_n.setVisibility(View.GONE);
			tv_comment_share_p.setVisibility(View.VISIBLE);
			weiboshare=true;//标记要微博分享，当评论返回正常的时候才把微博分享出去
		}
	}
	
	/*
	 * 微博分享，点击发表评论、点击分享同步微博
	 * tv_comment_share_n.setVisibility==Visible状态，未分享
	 * tv_comment_share_p.setVisibility==Visible状态，分享
	 */
	private void WeiBoShare()
	{
		// The two labels act as one toggle, and whichever is visible gives the current state.
		// Turning sharing on without a logged-in user opens the login screen and closes this
		// window instead.
		if(tv_comment_share_n.getVisibility()==View.VISIBLE)
		{
			if(!UsersInfoTable.hadUserLogin()){
				LoginRegisterWeibo.show(mContext);//启动微博登录activity
				mWindowManager.removeView(mCommentLayout);
				weibologin=true;
			}
			else
			{
				tv_comment_share_n.setVisibility(View.GONE);
				tv_comment_share_p.setVisibility(View.VISIBLE);		
				weiboshare=true;//标记要微博分享，当评论返回正常的时候才把微博分享出去
			}
		}
		else if(tv_comment_share_p.getVisibility()==View.VISIBLE)
		{
			tv_comment_share_n.setVisibility(View.VISIBLE);
			tv_comment_share_p.setVisibility(View.GONE);
			weiboshare=false;
		}
	
	}

	
	/**
	 * 发布评论信息
	 */
	private void publishComment() {
		comment = et_comment.getText().toString();
		// Whitespace-only text counts as empty: a toast is shown and nothing is cleared or sent.
		if (comment == null || comment.trim().equals("")) {
			SinaUtils.toast(mContext, R.string.notice_content_is_null);
			return;
		}
		// The text survives in the comment field, which both the send task and the later Weibo
		// share read.
		et_comment.setText("");
		
		if (faceview.getVisibility() == View.VISIBLE) {
			InputMethodManager imm = (InputMethodManager) mContext
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(et_comment.getWindowToken(), 0);
		}
		// Only one send runs at a time: a new task starts only when none exists or the previous
		// one has finished.
		if (sendCommentAsyncTask == null
				|| sendCommentAsyncTask.getStatus().equals(
						AsyncTask.Status.FINISHED)) {
			SinaUtils.hideInputMethod(mContext, et_comment);
			try {
				mWindowManager.removeView(mCommentLayout);
			} catch (Exception e) {
			}
			sendCommentAsyncTask = new SendCommentAsyncTask();
			sendCommentAsyncTask.execute(new String[] { comment });
		}
	}
	
	private class SendCommentAsyncTask extends
			AsyncTask<String, Integer, SinaHttpResponse> {
		@Override
		protected SinaHttpResponse doInBackground(String... params) {
			// Without ShareData from setData or setMatchData nothing is submitted, and the null
			// result leads to the publish-failed toast.
			if (shareData == null) {
				return null;
			}
			SinaHttpResponse sinaRes = null;
			// The stored Weibo user is reloaded on each send. The access token is attached only
			// when that record shows a login; otherwise the comment is submitted without a token.
			shareData.usersValues = UsersInfoTable.getUsersInfo(UsersInfoTable.UsersType.Weibo);
			if (shareData.usersValues != null && UsersInfoTable.hadUserLogin(shareData.usersValues)) {
				String token = shareData.getAccess_token();
				sinaRes = ClientManager.getInstace().submitComment(channel, newsid, params[0], token);
			} else {
				sinaRes = ClientManager.getInstace().submitComment(channel, newsid, params[0]);
			}
			return sinaRes;
		}

		@Override
		protected void onPostExecute(SinaHttpResponse sinaRes) {
			if (sinaRes == null) {
				SinaUtils.toast(activity, R.string.publish_failed);
			} else if (sinaRes.getStatusCode() == SinaHttpResponse.Success) {
				ResultStatus ret = ClientManager.getInstace()
						.getCommentResultStatusFronJson(sinaRes.getJson());
				if (ret != null) {
					SinaUtils.log(SendCommentAsyncTask.class, "ResultStatus: code=" + ret.getCode() + " msg=" + ret.getMsg());
					if (ret.getCode() == 0) {
						if (activity != null) {
							AnimationUtil.startPop(activity, AnimationUtil.SendPop.send_ok, "发送成功");
						}
						if (weiboshare == true) {
							// Sharing happens only after the server accepted the comment and only
							// if the share toggle was on.
							initShareToWeibo(comment);
						}
					}
				}
			} else if (sinaRes.getStatusCode() == SinaHttpResponse.NetError) {
				AnimationUtil.startPop(activity, AnimationUtil.SendPop.send_fail, "请检查网络连接");
			} else if (sinaRes.getStatusCode() == SinaHttpResponse.NoLoginSina) {
			} else {
				AnimationUtil.startPop(activity, AnimationUtil.SendPop.send_fail, "发送失败");
			}

		}
	}
	
	private void initShareToWeibo(String comment)
	{
		if(activity!=null)
		{
			ShareData shareData = new ShareData(activity);
			// comment_type 2 shares the match from matchdata; 1 and 3 share the news title and
			// URL, with 3 adding a prompt about more pictures. Any other value shares nothing.
			if(comment_type==2)
			{
				shareData.dataType=ShareData.DataType.EMatchComment;
				shareData.initShareData(matchdata.toMatchItem(),comment);
				shareData.ShareWeiboDirectly(false);
			}
			else if(comment_type==1||comment_type==3)
			{
				shareData.dataType=ShareData.DataType.ENewsComment;
				shareData.comment=comment;
				shareData.content="《" + newstitle + "》";
				if(comment_type==3) shareData.content+="查看更多图片请点击：";
				shareData.pageUrl = newUrl;
				shareData.ShareWeiboDirectly(false);
			}
		}
	}	
}
