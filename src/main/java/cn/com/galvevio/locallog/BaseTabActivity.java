package cn.com.galvevio.locallog;

import android.app.TabActivity;
import android.os.Bundle;

import com.sina.analysis.LogManager;

import custom.android.util.CommonUtil;

/**
 * Same logging lifecycle as BaseActivity, built on TabActivity.
 */
public class BaseTabActivity extends TabActivity
{
	private Boolean needWriteLog = false;
	private Boolean isActive = true;

	private String activityName = null;

	private Boolean bringToBackgroundAsExit = true;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// default activity name is class name
		setActivityName(getClass().getSimpleName());
	}

	/**
	 * set whether do write activity log records to HD
	 *
	 * @param [in] needWriteLog
	 *            TRUE if do write
	 */
	public void setNeedWriteLog(Boolean needWriteLog) {
		this.needWriteLog = needWriteLog;
	}

	/**
	 * set the name of Activity used as log records
	 *
	 * @param [in] name
	 *            name of Activity
	 */
	public void setActivityName(String name) {
		activityName = name;
	}

	/**
	 * set whether do write terminate as exit log
	 *
	 * @param [in] writeTerminate
	 *            TRUE if do write
	 */
	public void setBringToBackgroundAsExit(Boolean writeTerminate) {
		bringToBackgroundAsExit = writeTerminate;
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		try
		{
			LogManager logInstance = LogManager.getInstance();
			if (null != logInstance)
			{
				// false only on the first resume after the app was backgrounded. isActive starts
				// true.
				Boolean saveStatus = isActive;
				if (!isActive)
				{
					isActive = true;

					if (bringToBackgroundAsExit)
					{
						logInstance.addLaunch(true);
					}
				}

				if (needWriteLog)
				{
					logInstance.openActivity(activityName, saveStatus);
				}
			}
		} catch (Exception e)
		{
		}
	}

	@Override
	protected void onPause()
	{
		super.onPause();

		// Gated like openActivity in onResume so open and close records pair up.
		if (needWriteLog)
		{
			try
			{
				LogManager logInstance = LogManager.getInstance();
				if (null != logInstance)
				{
					logInstance.closeActivity(activityName);
				}
			} catch (Exception e)
			{
			}
		}
	}

	@Override
	protected void onStop()
	{
		super.onStop();

		try
		{
			LogManager logInstance = LogManager.getInstance();
			if (null != logInstance)
			{
				// if current is not the foreground
				if (!CommonUtil.isAppOnForeground(this))
				{
					// Set regardless of bringToBackgroundAsExit, so openActivity still learns of
					// the return.
					isActive = false;

					if (bringToBackgroundAsExit)
					{
						logInstance.addTerminate();
					}
				}
			}
		} catch (Exception e)
		{
		}
	}
}
