/*
 * Declares an empty final class with no fields or methods.
 */
package com.tornelix.pigment.data;

public final class DataModule {
}
