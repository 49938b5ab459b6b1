/*
 * Shows the picked photo paths full screen in a ViewPager, starting at the position from the
 * launching intent, and lets the user delete the one on screen. The activity and its inner adapter
 * share the photos list: a delete removes from it and notifies the adapter, whose POSITION_NONE
 * answer makes the pager rebuild every page. Every exit goes through onBackPressed, which answers
 * with the list as it now stands. Deleting the last photo leaves at once.
 */
package com.sina.sports.photosdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.sina.sports.photosdk.ImageLoader;
import com.sina.sports.photosdk.PhotoPicker;
import com.sina.sports.photosdk.PhotoSdk;

import java.io.File;
import java.util.ArrayList;

import cn.com.galvevio.sports.R;

/**
 * Pages through picked photos from the given position; "delete" drops the photo shown. Leaving
 * answers with the photos still kept under PhotoPicker.EXTRA_PICTURE_SELECTED.
 */
public class PickerPreviewActivity extends Activity {

    /**
     * Edited here and read by the adapter for its count and paths, so it must never be null; a
     * missing extra gives an empty list instead.
     */
    private ArrayList<String> photos;
    private ViewPager pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picker_preview);
        photos = getIntent().getStringArrayListExtra(PhotoPicker.EXTRA_PICTURE_SELECTED);
        if (photos == null) {
            photos = new ArrayList<>();
        }
        pager = findViewById(R.id.viewpager);
        pager.setAdapter(new PreviewAdapter());
        // The position is not checked here; ViewPager clamps an out-of-range item to its page
        // range.
        pager.setCurrentItem(getIntent().getIntExtra(PhotoPicker.EXTRA_POSITION, 0));
        findViewById(R.id.preview_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.item_del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards remove() against an empty list, where getCurrentItem is still 0 and
                // remove(0) would throw.
                if (photos.isEmpty()) {
                    return;
                }
                photos.remove(pager.getCurrentItem());
                // Without this the pager keeps showing the removed photo. For example, deleting
                // page 1 of 3 leaves two pages, with what was page 2 now at index 1.
                pager.getAdapter().notifyDataSetChanged();
                if (photos.isEmpty()) {
                    onBackPressed();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The result code is RESULT_CANCELED and the list rides along as data, so the caller must
        // read the kept photos from the intent, not from the code.
        setResult(RESULT_CANCELED, new Intent().putStringArrayListExtra(PhotoPicker.EXTRA_PICTURE_SELECTED, photos));
        super.onBackPressed();
    }

    private class PreviewAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return photos.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageLoader loader = PhotoSdk.getInstance().getImageLoader();
            ImageView view = loader.newImageView(container.getContext());
            // Paths are local files, so each one is turned into a file Uri for the loader.
            loader.loadImage(view, Uri.fromFile(new File(photos.get(position))));
            container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Tells the pager that no page keeps its place, so after a delete every page is
            // destroyed and made again from the shortened list.
            return POSITION_NONE;
        }
    }
}
