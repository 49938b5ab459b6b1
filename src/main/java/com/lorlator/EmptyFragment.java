/*
 * Placeholder page that inflates the shared page-loading layout through the base class's load-view
 * wrapper, sets load status -3 once the activity exists, and does nothing on refresh.
 */
package com.lorlator;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.lorlator.feed.BaseLoadFragment;

public class EmptyFragment extends BaseLoadFragment {

	@Override
	protected void refreshLoad() {
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setPageLoadedStatus(-3);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return onCreatePageLoadView(inflater.inflate(R.layout.sssdk_page_loading, container, false));
	}

}
