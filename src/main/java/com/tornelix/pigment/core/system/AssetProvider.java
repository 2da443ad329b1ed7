package com.tornelix.pigment.core.system;

import java.io.IOException;
import java.io.InputStream;

/**
 * Opens bundled assets by name; callers own the returned stream and must close it themselves.
 */
public interface AssetProvider {

  /**
   * An accessMode of -1 opens the asset for streaming.
   */
  InputStream open(String fileName, int accessMode) throws IOException;

  default InputStream open(String fileName) throws IOException {
    return open(fileName, -1);
  }
}
