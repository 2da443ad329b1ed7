package com.applovin.impl.sdk.dialog;

import java.util.Map;

public class c {
    public final String a;
    /**
     * Not final, and null when the object is built through a(name).
     */
    public Map<String, String> b;

    /**
     *
     * @return a {@code c} with the given name and no map.
     */
    public static c a(final String name) {
        return new c(name, null);
    }

    public c(final String name, final Map<String, String> attributes) {
        this.a = name;
        this.b = attributes;
    }

}
