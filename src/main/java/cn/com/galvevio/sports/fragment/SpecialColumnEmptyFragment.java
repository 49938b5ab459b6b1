package cn.com.galvevio.sports.fragment;

import cn.com.galvevio.sports.base.EmptyFragment;

/**
 * The page put in place of a subscription list that has no entries (MySubscribeFragment,
 * SpecialColumnFragment, OlympicRecommendFragment): the app's EmptyFragment, which shows the empty
 * state.
 */
public class SpecialColumnEmptyFragment extends EmptyFragment {
}
