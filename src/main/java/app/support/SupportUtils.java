package app.support;

import app.request.LoadFuture;

public final class SupportUtils
{
    /**
     * A future that is already done with value.
     */
    public static <T> LoadFuture<T> immediateFuture(T value)
    {
        // set runs done() before returning, so any listener added later runs straight away.
        LoadFuture<T> future = new LoadFuture<>();
        future.set(value);
        return future;
    }
}
