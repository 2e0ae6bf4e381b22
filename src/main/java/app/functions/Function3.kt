/*
 * Three-parameter function type that declares no invoke method, only type parameters and variance.
 */
package app.functions

interface Function3<in P1, in P2, in P3, out R> : Function<R>
