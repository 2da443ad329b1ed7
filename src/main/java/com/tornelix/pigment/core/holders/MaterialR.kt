/*
 * Gathers unrelated static helpers under the nested style object, where @JvmStatic makes them
 * callable from Java, and integer arrays exposed as fields under styleable. Most helpers stand
 * alone, and a few shared ones tie the rest together. resolve backs every theme-attribute lookup,
 * and lenientFormat builds the messages of the index and state checks. findMinimums and the
 * character-class tests feed the Data Matrix mode choice in lookAheadTest, and smear backs
 * smearedHash. Other helpers act on views, drawables, animators, Retrofit clients and billing
 * types, and two take a mask argument whose bits select default values.
 */
package com.tornelix.pigment.core.holders

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Application
import android.content.Context
import android.content.res.AssetManager
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.TypedValue
import android.view.View
import android.view.ViewAnimationUtils
import android.view.WindowInsets

import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.TintTypedArray
import androidx.core.graphics.ColorUtils
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

import com.android.billingclient.api.SkuDetails
import com.google.android.gms.ads.AdRequest
import com.google.android.material.circularreveal.CircularRevealWidget
import com.google.android.material.internal.ViewUtils
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.CornerTreatment
import com.google.android.material.shape.CutCornerTreatment
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.RoundedCornerTreatment
import com.google.errorprone.annotations.CanIgnoreReturnValue
import com.google.firebase.components.Component
import com.google.firebase.platforminfo.AutoValue_LibraryVersion
import com.google.firebase.platforminfo.LibraryVersion
import com.google.zxing.qrcode.encoder.ByteMatrix
import com.tornelix.pigment.analytics.AnalyticsKit
import com.tornelix.pigment.analytics.UserProperty
import com.tornelix.pigment.api.BasicAuthInterceptor
import com.tornelix.pigment.api.BooksApi
import com.tornelix.pigment.api.LiveDataCallAdapterFactory
import com.tornelix.pigment.api.SearchApi
import com.tornelix.pigment.api.SearchServerConfig
import com.tornelix.pigment.api.injection.ApiModuleSearchApiInterceptor
import com.tornelix.pigment.billing.BillingManager
import com.tornelix.pigment.billing.ProductType
import com.tornelix.pigment.billing.playstore.PlayStoreBillingManager
import com.tornelix.pigment.core.system.AssetProvider
import com.tornelix.pigment.core.util.InitialPadding
import com.tornelix.pigment.core.view.FragmentViewBindingDelegate
import com.tornelix.pigment.data.DataModule
import com.tornelix.pigment.system.AndroidAssetProvider
import com.squareup.moshi.Moshi

import java.io.File
import java.io.IOException
import java.io.InputStream
import java.util.Arrays
import java.util.Objects
import java.util.logging.Level
import java.util.logging.Logger

import okhttp3.HttpUrl
import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

object MaterialR {

    object style {
        /**
         * Builds the same request as the top-level buildAdRequest: every request built here is
         * tagged for child-directed treatment.
         */
        @JvmStatic fun buildAdRequest() = AdRequest.Builder()
                .tagForChildDirectedTreatment(true)
                .build()

        /**
         * Returns first when it is non-null, otherwise second; it throws only when both are null,
         * so the result is never null.
         */
        @JvmStatic fun <T> firstNonNull(first: T?, second: T?): T {
            return first ?: if (second != null) second else throw NullPointerException("Both parameters are null")
        }

        /**
         * Any family other than CUT, including unknown values, falls back to a rounded corner.
         */
        @JvmStatic fun createCornerTreatment(cornerFamily: Int): CornerTreatment {
            return when (cornerFamily) {
                CornerFamily.ROUNDED -> RoundedCornerTreatment()
                CornerFamily.CUT -> CutCornerTreatment()
                else -> RoundedCornerTreatment()
            }
        }

        /**
         * The overlay's own alpha is scaled by the fraction and rounded before the overlay is
         * composited over the background. For example, alpha 200 at fraction 0.5 becomes 100.
         */
        @JvmStatic fun layer(backgroundColor: Int, overlayColor: Int, overlayAlphaFraction: Float): Int {
            val alpha = Math.round(Color.alpha(overlayColor) * overlayAlphaFraction)
            return ColorUtils.compositeColors(ColorUtils.setAlphaComponent(overlayColor, alpha), backgroundColor)
        }

        /**
         * Only a resolved attribute of boolean type counts, and any non-zero data reads as true. A
         * missing attribute, or one of another type, yields defaultValue.
         */
        @JvmStatic fun resolveBoolean(context: Context, attrResId: Int, defaultValue: Boolean): Boolean {
            val tv = resolve(context, attrResId)
            return if (tv != null && tv.type == TypedValue.TYPE_INT_BOOLEAN) tv.data != 0 else defaultValue
        }

        /**
         * Looks the attribute up in the context's theme and follows references to their final
         * value; null means the theme does not define it.
         */
        @JvmStatic fun resolve(context: Context, attrResId: Int): TypedValue? {
            val tv = TypedValue()
            return if (context.theme.resolveAttribute(attrResId, tv, true)) tv else null
        }

        /**
         * Returns the resolved data whatever its type, and names the view's class in the exception
         * when the theme lacks the attribute.
         */
        @JvmStatic fun View.getColor(attrResId: Int): Int {
            return resolveOrThrow(context, attrResId, javaClass.canonicalName)
        }

        /**
         * Unlike getColor with a default, this treats a missing attribute as an error. The message
         * carries the caller's component name and the attribute's resource name.
         */
        @JvmStatic fun resolveOrThrow(context: Context, attributeResId: Int, errorMessageComponent: String?): Int {
            val tv = resolve(context, attributeResId)
            return if (tv != null) tv.data else throw IllegalArgumentException(String.format("%1\$s requires a value for the %2\$s attribute to be set in your app theme. You can either set the attribute in your theme or update your theme to inherit from Theme.MaterialComponents (or a descendant).",
                    errorMessageComponent, context.resources.getResourceName(attributeResId)))
        }

