/*
 * Runs the editor tutorial overlay: a step pager, an instruction panel, a looping illustration and
 * a highlight on a target view. The pager reports each position change, and the view then shows
 * that step's animation and highlight target. Callers pass user actions to onEvent, which advances
 * the pager only when the action matches the current step's completion. Position -2 marks the end:
 * the panel slides up and onCompleteListener runs.
 */
package com.tornelix.pigment.features.editor.tutorial

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat

import com.google.android.material.tabs.TabLayout
import com.tornelix.pigment.R

class TutorialView : ConstraintLayout {

  private val instructionContainer: View
  internal val pager: StepPagerView
  private val animationImage: ImageView
  private val tabIndicator: TabLayout
  private val highlightView: HighlightView

  private var animatedDrawable: AnimatedVectorDrawableCompat? = null

  /**
   * Starts whichever drawable is current when it fires, so a delayed replay starts a later step's
   * animation, or nothing after reset.
   */
  private val animationRunnable = Runnable {
    animatedDrawable?.start()
  }

  private fun onCurrentItemChanged(position: Int) {
    // -2 signals that the tutorial has been completed
    if (position == -2) {
      instructionContainer.animate()
          .withEndAction(onCompleteListener)
          .translationYBy(-instructionContainer.height.toFloat())
          .start()
    }

    val step = pager.stepAdapter.steps.getOrNull(position)
    if (step != null) {
      val animation = step.animation
      animatedDrawable = if (animation != null) {
        AnimatedVectorDrawableCompat.create(context, animation)?.apply {
          // replay the animation after a short pause once it ends
          registerAnimationCallback(object : Animatable2Compat.AnimationCallback() {
            override fun onAnimationEnd(drawable: Drawable) {
              postDelayed(animationRunnable, 1000)
            }
          })
          start()
        }
      } else {
        // The step has no animation, so the previous drawable is stopped before the image is
        // cleared.
        animatedDrawable?.stop()
        null
      }
      animationImage.setImageDrawable(animatedDrawable)

      // The target is searched in the parent's hierarchy; if no view has that id, the highlight
      // keeps its previous state.
      val targetViewId = step.targetViewId
      if (targetViewId == null) {
        highlightView.visibility = GONE
      } else {
        (parent as? ViewGroup)?.findViewById<View>(targetViewId)?.let { targetView ->
          highlightView.targetView = targetView
          highlightView.visibility = VISIBLE
          highlightView.animator.start()
        }
      }
    }
  }

  /**
   * Read when completion occurs and run once the slide-up animation ends; the default does
   * nothing.
   */
  var onCompleteListener = {}

  @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
    LayoutInflater.from(context).inflate(R.layout.view_editor_tutorial_start, this)
    fitsSystemWindows = true
    clipToPadding = false

    instructionContainer = findViewById(R.id.instruction_container)
    pager = findViewById(R.id.pager)
    animationImage = findViewById(R.id.animation)
    tabIndicator = findViewById(R.id.tab_indicator)
    highlightView = findViewById(R.id.highlighter)

    pager.onCurrentItemChangedListeners.add(::onCurrentItemChanged)
    pager.setupTabs(tabIndicator)
  }

  /**
   * Events that do not match the current step, or that arrive while the position has no step, are
   * ignored.
   */
  fun onEvent(event: CompletionEvent) {
    val currentStep = pager.stepAdapter.steps.getOrNull(pager.currentItemPosition)
    if (currentStep?.completion == event) {
      pager.moveToNextStep()
    }
  }

  /**
   * Any touch passing through clears the highlight and illustration, and returning false leaves
   * the touch to the children.
   */
  override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
    reset()
    return false
  }

  fun reset() {
    highlightView.animator.end()
    highlightView.visibility = GONE
    animationImage.setImageDrawable(null)
    animatedDrawable = null
  }

  data class Step(
      val color: Int,
      val message: String,
      val completion: CompletionEvent,
      val animation: Int? = null,
      val targetViewId: Int? = null
  )

  sealed class CompletionEvent {
    object Colored : CompletionEvent()
    object ChangedBrush : CompletionEvent()
    object CanvasTransformed : CompletionEvent()
  }
}
