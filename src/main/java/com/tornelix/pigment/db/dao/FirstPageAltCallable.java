/*
 * Reads the first row of the daily-page query and turns it into a Page, or null when no row
 * matches, for a Room Flow. The DAO hands in the bound statement. The flow calls call() again on
 * each invalidation, reusing that statement, which is released only in finalize(). Dates are
 * rebuilt with the DAO's shared Converters.
 */
package com.tornelix.pigment.db.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.tornelix.pigment.db.models.Page;

import java.util.concurrent.Callable;

final class FirstPageAltCallable implements Callable<Page> {
    /**
     * Reused across flow re-runs, so it is not released inside call().
     */
    private final RoomSQLiteQuery statement;
    private final CoroutinePageDao_Impl dao;

    FirstPageAltCallable(CoroutinePageDao_Impl pageDao_Impl, RoomSQLiteQuery some) {
        this.dao = pageDao_Impl;
        this.statement = some;
    }

    public Page call() throws Exception {
        Page page;
        Cursor query = DBUtil.query(this.dao.__db, this.statement, false, null);
        try {
            // Columns are looked up by name, so the SELECT order, with free last, does not matter;
            // each lookup throws if its alias is missing.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "page_id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "sort");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "asset");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "thumb");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "hero");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "creation_date");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "free");
            // Only the first row is used. At a window boundary, where two pages can match, the one
            // returned is whichever SQLite yields first.
            if (query.moveToFirst()) {
                // free comes from the query's constant 1, so this is true for every page built
                // here.
                page = new Page(query.getString(columnIndexOrThrow), query.getInt(columnIndexOrThrow2), query.getInt(columnIndexOrThrow7) != 0, query.getString(columnIndexOrThrow3), query.getString(columnIndexOrThrow4), query.getString(columnIndexOrThrow5));
                // A NULL creation_date gives a null Date; otherwise the stored milliseconds go
                // back through dateFromTimestamp.
                page.setCreationDate(this.dao.__converters.dateFromTimestamp(query.isNull(columnIndexOrThrow6) ? null : Long.valueOf(query.getLong(columnIndexOrThrow6))));
            } else {
                page = null;
            }
            return page;
        } finally {
            query.close();
        }
    }

    // Releases the query once this callable is no longer reachable.
    @Override
    public void finalize() {
        this.statement.release();
    }
}
