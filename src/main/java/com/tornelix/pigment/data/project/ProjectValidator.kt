/*
 * Only SVG pages are checked, by parsing them with AndroidSVG. A parse exception gives BadPage,
 * and any other page gives Success.
 */
package com.tornelix.pigment.data.project

import com.caverock.androidsvg.SVG
import com.caverock.androidsvg.SVGParseException

fun PigmentProject.validate(): ProjectValidationResult {
  if (pageIsSvg()) {
    try {
      SVG.getFromInputStream(getPageStream())
    } catch (e: SVGParseException) {
      return ProjectValidationResult.BadPage()
    }
  }
  return ProjectValidationResult.Success()
}
