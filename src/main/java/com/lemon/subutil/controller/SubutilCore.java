/*
 * Keeps a round's remaining rations in queue, the adapter just requested under pendingAdapterKey,
 * and the adapter being shown under currentAdapterKey. startRotate fills and reorders the queue,
 * requestNext takes its head, and buildAndRequestAdapter starts that adapter. The adapter answers
 * through requestAdFail, which posts the next attempt, or through requestAdSuccess, which finishes
 * the adapter shown before, posts the view to the layout and schedules the next round. Timing runs
 * on the layout's handler with rotateRunnable and nextRunnable; while paused is true, scheduleNext
 * posts nothing.
 */
package com.lemon.subutil.controller;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.lemon.subutil.adp.SubutilAdapter;
import com.lemon.subutil.adp.SubutilAdapterHelper;
import com.lemon.subutil.ads.SubutilLayout;
import com.lemon.subutil.controller.adsmogoconfigsource.SubutilConfigData;
import com.lemon.subutil.controller.count.AdsCount;
import com.lemon.subutil.controller.count.AdsCounter;
import com.lemon.subutil.controller.listener.SubutilCoreListener;
import com.lemon.subutil.controller.listener.SubutilListener;
import com.lemon.subutil.model.obj.Ration;
import com.lemon.subutil.util.L;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Random;

/**
 * Rotates the banner ads of a layout. Each round tries the config's rations in priority order
 * until one adapter shows an ad; the next round starts cycleTime seconds after a success, or after
 * a round in which every ration failed. Adapters are started on the UI thread; impressions and
 * clicks are counted off it.
 */
public class SubutilCore implements SubutilCoreListener {
	protected SubutilLayout subutilLayout;
	protected AdsCount adsCount;
	/**
	 * Keyed by adapter.toString(). The references are weak, so an adapter that has been collected
	 * makes remove return null.
	 */
	protected HashMap<String, WeakReference<SubutilAdapter>> adapterMap = new HashMap<String, WeakReference<SubutilAdapter>>();
	protected String pendingAdapterKey;
	protected String currentAdapterKey;
	public ViewGroup container;

	private SubutilListener subutilListener;
	/**
	 * The rations not yet tried in this round; each attempt takes the head.
	 */
	private ArrayList<Ration> queue = new ArrayList<Ration>();
	private boolean paused = false;
	/**
	 * A single instance, so removeCallbacks can cancel a round that is waiting.
	 */
	private final Runnable rotateRunnable = new Runnable() {
		@Override
		public void run() {
			startRotate(true);
		}
	};
	private final Runnable nextRunnable = new Runnable() {
		@Override
		public void run() {
			requestNext();
		}
	};

	public SubutilCore(SubutilLayout layout) {
		this.subutilLayout = layout;
	}

	public SubutilCore(SubutilLayout layout, SubutilListener listener) {
		this(layout);
		this.subutilListener = listener;
	}

	public SubutilListener getSubutilListener() {
		return subutilListener;
	}

	public void setSubutilListener(SubutilListener listener) {
		this.subutilListener = listener;
	}

	private SubutilConfigData configData() {
		try {
			return subutilLayout.getSubutilConfigCenter().adsMogoConfigDataList.getCurConfigData();
		} catch (Exception e) {
			return null;
		}
	}

	/** Starts a new round now (show) or after the cycle time. */
	public synchronized void startRotate(boolean show) {
		// Cancels any waiting round first, so two rounds are never posted at once.
		subutilLayout.handler.removeCallbacks(rotateRunnable);
		if (!show) {
			scheduleNext();
			return;
		}
		SubutilConfigData data = configData();
		// With no config, or while paused, nothing is scheduled and rotation stops until
		// startRotate or resumeRotate is called.
		if (data == null || paused) {
			L.w("AdsMOGO SDK", "SubutilCore startRotate: no config or paused");
			return;
		}
		// Copied, so reordering leaves the config's list unchanged; sorted by Ration's natural
		// order.
		queue = new ArrayList<Ration>(data.getRations());
		Collections.sort(queue);
		// A round begins with a ration drawn by weight; the others follow by priority.
		int sum = 0;
		for (Ration ration : queue) {
			sum += (int) ration.weight;
		}
		// With weights 50, 30 and 20, the sum is 100. A dart of 65 becomes 15 at i=0 and -15 at
		// i=1, so the second ration moves to the front and the loop stops. A sum of 0 gives a dart
		// of -1, which keeps the sorted order.
		for (int i = 0, dart = sum > 0 ? new Random().nextInt(sum) : -1; dart >= 0 && i < queue.size(); i++) {
			dart -= (int) queue.get(i).weight;
			if (dart < 0) {
				queue.add(0, queue.remove(i));
			}
		}
		requestNext();
	}

	private synchronized void requestNext() {
		// An empty queue ends the round, and the next round waits for the cycle time.
		if (queue.isEmpty()) {
			L.i("AdsMOGO SDK", "SubutilCore: no ration left in this round");
			scheduleNext();
			return;
		}
		// The adapter gets a clone, so changes to it do not reach the queue's copy.
		buildAndRequestAdapter(queue.remove(0).clone());
	}

	private void scheduleNext() {
		SubutilConfigData data = configData();
		// Defaults to 30 s without config data or an extra. A cycleTime of 0 or less becomes 1 s;
		// a cycleTime of 20 gives 20000 ms.
		int cycle = data == null || data.getExtra() == null ? 30 : data.getExtra().cycleTime;
		subutilLayout.handler.removeCallbacks(rotateRunnable);
		if (!paused) {
			subutilLayout.handler.postDelayed(rotateRunnable, Math.max(cycle, 1) * 1000L);
		}
	}

