/*
 * Marker annotation with no elements, applicable to types and kept at runtime for reflection.
 */
package io.dradatra.moshkt.api;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface MoshiSerializable {
}
