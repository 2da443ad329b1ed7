package com.tornelix.pigment.injection;

/**
 * Marker interface for classes that receive dependency injection.
 */
public interface Injectable { }
