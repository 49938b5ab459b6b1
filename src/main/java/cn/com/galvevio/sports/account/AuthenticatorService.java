/*
 * Binds the account authenticator for the system: onCreate builds one SportsAuthenticator per
 * service instance, and onBind hands out that authenticator's binder, so onCreate must have run
 * before any bind.
 */
package cn.com.galvevio.sports.account;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.base.log.Config;

public class AuthenticatorService extends Service {
    private SportsAuthenticator authenticator;

    @Override
    public IBinder onBind(Intent intent) {
        Config.e("awake---SYNC---呼起Authenticator");
        return authenticator.getIBinder();
    }

    @Override
    public void onCreate() {
        Config.e("awake---SYNC---创建Authenticator");
        authenticator = new SportsAuthenticator(this);
    }
}