        /**
         * Picks the tint colour for the drawable's current state, transparent when the list has
         * none for that state. If either the tint or the mode is missing, no filter is made and
         * null is returned.
         */
        @JvmStatic fun Drawable.updateTintFilter(tint: ColorStateList?, tintMode: PorterDuff.Mode?): PorterDuffColorFilter? {
            return if (tint != null && tintMode != null) {
                val color = tint.getColorForState(state, Color.TRANSPARENT)
                PorterDuffColorFilter(color, tintMode)
            } else {
                null
            }
        }

        /**
         * A resource reference is loaded through AppCompatResources first. If the index holds no
         * reference, or loading returns null, the array's own colour state list is returned, and
         * it may also be null.
         */
        @JvmStatic fun getColorStateList(context: Context, attributes: TintTypedArray, index: Int): ColorStateList? {
            if (attributes.hasValue(index)) {
                val resourceId = attributes.getResourceId(index, 0)
                if (resourceId != 0) {
                    val value = AppCompatResources.getColorStateList(context, resourceId)
                    if (value != null) {
                        return value
                    }
                }
            }
            return attributes.getColorStateList(index)
        }

        /**
         * Uses the same lookup order as the TintTypedArray overload, for a plain TypedArray.
         */
        @JvmStatic fun getColorStateList(context: Context, attributes: TypedArray, index: Int): ColorStateList? {
            if (attributes.hasValue(index)) {
                val resourceId = attributes.getResourceId(index, 0)
                if (resourceId != 0) {
                    val value = AppCompatResources.getColorStateList(context, resourceId)
                    if (value != null) {
                        return value
                    }
                }
            }
            return attributes.getColorStateList(index)
        }

        /**
         * Follows the same order for drawables: a referenced resource through AppCompatResources,
         * otherwise the array's inline value, which may be null.
         */
        @JvmStatic fun getDrawable(context: Context, attributes: TypedArray, attrResId: Int): Drawable? {
            if (attributes.hasValue(attrResId)) {
                val resourceId = attributes.getResourceId(attrResId, 0)
                if (resourceId != 0) {
                    val value = AppCompatResources.getDrawable(context, resourceId)
                    if (value != null) {
                        return value
                    }
                }
            }
            return attributes.getDrawable(attrResId)
        }

        /**
         * Reads the view's resolved layout direction, not the raw value requested in its
         * attributes.
         */
        @JvmStatic fun isLayoutRtl(view: View): Boolean {
            return view.layoutDirection == View.LAYOUT_DIRECTION_RTL
        }

        /**
         * Sums the elevation of every ancestor that is a View and stops at the first parent that
         * is not one. Nothing is computed unless the drawable has its elevation overlay enabled.
         */
        @JvmStatic fun View.setParentAbsoluteElevation(materialShapeDrawable: MaterialShapeDrawable) {
            if (materialShapeDrawable.isElevationOverlayEnabled) {
                var absoluteElevation = 0f
                var viewParent = parent
                while (viewParent is View) {
                    absoluteElevation += viewParent.elevation
                    viewParent = viewParent.getParent()
                }
                // The drawable redraws only when the total changes.
                materialShapeDrawable.parentAbsoluteElevation = absoluteElevation
            }
        }

        /**
         * Sets the elevation only on a MaterialShapeDrawable background. The view's own elevation
         * is not touched, and other backgrounds are left as they are.
         */
        @JvmStatic fun View.setElevation(elevation: Float) {
            val background = background
            if (background is MaterialShapeDrawable) {
                val materialShapeDrawable = background
                materialShapeDrawable.elevation = elevation
            }
        }

        /**
         * Scans rows from to to-1 in one column, with the range clamped to the number of rows. Any
         * cell equal to 1 gives false, and an empty range gives true.
         */
        @JvmStatic fun isWhiteVertical(array: Array<ByteArray>, col: Int, from: Int, to: Int): Boolean {
            val yy = Math.max(from, 0)
            val height = Math.min(to, array.size)
            for (matrixY in yy until height) {
                if (array[matrixY][col] == 1.toByte()) {
                    return false
                }
            }
            return true
        }

        /**
         * Runs the same test along one row, with left until right clamped to the row's length.
         */
        @JvmStatic fun isWhiteHorizontal(x: ByteArray, left: Int, right: Int): Boolean {
            val xx = Math.max(left, 0)
            val width = Math.min(right, x.size)
            for (matrixX in xx until width) {
                if (x[matrixX] == 1.toByte()) {
                    return false
                }
            }
            return true
        }

        /**
         * Always throws. The code point is shown in hexadecimal padded to four digits, so a
         * character with code e9 is reported as 0x00e9.
         */
        @JvmStatic fun illegalCharacter(c: Char) {
            val hexStr = Integer.toHexString(c.toInt())
            var pad = ""
            if (hexStr.length < 4) {
                pad = "0000".substring(0, 4 - hexStr.length)
            }
            throw IllegalArgumentException("Illegal character: $c (0x$pad$hexStr)")
        }

        /**
         * Rounds each of the first six costs up into min and marks in dst every index tied for the
         * lowest. dst is cleared at the start and again whenever a lower value appears. Example:
         * costs 2.0, 3.67, 3.67, 3.67, 4.0 and 5.25 give min 2, 4, 4, 4, 4, 6, return 2 and mark
         * only index 0. fallback is returned when every rounded cost is larger.
         */
        @JvmStatic fun findMinimums(vector: FloatArray, min: IntArray, fallback: Int, dst: ByteArray): Int {
            var minimum = fallback
            Arrays.fill(dst, 0.toByte())
            for (i in 0 until 6) {
                min[i] = Math.ceil(vector[i].toDouble()).toInt()
                val temp = min[i]
                if (minimum > temp) {
                    minimum = temp
                    Arrays.fill(dst, 0.toByte())
                }
                if (minimum == temp) {
                    dst[i] = 1.toByte()
                }
            }
            return minimum
        }

        /**
         * Only the ASCII digits count; other Unicode digits return false.
         */
        @JvmStatic fun isDigit(c: Char): Boolean {
            return c >= '0' && c <= '9'
        }

