/*
 * Funnels app analytics into SimaManager. The static helpers send events under channel "scoreapp",
 * varying only the event name, type, method and one optional key/value attribute. REPORTER adapts
 * map-shaped reports from the ILogReporter contract into events that carry an attribute map.
 */
package cn.com.galvevio.sports.stat;

import androidx.annotation.NonNull;

import com.lorlator.Logger;
import com.lorlator.contract.log.ILogReporter;

import java.util.HashMap;
import java.util.Map;

public class LogReporter {
    public static void reportClick(String object) {
        SimaManager.getInstance().sendEventWithAttribute(object, "custom", "CLICK", "", "", "scoreapp", "", "");
    }

    public static void reportCustom(String value) {
        SimaManager.getInstance().sendEventWithAttribute(value, "custom", "", "", "", "scoreapp", "", "");
    }

    public static void reportSystem(String value) {
        SimaManager.getInstance().sendEventWithAttribute(value, "system", "", "", "", "scoreapp", "", "");
    }

    /**
     * The one extra pair is attached as a custom attribute beside the CLICK method. The other
     * helpers pass an empty key and value.
     */
    public static void reportClickWithExtra(String object, String key, String value) {
        SimaManager.getInstance().sendEventWithAttribute(object, "custom", "CLICK", "", "", "scoreapp", key, value);
    }

    /**
     * A promotion popup was handed to the screen; its activity id goes out as "id".
     */
    public static void reportActivity(String activityId) {
        SimaManager.getInstance().sendEventWithAttribute("SYS_activity_popup", "system", "", "", "", "scoreapp", "id", activityId);
    }

    public static final ILogReporter REPORTER = new ILogReporter() {
        @Override
        public void report(@NonNull Map<String, ?> map) {
            // Values are cast straight to String, so type, object, pagecode and pageid must be
            // Strings when present.
            String type = (String) map.get("type");
            String object = (String) map.get("object");
            String pagecode = (String) map.get("pagecode");
            String pageid = (String) map.get("pageid");
            // Reports missing type, object or pagecode are dropped without a log. pageid is
            // optional.
            if (type != null && object != null && pagecode != null) {
                // The event name joins type and object, so type "A2" with object "share" gives
                // "A2_share".
                String kv = type + "_" + object;
                Map<String, Object> attr = new HashMap<>();
                attr.put("object", object);
                attr.put("pagecode", pagecode);
                if (pageid != null) {
                    attr.put("pageid", pageid);
                }
                // ext is nested as a single map value, while the entries of attr are merged flat
                // and can overwrite object, pagecode or pageid.
                if (map.containsKey("ext")) {
                    attr.put("ext", (Map<?, ?>) map.get("ext"));
                }
                if (map.containsKey("attr")) {
                    attr.putAll((Map<? extends String, ?>) map.get("attr"));
                }
                String method;
                // Only R1, mapped to "response", and A2, mapped to "behavior", are sent. Any other
                // type is logged and dropped. The mapped word goes out as the event type and the
                // raw code as the event method.
                switch (type) {
                    case "R1":
                        method = "response";
                        break;
                    case "A2":
                        method = "behavior";
                        break;
                    default:
                        Logger.e("SIMA_REPORT_UNKNOWN_TYPE_" + type);
                        return;
                }
                SimaManager.getInstance().sendEventWithAttrs(kv, method, type, "", "", "scoreapp", attr);
            }
        }
    };
}
