package app.request;

/**
 * A response to a LoadRequest; responseData is null when it carries none.
 */
public class LoadResponse
{
    /**
     * When this is null, LoadTask.apply throws NullPointerException and the load fails.
     */
    public ResponseData responseData;
}
