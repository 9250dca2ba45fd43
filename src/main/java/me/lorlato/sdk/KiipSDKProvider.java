/*
 * Stores a random install UUID in private shared preferences and exposes it through a
 * ContentProvider. insert creates the UUID the first time and then notifies observers of the given
 * URI. query returns a single row with that UUID, or null before any insert. update and delete
 * change nothing.
 */
package me.lorlato.sdk;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.util.Log;

import java.util.UUID;

import me.lorlato.internal.dialog.DebugConfig;

/**
 * Content provider that exposes one install UUID, kept under "kiip_uuid" in the "me.lorlato.sdk"
 * preferences.
 */
public class KiipSDKProvider extends ContentProvider {
  /**
   * Static and set in onCreate; stays null if reading the app metadata fails.
   */
  private static String authority;
  
  @Override
  public boolean onCreate() {
    try {
      // construct authority unique to this app key
      Context ctx = getContext();
      PackageManager pkgmgr = ctx.getPackageManager();
      ApplicationInfo appinfo =
          pkgmgr.getApplicationInfo(ctx.getPackageName(),
          PackageManager.GET_META_DATA);
  
      // The authority is the provider class name with the AppKey metadata value appended; if that
      // entry is missing, getString returns null and "null" is appended.
      authority = "me.lorlato.sdk.KiipSDKProvider" +
          appinfo.metaData.getString("me.lorlato.sdk.AppKey");
    }
    catch (Exception e) {
      if (DebugConfig.DEBUG) Log.d("KiipSDKProvider", e.getMessage());
    }

    return (true);
  }

  @Override
  public Cursor query(Uri uri, String[] projection, String selection,
      String[] selectionArgs, String sortOrder) {

    Context ctx = getContext();
    SharedPreferences settings = ctx.getSharedPreferences("me.lorlato.sdk",
        Context.MODE_PRIVATE);
    // Null until insert has run at least once.
    String uuid = settings.getString("kiip_uuid", null);
    MatrixCursor mc = new MatrixCursor(new String[] { "key", "value" });
    
    // The row's key column echoes the caller's selection string; the uri, projection and sort
    // order do not change the result.
    mc.addRow(new String[] { selection, uuid });
    if (DebugConfig.DEBUG) Log.d("KiipSDKProvider", "query");
    
    return (mc);
  }

  @Override
  public Uri insert(Uri uri, ContentValues values) {
    Context ctx = getContext();
    SharedPreferences settings = ctx.getSharedPreferences("me.lorlato.sdk",
        Context.MODE_PRIVATE);
    String uuid = settings.getString("kiip_uuid", null);
    
    // Creates the UUID only once, so repeated inserts keep the first value.
    if (uuid == null) {
      uuid = UUID.randomUUID().toString();
      // commit writes synchronously, so a query right after this insert reads the new value.
      settings.edit().putString("kiip_uuid", uuid).commit();
    }
    if (DebugConfig.DEBUG) Log.d("KiipSDKProvider", "insert");
    // Observers of the URI are notified on every insert, even when the UUID already existed.
    ctx.getContentResolver().notifyChange(uri, null);
    
    return (uri);
  }

  @Override
  public String getType(Uri uri) {
      return ("");
  }
  
  @Override
  public int update(Uri uri, ContentValues values, String selection,
      String[] selectionArgs) {
    // No stored rows can be updated or deleted through this provider, so both report zero rows
    // affected.
    return (0);
  }

  @Override
  public int delete(Uri uri, String selection, String[] selectionArgs) {
    return (0);
  }
}
