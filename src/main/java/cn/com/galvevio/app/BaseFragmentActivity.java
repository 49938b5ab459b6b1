/*
 * Gives androidx FragmentActivity subclasses the same LogModel hooks as the plain activity base:
 * each lifecycle step after creation, and each ActivityInterface setter, is passed on to a
 * LogModel created in onCreate. The superclass call always comes before the LogModel call.
 */
package cn.com.galvevio.app;

import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;

import cn.com.galvevio.locallog.ActivityInterface;
import cn.com.galvevio.locallog.LogModel;

public class BaseFragmentActivity extends FragmentActivity implements ActivityInterface
{
    /**
     * Created in onCreate; the lifecycle overrides and setters use it unguarded, so they assume
     * onCreate has already run.
     */
    private LogModel mLogModel = null;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        mLogModel = new LogModel(this);
    }
    
    @Override
    protected void onResume()
    {
        super.onResume();
        mLogModel.onActivityResume();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        mLogModel.onActivityPause();
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        mLogModel.onActivityStop();
    }
    
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        mLogModel.onActivityDestroy();
    }

    @Override
    public void setNeedWriteLog(Boolean needWriteLog)
    {
        mLogModel.setNeedWriteLog(needWriteLog);
    }
    
    @Override
    public void setActivityName(String activityName)
    {
        mLogModel.setActivityName(activityName);
    }

    @Override
    public void setBringToBackgroundAsExit(Boolean bringToBackgroundAsExit)
    {
        mLogModel.setBringToBackgroundAsExit(bringToBackgroundAsExit);
    }
    
    @Override
    public void onExitApp() {
        mLogModel.onExitApp();
    }
}
