// Stand-in for kotterknife (views bound to properties by delegation), which no registry serves: the older
// versions' views, dialogs and view holders call bindView/bindOptionalView. A view is looked up by id when the
// property is first read and kept.
package kotterknife

import android.app.Activity
import android.app.Dialog
import android.view.View
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

fun <V : View> View.bindView(id: Int): ReadOnlyProperty<View, V> = required(id) { findViewById(it) }
fun <V : View> Activity.bindView(id: Int): ReadOnlyProperty<Activity, V> = required(id) { findViewById(it) }
fun <V : View> Dialog.bindView(id: Int): ReadOnlyProperty<Dialog, V> = required(id) { findViewById(it) }
fun <V : View> android.support.v4.app.DialogFragment.bindView(id: Int): ReadOnlyProperty<android.support.v4.app.DialogFragment, V> =
  required(id) { dialog?.findViewById<V>(it) ?: view?.findViewById(it) }
fun <V : View> android.support.v4.app.Fragment.bindView(id: Int): ReadOnlyProperty<android.support.v4.app.Fragment, V> =
  required(id) { view?.findViewById(it) }
fun <V : View> android.support.v7.widget.RecyclerView.ViewHolder.bindView(id: Int): ReadOnlyProperty<android.support.v7.widget.RecyclerView.ViewHolder, V> =
  required(id) { itemView.findViewById(it) }

/**
 * Unlike kotterknife, which also offers bindOptionalView for Dialog, DialogFragment and
 * RecyclerView.ViewHolder receivers, plus bindViews and bindOptionalViews for lists of ids, this
 * stub provides optional binding only on View, Activity and support Fragment.
 */
fun <V : View> View.bindOptionalView(id: Int): ReadOnlyProperty<View, V?> = optional(id) { findViewById(it) }
fun <V : View> Activity.bindOptionalView(id: Int): ReadOnlyProperty<Activity, V?> = optional(id) { findViewById(it) }
fun <V : View> android.support.v4.app.Fragment.bindOptionalView(id: Int): ReadOnlyProperty<android.support.v4.app.Fragment, V?> =
  optional(id) { view?.findViewById(it) }

private fun <T, V : View> required(id: Int, finder: T.(Int) -> V?) = Lazy<T, V> { t, desc ->
  t.finder(id) ?: throw IllegalStateException("View ID $id for '${desc.name}' not found.")
}

private fun <T, V : View> optional(id: Int, finder: T.(Int) -> V?) = Lazy<T, V?> { t, _ -> t.finder(id) }

private class Lazy<T, V>(private val initializer: (T, KProperty<*>) -> V) : ReadOnlyProperty<T, V> {
  private object Empty
  private var value: Any? = Empty

  @Suppress("UNCHECKED_CAST")
  override fun getValue(thisRef: T, property: KProperty<*>): V {
    if (value == Empty) value = initializer(thisRef, property)
    return value as V
  }
}
