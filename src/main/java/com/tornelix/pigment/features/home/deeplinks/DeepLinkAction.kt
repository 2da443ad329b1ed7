/*
 * Common base type for each outcome the deep-link resolver posts.
 */
package com.tornelix.pigment.features.home.deeplinks

abstract class DeepLinkAction
