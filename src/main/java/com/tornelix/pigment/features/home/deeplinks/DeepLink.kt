package com.tornelix.pigment.features.home.deeplinks

import android.net.Uri
import java.util.LinkedHashSet
import java.util.regex.Pattern
import kotlin.text.Regex

class DeepLink(private val template: String) {

  /** The regular expression used to match a single parameter value in a URL. */
  private val PARAM_VALUE = "([a-zA-Z0-9_#'!+%~,\\-\\.\\@\\$\\:]+)"
  private val PARAM = "([a-zA-Z][a-zA-Z0-9_-]*)"
  private val PARAM_REGEX = "\\{(" + PARAM + ")\\}"

  private val PARAM_PATTERN = Pattern.compile(PARAM_REGEX)

  /**
   * The regular expression used to test whether URLs match this template. It consists of the
   * template with every {param} placeholder replaced by the parameter value expression, capped
   * at the end ($).
   */
  private val regex: Pattern
  /**
   * Insertion order keeps the nth name paired with the nth capture group in regex.
   */
  private val params = LinkedHashSet<String>()

  init {
    val urlRegex = PARAM_REGEX.toRegex()
    val queryRegex = urlRegex.replace(template, Regex.escapeReplacement(PARAM_VALUE)) + "$"
    regex = Pattern.compile(queryRegex)

    val matcher = PARAM_PATTERN.matcher(template)
    while (matcher.find()) {
      // Group 1 is the name without its braces.
      params.add(matcher.group(1))
    }
  }

  private fun schemeHostAndPath(uri: Uri): String {
    // Query and fragment are left out, so "?ref=x" on a link does not stop it matching.
    return uri.scheme + "://" + uri.encodedAuthority + uri.encodedPath
  }

  /**
   * Returns a map of named parameters.
   */
  fun getParameters(url: String): Map<String, String> {
    val iterator = params.iterator()
    var i = 1
    val matches = HashMap<String, String>()
    val uri = Uri.parse(url)
    val m = regex.matcher(schemeHostAndPath(uri))
    if (m.matches()) {
      while (iterator.hasNext()) {
        val param = iterator.next()
        val value = m.group(i++)
        if (!value.isNullOrBlank()) {
          matches.put(param, value)
        }
      }
    }
    return matches
  }

  /**
   * Returns true if this template matches the input value.
   */
  fun matches(url: String): Boolean {
    val uri = Uri.parse(url) ?: return false
    val m = regex.matcher(schemeHostAndPath(uri))
    // find() with the trailing $ only requires the template to match the end of the scheme, host
    // and path.
    return m.find()
  }
}
