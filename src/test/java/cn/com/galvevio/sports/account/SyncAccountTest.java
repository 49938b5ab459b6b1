/*
 * Robolectric tests of the account sync setup. One runs SyncUtils.CreateSyncAccount and reads back
 * the account and its sync settings. The other resolves the authenticator and sync adapter
 * services from the manifest the way the system does, and checks that their xml names the same
 * account type.
 */
package cn.com.galvevio.sports.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.app.Service;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.PeriodicSync;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.XmlResourceParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The system account that keeps the app's sync adapter running. */
@RunWith(RobolectricTestRunner.class)
public class SyncAccountTest {
    /**
     * The namespace of Android resource xml, used to read attributes that carry the android
     * prefix.
     */
    private static final String ANDROID = "http://schemas.android.com/apk/res/android";

    @Test
    public void createSyncAccountAddsOneAccountSyncedHourly() {
        Application app = RuntimeEnvironment.getApplication();
        SyncUtils.CreateSyncAccount(app);
        // Called twice to show that a repeat call adds no second account.
        SyncUtils.CreateSyncAccount(app);

        Account[] accounts = AccountManager.get(app).getAccountsByType(SyncUtils.ACCOUNT_TYPE);
        assertEquals(1, accounts.length);
        assertEquals(SyncUtils.ACCOUNT_NAME, accounts[0].name);
        // 1 means syncable; getSyncAutomatically means the framework may start syncs by itself.
        assertEquals(1, ContentResolver.getIsSyncable(accounts[0], SyncUtils.CONTENT_AUTHORITY));
        assertTrue(ContentResolver.getSyncAutomatically(accounts[0], SyncUtils.CONTENT_AUTHORITY));
        List<PeriodicSync> syncs = ContentResolver.getPeriodicSyncs(accounts[0], SyncUtils.CONTENT_AUTHORITY);
        assertEquals(1, syncs.size());
        // The period is in seconds, so 3600 is one hour, and two calls still leave exactly one
        // periodic sync.
        assertEquals(3600L, syncs.get(0).period);
    }

    /** As the system finds them: each service by its action, the xml its meta-data names, and a binder. */
    @Test
    public void systemFindsTheAuthenticatorAndTheSyncAdapterOfTheAccountType() throws Exception {
        servedXml("android.accounts.AccountAuthenticator", AuthenticatorService.class);
        XmlResourceParser sync = servedXml("android.content.SyncAdapter", SyncService.class);
        assertEquals(SyncUtils.CONTENT_AUTHORITY, sync.getAttributeValue(ANDROID, "contentAuthority"));
    }

    private static XmlResourceParser servedXml(String action, Class<? extends Service> service) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // setPackage limits the match to this app; without GET_META_DATA, metaData would be null.
        List<ResolveInfo> found = app.getPackageManager().queryIntentServices(
                new Intent(action).setPackage(app.getPackageName()), PackageManager.GET_META_DATA);
        assertEquals(1, found.size());
        assertEquals(service.getName(), found.get(0).serviceInfo.name);
        // The meta-data entry is keyed by the action name and holds the id of the xml resource.
        XmlResourceParser xml = app.getResources().getXml(found.get(0).serviceInfo.metaData.getInt(action));
        // Skips past the document start to the root element, whose attributes are read next.
        while (xml.next() != XmlResourceParser.START_TAG) { }
        assertEquals(SyncUtils.ACCOUNT_TYPE, xml.getAttributeValue(ANDROID, "accountType"));
        // onBind must return a binder, or the system could not talk to the service.
        assertNotNull(Robolectric.setupService(service).onBind(new Intent(action)));
        // Returned still on the root element, so the caller can read more of its attributes.
        return xml;
    }
}
