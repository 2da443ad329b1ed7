package com.tornelix.pigment.features.home.deeplinks;

public final class ShowMyWorkAction extends DeepLinkAction {
  public ShowMyWorkAction() {
    // DeepLinkAction has a no-argument constructor.
    super();
  }
}
