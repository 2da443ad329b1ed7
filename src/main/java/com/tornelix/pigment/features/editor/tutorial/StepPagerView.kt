/*
 * Pages horizontally through tutorial steps, with one snapped page per step, and tracks which step
 * is current. currentItemPosition is the shared state: a scroll coming to rest updates it,
 * moveToNextStep advances it, and every change scrolls the list and is pushed to the registered
 * listeners. Steps arrive through setSteps, which also advances from the current position, and
 * setupTabs mirrors the step count and the current step into a TabLayout. Each page's next button
 * calls back into moveToNextStep through the adapter.
 */
package com.tornelix.pigment.features.editor.tutorial

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import com.google.android.material.tabs.TabLayout
import com.tornelix.pigment.R
import com.tornelix.pigment.features.editor.tutorial.TutorialView.Step

class StepPagerView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {
    private val linearLayoutManager = LinearLayoutManager(context, HORIZONTAL, false)
    val stepAdapter = StepAdapter { moveToNextStep() }

    internal val onCurrentItemChangedListeners = mutableListOf<(Int) -> Unit>()

    init {
        layoutManager = linearLayoutManager
        adapter = stepAdapter

        PagerSnapHelper().attachToRecyclerView(this)

        addOnScrollListener(object : OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Acts only once scrolling has settled; when no page is fully on screen the lookup
                // yields NO_POSITION and the current step stays unchanged.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) return
                val index = linearLayoutManager.findFirstCompletelyVisibleItemPosition()

                if (index == NO_POSITION) return

                currentItemPosition = index
            }
        })
    }

    // -1 means no current item, -2 means the tutorial is completed
    var currentItemPosition: Int = -1
        set(value) {
            // The reserved values -1 and -2 skip scrolling but are still reported to listeners.
            field = value

            if (value !in listOf(-1, -2)) {
                smoothScrollToPosition(value)
            }

            onCurrentItemChangedListeners.forEach { function -> function(value) }
        }

    fun moveToNextStep() {
        // From -1 this moves to step 0. Past the last step, listeners get -2 while the stored
        // position stays unchanged: with 3 steps at position 2, the next position is 3, which
        // equals itemCount, so -2 is only announced.
        val nextPosition = currentItemPosition + 1
        if (nextPosition == stepAdapter.itemCount) {
            onCurrentItemChangedListeners.forEach { function -> function(-2) }
        } else {
            currentItemPosition = nextPosition
        }
    }

    class StepAdapter(val onNextClicked: () -> Unit) : RecyclerView.Adapter<StepViewHolder>() {
        var steps: List<Step> = emptyList()

        override fun onBindViewHolder(holder: StepViewHolder, position: Int) {
            val step = steps[position]
            holder.itemView.setBackgroundColor(step.color)
            holder.message.text = step.message
            holder.resetNextButton()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StepViewHolder {
            return LayoutInflater.from(parent.context)
                .inflate(R.layout.view_editor_tutorial_instructions, parent, false)
                .let { StepViewHolder(it, onNextClicked) }
        }

        override fun getItemCount(): Int = steps.size
    }

    class StepViewHolder(itemView: View, onNextClicked: () -> Unit) : RecyclerView.ViewHolder(itemView) {
        val message = itemView.findViewById<TextView>(R.id.message)!!
        val next = itemView.findViewById<ImageButton>(R.id.next)!!

        /**
         * True until a drawable is installed, then false until the registered callback reports
         * that the animation has ended.
         */
        var animationComplete = true

        private lateinit var buttonAnimation: AnimatedVectorDrawableCompat

        private val buttonAnimationCallback = object : Animatable2Compat.AnimationCallback() {
            override fun onAnimationEnd(drawable: Drawable?) {
                animationComplete = true
            }
        }

        init {
            next.setOnClickListener { onNextClicked() }
            resetNextButton()
        }

        /**
         * A fresh drawable replaces the current one only after the previous animation has ended,
         * so rebinding a page whose animation has not finished keeps its existing drawable.
         */
        fun resetNextButton() {
            if (animationComplete) {
                buttonAnimation =
                    AnimatedVectorDrawableCompat.create(itemView.context, R.drawable.ic_next_to_check)!!
                buttonAnimation.registerAnimationCallback(buttonAnimationCallback)
                next.setImageDrawable(buttonAnimation)
                animationComplete = false
            }
        }
    }

    fun setSteps(steps: List<Step>) {
        stepAdapter.steps = steps
        stepAdapter.notifyDataSetChanged()
        // With an empty list the next position 0 equals itemCount 0, so listeners receive -2 at
        // once.
        moveToNextStep()
    }

    fun setupTabs(tabLayout: TabLayout) {
        // Any adapter change rebuilds the tabs from scratch, adding one empty tab per step.
        stepAdapter.registerAdapterDataObserver(object : AdapterDataObserver() {
            override fun onChanged() = update()
            override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) = update()
            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) = update()
            override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) = update()
            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = update()
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = update()

            private fun update() {
                tabLayout.removeAllTabs()
                repeat(stepAdapter.itemCount) {
                    tabLayout.addTab(tabLayout.newTab())
                }
            }
        })

        // Tabs follow the current step; getTabAt returns null for -1, -2 and other out-of-range
        // indices, and the null-checked call skips those.
        onCurrentItemChangedListeners += {
            tabLayout.getTabAt(it)?.select()
        }
    }
}
