/*
 * Adapts a Kotlin lambda to Runnable, running it and discarding its result.
 */
package com.tornelix.pigment.features.editor.tutorial

class FunctionRunnable(val function: () -> Any)  : Runnable {
    override fun run() {
        function()
    }
}
