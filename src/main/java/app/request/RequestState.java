package app.request;

public final class RequestState
{
    /**
     * The request methods that a request can use.
     */
    public enum MethodKind
    {
        GET, HEAD, POST, PUT, DELETE, OPTIONS, PATCH;

        public static MethodKind[] allValues()
        {
            // values() returns a new array on each call, in declaration order. GET has ordinal 0
            // and PATCH has ordinal 6.
            return values();
        }
    }
}
