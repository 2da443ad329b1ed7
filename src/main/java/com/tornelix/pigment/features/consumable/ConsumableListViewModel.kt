/*
 * Drives a screen where the user buys consumable coin packs, watches reward ads or spends coins to
 * unlock a page. The page config comes in through onAction and the network state is collected in
 * init. requiredData joins the two, and viewState is rebuilt from scratch through switchMap each
 * time that pair changes. Billing purchases are matched against the SKU the user selected, and the
 * matching item's reward is credited through CoinRepository. One-off outcomes such as CoinsAdded,
 * PageUnlocked and InsufficientFunds go out on the viewEvents relay, and persistent UI state goes
 * through viewState. PageConfigLoaded has to arrive before the list can load; otherwise
 * consumables reports a "Missing PageConfig" error.
 */
package com.tornelix.pigment.features.consumable

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.jakewharton.rxrelay2.PublishRelay
import com.tornelix.pigment.ads.AdUnit
import com.tornelix.pigment.ads.AdUnits
import com.tornelix.pigment.ads.events.EarnVirtualCurrencyEvent
import com.tornelix.pigment.ads.events.SpendVirtualCurrencyEvent
import com.tornelix.pigment.analytics.Analytics
import com.tornelix.pigment.backend.coins.CoinRepository
import com.tornelix.pigment.backend.model.Resource
import com.tornelix.pigment.billing.BillingManager
import com.tornelix.pigment.billing.ProductType
import com.tornelix.pigment.config.Config
import com.tornelix.pigment.core.system.NetworkStateProvider
import com.tornelix.pigment.core.system.NetworkStateProvider.State.CONNECTED
import com.tornelix.pigment.core.system.NetworkStateProvider.State.DISCONNECTED
import com.tornelix.pigment.features.consumable.ConsumableListItem.Banner
import com.tornelix.pigment.features.consumable.ConsumableListItem.Consumable
import com.tornelix.pigment.features.consumable.ConsumableListItem.Reward
import com.tornelix.pigment.features.consumable.ConsumableListItem.Unlock
import com.tornelix.pigment.features.consumable.ConsumableListViewAction.AdShown
import com.tornelix.pigment.features.consumable.ConsumableListViewAction.ConsumedError
import com.tornelix.pigment.features.consumable.ConsumableListViewAction.FailedToLoadAd
import com.tornelix.pigment.features.consumable.ConsumableListViewAction.ItemSelected
import com.tornelix.pigment.features.consumable.ConsumableListViewAction.PageConfigLoaded
import com.tornelix.pigment.features.consumable.ConsumableListViewAction.UnlockClicked
import com.tornelix.pigment.features.consumable.ConsumableListViewAction.RewardEarned
import com.tornelix.pigment.features.consumable.ConsumableListViewEvent.CoinsAdded
import com.tornelix.pigment.features.consumable.ConsumableListViewEvent.ConsumableSelected
import com.tornelix.pigment.features.consumable.ConsumableListViewEvent.InsufficientFunds
import com.tornelix.pigment.features.consumable.ConsumableListViewEvent.PageUnlocked
import com.tornelix.pigment.features.consumable.ConsumableListViewState.Error.FailedToConsumePurchase
import com.tornelix.pigment.features.consumable.entities.JsonConsumable
import com.tornelix.pigment.features.consumable.interactors.GetConsumablesInteractor
import com.tornelix.pigment.livedata.filter
import com.tornelix.pigment.livedata.liveData
import io.reactivex.Observable
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collect

