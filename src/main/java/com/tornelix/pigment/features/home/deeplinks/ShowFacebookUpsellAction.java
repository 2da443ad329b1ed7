package com.tornelix.pigment.features.home.deeplinks;

public final class ShowFacebookUpsellAction extends DeepLinkAction {
  public ShowFacebookUpsellAction() {
    // DeepLinkAction has a no-argument constructor.
    super();
  }
}
