package app.request;

/**
 * A request that a Loader serves.
 */
public class LoadRequest
{
}
