/*
 * Ties the category-book link row type to its model Factory, whose creator builds each link value
 * from a category id and a book id, in that order.
 */
package com.tornelix.pigment.data.source.local;

abstract class LocalCategoryJoinLocalBook implements LocalCategoryJoinLocalBookModel {
    public static final Factory<LocalCategoryJoinLocalBook> FACTORY = new Factory<>(
            new Creator<LocalCategoryJoinLocalBook>() {
                @Override
                public LocalCategoryJoinLocalBook create(String category_id, String book_id) {
                    return new AutoValue_LocalCategoryJoinLocalBook(category_id, book_id);
                }
            });
}
