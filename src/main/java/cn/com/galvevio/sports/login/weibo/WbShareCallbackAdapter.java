/*
 * Turns the Weibo SDK's share outcome into app feedback. Each callback posts a ShareResultEvent
 * for WEIBO on the default EventBus and hides the share loading indicator. Cancel and error both
 * post FAIL, each with its own toast. Completion posts SUCCESS, clears the pending share on
 * DeviceInfoHelper and requests an integration reward.
 */
package cn.com.galvevio.sports.login.weibo;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.integation.IntegrationRewardHelper;
import cn.com.galvevio.sports.share.SharePlatformType;
import cn.com.galvevio.sports.share.ShareResultEvent;
import cn.com.galvevio.sports.share.ShareStatus;
import cn.com.galvevio.sports.share.ShareUtil;
import cn.com.galvevio.sports.utils.DeviceInfoHelper;

import com.sina.weibo.sdk.common.UiError;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.lorlator.toast.SportsToast;

import org.greenrobot.eventbus.EventBus;

public class WbShareCallbackAdapter implements WbShareCallback {
	private int from;

	public WbShareCallbackAdapter(int from) {
		this.from = from;
	}

	@Override
	public void onCancel() {
		SportsToast.showToast(R.string.share_cancel);
		EventBus.getDefault().post(new ShareResultEvent(SharePlatformType.WEIBO, ShareStatus.FAIL));
		ShareUtil.hiddenLoading();

	}

	@Override
	public void onComplete() {
		DeviceInfoHelper.getInstance().pendingShare = null;
		EventBus.getDefault().post(new ShareResultEvent(SharePlatformType.WEIBO, ShareStatus.SUCCESS));
		// Requests 1 reward point, with the success and failure message texts passed along.
		IntegrationRewardHelper.reward(1, "分享成功", "积分上报失败");
		ShareUtil.hiddenLoading();

	}

	@Override
	public void onError(UiError uiError) {
		SportsToast.showErrorToast(R.string.share_error);
		EventBus.getDefault().post(new ShareResultEvent(SharePlatformType.WEIBO, ShareStatus.FAIL));
		ShareUtil.hiddenLoading();
	}
}
