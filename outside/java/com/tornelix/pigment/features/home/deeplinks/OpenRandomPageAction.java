package com.tornelix.pigment.features.home.deeplinks;

public final class OpenRandomPageAction extends DeepLinkAction {
  public OpenRandomPageAction() {
    // Passes null to DeepLinkAction; this action has no constructor arguments.
    super(null);
  }
}
