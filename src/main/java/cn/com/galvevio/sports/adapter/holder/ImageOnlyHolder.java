/*
 * Keeps a row's one image view so an adapter can reuse it without another lookup.
 */
package cn.com.galvevio.sports.adapter.holder;

import android.widget.ImageView;

import com.lorlator.BasicHolder;

public class ImageOnlyHolder extends BasicHolder{
    public ImageView iconIv;
}
