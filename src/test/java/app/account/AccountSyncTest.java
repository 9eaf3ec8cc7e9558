/*
 * Checks what app start-up leaves under Robolectric. Exactly one account has the app's name and
 * type, and automatic sync is on for it under the app's authority. AccountSyncService is the
 * service in the package that answers the sync-adapter intent.
 */
package app.account;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Intent;

import com.dmstudio.weather.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AccountSyncTest {

    /** As the app starts, its account is added and syncs on its own, through the sync service the manifest names. */
    @Test
    public void appStartTurnsOnTheAccountSync() {
        Application app = RuntimeEnvironment.getApplication();
        // Account equality compares name and type, so both resources must match the stored
        // account.
        Account account = new Account(app.getString(R.string.app_weather_name), app.getString(R.string.account_type));
        assertArrayEquals(new Account[] {account}, AccountManager.get(app).getAccounts());
        assertTrue(ContentResolver.getSyncAutomatically(account, app.getString(R.string.account_auth)));
        // The intent is resolved against the manifest, so this checks the service's declaration,
        // not a running instance.
        assertEquals(AccountSyncService.class.getName(), app.getPackageManager()
                .queryIntentServices(new Intent("android.content.SyncAdapter").setPackage(app.getPackageName()), 0)
                .get(0).serviceInfo.name);
    }
}
