package com.tornelix.pigment.features.library

/**
 * View state of the selected page that SelectedPageViewModel publishes; no reader uses any field
 * of it yet, so it carries none.
 */
class FilledPigmentProjectPageViewState
