/*
 * Room DAO contract for reactive category reads returned as Kotlin Flows: the categories of one
 * book, and categories paired with their book counts.
 */
package com.tornelix.pigment.db.dao;

import androidx.room.Dao;

import com.tornelix.pigment.db.models.Category;

import java.util.List;

import kotlinx.coroutines.flow.Flow;

@Dao
public abstract class CoroutineCategoryDao {

  public abstract Flow<List<Category>> loadCategoriesForBookId(String bookId);

  public abstract Flow<List<CategoryDao.CategoryAndCount>> loadCategoriesAndCounts();
}
