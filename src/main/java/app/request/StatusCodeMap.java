/*
 * Builds once, at class load, a table from MethodKind ordinal to switch case number.
 */
package app.request;

// Switch map from RequestState.MethodKind values to case indices.
public final class StatusCodeMap
{

    /**
     * One slot per ordinal; slots not set below stay 0, a value none of the assignments use.
     */
    public static final int ordinalMap[] = new int[app.request.RequestState.MethodKind.allValues().length];

    static 
    {
        // For example, ordinal 3 gives case 1 and ordinal 1 gives case 7; separate try blocks keep
        // one failure from skipping the rest.
        try
        {
            ordinalMap[3] = 1;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            ordinalMap[4] = 2;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            ordinalMap[2] = 3;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            ordinalMap[5] = 4;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            ordinalMap[6] = 5;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            ordinalMap[0] = 6;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            ordinalMap[1] = 7;
        }
        catch (NoSuchFieldError e) { }
    }
}
