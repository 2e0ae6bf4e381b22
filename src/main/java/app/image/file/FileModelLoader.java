/*
 * Glide ResourceDecoder that returns the given File itself, wrapped in FileDataFetcher, and
 * ignores width, height and options. handles returns true, so it accepts every File.
 */
package app.image.file;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;

import com.bumptech.glide.load.engine.Resource;

import java.io.File;

public class FileModelLoader implements ResourceDecoder<File, File> {
  @Override
  public Resource<File> decode(File model, int width, int height, Options options) {
    return new FileDataFetcher(model);
  }

  @Override
  public boolean handles(File file, Options options) {
    return true;
  }

}
