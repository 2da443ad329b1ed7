package com.tornelix.pigment.data.purchases

import com.tornelix.pigment.data.config.Config

class SkuProvider constructor(private val config: Config) {

  fun monthlySku(): String {
    return config.getString("and_monthly_sku")
  }

  fun validSkus(): Array<String> {
    // Splits on commas only, so spaces around an entry stay part of that SKU.
    return config.getString("and_all_skus").split(",").toTypedArray()
  }

  fun weeklySku(): String {
    return config.getString("and_weekly_sku")
  }

  fun yearlySku(): String {
    return config.getString("and_yearly_sku")
  }
}
