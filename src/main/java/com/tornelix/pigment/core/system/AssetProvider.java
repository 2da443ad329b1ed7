package com.tornelix.pigment.core.system;

/**
 * Declares no members, so nothing can be called through this type.
 */
public interface AssetProvider {
}
