/*
 * Declares one operation that shares a list of files.
 */
package com.tornelix.pigment.system;

import java.io.File;
import java.util.List;

public interface FileSharer {

  void shareFiles(List<? extends File> files);

}
