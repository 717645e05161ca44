package app.request;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

/**
 * Helpers for LoadFuture: chaining work so one future's result starts the next piece of work.
 */
public final class FutureUtils
{

    /**
     * Work that starts from a value and gives a future of its result.
     */
    public interface AsyncFunction<I, O>
    {
        LoadFuture<O> apply(I input) throws Exception;
    }

    /**
     * Runs function on executor with input's value once input is done, and completes the returned
     * future as the future that function gives completes. A failure of either fails it.
     */
    public static <I, O> LoadFuture<O> transformAsync(final LoadFuture<I> input, final AsyncFunction<? super I, O> function, Executor executor)
    {
        final LoadFuture<O> output = new LoadFuture<>();
        input.addListener(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    // input.get() does not wait because the listener runs only once input is done.
                    // The second get() holds the executor thread until function's future
                    // completes.
                    output.set(function.apply(input.get()).get());
                }
                catch (ExecutionException e)
                {
                    // Unwraps one level, so output fails with the original cause and not a wrapper
                    // around it.
                    output.setException(e.getCause());
                }
                catch (Throwable e)
                {
                    output.setException(e);
                }
            }
        }, executor);
        return output;
    }
}
