package app.request;

/**
 * Settings of a RequestLoader.
 */
public class LoaderConfig
{
}
