package app.request;

/**
 * Session data that a RequestLoader holds for its requests.
 */
public class SessionStore
{
}
