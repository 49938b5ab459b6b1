/*
 * Chooses the fragment for a supertopic tab from its argument Bundle. A channel of type
 * third_party goes to the external business manager, with the page scheme under url. Every other
 * case, including a missing manager, gets an ImmersiveCardListFragment built from the same Bundle.
 */
package com.sina.wbsupergroup.card.supertopic;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.manager.ExternalManagerHub;

import com.sina.wbsupergroup.card.sdk.model.Channel;
import com.sina.wbsupergroup.card.sdk.utils.PageArgsBuilder;
import com.sina.wbsupergroup.expose.api.ExternalBizManager;

public class ExtendSuperGroupFragmentFactory {

    public static final String PARAMETER_KEY_YK_URL = "url";

    public static final String CUSTOM_TYPE = "third_party";

    public static Fragment createFragment(Bundle bundle) {
        Channel channel = ImmersiveFragmentArgsBuilder.getTabItem(bundle);
        if (channel != null && CUSTOM_TYPE.equals(channel.getType())) {
            ExternalBizManager externalBizManager = ExternalManagerHub.getInstance().getBizManager();
            if (externalBizManager != null) {
                // Only the scheme is passed on; none of the original Bundle's other entries reach
                // the custom fragment.
                Bundle customArgs = new Bundle();
                customArgs.putString(PARAMETER_KEY_YK_URL, PageArgsBuilder.getScheme(bundle));
                return externalBizManager.createCustomFragment(customArgs);
            }
        }
        return ImmersiveCardListFragment.newInstance(bundle);
    }
}
