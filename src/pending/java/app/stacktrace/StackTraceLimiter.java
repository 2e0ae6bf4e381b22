/*
 * Caps a stack trace at maxDepth frames. A trace within the limit is returned unchanged; otherwise
 * the processors run in order, and the trimmer cuts whatever is still too long.
 */
package app.stacktrace;

public class StackTraceLimiter implements StackTraceProcessor {

    private final int maxDepth;
    private final StackTraceProcessor[] processors;
    private final StackTraceTrimmer trimmer;

    public StackTraceLimiter(int maxDepth, StackTraceProcessor... processors) {
        this.maxDepth = maxDepth;
        this.processors = processors;
        this.trimmer = new StackTraceTrimmer(maxDepth);
    }

    @Override
    public StackTraceElement[] process(StackTraceElement[] stackTraceElements) {
        StackTraceElement[] frames = stackTraceElements;
        int stackTraceDepth = frames.length;
        if (stackTraceDepth <= maxDepth) {
            return frames;
        }

        // Each processor works on the original trace; the first result that fits is used
        for (StackTraceProcessor processor : processors) {
            if (frames.length <= maxDepth) {
                return frames;
            }
            frames = processor.process(stackTraceElements);
        }
        // With maxDepth 50 and 80 frames, processors that yield 60 and then 40 end with the
        // 40-frame result. If every result stays above 50, the last one is trimmed; with no
        // processors, the original trace is trimmed.
        return frames.length > maxDepth ? trimmer.trim(frames) : frames;
    }
}
