package com.tornelix.pigment;

public final class Manifest {
    public static final class permission {
        /**
         * Permission name string, prefixed with the app package name.
         */
        public static final String C2D_MESSAGE = "com.tornelix.pigment.permission.C2D_MESSAGE";
    }
}
