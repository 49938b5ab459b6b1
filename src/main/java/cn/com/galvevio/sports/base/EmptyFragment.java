/*
 * Shows only the shared loading layout through onCreatePageLoadView, then sets the page status to
 * -3 once the activity exists. refreshLoad is empty, so a reload does nothing.
 */
package cn.com.galvevio.sports.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import cn.com.galvevio.sports.R;

public class EmptyFragment extends BaseLoadFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.page_loading, container, false);
        return onCreatePageLoadView(view);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setPageLoadedStatus(-3);
    }

    @Override
    protected void refreshLoad() {

    }
}
