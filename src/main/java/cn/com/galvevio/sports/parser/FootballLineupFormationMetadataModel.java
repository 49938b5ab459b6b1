/*
 * Reads a formation's number and its nested "sortArray" into lists of ints, keeping the JSON order
 * of the rows and of the places within each row.
 */
package cn.com.galvevio.sports.parser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One formation of the formation table: its number and, row by row from the goal outwards, the
 * 1-based places in the team's pid list of the players who stand in that row.
 */
public class FootballLineupFormationMetadataModel {
    public String no;
    public List<List<Integer>> sortArray;

    public void parseJson(JSONObject json) {
        if (json == null) {
            return;
        }
        no = json.optString("no");
        JSONArray rows = json.optJSONArray("sortArray");
        // Without sortArray the field stays null, not empty, so readers must check it.
        if (rows == null) {
            return;
        }
        sortArray = new ArrayList<>(rows.length());
        for (int i = 0; i < rows.length(); i++) {
            JSONArray row = rows.optJSONArray(i);
            List<Integer> places = new ArrayList<>();
            // A row that is not an array becomes an empty row rather than being dropped, so row
            // indexes match the JSON. optInt turns a non-numeric place into 0, so [[1],[2,"x"]]
            // gives [[1],[2,0]].
            if (row != null) {
                for (int j = 0; j < row.length(); j++) {
                    places.add(row.optInt(j));
                }
            }
            sortArray.add(places);
        }
    }
}
