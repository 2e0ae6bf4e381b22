/*
 * Holds fixed integer resource identifiers as compile-time constants.
 */
package app.ids;

public final class ResourceIdsA {
   public static final int idFirst = 2131361797;
   public static final int idSecond = 2131361828;
   public static final int idThird = 2131361840;
}
