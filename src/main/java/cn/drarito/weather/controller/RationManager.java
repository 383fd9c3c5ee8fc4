/*
 * Picks the next Ration from the ration list of the config data held by a WeatherConfigCenter.
 * loadConfig takes the list, the ad-first type and the improve-click flag from that data.
 * nextRation rebuilds a candidate list on every call: it holds aside the ration of the ad-first
 * type, drops the ration last picked by weight on non-refresh calls, and moves rations of the
 * previously shown type to the end. It then returns the ad-first ration, a weighted random pick,
 * or the next ration with a higher priority. Because curPriority, weightedType, weightedPriority
 * and lastRationType carry over between calls, a refresh call starts a round and the non-refresh
 * calls after it walk through what remains.
 */
package cn.drarito.weather.controller;

import cn.drarito.weather.controller.adsmogoconfigsource.WeatherConfigCenter;
import cn.drarito.weather.controller.adsmogoconfigsource.WeatherConfigData;
import cn.drarito.weather.model.obj.Extra;
import cn.drarito.weather.model.obj.Ration;
import cn.drarito.weather.util.L;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Random;

public final class RationManager {
	/**
	 * Rations of the current config data, replaced on each config load that finds data; nextRation
	 * reads them in list order.
	 */
	private ArrayList rationList = null;

	/**
	 * Candidates rebuilt on each nextRation call, with any demoted rations placed after all the
	 * others.
	 */
	private ArrayList validRations = null;

	/**
	 * Taken from the config extra's adFirst. A ration of this type never enters the candidate list
	 * and is only chosen directly.
	 */
	private int adFirstType = -1;

	/**
	 * Priority of the last ration picked by priority. The next priority pick takes the first
	 * candidate in list order with a higher priority, so -1 starts with the first ration whose
	 * priority is 0 or more.
	 */
	private int curPriority = -1;

	private Ration currentRation = null;

	private WeatherConfigCenter configCenter;

	private WeatherConfigData configData;

	/**
	 * Number of distinct ration types. When it is 1, or the list holds a single ration, demotion
	 * is skipped, which keeps all candidates in front and weightSum above 0.
	 */
	private int typeCount = 0;

	/**
	 * Together with weightedPriority, this identifies the last weighted pick; non-refresh calls
	 * leave out the candidate that matches both.
	 */
	private int weightedType = -1;

	private int weightedPriority = -1;

	/**
	 * Type of the ration current at the last refresh, recorded only when improveClick is on; each
	 * config load resets it to -1.
	 */
	private int lastRationType;

	private boolean improveClick = false;

	/**
	 * With a null center nothing is loaded and configCenter stays null, so nextRation then throws
	 * NullPointerException when it reads the ad type.
	 */
	public RationManager(WeatherConfigCenter customController) {
		if (customController != null) {
			configCenter = customController;
			loadConfig(configCenter);
		}
	}

	/**
	 * Picks a ration at random with a chance in proportion to its weight.
	 */
	private Ration rotateByWeight(ArrayList rations, int totalWeight) {
		Ration ration = null;
		int weightSum = 0;
		// The dart falls in 1..totalWeight. totalWeight must be positive or the modulo throws
		// ArithmeticException, and the callers pass it only when weightSum is above 0.
		int dart = Math.abs((new Random()).nextInt()) % totalWeight + 1;
		L.d_developer("AdsMOGO SDK", "rotate by Weight");
		L.d_developer("AdsMOGO SDK", "dart is <" + dart + "> of <" + totalWeight + ">");
		// For example, weights 3, 5 and 2 with total 10: darts 1 to 3 pick the first ration, 4 to
		// 8 the second and 9 to 10 the third.
		for (Iterator iterator = rations.iterator(); iterator.hasNext();) {
			Ration rationPerWeight = (Ration) iterator.next();
			weightSum += rationPerWeight.weight;
			if (weightSum >= dart) {
				ration = rationPerWeight;
				return ration;
			}
		}
		// This is null only if the weights in the list add up to less than totalWeight.
		return ration;
	}

	/**
	 * For example, priorities 1, 2 and 3 in list order: -1 gives the ration with 1, then 1 gives
	 * 2, 2 gives 3, and 3 gives null.
	 */
	private static Ration rotateByPriority(ArrayList rations, int priority) {
		Ration ration = null;
		L.d_developer("AdsMOGO SDK", "rotate by Priority");
		L.d_developer("AdsMOGO SDK", "curPriority is:" + priority);
		for (Iterator iterator = rations.iterator(); iterator.hasNext();) {
			Ration rationPerPriority = (Ration) iterator.next();
			if (rationPerPriority.priority > priority) {
				ration = rationPerPriority;
				return ration;
			}
		}
		// A null result leaves curPriority unchanged in nextRation.
		return ration;
	}

	/**
	 * Counts distinct types by using their string form as map keys. Null entries are skipped and a
	 * null list counts as 0.
	 */
	private static int countTypes(ArrayList rations) {
		HashMap map = new HashMap();
		if (rations != null) {
			for (Iterator iterator = rations.iterator(); iterator.hasNext();) {
				Ration maprationPerPriority = (Ration) iterator.next();
				if (maprationPerPriority != null) {
					map.put(maprationPerPriority.type + "", maprationPerPriority.type + "");
				}
			}

		}
		return map.size();
	}

