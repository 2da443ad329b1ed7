/*
 * Shows a horizontal list of consumables, reward-ad entries and an unlock option for one page, and
 * returns a result to the caller once that page is unlocked. onCreate turns the intent extras into
 * a page config and sends it to the view model, then renders each viewState emission: the list,
 * loading, error text and snackbars. One-off viewEvents arrive on the main thread until ON_DESTROY
 * and either finish with a result, start a billing purchase or show a snackbar. Callbacks from the
 * reward ad fragment are sent back to the view model as actions.
 */
package com.tornelix.pigment.features.consumable

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import coil.ImageLoader
import coil.request.ImageRequest
import com.google.android.material.snackbar.Snackbar
import com.tornelix.pigment.R
import com.tornelix.pigment.ads.rewards.RewardAd
import com.tornelix.pigment.ads.rewards.RewardAdFragment
import com.tornelix.pigment.billing.BillingManager
import com.tornelix.pigment.features.consumable.databinding.ActivityConsumableListBinding
import com.tornelix.pigment.features.consumable.items.ConsumableItem
import com.tornelix.pigment.features.consumable.items.RewardItem
import com.tornelix.pigment.features.consumable.items.UnlockItem
import com.tornelix.pigment.navigator.Navigator
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import com.uber.autodispose.autoDispose
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject

@AndroidEntryPoint(AppCompatActivity::class)
class ConsumableListActivity : Hilt_ConsumableListActivity() {

  @set:Inject
  lateinit var imageLoader: ImageLoader

  @set:Inject
  lateinit var billingManager: BillingManager

  @set:Inject
  lateinit var navigator: Navigator

  private val viewModel: ConsumableListViewModel by viewModels()

  /**
   * Built when the activity is constructed; the click listener keeps a reference to this activity
   * for item clicks.
   */
  private val adapter = GroupAdapter<GroupieViewHolder>().apply {
    setOnItemClickListener(ConsumableListItemClickListener(this@ConsumableListActivity))
  }

  val error get() = binding.error
  val list get() = binding.list
  val toolbar get() = binding.toolbar
  val unlockButton get() = binding.unlockAllButton

  /**
   * Makes sure the ad unit is requested only once per activity instance, on the first state that
   * has a Reward item. Because the flag is not saved, a recreated activity requests the ad again.
   */
  private var attemptedAdLoad = false

  private lateinit var rewardAd: RewardAd
  private lateinit var binding: ActivityConsumableListBinding
  private lateinit var errorSnackbar: Snackbar

  private lateinit var source: String
  private lateinit var itemId: String
  /**
   * Stays -1 when the caller passes no "cost" extra, because that is the default in the
   * getLongExtra call.
   */
  private var cost = -1L
  private lateinit var thumb: String

  @SuppressLint("SourceLockedOrientationActivity")
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    binding = ActivityConsumableListBinding.inflate(layoutInflater)
    setContentView(binding.root)

    if (resources.getBoolean(R.bool.is_phone)) {
      // lock phone layouts to portrait mode
      requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
    }

    // A missing "source" or "item_id" extra falls back to "consumable_list", so both lateinit
    // fields are always set before any use.
    source = intent.getStringExtra("source") ?: "consumable_list"
    itemId = intent.getStringExtra("item_id") ?: "consumable_list"
    cost = intent.getLongExtra("cost", -1L)
    thumb = intent.getStringExtra("thumb") ?: ""

    setSupportActionBar(toolbar)
    title = null
    toolbar.setNavigationIcon(R.drawable.ic_back_normal)
    toolbar.setNavigationOnClickListener {
      finish()
    }

    // The header image is loaded asynchronously from the thumb extra and written straight into the
    // header view.
    imageLoader.enqueue(ImageRequest.Builder(binding.header.context).apply {
      data(thumb)
      target(binding.header)
    }.build())

    unlockButton.setOnClickListener {
      viewModel.onAction(ConsumableListViewAction.UnlockClicked)
    }

    list.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
    list.adapter = adapter
    val padding = resources.getDimensionPixelSize(R.dimen.consumable_list_horizontal_padding)
    val innerPadding = resources.getDimensionPixelSize(R.dimen.consumable_list_inner_horizontal_padding)
    // The decoration gets the three row layouts it pads, plus the outer and inner horizontal
    // padding.
    list.addItemDecoration(
      ConsumableListItemDecoration(
        listOf(
          R.layout.row_consumable_item,
          R.layout.row_consumable_reward,
          R.layout.row_consumable_unlock_item
        ),
        padding,
        innerPadding
      )
    )

    // A single snackbar is reused for every error; showMessage only swaps its text.
    errorSnackbar = Snackbar.make(findViewById(R.id.content), R.string.consumable_error_unknown, Snackbar.LENGTH_LONG)

    // This is sent before the observers are registered. LiveData delivers values only once the
    // activity is started, which is after rewardAd is assigned at the end of onCreate.
    viewModel.onAction(ConsumableListViewAction.PageConfigLoaded(ConsumableListViewModel.PageConfig(
      itemId,
      source,
      cost,
    )))

