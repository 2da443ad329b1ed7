/*
 * A one-row list item for a Reward: a title that stretches and a fixed-width coin count with an
 * icon. Setting reward fills the text, and its flags choose the colors and icon.
 */
package com.tornelix.pigment.features.dailyreward

import android.content.Context
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.tornelix.pigment.R
import com.tornelix.pigment.data.reward.Reward

class RewardView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    // Both TextViews reuse the row's attrs and defStyleAttr, so XML styling reaches them too.
    private val titleView = TextView(context, attrs, defStyleAttr)
    private val coinView = TextView(context, attrs, defStyleAttr)

    var reward: Reward? = null
        set(value) {
            field = value
            // Null keeps the text, colors and icon of the previous reward.
            if (value != null) {
                titleView.text = value.name
                coinView.text = value.value.toString()

                // Available is checked first, so a reward that is both available and owned gets
                // the colored style. For example, available=false and owned=true gives the
                // disabled color with the light-gray icon.
                if (value.available) {
                    val textColor = ContextCompat.getColor(context, R.color.text_colored)
                    titleView.setTextColor(textColor)
                    coinView.setTextColor(textColor)
                    coinView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_daily_reward_orange_24dp, 0, 0, 0)
                } else if (value.owned) {
                    val textColor = ContextCompat.getColor(context, R.color.text_disabled)
                    titleView.setTextColor(textColor)
                    coinView.setTextColor(textColor)
                    coinView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_daily_reward_ltgray_24dp, 0, 0, 0)
                } else {
                    val textColor = ContextCompat.getColor(context, R.color.text_standard)
                    titleView.setTextColor(textColor)
                    coinView.setTextColor(textColor)
                    coinView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_daily_reward_gray_24dp, 0, 0, 0)
                }

            }
        }

    init {
        val coinWidth = resources.getDimensionPixelSize(R.dimen.daily_reward_coin_width)

        orientation = HORIZONTAL
        // Weight 1 gives the title all width left after the coin column, whose weight 0 keeps it
        // at the daily_reward_coin_width dimension.
        addView(titleView, LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, 1f))
        addView(coinView, LayoutParams(coinWidth, ViewGroup.LayoutParams.MATCH_PARENT, 0f))

        titleView.gravity = Gravity.START or Gravity.CENTER_VERTICAL
        coinView.gravity = Gravity.START or Gravity.CENTER_VERTICAL

        val pad = resources.getDimensionPixelSize(R.dimen.padding_tiny)
        setPadding(pad, pad, pad, pad)

        // The same tiny padding also separates the icon from the coin number.
        coinView.compoundDrawablePadding = pad
    }
}
