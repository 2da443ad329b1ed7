/*
 * Picks a project's thumbnail source in a fixed order: a saved thumbnail file, then an SVG page
 * through the injected SVG builder, then a raster page file, and finally the bundled default
 * drawable. The file branches carry a ProjectVersionSignature, so cached bitmaps are replaced once
 * the project's modification date changes. The branches build differently typed requests, which is
 * why the return type uses wildcards.
 */
package com.tornelix.pigment.loader

import android.graphics.drawable.BitmapDrawable

import com.bumptech.glide.GenericRequestBuilder
import com.bumptech.glide.RequestManager
import com.tornelix.pigment.R
import com.tornelix.pigment.data.project.PigmentProject
import com.tornelix.pigment.svg.Svg

import java.io.InputStream

class GlideProjectImageLoader(
  private val glide: RequestManager,
  private val svgLoader: GenericRequestBuilder<PigmentProject, InputStream, Svg, BitmapDrawable>
) : ProjectImageLoader {

  override fun loadThumbnail(project: PigmentProject): GenericRequestBuilder<*, *, *, *> {
    return if (project.thumbnailExists()) {
      glide.load(project.getThumbnailFile())
        .asBitmap()
        .signature(ProjectVersionSignature(project))
    } else if (project.pageIsSvg()) {
      svgLoader.load(project)
    } else if (project.getPageFile() != null) {
      glide.load(project.getPageFile())
        .asBitmap()
        .signature(ProjectVersionSignature(project))
    } else {
      glide.load(R.drawable.default_thumbnail)
        .asBitmap()
    }
  }
}
