/*
 * A process-wide registry that maps a tag to a MainFragment and passes onCreate, onResume and
 * onDestory calls to every registered entry. Adding under an existing tag replaces the earlier
 * entry. Iteration follows HashMap order, so no fragment can rely on being called before another.
 */
package cn.drarito.weather.activity.helpers.main;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class MainFragmentManger {
	private static MainFragmentManger fragmentManger;
	private Map<String, MainFragment> fragments = new HashMap();

	private MainFragmentManger() {
	};

	/**
	 * Synchronized, so concurrent first calls still create a single instance.
	 */
	public static synchronized MainFragmentManger getInstance() {
		if (fragmentManger == null) {
			fragmentManger = new MainFragmentManger();
		}
		return fragmentManger;
	}

	public void add(String tag, MainFragment mainFragment) {
		fragments.put(tag, mainFragment);
	}

	public MainFragment get(String tag) {
		return fragments.get(tag);
	}

	public void onCreate() {
		Iterator it = fragments.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry entry = (Map.Entry) it.next();
			MainFragment fragment = (MainFragment) entry.getValue();
			fragment.onCreate();
		}
	}

	/**
	 * Entries stay registered after this call, because nothing is removed from the map.
	 */
	public void onDestory() {
		Iterator it = fragments.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry entry = (Map.Entry) it.next();
			MainFragment fragment = (MainFragment) entry.getValue();
			fragment.onDestroy();
		}
	}

	public void onResume() {
		Iterator it = fragments.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry entry = (Map.Entry) it.next();
			MainFragment fragment = (MainFragment) entry.getValue();
			fragment.onResume();
		}
	}
}
