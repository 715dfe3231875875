/*
 * Task scheduled by ExpressRomSource after a stored config is found; it calls that source's parent
 * link, the service source in the express chain, if one is set.
 */
package com.lemon.subutil.controller.adsmogoconfigsource.express;

import com.lemon.subutil.util.L;

final class ExpressRomRunnable implements Runnable
{
	private ExpressRomSource owner;
    public ExpressRomRunnable(ExpressRomSource source, String timestamp, ExpressRomSource owner)
    {
    	this.owner = owner;
    }

    @Override
    public final void run()
    {
        L.i("AdsMOGO SDK", "Runnable call service");
        if(owner.parentManager != null)
            owner.parentManager.startGetInfo();
    }
}
