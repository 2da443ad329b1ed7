/*
 * Lets the Hilt activity component inject dependencies into an AboutActivity.
 */
package com.tornelix.pigment.features.about;

public interface AboutActivity_GeneratedInjector {
  void injectAboutActivity(AboutActivity aboutActivity);
}
