/*
 * Shows a daily reward dialog and credits the reward when it closes. onCreate builds a component,
 * injects the repositories into a Deps holder and dismisses at once if no new reward exists.
 * onResume remembers the first available reward and fills one RewardView per reward. onDismiss
 * then adds that reward's coins, consumes it and notifies an optional listener.
 */
package com.tornelix.pigment.features.dailyreward

import android.content.DialogInterface
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.tornelix.pigment.R
import com.tornelix.pigment.data.coins.CoinRepository
import com.tornelix.pigment.data.reward.Reward
import com.tornelix.pigment.data.reward.RewardRepository
import com.tornelix.pigment.util.AppUtils
import javax.inject.Inject
import kotterknife.bindView

class DailyRewardDialog : DialogFragment() {

    private val deps = Deps()
    /**
     * Set only in onResume. If it stays null, dismissing credits nothing, as when onCreate
     * dismisses early.
     */
    private var pendingReward: Reward? = null

    /**
     * Views are looked up in the inflated layout on first access, so they are read only from
     * onResume onward.
     */
    private val button: Button by bindView(R.id.collect_button)

    private val rewardList: LinearLayout by bindView(R.id.reward_list)

    private val title: TextView by bindView(R.id.title)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DaggerDailyRewardComponent.builder()
            .appComponent(AppUtils.component(context.applicationContext))
            .module(DailyRewardComponent.Module())
            .build()
            .inject(deps)

        // Deps must already be injected here, because reading a lateinit repository before inject
        // throws.
        if (!deps.rewardRepo.hasNewReward()) {
            // If there is no reward, exit the dialog early and don't show anything
            dismiss()
        }
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A null inflater gives a null view.
        return inflater?.inflate(R.layout.dialog_daily_reward, container, false)
    }

    override fun onResume() {
        super.onResume()

        // Closing goes through onDismiss, which does the crediting.
        button.setOnClickListener { dismiss() }

        val rewards = deps.rewardRepo.rewards()

        // Get the first available reward
        rewards.firstOrNull { it.available }?.let {
            pendingReward = it
            title.text = getString(R.string.daily_reward_title, it.value)
        }

        // onResume can run more than once, so old rows are cleared to avoid duplicates.
        rewardList.removeAllViews()
        rewards.forEach { reward ->
            val rewardView = RewardView(context)
            rewardView.reward = reward
            rewardList.addView(rewardView)
        }
    }

    var onDismissListener: (() -> Unit)? = null

    override fun onDismiss(dialog: DialogInterface?) {
        super.onDismiss(dialog)
        pendingReward?.let {
            deps.coinRepo.addCoins(it.value)
            deps.rewardRepo.consumeReward(it)
        }
        // Runs after addCoins and consumeReward have been called.
        onDismissListener?.invoke()
    }

    /**
     * A separate holder lets the component inject plain fields without touching the fragment.
     */
    class Deps {
        @Inject lateinit var coinRepo: CoinRepository
        @Inject lateinit var rewardRepo: RewardRepository
    }
}
