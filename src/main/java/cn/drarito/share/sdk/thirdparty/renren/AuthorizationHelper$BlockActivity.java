/*
 * Invisible activity that starts a Renren authorization with the permissions from its intent and
 * forwards activity results to the shared static AuthorizationHelper.renren. That instance is
 * saved into the instance state, then read back and re-initialised with this activity when the
 * activity is recreated.
 */
package cn.drarito.share.sdk.thirdparty.renren;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

public final class AuthorizationHelper$BlockActivity extends Activity {
    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //恢复状态
        if (savedInstanceState != null) {
            // After recreation the static field may be empty, so onCreate restores it before using
            // it.
            AuthorizationHelper.renren = (Renren) savedInstanceState.getParcelable("renren");
            AuthorizationHelper.renren.init(this);
        }
        // 设置不可见
        setVisible(false);
        Bundle b = getIntent().getExtras();
        // The launching intent must carry extras; an absent "permissions" entry reaches authorize
        // as null.
        String[] permissions = b.getStringArray("permissions");
        AuthorizationHelper.renren.authorize(this, permissions, new AuthorizeListener(AuthorizationHelper$BlockActivity.this));
    }

    @Override
    protected final void onRestoreInstanceState(Bundle savedInstanceState) {
        // Android calls this after onCreate, which already restored the field whenever state
        // exists, so this only fills a field that is still null.
        if (AuthorizationHelper.renren == null) {
            AuthorizationHelper.renren = (Renren) savedInstanceState.getParcelable("renren");
            AuthorizationHelper.renren.init(this);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected final void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("renren", AuthorizationHelper.renren);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected final void onStart() {
        super.onStart();
    }

    @Override
    protected final void onActivityResult(int requestCode, int resultCode, Intent data) {
        AuthorizationHelper.renren.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}
