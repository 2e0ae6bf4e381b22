/*
 * Deprecated class with no members of its own; all behavior comes from its superclass.
 */
package app.compat;

@Deprecated
public class LegacyFragmentShim extends Y3.a_2 {
}
