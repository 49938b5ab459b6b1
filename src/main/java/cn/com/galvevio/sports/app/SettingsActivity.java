/*
 * Shows the app's settings screen and keeps its switches in step with SharedPreferenceData: the
 * push switch, the text-live switch and the NBA-community sync switch, plus the cache size, the
 * version label and links to sub-pages. onCreate builds the views, reads stored values, creates
 * the handler and then attaches listeners, so the first setChecked calls run before any listener
 * exists and write nothing back. Network and disk work runs in AsyncTasks whose onPostExecute
 * updates views on the UI thread, and onDestroy cancels the ones held in fields. The static
 * readers at the end let other code query the same preference keys without an instance.
 */
package cn.com.galvevio.sports.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import cn.com.galvevio.sports.share.SinaHttpResponse;
import cn.com.galvevio.sports.R;
import com.lorlator.util.SharedPreferenceData;
import cn.com.galvevio.sports.db.UsersInfoTable;
import cn.com.galvevio.sports.fragment.RemindFragment;
import cn.com.galvevio.sports.model.LogModel;
import cn.com.galvevio.sports.task.NoticeReminToServerTask;
import cn.com.galvevio.sports.utils.SportsUtil;
import cn.com.galvevio.sports.widget.MyLeftRightGestureListener;
import cn.com.galvevio.utils.SinaUtils;
import cn.com.galvevio.weibo.LoginRegisterWeibo;
import cn.com.galvevio.weibo.WeiboOAuthLoginModel;

public class SettingsActivity extends Activity
{
   /**
    * Message codes for MHandler's msg.what; only EUpdateUserInfo is handled there, and every other
    * code falls to its default branch.
    */
   public static class SettingHandlerType
   {
      // 更新信息
      public final static int EUpdatePre  = 1;
      public final static int EUpdateOver = 2;
      // 清除缓存
      public final static int EClearCachePre  = 3;
      public final static int EClearCacheOver = 4;
      // 计算缓存大小
      public final static int ERecaclulateCacheSize = 5;
      // 设置界面恢复
      public final static int EUpdateUserInfo       = 6;
      public final static int EShowWeiboHeadImg     = 7;
   }
   
   /**
    * Scroll area whose on-screen bounds decide, in dispatchTouchEvent, whether a touch is first
    * offered to the swipe detector.
    */
   private  ScrollView mLayout=null;
   private ImageView iv_titleleft=null;
   private TextView tv_remind=null;
   /**
    * Row showing the current remind mode; it is visible only while push is on, and tapping it
    * opens the remind-mode sub-page.
    */
   private LinearLayout remindStatus=null;
   private ToggleButton remindBtn =null;
   private ToggleButton wordliveBtn = null;
   private TextView tv_license=null;
   private TextView tv_privatePolicy=null;
   private TextView tv_feedback=null;
   private TextView tv_update =null;
   private TextView tv_version =null;

   private LinearLayout clearCache =null;
   private TextView tv_cacheSize =null;

   /**
    * Web pages opened in a sub-page by startActivity(int), passed under key_url.
    */
   private final String URL_Feedback = "http://feedback.example/dpool/messagev2/index.php?boardid=86&vt=4&app=ty";
   private final String URL_PrivacyPolicy = "http://pro.example/?sa=t254d1921v150&app=ty";
   private final String URL_License = "http://m.example/3g/pro/index.php?sa=t254d1919v150&app=ty";

   // 推送服务的异步数据请求
   private NoticeReminToServerTask remindAsyncTask = null;

   /**
    * Outer instance for use inside anonymous and inner classes, where this would mean the inner
    * object.
    */
   private final SettingsActivity activity = this;

   private MHandler mHandler = null ;
   public static final String SET_PREFERENCE_FILE = "SettingsPreference";

   // 计算缓存大小异步任务
   private GetCacheSizeTask getCacheSizeTask = null;
   // 清理缓存异步任务
   private ClearCacheTask clearTask = null;

   /**
    * Receives touches that fall inside mLayout and passes them to MyLeftRightGestureListener; a
    * left swipe ends the screen through lrCallback.
    */
   private GestureDetector leftRightGesture;
   private ToggleButton nbaSynchButton = null;

