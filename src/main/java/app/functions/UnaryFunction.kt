/*
 * One-argument function type whose operator invoke lets instances be called as f(x).
 */
package app.functions

interface UnaryFunction<in P1, out R> : Function<R> {
    operator fun invoke(p1: P1): R
}
