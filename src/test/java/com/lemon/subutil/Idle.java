package com.lemon.subutil;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/* Lets the SDK's own threads and the local ad server work while the main looper runs. */
public class Idle
{
	/* Runs the main looper until done holds; false if ms pass first. */
	public static boolean until(BooleanSupplier done, long ms) throws InterruptedException
	{
		for(long end= System.currentTimeMillis()+ms; !done.getAsBoolean();)
		{
			if(System.currentTimeMillis() > end)
				return false;
			// The sleep gives the SDK's threads and the local server real time to work; idle then
			// runs whatever they posted to the main looper.
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return true;
	}

	/* Runs the main looper for ms of real time. */
	public static void run(long ms) throws InterruptedException
	{
		until(() -> false, ms);
	}
}
