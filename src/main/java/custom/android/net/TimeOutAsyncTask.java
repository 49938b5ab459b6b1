/*
 * Adds a timeout to AsyncTask: onPreExecute arms a delayed Handler callback when the subclass asks
 * for one, and if neither onPostExecute nor onCancelled has cleared isRequestTimeOut by then, the
 * task is cancelled and onTimeOut runs.
 */
package custom.android.net;

import android.os.AsyncTask;
import android.os.Handler;

/**
 * @描述 超时异步任务
 */
public abstract class TimeOutAsyncTask
		<Params, Progress, Result>
		extends AsyncTask
		<Params, Progress, Result>
{
	
	protected long requestTime;
	private int mTimeOutDuration = 5000;

	/**
	 * Stays true until completion or cancellation; the delayed check reads it.
	 */
	protected boolean isRequestTimeOut = true;

	protected abstract int setTimeOutDuration();

	protected abstract boolean setNeedRequestTimeOut();

	private boolean isRequestTimeOut()
	{
		return setNeedRequestTimeOut();
	}

	private int getTimeOutDuration()
	{
		// A non-positive subclass value keeps the 5000 ms default.
		if (setTimeOutDuration() > 0)
			mTimeOutDuration = setTimeOutDuration();
		return mTimeOutDuration;
	}

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		if(isRequestTimeOut())
		{
			requestTime = System.currentTimeMillis();
			new Handler().postDelayed(new Runnable()
			{
				@Override
				public void run()
				{
					if(isRequestTimeOut)
					{
						cancel(true);
						onTimeOut();
					}
				}
			},getTimeOutDuration());
		}
	}

	/**
	 * 取消后不再触发超时
	 */
	@Override
	protected void onCancelled()
	{
		super.onCancelled();
		isRequestTimeOut = false;
	}

	@Override
	protected void onPostExecute(Result result) {
		super.onPostExecute(result);
		isRequestTimeOut = false;
	}

	/**
	 * 超时返回
	 */
	protected abstract void onTimeOut();
}
