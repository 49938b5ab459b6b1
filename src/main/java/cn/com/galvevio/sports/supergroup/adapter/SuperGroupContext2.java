/*
 * Serves as the ExternalContext passed to the super-group SDK, with one shared instance from
 * getInstance. Each manager getter returns an implementation kept in its own nested holder class,
 * so the JVM builds it on the first call of that getter and returns the same object afterwards.
 * The public static flags are switches read elsewhere: themeEnabled by
 * ThemeManagerImpl.getThemeInfo, and the other three by ConfigManagerImpl.getABTest.
 */
package cn.com.galvevio.sports.supergroup.adapter;

import cn.com.galvevio.sports.supergroup.adapter.impl.AccountManagerImpl;
import cn.com.galvevio.sports.supergroup.adapter.impl.BizManagerImpl;
import cn.com.galvevio.sports.supergroup.adapter.impl.ComponentManagerImpl;
import cn.com.galvevio.sports.supergroup.adapter.impl.ConfigManagerImpl;
import cn.com.galvevio.sports.supergroup.adapter.impl.ThemeManagerImpl;

import com.sina.wbsupergroup.expose.api.ExternalAccountManager;
import com.sina.wbsupergroup.expose.api.ExternalBizManager;
import com.sina.wbsupergroup.expose.api.ExternalComponentManager;
import com.sina.wbsupergroup.expose.api.ExternalConfigManager;
import com.sina.wbsupergroup.expose.api.ExternalContext;
import com.sina.wbsupergroup.expose.api.ExternalThemeManager;

public class SuperGroupContext2 implements ExternalContext {

    //关闭超话主题
    public static boolean themeEnabled = true;

    /**
     * Both dialog flags default to false and are reported to the SDK for their AB keys.
     */
    public static boolean showDialogEnabled;
    public static boolean diffShowDialogEnabled;

    /**
     * Answer for key_ab_feature_quick_login; false unless set.
     */
    public static boolean quickLoginEnabled;

    private static SuperGroupContext2 instance;

    private SuperGroupContext2() {}

    /**
     * Checks for null again inside the class lock so that threads racing on the first call do not
     * each create an instance.
     */
    public static SuperGroupContext2 getInstance() {
        if(instance == null) {
            synchronized (SuperGroupContext2.class) {
                if(instance == null) {
                    instance = new SuperGroupContext2();
                }
            }
        }
        return instance;
    }

    @Override
    public ExternalComponentManager getComponentManager() {
        return ComponentManagerHolder.INSTANCE;
    }

    /**
     * A holder class is initialized once, on first access of INSTANCE.
     */
    private static class ComponentManagerHolder {
        private static ExternalComponentManager INSTANCE = new ComponentManagerImpl();
    }


    @Override
    public ExternalBizManager getBizManager() {
        return BizManagerHolder.INSTANCE;
    }


    private static class BizManagerHolder {
        private static ExternalBizManager INSTANCE = new BizManagerImpl();
    }


    @Override
    public ExternalThemeManager getThemeManager() {
        return ThemeManagerHolder.INSTANCE;
    }

    private static class ThemeManagerHolder {
        private static ExternalThemeManager INSTANCE = new ThemeManagerImpl();
    }

    @Override
    public ExternalConfigManager getConfigManager() {
        return ConfigManagerHolder.INSTANCE;
    }

    private static class ConfigManagerHolder {
        private static ExternalConfigManager INSTANCE = new ConfigManagerImpl();
    }




    @Override
    public ExternalAccountManager getAccountManager() {
        return AccountManagerHolder.INSTANCE;
    }

    private static class AccountManagerHolder {
        private static ExternalAccountManager INSTANCE = new AccountManagerImpl();
    }


}
