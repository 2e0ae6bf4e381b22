/*
 * Holds one fixed integer resource identifier as a compile-time constant.
 */
package app.ids;

public final class ResourceIdsB {
   public static final int idValue = 2131689472;
}
