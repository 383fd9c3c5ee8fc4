/*
 * Classifies a URL as 2 when it contains "display" anywhere, otherwise 0.
 */
package cn.drarito.share.sdk.thirdparty.renren;

import cn.drarito.share.sdk.thirdparty.renren.auth.DisplayRule;

abstract class DisplayRuleBase implements DisplayRule {

	@Override
	public int classify(String url) {
		if (url.contains("display"))
			return 2;
		return 0;
	}

}
