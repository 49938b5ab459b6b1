/*
 * Lists entries fetched from the server for one game and lets the user pick one or open a detail
 * page. onCreate reads the game id from the intent, attaches the adapter, shows a loading dialog
 * and sends request 12 with HmhrParser. The handler passes the parsed HmhrResult to handleResult,
 * which refills the items vector and refreshes the adapter. Tapping a row stores its trimmed name
 * in the static selectedAccount and finishes. The back button and the back key clear it to null
 * first.
 */
package com.cysabex.sdk.ui.hm;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.netlib.response.NetResponse;
import com.netlib.handler.NetHandler;
import com.netlib.request.NetRequest;
import com.cysabex.sdk.data.bean.HmhrResult;
import com.cysabex.sdk.data.bean.HmhrResult.HmhrItem;
import com.cysabex.sdk.protocol.parser.HmhrParser;
import com.cysabex.sdk.tool.AppUtils2;
import com.cysabex.sdk.tool.Constants;
import com.cysabex.sdk.ui.BaseUI;
import com.cysabex.sdk.ui.main.ResourceUtil;
import com.cysabex.sdk.ui.webview.WebviewUI;

import java.util.Vector;

public class HMhrListUI extends BaseUI {
    /**
     * 选中的用户名，关闭界面时供调用方读取
     */
    public static String selectedAccount =null;
    private ListView listView;
    private HMhrListAdapter adapter;
    private LayoutInflater inflater;
    private ProgressDialog progressDialog;
    private String gameId;
    protected   HmhrResult resultBean;
    /**
     * Backing list for the adapter. handleResult replaces its contents, and getView and the click
     * listeners read from it by position.
     */
    protected   Vector<HmhrItem> items = new Vector<HmhrItem>();

    /**
     * Current page index, starting at 1. The failure paths step it back, but the page != 1 guard
     * keeps it from going below 1.
     */
    private int page = 1;

