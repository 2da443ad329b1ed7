/*
 * Builds a fixed list-item model for one network. The nested builder a collects a network, the c.a
 * value DETAIL, two strings wrapped as SpannedString, a color, two ints and a flag. Its a() method
 * passes the builder to the private constructor, which copies each value into final fields or into
 * fields inherited from c. The overrides b(), k() and l() only return the flag and the two ints,
 * so those values cannot change once the model is built.
 */
package com.applovin.impl.mediation.debugger.ui.networkdetail;

import android.text.SpannedString;

import com.applovin.impl.mediation.debugger.item.c;
import com.applovin.impl.mediation.debugger.ui.b.b;

public class NetworkDetailListItemViewModel extends c
{
    public static class a
    {
        public b.b_2 a;
        public c.a g;
        /**
         * Starts at the same value the constructor always gives d, so a builder whose f is never
         * changed yields equal d and e.
         */
        public int f = -16777216;
        public SpannedString b;
        public SpannedString c;
        public int h;
        public int i;
        public boolean j;
        public String d;

        /**
         * Only the network, DETAIL and j are set here, and only b and c have setters, so h, i and
         * d stay 0, 0 and null unless assigned directly.
         */
        public a(final b.b_2 network) {
            this.a = network;
            // qualified because the field c hides the type c here
            this.g = com.applovin.impl.mediation.debugger.item.c.a.DETAIL;
            this.j = false;
        }

        /**
         * Wraps s in a new SpannedString with no spans and returns this for chaining.
         */
        public a a(final String s) {
            this.b = new SpannedString(s);
            return this;
        }

        public a b(final String s) {
            this.c = new SpannedString(s);
            return this;
        }

        public NetworkDetailListItemViewModel a() {
            return new NetworkDetailListItemViewModel(this);
        }
    }
    
    public final b.b_2 f;
    public final int h;
    public final int i;
    public final boolean j;
    public final String g;

    /**
     * Private, so instances come only through a.a(); b, c, d and e are not declared in this class,
     * so they are fields of c.
     */
    private NetworkDetailListItemViewModel(final a builder) {
        super(builder.g);
        this.f = builder.a;
        this.b = builder.b;
        this.c = builder.c;
        // g takes builder.d, not builder.g, because builder.g has already gone to the super
        // constructor.
        this.g = builder.d;
        // opaque black
        this.d = -16777216;
        // e follows the builder's color, while d is fixed whatever the builder holds.
        this.e = builder.f;
        this.h = builder.h;
        this.i = builder.i;
        this.j = builder.j;
    }
    
    @Override
    public boolean b() {
        return this.j;
    }
    
    @Override
    public int k() {
        return this.h;
    }
    
    @Override
    public int l() {
        return this.i;
    }
    
    @Override
    public String toString() {
        return "NetworkDetailListItemViewModel{text=" + this.b + ", detailText=" + this.c + "}";
    }
}
