/*
 * Points the ad manager at its server when created and pauses or resumes every ad view in this
 * activity's window in step with the activity's own lifecycle.
 */
package cn.drarito.client.adverts;

import android.app.Activity;
import android.os.Bundle;

import cn.drarito.client.adverts.manager.ADManager;

public class MainActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 输入数据全部格式是：“www.baidu.com”
		// 自动赋值协议为http
		// 自动增加“/app.aspx”
		// 若输入完整地址（如“http://www.baidu.com/app.aspx”）则也可正确使用

		// 设置远程服务的根路径
		ADManager.getInstens().setRootUrl("adserver.example");
	}

	@Override
	protected void onPause() {
		super.onPause();
		// 控制所有广告线程的暂停
		ADManager.pause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 控制所有广告线程的启动
		ADManager.resume(this);
	}

}
