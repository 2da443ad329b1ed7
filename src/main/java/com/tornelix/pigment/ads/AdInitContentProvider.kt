/*
 * A content provider kept only for its onCreate hook, which initializes the Mobile Ads SDK with
 * the application object; every data operation throws UnsupportedOperationException.
 */
package com.tornelix.pigment.ads

import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import com.google.android.gms.ads.MobileAds

class AdInitContentProvider : ContentProvider() {

  /**
   * Casts the application context to Application, so it throws if that context is of another type;
   * returning true reports a successful start.
   */
  override fun onCreate(): Boolean {
    context!!.applicationContext.let {
      MobileAds.initialize(it as Application)
    }
    return true
  }

  /**
   * No data is served, so each query or change fails for its caller.
   */
  override fun insert(uri: Uri, values: ContentValues?): Uri? {
    throw UnsupportedOperationException()
  }

  override fun query(
    uri: Uri,
    projection: Array<out String>?,
    selection: String?,
    selectionArgs: Array<out String>?,
    sortOrder: String?
  ): Cursor? {
    throw UnsupportedOperationException()
  }

  override fun update(
    uri: Uri,
    values: ContentValues?,
    selection: String?,
    selectionArgs: Array<out String>?
  ): Int {
    throw UnsupportedOperationException()
  }

  override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
    throw UnsupportedOperationException()
  }

  override fun getType(uri: Uri): String? {
    throw UnsupportedOperationException()
  }

}
