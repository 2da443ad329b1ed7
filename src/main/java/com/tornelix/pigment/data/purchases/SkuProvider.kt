/*
 * Reads subscription SKU ids from config keys. validSkus splits one comma-separated value without
 * trimming, so "a, b" gives "a" and " b".
 */
package com.tornelix.pigment.data.purchases

import com.tornelix.pigment.config.Config

class SkuProvider constructor(private val config: Config) : com.tornelix.pigment.billing.SkuProvider {

  override fun monthlySku(): String {
    return config.getString("and_monthly_sku")
  }

  override fun validSkus(): Array<String> {
    return config.getString("and_all_skus").split(",").toTypedArray()
  }

  override fun weeklySku(): String {
    return config.getString("and_weekly_sku")
  }

  override fun yearlySku(): String {
    return config.getString("and_yearly_sku")
  }
}
