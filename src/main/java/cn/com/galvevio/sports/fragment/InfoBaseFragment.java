/*
 * Builds a diagnostic screen of device, app, screen, identifier and account details, with one
 * TextView per section. onViewCreated binds all the views first. It then fills the OS, app,
 * screen, ID and account sections synchronously, joining label/value pairs taken from utility
 * classes, and appends the locally stored cookies and the WebView cookies for a fixed list of
 * sites. Two further sections are filled asynchronously: callbacks from WeiBoSilentUtil and
 * SsoAidManager set their own TextViews whenever they fire. Nothing on the screen is refreshed
 * after this first fill.
 */
package cn.com.galvevio.sports.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.login.AccountUtils;
import cn.com.galvevio.sports.login.SportsUserInfo;
import cn.com.galvevio.sports.login.weibo.WeiBoSilentUtil;
import cn.com.galvevio.sports.login.weibo.WeiboHelper;
import cn.com.galvevio.sports.utils.AppUtils;
import cn.com.galvevio.sports.utils.SsoAidManager;

import com.selvolia.annotation.ARouter;
import com.base.app.BaseFragment;
import com.base.util.CommonUtil;
import com.base.util.DeviceID;
import com.base.util.DeviceUtil;
import com.base.util.ScreenUtils;
import com.lorlator.toast.SportsToast;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

@ARouter(activity = "cn.com.galvevio.sports.app.SubActivityTitle", uri = "sinasports://info/base")
public class InfoBaseFragment extends BaseFragment {

