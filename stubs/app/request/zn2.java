/*
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves: its settings manager,
 * which holds the initialization listeners, the start-up lock and flags, the service and the
 * status. No network and no real ads.
 */
package app.request;

import android.content.Context;
import android.os.RemoteException;

import c.b.b.a.a.p;
import c.b.b.a.a.x.b_2;
import c.b.b.a.a.x.c_2;
import c.b.b.a.e.a.e;

import java.util.ArrayList;
import java.util.List;

public class zn2 {
    private static zn2 instance;

    public final List<c_2> a = new ArrayList<>();
    public final Object b_4 = new Object();
    public Service c_4;
    public boolean d;
    public boolean e;
    public p g = new p();
    public b_2 h;

    public static synchronized zn2 e() {
        if (instance == null) {
            instance = new zn2();
        }
        return instance;
    }

    public b_2 a() {
        return h;
    }

    public String b() {
        return "stand-in-1";
    }

    /**
     * The context is ignored here, while the SDK uses it to reach its service.
     */
    public void d(Context context) {
        if (c_4 == null) {
            c_4 = new Service();
        }
    }

    public class a_2 {
        public a_2(Object unused) {
        }
    }

    /**
     * The SDK's service, reached through calls that may throw RemoteException; here it does nothing.
     */
    public static class Service {
        public void L1(a_2 listener) throws RemoteException {
        }

        public void D5(nb adapterCreator) throws RemoteException {
        }

        public void O0() throws RemoteException {
        }

        public void f8(String adInspector, c.b.b.a.c.b_2<?> wrapped) throws RemoteException {
        }

        public void C1(e requestConfiguration) throws RemoteException {
        }
    }
}
