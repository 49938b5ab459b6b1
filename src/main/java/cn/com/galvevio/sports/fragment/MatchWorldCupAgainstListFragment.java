/*
 * Shows one round of the bracket as a page of the pager above, reusing the schedule list from its
 * parent class. It reads its page position from the arguments, hides the parent's top bar and
 * "today" button, and makes the load layout retry the request. In refreshData it takes one round
 * list from the parsed result by that position.
 */
package cn.com.galvevio.sports.fragment;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;

import cn.com.galvevio.sports.parser.MatchItem;
import cn.com.galvevio.sports.parser.MatchWorldCupPaser;

import java.util.List;

public class MatchWorldCupAgainstListFragment extends MatchWorldCupScheduleFragment
{

	private int mPostion;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		if (bundle != null)
		{
			// Falls back to position 0 when the key is missing, so a page built without arguments
			// shows the first round.
			mPostion = bundle.getInt("world_cup_against", 0);
		}
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		mRlTop.setVisibility(View.GONE);
		mBtnToday.setVisibility(View.GONE);
		mPageLoadLayout.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				requestData();
			}
		});
	}

	@Override
	public void refreshData(MatchWorldCupPaser paser)
	{
		// Positions 0 to 4 map in order to getOneEighthList, getOneFourList, getOneTwoList,
		// getQuarterList and getFinalsList. An empty round shows the -3 page state, and any other
		// position leaves the adapter unchanged.
		switch (mPostion)
		{
			case 0:
				List<MatchItem> oneEighthList = paser.getOneEighthList();
				if (oneEighthList.size() > 0)
				{
					mAdapter.setList(paser.getOneEighthList());
					setPageLoaded();
				}
				else
				{
					setPageLoadedDefault(-3);
				}
				break;
			case 1:
				List<MatchItem> oneFourList = paser.getOneFourList();
				if (oneFourList.size() > 0)
				{
					mAdapter.setList(oneFourList);
					setPageLoaded();
				}
				else
				{
					setPageLoadedDefault(-3);
				}
				break;
			case 2:
				List<MatchItem> oneTwoList = paser.getOneTwoList();
				if (oneTwoList.size() > 0)
				{
					mAdapter.setList(oneTwoList);
					setPageLoaded();
				}
				else
				{
					setPageLoadedDefault(-3);
				}
				break;
			case 3:
				List<MatchItem> quarterList = paser.getQuarterList();
				if (quarterList.size() > 0)
				{
					mAdapter.setList(quarterList);
					setPageLoaded();
				}
				else
				{
					setPageLoadedDefault(-3);
				}
				break;
			case 4:
				List<MatchItem> finalsList = paser.getFinalsList();
				if (finalsList.size() > 0)
				{
					mAdapter.setList(finalsList);
					setPageLoaded();
				}
				else
				{
					setPageLoadedDefault(-3);
				}
				break;
		}
	}

}
