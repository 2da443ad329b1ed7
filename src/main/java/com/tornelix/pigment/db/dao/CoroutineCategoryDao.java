package com.tornelix.pigment.db.dao;

import androidx.room.Dao;

/**
 * Room DAO for categories; CoroutineCategoryDao_Impl holds the database handle.
 */
@Dao
public abstract class CoroutineCategoryDao {
}
