/*
 * Builds a LoadResult from the response's data as an already-done future; the input value is not
 * read, and a response without responseData makes apply throw NullPointerException.
 */
package app.request;

import app.support.SupportUtils;

/**
 * The work of RequestLoader.load: a LoadResult from the response's data.
 */
final class LoadTask
    implements FutureUtils.AsyncFunction<Object, LoadResult>
{

    public final LoadResponse response;

    LoadTask(RequestLoader loader, LoadRequest request, LoadResponse response)
    {
        this.response = response;
    }

    @Override
    public LoadFuture<LoadResult> apply(Object input)
    {
        return SupportUtils.immediateFuture(new LoadResult(response.responseData.data));
    }
}
