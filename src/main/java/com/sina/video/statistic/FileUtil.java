/*
 * Appends each string of a list as its own line to statistics2.dat in the external storage root,
 * creating the file first if needed. A null list writes nothing, and I/O errors are only printed.
 */
package com.sina.video.statistic;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

public class FileUtil {
	public static void write2File(ArrayList<String> data, Context ctt){
		Log.e("file", "write2File -- > ");
		if(data != null){
			Log.e("file", "write2File -- > size : " + data.size());
			File f = new File(Environment.getExternalStorageDirectory(),"statistics2.dat");
			if(!f.exists()){
				try {
					f.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			try {
				// The true flag opens the file in append mode, so lines from earlier calls are
				// kept.
				FileWriter fw = new FileWriter(f, true);
				BufferedWriter bw = new BufferedWriter(fw);
				int len = data.size();
				for (int i = 0; i < len; i++) {
					Log.e("file", "write --> " + data.get(i));
					
					bw.write(data.get(i));
					bw.newLine();
				}
				bw.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
	}
}
