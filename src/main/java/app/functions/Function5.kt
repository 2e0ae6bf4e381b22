/*
 * Five-parameter function type that declares no invoke method, only type parameters and variance.
 */
package app.functions

interface Function5<in P1, in P2, in P3, in P4, in P5, out R> : Function<R>
