/*
 * Holds the fixed string values that go into analytics events: the channel, the ext parameter
 * keys, the custom attribute keys, and the ref, src, method, event type and event key values. The
 * nested interfaces only group constants. SimaSportManager reads the ext keys, and
 * AttentionsActionTask reads the rest when it reports team follows.
 */
package cn.com.galvevio.sports.sima;

public class SimaSportHelper {

    public interface SimaChannel {
        String SINASPORTS = "sinasports";
    }

    public interface SimaExtParamKey {
        String OLDCHWM = "oldChwm";
        String TOKEN = "token";
        String UA = "ua";
        String BUILD = "build";
        String LDID = "ldid";
    }

    public interface SimaAttributeParamKey {
        String SP_FB1 = "sp_fb1";
        String SP_FB2 = "sp_fb2";
    }

    public interface SimaRef {
        String NEWSHOMEPAGE = "newshomepage";
        String TEAM = "team";
        String USERCENTER = "usercenter";
    }

    public interface SimaSrc {
        String APP = "app";
        String MATCHCARD = "matchcard";
        String TEAM = "team";
        String USERCENTER = "usercenter";
    }

    public interface SimaMethod {
        String CLICK = "click";
    }

    public interface SimaEt {
        String CUSTOM = "custom";
        String OPS = "ops";
        String SYSTEM = "system";
    }

    public interface SimaEk {
        String CL_followteam = "CL_followteam";
        String CL_matchcard = "CL_matchcard";
    }
}
