/*
 * Java view of a Kotlin suspend loader. getConsumables takes a Continuation and returns either the
 * list or a suspension marker. getDispatcher exposes a CoroutineDispatcher.
 */
package com.tornelix.pigment.features.consumable.interactors;

import androidx.annotation.NonNull;

import com.tornelix.pigment.features.consumable.entities.JsonConsumable;

import java.util.List;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CoroutineDispatcher;

public interface GetConsumablesInteractor {
  @NonNull CoroutineDispatcher getDispatcher();
  Object getConsumables(@NonNull Continuation<? super List<? extends JsonConsumable>> completion);
}
