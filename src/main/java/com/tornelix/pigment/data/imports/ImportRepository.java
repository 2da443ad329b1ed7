package com.tornelix.pigment.data.imports;

import androidx.lifecycle.LiveData;

/**
 * Counts the photo imports a user has left.
 */
public interface ImportRepository {

  void addImports(int i);

  void consume(int i);

  LiveData<Integer> getImportsRemaining();
}
