package com.tornelix.pigment.features.home.deeplinks;

public final class ShowFacebookUpsellAction extends DeepLinkAction {
  public ShowFacebookUpsellAction() {
    // Passes null to DeepLinkAction; this action has no constructor arguments.
    super(null);
  }
}
