package com.tornelix.pigment.navigator;

/**
 * Marker interface that declares no methods.
 */
public interface Navigator {}
