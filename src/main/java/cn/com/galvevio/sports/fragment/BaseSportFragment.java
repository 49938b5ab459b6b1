package cn.com.galvevio.sports.fragment;

/**
 * The app's base fragment under the name its older screens extend (BaseReceiverFragment, the World Cup
 * flag pages, SendToWeiboFragment): com.base.app.BaseFragment, with its mContext and mActivity, lifecycle
 * logging and callbackActivity.
 */
public class BaseSportFragment extends com.base.app.BaseFragment {
}
