/*
 * Runs a web page for placing or cancelling an order and acts on the addresses that page navigates
 * to. A return address that carries a mobile number stores it and calls checkOrder. checkOrder
 * queries the order status off the main thread and loads the order or cancel page. A realtime
 * ordering address whose pay parameter is 1 or 3 records the status, repeats the request to the
 * server through syncOrder and shows a dialog that closes the activity. pack is set in
 * onActivityCreated and must exist before either path runs.
 */
package cn.com.galvevio.sports.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.model.UnicomFlowPack;
import cn.com.galvevio.sports.parser.UnicomNumberParser;
import cn.com.galvevio.sports.parser.UnicomOrderParser;
import cn.com.galvevio.sports.utils.UnicomUrl;

import custom.android.net.ProtocolParser;
import custom.android.net.ProtocolRunnable;
import custom.android.util.Config;

import java.net.URI;
import java.net.URISyntaxException;

import org.apache.http.client.methods.HttpGet;

public class UnicomWebFragment extends BasicWebFragment {

	UnicomFlowPack pack;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		pack = UnicomFlowPack.getInstance(getActivity());

	}

	public void checkOrder() {
		// The status query runs on a plain thread; loadUrl is posted back to the WebView because
		// the WebView must be used on its own thread.
		new Thread(new Runnable() {

			@Override
			public void run() {
				pack.checkOrder(true);
				int orderStatus = UnicomFlowPack.getOrderStatus();
				
				final String url;
				// Status -1 and 1 both load the order page, 0 loads the cancel page, and any other
				// value loads nothing.
				switch (orderStatus) {
				case -1:
					url = UnicomUrl.getOrder();
					break;
				case 0:
					url = UnicomUrl.getCancelOrder();
					break;
				case 1:
					url = UnicomUrl.getOrder();
					break;
				default:
					url = null;
					break;
				}
				if (url != null) {
					mWebView.post(new Runnable() {

						@Override
						public void run() {
							mWebView.loadUrl(url);
						}
					});
				}
			}
		}).start();

	}

	@Override
	public void setWebViewClient() {
		mWebView.setWebViewClient(mWebViewClient);
	}

	private WebViewClient mWebViewClient = new BasicWebViewClient() {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// An empty URL is swallowed, so the WebView does not load it.
			if (TextUtils.isEmpty(url)) {
				return true;
			} else {
				Config.i(url);
			}
			// 先检测返回地址，做特殊处理
			if (url.startsWith("http://203.0.113.10:8090/video/sina")) {
				// 退出
				if (url.equals("http://203.0.113.10:8090/video/sina")) {
					// The bare return address, with no query, closes the activity.
					getActivity().finish();
					return true;
				}
				try {
					UnicomNumberParser numberParser = new UnicomNumberParser(
							new URI(url));
					// A missing mobile or the literal text "null" stops here, and nothing further
					// loads.
					if (TextUtils.isEmpty(numberParser.getMob())
							|| "null".equals(numberParser.getMob())) {
						return true;
					}
					UnicomUrl.saveCookie(numberParser.getMob(), 30);
					checkOrder();
					return true;
				} catch (URISyntaxException e) {
					e.printStackTrace();
				}
				// Everything under the return prefix, an unparsable URI included, is consumed so
				// the WebView never loads it.
				return true;

			} else if (url
					.startsWith("http://api.portal.example/sports/unicom_rsync.json?type=realtime")) {// 实时订购接口
				try {
					UnicomOrderParser orderParser = new UnicomOrderParser(
							new URI(url));
					if (!TextUtils.isEmpty(orderParser.getPay())) {
						Config.e(orderParser.toString());
						// Pay 1 marks an order and stores end time "0", and pay 3 marks a
						// cancellation and stores null; both set status 0, while other pay values
						// fall through to default handling.
						if (orderParser.getPay().equals("1")) {
							Config.e("订购成功");
							UnicomUrl.saveCancelOrderEndTime("0");
							UnicomFlowPack.saveOrderStatus(0);
							Config.e(url);
							syncOrder(url);
							showDialog(R.string.tip_unicom_order);
							return true;
						} else if (orderParser.getPay().equals("3")) {
							Config.e("退订成功");
							UnicomUrl.saveCancelOrderEndTime(null);
							UnicomFlowPack.saveOrderStatus(0);
							syncOrder(url);
							showDialog(R.string.tip_unicom_cancelorder);
							return true;
						}
					}
				} catch (URISyntaxException e) {
					e.printStackTrace();
				}
			}
			return super.shouldOverrideUrlLoading(view, url);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			Toast.makeText(view.getContext(), R.string.unicom_web_error,
					Toast.LENGTH_SHORT).show();
		}

	};

	private void syncOrder(String url) {

		// Message 0 goes to the pack's handler before the request is built.
		pack.getHandler().sendEmptyMessage(0);
		try {
			URI uri = new URI(url);
			String query = uri.getQuery();
			int index = url.indexOf('?');
			// Rebuilds the URL from the part up to '?' plus URI.getQuery, which is
			// percent-decoded, so ...?m=%31 becomes ...?m=1; with no '?' or a '?' at index 0 the
			// URL stays as it was.
			if (index > 0) {
				url = url.substring(0, index + 1) + query;
			}
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}
		Runnable r = new ProtocolRunnable(new HttpGet(url),
				new ProtocolParser() {

					@Override
					public void receive(String jsonString) {
						super.receive(jsonString);

					}

				});
		// Sent on a new thread, and the response goes only to ProtocolParser.receive.
		new Thread(r).start();
	}

	private void showDialog(int resId) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		AlertDialog dialog = builder.setMessage(resId)
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// OK closes the host activity.
						getActivity().finish();
					}
				}).create();
		dialog.show();
	}
}
