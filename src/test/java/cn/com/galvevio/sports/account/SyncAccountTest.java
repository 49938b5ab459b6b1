package cn.com.galvevio.sports.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.PeriodicSync;
import android.content.res.XmlResourceParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import cn.com.galvevio.sports.R;

/** J29: the system account that keeps the app's sync adapter running. */
@RunWith(RobolectricTestRunner.class)
public class SyncAccountTest {

    @Test
    public void createSyncAccountAddsOneAccountSyncedHourly() {
        Application app = RuntimeEnvironment.getApplication();
        SyncUtils.CreateSyncAccount(app);
        SyncUtils.CreateSyncAccount(app);

        Account[] accounts = AccountManager.get(app).getAccountsByType(SyncUtils.ACCOUNT_TYPE);
        assertEquals(1, accounts.length);
        assertEquals(SyncUtils.ACCOUNT_NAME, accounts[0].name);
        assertEquals(1, ContentResolver.getIsSyncable(accounts[0], SyncUtils.CONTENT_AUTHORITY));
        assertTrue(ContentResolver.getSyncAutomatically(accounts[0], SyncUtils.CONTENT_AUTHORITY));
        List<PeriodicSync> syncs = ContentResolver.getPeriodicSyncs(accounts[0], SyncUtils.CONTENT_AUTHORITY);
        assertEquals(1, syncs.size());
        assertEquals(3600L, syncs.get(0).period);
    }

    @Test
    public void authenticatorServiceServesTheAccountTypeItsXmlDeclares() throws Exception {
        XmlResourceParser xml = RuntimeEnvironment.getApplication().getResources().getXml(R.xml.authenticator);
        while (xml.next() != XmlResourceParser.START_TAG) { }
        assertEquals(SyncUtils.ACCOUNT_TYPE,
                xml.getAttributeValue("http://schemas.android.com/apk/res/android", "accountType"));

        AuthenticatorService service = Robolectric.setupService(AuthenticatorService.class);
        assertNotNull(service.onBind(new Intent("android.accounts.AccountAuthenticator")));
    }
}
