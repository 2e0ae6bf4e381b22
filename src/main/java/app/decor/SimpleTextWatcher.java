/*
 * Base TextWatcher that leaves both before and after callbacks empty, so subclasses only implement
 * onTextChanged.
 */
package app.decor;

import android.text.Editable;
import android.text.TextWatcher;

public
abstract class SimpleTextWatcher implements TextWatcher {
  @Override public void afterTextChanged(Editable s) {
  }

  @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }
}
