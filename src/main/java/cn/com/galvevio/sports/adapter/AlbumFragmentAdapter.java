/*
 * Pages through an album with one fragment per image item, plus an extra recommend page after the
 * last image when recommend JSON is present. setUrl, setAlbumId, setPdps and setAd do not refresh
 * the pager. A cached recommend page keeps its old values until dataJson changes. Saved state is
 * discarded and every page reports POSITION_NONE, so each notifyDataSetChanged rebuilds all pages.
 */
package cn.com.galvevio.sports.adapter;

import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import cn.com.galvevio.sports.client.AlbumData;
import cn.com.galvevio.sports.fragment.AlbumItemFragement;
import cn.com.galvevio.sports.fragment.AlbumRecommendFragment;

import com.sydevo.sports.ad_sdk.util.MobileADItem;

import java.util.List;

public class AlbumFragmentAdapter extends FragmentStatePagerAdapter {
    private List<AlbumData.AlbumBody.AlbumItem> items;
    private AlbumRecommendFragment recommendFragment;
    private String url = "";
    private String dataJson = "";
    private String albumId = "";
    private String pdps;
    private MobileADItem adItem;

    public AlbumFragmentAdapter(FragmentManager fm, List<AlbumData.AlbumBody.AlbumItem> items) {
        super(fm);
        this.items = items;
    }

    public void setItems(List<AlbumData.AlbumBody.AlbumItem> items) {
        this.items = items;
        this.notifyDataSetChanged();
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public void setDataJson(String dataJson) {
        this.dataJson = dataJson;
        this.notifyDataSetChanged();
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public int getCount() {
        // Null items give zero pages even when dataJson is set.
        return items != null ? countItems() : 0;
    }

    @Override
    public Fragment getItem(int i) {
        // Indexes past the recommend slot give null.
        if (items == null || i >= items.size() + 1) return null;
        // The index after the last image maps to the recommend page. It is reused only while its arguments
        // hold at least three entries and the current dataJson; otherwise it is rebuilt from the current fields.
        if (i == items.size()) {
            if (recommendFragment == null || recommendFragment.getArguments() == null || recommendFragment.getArguments().size() < 3
                    || !TextUtils.equals(recommendFragment.getArguments().getString("dataJson"), dataJson)) {
                recommendFragment = new AlbumRecommendFragment();
                Bundle bundle = new Bundle();
                bundle.putString("url", url);
                bundle.putString("dataJson", dataJson);
                bundle.putString("albumId", albumId);
                bundle.putString("pdps", pdps);
                bundle.putSerializable("ad", adItem);
                recommendFragment.setArguments(bundle);
            }
            return recommendFragment;
        } else if (i < items.size()) {
            AlbumData.AlbumBody.AlbumItem item = items.get(i);
            // Image pages are always new fragments whose only argument is the image URL.
            Fragment fragment = new AlbumItemFragement();
            Bundle bundle = new Bundle();
            bundle.putString("img_url", item.imgUrl);
            fragment.setArguments(bundle);
            return fragment;
        }
        return null;
    }

    @Override
    @Nullable
    public Parcelable saveState() {
        // Returning null here and ignoring restoreState means no fragment state survives
        // recreation of the pager.
        return null;
    }

    @Override
    public void restoreState(@Nullable Parcelable state, @Nullable ClassLoader loader) {
    }

    // 有推荐数据时在末尾多一页推荐
    private int countItems() {
        // Example: five items with an empty dataJson give five pages, and any non-empty dataJson
        // gives six, the sixth being the recommend page.
        if (TextUtils.isEmpty(dataJson)) return items.size();
        return items.size() + 1;
    }

    public AlbumRecommendFragment getRecommendFragment() {
        return recommendFragment;
    }

    public void setPdps(String pdps) {
        this.pdps = pdps;
    }

    public void setAd(MobileADItem adItem) {
        this.adItem = adItem;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and re-request every page on each data change. This
        // is how new items or a new dataJson replace the fragments on screen.
        return POSITION_NONE;
    }
}
