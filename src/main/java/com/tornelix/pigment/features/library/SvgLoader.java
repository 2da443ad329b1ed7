/*
 * Declares one operation that parses an InputStream into an AndroidSVG SVG object, letting an
 * implementation be injected where SVGs are loaded.
 */
package com.tornelix.pigment.features.library;

import com.caverock.androidsvg.SVG;

import java.io.InputStream;

public interface SvgLoader {

  SVG load(InputStream inputStream);

}
