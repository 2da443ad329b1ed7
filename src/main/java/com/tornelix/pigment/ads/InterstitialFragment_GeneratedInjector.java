/*
 * Declares the method the fragment component uses to inject InterstitialFragment.
 */
package com.tornelix.pigment.ads;

public interface InterstitialFragment_GeneratedInjector {
  void injectInterstitialFragment(InterstitialFragment interstitialFragment);
}
