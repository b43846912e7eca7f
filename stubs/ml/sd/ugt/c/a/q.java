// Stand-in for the closed offer-wall / WeChat-fans SDK (vendor-obfuscated package ml.sd.ugt): the WeChat-fans task manager (obfuscated q).
// No task server here: page 1 holds one placeholder task and later pages are empty; a claim marks
// that task in progress and succeeds. Results are posted on the main looper; b() releases it.
package ml.sd.ugt.c.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class q {

    private static q instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final g_2 placeholder = new g_2();

    q() {
        placeholder.title = "微信加粉";
        placeholder.bonus = 10;
        placeholder.icon = "";
        placeholder.desc = "搜索并关注公众号，回复关键字即可完成";
        placeholder.type = 0;
        placeholder.wxId = "wxfans_demo";
        placeholder.keyword = "红包";
        placeholder.hint = "";
    }

    public static synchronized q a(Context context) {
        if (instance == null) {
            instance = new q();
        }
        return instance;
    }

    public void a(int page, int pageSize, final t callback) {
        final List<g_2> items = page == 1 && pageSize > 0
                ? Collections.singletonList(placeholder) : new ArrayList<g_2>();
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.a(new h_2(items));
            }
        });
    }

    public void a(g_2 task, final v callback) {
        if (task == null || task.wxId == null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.a(1);
                }
            });
            return;
        }
        if (task.wxId.equals(placeholder.wxId)) {
            placeholder.inProgress = true;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.a();
            }
        });
    }

    public void b() {
        synchronized (q.class) {
            instance = null;
        }
    }
}
