/*
 * Returns one of seven fixed text labels for framebuffer and brush steps, chosen by the id given
 * at construction; any id outside 0 to 6 throws.
 */
package com.tornelix.pigment.features.editor

public final class FramebufferLabelSupplier public constructor(private val id: Int) : Any(), () -> String {
    public override fun invoke(): String {
        return when(id) {
            0 -> "bindFramebuffer"
            1 -> "brush.setupProgram()"
            2 -> "unbindFramebuffer()"
            3 -> "onFlatten()"
            // Same step as id 0 but with parentheses, so the two ids give distinct strings.
            4 -> "bindFramebuffer()"
            5 -> "brush.setupProgram"
            6 -> "unbindFramebuffer"
            else -> throw NullPointerException()
        }
    }
}
