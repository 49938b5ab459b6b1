/*
 * Shows the card list without this activity's own title bar. It applies the night or day theme,
 * reads containerid and extparam from the launch URI, and adds a NoTitleCardListImmersiveFragment
 * unless one is already in the container. getNetModel builds a CardListHeadModel from those two
 * values only, with no API path or scheme bridge. The fragment variant turns off both header sync
 * and top locking in its channel arguments.
 */
package com.sina.wbsupergroup.card;

import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.sina.wbsupergroup.card.fragment.CardListImmersiveFragment;
import com.sina.wbsupergroup.card.supertopic.CardListHeadModel;
import com.sina.wbsupergroup.card.supertopic.ImmersiveRootFragment;
import com.sina.wbsupergroup.card.supertopic.header.ImmersiveHeadContract;
import com.sina.wbsupergroup.foundation.R;
import com.sina.wbsupergroup.foundation.base.AbstractActivity;
import com.sina.weibo.wcfc.utils.DisplayUtils;

public class CardListNoTitleBarActivity extends AbstractActivity implements ImmersiveRootFragment.ImmersiveRootFragmentHolder{

    private String mContainerId;
    private String mExtParam;

    @Override
    public String getUICode() {
        return "30000267";
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        int theme;
        if (DisplayUtils.currentUIMode() == Configuration.UI_MODE_NIGHT_YES) {
            // dark模式
            theme = R.style.sg_res_NoAnimtionImmersiveTheme_dark;
        } else {
            theme = R.style.sg_res_NoAnimtionImmersiveTheme_light;
        }
        // Set before super.onCreate so the base activity and the layout inflate with the chosen
        // theme.
        this.setTheme(theme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ly_cardlist_no_titlebar);


        // cardlist的数据源
        Uri intentUri = getIntent().getData();
        // These are read before the restored-fragment return, so getNetModel still has them after
        // recreation. getData must be non-null; a missing parameter becomes null.
        mContainerId = intentUri.getQueryParameter("containerid");
        mExtParam = intentUri.getQueryParameter("extparam");

        // A recreated activity keeps the fragment restored into the container.
        if (getSupportFragmentManager().findFragmentById(R.id.cardlist_fragment_container) != null) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        NoTitleCardListImmersiveFragment cardlistImersiveFragment = new NoTitleCardListImmersiveFragment();
        transaction.add(R.id.cardlist_fragment_container, cardlistImersiveFragment);
        transaction.commit();
    }

    @Override
    public ImmersiveHeadContract.Model getNetModel(String head) {
        CardListHeadModel headModel = new CardListHeadModel();
        headModel.bindContext(this);
        headModel.setContainerId(mContainerId);
        headModel.setExtParams(mExtParam);
        // No API path or bridge is set here, unlike in CardListActivity.
        return headModel;
    }

    public static class NoTitleCardListImmersiveFragment extends CardListImmersiveFragment {

        @Override
        protected Bundle initChannelViewArgs() {
            Bundle bundle = super.initChannelViewArgs();
            // Turning off header sync is what separates this variant from
            // CardListActivity.CardListFragment, which only unlocks the top.
            bundle.putBoolean("key_sync_header", false);
            bundle.putBoolean("is_lock_top", false);
            return bundle;
        }

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            View view = super.onCreateView(inflater, container, savedInstanceState);
            // Assigned after the super call, so it overrides any value set during the base view
            // creation.
            mShowTitleBar = true;
            return view;
        }
    }
}
