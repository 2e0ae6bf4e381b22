/*
 * Zero-argument function type whose operator invoke lets instances be called as f().
 */
package app.functions

interface NullaryFunction<out R> : Function<R> {
    operator fun invoke(): R
}
