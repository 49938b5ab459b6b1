/*
 * Shows a user profile page inside an immersive fragment. The user domain and nickname are read
 * from the launch URI's query parameters in onCreate. They are later passed into the header model
 * that getNetModel builds for the fragment. A theme matching the night-mode setting is applied,
 * and the UI code depends on whether the profile belongs to the logged-in user.
 */
package com.sina.wbsupergroup.card.profile;

import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.sina.wbsupergroup.card.supertopic.EventImmersiveFragment;
import com.sina.wbsupergroup.card.supertopic.ImmersiveRootFragment;
import com.sina.wbsupergroup.card.supertopic.header.ImmersiveHeadContract;
import com.sina.wbsupergroup.foundation.R;
import com.sina.wbsupergroup.foundation.base.AbstractActivity;
import com.sina.weibo.wcfc.utils.DisplayUtils;
import com.sina.weibo.wcfc.utils.FragmentUtils;
import com.sina.weibo.wcfc.utils.SizeUtils;
import com.sina.weibo.wcff.account.model.User;
import com.sina.weibo.wcff.utils.StaticInfo;

public class ProfileActivity extends AbstractActivity implements ImmersiveRootFragment.ImmersiveRootFragmentHolder {

    private String userDomain;
    private String nick;

    /**
     * The containerId argument is ignored. The model takes its container id and query from the
     * domain and nick read in initDataFromIntent.
     */
    @Override
    public ImmersiveHeadContract.Model getNetModel(String containerId) {
        ProfileHeadModel model = new ProfileHeadModel();
        model.bindContext(this);
        model.setUserDomain(userDomain);
        model.setNick(nick);
        return model;
    }

    @Override
    protected boolean immersiveStatus() {
        return false;
    }

    @Override
    public String getUICode() {
        User user = StaticInfo.getLoginUser();

        // The profile counts as the logged-in user's own if either the nickname matches the user's
        // name or the domain matches the uid. No login always gives the second code.
        if (user != null && (TextUtils.equals(user.getName(), nick) || TextUtils.equals(user.getUid(), userDomain))) {
            return "30000273";
        } else {
            return "30000274";
        }
    }

    protected void initDataFromIntent() {
        Uri uri = getIntent().getData();
        // getQueryParameter throws on opaque URIs, so only hierarchical ones are read. Otherwise
        // both fields stay null.
        if (uri != null && uri.isHierarchical()) {
            userDomain = uri.getQueryParameter("user_domain");
            nick = uri.getQueryParameter("nick");
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The theme is set before super.onCreate and setContentView, so the inflated views pick it
        // up.
        if (DisplayUtils.currentUIMode() == Configuration.UI_MODE_NIGHT_YES) {
            setTheme(R.style.sg_res_NoAnimtionImmersiveTheme_dark);
        } else {
            setTheme(R.style.sg_res_NoAnimtionImmersiveTheme_light);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sg_foundation_content_main);
        // Must run before the fragment is attached, because getNetModel reads these fields.
        initDataFromIntent();
        ProfileActivity.ProfileRootFragment topicFragment = new ProfileActivity.ProfileRootFragment();
        // On recreation the fragment is replaced rather than added, so only one fragment sits in
        // the container.
        if (savedInstanceState == null) {
            FragmentUtils.addFragment(getSupportFragmentManager(), topicFragment, R.id.fragment_container);
        } else {
            FragmentUtils.replaceFragment(getSupportFragmentManager(), topicFragment, R.id.fragment_container, false);
        }
    }

    public static class ProfileRootFragment extends EventImmersiveFragment {

        @Override
        protected boolean overrideTitleView() {
            return true;
        }

        @Override
        protected int calculateCoverHeight() {
            // Fixes the header cover at 147dp, converted to pixels for the current screen density.
            return SizeUtils.dp2px(147);
        }

        @Override
        public void reInit(String containerId, String source) {
            super.reInit(containerId, source);
        }

        @Override
        protected boolean showLoadingCoverLayout() {
            return false;
        }
    }
}
