/*
 * Acts as the single host context the SDK asks for its managers. The instance is created lazily
 * under a class lock. Each manager sits in its own holder class, so it is built on first request
 * and then shared for the life of the process. The public static flags are plain mutable switches
 * that ConfigManagerImpl and ThemeManagerImpl read on each call.
 */
package cn.com.galvevio.sports.supergroupbridge;

import cn.com.galvevio.sports.supergroupbridge.impl.AccountManagerImpl;
import cn.com.galvevio.sports.supergroupbridge.impl.BizManagerImpl;
import cn.com.galvevio.sports.supergroupbridge.impl.ComponentManagerImpl;
import cn.com.galvevio.sports.supergroupbridge.impl.ConfigManagerImpl;
import cn.com.galvevio.sports.supergroupbridge.impl.ThemeManagerImpl;

import com.sina.wbsupergroup.expose.api.ExternalAccountManager;
import com.sina.wbsupergroup.expose.api.ExternalBizManager;
import com.sina.wbsupergroup.expose.api.ExternalComponentManager;
import com.sina.wbsupergroup.expose.api.ExternalConfigManager;
import com.sina.wbsupergroup.expose.api.ExternalContext;
import com.sina.wbsupergroup.expose.api.ExternalThemeManager;

public class SuperGroupContext implements ExternalContext {

    /**
     * Read by ThemeManagerImpl.getThemeInfo; when false, no theme string is returned.
     */
    public static boolean themeInfoEnabled = true;
    /**
     * These three answer the matching AB-test keys in ConfigManagerImpl.getABTest, and a change
     * takes effect on the next query.
     */
    public static boolean diffShowDialogEnabled = false;
    public static boolean showDialogEnabled = false;
    public static boolean quickLoginEnabled = false;


    private SuperGroupContext() {

    }

    private static SuperGroupContext instance;

    /**
     * The check runs once without the lock for speed and again inside it, so two racing callers
     * still create only one object.
     */
    public static SuperGroupContext getInstance() {
        if (instance == null) {
            synchronized (SuperGroupContext.class) {
                if (instance == null) {
                    instance = new SuperGroupContext();

                }
            }
        }
        return instance;
    }

    /**
     * The JVM runs a holder's static initializer once, on first access, so each manager is built
     * lazily without extra locking.
     */
    private static class ComponentManagerHolder {
        private static ExternalComponentManager instance = new ComponentManagerImpl();
    }

    @Override
    public ExternalComponentManager getComponentManager() {
        return ComponentManagerHolder.instance;
    }

    private static class BizManagerHolder {
        private static ExternalBizManager instance = new BizManagerImpl();
    }

    @Override
    public ExternalBizManager getBizManager() {
        return BizManagerHolder.instance;
    }

    private static class ThemeManagerHolder {
        private static ExternalThemeManager instance = new ThemeManagerImpl();
    }

    @Override
    public ExternalThemeManager getThemeManager() {
        return ThemeManagerHolder.instance;
    }

    private static class ConfigManagerHolder{
        private static ExternalConfigManager instance = new ConfigManagerImpl();
    }

    @Override
    public ExternalConfigManager getConfigManager() {
        return ConfigManagerHolder.instance;
    }

    private static class AccountManagerHolder{
        private static ExternalAccountManager instance = new AccountManagerImpl();
    }

    @Override
    public ExternalAccountManager getAccountManager() {
        return AccountManagerHolder.instance;
    }
}
