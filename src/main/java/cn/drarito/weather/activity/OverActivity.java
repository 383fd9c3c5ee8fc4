package cn.drarito.weather.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Opened by the spoken-forecast alarm: hands its announce action on to MainActivity, which
 * speaks the forecast, and closes.
 */
public class OverActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = new Intent(this, MainActivity.class);
		intent.putExtra("action", getIntent().getStringExtra("action"));
		startActivity(intent);
		finish();
	}
}
