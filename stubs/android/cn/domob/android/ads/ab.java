// Stand-in for the Domob ad SDK: the interstitial listener (a(w) failed, a() ready, b() shown,
// c() dismissed, the others landing page and click events).
package cn.domob.android.ads;

public interface ab {
	void a(w error);

	void a();

	void b();

	void c();

	void d();

	void e();

	void f();

	void g();
}
