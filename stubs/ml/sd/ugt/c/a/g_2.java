// Stand-in for the closed offer-wall / WeChat-fans SDK (vendor-obfuscated package ml.sd.ugt): one WeChat-fans task. Plain fields, so the
// app can pass it through JSON. c() title, d() bonus coins, e() icon URL, f() description,
// g() type (165 = mini program), h() done, j() WeChat id, k() keyword, l() hint, m() in progress.
package ml.sd.ugt.c.a;

public class g_2 {

    String title;
    int bonus;
    String icon;
    String desc;
    int type;
    boolean done;
    String wxId;
    String keyword;
    String hint;
    boolean inProgress;

    public String c() {
        return title;
    }

    public int d() {
        return bonus;
    }

    public String e() {
        return icon;
    }

    public String f() {
        return desc;
    }

    public int g() {
        return type;
    }

    public boolean h() {
        return done;
    }

    public String j() {
        return wxId;
    }

    public String k() {
        return keyword;
    }

    public String l() {
        return hint;
    }

    public boolean m() {
        return inProgress;
    }
}