    /**
     * Each TextView holds one section. All of them are bound in onViewCreated before any text is
     * set, including the two filled later by callbacks.
     */
    private TextView textViewOS;
    private TextView textViewAPP;
    private TextView textViewScreen;
    private TextView textViewID;
    private TextView textSinaUserInfo;
    private TextView textWeiBoUserInfo;
    private TextView textCustomerUserInfo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must contain every tv_info_* id looked up in onViewCreated.
        return inflater.inflate(R.layout.fragment_info_base_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        textViewOS = view.findViewById(R.id.tv_info_os);
        textViewAPP = view.findViewById(R.id.tv_info_app);
        textViewScreen = view.findViewById(R.id.tv_info_screen);
        textViewID = view.findViewById(R.id.tv_info_id);
        textSinaUserInfo = view.findViewById(R.id.tv_info_sina_user);
        textWeiBoUserInfo = view.findViewById(R.id.tv_info_wei_bo_user);
        textCustomerUserInfo = view.findViewById(R.id.tv_info_customer_user);

        //os
        StringBuilder osInfo = new StringBuilder();
        // flag ends each entry with a blank line. The last entry of the app and screen sections
        // uses a single newline, so those sections end without extra blank space.
        String flag = "\n\n";
        String pName = "服务商：\n\t" + DeviceUtil.getPName(view.getContext()) + flag;
        String deviceName = "设备名称：\n\t" + DeviceUtil.getDeviceName() + flag;
        String osVersion = "系统版本：\n\t" + DeviceUtil.getOsVersion() + flag;
        // The variable names here differ from their labels: oaid holds the API version and ymId
        // the CPU ABI. The OAID itself is added in the ID section.
        String oaid = "API版本：\n\t" + DeviceUtil.getAPIVersion() + flag;
        String ymId = "CPU_ABI版本：\n\t" + DeviceUtil.getCpuAbi() + flag;
        String ia = "IP地址：\n\t" + DeviceUtil.getIA(view.getContext()) + flag;
        osInfo.append(pName)
                .append(deviceName)
                .append(osVersion)
                .append(oaid)
                .append(ymId)
                .append(ia);
        textViewOS.setText(osInfo.toString());

        StringBuilder appInfo = new StringBuilder();
        String versionName = "Version_Name：\n\t" + CommonUtil.getVersionName(view.getContext()) + flag;
        String versionCode = "Version_Code：\n\t" + CommonUtil.getVersionCode(view.getContext()) + flag;
        String chwm = "CHWM：\n\t" + AppUtils.getCHWM(view.getContext()) + flag;
        String from = "From：\n\t" + AppUtils.getFrom(view.getContext()) + flag;
        String wm = "WM：\n\t" + AppUtils.getWM(view.getContext()) + "\n";
        appInfo.append(versionName)
                .append(versionCode)
                .append(chwm)
                .append(from)
                .append(wm);
        textViewAPP.setText(appInfo.toString());

        StringBuilder screenInfo = new StringBuilder();
        // Resolution is printed as width x height.
        String screen = "屏幕分辨率：\n\t" + ScreenUtils.getScreenWidth(getResources()) + " x " + ScreenUtils.getScreenHeight(getResources()) + flag;
        // Aspect ratio is height divided by width in float. For example, 1080 x 2340 gives
        // 2.1666667. A zero width yields Infinity, or NaN if both are zero, instead of throwing.
        String screenAspect = "屏幕纵横比：\n\t" + ((float) ScreenUtils.getScreenHeight(getResources()) / (float) ScreenUtils.getScreenWidth(getResources())) + flag;
        String screenDensity = "屏幕密度：\n\t" + ScreenUtils.getScreenDensityDpi(getResources()) + flag;
        String screenDensityScale = "屏幕密度比例：\n\t" + ScreenUtils.getScreenDensity(getResources()) + flag;
        String statusBar = "StatusBar：\n\t" + ScreenUtils.getStatusBarHeight(getResources()) + flag;
        // The navigation bar height comes from the Context, while the other screen values come
        // from Resources.
        String navBar = "NavigationBar：\n\t" + ScreenUtils.getNavigationBarHeight(view.getContext()) + "\n";
        screenInfo.append(screen)
                .append(screenAspect)
                .append(screenDensity)
                .append(screenDensityScale)
                .append(statusBar)
                .append(navBar);
        textViewScreen.setText(screenInfo.toString());

        StringBuilder idInfo = new StringBuilder();
        // The same account UID appears again in the account section below.
        String uid = "UID：\n\t" + AccountUtils.getUid() + flag;
        String imei = "IMEI：\n\t" + DeviceUtil.getIE(view.getContext()) + flag;
        String imsi = "IMSI：\n\t" + DeviceUtil.getIS(view.getContext()) + flag;
        String aid = "AndroidID：\n\t" + DeviceUtil.getAID(view.getContext()) + flag;
        String serialNumber = "SerialNumber：\n\t" + DeviceUtil.getSerialNumber() + flag;
        String fingerPrint = "FINGERPRINT：\n\t" + DeviceUtil.getFingerprint() + flag;
        String tdi = "True_DeviceID：\n\t" + DeviceID.get(view.getContext()) + flag;
        String wbAid = "WeiBo_SSO_Aid：\n\t" + WeiboHelper.getInstance().getAid() + flag;
        String wbSDKAid = "WeiBo_SDK_Aid：\n\t" + WeiboHelper.getInstance().getSDKAid() + flag;
        String oAid = "oaid：\n\t" + DeviceUtil.getOAID() + flag;
        idInfo.append(uid)
                .append(imei)
                .append(imsi)
                .append(aid)
                .append(serialNumber)
                .append(fingerPrint)
                .append(tdi)
                .append(wbAid)
                .append(wbSDKAid)
                .append(oAid);
        textViewID.setText(idInfo.toString());

        StringBuilder sinaUserInfo = new StringBuilder();
        // The account section reads login state and profile fields from AccountUtils as they stand
        // at the moment the view is created.
        String isLogin = "登录状态：\n\t" + AccountUtils.isLogin() + flag;
        String isWeiBoUser = "是否是微博登录用户：\n\t" + AccountUtils.isWeiBoUser() + flag;
        String from1 = "来源：\n\t" + AccountUtils.getFrom() + flag;
        String subToken = "Sub_Token：\n\t" + AccountUtils.getSubToken() + flag;
        String uid1 = "Uid：\n\t" + AccountUtils.getUid() + flag;
        String nickName = "昵称：\n\t" + AccountUtils.getNickName() + flag;
        String avatarLarge = "头像：\n\t" + AccountUtils.getAvatarLarge() + flag;
        String gender = "性别：\n\t" + AccountUtils.getGender() + flag;
        String birthday = "生日：\n\t" + AccountUtils.getBirthday() + flag;
        // The last account entry ends with three newlines to separate it from the cookie listings
        // that follow.
        String constellation = "星座：\n\t" + AccountUtils.getConstellation() + "\n\n\n";
        sinaUserInfo.append(isLogin)
                .append(isWeiBoUser)
                .append(from1)
                .append(subToken)
                .append(uid1)
                .append(nickName)
                .append(avatarLarge)
                .append(gender)
                .append(birthday)
                .append(constellation);

        //local cookies
        sinaUserInfo.append("Local Store Cookies：\n\t");
        // Each stored cookie becomes its own entry, in the map's iteration order. An empty map
        // leaves only the heading.
        Map<String, String> cookies = SportsUserInfo.getInstance().getCookies();
        for (Map.Entry<String, String> entry : cookies.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            sinaUserInfo.append(key + "：\n\t" + value + "\n\n\n");
        }

        sinaUserInfo.append("Web Cookies：\n\t");
        // The http and https forms of each site are queried separately, because WebView cookies
        // flagged Secure are returned only for https URLs.
        List<String> urls = new LinkedList<>();
        urls.add("http://galvevio.com.cn");
        urls.add("http://sina.cn");
        urls.add("http://weibo.com");
        urls.add("http://weibo.cn");
        urls.add("https://weibo.com");
        urls.add("https://weibo.cn");
        for (String url : urls) {
            // getCookie returns null when no cookie matches a URL, and StringBuilder then appends
            // the text "null".
            String cookie = CookieManager.getInstance().getCookie(url);
            sinaUserInfo.append(url).append("：\n\t").append(cookie).append("\n\n\n");
        }
        textSinaUserInfo.setText(sinaUserInfo.toString());

        //weibo silent login user info
        WeiBoSilentUtil.getWeiBoInfo(new WeiBoSilentUtil.OnWeiBoSilentInfoGetListener() {
            @Override
            public void success(WeiBoSilentUtil.WeiBoUserInfo info) {
                StringBuilder weiBoUserInfo = new StringBuilder();
                String access_token = "微博AccessToken：\n\t" + info.accessToken + flag;
                String uid = "微博Uid：\n\t" + info.uid + flag;
                String nick_Name = "微博昵称：\n\t" + info.nickName + flag;
                String avatar = "微博头像：\n\t" + info.AvatarUrl + "\n";
                weiBoUserInfo.append(access_token)
                        .append(uid)
                        .append(nick_Name)
                        .append(avatar);
                textWeiBoUserInfo.setText(weiBoUserInfo.toString());
            }

            @Override
            public void failed(String msg) {
                SportsToast.showErrorToast(msg);
            }
        });

        //customer user info
        SsoAidManager.fetchAid(getContext(), new SsoAidManager.SsoAidCallback() {
            @Override
            public void onAidResult(String aid, String sub) {
                StringBuilder customerUserInfo = new StringBuilder();
                String aidValue = "游客Aid：\n\t" + aid + flag;
                String subValue = "游客sub：\n\t" + sub + flag;
                customerUserInfo.append(aidValue)
                        .append(subValue);
                textCustomerUserInfo.setText(customerUserInfo.toString());
            }
        });

    }

}
