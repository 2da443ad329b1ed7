/*
 * Function object that moves the given step pager to its next step when invoked.
 */
package com.tornelix.pigment.features.editor.tutorial

class CompleteCurrentStep(val receiver: StepPagerView) : () -> Unit {
    override fun invoke() {
        receiver.moveToNextStep()
    }
}
