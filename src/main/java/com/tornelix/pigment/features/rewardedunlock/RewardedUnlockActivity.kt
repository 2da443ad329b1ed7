package com.tornelix.pigment.features.rewardedunlock

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import com.tornelix.pigment.R
import com.tornelix.pigment.ads.AdUnit
import com.tornelix.pigment.ads.AdUnits
import com.tornelix.pigment.ads.rewards.RewardAd
import com.tornelix.pigment.ads.rewards.RewardAdFragment
import com.tornelix.pigment.features.rewardedunlock.databinding.ActivityRewardedUnlockBinding
import com.tornelix.pigment.features.upsell.openPremiumUpsellIntent
import com.tornelix.pigment.navigator.Navigator
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Unlocks an item by watching a rewarded video, or sends the user to the subscription upsell.
 * Either way the caller gets RESULT_OK with the source and item_id it passed in.
 */
@AndroidEntryPoint
class RewardedUnlockActivity : Hilt_RewardedUnlockActivity() {

  @Inject lateinit var navigator: Navigator
  @Inject lateinit var adUnits: AdUnits

  private lateinit var binding: ActivityRewardedUnlockBinding
  private lateinit var rewardAd: RewardAd

  private lateinit var source: String
  private lateinit var itemId: String

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    binding = ActivityRewardedUnlockBinding.inflate(layoutInflater)
    setContentView(binding.root)

    source = intent.getStringExtra("source") ?: "rewarded_unlock"
    itemId = intent.getStringExtra("item_id") ?: source

    rewardAd = (supportFragmentManager.findFragmentByTag(REWARD_AD_TAG)
        ?: RewardAdFragment().also {
          supportFragmentManager.beginTransaction()
              .add(it, REWARD_AD_TAG)
              .commit()
        }) as RewardAd
    // Only the SDK's reward callback, after the video was watched, unlocks the item.
    rewardAd.setOnRewarded { _, _ ->
      setResult(Activity.RESULT_OK, Intent().apply {
        putExtra("source", source)
        putExtra("item_id", itemId)
      })
      finish()
    }
    rewardAd.setOnFailedToLoad {
      Toast.makeText(this, R.string.consumable_error_ad_load_failed, Toast.LENGTH_LONG).show()
    }
    rewardAd.loadAdUnit(adUnits.adUnitId(AdUnit.PageUnlock))

    binding.buttonUnlock.setOnClickListener { rewardAd.show() }
    binding.buttonSubscribe.setOnClickListener {
      startActivityForResult(openPremiumUpsellIntent(navigator, source, itemId), REQUEST_SUBSCRIBE)
    }
    binding.buttonClose.setOnClickListener { finish() }
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    if (requestCode == REQUEST_SUBSCRIBE) {
      // A subscription unlocks the item too, so the upsell's result is passed straight through.
      if (resultCode == Activity.RESULT_OK) {
        setResult(Activity.RESULT_OK, data)
        finish()
      }
    } else {
      super.onActivityResult(requestCode, resultCode, data)
    }
  }

  companion object {
    private const val REWARD_AD_TAG = "RewardAdFragment"
    private const val REQUEST_SUBSCRIBE = 1
  }
}
