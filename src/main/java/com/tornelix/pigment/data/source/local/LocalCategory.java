/*
 * Maps the category table to and from the domain Category. FACTORY builds row objects through
 * create, and marshal turns a Category into column values for inserting. MAP_TO_CATEGORY_LIST
 * converts the rows of the all-categories query into Category objects, keeping their order.
 */
package com.tornelix.pigment.data.source.local;

import com.tornelix.pigment.data.Category;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import rx.functions.Func1;

abstract class LocalCategory implements LocalCategoryModel {
    static final Factory<LocalCategory> FACTORY = new Factory<>(LocalCategory::create);

    /**
     * The domain sort field is stored in the sort_key column.
     */
    static LocalCategoryModel.Marshal marshal(Category category) {
        return new Marshal(null)
                ._id(category.id())
                .title(category.title())
                .sort_key(category.sort());
    }

    public static LocalCategory create(String _id, String title, int sortKey) {
        return new AutoValue_LocalCategory(_id, title, sortKey);
    }

    private static final Func1<LocalCategory, Category> MAP_TO_CATEGORY = localCategory -> localCategory.asCategory();

    /**
     * Books start as an empty ArrayList, since a category row carries no books.
     */
    Category asCategory() {
        return Category.builder()
                .id(_id())
                .title(title())
                .sort(sort_key())
                .books(new ArrayList<>())
                .build();
    }

    static final Func1<Collection<LocalCategory>, List<Category>> MAP_TO_CATEGORY_LIST =
            new Func1<Collection<LocalCategory>, List<Category>>() {
                @Override
                public List<Category> call(Collection<LocalCategory> localCategories) {
                    // A null collection passes through as null rather than becoming an empty list.
                    if (localCategories == null) {
                        return null;
                    }
                    List<Category> categories = new ArrayList<Category>(localCategories.size());
                    for (LocalCategory lb : localCategories) {
                        categories.add(MAP_TO_CATEGORY.call(lb));
                    }
                    return categories;
                }
            };
}
