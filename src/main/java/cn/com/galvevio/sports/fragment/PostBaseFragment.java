/*
 * Declares the touch hook that the host activity calls on its current post page.
 */
package cn.com.galvevio.sports.fragment;

import android.view.MotionEvent;

/**
 * The base of the post editing and post pages (PostFragment, UcropFragment, CommunityPostEditFragment,
 * PostContentFragment): the host activity hands each touch to its post page through
 * dispatchFragmentTouchEvent before dispatching it, so an editor can close its keyboard on a touch
 * outside the text.
 */
public abstract class PostBaseFragment extends BaseFragment {

    /**
     * Does nothing by default. It returns nothing, so it cannot consume the touch, and the host
     * dispatches the event afterwards either way.
     */
    public void dispatchFragmentTouchEvent(MotionEvent ev) {
    }
}
