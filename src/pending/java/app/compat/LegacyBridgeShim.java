/*
 * Deprecated class that declares no members and inherits everything from its superclass.
 */
package app.compat;

@Deprecated
public class LegacyBridgeShim extends X3.b_2 {
}
