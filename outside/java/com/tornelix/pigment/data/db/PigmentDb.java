/*
 * Declares the app's Room database over six entity tables at schema version 2 and hands out the
 * book, category and page DAOs that share it. Converters supplies the column type conversions.
 */
package com.tornelix.pigment.data.db;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.TypeConverters;

import com.tornelix.pigment.data.model.Book;
import com.tornelix.pigment.data.model.Category;
import com.tornelix.pigment.data.model.CategoryBook;
import com.tornelix.pigment.data.model.Page;
import com.tornelix.pigment.data.model.PageBook;
import com.tornelix.pigment.data.model.Tag;

/**
 * Changing an entity's columns needs this version raised along with a migration.
 */
@Database(entities = {
        Book.class,
        Category.class,
        CategoryBook.class,
        Page.class,
        Tag.class,
        PageBook.class
}, version = 2)
@TypeConverters(Converters.class)
public abstract class PigmentDb extends RoomDatabase {

  public abstract BookDao bookDao();

  public abstract CategoryDao categoryDao();

  public abstract PageDao pageDao();
}
