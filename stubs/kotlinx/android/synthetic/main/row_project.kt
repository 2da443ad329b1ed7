// Stand-in for Kotlin Android Extensions' synthetic view properties (kotlinx.android.synthetic), which
// Kotlin 2.1 no longer has: the views of layout row_project that ProjectAdapter uses, found with
// findViewById on the receiver.
package kotlinx.android.synthetic.main.row_project.view

import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import com.tornelix.pigment.R

val View.image: ImageView get() = findViewById(R.id.image)
val View.selected: CheckBox get() = findViewById(R.id.selected)
