/*
 * Wraps one int position; no member changes it after construction.
 */
package app.adapter.holders;

public class PositionHolder {

  private int position;

  public PositionHolder(int position) {
    this.position = position;
  }

  public int getPosition() {
    return position;
  }
}
