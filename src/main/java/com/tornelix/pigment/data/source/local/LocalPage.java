/*
 * Maps the page table to and from the domain Page. FACTORY builds row values, marshal writes a
 * Page with its owning book id and list position, and asPage converts back, dropping the book
 * column. PageByBookId and its mapper read the rows of the by-book query, each of which carries
 * both a page and a book.
 */
package com.tornelix.pigment.data.source.local;

import com.google.auto.value.AutoValue;
import com.tornelix.pigment.data.Page;
import com.squareup.sqldelight.RowMapper;

import java.util.ArrayList;
import java.util.List;

@AutoValue
abstract class LocalPage implements LocalPageModel {
    public static final Factory<LocalPage> FACTORY = new Factory<>(new Creator<LocalPage>() {
        @Override
        public LocalPage create(String _id, String book, String thumb, String asset, boolean free, int sort) {
            return new AutoValue_LocalPage(_id, book, thumb, asset, free, sort);
        }
    });

    /**
     * The book id comes from the caller because the row needs it, and sort is the caller's value
     * rather than page.sort(); saveCategories passes the page's index in the book's list.
     */
    static Marshal marshal(Page page, String bookId, int sort) {
        return new Marshal(null)
                .book(bookId)
                ._id(page.id())
                .thumb(page.thumb())
                .asset(page.asset())
                .free(page.free())
                .sort(sort);
    }

    Page asPage() {
        return Page.builder()
                .id(_id())
                .thumb(thumb())
                .asset(asset())
                .free(free())
                .sort(sort())
                .build();
    }

    /**
     * Keeps the input order, with one Page per LocalPage.
     */
    static List<Page> toPageList(List<LocalPage> pages) {
        List<Page> ret = new ArrayList<>(pages.size());
        for (LocalPage page : pages) {
            ret.add(page.asPage());
        }
        return ret;
    }

    @AutoValue
    abstract static class PageByBookId implements Get_by_book_idModel<LocalPage, LocalBook> {
    }

    /**
     * Built from this FACTORY and LocalBook.FACTORY, so each row yields both a LocalPage and a
     * LocalBook; saveCategories reads only the page part.
     */
    static final RowMapper<PageByBookId> GET_BY_BOOK_ID_MAPPER = FACTORY.get_by_book_idMapper(
            AutoValue_LocalPage_PageByBookId::new,
            LocalBook.FACTORY
    );
}
