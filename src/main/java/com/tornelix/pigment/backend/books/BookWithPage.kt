package com.tornelix.pigment.backend.books

import com.tornelix.pigment.db.dao.CoroutineBookDao

/**
 * A book paired with one of its pages, as the book queries return it.
 */
typealias BookWithPage = CoroutineBookDao.BookWithPage
