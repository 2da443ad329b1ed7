/*
 * Holds the import repository and exposes its remaining-imports count as LiveData for
 * ImportDialogFragment's buttons.
 */
package com.tornelix.pigment.features.imports.selection

import androidx.hilt.lifecycle.ViewModelInject
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.tornelix.pigment.data.imports.ImportRepository

class ImportDialogViewModel @ViewModelInject constructor(
        val importRepository: ImportRepository,
) : ViewModel() {
    val imports: LiveData<Int> = importRepository.importsRemaining
}
