/*
 * Serializable hook that signals the Itst ad closed; AdItstController gives an implementation to
 * each ItstDialog.
 */
package cn.drarito.weather.ycm.android.ads.conListener;

import java.io.Serializable;

public interface AdItstLaunchListener extends Serializable {
	public void itstClose();
}