   /**
    * Sync state the user asked for while a login was still needed; MHandler writes it to
    * preferences once EUpdateUserInfo arrives.
    */
   private boolean isNbaSynch;
   @Override
   protected void onCreate(Bundle savedInstanceState)
   {
      super.onCreate(savedInstanceState);
      // Order matters: views must exist before initData sets them, and listeners are attached last
      // so loading stored values does not fire onCheckedChanged and send server requests.
      initView();
      initData();
      initHandler();
      setViewListener();
   }

   @Override
   protected void onResume()
   {
      super.onResume();
      // Re-reads push state and remind mode each time the screen comes to the front; initCacheView
      // starts nothing new while the task begun in onCreate is still running.
      initRemindMode();
      initCacheView();
      LogModel.getInstance(getApplicationContext()).onResume(getApplicationContext());
   }

   @Override
   protected void onPause()
   {
      super.onPause();
   }
   
   @Override
   public void onStop(){
	   super.onStop();
	      //统计功能
	      LogModel.getInstance(getApplicationContext()).onStop(getApplicationContext());
   }

   @Override
   protected void onDestroy()
   {
      super.onDestroy();
      // With cancel(true) a cancelled AsyncTask gets onCancelled instead of onPostExecute, so
      // these tasks touch no views after the screen is gone.
      if (remindAsyncTask != null)
      {
         remindAsyncTask.cancel(true);
      }
      if (getCacheSizeTask != null)
      {
         getCacheSizeTask.cancel(true);
      }

      if (clearTask != null)
      {
         clearTask.cancel(true);
      }
   }

   // 初始化自身View
   private void initView()
   {
      setContentView(R.layout.fragment_settings);
      mLayout = (ScrollView) findViewById(R.id.sv_setting);
      iv_titleleft = (ImageView) findViewById(R.id.iv_title_left);
      tv_remind = (TextView) findViewById(R.id.settings_remind);
      remindStatus = (LinearLayout) findViewById(R.id.settings_remind_status_layout);
      remindBtn = (ToggleButton) findViewById(R.id.push_remind_setting_btn);
      wordliveBtn = (ToggleButton) findViewById(R.id.push_wordlive_setting_btn);
      tv_license = (TextView) findViewById(R.id.settings_license);
      tv_privatePolicy = (TextView) findViewById(R.id.settings_privacypolice);
      tv_feedback = (TextView) findViewById(R.id.settings_feedback);
      tv_update = (TextView) findViewById(R.id.settings_check_new);
      tv_version = (TextView) findViewById(R.id.settings_version);
      clearCache = (LinearLayout) findViewById(R.id.settings_clear_cache);
      tv_cacheSize = (TextView) findViewById(R.id.TextView_Setting_cachesize);
      leftRightGesture = new GestureDetector( getApplicationContext() , new MyLeftRightGestureListener( lrCallback ) );
      nbaSynchButton = (ToggleButton)findViewById(R.id.settings_community_syn_btn);
   }
   /**
    * 手势回调点
    */
   MyLeftRightGestureListener.LeftRightGestureListenerCallback lrCallback = new MyLeftRightGestureListener.LeftRightGestureListenerCallback()
   {

      @Override
      public void onRight()
      {
         
      }

      @Override
      public void onLeft()
      {
         finish();
         
      }
   };
   
   // 初始化数据
   private void initData()
   {
      initRemindMode();
      initCacheView();
      
      // Unset means on: the text-live switch defaults to checked.
      boolean checkedWordlive = SharedPreferenceData.getBooleanSp(this, R.string.key_wordlive_switcher_status, true);
      wordliveBtn.setChecked(checkedWordlive);
      
      String version = SinaUtils.getCurrentVersionNumber(this);
      int index = version.lastIndexOf('.');
      version = version.substring(0, index);
      tv_version.setText(version);
      
      // Defaults to false when unset, the same default nbaSynStatus() uses for this key.
      boolean isNbaSyn  = SharedPreferenceData.getBooleanSp(this, R.string.setting_syn_nba_button, false);
      nbaSynchButton.setChecked(isNbaSyn);
   }

