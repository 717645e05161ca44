package app.request;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;

/**
 * A future that is completed by set or setException, and runs its listeners once it is done.
 */
public class LoadFuture<T>
    extends FutureTask<T>
{

    private final List<Runnable> listeners = new ArrayList<>();
    private boolean finished;

    public LoadFuture()
    {
        // Calling run() would fail this future with the exception below. Only set and setException
        // are meant to complete it.
        super(new Callable<T>()
        {
            @Override
            public T call()
            {
                throw new IllegalStateException("A LoadFuture is completed by set, not run");
            }
        });
    }

    /**
     * Made public here because FutureTask keeps set and setException protected.
     */
    @Override
    public void set(T value)
    {
        super.set(value);
    }

    @Override
    public void setException(Throwable throwable)
    {
        super.setException(throwable);
    }

    /**
     * Runs listener on executor once this future is done, at once if it is done already.
     */
    public void addListener(final Runnable listener, final Executor executor)
    {
        Runnable task = new Runnable()
        {
            @Override
            public void run()
            {
                executor.execute(listener);
            }
        };
        // finished is read and the listener is queued under the same lock that done() uses. So
        // every listener is run exactly once, either by done() or below.
        synchronized (listeners)
        {
            if (!finished)
            {
                listeners.add(task);
                return;
            }
        }
        // The future is already done here, so the listener is handed to its executor at once and
        // outside the lock.
        task.run();
    }

    @Override
    protected void done()
    {
        // FutureTask calls done() once, after set, setException or cancel. A cancel also runs the
        // listeners.
        List<Runnable> toRun;
        synchronized (listeners)
        {
            finished = true;
            // Copies and clears the list under the lock, then runs the tasks outside it. A
            // listener that adds another listener then takes the already-done path.
            toRun = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (Runnable task : toRun)
        {
            task.run();
        }
    }
}
