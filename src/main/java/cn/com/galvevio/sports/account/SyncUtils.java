/*
 * Registers one sync account with the AccountManager and turns on automatic and hourly periodic
 * sync for the app's content authority. CreateSyncAccount is static and applies the sync settings
 * whether the account was just added or already existed. The instance handler onRefreshButtonClick
 * asks for an immediate sync of the same account and authority.
 */
package cn.com.galvevio.sports.account;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import custom.android.util.Config;

public class SyncUtils {

    /**
     * Authority
     */
    public static final String CONTENT_AUTHORITY = "cn.com.galvevio.sports.account.provider";

    /**
     * Account type
     */
    public static final String ACCOUNT_TYPE = "cn.com.galvevio.sports.account";

    /**
     * Account name
     */
    public static final String ACCOUNT_NAME = "sina_sports";

    // 每分钟秒数
    public static final long SECONDS_PER_MINUTE = 60L;

    // 同步间隔为60分钟
    public static final long SYNC_INTERVAL_IN_MINUTES = 60L;

    /**
     * 60 minutes times 60 seconds gives 3600, in seconds because addPeriodicSync takes its poll
     * frequency in seconds.
     */
    public static final long SYNC_INTERVAL = SYNC_INTERVAL_IN_MINUTES * SECONDS_PER_MINUTE;


    /**
     * Adds the sync account if needed and enables automatic, periodic sync for it.
     *
     * @param context
     */
    public static void CreateSyncAccount(Context context) {
        try {
            // create the account
            Account newAccount = new Account(ACCOUNT_NAME, ACCOUNT_TYPE);

            // 获得账号管理器 AccountManager
            AccountManager accountManager = (AccountManager) context.getSystemService(Context.ACCOUNT_SERVICE);
            // Without an account manager nothing is registered and no sync setting is changed.
            if (accountManager == null) return;

            // addAccountExplicitly returns false both when the account already exists and on other
            // failures, so the else branch checks the accounts of this type to tell the two apart
            // for the log.
            if (accountManager.addAccountExplicitly(newAccount, null, null)) {
                Config.e("awake---SYNC---The account add success");
            } else {
                Account[] accountsByType = accountManager.getAccountsByType
                        (ACCOUNT_TYPE);
                if (accountsByType != null && accountsByType.length > 0) {
                    Config.e("awake---SYNC---The account exists");
                } else {
                    Config.e("awake---SYNC---some other error occurred");
                }
            }
            // The sync settings below run in every outcome of the add, so calling this again
            // re-applies them to the existing account.
            Config.e("awake---SYNC---设置自动调用账户同步");
            ContentResolver.setIsSyncable(newAccount, SyncUtils.CONTENT_AUTHORITY, 1);
            ContentResolver.setSyncAutomatically(newAccount, SyncUtils.CONTENT_AUTHORITY, true);
            // This turns on the device-wide automatic sync switch, not only the switch for this
            // account.
            ContentResolver.setMasterSyncAutomatically(true);
            ContentResolver.addPeriodicSync(newAccount, SyncUtils.CONTENT_AUTHORITY, new Bundle(), SYNC_INTERVAL);
        } catch (Exception e) {
            // Any exception is printed and swallowed, so settings after the failing call are not
            // applied.
            e.printStackTrace();
        }

    }

    /**
     * OnClick event.
     *
     * @param v the v
     */
    public void onRefreshButtonClick(View v) {
        // The manual and expedited extras make the request run right away instead of waiting for
        // the periodic schedule.
        Bundle settingsBundle = new Bundle();
        settingsBundle.putBoolean(
                ContentResolver.SYNC_EXTRAS_MANUAL, true);
        settingsBundle.putBoolean(
                ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
        /*
         * Request the sync for the default account, authority, and
         * manual sync settings
         */
        ContentResolver.requestSync(new Account("sina_sports", "cn.com.galvevio.sports.account"), "cn.com.galvevio.sports.account.provider", settingsBundle);
    }


}
