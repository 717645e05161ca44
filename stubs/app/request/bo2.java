/*
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves: the task that tells an
 * initialization listener the manager's status. No network and no real ads.
 */
package app.request;

import c.b.b.a.a.x.c_2;

public class bo2 implements Runnable {
    private final zn2 manager;
    private final c_2 listener;

    public bo2(zn2 manager, c_2 listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.a(manager.h);
    }
}
