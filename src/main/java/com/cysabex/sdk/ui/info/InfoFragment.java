package com.cysabex.sdk.ui.info;

import androidx.fragment.app.Fragment;

/**
 * A page of the tabbed info screens (the pages of the draw-result centre of 足彩).
 */
public class InfoFragment extends Fragment {
}
