/*
 * Callback base whose methods have empty bodies, so a subclass overrides only the ad events it
 * needs.
 */
package com.lemon.subutil.natives.statistics;

public abstract class AdsCountListener
{
  public void onRequestSuccess(AdsCount adsCount)
  {
  }

  public void onRequestFailure(AdsCount adsCount)
  {
  }

  public void onShow(AdsCount adsCount)
  {
  }

  public void onClick(AdsCount adsCount)
  {
  }
}
