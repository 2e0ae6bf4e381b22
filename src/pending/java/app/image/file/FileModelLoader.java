package app.image.file;

import R0.h_2;
import R0.j_2;

import U0.v_2;

import java.io.File;

/**
 * Width, height and options never change the fetcher, and every File is accepted.
 */
public class FileModelLoader implements j_2<File, File> {
  @Override
  public v_2<File> b(File model, int width, int height, h_2 options) {
    return new FileDataFetcher(model);
  }

  @Override
  public boolean a(File file, h_2 options) {
    return true;
  }

}
