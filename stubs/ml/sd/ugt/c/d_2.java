// Stand-in for the closed offer-wall / WeChat-fans SDK (vendor-obfuscated package ml.sd.ugt): the wall session (obfuscated d_2): a(ctx) the
// singleton, a() starts it and shows the wall (WallManager.showWall: no offers here), f() ends the
// session when the app screen exits, b() stops and releases it.
package ml.sd.ugt.c;

import android.content.Context;

import ml.sd.ugt.wall.WallManager;

public class d_2 {

    private static d_2 instance;

    private final Context context;
    private boolean running;

    d_2(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized d_2 a(Context context) {
        if (instance == null) {
            instance = new d_2(context);
        }
        return instance;
    }

    public void a() {
        running = true;
        WallManager.getInstance(context).showWall();
    }

    public void f() {
        running = false;
    }

    public void b() {
        running = false;
        synchronized (d_2.class) {
            instance = null;
        }
    }
}
