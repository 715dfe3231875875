package com.lemon.subutil.controller.adsmogoconfigsource;

import android.app.Activity;

import com.lemon.subutil.controller.adsmogoconfigsource.express.ExpressRamSource;
import com.lemon.subutil.controller.adsmogoconfigsource.express.ExpressRomSource;
import com.lemon.subutil.controller.adsmogoconfigsource.express.ExpressServiceSource;
import com.lemon.subutil.controller.adsmogoconfigsource.source.RamConfigSource;
import com.lemon.subutil.controller.adsmogoconfigsource.source.RomConfigSource;
import com.lemon.subutil.controller.adsmogoconfigsource.source.ServiceConfigSource;
import com.lemon.subutil.itl.SubutilConfigInterface;
import com.lemon.subutil.util.L;
import com.lemon.subutil.util.NetworkCallback;
import com.lemon.subutil.util.NetworkChecker;
import com.lemon.subutil.util.SubutilUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Loads the config of one ad host. load() runs the source chain (ConfigRefreshTask) on the calling
 * thread; each source subclass overrides startGetInfo() and hands on to parentManager when it
 * finds nothing. With a config whose locationOn is 1 the network location is asked for. A splash that gets no config within SPLASH_TIMEOUT is told so. With no config and
 * no network, the load is repeated once the network is back.
 */
public class ConfigSourceLoader implements NetworkCallback {
	private static final long SPLASH_TIMEOUT = 5000L;

	public ConfigSourceLoader parentManager;
	protected SubutilConfigInterface configInterface;
	SubutilConfigCenter configCenter;
	Activity activity;
	Timer refreshTimer;
	SplashConfigTask refreshTask;
	private TimerTask getInfoTask;

	ExpressRamSource expressRamLink;
	ExpressRomSource expressRomLink;
	ExpressServiceSource expressServiceLink;
	OfflineConfigSource offlineLink;
	RamConfigSource ramLink;
	RomConfigSource romLink;
	ServiceConfigSource serviceLink;

	public ConfigSourceLoader(SubutilConfigInterface subutilConfigInterface) {
		this.configInterface = subutilConfigInterface;
		// The activity is taken only once, here. If it was null then, load never does anything.
		if (subutilConfigInterface != null && subutilConfigInterface.getActivityReference() != null) {
			this.activity = subutilConfigInterface.getActivityReference().get();
		}
	}

	/** One link of the chain; the base loader has none. */
	public void startGetInfo() {
	}

	public void load() {
		if (configInterface == null || activity == null) {
			L.e("AdsMOGO SDK", "ConfigSourceLoader load: interface or activity is null");
			return;
		}
		// Reset so that a task from an earlier load does not keep this timer running.
		refreshTask = null;
		// A daemon timer, so it does not keep the process alive.
		refreshTimer = new Timer(true);
		SubutilConfigCenter center = configInterface.getSubutilConfigCenter();
		if (center != null && center.getAdType() == 32) {
			getInfoTask = new TimerTask() {
				@Override
				public void run() {
					L.e("AdsMOGO SDK", "splash getInfo timeout");
					// This runs on the timer's thread, not on the thread that called load.
					configInterface.isSplashNotGetInfo();
				}
			};
			refreshTimer.schedule(getInfoTask, SPLASH_TIMEOUT);
		}
		// The chain runs to its end before the lines below; the sources may set configCenter and
		// refreshTask.
		new ConfigRefreshTask(this).run();
		if (configCenter != null && configCenter.adsMogoConfigDataList.size() > 0
				&& configCenter.adsMogoConfigDataList.getCurConfigData().getExtra().locationOn == 1) {
			SubutilUtil.requestLocation(activity, configCenter);
		}
		// Only the splash's one second result window still needs the timer.
		if (refreshTask == null) {
			// Cancelling the timer also drops the splash timeout task scheduled above.
			refreshTimer.cancel();
		}
	}

	void cancelGetInfoTimer() {
		if (getInfoTask != null) {
			getInfoTask.cancel();
			getInfoTask = null;
		}
	}

	/** No source had a config: without a network, load again once it is back. */
	void handleEmptyConfig() {
		L.e("AdsMOGO SDK", "no config was found");
		if (!NetworkChecker.isNetworkAvailable(activity)) {
			// With the network up, nothing is tried again.
			new NetworkChecker().startNetworkJudge(this, activity);
		}
	}

	@Override
	public void onNetworkAvailable() {
		// Loads again from the start, with a new timer.
		load();
	}
}
