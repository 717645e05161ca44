package app.request;

/**
 * Turns a response into a loaded value, for the responses it accepts.
 */
public interface Loader<T>
{
    /**
     * RequestLoader returns false when responseData or its data is null.
     */
    boolean accepts(LoadRequest loadrequest, LoadResponse loadresponse);

    LoadFuture<T> load(LoadRequest loadrequest, LoadResponse loadresponse);
}
