package cn.com.galvevio.sports.integation;

import cn.com.galvevio.sports.config.ConfigInfo;
import cn.com.galvevio.sports.config.ConfigModel;

import com.android.volley.Request;
import com.lorlator.OnProtocolTaskListener;
import com.lorlator.http.BaseParser;

/**
 * Experience (经验) points, reported beside tili by IntegrationTool under their own action keys
 * (worldcup_share, focusteam, ...). A key the points config does not carry gives no request.
 */
public class ExperienceModel {
    private static final ExperienceModel model = new ExperienceModel();

    private ExperienceModel() {
    }

    public static ExperienceModel getInstance() {
        return model;
    }

    Request<BaseParser> postIntegrationData(String type, String point, OnProtocolTaskListener<IntegrationParser> callBack) {
        ConfigInfo info = ConfigModel.getInstance().getConfigInfo();
        if (info == null || info.keys == null || info.keys.size() == 0) {
            info = ConfigModel.getInstance().readAssetsData();
        }
        if (info == null || info.keys == null || info.keys.get(type) == null) {
            return null;
        }
        ConfigInfo.Key key = info.keys.get(type);
        return IntegrationRequestHelper.postIntegrationData(info.scope, String.valueOf(info.kn), info.secret,
                key.ek, key.msg, point, new IntegrationParser(), callBack);
    }
}
