package app.camera;

import app.capture.CaptureException;

/**
 * Like a function, but the implementation may throw an exception.
 *
 * @param <I> the type of input to the operation.
 * @param <O> the type of result of the function.
 */
public interface ThrowingFunction<I, O> {
    /**
     * CaptureException is the only checked exception an implementation can throw.
     */
    O apply(I input) throws CaptureException;
}
