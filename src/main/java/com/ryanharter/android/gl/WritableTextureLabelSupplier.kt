/*
 * Returns a fixed text label naming a writable-texture framebuffer step, chosen by the id given at
 * construction: ids 0 to 3 each map to one label, and any other id throws.
 */
package com.ryanharter.android.gl

public final class WritableTextureLabelSupplier public constructor(private val id: Int) : Any(), () -> String {
    public override fun invoke(): String {
        return when(id) {
            0 -> "WritableTexture: glFramebufferTexture2D"
            1 -> "WritableTexture: Framebuffer creation failed."
            2 -> "WritableTexture: Initial framebuffer clear on creation."
            3 -> "WritableTexture: Rebind original framebuffer"
            else -> throw NullPointerException()
        }
    }
}
