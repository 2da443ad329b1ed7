package androidx.cardview;

public final class R$styleable {
    public static final int[] CardView        = {};
    }
