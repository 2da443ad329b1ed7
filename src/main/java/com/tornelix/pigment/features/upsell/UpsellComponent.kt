/*
 * Injection entry points that fill both upsell dialogs' Deps holders.
 */
package com.tornelix.pigment.features.upsell

interface UpsellComponent {
  fun inject(d: PremiumUpsellDialog.Deps)
  fun inject(d: UnlockDialog.Deps)
}
