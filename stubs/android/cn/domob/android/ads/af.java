// Stand-in for the Domob ad SDK: the splash listener (a() shown, b() dismissed, e() failed).
package cn.domob.android.ads;

public interface af {
	void a();

	void b();

	void e();
}