   private void initRemindMode()
   {
      // Push defaults to on when never stored, the same key and default that remindStatus() reads.
      boolean remind = SharedPreferenceData.getBooleanSp(this,  R.string.key_push_switcher_status, true);
      remindBtn.setChecked(remind);

      if (remind)
      {
         remindStatus.setVisibility(View.VISIBLE);
         // getRemindMode is compared with ordinals of RemindFragment.RemingStatus; ECrazy and EDnd
         // get their own labels, and every other value shows the common label.
         int remindMode = RemindFragment.getRemindMode();
         if (remindMode == RemindFragment.RemingStatus.ECrazy.ordinal())
         {
            tv_remind.setText(getString(R.string.settings_remind_crazy));
         }
         else if (remindMode == RemindFragment.RemingStatus.EDnd.ordinal())
         {
            tv_remind.setText(getString(R.string.settings_remind_dnd));
         }
         else
         {
            tv_remind.setText(getString(R.string.settings_remind_common));
         }
      }
      else
      {
         remindStatus.setVisibility(View.GONE);
      }
   }
   // 设置监听
   private void setViewListener()
   {

      // One listener serves all tappable rows and dispatches on the view id; the three web rows
      // and the remind row share the startActivity(int) path.
      View.OnClickListener viewClickListener = new View.OnClickListener()
      {

         @Override
         public void onClick(View v)
         {
            switch (v.getId())
            {
            case R.id.iv_title_left://返回
               finish();
               break;
            case R.id.settings_remind_status_layout:
            case R.id.settings_privacypolice:
            case R.id.settings_license:
            case R.id.settings_feedback:
               startActivity(v.getId());
               break;
            case R.id.settings_clear_cache:// 清理缓存
               clearLocalCache();
               break;
            case R.id.settings_check_new:// 检查更新
               SportsUtil.checkUpdate(activity, false);
               break;
            default:
               break;
            }
         }
      };

      iv_titleleft.setOnClickListener(viewClickListener);
      remindStatus.setOnClickListener(viewClickListener);
      tv_license.setOnClickListener(viewClickListener);
      tv_privatePolicy.setOnClickListener(viewClickListener);
      tv_feedback.setOnClickListener(viewClickListener);
      tv_update.setOnClickListener(viewClickListener);
      clearCache.setOnClickListener(viewClickListener);

      // Shared by the three toggles; it fires on user taps and on any later setChecked that
      // changes the state, including the revert inside remindStatus.
      CompoundButton.OnCheckedChangeListener checkChangedListener = new CompoundButton.OnCheckedChangeListener()
      {

         @Override
         public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
         {
            switch (buttonView.getId())
            {
            case R.id.push_remind_setting_btn:// 推送消息状态改变
               remindStatus(isChecked);
               break;
            case R.id.push_wordlive_setting_btn: //文字直播开关状态改变
            	// Text-live is only stored locally, with no server call.
            	SharedPreferenceData.writeBooleanSp(activity, R.string.key_wordlive_switcher_status, isChecked);
               break;
            case R.id.settings_community_syn_btn: //同步nba社区
            	nbaSynChanged(isChecked);
               break;
            default:
               break;
            }
         }
      };

      remindBtn.setOnCheckedChangeListener(checkChangedListener);
      wordliveBtn.setOnCheckedChangeListener(checkChangedListener);
      nbaSynchButton.setOnCheckedChangeListener(checkChangedListener);
   }
   /**
    * 初始化消息管理器用于异步操作成功后的返回数据
    */
   private void initHandler()
   {
      mHandler = new MHandler();
   }
   /**
    * Public so code outside this class can post SettingHandlerType messages to this screen's
    * handler.
    */
   public MHandler getHandler()
   {
      return mHandler;
   }

   /**
    * 跳转到二级页面
    */
   private void startActivity(int flags)
   {
      // The default intent uses sub-page code 21, which the web rows fill with key_url and
      // key_title; the remind row replaces it with code 13 and adds no extras, and any other id
      // still opens code 21 with no extras.
      Intent mIntent = SportsUtil.getSecondActivityIntent(this, 21);
      switch (flags)
      {
      case R.id.settings_remind_status_layout:
         mIntent = SportsUtil.getSecondActivityIntent(this, 13);
         break;
      case R.id.settings_privacypolice://隐私政策
      {
         mIntent.putExtra("key_url", URL_PrivacyPolicy);
         mIntent.putExtra("key_title", getString(R.string.setup_label_privacypolice).toString());
         break;
      }
      case R.id.settings_license://用户服务协议
      {
         mIntent.putExtra("key_url", URL_License);
         mIntent.putExtra("key_title", getString(R.string.setup_label_license).toString());
         break;
      }
      case R.id.settings_feedback://帮助与反馈
      {
         mIntent.putExtra("key_url", URL_Feedback);
         mIntent.putExtra("key_title", getString(R.string.settings_feedback).toString());
         break;
      }
      default:
         break;
      }
      startActivity(mIntent);
   }


