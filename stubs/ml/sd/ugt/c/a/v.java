// Stand-in for the closed offer-wall / WeChat-fans SDK (vendor-obfuscated package ml.sd.ugt): the callback of a WeChat-fans task claim:
// a() claimed, a(code) error code (1 bad data, 4 WeChat missing, 8 no WeChat intent, 16 open failed).
package ml.sd.ugt.c.a;

public interface v {

    void a();

    void a(int resultCode);
}
