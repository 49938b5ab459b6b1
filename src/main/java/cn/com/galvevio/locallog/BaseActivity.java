package cn.com.galvevio.locallog;

import android.app.Activity;
import android.os.Bundle;

import com.sina.analysis.LogManager;

import custom.android.util.CommonUtil;

/**
 * basic class of all UI, such as Activity and TabActivity
 * 
 */
public class BaseActivity extends Activity
{
	/**
	 * if this is true that will write activity log records
	 * */
    private Boolean needWriteLog = false;
    
    /**
     * if this is true that will write terminate log records
     * */
    private Boolean isActive = true;
    
    /**
     * name of activity
     * */
    private String activityName = null;
    /**
     * When true, leaving the whole app writes a terminate record and coming back writes a
     * foreground record.
     */
    private Boolean bringToBackgroundAsExit = true;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The name is set after super.onCreate, so a subclass that calls setActivityName before
        // super.onCreate has its name overwritten.
        super.onCreate(savedInstanceState);

        // default activity name is class name
        setActivityName(getClass().getSimpleName());
    }
    
    /**
     * set whether do write activity log records to HD

     * @param [in] needWriteLog			TRUE if do write
     * */
    public void setNeedWriteLog(Boolean needWriteLog)
    {
        // Must not be null: the flag is unboxed in onResume and onPause, and in onPause outside
        // the try.
        this.needWriteLog = needWriteLog;
    }
    
    /**
     * set the name of Activity used as log records

     * @param [in] name					name of Activity
     * */
    public void setActivityName(String name)
    {
        activityName = name;
    }
   
    /**
     * set whether do write terminate as exit log

     * @param [in] writeTerminate		TRUE if do write
     * */
    public void setBringToBackgroundAsExit(Boolean writeTerminate)
    {
        bringToBackgroundAsExit = writeTerminate;
    }
    
    @Override
    protected void onResume()
    {
        super.onResume();
        
        // saveStatus keeps isActive from before the reset. openActivity gets false only on the
        // first resume after the app went to background. isActive starts true, so the first resume
        // passes true.
        try
        {
        	// get log manager instance
        	LogManager logInstance = LogManager.getInstance();
        	// if log manager all OK
        	if (null != logInstance)
        	{
                // save active status
        		Boolean saveStatus = isActive;
        		// reset active status
                if (!isActive)
                {
                	// current activity is active now
                    isActive = true;
                    
                    // if bring to foreground should write terminate
                    if (bringToBackgroundAsExit)
                    {
                    	// bring to foreground, write terminate log record
                        logInstance.addLaunch(true);
                    }
                }
                
                // if activity logging is required
                if (needWriteLog)
                {
                	// activity log open
                	logInstance.openActivity(activityName, saveStatus);
                }
        	}
        }
        catch (Exception e)
        { }
    }
    
    @Override
    protected void onPause()
    {
        super.onPause();
        
        // Closes only when logging is on, which pairs it with openActivity in onResume.
        if (needWriteLog)
        {
            try
            { 
            	// get log manager instance
            	LogManager logInstance = LogManager.getInstance();
            	// if log manager all OK
            	if (null != logInstance)
            	{
               		// activity log close
                	logInstance.closeActivity(activityName);
            	}
            }
            catch (Exception e)
            { }
        }
    }
    
    @Override
    protected void onStop()
    {
        super.onStop();
        
        // isActive drops only when the whole app has left the foreground, not when another
        // activity covers this one. It drops even when bringToBackgroundAsExit is false.
        try
        {
        	// get log manager instance
        	LogManager logInstance = LogManager.getInstance();
        	// if log manager all OK
        	if (null != logInstance)
        	{
                // if current is not the foreground
                if (!CommonUtil.isAppOnForeground(this))
                {
                	// set inactive status of Activity
                    isActive = false;
                    
                    // if should write terminate log as exit while going to background
                    if (bringToBackgroundAsExit)
                    {
                    	// because it is not the foreground, write terminate log to HD
                    	logInstance.addTerminate();
                    }
                }
        	}
        }
        catch (Exception e)
        { }
    }
}
