package com.tornelix.pigment.features.home.deeplinks;

public final class DefaultAction extends DeepLinkAction {
  public DefaultAction() {
    // Passes null to DeepLinkAction; this action has no constructor arguments.
    super(null);
  }
}
