/*
 * Shows and hides the navigation list with animations. toggleNavigate and hideNavigate only start
 * the in or out animation; the actual visibility change happens in onAnimationEnd, which flips it.
 * While an animation runs, the list's visibility still reflects the state before it.
 */
package cn.drarito.weather.activity.helpers.main;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

/**
 * 导航栏动画监听器
 */
final class NavigateAnimListener implements AnimationListener {

    final MainActivityUIHelper helper;
    NavigateAnimListener(MainActivityUIHelper _helper) {
        helper = _helper;
    }

    /**
     * 显示或隐藏功能导航栏
     */
    public final void toggleNavigate(){
        if (helper.mNavigateListView != null) {
            if (helper.mNavigateListView.isShown())// 收回
                helper.mNavigateListView.startAnimation(helper.navigateAnimOut);
            else// 显示
                helper.mNavigateListView.startAnimation(helper.navigateAnimIn);
        }
    }
    
    /**
     * 隐藏功能导航栏
     */
    public final void hideNavigate(){
        // Starts the out animation only when the list is shown, so an already hidden list is left
        // alone.
        if(helper.mNavigateListView.isShown()){
            helper.mNavigateListView.startAnimation(helper.navigateAnimOut);
        }
    }
    
    @Override
    public final void onAnimationStart(Animation animation) {}
    
    @Override
    public final void onAnimationRepeat(Animation animation) {}
    
    @Override
    public final void onAnimationEnd(Animation animation) {
        // During the out animation the list is still shown, so the end hides it. During the in
        // animation it is not yet shown, so the end reveals it.
        if (helper.mNavigateListView.isShown())
            helper.mNavigateListView.setVisibility(View.GONE);
        else
            helper.mNavigateListView.setVisibility(View.VISIBLE);
    }
}