	protected void buildAndRequestAdapter(Ration ration) {
		Activity activity = subutilLayout.activityReference.get();
		// With the activity gone, nothing is requested or scheduled and rotation stops.
		if (activity == null) {
			return;
		}
		if (adsCount == null) {
			adsCount = new AdsCount(activity);
		}
		SubutilAdapter adapter = SubutilAdapterHelper.createAdapter(subutilLayout, ration, true);
		// When no adapter can be built, the next ration is tried at once, within the same call.
		if (adapter == null) {
			requestNext();
			return;
		}
		// The impression names the ration shown, not those that failed before it.
		adsCount.setNidAndType(new LinkedHashMap());
		adsCount.getNidAndType().put(ration.nid, ration.type + "");
		pendingAdapterKey = adapter.toString();
		adapterMap.put(pendingAdapterKey, new WeakReference<SubutilAdapter>(adapter));
		// The listener and core are set before handle(), so the adapter's result reaches this
		// object.
		adapter.setSubutilCoreListener(this);
		adapter.setSubutilCore(this);
		adapter.handle();
	}

	private SubutilAdapter remove(String key) {
		WeakReference<SubutilAdapter> ref = key == null ? null : adapterMap.remove(key);
		return ref == null ? null : ref.get();
	}

	@Override
	public synchronized void requestAdFail(ViewGroup view) {
		// The adapter that failed is finished and dropped from adapterMap.
		SubutilAdapter adapter = remove(pendingAdapterKey);
		if (adapter != null) {
			adapter.finish();
		}
		if (view != null) {
			final ViewGroup failed = view;
			subutilLayout.handler.post(new Runnable() {
				@Override
				public void run() {
					subutilLayout.removeMogoView(failed);
				}
			});
		}
		// Posted rather than called, so the next attempt runs on the UI thread after this call
		// returns.
		subutilLayout.handler.post(nextRunnable);
	}

	@Override
	public void requestAdSuccess(ViewGroup view, int adType) {
		// A size of 0 leaves the view's layout params null.
		requestAdSuccess(view, adType, 0, 0);
	}

	@Override
	public synchronized void requestAdSuccess(ViewGroup view, int adType, int width, int height) {
		// The adapter shown before is finished only when a different adapter takes its place.
		if (currentAdapterKey != null && !currentAdapterKey.equals(pendingAdapterKey)) {
			SubutilAdapter old = remove(currentAdapterKey);
			if (old != null) {
				old.finish();
			}
		}
		currentAdapterKey = pendingAdapterKey;
		container = view;
		// The ad comes in and the one shown before goes; a view that its adapter did not put into
		// the banner itself is put there at its size.
		if (view != null) {
			final ViewGroup shown = view;
			// When either size is 0, params stay null and addMogoView falls back to wrap-content,
			// centred. A 320×50 result gets exactly that size.
			final RelativeLayout.LayoutParams params = width == 0 || height == 0 ? null : new RelativeLayout.LayoutParams(width, height);
			if (params != null) {
				params.addRule(RelativeLayout.CENTER_IN_PARENT);
			}
			subutilLayout.handler.post(new Runnable() {
				@Override
				public void run() {
					subutilLayout.showMogoView(shown, params);
				}
			});
		}
		countImpression();
		scheduleNext();
	}

	private void countImpression() {
		final Activity activity = subutilLayout.activityReference.get();
		if (activity == null || adsCount == null) {
			return;
		}
		// A snapshot is taken before nidAndType is cleared, so later rounds cannot change what is
		// reported.
		final AdsCount count = adsCount.clone();
		count.setAid(subutilLayout.getSubutilConfigCenter().getAppid());
		count.setCn(subutilLayout.getSubutilConfigCenter().getCountryCode());
		count.setAdtype(subutilLayout.getSubutilConfigCenter().getAdType());
		adsCount.setNidAndType(new LinkedHashMap());
		subutilLayout.getScheduler().execute(new Runnable() {
			@Override
			public void run() {
				new AdsCounter().countRIB(count, activity);
			}
		});
	}

	public void countClick(final Ration ration) {
		// adsCount exists only after the first adapter has been built.
		if (adsCount == null || ration == null) {
			return;
		}
		final AdsCount count = adsCount.clone();
		subutilLayout.getScheduler().execute(new Runnable() {
			@Override
			public void run() {
				new AdsCounter().countClick(subutilLayout, ration, count);
			}
		});
	}

	/**
	 * Cancels only a waiting round; a request already under way, or already posted through
	 * nextRunnable, still goes ahead.
	 */
	public synchronized void pauseRotate() {
		paused = true;
		subutilLayout.handler.removeCallbacks(rotateRunnable);
	}

	public void adwoPuseRotate() {
		pauseRotate();
	}

	/**
	 * Does nothing unless paused; the next round then starts after the cycle time rather than at
	 * once.
	 */
	public synchronized void resumeRotate() {
		if (paused) {
			paused = false;
			scheduleNext();
		}
	}

	/**
	 * Cancels any waiting round and starts a new one immediately.
	 */
	public void rotateNow() {
		startRotate(true);
	}

	/**
	 * The interstitial and video callbacks do nothing for the banner.
	 */
	@Override
	public void onShowInterstitialAd() {
	}

	@Override
	public void onCloseInterstitialAd() {
	}

	@Override
	public void onClickInterstitialAd() {
	}

	@Override
	public void playEnd() {
	}

	@Override
	public void ErrorPlayEnd() {
	}
}
