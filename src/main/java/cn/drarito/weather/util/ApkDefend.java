/*
 * Checks that the running app's package name is the expected one and that every declared activity,
 * receiver, service and provider name contains one of a fixed list of allowed strings. isAttacked
 * reads each component group from PackageManager in turn and returns true as soon as any check
 * fails. checkPrefix applies the shared validatePrefixes list through checkComponentPrefix.
 */
package cn.drarito.weather.util;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ServiceInfo;

import cn.drarito.framework.base.util.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ApkDefend {
	/**
	 * Filled once in the static block. Entries match as substrings anywhere in a class name, and
	 * some entries are full class names rather than package prefixes.
	 */
	private static List validatePrefixes = new ArrayList();
	static {
        validatePrefixes.add("cn.drarito.weather");
        validatePrefixes.add("cn.drarito.client");
        validatePrefixes.add("com.tencent");
        validatePrefixes.add("com.renren.api");
        validatePrefixes.add("com.baidu.location");
        validatePrefixes.add("cn.drarito.share");
        validatePrefixes.add("com.adsmogo.adview.AdsMogoWebView");
        validatePrefixes.add("cn.domob.android.ads.DomobActivity");
        validatePrefixes.add("com.adsmogo.controller.service.UpdateService");
        validatePrefixes.add("com.adsmogo.controller.service.CountService");
        validatePrefixes.add("com.otomod.ad.AdActivity");
    }
	
	private ApkDefend() {
	
	}
	
	/**
	 * Returns true when the name contains none of the prefixes, so true means not allowed. For
	 * example, "com.example.Foo" gives true and "cn.drarito.weather.MainActivity" gives false.
	 */
	private static boolean checkComponentPrefix(String packageName, List prefixes) {
		boolean flag = false;
		for (Iterator iter = prefixes.iterator(); iter.hasNext();) {
			String prefix = (String) iter.next();
			if (packageName.contains(prefix)) {
				flag = true;
			}
		}
		return !flag;
	}
	
	private static boolean checkPrefix(String packageName){
		return checkComponentPrefix(packageName,validatePrefixes);
	}

	
	/*
	 * 检测包名及各组件名是否都在允许的前缀之内
	 */
	public static boolean isAttacked(Context mContext) {
		// flag stays true and is the value returned by every failed check.
		boolean flag = true;
		String mCurrentPkg = mContext.getPackageName();
		// Any other package name returns true at once, without inspecting components.
		if(mCurrentPkg.equals("cn.drarito.weather")){
			try{
				PackageManager mpm = mContext.getPackageManager();
				// Each query asks for one component type only, so pi is fetched again before each
				// group.
				PackageInfo pi = mpm.getPackageInfo(mCurrentPkg, PackageManager.GET_ACTIVITIES);
				ActivityInfo[] activities = pi.activities;
				if(!StringUtils.isEmpty(activities)){
					for (ActivityInfo ai : activities) {
						if(checkPrefix(ai.name)){
							return flag;
						}
					}
				}
				pi = mpm.getPackageInfo(mCurrentPkg, PackageManager.GET_RECEIVERS);
				ActivityInfo[] receivers = pi.receivers;
				if(!StringUtils.isEmpty(receivers)){
					for(ActivityInfo ai : receivers){
						if(checkPrefix(ai.name)){
							return flag;
						}
					}
				}
				pi = mpm.getPackageInfo(mCurrentPkg, PackageManager.GET_SERVICES);
				ServiceInfo[] services = pi.services;
				if(!StringUtils.isEmpty(services)){
					for(ServiceInfo si : services){
						if(checkPrefix(si.name)){
							return flag;
						}
					}
				}
				pi = mpm.getPackageInfo(mCurrentPkg,PackageManager.GET_PROVIDERS);
				ProviderInfo[] providers = pi.providers;
				if(!StringUtils.isEmpty(providers)){
					for(ProviderInfo pri : providers){
						if(checkPrefix(pri.name)){
							return flag;
						}
					}
				}
			}catch(Exception e){
				e.printStackTrace();
			}
			// Reached when all components pass or when a PackageManager lookup throws, so an
			// exception counts as passing.
			return false;
		}else{
		 return flag;
		}
	}
}
