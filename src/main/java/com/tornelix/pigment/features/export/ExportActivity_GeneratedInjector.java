/*
 * Hilt_ExportActivity calls this from onCreate, before super.onCreate, to inject the activity.
 */
package com.tornelix.pigment.features.export;

public interface ExportActivity_GeneratedInjector {
  void injectExportActivity(ExportActivity exportActivity);
}
