/*
 * Two-argument function type with inputs P1 and P2 and result R, callable as f(a, b).
 */
package app.functions

interface BinaryFunction<in P1, in P2, out R> : Function<R> {
    operator fun invoke(p1: P1, p2: P2): R
}
