/*
 * Inflates a one-button layout, and once the view exists, wires the button to TestUtil.TestPush.
 * Nothing else runs in this fragment, and no state is kept between taps.
 */
package cn.com.galvevio.sports.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.test.TestUtil;

import com.selvolia.annotation.ARouter;

/**
 * The developer options' push test page (sinasports://pushtest): its button posts the test pushes of
 * TestUtil.TestPush as notifications, each opening its page through PushClickReceiver as a real push
 * does. TestPush does nothing in a release build.
 */
@ARouter(activity = "cn.com.galvevio.sports.app.SubActivityTitle", uri = "sinasports://pushtest")
public class PushTestFragment extends BaseFragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Returns the bare layout. The click listener is set in onViewCreated, which receives this
        // same view.
        return inflater.inflate(R.layout.fragment_push_test, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.btn_send_test_push).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the button's own context rather than the fragment's. Each tap calls
                // TestPush again, so repeated taps post the test pushes again.
                TestUtil.TestPush(v.getContext());
            }
        });
    }
}