        /**
         * These are the characters X12 encodes natively: the three separators from isX12TermSep,
         * space, ASCII digits and uppercase ASCII letters.
         */
        @JvmStatic fun isNativeX12(c: Char): Boolean {
            return isX12TermSep(c) || c == ' ' || c >= '0' && c <= '9' || c >= 'A' && c <= 'Z'
        }

        @JvmStatic fun isX12TermSep(c: Char): Boolean {
            return (c == '\r' // CR
                    || c == '*' // 42
                    || c == '>') // 62
        }

        /**
         * Counts codes 128 to 255 inclusive; any other code is not extended ASCII here.
         */
        @JvmStatic fun isExtendedASCII(c: Char): Boolean {
            return c.toInt() >= 128 && c.toInt() <= 255
        }

        /**
         * Prefers a folder under the app's external files directory. It falls back to internal
         * storage when that folder can neither be created nor already exists as a directory. Every
         * call empties the chosen folder, so files from an earlier export are gone once this
         * returns.
         */
        @JvmStatic fun DataModule.projectExportDir(app: Application): File {
            var dir = File(app.getExternalFilesDir(null), "project_exports")
            if (!dir.mkdirs() && !dir.isDirectory) {
                dir = File(app.filesDir, "project_exports")
            }

            // whack existing export files and recreate the directory
            if (!dir.exists()) dir.mkdirs()
            // listFiles gives null when the folder cannot be listed, and then there is nothing to
            // delete.
            for (file in dir.listFiles() ?: emptyArray()) {
                file.deleteRecursively()
            }

            return dir
        }

        /**
         * Scores runs of five or more equal cells along each row, or along each column when
         * isHorizontal is false. A run of length n adds 3 + (n - 5), so a run of 7 adds 5 and a
         * run of 4 adds nothing.
         */
        @JvmStatic fun applyMaskPenaltyRule1Internal(matrix: ByteMatrix, isHorizontal: Boolean): Int {
            var penalty = 0
            val iLimit = if (isHorizontal) matrix.height else matrix.width
            val jLimit = if (isHorizontal) matrix.width else matrix.height
            val array = matrix.array
            for (i in 0 until iLimit) {
                var numSameBitCells = 0
                var prevBit: Byte = -1
                for (j in 0 until jLimit) {
                    val bit = if (isHorizontal) array[i][j] else array[j][i]
                    if (bit == prevBit) {
                        numSameBitCells += 1
                    } else {
                        if (numSameBitCells >= 5) {
                            penalty += 3 + (numSameBitCells - 5)
                        }
                        numSameBitCells = 1 // Include the cell itself.
                        prevBit = bit
                    }
                }
                // A run that reaches the end of the line is scored here, since the inner loop
                // scores a run only when the value changes.
                if (numSameBitCells >= 5) {
                    penalty += 3 + (numSameBitCells - 5)
                }
            }
            return penalty
        }

        @CanIgnoreReturnValue
        @JvmStatic fun <T> addAll(addTo: MutableCollection<T>, elementsToAdd: Iterator<out T>): Boolean {
            var wasModified = false
            while (elementsToAdd.hasNext()) {
                wasModified = wasModified or addTo.add(elementsToAdd.next())
            }
            return wasModified
        }

        /**
         * Same as firstNonNull, but the exception has no message.
         */
        @JvmStatic fun <T> firstNonNull1(first: T?, second: T?): T {
            return first ?: if (second != null) second else throw NullPointerException()
        }

        /**
         * Builds the message for an index outside 0..size. A negative index is reported first, and
         * a negative size is itself an error. Example: index 5, size 3 and desc index give "index
         * (5) must not be greater than size (3)".
         */
        @JvmStatic fun badPositionIndex(index: Int, size: Int, desc: String?): String {
            if (index < 0) {
                return lenientFormat("%s (%s) must not be negative", desc, index)
            }
            if (size < 0) {
                throw IllegalArgumentException("negative size: $size")
            }
            return lenientFormat("%s (%s) must not be greater than size (%s)", desc, index, size)
        }

        /**
         * The message is built only on failure, from errorMessage's toString, so a null message
         * gives the text null.
         */
        @JvmStatic fun checkArgument(expression: Boolean, errorMessage: Any?) {
            if (!expression) {
                throw IllegalArgumentException(errorMessage.toString())
            }
        }

        @CanIgnoreReturnValue
        @JvmStatic fun checkElementIndex(index: Int, size: Int): Int {
            if (index >= 0 && index < size) {
                return index
            }
            val message: String
            if (index >= 0) {
                if (size < 0) {
                    throw IllegalArgumentException("negative size: $size")
                }
                message = lenientFormat("%s (%s) must be less than size (%s)", "index", index, size)
            } else {
                message = lenientFormat("%s (%s) must not be negative", "index", index)
            }
            throw IndexOutOfBoundsException(message)
        }

        @CanIgnoreReturnValue
        @JvmStatic fun checkElementNotNull(element: Any?, index: Int): Any {
            if (element == null) {
                throw NullPointerException("at index $index")
            }
            return element
        }

        /**
         * The key is checked before the value, so an entry with both null reports the key.
         */
        @JvmStatic fun checkEntryNotNull(key: Any?, value: Any?) {
            if (key == null) {
                throw NullPointerException("null key in entry: null=$value")
            }
            if (value == null) {
                throw NullPointerException("null value in entry: $key=null")
            }
        }

        @CanIgnoreReturnValue
        @JvmStatic fun checkNonnegative(value: Int, name: String): Int {
            if (value < 0) {
                throw IllegalArgumentException("$name cannot be negative but was: $value")
            }
            return value
        }

        @CanIgnoreReturnValue
        @JvmStatic fun checkPositionIndex(index: Int, size: Int): Int {
            if (index < 0 || index > size) {
                throw IndexOutOfBoundsException(badPositionIndex(index, size, "index"))
            }
            return index
        }

