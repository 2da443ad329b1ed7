package com.tornelix.pigment.backend.photos;

/**
 * Declares no members; it serves only as a type.
 */
public interface PhotoRepository {
}
