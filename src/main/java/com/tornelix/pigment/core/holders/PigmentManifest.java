/*
 * Holds the app's C2D_MESSAGE permission name as a string constant.
 */
package com.tornelix.pigment.core.holders;

public final class PigmentManifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.tornelix.pigment.permission.C2D_MESSAGE";
    }
}
