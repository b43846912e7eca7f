// Stand-in for the closed offer-wall / WeChat-fans SDK (vendor-obfuscated package ml.sd.ugt): the callback of a WeChat-fans task list
// request: a(list) result, a() request failed, a(code) error code.
package ml.sd.ugt.c.a;

public interface t {

    void a(h_2 list);

    void a();

    void a(int resultCode);
}
