package com.tornelix.pigment.backend.model;

/**
 * Status of a resource that is provided to the UI.
 */
public enum Status {
    /**
     * Declaration order fixes each constant's ordinal.
     */
    ERROR,
    LOADING,
    SUCCESS
}
