package com.tornelix.pigment.features.home.deeplinks;

public final class DefaultAction extends DeepLinkAction {
  public DefaultAction() {
    // DeepLinkAction has a no-argument constructor.
    super();
  }
}
