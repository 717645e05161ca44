package app.request;

/**
 * What a RequestLoader loaded: the response's data.
 */
public final class LoadResult
{
    /**
     * Holds the data reference as given, with no copy.
     */
    public final Object data;

    public LoadResult(Object data)
    {
        this.data = data;
    }
}
