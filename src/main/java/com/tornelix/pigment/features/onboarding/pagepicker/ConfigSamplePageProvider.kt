/*
 * Builds the onboarding sample pages from a comma-separated id list in remote config. It falls
 * back to the built-in defaults when the value has a blank entry or reading it throws. Each id
 * maps to an SVG and a hi-res PNG under /android_asset/sample_pages, and pages whose files the
 * asset loader can't find are dropped.
 */
package com.tornelix.pigment.features.onboarding.pagepicker

import com.tornelix.pigment.config.Config
import javax.inject.Inject

class ConfigSamplePageProvider @Inject constructor(
    private val config: Config,
    private val assetLoader: PageAssetLoader
) : SamplePageProvider {

  override suspend fun loadSamplePages(): List<SamplePage> {
    fun samplePage(id: String) = SamplePage(
        pageId = id,
        thumbnail = "/android_asset/sample_pages/${id}_hi.png",
        asset = "/android_asset/sample_pages/$id.svg")

    val sampleIds = try {
      config
          .getString("and_sample_page_ids")
          .split(",")
          .let {
            // An empty config string splits to a single blank entry, so it also falls back to the
            // defaults.
            if (it.isEmpty() || it.any(String::isBlank)) {
              DEFAULT_SAMPLE_PAGE_IDS
            } else {
              it
            }
          }
    } catch (exception: Exception) {
      DEFAULT_SAMPLE_PAGE_IDS
    }

    val pages = sampleIds.map { samplePage(it) }.filter {
      assetLoader.exists(it.asset) && assetLoader.exists(it.thumbnail)
    }

    // The default pages returned here are not checked for existence.
    if (pages.isEmpty()) {
      // In case something went wrong, let's at least go back to the default set.
      return DEFAULT_SAMPLE_PAGE_IDS.map { samplePage(it) }
    }

    return pages
  }
}
