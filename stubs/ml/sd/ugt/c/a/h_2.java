// Stand-in for the closed offer-wall / WeChat-fans SDK (vendor-obfuscated package ml.sd.ugt): a page of WeChat-fans tasks: c() empty,
// d() size, a(i) the i-th task.
package ml.sd.ugt.c.a;

import java.util.ArrayList;
import java.util.List;

public class h_2 {

    private final List<g_2> items = new ArrayList<g_2>();

    h_2(List<g_2> items) {
        this.items.addAll(items);
    }

    public boolean c() {
        return items.isEmpty();
    }

    public int d() {
        return items.size();
    }

    public g_2 a(int index) {
        return items.get(index);
    }
}
