/*
 * Chooses which configured ad source (Ration) a request tries next. The first call of a request
 * (frist true) reloads the config and resets the cursors. It returns the ad-first ration if there
 * is one, otherwise a weighted random pick. The call right after an ad-first pick is also
 * weighted; other later calls walk rations by rising priority above the last one returned. With
 * improveClick on, rations of the previous request's final type move to the end of the candidates,
 * and nextRation returns null once nothing qualifies.
 */
package com.lemon.subutil.natives.controller;

import com.lemon.subutil.natives.config.SubutilNativeConfigData;
import com.lemon.subutil.natives.model.Extra;
import com.lemon.subutil.natives.model.Ration;
import com.lemon.subutil.util.L;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Random;

public final class RationManager {
	/**
	 * The config's own list; deferred rations are cloned before renumbering, so its entries keep
	 * their priorities.
	 */
	private ArrayList rationList = null;
	/**
	 * Stays -1 unless the config has an Extra, whose adFirst defaults to 0, making type-0 rations
	 * ad-first.
	 */
	private int adFirstType = -1;
	/**
	 * Priority cursor for rotateByPriority, reset to -1 at each first call.
	 */
	private int lastPriority = -1;
	private Ration currentRation = null;
	private int rationTypeCount = 0;
	/**
	 * Type and priority of the last weighted pick; on non-first calls the ration matching both is
	 * left out so it is not tried twice.
	 */
	private int lastRequestType = -1;
	private int lastRequestPriority = -1;
	private boolean improveClick = false;
	/**
	 * Candidate list, rebuilt on every nextRation call.
	 */
	private ArrayList availableRations = null;

	private SubutilNativeConfigData configData;
	/**
	 * Type of the previous request's final ration, captured at a first call when improveClick is
	 * on; loadConfig resets it to -1.
	 */
	private int lastShownType;

	public RationManager(SubutilNativeConfigData configData) {
		if (configData != null) {
			this.configData = configData;
			this.loadConfig();
		}
	}

	/**
	 * Counts distinct types by using their string form as map keys, skipping null entries; types
	 * 1, 1, 3 give 2.
	 */
	private static int countRationTypes(ArrayList rationList) {
		HashMap map = new HashMap();
		if (rationList != null) {
			Iterator iter = rationList.iterator();
			while (iter.hasNext()) {
				Ration r = (Ration) iter.next();
				if (r != null) {
					map.put("" + r.type, "" + r.type);
				}
			}
		}
		return map.size();
	}

	/**
	 * Chance is proportional to weight: dart is 1..sum, and the first ration whose running total
	 * reaches it wins, so weights 3 and 1 give the first for darts 1-3 and the second for 4. The
	 * int running total truncates like nextRation's sum. rationWeightSum must be positive, since
	 * Random.nextInt rejects 0.
	 */
	private Ration rotateByWeight(ArrayList rations, int rationWeightSum) {
		Ration result = null;
		Random random = new Random();
		int dart = random.nextInt(rationWeightSum) + 1;
		int seenWeight = 0;
		L.d_developer("AdsMOGO SDK", "rotate by Weight");
		L.d_developer("AdsMOGO SDK", "dart is <" + dart + "> of <" + rationWeightSum + ">");
		Iterator iter = rations.iterator();
		while (iter.hasNext()) {
			Ration curR = (Ration) iter.next();
			seenWeight += curR.weight;
			if (seenWeight >= dart) {
				result = curR;
				break;
			}
		}
		return result;
	}

	/**
	 * Takes the first match in list order, not necessarily the lowest qualifying priority, and
	 * returns null if none matches; with list priorities 1, 2, 3 and a cursor starting at -1,
	 * calls give 1, 2, 3, then null.
	 */
	private static Ration rotateByPriority(ArrayList rations, int curPriority) {
		Ration result = null;
		L.d_developer("AdsMOGO SDK", "rotate by Priority");
		L.d_developer("AdsMOGO SDK", "curPriority is:" + curPriority);
		Iterator iter = rations.iterator();
		while (iter.hasNext()) {
			Ration curR = (Ration) iter.next();
			if (curR.priority > curPriority) {
				result = curR;
				break;
			}
		}
		return result;
	}

	private void loadConfig() {
		if (this.configData != null) {
			this.rationList = this.configData.getRationList();
			Extra extra = this.configData.getExtra();
			if (extra != null) {
				this.adFirstType = extra.adFirst;
				this.improveClick = ((extra.improveClick == 1) ? true : false);
			}
			this.rationTypeCount = countRationTypes(this.rationList);
			this.lastShownType = -1;
		}
	}

