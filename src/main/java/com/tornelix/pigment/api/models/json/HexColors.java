/*
 * Moshi qualifier. Runtime retention lets Moshi pick the adapter registered for values marked with
 * it.
 */
package com.tornelix.pigment.api.models.json;

import com.squareup.moshi.JsonQualifier;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@JsonQualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface HexColors {
}
