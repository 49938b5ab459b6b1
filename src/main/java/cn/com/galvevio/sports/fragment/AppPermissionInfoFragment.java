/*
 * Shows an app-permission information screen built around an embedded web page. When the host is
 * SubActivityTitle, it hides that activity's title bar, switches it to full screen and sets custom
 * content and navigation-bar colors. It then places a BaseWebFragment that loads a fixed
 * permission-list page into fl_web_container. A back button finishes the host activity, and a
 * settings button opens the system app settings and records a click event through SimaManager.
 */
package cn.com.galvevio.sports.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.app.SubActivityTitle;
import cn.com.galvevio.sports.base.BaseWebFragment;
import cn.com.galvevio.sports.stat.SimaManager;
import cn.com.galvevio.sports.utils.AppNavigator;

import com.selvolia.annotation.ARouter;
import com.base.app.BaseFragment;

@ARouter(activity = "cn.com.galvevio.sports.app.SubActivityTitle", uri = "sinasports://permission")
public class AppPermissionInfoFragment extends BaseFragment {
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host changes are applied only when the host is SubActivityTitle; in any other
        // activity they are skipped.
        if (getActivity() instanceof SubActivityTitle) {
            SubActivityTitle activity = ((SubActivityTitle) getActivity());
            activity.getTitleLayout().setVisibility(View.GONE);
            activity.setFullScreen(true);
            activity.setActivityContentColor(Color.parseColor("#FFF8F8F8"));
            activity.setNavigationBarBackgroundColor(Color.WHITE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null parent, the layout root's own layout parameters are not resolved against a
        // container.
        View view = inflater.inflate(R.layout.fragment_app_permission, null);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // All three arguments are passed as strings, so the flags are encoded as "false" and "0"
        // rather than as booleans.
        Bundle bundle = new Bundle();
        bundle.putString("url", "https://app.example/activity/app_android_authlist.d.html");
        bundle.putString("is_show_share", "false");
        bundle.putString("__native_pull_refresh", "0");
        // The child fragment manager ties the web fragment's lifecycle to this fragment rather
        // than to the activity.
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment fragment = Fragment.instantiate(getContext(), BaseWebFragment.class.getName(), bundle);
        transaction.replace(R.id.fl_web_container, fragment);
        // Unlike commit, this call does not throw if the host state has already been saved; in
        // that case the change may be lost on restore.
        transaction.commitAllowingStateLoss();
        view.findViewById(R.id.iv_go_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getActivity() returns null once the fragment is detached, so a late click does
                // nothing.
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
        view.findViewById(R.id.tv_goto_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppNavigator.openAppSettings(getContext());
                SimaManager.getInstance().sendEvent("CL_uc_setup_permissionssetup", "custom", "CLICK", "", "", "sinasports");
            }
        });
    }
}
