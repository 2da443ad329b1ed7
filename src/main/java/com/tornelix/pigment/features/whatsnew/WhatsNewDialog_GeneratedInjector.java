/*
 * Contract the generated component is cast to for injecting WhatsNewDialog.
 */
package com.tornelix.pigment.features.whatsnew;

public interface WhatsNewDialog_GeneratedInjector {
void injectWhatsNewDialog(WhatsNewDialog whatsNewDialog);
}
