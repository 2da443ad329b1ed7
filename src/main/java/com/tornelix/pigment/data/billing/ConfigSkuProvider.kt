/*
 * Supplies SKU identifiers by reading named string keys from Config.
 */
package com.tornelix.pigment.data.billing

import com.tornelix.pigment.billing.SkuProvider
import com.tornelix.pigment.config.Config

class ConfigSkuProvider(private val config: Config): SkuProvider {
  override fun monthlySku() = config.getString("and_monthly_sku")
  /**
   * A value like "a,b" gives ["a", "b"]; entries are not trimmed, so any spaces stay in them.
   */
  override fun validSkus() = config.getString("and_all_skus").split(",").toTypedArray()
  override fun weeklySku() = config.getString("and_weekly_sku")
  override fun yearlySku() = config.getString("and_yearly_sku")
}
