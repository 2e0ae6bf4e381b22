/*
 * Wraps a File as a Glide Resource so a decoder can return it unchanged.
 */
package app.image.file;

import com.bumptech.glide.load.resource.SimpleResource;

import java.io.File;

public class FileDataFetcher extends SimpleResource<File> {

  public FileDataFetcher(File file) {
    super(file);
  }

}
