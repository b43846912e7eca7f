// Stand-in for the closed offer-wall / WeChat-fans SDK (vendor-obfuscated package ml.sd.ugt): the wall's look (obfuscated c_2 = the wall
// config): a(ctx) the singleton, a(title) and a(color) set the wall title and its colour (kept in
// WallConfig, the same settings under their plain name).
package ml.sd.ugt.c;

import android.content.Context;

import ml.sd.ugt.wall.WallConfig;

public class c_2 {

    private static c_2 instance;

    private final Context context;

    c_2(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized c_2 a(Context context) {
        if (instance == null) {
            instance = new c_2(context);
        }
        return instance;
    }

    public void a(String title) {
        WallConfig.getInstance(context).setTitle(title);
    }

    public void a(int color) {
        WallConfig.getInstance(context).setTitleColor(color);
    }
}
