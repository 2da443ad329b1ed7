/*
 * Gives every subclass instance a timestamp taken when it is constructed.
 */
package com.tornelix.pigment.db.models

import java.util.Date

abstract class BaseEntity {
    var creationDate = Date(System.currentTimeMillis())
}
