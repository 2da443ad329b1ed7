/*
 * Adapts one launch Intent into a function that asks each wrapper to wrap it.
 */
package com.tornelix.pigment.navigator

import android.content.Intent

class WrapLaunchIntent(private val launchIntent: Intent) : (IntentWrapper) -> Intent? {
    override fun invoke(wrapper: IntentWrapper): Intent? {
        return wrapper.wrapIntent(launchIntent)
    }
}
