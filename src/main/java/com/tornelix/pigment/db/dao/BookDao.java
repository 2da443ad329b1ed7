package com.tornelix.pigment.db.dao;

import androidx.room.Dao;

import com.tornelix.pigment.db.models.Book;

/**
 * Room DAO for Book rows; its operations come from BaseDao<Book>.
 */
@Dao
public abstract class BookDao extends BaseDao<Book> {
}
