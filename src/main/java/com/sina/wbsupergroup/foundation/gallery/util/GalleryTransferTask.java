/*
 * Moves a gallery item list to or from local storage on a background task. A write request saves
 * the given list through GalleryTransferUtil, while any other request polls the saved file until a
 * list appears or the attempts run out. The listener, if one is set, receives the outcome in
 * onPostExecute.
 */
package com.sina.wbsupergroup.foundation.gallery.util;

import com.sina.wbsupergroup.foundation.gallery.data.GalleryItem;
import com.sina.weibo.wcfc.common.exttask.ExtendedAsyncTask;

import java.util.ArrayList;

public class GalleryTransferTask extends ExtendedAsyncTask<GalleryTransferTask.GalleryTransferStruct, Void, GalleryTransferTask.GalleryTransferStruct> {

    /**
     * The read loop starts at 1, so this allows 39 read attempts about 100 ms apart, roughly four
     * seconds in all.
     */
    private static final int TASK_REPEAT_MAX_COUNT = 40;

    public static final int TASK_WRITE = 1;

    public static final int TASK_READ = 2;

    public static class GalleryTransferStruct {
        public ArrayList<GalleryItem> result;
        public int type;

        public GalleryTransferStruct(int type, ArrayList<GalleryItem> result) {
            this.type = type;
            this.result = result;
        }
    }

    public interface OnGalleryTranListener {

        void onFinish(GalleryTransferStruct struct);
    }

    private OnGalleryTranListener mListener;

    public GalleryTransferTask(OnGalleryTranListener listener) {
        this.mListener = listener;
    }

    @Override
    protected GalleryTransferStruct doInBackground(GalleryTransferStruct... one) {
        // A missing array, a missing first element or any type other than TASK_WRITE is treated as
        // a read.
        if (one == null || one[0] == null || one[0].type != TASK_WRITE) {
            GalleryTransferStruct struct = new GalleryTransferStruct(TASK_READ, null);
            for (int i = 1; i < TASK_REPEAT_MAX_COUNT; i++) {
                ArrayList<GalleryItem> result = GalleryTransferUtil.readGalleryItems();
                if (result != null) {
                    struct.result = result;
                    struct.type = TASK_READ;
                    return struct;
                }
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        } else {
            GalleryTransferUtil.saveGalleryItemToLocal(one[0].result);
        }
        // Writes, and reads that never found a file, both finish with null.
        return null;
    }

    @Override
    protected void onPostExecute(GalleryTransferStruct struct) {
        if (mListener != null) {
            mListener.onFinish(struct);
        }
    }

}
