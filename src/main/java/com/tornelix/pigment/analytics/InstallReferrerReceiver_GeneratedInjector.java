/*
 * Declares the method the singleton component uses to inject InstallReferrerReceiver.
 */
package com.tornelix.pigment.analytics;

public interface InstallReferrerReceiver_GeneratedInjector {
  void injectInstallReferrerReceiver(InstallReferrerReceiver installReferrerReceiver);
}
