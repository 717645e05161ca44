/*
 * Loads a result for a response that carries data: accepts screens each response, and load hands
 * the request and response to a LoadTask that runs on the injected executor.
 */
package app.request;

import android.content.Context;

import app.support.SupportUtils;

import java.util.concurrent.Executor;

public final class RequestLoader
    implements Loader<LoadResult>
{

    public final Context context;
    public final LoaderConfig config;
    public final Executor executor;
    public final SessionStore sessionStore;

    public RequestLoader(LoaderConfig loaderconfig, Context context, Executor executor, SessionStore sessionstore)
    {
        this.context = context;
        config = loaderconfig;
        this.executor = executor;
        sessionStore = sessionstore;
    }

    @Override
    public final boolean accepts(LoadRequest loadrequest, LoadResponse loadresponse)
    {
        // Only a response with a non-null responseData whose data is also non-null qualifies; a
        // null responseData returns false before data is read.
        ResponseData responseData = loadresponse.responseData;
        return responseData != null && responseData.data != null;
    }

    @Override
    public final LoadFuture<LoadResult> load(LoadRequest loadrequest, LoadResponse loadresponse)
    {
        // Chaining off an already-completed null future makes LoadTask run on the executor;
        // LoadTask receives this loader, so it can read the four public fields.
        return FutureUtils.transformAsync(SupportUtils.immediateFuture(null), new LoadTask(this, loadrequest, loadresponse), executor);
    }
}
