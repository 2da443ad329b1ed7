/*
 * Runtime-retained marker annotation, readable by reflection; it carries no javax.inject Qualifier
 * meta-annotation.
 */
package com.tornelix.pigment.injection

import java.lang.annotation.Retention
import java.lang.annotation.RetentionPolicy

@Retention(RetentionPolicy.RUNTIME)
annotation class BaseUrl
