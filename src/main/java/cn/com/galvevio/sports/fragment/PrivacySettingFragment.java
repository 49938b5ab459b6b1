/*
 * Privacy settings menu with three rows. The rows are found in onViewCreated, and one shared click
 * listener is attached to them in onActivityCreated. The listener routes by view id: to the
 * personal-recommendation settings, to a permission explanation page (also sending a click
 * analytics event), or to the privacy reset page.
 */
package cn.com.galvevio.sports.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.stat.SimaManager;
import cn.com.galvevio.sports.utils.AppNavigator;

import com.selvolia.annotation.ARouter;
import com.base.app.BaseFragment;

import java.net.URLEncoder;

@ARouter(activity = "cn.com.galvevio.sports.app.SubActivityTitle", uri = "sinasports://privacy/set")
public class PrivacySettingFragment extends BaseFragment {

    private View layoutPersonalRecommend;
    private View layoutAppPermissionInfo;
    private View layoutResetPrivacy;
    /**
     * One listener serves all three rows by switching on the clicked view's id. Ids not listed do
     * nothing.
     */
    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.layout_personal_recommend:
                    AppNavigator.openPersonalRecommendSettings(mContext);
                    break;
                case R.id.layout_app_permission_info:
                    String uri = "sinasports://permission?title=";
                    // The title is URL-encoded so the Chinese text ("App permission description")
                    // can travel as a query parameter. The one-argument URLEncoder.encode uses the
                    // platform default charset.
                    uri = uri + URLEncoder.encode("应用权限说明");
                    com.selvolia.ARouter.jump(v.getContext(), uri);
                    SimaManager.getInstance().sendEvent("CL_uc_setup_permissions", "custom", "CLICK", "", "", "sinasports");
                    break;
                case R.id.layout_reset_privacy:
                    // Opens the reset page with check_privacy=false in its URI.
                    com.selvolia.ARouter.jump(v.getContext(), "sinasports://privacy/reset?check_privacy=false");
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Listeners are attached here rather than in onViewCreated. The fields are set in
        // onViewCreated, which runs first, so they are non-null by this point.
        layoutPersonalRecommend.setOnClickListener(mOnClickListener);
        layoutAppPermissionInfo.setOnClickListener(mOnClickListener);
        layoutResetPrivacy.setOnClickListener(mOnClickListener);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_privacy_setting, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        layoutPersonalRecommend = view.findViewById(R.id.layout_personal_recommend);
        layoutAppPermissionInfo = view.findViewById(R.id.layout_app_permission_info);
        layoutResetPrivacy = view.findViewById(R.id.layout_reset_privacy);
    }

}