   private void remindStatus(final boolean isChecked)
   {
      // Guards against overlapping requests: while an earlier task runs, a toggle sends nothing
      // and the stored preference keeps its old value.
      if (remindAsyncTask == null || remindAsyncTask.getStatus().equals(AsyncTask.Status.FINISHED))
      {
         remindAsyncTask = new NoticeReminToServerTask(){
            protected void onPostExecute(SinaHttpResponse sinaRes) {
               Context context = activity.getApplicationContext();
               // The preference and the push service change only after the server reports Success;
               // any other status flips the switch back.
               int code = sinaRes.getStatusCode();
               if (code == SinaHttpResponse.Success)
               {
                  // 成功
                  SharedPreferenceData.writeBooleanSp(context, R.string.key_push_switcher_status, isChecked);
                  if (!isChecked)
                  {
                     SportsApp.getInstance_2().stopMPSService();
                  }else{
                	  SportsApp.getInstance_2().startMPSService();
                  }
                  SinaUtils.toast(context, R.string.change_remind_success);
               }
               else
               {
                  // 失败
                  SinaUtils.toast(context, R.string.change_remind_failed);
                  // The revert re-enters onCheckedChanged and remindStatus; AsyncTask sets its
                  // status to FINISHED only after onPostExecute returns, so the guard drops that
                  // call and no second request goes out.
                  remindBtn.setChecked(!isChecked);
               }
               // Redraws the remind row from the stored value, which is unchanged after a failure.
               initRemindMode();
            };
         };
         // Turning push off sends EClose's ordinal; turning it on sends the current remind mode,
         // e.g. EDnd's ordinal when that mode is set.
         int remindMode = RemindFragment.RemingStatus.EClose.ordinal();
         if (isChecked)
         {
            remindMode = RemindFragment.getRemindMode();
         }
         remindAsyncTask.execute(remindMode);
      }
   }

   /**
    * 处理所有异步操作后的返回数据
    *
    */
   public class MHandler extends Handler
   {
      /**
       * Runs on the thread that created the handler, which is the UI thread here because
       * initHandler is called from onCreate.
       */
      public void handleMessage(android.os.Message msg)
      {
         super.handleMessage(msg);
         switch (msg.what)
         {
         case SettingHandlerType.EUpdateUserInfo: //数据请求成功
            // setChecked(true) fires onCheckedChanged only when the switch was unchecked.
            nbaSynchButton.setChecked(true); //nba 同步为 true;
            // Stores the state requested before login, then resends the remind mode, as
            // nbaSynChanged does for a user who is already logged in.
            SharedPreferenceData.writeBooleanSp(activity, R.string.setting_syn_nba_button, isNbaSynch);
            new NoticeReminToServerTask().execute(RemindFragment.getRemindMode());
            break;
         default:
            break;
         }

      };
   };


