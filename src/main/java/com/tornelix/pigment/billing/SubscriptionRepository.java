/*
 * Subscription state three ways: a one-shot suspend query, LiveData and a Flow.
 */
package com.tornelix.pigment.billing;

import androidx.lifecycle.LiveData;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public interface SubscriptionRepository {

    Object isSubscribed(Continuation<? super Boolean> continuation);

    LiveData<Boolean> getSubscribed();

    Flow<Boolean> getSubscribedFlow();
}
