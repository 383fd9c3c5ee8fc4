/*
 * Disables the edit and refresh views and spins the refresh view during a city weather refresh,
 * then restores them. The views are looked up in the activity, so this object must be built after
 * the activity's layout is set.
 */
package cn.drarito.weather.activity.helpers.citymanage;

import cn.drarito.weather.R;
import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

public class CityManagerRefreshListener
{

    private View editView;
    private Animation rotateAnim;
    private View refreshView;
    public CityManagerRefreshListener(Activity act) 
    {
        editView = act.findViewById(R.id.cm_edit);
        refreshView = act.findViewById(R.id.refresh);
        rotateAnim = AnimationUtils.loadAnimation(act, R.anim.rotate);
    }

    public void refreshBegin()
    {
        editView.setEnabled(false);
        refreshView.setEnabled(false);
        refreshView.startAnimation(rotateAnim);
    }

    public void refreshEnd()
    {
        editView.setEnabled(true);
        refreshView.clearAnimation();
        refreshView.setEnabled(true);
        
    }
    
    public void release()
    {
        refreshView.clearAnimation();
        
        // The animation is cleared before the references are dropped, so the view stops spinning.
        rotateAnim = null;
        refreshView = null;
    }
    
}
