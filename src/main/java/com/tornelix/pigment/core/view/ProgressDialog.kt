/*
 * Dialog whose showing can be deferred by posting showRunnable to handler. Cancelling sets a flag
 * and drops any pending show, so it never appears after cancel.
 */
package com.tornelix.pigment.core.view

import android.content.Context
import android.os.Handler
import androidx.appcompat.app.AlertDialog

class ProgressDialog(context: Context, theme: Int) : AlertDialog(context, theme) {

    internal val handler = Handler()

    private var isCancelled: Boolean = false

    internal val showRunnable = {
        if (!isCancelled) {
            show()
        }
    }

    override fun cancel() {
        isCancelled = true
        handler.removeCallbacks(showRunnable)
        super.cancel()
    }
}
