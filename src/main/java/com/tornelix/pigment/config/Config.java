/*
 * Typed settings lookup by key and key listing by prefix; initialize is a Kotlin suspend function
 * seen from Java.
 */
package com.tornelix.pigment.config;

import java.util.Set;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface Config {
    Object initialize(Continuation<? super Unit> $completion);

    Set<String> getKeys(String prefix);

    String getString(String key);

    long getLong(String key);

    boolean getBoolean(String key);
}
