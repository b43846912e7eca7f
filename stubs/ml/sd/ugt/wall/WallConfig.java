// Stand-in for the closed offer-wall / WeChat-fans SDK (vendor-obfuscated package ml.sd.ugt): the offer wall's title and title colour.
package ml.sd.ugt.wall;

import android.content.Context;

public class WallConfig {

    private static WallConfig instance;

    private String title;
    private int titleColor;

    public static synchronized WallConfig getInstance(Context context) {
        if (instance == null) {
            instance = new WallConfig();
        }
        return instance;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleColor(int color) {
        this.titleColor = color;
    }
}
