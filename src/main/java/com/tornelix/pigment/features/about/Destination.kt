/*
 * Closed set of about-screen navigation targets; only ExternalUrl carries data, a url.
 */
package com.tornelix.pigment.features.about

sealed class Destination {
  class Dashboard : Destination()
  class Overview : Destination()
  class ExternalUrl(val url: String) : Destination()
  class PremiumAccess : Destination()
  class AboutPigment : Destination()
}
