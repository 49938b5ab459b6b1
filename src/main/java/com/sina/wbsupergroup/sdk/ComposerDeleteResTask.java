/*
 * Deletes the contents of the .composerTem folder under the app's external files directory as a
 * background task built on BaseBusinessTask. doInBackground builds that path, then passes a
 * directory to the recursive deleteDirectory or a single file to deleteFile.
 */
package com.sina.wbsupergroup.sdk;

import android.content.Context;

import com.sina.wbsupergroup.foundation.business.base.BaseBusinessTask;
import com.sina.weibo.wcff.InternalWeiboContext;
import com.sina.weibo.wcff.base.SuperGroupContext;

import java.io.File;

/**
 * <p>
 * Title:ComposerDeleteResTask
 * </p>
 * <p>
 * Description: 删除composer 产生的 文件，即外部存储下的 .composerTem 目录中的内容
 * </p>
 *
 */
public class ComposerDeleteResTask extends BaseBusinessTask<Object, Object, Boolean>{
	
	private Context context;
	
	public ComposerDeleteResTask(Context context){
		super(new InternalWeiboContext(SuperGroupContext.getInstance()),
                null);
		this.context = context;
	}

	/**
	 * 迭代删除子目录下的所有文件
	 * 
	 * @param dir
	 */
	private void deleteDirectory(File dir){

		File[] listFiles = dir.listFiles();
		// Recurses into each subdirectory and deletes each non-directory entry; entries that no
		// longer exist when checked are skipped.
		for (File deletefile : listFiles) {
			if (!deletefile.exists()) {
				continue;
			} 
			if (deletefile.isDirectory()) {
				deleteDirectory(deletefile);
			}else {
				deletefile.delete();
			}
		}
	}
	
	private void deleteFile(File file){
		if(file.exists()){
			file.delete();
		}
	}

	@Override
	protected Boolean doInBackground(Object... args) {
		// getExternalFilesDir(null) returns a File, so the concatenation uses its path string.
		String templateDir = context.getExternalFilesDir(null) + "/.composerTem";
		File file = new File(templateDir);
		if(file.exists()){
			if (file.isDirectory()) {
				deleteDirectory(file);
			}else {
				deleteFile(file);
			}
		}
		
		return null;

	}

	@Override
	protected void onPostExecute(Boolean result){
		super.onPostExecute(result);
	}
	
	
}
