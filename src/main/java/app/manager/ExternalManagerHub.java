/*
 * Holds one process-wide reference to each of five externally supplied manager interfaces, reached
 * through a lazily created single instance. Setters write static fields, so every caller sees the
 * latest non-null value; getters return null until the matching setter has run, so registration
 * must come before use.
 */
package app.manager;

import com.sina.wbsupergroup.expose.api.ExternalAccountManager;
import com.sina.wbsupergroup.expose.api.ExternalBizManager;
import com.sina.wbsupergroup.expose.api.ExternalConfigManager;
import com.sina.wbsupergroup.expose.api.ExternalDevManager;
import com.sina.wbsupergroup.expose.api.ExternalThemeManager;

/**
 * 外部接口管理器
 */
public class ExternalManagerHub {
    /**
     * Static, so the stored managers belong to the class rather than the instance object, which
     * serves only as an access point.
     */
    private static ExternalAccountManager accountManager;
    private static ExternalBizManager bizManager;
    private static ExternalConfigManager configManager;
    private static ExternalDevManager devManager;
    private static ExternalThemeManager themeManager;
    private static ExternalManagerHub instance;

    private ExternalManagerHub() {
        // do nothing
    }

    public static ExternalManagerHub getInstance() {
        // Checked again under the class lock so two threads passing the first test together create
        // only one instance.
        if (instance == null) {
            synchronized (ExternalManagerHub.class) {
                if (instance == null) {
                    instance = new ExternalManagerHub();
                }
            }
        }
        return instance;
    }

    public void setAccountManager(ExternalAccountManager accountMgr) {
        // Null is ignored, so a registered manager can be replaced but never cleared; every setter
        // below follows the same rule.
        if (accountMgr != null) {
            accountManager = accountMgr;
        }
    }

    public ExternalAccountManager getAccountManager() {
        return accountManager;
    }

    public ExternalBizManager getBizManager() {
        return bizManager;
    }
    public ExternalConfigManager getConfigManager() {
        return configManager;
    }

    public ExternalDevManager getDevManager() {
        return devManager;
    }

    public ExternalThemeManager getThemeManager() {
        return themeManager;
    }

    public void setConfigManager(ExternalConfigManager configMgr) {
        if (configMgr != null) {
            configManager = configMgr;
        }
    }

    public void setThemeManager(ExternalThemeManager themeMgr) {
        if (themeMgr != null) {
            themeManager = themeMgr;
        }

    }

    public void setBizManager(ExternalBizManager bizMgr) {
        if (bizMgr != null) {
            bizManager = bizMgr;
        }

    }

    public void setDevManager(ExternalDevManager devMgr) {
        if (devMgr != null) {
            devManager = devMgr;
        }

    }

    public boolean isPrivacyPolicyAgreed() {
        // Gives false while no config manager has been registered, for example when called before
        // setConfigManager.
        if (configManager != null) {
            return configManager.agreePrivacyPolicy();
        }

        return false;
    }
}
