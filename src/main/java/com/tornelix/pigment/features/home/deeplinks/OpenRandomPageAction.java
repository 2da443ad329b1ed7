package com.tornelix.pigment.features.home.deeplinks;

public final class OpenRandomPageAction extends DeepLinkAction {
  public OpenRandomPageAction() {
    // DeepLinkAction has a no-argument constructor.
    super();
  }
}