	public final Ration nextRation(boolean frist, boolean isTiming) {
		Ration result = null;
		ArrayList disRationList = null;
		int rationWeightSum = 0;
		Ration adFirstRatio = null;

		if (frist) {
			this.loadConfig();
			if (this.configData != null) {
				this.rationList = this.configData.getRationList();
				Extra extra = this.configData.getExtra();
				if (extra != null) {
					this.adFirstType = extra.adFirst;
					this.improveClick = (extra.improveClick == 1) ? true : false;
				}
				if (this.rationList != null) {
					this.rationTypeCount = countRationTypes(this.rationList);
				}
			}
			// Clearing these lets the new request start from the lowest priorities and consider
			// every ration again.
			lastRequestType = -1;
			lastRequestPriority = -1;
			lastPriority = -1;
		}

		// currentRation is read before it is replaced below, so this captures the type last
		// returned for the previous request.
		if ((this.improveClick) && (frist)) {
			if (currentRation != null) {
				lastShownType = currentRation.type;
			}
		}

		if ((this.availableRations != null) && (this.availableRations.size() > 0)) {
			this.availableRations.clear();
		}
		this.availableRations = null;
		this.availableRations = new ArrayList();
		if (this.rationList != null) {
			Iterator iter = this.rationList.iterator();
			while (iter.hasNext()) {
				Ration curR = (Ration) iter.next();
				int type = curR.type;
				int priority = curR.priority;
				// The ad-first ration is held aside rather than made a candidate; if several share
				// the type, the last one in the list wins.
				if (type == this.adFirstType) {
					adFirstRatio = curR;
				} else if ((!frist) && (this.lastRequestType == type) && (this.lastRequestPriority == priority)) {
					continue;
				}

				else if ((lastShownType == curR.type) && (this.rationList.size() != 1) && (this.rationTypeCount != 1)) {
					// Reached only for the last shown type when the config has more than one
					// ration and more than one type, so a sole choice is never deferred.
					if (disRationList == null) {
						disRationList = new ArrayList();
					}
					disRationList.add(curR);
				} else {
					this.availableRations.add(curR);
					// The int cast truncates after each addition: weights 2.7 then 3.5 give 2,
					// then 5.
					rationWeightSum = (int) (rationWeightSum + curR.weight);
				}
			}
		}

		// Rations of the last shown type are moved behind all others
		if ((disRationList != null) && (disRationList.size() > 0)) {
			// Deferred rations get priorities above the last available one, e.g. last 4 gives 5,
			// 6, on copies, so the config's own Ration objects keep theirs for later requests.
			int priorityMax = 0;
			int i = this.availableRations.size();
			if (i > 0) {
				priorityMax = ((Ration) this.availableRations.get(i - 1)).priority;
			}
			Iterator iterator = disRationList.iterator();
			while (iterator.hasNext()) {
				Ration curR = ((Ration) iterator.next()).clone();
				priorityMax++;
				curR.priority = priorityMax;
				this.availableRations.add(curR);
			}
			disRationList.clear();
		}

		if ((this.availableRations.size() > 0) || (adFirstRatio != null)) {
			if (adFirstRatio != null) {
				if (frist) {
					this.currentRation = adFirstRatio;
				} else if ((rationWeightSum > 0) && (this.currentRation.type == adFirstRatio.type)) {
					this.currentRation = rotateByWeight(this.availableRations, rationWeightSum);
					lastRequestType = this.currentRation.type;
					lastRequestPriority = this.currentRation.priority;
				} else {
					this.currentRation = rotateByPriority(this.availableRations, this.lastPriority);
					if (this.currentRation != null) {
						this.lastPriority = this.currentRation.priority;
					}

				}

			} else if ((frist) && (rationWeightSum > 0)) {
				this.currentRation = rotateByWeight(this.availableRations, rationWeightSum);
				lastRequestType = this.currentRation.type;
				lastRequestPriority = this.currentRation.priority;
			} else {
				// Non-first calls, or a first call whose weights sum to 0, advance by priority
				// from lastPriority.
				this.currentRation = rotateByPriority(this.availableRations, this.lastPriority);
				if (this.currentRation != null) {
					this.lastPriority = this.currentRation.priority;
				}
			}
			result = this.currentRation;
		}
		return result;
	}

	/**
	 * True whenever the list is non-empty, whatever the weights.
	 */
	public final boolean hasValidRations() {
		try {
			if ((this.rationList != null) && (this.rationList.size() > 0)) {
				return true;
			}
		} catch (Exception e) {
			L.e("AdsMOGO SDK", "rationManager isHaveValidRations err:" + e);
		}
		return false;
	}
}
