/*
 * Loads football lineup formations from a bundled asset JSON array and serves them by their no
 * key. getInstance builds the shared instance on its first call, using the first Context it gets;
 * later calls ignore the argument. The constructor reads the asset, passes it through
 * Html.fromHtml to turn HTML markup into plain text, and parses each array element into a
 * FootballLineupFormationMetadataModel.
 */
package cn.com.galvevio.sports.parser;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

import com.base.util.FileUtils;

public class LineupFormationManager{

    public static LineupFormationManager instance;
    private Map<String,FootballLineupFormationMetadataModel> formations=new HashMap<>();

    public LineupFormationManager(Context context) {
        parseFormations( readAssetJson(context));
    }

    public static LineupFormationManager getInstance(Context context) {
        if (instance == null) {
            instance = new LineupFormationManager(context);
        }
        return instance;
    }

    private String readAssetJson(Context context){
        String assets_name = "footballLineupFormations.json";
        String allString = Html.fromHtml(FileUtils.readAssetFile(context, assets_name)).toString();
        return allString;
    }

    /**
     * Empty text leaves the map empty. A JSONException stops the loop but keeps the formations
     * already added, and a duplicate no replaces the earlier entry.
     */
    private void parseFormations(String data) {
        if (TextUtils.isEmpty(data)) {
            return;
        }
        try {
            JSONArray array = new JSONArray(data);
            for (int i = 0; i < array.length(); i++) {
                FootballLineupFormationMetadataModel model=new FootballLineupFormationMetadataModel();
                model.parseJson(array.optJSONObject(i));
                formations.put(model.no,model);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null for a no that was never loaded.
     */
    public FootballLineupFormationMetadataModel getFormation(String no){
        return formations.containsKey(no)?formations.get(no):null;
    }

}