        /**
         * Rejects a range that lies outside 0..size or ends before it starts. The message names
         * the first bad bound, checking start before end. The order complaint is used only when
         * both bounds are in range, so start 2, end 1 and size 5 report the end as coming before
         * the start.
         */
        @JvmStatic fun checkPositionIndexes(start: Int, end: Int, size: Int) {
            if (start < 0 || end < start || end > size) {
                val message = if (start < 0 || start > size) {
                    badPositionIndex(start, size, "start index")
                } else if (end < 0 || end > size) {
                    badPositionIndex(end, size, "end index")
                } else {
                    lenientFormat("end index (%s) must not be less than start index (%s)", end, start)
                }
                throw IndexOutOfBoundsException(message)
            }
        }

        /**
         * Throws without a message; checkState1 carries one built from errorMessage.
         */
        @JvmStatic fun checkState(expression: Boolean) {
            if (!expression) {
                throw IllegalStateException()
            }
        }

        @JvmStatic fun checkState1(expression: Boolean, errorMessage: Any?) {
            if (!expression) {
                throw IllegalStateException(errorMessage.toString())
            }
        }

        /**
         * Wraps the name and version into one LibraryVersion value, which the component's factory
         * returns on every request.
         */
        @JvmStatic fun create(sdkName: String, version: String): Component<*> {
            val libraryVersion = AutoValue_LibraryVersion(sdkName, version)
            val builder = Component.builder(LibraryVersion::class.java)
            // contributes the version to the set of LibraryVersion components
            builder.type = 1
            builder.factory { libraryVersion }
            return builder.build()
        }

        /**
         * Plays two animators together: one moves the widget's RevealInfo to the end circle, and
         * the other is the platform circular reveal from the current radius. The widget must
         * already hold a RevealInfo, whose radius becomes the start radius. The centre is
         * truncated to whole pixels for the platform animator.
         */
        @JvmStatic fun createCircularReveal(view: CircularRevealWidget, centerX: Float, centerY: Float, endRadius: Float): Animator {
            val revealInfoAnimator = ObjectAnimator.ofObject(view,
                    CircularRevealWidget.CircularRevealProperty.CIRCULAR_REVEAL,
                    CircularRevealWidget.CircularRevealEvaluator.CIRCULAR_REVEAL,
                    CircularRevealWidget.RevealInfo(centerX, centerY, endRadius))
            val revealInfo = view.revealInfo
                    ?: throw IllegalStateException("Caller must set a non-null RevealInfo before calling this.")
            val startRadius = revealInfo.radius
            val circularRevealAnimator = ViewAnimationUtils.createCircularReveal(view as View,
                    centerX.toInt(), centerY.toInt(), startRadius, endRadius)
            val set = AnimatorSet()
            set.playTogether(revealInfoAnimator, circularRevealAnimator)
            return set
        }

        /**
         * Computes the Euclidean distance in double precision; (0, 0) to (3, 4) gives 5.
         */
        @JvmStatic fun dist(x1: Float, y1: Float, x2: Float, y2: Float): Float {
            return Math.hypot((x2 - x1).toDouble(), (y2 - y1).toDouble()).toFloat()
        }

