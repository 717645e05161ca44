package app.request;

/**
 * The payload of a response.
 */
public class ResponseData
{
    /**
     * RequestLoader does not accept a response whose data is null.
     */
    public Object data;
}
