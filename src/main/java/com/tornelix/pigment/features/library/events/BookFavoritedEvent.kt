/*
 * Builds the analytics parameters for a book being favorited. The event name stays fixed, and the
 * parameter keys change with the type of analytics kit so each backend gets its own key names.
 */
package com.tornelix.pigment.features.library.events

import com.facebook.appevents.AppEventsConstants
import com.google.firebase.analytics.FirebaseAnalytics
import com.tornelix.pigment.analytics.AnalyticsKit
import com.tornelix.pigment.analytics.Event
import com.tornelix.pigment.analytics.facebook.FacebookKit
import com.tornelix.pigment.analytics.firebase.FirebaseKit

data class BookFavoritedEvent(val bookId: String, val bookTitle: String): Event {

    override fun getEventName(kit: AnalyticsKit) = "Book Favorited"

    override fun getParameters(kit: AnalyticsKit): Map<String, Any> {
        val params = mutableMapOf<String, Any>()
        // Firebase gets its standard item id and name keys, and Facebook gets its content-id
        // constant plus a custom name key. Any other kit falls back to the plain book_id and
        // book_name keys.
        when (kit) {
            is FirebaseKit -> {
                params[FirebaseAnalytics.Param.ITEM_ID] = bookId
                params[FirebaseAnalytics.Param.ITEM_NAME] = bookTitle
            }
            is FacebookKit -> {
                params[AppEventsConstants.EVENT_PARAM_CONTENT_ID] = bookId
                params["book_name"] = bookTitle
            }
            else -> {
                params["book_id"] = bookId
                params["book_name"] = bookTitle
            }
        }
        return params
    }
}
