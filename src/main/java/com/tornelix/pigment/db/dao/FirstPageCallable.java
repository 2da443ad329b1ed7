/*
 * Runs a single-page lookup once for a one-shot coroutine query and maps the first row to a Page,
 * or returns null if there is none. The DAO binds the statement and passes it in. Unlike the flow
 * callables, this one releases the statement when its single run finishes.
 */
package com.tornelix.pigment.db.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.tornelix.pigment.db.models.Page;

import java.util.concurrent.Callable;

final class FirstPageCallable implements Callable<Page> {
    private final RoomSQLiteQuery statement;
    private final CoroutinePageDao_Impl dao;

    FirstPageCallable(CoroutinePageDao_Impl pageDao_Impl, RoomSQLiteQuery some) {
        this.dao = pageDao_Impl;
        this.statement = some;
    }

    public Page call() throws Exception {
        Page page;
        // The dao field is used both for the database and for the shared Converters.
        Cursor query = DBUtil.query(this.dao.__db, this.statement, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "page_id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "sort");
            // free is a real stored column here, not the constant used by the daily query.
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "free");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "asset");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "thumb");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "hero");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "creation_date");
            // Any rows after the first are ignored; an empty result returns null, not an
            // exception.
            if (query.moveToFirst()) {
                // Stored 1 or 0 becomes true or false; any other non-zero value also reads as
                // true.
                page = new Page(query.getString(columnIndexOrThrow), query.getInt(columnIndexOrThrow2), query.getInt(columnIndexOrThrow3) != 0, query.getString(columnIndexOrThrow4), query.getString(columnIndexOrThrow5), query.getString(columnIndexOrThrow6));
                // Mirrors the write path: NULL gives a null Date, otherwise epoch milliseconds
                // become a Date.
                page.setCreationDate(this.dao.__converters.dateFromTimestamp(query.isNull(columnIndexOrThrow7) ? null : Long.valueOf(query.getLong(columnIndexOrThrow7))));
            } else {
                page = null;
            }
            return page;
        } finally {
            query.close();
            // Releasing here returns the statement to Room's pool, so this callable is single-use;
            // a second call() would run a released statement.
            this.statement.release();
        }
    }
}
