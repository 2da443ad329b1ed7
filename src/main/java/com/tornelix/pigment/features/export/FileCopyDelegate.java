/*
 * Declares one operation taking a Uri, a string and a Kotlin callback that accepts a string.
 */
package com.tornelix.pigment.features.export;

import android.net.Uri;

import org.jetbrains.annotations.NotNull;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface FileCopyDelegate {
	void copyFile(@NotNull Uri result, @NotNull String s, @NotNull Function1<? super String, Unit> cb);
}
