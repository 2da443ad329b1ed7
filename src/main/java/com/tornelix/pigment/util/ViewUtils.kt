/*
 * Animates a target view out of or into sight: API 21 and above use a circular reveal, and older
 * devices fade and scale it instead. Each helper plays its animators together in one AnimatorSet
 * and sets the target's visibility from a listener.
 */
package com.tornelix.pigment.util

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Build
import android.view.View
import android.view.ViewAnimationUtils

/**
 * By default the circle is centred on the receiver's middle in its parent's coordinates, e.g. left
 * 100 and width 40 give x 120, and the radius spans the target's longer side.
 */
inline fun View.circularHide(
    other: View,
    x: Int = left + width / 2,
    y: Int = top + height / 2,
    radius: Float = Math.max(other.width, other.height).toFloat()
) {

  val animators = mutableListOf<Animator>()
  if (Build.VERSION.SDK_INT >= 21) {
    animators += ViewAnimationUtils.createCircularReveal(other, x, y, radius, 0f)
  } else {
    animators.add(ObjectAnimator.ofFloat(other, View.ALPHA, 0f))
    animators.add(ObjectAnimator.ofFloat(other, View.SCALE_X, 0.85f))
    animators.add(ObjectAnimator.ofFloat(other, View.SCALE_Y, 0.85f))
  }

  val animatorSet = AnimatorSet()
  animatorSet.addListener(object : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
      // Hiding waits for the end, or the view would vanish before the circle closes.
      other.visibility = View.INVISIBLE
    }
  })
  animatorSet.playTogether(animators)
  animatorSet.start()
}

inline fun View.circularReveal(
    other: View,
    x: Int = left + width / 2,
    y: Int = top + height / 2,
    radius: Float = Math.max(other.width, other.height).toFloat()
) {

  val animators = mutableListOf<Animator>()
  if (Build.VERSION.SDK_INT >= 21) {
    animators += ViewAnimationUtils.createCircularReveal(other, x, y, 0f, radius)
  } else {
    animators.add(ObjectAnimator.ofFloat(other, View.ALPHA, 0f, 1f))
    animators.add(ObjectAnimator.ofFloat(other, View.SCALE_X, 0.85f, 1f))
    animators.add(ObjectAnimator.ofFloat(other, View.SCALE_Y, 0.85f, 1f))
  }

  val animatorSet = AnimatorSet()
  animatorSet.addListener(object : AnimatorListenerAdapter() {
    override fun onAnimationStart(animation: Animator) {
      // Made visible at the start so the growing circle or fade is drawn at all.
      other.visibility = View.VISIBLE
    }
  })
  animatorSet.playTogether(animators)
  animatorSet.start()
}
