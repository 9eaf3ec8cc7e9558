/*
 * Registers an account with AccountManager if needed and turns on sync for it under the authority
 * string resource. setupAccount adds an account built from the name and type resources only when
 * the caller sees no accounts. It then always calls enableSync with the same name and type.
 * enableSync turns on the global sync switch, marks the account syncable, enables automatic and
 * periodic sync and requests an immediate sync. Each step has its own try block, so a failure is
 * logged and the later steps still run.
 */
package app.account;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.dmstudio.weather.R;

import strings.StringLookup;
import app.util.LogUtils2;

public class AccountSyncHelper {
    private static final String TAG = StringLookup.decode("");

    public static void setupAccount(Context context) {
        String accountName = context.getResources().getString(R.string.app_weather_name);
        String accountType = context.getResources().getString(R.string.account_type);
        try {
            AccountManager accountManager = context.getSystemService(AccountManager.class);
            // Accounts of every type visible to the caller count here, so any existing account
            // skips the add.
            Account[] accounts = accountManager.getAccounts();
            if (accounts.length > 0) {
                LogUtils2.logInfo(TAG, StringLookup.decode(""));
            } else {
                Account account = new Account(accountName, accountType);
                accountManager.addAccountExplicitly(account, StringLookup.decode(""), new Bundle());
            }
        } catch (Exception e) {
            LogUtils2.logWarn(TAG, StringLookup.decode("") + Log.getStackTraceString(e));
        }

        // Runs even when the add failed or was skipped; an Account with the same name and type
        // identifies the same account.
        try {
            enableSync(context, accountName, accountType);
        } catch (Exception e) {
            LogUtils2.logWarn(TAG, StringLookup.decode("") + Log.getStackTraceString(e));
        }
    }

    private static void enableSync(Context context, String accountName, String accountType) {
        try {
            if (!ContentResolver.getMasterSyncAutomatically()) {
                ContentResolver.setMasterSyncAutomatically(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String authority = context.getResources().getString(R.string.account_auth);
        Account account = new Account(accountName, accountType);

        try {
            // Zero means not syncable and a negative value means unknown, so either case is set to
            // syncable (1).
            if (ContentResolver.getIsSyncable(account, authority) <= 0) {
                ContentResolver.setIsSyncable(account, authority, 1);
            }
        } catch (Exception e) {
            LogUtils2.logWarn(TAG, StringLookup.decode("") + Log.getStackTraceString(e));
        }
        try {
            ContentResolver.setSyncAutomatically(account, authority, true);
            // The period argument is in seconds, and the extras are an empty Bundle.
            ContentResolver.addPeriodicSync(account, authority, new Bundle(), 1L);
            Bundle bundle = new Bundle();
            bundle.putBoolean(StringLookup.decode(""), true);
            bundle.putBoolean(StringLookup.decode(""), true);
            bundle.putBoolean(StringLookup.decode(""), true);
            ContentResolver.requestSync(account, authority, bundle);
        } catch (Exception e) {
            LogUtils2.logWarn(TAG, StringLookup.decode("") + Log.getStackTraceString(e));
        }
    }
}
