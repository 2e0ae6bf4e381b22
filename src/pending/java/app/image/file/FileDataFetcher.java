package app.image.file;

import a1.n_2;

import java.io.File;

/**
 * Adds nothing to its superclass; it only fixes the data type to File.
 */
public class FileDataFetcher extends n_2<File> {

  public FileDataFetcher(File file) {
    super(file);
  }

}
