package androidx.swiperefreshlayout;

public final class R$styleable {
    public static final int[] SwipeRefreshLayout = { 2130969340 };
}
