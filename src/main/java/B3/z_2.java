/*
 * Empty generic interface whose type parameter must be an IInterface; it declares no members.
 */
package B3;

import android.os.IInterface;

public interface z_2<T extends IInterface> {
}
