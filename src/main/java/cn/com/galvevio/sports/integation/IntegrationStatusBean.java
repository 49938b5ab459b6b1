/*
 * Holds the three day counters read from a status JSON object; optInt turns a missing key into 0,
 * and a null object leaves the fields unchanged.
 */
package cn.com.galvevio.sports.integation;

import org.json.JSONObject;

public class IntegrationStatusBean {
    public int allContinuousDays;
    public int unitContinuousDays;
    public int unitDays;

    public void parserIntegrationStatusItem(JSONObject jsonObject) {
        if (jsonObject != null) {
            allContinuousDays = jsonObject.optInt("all_continuous_days");
            unitContinuousDays = jsonObject.optInt("unit_continuous_days");
            unitDays = jsonObject.optInt("unit_days");
        }
    }
}
