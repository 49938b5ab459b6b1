/*
 * Builds the CBA player data request URL by adding the id as the "player" query pair and passing
 * the base URL and pairs to SportsUrls.formatWithDpc.
 */
package cn.com.galvevio.sports.teamplayer.player.basketball.cba;

import cn.com.galvevio.sports.request.SportsUrls;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class CbaPlayerUrlBuilder extends SportsUrls {

    public static String buildPlayerUrl(String id) {
        ArrayList<NameValuePair> nvp = new ArrayList<>();
        nvp.add(new BasicNameValuePair("player", id));
        return SportsUrls.formatWithDpc("https://api.sports.example/api/data/player_litse", nvp);
    }
}