    /**
     * Set false after the first dialog, so the loading dialog only appears on the first request
     * this instance makes.
     */
    private boolean firstLoad = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ResourceUtil.getResource("layout","aicaisdk_hmhr_list"));

        Intent intent = this.getIntent();
        gameId = intent.getStringExtra("Gameid");

        initBase();
        inflater = LayoutInflater.from(this);

        listView = (ListView) this.findViewById(ResourceUtil.getResource("id","Hmhrgridview"));
        adapter = new HMhrListAdapter();
        listView.setAdapter(adapter);
 
        // Page is still 1 here, so this builds the URL for the first page. It passes 50 and the
        // game id taken from the intent's "Gameid" extra.
        String page_url = HmhrResult.buildUrl(page,50,gameId);
		
		if (firstLoad) {
			String loadingContent = this.getString(ResourceUtil.getResource("string","aicaisdk_connection"));
			// The dialog is indeterminate and cancelable, so the user can dismiss it with back
			// before the response arrives.
			progressDialog = ProgressDialog.show(this, "", loadingContent,true,true);
			firstLoad = false;
		}

		
		// Request id 12 is the value onResult checks, so the two must change together.
		NetRequest request = new NetRequest(context, page_url,
				new HmhrParser(), this.handler, 12);
		
		netConnect.execute(request);
    }
    
    private Handler handler = new NetHandler(this.context) {

		@Override
		public void onResult(int reqid, NetResponse response) {
			// 返回的请求ID
			if (reqid == 12) {
				// A null response is only logged, and the list stays as it was.
				if(response!=null)
				{
					resultBean = (HmhrResult)response;
					HMhrListUI.this.handleResult();
				}
				else
				{
					System.out.println("baseBean == null");
				}
			}
		}

		@Override
		public void onFinish() {
			// Clearing the field after dismissal means a later onFinish does nothing.
			if(progressDialog!=null)
			{
				progressDialog.dismiss();
				progressDialog=null;
			}
		}

	};
	
	/**
	 * 根据请求返回的结果进行相应的处理
	 */
	protected final void handleResult() {
		System.out.println("HmhrlistResult()");
		// A success code replaces the whole list rather than appending to it. A failure code or a
		// missing result shows a toast and steps the page back, and any other code leaves both
		// list and page unchanged. For example, a failure on page 1 keeps page at 1.
		if(resultBean!=null)
		{
			String retcode = resultBean.getRespCode();

			if (retcode.equalsIgnoreCase(Constants.SUCCESS_CODE)) {
				System.out.println("bindViewData()");
				items.clear();
				items.addAll(resultBean.items);
				adapter.notifyDataSetChanged();
			} else if (retcode.equalsIgnoreCase(Constants.FAILURE_CODE)) {

				AppUtils2.showToast(context, "网络连接错误,获取数据失败");

				if (page != 1)
					page--;
			}
		}
		else
		{
			AppUtils2.showToast(context, "网络连接错误,请稍候再试...");

			if (page != 1)
				page--;
		}
		
	}
    
    /**
     * Clears the static selection before closing, so the caller does not read a name left from an
     * earlier visit.
     */
    public void btnBack_click(View view)
    {
    	selectedAccount = null;
    	finish();
    }
    
    @Override
	protected void onPause() {
		super.onPause();
	}
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back clears the selection, finishes, releases the base resources and consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	selectedAccount = null;
        	finish();
            releaseBase();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
    
    public final class ResultViewHolder {
        public TextView nameView;//昵称用户名
        public TextView lastPrizeView;//上期奖金
        public TextView lastIssueView;//上期人气
        public TextView currentAmountView;//当前方案
        public TextView followView;//跟单
    }
    
    public final class HMhrListAdapter extends BaseAdapter {

        public final int getCount() {
            return items.size();
        }


        public final Object getItem(int position) {
            return items.get(position);
        }


        public final long getItemId(int position) {
            return position;
        }


        /**
         * Reuses convertView when one is given, keeping the looked-up TextViews in a
         * ResultViewHolder tag, so findViewById runs only when a row is first inflated.
         */
        public final View getView(final int position, View convertView, ViewGroup parent) {
        	
        	System.out.println("getview"+ items.size());
        	
          	 ResultViewHolder holder;
             if (convertView == null) {             	 
                 convertView = inflater.inflate(ResourceUtil.getResource("layout","aicaisdk_bet_hmhrb_item"), null);
                 holder = new ResultViewHolder();
            	 
                 holder.nameView = (TextView) convertView.findViewById(ResourceUtil.getResource("id","tvname"));
                 holder.lastPrizeView = (TextView) convertView.findViewById(ResourceUtil.getResource("id","tvlastjiang"));
                 holder.lastIssueView = (TextView) convertView.findViewById(ResourceUtil.getResource("id","tvlastrenqi"));
                 holder.currentAmountView = (TextView) convertView.findViewById(ResourceUtil.getResource("id","tvcurfanan"));
                 holder.followView = (TextView) convertView.findViewById(ResourceUtil.getResource("id","tvgendan"));
                 convertView.setTag(holder);            	 
             } else {
                 holder = (ResultViewHolder) convertView.getTag();
             }
            
       	 	final HmhrItem item = items.elementAt(position);
       	 	System.out.println("position:"+position);
       	 
       	 	holder.nameView.setText(item.getName());
       	 	holder.lastPrizeView.setText(item.getLastPrize());
       	 	holder.lastIssueView.setText(item.getLastIssue());
       	 	
       	 	holder.currentAmountView.setText(item.getCurrentAmount());
       	 	
       	 	// Listeners are rebuilt on every bind and read items.get(position) when clicked, so
       	 	// they act on whatever item sits at that index at click time.
       	 	convertView.setOnClickListener(new View.OnClickListener(){
            	public void onClick(View view)
            	{
            		// Writes the trimmed name to the static field, then closes the screen through
            		// the context from BaseUI.
            		selectedAccount = items.get(position).getName().trim();
            		context.finish();
            	}
            });
       	 	
       	 	holder.followView.setOnClickListener(new View.OnClickListener(){
            	public void onClick(View view)
            	{
            		String account = items.get(position).getAccount().trim();
            		
            		// The follow page URL is built from BASE_URL plus the trimmed account, and it
            		// is opened in WebviewUI.
            		String url = Constants.BASE_URL
            				+ "/b/famousView.do?account="+account+"&vt=5";
            		AppUtils2.openWebView(context, url, "url",WebviewUI.class);
            	}
            });

        	return convertView;
        }
    }
}