    // Render UI
    viewModel.viewState.observe(this) { viewState ->
      binding.coinCount.text = "${viewState?.coinCount ?: 0}"
      // A null state counts as not loading. The spinner is hidden as soon as isError is set, even
      // while isLoading is still true.
      binding.loading.isVisible = viewState?.isLoading == true && !viewState.isError
      if (viewState?.consumableListItems != null) {
        list.isVisible = true
        // For example, items [Consumable, Reward] load the ad unit once; later emissions with
        // Reward items skip this block.
        if (!attemptedAdLoad && viewState.consumableListItems.any { it is ConsumableListItem.Reward }) {
          attemptedAdLoad = true
          rewardAd.loadAdUnit(viewState.rewardAdUnitId)
        }
        // Each emission rebuilds the whole adapter from scratch, and Banner items are dropped.
        adapter.clear()
        viewState.consumableListItems.forEach { item ->
          when (item) {
            is ConsumableListItem.Unlock -> adapter.add(UnlockItem(item.purchaseCost, item.canUnlock, item))
            is ConsumableListItem.Consumable -> adapter.add(ConsumableItem(imageLoader, item))
            is ConsumableListItem.Banner -> {}
            is ConsumableListItem.Reward -> adapter.add(RewardItem(imageLoader, item))
          }
        }
      } else {
        list.isVisible = false
        adapter.clear()
      }
      // show() is called on every emission where showAd is true, not just when the value changes.
      if (viewState?.showAd == true) {
        rewardAd.show()
      }

      error.isVisible = viewState?.isError == true
      // With no network, the unlock button and its title stay hidden. In every other case they
      // appear only when isLoading is exactly false, so a null state also hides them.
      if (viewState?.error is ConsumableListViewState.Error.NoNetworkConnection) {
        error.text = getString(R.string.consumable_error_no_network)
        unlockButton.isGone = true
        binding.unlockAllTitle.isGone = true
      } else {
        error.text = getString(R.string.consumable_error_unknown)
        unlockButton.isVisible = viewState?.isLoading == false
        binding.unlockAllTitle.isVisible = viewState?.isLoading == false
      }

      // Each error is shown once as a snackbar, then ConsumedError is sent back to the view model.
      viewState?.error?.let { error ->
        val showMessage: (Int) -> Unit = { messageRes ->
          errorSnackbar.setText(messageRes)
          errorSnackbar.show()
        }
        when (error) {
          is ConsumableListViewState.Error.FailedToLoadAd -> {
            showMessage(R.string.consumable_error_ad_load_failed)
            viewModel.onAction(ConsumableListViewAction.ConsumedError)
          }
          is ConsumableListViewState.Error.FailedToConsumePurchase -> {
            showMessage(R.string.consumable_error_consumption_failed)
            viewModel.onAction(ConsumableListViewAction.ConsumedError)
          }
          is ConsumableListViewState.Error.NoNetworkConnection -> {
            showMessage(R.string.consumable_error_no_network)
            viewModel.onAction(ConsumableListViewAction.ConsumedError)
          }
        }
      }
    }

    // Route events
    viewModel.viewEvents
      .observeOn(AndroidSchedulers.mainThread())
      .autoDispose(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY))
      .subscribe { event ->
        when (event) {
          // Passes source and item_id back to the caller with RESULT_OK and closes this screen.
          ConsumableListViewEvent.PageUnlocked -> {
            setResult(Activity.RESULT_OK, Intent().apply {
              putExtra("source", source)
              putExtra("item_id", itemId)
            })
            finish()
          }
          ConsumableListViewEvent.InsufficientFunds -> {
            Snackbar.make(binding.content, binding.content.resources.getText(R.string.need_more_coins), Snackbar.LENGTH_SHORT)
              .show()
          }
          is ConsumableListViewEvent.ConsumableSelected -> {
            // Starts the purchase flow for the selected SKU, using this activity as its host.
            billingManager.initiatePurchase(this, event.sku)
          }
          is ConsumableListViewEvent.CoinsAdded -> {
            // The amount is cut to Int and used both to choose the plural and as its format
            // argument, so an amount of 5 picks the "other" form with 5.
            val quantity = event.amountAdded.toInt()
            val message = resources.getQuantityString(R.plurals.coins_added, quantity, quantity)
            Snackbar.make(binding.content, message, Snackbar.LENGTH_LONG).show()
          }
        }
      }

    // Setup reward ads
    rewardAd = (supportFragmentManager.findFragmentByTag("RewardAdFragment")
      ?: synchronized("RewardAdFragment") { // double-check locking
        (supportFragmentManager.findFragmentByTag("RewardAdFragment")
          ?: RewardAdFragment().also {
            // The tag lookup reuses an ad fragment that survived recreation. A new fragment is
            // added with commitAllowingStateLoss, so adding it does not throw after state is
            // saved.
            supportFragmentManager.beginTransaction()
              .add(it, "RewardAdFragment")
              .commitAllowingStateLoss()
          })
      }) as RewardAd
    // The reward unit, the amount and the load error code are ignored; each callback only sends a
    // plain action.
    rewardAd.setOnRewarded { unit, amount -> viewModel.onAction(ConsumableListViewAction.RewardEarned) }
    rewardAd.setOnStarted { viewModel.onAction(ConsumableListViewAction.AdShown) }
    rewardAd.setOnFailedToLoad { errorCode -> viewModel.onAction(ConsumableListViewAction.FailedToLoadAd) }
  }

  /**
   * For request code 1, a RESULT_OK result and its data are passed on as this activity's own
   * result before it finishes. Any other result code for that request keeps the screen open, and
   * other request codes go to super.
   */
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    when (requestCode) {
      1 -> {
        if (resultCode == Activity.RESULT_OK) {
          setResult(Activity.RESULT_OK, data)
          finish()
        }
      }
      else -> super.onActivityResult(requestCode, resultCode, data)
    }
  }
}
