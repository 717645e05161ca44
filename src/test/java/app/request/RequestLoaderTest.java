/*
 * Tests RequestLoader's accept rule and how load runs its work on the loader's executor, plus the
 * number of MethodKinds and a fixed ordinal table in StatusCodeMap.
 */
package app.request;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class RequestLoaderTest {

    /**
     * Keeps the work it is given until run() is called.
     */
    static class QueueExecutor implements Executor {
        /**
         * run iterates a copy, so work queued while it runs waits for the next call.
         */
        final List<Runnable> queued = new ArrayList<>();

        @Override
        public void execute(Runnable command) {
            queued.add(command);
        }

        void run() {
            for (Runnable command : new ArrayList<>(queued)) {
                command.run();
            }
        }
    }

    /**
     * withResponseData false leaves responseData null, the case that accepts rejects and load
     * fails on.
     */
    static LoadResponse response(boolean withResponseData, Object data) {
        LoadResponse response = new LoadResponse();
        if (withResponseData) {
            response.responseData = new ResponseData();
            response.responseData.data = data;
        }
        return response;
    }

    final QueueExecutor executor = new QueueExecutor();
    /**
     * The loader gets this test's QueueExecutor, so its work stays queued until executor.run.
     */
    final RequestLoader loader = new RequestLoader(new LoaderConfig(), null, executor, new SessionStore());

    @Test
    public void acceptsOnlyResponsesWithData() {
        assertFalse(loader.accepts(new LoadRequest(), response(false, null)));
        // Data must be present: a response without ResponseData and one whose data is null are
        // both rejected.
        assertFalse(loader.accepts(new LoadRequest(), response(true, null)));
        assertTrue(loader.accepts(new LoadRequest(), response(true, "page")));
    }

    @Test
    public void loadGivesTheDataFromTheLoadersExecutor() throws Exception {
        LoadFuture<LoadResult> future = loader.load(new LoadRequest(), response(true, "page"));
        // Not done before the executor runs, which shows the work goes through the loader's
        // executor rather than the calling thread.
        assertFalse(future.isDone());
        executor.run();
        assertEquals("page", future.get().data);
    }

    @Test
    public void aFailureInTheWorkFailsTheFuture() throws Exception {
        LoadFuture<LoadResult> future = loader.load(new LoadRequest(), response(false, null));
        executor.run();
        try {
            future.get();
            fail();
        } catch (ExecutionException e) {
            // The missing ResponseData makes the work throw NullPointerException, and get wraps it
            // in ExecutionException.
            assertTrue(e.getCause() instanceof NullPointerException);
        }
    }

    @Test
    public void statusCodeMapNumbersEveryMethodKind() {
        assertEquals(7, RequestState.MethodKind.allValues().length);
        assertArrayEquals(new int[]{6, 7, 3, 1, 2, 4, 5}, StatusCodeMap.ordinalMap);
    }
}
