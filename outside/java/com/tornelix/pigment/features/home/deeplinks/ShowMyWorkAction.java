package com.tornelix.pigment.features.home.deeplinks;

public final class ShowMyWorkAction extends DeepLinkAction {
  public ShowMyWorkAction() {
    // Passes null to DeepLinkAction; this action has no constructor arguments.
    super(null);
  }
}
