/*
 * Holds a titled palette of color ints that can be parceled and read from JSON. Its id is derived
 * from the title, and equality and hashing compare the color array by content, so two palettes
 * with the same values match.
 */
package com.tornelix.pigment.backend.palettes

import android.os.Parcelable
import androidx.annotation.Keep
import com.tornelix.pigment.api.models.json.HexColors
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import java.util.Locale

@Parcelize
@JsonClass(generateAdapter = true)
@Keep
data class Palette(
    val title: String,
    @HexColors val colors: IntArray,
    val premium: Boolean = false
) : Parcelable {
    /**
     * Left out of the parcel and out of equals. It is recomputed from the title whenever a Palette
     * is constructed, so "Warm Tones" becomes "palette-warm-tones" under the default locale.
     */
    @IgnoredOnParcel
    val id: String = "palette-" + title.lowercase(Locale.getDefault()).replace(" ".toRegex(), "-")

    // Colors are compared by content rather than by array reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as Palette
        if (title != other.title) return false
        if (!colors.contentEquals(other.colors)) return false
        return premium == other.premium
    }

    /**
     * Mirrors equals, so it must hash the array's content for equal palettes to hash alike.
     */
    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + colors.contentHashCode()
        result = 31 * result + premium.hashCode()
        return result
    }
}
