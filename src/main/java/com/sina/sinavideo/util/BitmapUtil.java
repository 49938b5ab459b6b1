/*
 * Decodes a drawable resource into a Bitmap and trades quality for memory on lower-density
 * screens.
 */
package com.sina.sinavideo.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapUtil {
	
	public static Bitmap compressImageFromRes(Resources resources, int sourceid,float density) {
		BitmapFactory.Options mNewOpts = new BitmapFactory.Options();
		mNewOpts.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(resources, sourceid, mNewOpts);
		mNewOpts.inJustDecodeBounds = false;
		int mSampleSize = 1;
		// Below density 2.0 each side is halved. For example, a 400x300 resource at density 1.5
		// decodes to 200x150, which is a quarter of the pixels.
		if (density < 2.0) {
			mSampleSize = 2;
		}
		mNewOpts.inSampleSize	    = mSampleSize;//采样率
		
        // At exactly 2.0 the image keeps full size but still uses the 16-bit RGB_565 format; only
        // higher densities get ARGB_8888.
        if(density <= 2.0){
        	mNewOpts.inPreferredConfig = Bitmap.Config.RGB_565;
        }else{
        	mNewOpts.inPreferredConfig = Bitmap.Config.ARGB_8888;
        }
        
		mNewOpts.inPurgeable = true;
		mNewOpts.inInputShareable = true;
		return BitmapFactory.decodeResource(resources, sourceid, mNewOpts);
	}

}
