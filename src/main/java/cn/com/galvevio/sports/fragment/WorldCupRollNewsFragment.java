package cn.com.galvevio.sports.fragment;

import android.os.Bundle;

public class WorldCupRollNewsFragment extends NewsListFragment {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set after super.onCreate so it overrides any value set there.
		league_type = "108";
	}
}
