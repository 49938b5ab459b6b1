/*
 * Saves the window's system UI visibility flags when the fragment is hidden and restores them when
 * it is shown again, on API 23 and above.
 */
package cn.com.galvevio.sports.fragment;

import android.os.Build;

import com.sina.wbsupergroup.display.group.GroupingFragment;

public class SuperGroupFragment extends GroupingFragment {

    /**
     * Flags captured at the last hide; zero means none were saved, so showing restores nothing.
     */
    private int savedSystemUiVisibility;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (getActivity() == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 23) {
            if (hidden) {
                savedSystemUiVisibility = getActivity().getWindow().getDecorView().getSystemUiVisibility();
            } else if (savedSystemUiVisibility != 0) {
                // Reapplying the saved flags undoes any change made to them while this fragment
                // was hidden.
                getActivity().getWindow().getDecorView().setSystemUiVisibility(savedSystemUiVisibility);
            }
        }
    }
}