class ConsumableListViewModel(
    getConsumablesInteractor: GetConsumablesInteractor,
    private val billingManager: BillingManager,
    private val config: Config,
    private val coinRepo: CoinRepository,
    private val analytics: Analytics,
    private val networkStateProvider: NetworkStateProvider,
    adUnits: AdUnits
) : ViewModel() {

    private val _viewEvents = PublishRelay.create<ConsumableListViewEvent>()

    /**
     * Pairs each billing emission with the current view state and looks for the purchase whose SKU
     * equals the state's purchaseSku, then for the Consumable row with that SKU. For example, with
     * purchaseSku "x" and a Consumable "x" whose reward is 100, it yields PurchaseReward(purchase,
     * 100). When either lookup misses it yields null, which the filter lambda rejects.
     */
    private val purchases = billingManager.purchases.map { it to viewState.value }.map { (list, vs) ->
        val sku = vs?.purchaseSku
        val p = if (vs != null && sku != null && list != null) {
            list.find { it.sku == sku }
        } else null
        val c = if (vs != null && vs.consumableListItems != null) {
            vs.consumableListItems.filterIsInstance<ConsumableListItem.Consumable>()
                .firstOrNull { it.sku == p?.sku }
        } else null
        if (p != null && c != null) PurchaseReward(p, c.reward) else null
    }.filter { it != null }

    /**
     * Seeds every fresh ConsumableListViewState as its rewardAdUnitId.
     */
    private val adUnitId = adUnits.adUnitId(AdUnit.PageUnlock)
    
    /**
     * Starts as null, meaning no error; FailedToLoadAd posts an error and ConsumedError clears it
     * again.
     */
    private val error = MutableLiveData<ConsumableListViewState.Error?>().apply { value = null }
    private val showAd = MutableLiveData<Boolean>().apply { value = false }
    /**
     * The last selected SKU; its id becomes purchaseSku, which is what purchases matches incoming
     * purchases against.
     */
    private val consumableItem = MutableLiveData<Sku>()

    private val networkState = MutableLiveData<NetworkStateProvider.State>()

    private val consumables = liveData<Resource<List<ConsumableListItem>>>(Resource.Loading()) {
        // Keeps whatever list the previous value held, so the rows stay visible while a reload
        // shows Loading.
        value = Resource.Loading(
            when (val current = value) {
                is Resource.Loading -> current.data
                is Resource.Success -> current.data
                is Resource.Error -> current.data
                null -> null
            }
        )
        // The fetch runs on the interactor's dispatcher, and each result is written back through
        // viewModelScope.launch, which runs on the main thread.
        viewModelScope.launch(getConsumablesInteractor.dispatcher) {
            try {
                val unlockCost = pageData.value?.cost
                // Without a cost the Unlock row cannot be built, so the load fails early with an
                // Error.
                if (unlockCost == null) {
                    viewModelScope.launch {
                        value = Resource.Error(Throwable("Missing PageConfig"))
                    }
                    return@launch
                }
                val consumables = getConsumablesInteractor.getConsumables()
                // Only Item and Banner entries carry a SKU to price; Reward entries map to null
                // and are dropped by filterNotNull.
                val products = billingManager.queryProductDetails(ProductType.Consumable, consumables.map {
                    when (it) {
                        is JsonConsumable.Reward -> null
                        is JsonConsumable.Item -> it.sku
                        is JsonConsumable.Banner -> it.sku
                    }
                }.filterNotNull())
                val parsed = consumables.mapNotNull {
                    val parsed: ConsumableListItem? = when (it) {
                        is JsonConsumable.Reward -> {
                            Reward(it.title, it.iconUrl, it.textColor?.toColorInt(), it.backgroundColor?.toColorInt(), it.backgroundImageUrl)
                        }
                        is JsonConsumable.Item -> {
                            // An Item with no product details is left out of the list completely,
                            // whereas a Banner below is kept with its text unchanged.
                            val price = products.find { p -> p.sku == it.sku }?.price ?: return@mapNotNull null
                            Consumable(it.title, it.iconUrl, it.sku, it.reward, price, it.textColor?.toColorInt(), it.backgroundColor?.toColorInt(), it.backgroundImageUrl)
                        }
                        is JsonConsumable.Banner -> {
                            val price = products.find { p -> p.sku == it.sku }?.price
                            // Replaces the literal "$price" placeholder; for example, "Only
                            // $price!" with price "1,99 €" becomes "Only 1,99 €!".
                            val text = if (price != null) it.text?.replace("\$price", price) else it.text
                            Banner(it.sku, text, it.textColor?.toColorInt(), it.backgroundColor?.toColorInt(), it.backgroundImageUrl)
                        }
                    }
                    parsed
                }
                // The Unlock row is enabled only if the coin balance is known and at least the
                // cost, so 40 coins against a cost of 50 gives false. The check runs once per load
                // and does not follow later balance changes.
                val l = Unlock(unlockCost, coinRepo.coins.value?.let { it >= unlockCost } ?: false)
                viewModelScope.launch {
                    // The Unlock row always comes first, ahead of the parsed rows.
                    value = Resource.Success(listOf<ConsumableListItem>(l) + parsed)
                }
            } catch (e: Exception) {
                viewModelScope.launch {
                    value = Resource.Error(e)
                }
            }
        }
    }

    private val pageData = MutableLiveData<PageConfig>()

    // Emits the latest pair once both the page config and the network state have a value.
    private val requiredData: LiveData<Pair<PageConfig?, NetworkStateProvider.State?>> =
        MediatorLiveData<Pair<PageConfig?, NetworkStateProvider.State?>>().apply {
            // The flags record that a source has emitted at all, so a pair is emitted only once
            // both sources have delivered a value, and after that on every change of either.
            var firstEmitted = false
            var firstValue: PageConfig? = null
            var secondEmitted = false
            var secondValue: NetworkStateProvider.State? = null
            addSource(pageData) {
                firstValue = it
                firstEmitted = true
                synchronized(this) {
                    if (firstEmitted && secondEmitted) {
                        value = Pair(firstValue, secondValue)
                    }
                }
            }
            addSource(networkState) {
                secondValue = it
                secondEmitted = true
                synchronized(this) {
                    if (firstEmitted && secondEmitted) {
                        value = Pair(firstValue, secondValue)
                    }
                }
            }
        }

    val viewEvents: Observable<ConsumableListViewEvent> = _viewEvents
    /**
     * Each new pair builds a new mediator whose value starts out null, so a network change
     * rebuilds the state from defaults and drops the sources of the previous branch. Equal
     * consecutive states are suppressed by distinctUntilChanged.
     */
    val viewState: LiveData<ConsumableListViewState> = Transformations.switchMap(requiredData) {
        val l = emptyList<ConsumableListItem>()
        MediatorLiveData<ConsumableListViewState>().apply {
            // The coin count is wired up whatever the network state is.
            addSource(coinRepo.coins) {
                value = (value ?: ConsumableListViewState(rewardAdUnitId = adUnitId)).copy(coinCount = it)
            }
            if (it.second == CONNECTED) {
                val old = value ?: ConsumableListViewState(rewardAdUnitId = adUnitId)
                addSource(error) {
                    val old = value ?: ConsumableListViewState(rewardAdUnitId = adUnitId)
                    // Null clears the error. A non-null error is shown only while an ad is
                    // showing, and it closes the ad. Otherwise the error is reset to null, which
                    // feeds back into this source as a clear.
                    if (it == null) {
                        value = old.copy(error = it)
                    } else {
                        if (old.showAd) {
                            value = old.copy(showAd = false, error = it)
                            showAd.value = false
                        } else {
                            error.value = null
                        }
                    }
                }
                addSource(purchases) {
                    // Coins are credited and announced before consumption. If consumePurchase
                    // returns false, the state gets FailedToConsumePurchase while the credited
                    // coins stay.
                    coinRepo.addCoins(it!!.reward)
                    _viewEvents.accept(CoinsAdded(it.reward))
                    viewModelScope.launch {
                        if (!billingManager.consumePurchase(it.purchase)) {
                            val old = value ?: ConsumableListViewState(rewardAdUnitId = adUnitId)
                            value = old.copy(error = FailedToConsumePurchase)
                        }
                    }
                }
                addSource(showAd) {
                    val old = value ?: ConsumableListViewState(rewardAdUnitId = adUnitId)
                    value = old.copy(showAd = it)
                }
                // Maps the Resource subtype to the loading and error flags and carries over
                // whatever list data it holds.
                addSource(consumables) {
                    val old = value ?: ConsumableListViewState(rewardAdUnitId = adUnitId)
                    value = old.copy(
                        isLoading = it is Resource.Loading,
                        isError = it is Resource.Error,
                        consumableListItems = when (it) {
                            is Resource.Loading -> it.data
                            is Resource.Success -> it.data
                            is Resource.Error -> it.data
                            else -> listOf()
                        }
                    )
                }
                addSource(consumableItem) {
                    val old = value ?: ConsumableListViewState(rewardAdUnitId = adUnitId)
                    value = old.copy(purchaseSku = it?.id)
                }
            } else if (it.second == DISCONNECTED) {
                val old = value ?: ConsumableListViewState(rewardAdUnitId = adUnitId)
                value = old.copy(isLoading = false, isError = true, error = ConsumableListViewState.Error.NoNetworkConnection, consumableListItems = l)
            } else {
                val old = value ?: ConsumableListViewState(rewardAdUnitId = adUnitId)
                value = old.copy(isLoading = true, isError = false, consumableListItems = l)
            }
        }
    }.distinctUntilChanged()

    /**
     * The LiveData updates use postValue, so they apply later on the main thread; a read of
     * pageData.value right after PageConfigLoaded can still see the previous config.
     */
    fun onAction(action: ConsumableListViewAction) {
        when (action) {
            is PageConfigLoaded -> pageData.postValue(action.config)
            is ItemSelected -> {
                // Item selections are ignored until a page config has arrived.
                val config = pageData.value ?: return
                when (action.item) {
                    is Reward -> {
                        showAd.postValue(true)
                    }
                    is Consumable -> {
                        consumableItem.postValue(Sku(action.item.sku))
                        _viewEvents.accept(ConsumableSelected(action.item.sku))
                    }
                    is Banner -> {
                        // no-op
                    }
                    is Unlock -> unlockWithCoins(config)
                }
            }
            is UnlockClicked -> unlockWithCoins(pageData.value ?: return)
            is RewardEarned -> {
                val config = pageData.value ?: return
                // The number of coins granted per ad view is read from config, and that same
                // number is tracked, credited and announced.
                val value = this.config.getLong("and_ad_view_reward")
                analytics.trackEvent(EarnVirtualCurrencyEvent(config.src, config.id, config.cost, value))
                coinRepo.addCoins(value)
                _viewEvents.accept(CoinsAdded(value))
            }
            is FailedToLoadAd -> error.postValue(ConsumableListViewState.Error.FailedToLoadAd)
            is ConsumedError -> error.postValue(null)
            is AdShown -> showAd.postValue(false)
        }
    }

    /**
     * When spendCoins returns true, the spend is tracked and the page is unlocked; when it returns
     * false, only InsufficientFunds is emitted.
     */
    private fun unlockWithCoins(config: PageConfig) {
        if (coinRepo.spendCoins(config.cost)) {
            analytics.trackEvent(SpendVirtualCurrencyEvent(config.src, config.id, config.cost))
            _viewEvents.accept(PageUnlocked)
        } else {
            _viewEvents.accept(InsufficientFunds)
        }
    }

    // Parses "#RRGGBB" (made fully opaque) or "#AARRGGBB".
    fun String.toColorInt(): Int {
        // The hex is parsed before the length is checked, and the length includes the leading
        // character. "#FF0000" has length 7, so 0xFF0000 gets the alpha bits ORed in and becomes
        // 0xFFFF0000, which is -65536 as an Int. "#80FF0000" has length 9 and passes through
        // unchanged.
        return substring(1).toLong(16).let {
            when {
                length == 7 -> it or -0x1000000
                length == 9 -> it
                else -> throw IllegalArgumentException("Unknown color")
            }
        }.toInt()
    }

    /**
     * cost is the coin price used both for the Unlock row and for spending; src and id are only
     * passed to analytics events.
     */
    class PageConfig(val id: String, val src: String, val cost: Long)

    init {
        /**
         * Collects network changes for the ViewModel's lifetime and posts them, since the flow is
         * not guaranteed to emit on the main thread.
         */
        viewModelScope.launch {
            networkStateProvider.networkState.collect { networkState.postValue(it) }
        }
    }
}
