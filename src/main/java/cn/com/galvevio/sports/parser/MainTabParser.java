package cn.com.galvevio.sports.parser;

import android.graphics.Bitmap;
import android.text.TextUtils;

import cn.com.galvevio.sports.app.SportsApp;

import com.nostra13.universalimageloader.core.ImageLoader;

import custom.android.util.Config;
import custom.android.util.FileUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainTabParser extends BaseParser {

    /**
     * Resolved once when the class loads, so the application context must already exist by then.
     */
    public static final String FILE_NAME = SportsApp.getContext().getCacheDir().getAbsolutePath() + File.separator + "tab";
    public Bitmap bitmap;

    public boolean hasCenter;//表示是否具有奥运中心
    public int defaultPos;//默认选中的tab

    @Override
    public void parse(String data) {
        super.parse(data);
        if (getCode() == 0) {
            // The tab list sits under data.data in the response, hence the second lookup in
            // parseData.
            parseData(getObj().optJSONObject("data"));
        }
    }

    @Override
    public String readCache() {
        String back = super.readCache();
        if (TextUtils.isEmpty(back)) {
            back = FileUtil.getFromAsset(SportsApp.getContext(), "protocol/maintabs");
        }
        return back;
    }

    private void parseData(JSONObject jObject) {
        if (jObject != null) {
            JSONArray jsonArray = jObject.optJSONArray("data");
            if (jsonArray != null && jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    // Status 2 marks the default tab. If several tabs have it the last one wins,
                    // and if none does defaultPos stays 0.
                    if ("2".equals(jsonObject.optString("status"))) {
                        defaultPos = i;
                    }
                    if("奥运".equals(jsonObject.optString("Tab"))) {
                        // Only an explicit status 0 disables the center; any other value,
                        // including a missing one, enables it.
                        if ("0".equals(jsonObject.optString("status"))) {
                            Config.d("false");
                            hasCenter = false;
                        } else {
                            Config.d("true");
                            hasCenter = true;
                        }
                        if (jsonObject.has("tab_icon")) {
                            String url = jsonObject.optString("tab_icon");
                            if (!TextUtils.isEmpty(url)) {
                                // loadImageSync downloads on the calling thread, so parse blocks
                                // while the icon is fetched.
                                bitmap = ImageLoader.getInstance().loadImageSync(url);
                                saveBitmapFile(bitmap);
                            }
                        }
                    }
                }
            }
        }
    }


    public void saveBitmapFile(Bitmap bitmap){
        if (null != bitmap) {
            Config.d(FILE_NAME);
            File file = new File(FILE_NAME);//将要保存图片的路径
            try {
                // Each save overwrites the previous icon file, and write errors are only logged.
                BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
                bos.flush();
                bos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