        /**
         * The padding is captured once, when this is called, and the same values go to f on every
         * dispatch. f can therefore add the insets to the original padding without them piling up.
         * The insets are returned as received, not consumed.
         */
        @JvmStatic fun View.doOnApplyWindowInsets(f: (View, WindowInsets, InitialPadding) -> Unit) {
            // remember the padding the view had before any insets were applied
            val initialPadding = InitialPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
            setOnApplyWindowInsetsListener { v, insets ->
                f(v, insets, initialPadding)
                insets
            }
            // insets are only dispatched to attached views
            if (isAttachedToWindow) {
                requestApplyInsets()
            } else {
                addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                    override fun onViewAttachedToWindow(v: View) {
                        // The listener removes itself, so the request runs only on the first
                        // attach.
                        v.removeOnAttachStateChangeListener(this)
                        v.requestApplyInsets()
                    }

                    override fun onViewDetachedFromWindow(v: View) = Unit
                })
            }
        }

        /**
         * Scales by the display density; at density 2.0, 8 dp gives 16 px.
         */
        @JvmStatic fun dpToPx(context: Context, dp: Int): Float {
            return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), context.resources.displayMetrics)
        }

        /**
         * Two nulls are equal; otherwise a's equals decides, so a null a with a non-null b gives
         * false.
         */
        @JvmStatic fun equal(a: Any?, b: Any?): Boolean {
            return a === b || a != null && a.equals(b)
        }

        /**
         * Works like resolveOrThrow but falls back to defaultValue when the theme lacks the
         * attribute; the data is returned whatever its type.
         */
        @JvmStatic fun getColor(context: Context, attrResId: Int, defaultValue: Int): Int {
            val tv = resolve(context, attrResId)
            return if (tv != null) tv.data else defaultValue
        }

        /**
         * Returns a one-entry map from the property's key to its value.
         */
        @JvmStatic fun getUserProperty(property: UserProperty, kit: AnalyticsKit): Map<String, Any> {
            return mapOf(property.key to property.value)
        }

        /**
         * Sums the element hashes, counting null as 0, so the result does not depend on iteration
         * order. An empty set gives 0, and integer overflow wraps.
         */
        @JvmStatic fun hashCodeImpl(s: Set<*>): Int {
            var hashCode = 0
            for (o in s) {
                hashCode += o?.hashCode() ?: 0
                hashCode = hashCode.inv().inv()
            }
            return hashCode
        }

        /**
         * Replaces each %s, in order, with the next argument's string form; placeholders left over
         * stay literal. Examples: ("%s is %s", "a") gives "a is %s", and ("x", 1, 2) gives "x [1,
         * 2]". A null template becomes the text null.
         */
        @JvmStatic fun lenientFormat(template: String?, vararg args: Any?): String {
            val format = template.toString()
            // arguments are replaced in place by their string forms
            @Suppress("UNCHECKED_CAST")
            val values = args as Array<Any?>
            for (i in values.indices) {
                val arg = values[i]
                values[i] = try {
                    arg.toString()
                } catch (e: Exception) {
                    // An argument whose toString throws is logged and shown as its class name with
                    // its identity hash, so the failure is not rethrown.
                    val objectToString = arg!!.javaClass.name + "@" + Integer.toHexString(System.identityHashCode(arg))
                    Logger.getLogger("com.google.common.base.Strings")
                            .log(Level.WARNING, "Exception during lenientFormat for $objectToString", e)
                    "<" + objectToString + " threw " + e.javaClass.name + ">"
                }
            }
            // Reserves room for the template plus about 16 characters per argument; this only
            // sizes the buffer.
            val builder = StringBuilder(format.length + 16 * values.size)
            var templateStart = 0
            var i = 0
            while (i < values.size) {
                val placeholderStart = format.indexOf("%s", templateStart)
                if (placeholderStart == -1) {
                    break
                }
                builder.append(format, templateStart, placeholderStart)
                builder.append(values[i++])
                // Skips past the two-character placeholder so the next search starts after it.
                templateStart = placeholderStart + 2
            }
            builder.append(format, templateStart, format.length)
            // arguments without a placeholder are appended in square brackets
            if (i < values.size) {
                builder.append(" [")
                builder.append(values[i++])
                while (i < values.size) {
                    builder.append(", ")
                    builder.append(values[i++])
                }
                builder.append(']')
            }
            return builder.toString()
        }

        // Picks the Data Matrix encodation to use next:
        // 0 ASCII, 1 C40, 2 Text, 3 X12, 4 EDIFACT, 5 Base256.
        @JvmStatic fun lookAheadTest(msg: CharSequence, startpos: Int, currentMode: Int): Int {
            // With nothing left to encode, the current mode is kept.
            if (startpos >= msg.length) {
                return currentMode
            }
            // charCounts holds a running cost estimate for each of the six modes, indexed as
            // listed above. Starting from ASCII, every other mode begins one unit behind (1.25 for
            // Base256). From any other mode, the current mode starts at 0 and each other mode one
            // unit more, so leaving the current mode is penalised.
            val charCounts: FloatArray
            if (currentMode == 0) {
                charCounts = floatArrayOf(0.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.25f)
            } else {
                charCounts = floatArrayOf(1.0f, 2.0f, 2.0f, 2.0f, 2.0f, 2.25f)
                charCounts[currentMode] = 0.0f
            }
            var charsProcessed = 0
            while (true) {
                // At the end of the message, costs are rounded up and the cheapest mode wins.
                // ASCII wins any tie with the minimum. Otherwise a mode that is cheapest alone
                // wins, checked in the order Base256, EDIFACT, Text and X12, with C40 as the
                // fallback.
                if (startpos + charsProcessed == msg.length) {
                    val mins = ByteArray(6)
                    val intCharCounts = IntArray(6)
                    val min = findMinimums(charCounts, intCharCounts, Int.MAX_VALUE, mins)
                    var minCount = 0
                    for (i in 0 until 6) {
                        minCount += mins[i]
                    }
                    if (intCharCounts[0] == min) {
                        return 0
                    }
                    if (minCount == 1 && mins[5] > 0) {
                        return 5
                    }
                    if (minCount == 1 && mins[4] > 0) {
                        return 4
                    }
                    if (minCount == 1 && mins[2] > 0) {
                        return 2
                    }
                    if (minCount == 1 && mins[3] > 0) {
                        return 3
                    }
                    return 1
                }

                // No early rule fired, so the next character is costed and the loop repeats until
                // the end-of-message branch returns.
                val c = msg[startpos + charsProcessed]
                charsProcessed++

                // ASCII
                if (isDigit(c)) {
                    // Digits cost half a unit each; any other character first rounds a pending
                    // half up to a whole unit.
                    charCounts[0] += 0.5f
                } else if (isExtendedASCII(c)) {
                    charCounts[0] = Math.ceil(charCounts[0].toDouble()).toFloat()
                    charCounts[0] += 2.0f
                } else {
                    charCounts[0] = Math.ceil(charCounts[0].toDouble()).toFloat()
                    charCounts[0] += 1.0f
                }

                // C40
                if (c == ' ' || c in '0'..'9' || c in 'A'..'Z') {
                    // A character from the basic set adds 2/3, an extended one adds 8/3, and any
                    // other adds 4/3.
                    charCounts[1] += 0.6666667f
                } else if (isExtendedASCII(c)) {
                    charCounts[1] += 2.6666667f
                } else {
                    charCounts[1] += 1.3333334f
                }

                // Text
                if (c == ' ' || c in '0'..'9' || c in 'a'..'z') {
                    // Text differs from C40 only in taking lowercase rather than uppercase letters
                    // into its cheap set.
                    charCounts[2] += 0.6666667f
                } else if (isExtendedASCII(c)) {
                    charCounts[2] += 2.6666667f
                } else {
                    charCounts[2] += 1.3333334f
                }

                // X12
                if (isNativeX12(c)) {
                    // Characters outside the native set cost 10/3, or 13/3 when extended, which
                    // pushes the choice away from X12.
                    charCounts[3] += 0.6666667f
                } else if (isExtendedASCII(c)) {
                    charCounts[3] += 4.3333335f
                } else {
                    charCounts[3] += 3.3333333f
                }

                // EDIFACT
                if (c in ' '..'^') {
                    // EDIFACT takes codes from space to caret at 3/4 each; any other character
                    // costs 13/4, or 17/4 when extended.
                    charCounts[4] += 0.75f
                } else if (isExtendedASCII(c)) {
                    charCounts[4] += 4.25f
                } else {
                    charCounts[4] += 3.25f
                }

                // Base256
                charCounts[5] += 1.0f

                // From the fourth character on, each step may decide early, using costs rounded
                // up. Example from ASCII with "1234": ASCII reaches 2, while C40, Text, X12 and
                // EDIFACT round to 4 and Base256 to 6. ASCII is therefore strictly cheapest, and 0
                // is returned.
                if (charsProcessed >= 4) {
                    val intCharCounts = IntArray(6)
                    val mins = ByteArray(6)
                    findMinimums(charCounts, intCharCounts, Int.MAX_VALUE, mins)
                    var minCount = 0
                    for (i in 0 until 6) {
                        minCount += mins[i]
                    }
                    // ASCII must be strictly cheaper than all five other modes to win early.
                    if (intCharCounts[0] < intCharCounts[5] && intCharCounts[0] < intCharCounts[1]
                            && intCharCounts[0] < intCharCounts[2] && intCharCounts[0] < intCharCounts[3]
                            && intCharCounts[0] < intCharCounts[4]) {
                        return 0
                    }
                    // Base256 wins when it beats ASCII, or when none of C40, Text, X12 and EDIFACT
                    // is among the cheapest.
                    if (intCharCounts[5] < intCharCounts[0] || mins[1] + mins[2] + mins[3] + mins[4] == 0) {
                        return 5
                    }
                    if (minCount == 1 && mins[4] > 0) {
                        return 4
                    }
                    if (minCount == 1 && mins[2] > 0) {
                        return 2
                    }
                    if (minCount == 1 && mins[3] > 0) {
                        return 3
                    }
                    // C40 must undercut ASCII, Base256, EDIFACT and Text by more than one unit.
                    // Against X12 a strict win is enough, and a tie with X12 is settled by
                    // scanning ahead.
                    if (intCharCounts[1] + 1 < intCharCounts[0] && intCharCounts[1] + 1 < intCharCounts[5]
                            && intCharCounts[1] + 1 < intCharCounts[4] && intCharCounts[1] + 1 < intCharCounts[2]) {
                        if (intCharCounts[1] < intCharCounts[3]) {
                            return 1
                        }
                        if (intCharCounts[1] == intCharCounts[3]) {
                            // The scan starts one past the next unread character. An X12 separator
                            // met before any non-native character selects X12; otherwise C40 is
                            // chosen.
                            var p = startpos + charsProcessed + 1
                            while (p < msg.length) {
                                val tc = msg[p]
                                if (isX12TermSep(tc)) {
                                    return 3
                                }
                                if (!isNativeX12(tc)) {
                                    break
                                }
                                p++
                            }
                            return 1
                        }
                    }
                }
            }
        }

        /**
         * Bit 2 of mask marks accessMode as not supplied, and then ACCESS_STREAMING is used; a
         * supplied mode of -1 gets the same default. The provider must be an AndroidAssetProvider,
         * since the cast throws for any other type.
         */
        @Throws(IOException::class)
        @JvmStatic fun `open$default`(provider: AssetProvider, fileName: String, accessMode: Int, mask: Int, marker: Any?): InputStream {
            var mode = accessMode
            if ((mask and 2) != 0) {
                mode = -1
            }
            val assetProvider = provider as AndroidAssetProvider
            return assetProvider.app.assets.open(fileName, if (mode != -1) mode else AssetManager.ACCESS_STREAMING)
        }

        /**
         * Maps the six listed integer codes to blend modes; any other value gives defaultMode,
         * which may be null.
         */
        @JvmStatic fun parseTintMode(value: Int, defaultMode: PorterDuff.Mode?): PorterDuff.Mode? {
            return when (value) {
                3 -> PorterDuff.Mode.SRC_OVER
                5 -> PorterDuff.Mode.SRC_IN
                9 -> PorterDuff.Mode.SRC_ATOP
                14 -> PorterDuff.Mode.MULTIPLY
                15 -> PorterDuff.Mode.SCREEN
                16 -> PorterDuff.Mode.ADD
                else -> defaultMode
            }
        }

        /**
         * The set's length becomes the largest startDelay plus duration among the children. For
         * example, delays 100 and 0 with durations 200 and 250 give 300. The list passed in is
         * changed: it gains the padding animator at index 0, and an empty list gets one of length
         * 0.
         */
        @JvmStatic fun playTogether(animatorSet: AnimatorSet, animators: MutableList<Animator>) {
            var totalDuration = 0L
            for (i in 0 until animators.size) {
                val animator = animators[i]
                totalDuration = Math.max(totalDuration, animator.startDelay + animator.duration)
            }
            // a no-op animator stretches the set to the longest child
            val fix: Animator = ValueAnimator.ofInt(0, 0)
            fix.duration = totalDuration
            animators.add(0, fix)
            animatorSet.playTogether(animators)
        }

        /**
         * Builds the books client with Moshi for bodies and LiveDataCallAdapterFactory, so its
         * methods can return LiveData<ApiResponse<T>>. The null check throws with the given
         * message if Retrofit returns null.
         */
        @JvmStatic fun provideBooksApi(baseUrl: HttpUrl, client: OkHttpClient, moshi: Moshi): BooksApi {
            val api = Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addConverterFactory(MoshiConverterFactory.create(moshi))
                    .addCallAdapterFactory(LiveDataCallAdapterFactory())
                    .build()
                    .create(BooksApi::class.java)
            return Objects.requireNonNull(api, "Cannot return null from a non-@Nullable @Provides method")
        }

        @JvmStatic fun Context.rawResourceUri(rawId: Int): Uri {
            // Puts the id into the path as a number, with the context's package as the host.
            return Uri.parse("android.resource://$packageName/$rawId")
        }

        /**
         * Bit 1 of mask marks the callback as not supplied and puts a no-op in its place.
         * Otherwise function is passed on and must not be null, since !! throws. The manager must
         * be a PlayStoreBillingManager.
         */
        @JvmStatic fun `restorePurchases$default`(manager: BillingManager, function: ((Any?) -> Unit)?, mask: Int, marker: Any?) {
            val onComplete = if ((mask and 1) != 0) { _: Any? -> } else function
            (manager as PlayStoreBillingManager).restorePurchases(onComplete!!)
        }

        /**
         * newBuilder derives a separate client from the shared one, so the shared client gains no
         * interceptors. The auth header is added before the environment interceptor runs, and both
         * apply to every search call.
         */
        @JvmStatic fun searchApi(serverConfig: SearchServerConfig, client: OkHttpClient, moshi: Moshi): SearchApi {
            val searchClient = client.newBuilder()
                    .addInterceptor(BasicAuthInterceptor(serverConfig.token))
                    .addInterceptor(ApiModuleSearchApiInterceptor(serverConfig))
                    .build()
            return Retrofit.Builder()
                    .baseUrl(serverConfig.url)
                    .client(searchClient)
                    .addConverterFactory(MoshiConverterFactory.create(moshi))
                    .addCallAdapterFactory(LiveDataCallAdapterFactory())
                    .build()
                    .create(SearchApi::class.java)
        }

        /**
         * Mixes the bits by a multiply, a rotate and another multiply, so nearby hash codes spread
         * apart; 0 stays 0.
         */
        @JvmStatic fun smear(hashCode: Int): Int {
            return Integer.rotateLeft(hashCode * -862048943, 15) * 461845907
        }

        /**
         * A null object hashes as 0, which the smear keeps at 0.
         */
        @JvmStatic fun smearedHash(o: Any?): Int {
            return smear(o?.hashCode() ?: 0)
        }

        /**
         * Lowercases ASCII letters only, by flipping the 0x20 bit, so 'A' (0x41) becomes 'a'
         * (0x61); other characters, including non-ASCII capitals, are unchanged. When no uppercase
         * ASCII letter is present, the same string instance is returned. Otherwise a single copy
         * is made, with changes starting from the first uppercase letter found.
         */
        @JvmStatic fun toLowerCase(string: String): String {
            val length = string.length
            var i = 0
            while (i < length) {
                if (string[i] in 'A'..'Z') {
                    val chars = string.toCharArray()
                    while (i < length) {
                        val c = chars[i]
                        if (c in 'A'..'Z') {
                            chars[i] = (c.code xor 0x20).toChar()
                        }
                        i++
                    }
                    return String(chars)
                }
                i++
            }
            return string
        }

        /**
         * Behaves exactly like toLowerCase.
         */
        @JvmStatic fun toLowerCase1(string: String): String {
            val length = string.length
            var i = 0
            while (i < length) {
                if (string[i] in 'A'..'Z') {
                    val chars = string.toCharArray()
                    while (i < length) {
                        val c = chars[i]
                        if (c in 'A'..'Z') {
                            chars[i] = (c.code xor 0x20).toChar()
                        }
                        i++
                    }
                    return String(chars)
                }
                i++
            }
            return string
        }

        /**
         * Only the two store types "subs" and "inapp" map to a product type; any other type
         * throws, with the type in the message.
         */
        @JvmStatic fun SkuDetails.toProductType(): ProductType {
            return when (type) {
                "subs" -> ProductType.Subscription
                "inapp" -> ProductType.Consumable
                else -> throw IllegalStateException("Couldn't convert SkuDetails to ProductType. Unrecognized type: $type")
            }
        }

        /**
         * Returns a delegate bound to this fragment that builds the binding with the given
         * factory.
         */
        @JvmStatic fun <T : ViewBinding> Fragment.viewBinding(viewBindingFactory: (View) -> T): FragmentViewBindingDelegate<T> {
            return FragmentViewBindingDelegate(this, viewBindingFactory)
        }

        /**
         * Uses String.format, so the template needs %-style specifiers that match the arguments,
         * unlike the overloads below, which use lenientFormat.
         */
        @JvmStatic fun checkState(expression: Boolean, message: String, vararg args: Any?) {
            if (!expression) {
                throw IllegalStateException(String.format(message, *args))
            }
        }

        /**
         * The message is formatted only on failure, with p1 filling the first %s.
         */
        @JvmStatic fun checkState(expression: Boolean, errorMessageTemplate: String?, p1: Int) {
            if (!expression) {
                throw IllegalStateException(lenientFormat(errorMessageTemplate, p1))
            }
        }

        @JvmStatic fun checkState(expression: Boolean, errorMessageTemplate: String?, p1: Any?) {
            if (!expression) {
                throw IllegalStateException(lenientFormat(errorMessageTemplate, p1))
            }
        }

        /**
         * Works like the View extension above, but records start and end padding rather than left
         * and right. Each dispatch passes a fresh copy of the captured padding, so the listener
         * may change it. The listener's return value is passed back as the result.
         */
        @JvmStatic fun doOnApplyWindowInsets(view: View, listener: ViewUtils.OnApplyWindowInsetsListener) {
            // remember the padding the view had before any insets were applied
            val initialPadding = ViewUtils.RelativePadding(view.paddingStart, view.paddingTop,
                    view.paddingEnd, view.paddingBottom)
            ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
                listener.onApplyWindowInsets(v, insets, ViewUtils.RelativePadding(initialPadding))
            }
            // insets are only dispatched to attached views
            if (view.isAttachedToWindow) {
                view.requestApplyInsets()
            } else {
                view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                    override fun onViewAttachedToWindow(v: View) {
                        v.removeOnAttachStateChangeListener(this)
                        v.requestApplyInsets()
                    }

                    override fun onViewDetachedFromWindow(v: View) = Unit
                })
            }
        }

        /**
         * Blends linearly without clamping to 0..1: fraction 0 gives startValue, 1 gives endValue,
         * and lerp(10, 20, 0.25) gives 12.5.
         */
        @JvmStatic fun lerp(startValue: Float, endValue: Float, fraction: Float): Float {
            return fraction * endValue + (1.0f - fraction) * startValue
        }
    }

    object styleable {
        @JvmField val AppBarLayout = intArrayOf(16842964, 16843919, 16844096, 2130968892, 2130968912, 2130969107,
                2130969108, 2130969324)
        @JvmField val AppBarLayout_Layout = intArrayOf(2130969105, 2130969106)
        @JvmField val Badge = intArrayOf(2130968642, 2130968652, 2130968654, 2130968991, 2130969152, 2130969184,
                2130969469)
        @JvmField val BottomNavigationView = intArrayOf(2130968650, 2130968892, 2130969010, 2130969013, 2130969015,
                2130969016, 2130969019, 2130969031, 2130969032, 2130969033, 2130969039, 2130969159)
        @JvmField val BottomSheetBehavior_Layout = intArrayOf(16843840, 2130968650, 2130968662, 2130968663, 2130968664,
                2130968665, 2130968666, 2130968668, 2130968669, 2130968670, 2130968970, 2130969274, 2130969277)
        @JvmField val CardView = intArrayOf(16843071, 16843072, 2130968707, 2130968708, 2130968709, 2130968711,
                2130968712, 2130968713, 2130968809, 2130968810, 2130968811, 2130968812, 2130968813)
        @JvmField val Chip = intArrayOf(16842804, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968719,
                2130968720, 2130968721, 2130968722, 2130968724, 2130968725, 2130968726, 2130968728, 2130968729, 2130968730,
                2130968731, 2130968732, 2130968733, 2130968734, 2130968739, 2130968740, 2130968741, 2130968743, 2130968747,
                2130968748, 2130968749, 2130968750, 2130968751, 2130968752, 2130968753, 2130968903, 2130968980, 2130968994,
                2130968998, 2130969252, 2130969274, 2130969277, 2130969281, 2130969401, 2130969405)
        @JvmField val ChipGroup = intArrayOf(2130968718, 2130968735, 2130968736, 2130968737, 2130969273, 2130969297,
                2130969298)
        @JvmField val CollapsingToolbarLayout = intArrayOf(2130968757, 2130968758, 2130968814, 2130968913, 2130968914,
                2130968915, 2130968916, 2130968917, 2130968918, 2130968919, 2130969155, 2130969257, 2130969259, 2130969325,
                2130969424, 2130969425, 2130969435)
        @JvmField val CollapsingToolbarLayout_Layout = intArrayOf(2130969049, 2130969050)
        @JvmField val ExtendedFloatingActionButton_Behavior_Layout = intArrayOf(2130968660, 2130968661)
        @JvmField val FloatingActionButton = intArrayOf(16842766, 2130968650, 2130968651, 2130968671, 2130968892,
                2130968903, 2130968927, 2130968928, 2130968980, 2130968992, 2130969154, 2130969233, 2130969252, 2130969274,
                2130969277, 2130969281, 2130969463)
        @JvmField val FloatingActionButton_Behavior_Layout = intArrayOf(2130968660)
        @JvmField val FlowLayout = intArrayOf(2130969027, 2130969111)
        @JvmField val ForegroundLinearLayout = intArrayOf(16843017, 16843264, 2130968967)
        @JvmField val MaterialAutoCompleteTextView = intArrayOf(16843296)
        @JvmField val MaterialButton = intArrayOf(16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968650,
                2130968651, 2130968824, 2130968892, 2130968993, 2130968995, 2130968996, 2130968997, 2130968999, 2130969000,
                2130969252, 2130969274, 2130969277, 2130969326, 2130969327)
        @JvmField val MaterialCalendar = intArrayOf(16843277, 2130968849, 2130968850, 2130968851, 2130968852, 2130969239,
                2130969491, 2130969492, 2130969493)
        @JvmField val MaterialCalendarItem = intArrayOf(16843191, 16843192, 16843193, 16843194, 2130969011, 2130969020,
                2130969021, 2130969028, 2130969029, 2130969033)
        @JvmField val MaterialCardView = intArrayOf(16843237, 2130968710, 2130968719, 2130968721, 2130969252, 2130969274,
                2130969277, 2130969320, 2130969326, 2130969327)
        @JvmField val MaterialCheckBox = intArrayOf(2130968705, 2130969464)
        @JvmField val MaterialRadioButton = intArrayOf(2130968705, 2130969464)
        @JvmField val MaterialShape = intArrayOf(2130969274, 2130969277)
        @JvmField val MaterialTextAppearance = intArrayOf(16844159, 2130969110)
        @JvmField val MaterialTextView = intArrayOf(16842804, 16844159, 2130969110)
        @JvmField val ScrollingViewBehavior_Layout = intArrayOf(2130968667)
        @JvmField val ShapeAppearance = intArrayOf(2130968819, 2130968820, 2130968821, 2130968822, 2130968823, 2130968825,
                2130968826, 2130968827, 2130968828, 2130968829)
        @JvmField val SnackbarLayout = intArrayOf(16843039, 2130968608, 2130968625, 2130968647, 2130968650, 2130968651,
                2130968892, 2130969150)
        @JvmField val TabItem = intArrayOf(16842754, 16842994, 16843087)
        @JvmField val TabLayout = intArrayOf(2130969345, 2130969346, 2130969347, 2130969348, 2130969349, 2130969350,
                2130969351, 2130969352, 2130969353, 2130969354, 2130969355, 2130969356, 2130969357, 2130969358, 2130969359,
                2130969360, 2130969361, 2130969362, 2130969363, 2130969364, 2130969365, 2130969366, 2130969368, 2130969369,
                2130969370)
        @JvmField val TextAppearance = intArrayOf(16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105,
                16843106, 16843107, 16843108, 16843692, 16844165, 2130968957, 2130968965, 2130969376, 2130969404)
        @JvmField val TextInputEditText = intArrayOf(2130969402)
        @JvmField val TextInputLayout = intArrayOf(16842766, 16842906, 16843088, 2130968677, 2130968678, 2130968679,
                2130968680, 2130968681, 2130968682, 2130968683, 2130968684, 2130968685, 2130968686, 2130968687, 2130968830,
                2130968831, 2130968832, 2130968833, 2130968834, 2130968835, 2130968895, 2130968896, 2130968897, 2130968898,
                2130968899, 2130968900, 2130968904, 2130968905, 2130968906, 2130968907, 2130968908, 2130968909, 2130968910,
                2130968976, 2130968977, 2130968978, 2130968979, 2130968985, 2130968986, 2130968987, 2130968988, 2130969205,
                2130969206, 2130969207, 2130969208, 2130969209, 2130969218, 2130969219, 2130969220, 2130969229, 2130969230,
                2130969231, 2130969274, 2130969277, 2130969312, 2130969313, 2130969314, 2130969315, 2130969316, 2130969334,
                2130969335, 2130969336)
        @JvmField val ThemeEnforcement = intArrayOf(16842804, 2130968901, 2130968902)
    }
}
