package com.tornelix.pigment.db.dao;

import androidx.room.RoomDatabase;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CoroutineCategoryDao_Impl extends CoroutineCategoryDao {
  // The category callables in this package read this field directly to run queries.
  public final RoomDatabase __db;

  public CoroutineCategoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }
}
