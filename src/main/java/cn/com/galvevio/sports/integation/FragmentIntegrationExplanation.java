/*
 * A static page: onCreateView inflates fragment_integration_explanation without attaching it to
 * the container, leaving that to the fragment manager, and the fragment keeps no state or logic.
 */
package cn.com.galvevio.sports.integation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.galvevio.sports.R;

import com.base.app.BaseFragment;

/**
 * 积分(经验)说明: the page the World Cup user bar's designation opens (JumpUtil.integrationExp). It
 * only shows the rules text: which actions earn experience (the ones IntegrationTool reports) and
 * that the points of each action come from the points config.
 */
public class FragmentIntegrationExplanation extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_integration_explanation, container, false);
    }
}
