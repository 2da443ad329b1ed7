package com.tornelix.pigment.db.dao;

import androidx.room.Dao;

import com.tornelix.pigment.db.models.Page;

/**
 * Room DAO for Page rows; its operations come from BaseDao<Page>.
 */
@Dao
public abstract class PageDao extends BaseDao<Page> {
}