	/**
	 * Ad type 32 reads getCurConfigData and any other type reads getConfigData(true). When there
	 * is no data, the previous list and settings stay in place.
	 */
	private void loadConfig(WeatherConfigCenter customController) {
		if (customController == null || customController.adsMogoConfigDataList == null) {
			return;
		}
		if (customController.getAdType() == 32) {
			configData = customController.adsMogoConfigDataList.getCurConfigData();
		} else {
			configData = customController.adsMogoConfigDataList.getConfigData(true);
		}
		if (configData != null) {
			rationList = configData.getDataList();
			Extra extra = configData.getExtra();
			if (extra != null) {
				adFirstType = extra.adFirst;
				improveClick = extra.improveClick == 1 ? true : false;
			}
			typeCount = countTypes(rationList);
			// Demotion does not carry across a config load; nextRation records the type again
			// after it reloads.
			lastRationType = -1;
		}
	}

	/**
	 * Returns null when there are no candidates and no ad-first ration.
	 */
	public final Ration nextRation(boolean refresh) {
		Ration ration = null;
		if (configCenter.getAdType() != 32) {
			if (refresh) {
				// For ad types other than 32, a refresh reloads the config and clears all pick
				// state, so the priority walk starts over. For type 32 the state is kept.
				loadConfig(configCenter);
				if (configData != null) {
					rationList = configData.getDataList();
					Extra extra = configData.getExtra();
					if (extra != null) {
						adFirstType = extra.adFirst;
						improveClick = extra.improveClick == 1 ? true : false;
					}
					if (rationList != null) {
						typeCount = countTypes(rationList);
					}
				}
				weightedType = -1;
				weightedPriority = -1;
				curPriority = -1;
			}
		}
		int weightSum = 0;
		// This has to follow the reload above, because loadConfig resets lastRationType to -1 and
		// would otherwise wipe the recorded type.
		if (improveClick && refresh && currentRation != null) {
			lastRationType = currentRation.type;
		}
		if (validRations != null && validRations.size() > 0) {
			validRations.clear();
		}
		validRations = null;
		validRations = new ArrayList();
		Ration adFirstRation = null;
		ArrayList abnormalRation = null;
		if (rationList != null) {
			for (Iterator iterator = rationList.iterator(); iterator.hasNext();) {
				Ration rationPerType = (Ration) iterator.next();
				int type = rationPerType.type;
				int priority = rationPerType.priority;
				// If several rations share the ad-first type, only the last one in list order is
				// kept.
				if (type == adFirstType) {
					adFirstRation = rationPerType;
					continue;
				}
				// when not refreshing, skip the ration last picked by weight
				if (refresh || weightedType != type || weightedPriority != priority) {
					// rations of the last shown type are moved behind the others
					if (lastRationType == rationPerType.type && (rationList.size() != 1 && typeCount != 1)) {
						if (abnormalRation == null) {
							abnormalRation = new ArrayList();
						}
						// Demoted rations add nothing to weightSum. rotateByWeight reaches
						// weightSum among the undemoted rations listed first, so only priority
						// picks can reach a demoted ration.
						abnormalRation.add(rationPerType);
					} else {
						validRations.add(rationPerType);
						weightSum += rationPerType.weight;
					}
				}
			}
		}
		int priority = 0;
		if (abnormalRation != null && abnormalRation.size() > 0) {
			if (validRations.size() > 0) {
				// Demoted rations are renumbered after the last undemoted candidate, or from 1
				// when none exist. For example, a last priority of 2 and two demoted rations give
				// 3 and 4. This writes the priority field of those Ration objects.
				priority = ((Ration) validRations.get(validRations.size() - 1)).priority;
			}
			for (Iterator iterator1 = abnormalRation.iterator(); iterator1.hasNext();) {
				Ration rationPerPriority = (Ration) iterator1.next();
				priority++;
				rationPerPriority.priority = priority;
				validRations.add(rationPerPriority);
			}
			abnormalRation.clear();
		}
		if (validRations.size() > 0 || adFirstRation != null) {
			if (adFirstRation != null) {
				if (refresh) {
					// On a refresh the ad-first ration always wins.
					currentRation = adFirstRation;
				} else {
					// When currentRation is not set, the pick goes by priority. After
					// the ad-first ration, the next pick is weighted.
					if (weightSum > 0 && currentRation != null && currentRation.type == adFirstRation.type) {
						// The pick right after the ad-first ration was shown is weighted;
						// otherwise the priority walk goes on.
						currentRation = rotateByWeight(validRations, weightSum);
						weightedType = currentRation.type;
						weightedPriority = currentRation.priority;
					} else {
						currentRation = rotateByPriority(validRations, curPriority);
						if (currentRation != null) {
							curPriority = currentRation.priority;
						}
					}
				}
			} else {
				// Without an ad-first ration, a refresh picks by weight, and later calls, or a
				// refresh with no weight, walk by priority.
				if (refresh && weightSum > 0) {
					currentRation = rotateByWeight(validRations, weightSum);
					weightedType = currentRation.type;
					weightedPriority = currentRation.priority;
				} else {
					currentRation = rotateByPriority(validRations, curPriority);
					if (currentRation != null) {
						curPriority = currentRation.priority;
					}
				}
			}
			ration = currentRation;
		}
		return ration;
	}

	/**
	 * Checks only rationList, not the filtered candidates, so it can return true even when
	 * nextRation would return null.
	 */
	public final boolean hasValidRations() {
		boolean b = false;
		try {
			if (rationList != null && rationList.size() > 0) {
				b = true;
			}
		} catch (Exception e) {
			L.e("AdsMOGO SDK", "rationManager isHaveValidRations err:" + e);
		}
		return b;
	}

	/**
	 * Reloads the config but, unlike nextRation(true), leaves curPriority and the weighted-pick
	 * state as they are.
	 */
	public final void refresh() {
		if (configCenter != null) {
			loadConfig(configCenter);
		}
	}
}
