/*
 * Displays the about-us screen: the window is set up without a title bar, the layout is inflated,
 * the title bar gets a fixed title, and the progress bar starts hidden. A network callback is kept
 * that hides that progress bar again when a request ends.
 */
package com.cysabex.sdk.ui.explain;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;

import com.netlib.response.NetResponse;
import com.netlib.handler.NetHandler;
import com.cysabex.sdk.ui.BaseUI;
import com.cysabex.sdk.ui.control.bet.CenterTitleControl;
import com.cysabex.sdk.ui.main.ResourceUtil;

/**
 *  关于我们
 */
public class AboutusUI extends BaseUI{

    protected CenterTitleControl titleControl;
    private ProgressBar progressBar = null;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, which comes next.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ResourceUtil.getResource("layout",	"aicaisdk_aboutus"));
        initBase();

        titleControl = (CenterTitleControl) findViewById(ResourceUtil.getResource("id","uiTitle"));
        titleControl.bindDataView("关于我们", this);

        progressBar = (ProgressBar) findViewById(ResourceUtil.getResource("id","progressBarLayout"));
        progressBar.setVisibility(View.INVISIBLE);
    }

	/**
	 * Ignores any result and only hides the progress bar when a request ends, so progressBar must
	 * already be assigned by onCreate.
	 */
	private NetHandler netCallback = new NetHandler(this){

		@Override
		public void onResult(int reqid, NetResponse response) {
	    }

		@Override
		public void onFinish() {
			progressBar.setVisibility(View.INVISIBLE);
		}};
}