   // 为TextView设置缓存大小
   private void initCacheView()
   {
      // Starts a size query only when none is running, so calls from both onCreate and onResume do
      // not stack up tasks.
      if (getCacheSizeTask == null || getCacheSizeTask.getStatus().equals(AsyncTask.Status.FINISHED))
      {
         getCacheSizeTask = new GetCacheSizeTask();
         getCacheSizeTask.execute();
      }
   }
   // 清理本地缓存
   protected void clearLocalCache()
   {
      // Clearing starts only from the OK button; Cancel does nothing beyond closing the dialog.
      AlertDialog dialog = new AlertDialog.Builder(this).setTitle(R.string.clean_cache_label).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener()
      {

         public void onClick(DialogInterface dialog, int whichButton)
         {
            // The placeholder text stays until ClearCacheTask finishes and a fresh size has been
            // read.
            tv_cacheSize.setText("缓存清理中...");
            clearTask = new ClearCacheTask();
            clearTask.execute();
         }
      }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener()
      {

         public void onClick(DialogInterface dialog, int whichButton)
         {
         }
      }).create();
      dialog.show();
   }
   // 清理本地缓存asyn task
   private class ClearCacheTask extends AsyncTask<Void, Integer, Integer>
   {
      protected void onPostExecute(Integer result)
      {
         // doInBackground always returns 0, so a size refresh always follows clearing.
         if (result == 0)
         {
            initCacheView();
         }
      };

      @Override
      protected Integer doInBackground(Void... params)
      {
         SinaUtils.deleteAllExpiredLocalCacheFiles(activity, true);
         return 0;
      }
   }

   // 获取本地缓存异步任务
   private class GetCacheSizeTask extends AsyncTask<Void, Integer, String>
   {
      protected void onPostExecute(String cachesize)
      {
         // A null size leaves the previous text in place, including the clearing placeholder.
         if (cachesize != null)
         {
            tv_cacheSize.setText(cachesize);
         }
      };

      @Override
      protected String doInBackground(Void... params)
      {
         String cacheSize = SinaUtils.getLocalCacheSize(activity);
         return cacheSize;
      }
   }
   //评论同步nba
   private void nbaSynChanged(boolean isChecked){
	   // Turning sync on without a logged-in user starts the login and only remembers the choice
	   // in isNbaSynch, leaving the preference to MHandler; turning it off, or on while logged in,
	   // stores the value at once and resends the remind mode to the server.
	   if( isChecked && !UsersInfoTable.hadUserLogin()){// 开启时尚未登录，需要先登录
		   LoginRegisterWeibo.NotShowDialog(this);
		   isNbaSynch = isChecked;
	   }else{
		   SharedPreferenceData.writeBooleanSp(this,  R.string.setting_syn_nba_button, isChecked);
			new NoticeReminToServerTask().execute( RemindFragment.getRemindMode());
	   }
   }
   /**
    * A touch strictly inside mLayout's visible rectangle, when that rectangle's top is not 0, goes
    * to the swipe detector first, and if the detector consumes it normal dispatch is skipped. For
    * example, with bounds (0,200)-(720,1280), a touch at y=150 goes straight to super, while one
    * at y=600 is tried on the detector first.
    */
   @SuppressWarnings("deprecation")
   public boolean dispatchTouchEvent(MotionEvent ev) {
	   Rect rect = new Rect();
	   float ex = ev.getX();
	   float ey = ev.getY();
	   mLayout.getGlobalVisibleRect( rect );
	   boolean flag;
	   if( rect.left<ex && ex<rect.right && rect.top<ey && ey<rect.bottom ){
		   if(rect.top != 0){
			   flag =leftRightGesture.onTouchEvent( ev );
			   if(flag)
				   return flag;			   
		   }			   
	   }
	   flag = super.dispatchTouchEvent( ev );
	   return flag;
   }
   @Override
   public void finish() {	   
	   super.finish();
	   overridePendingTransition( 0 , R.anim.out_to_right );
   }
	 // 获取推送的状态
    public static Boolean remindStatus(){
    	return SharedPreferenceData.getBooleanSp(SportsApp.getContext(), R.string.key_push_switcher_status,true);
    }
    //获取wordlive的状态
    public static Boolean wordLiveStatus(){
	   return SharedPreferenceData.getBooleanSp(SportsApp.getContext(), R.string.key_wordlive_switcher_status,true);
    }
    //得到nba同步状态
    public static Boolean nbaSynStatus(){
	    return SharedPreferenceData.getBooleanSp(SportsApp.getContext(),  R.string.setting_syn_nba_button, false);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
 	   super.onActivityResult(requestCode, resultCode, data);
       // Passes the result to the SSO handler when one exists, so the login started from
       // nbaSynChanged can receive its result.
       WeiboOAuthLoginModel mWeiboOAuthLoginModel = WeiboOAuthLoginModel.getInstance();
       if( mWeiboOAuthLoginModel.getSsoHandler() != null )mWeiboOAuthLoginModel.getSsoHandler().authorizeCallBack( requestCode , resultCode, data );
      }
}
