// Stand-in for the Domob ad SDK: the banner listener.
package cn.domob.android.ads;

import android.content.Context;

public interface t {
	Context g();

	/** Ad received. */
	void a(DomobAdView view);

	/** Ad failed. */
	void a(DomobAdView view, w error);

	void b(DomobAdView view);

	void c(DomobAdView view);

	void d(DomobAdView view);

	void e(DomobAdView view);
}
