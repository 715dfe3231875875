/*
 * Holds the config's extra settings. RationManager reads only adFirst, the ration type served
 * first, and improveClick, where 1 turns on deferring the last shown type; adFirst's default of 0
 * makes type-0 rations ad-first.
 */
package com.lemon.subutil.natives.model;

import java.util.ArrayList;
import java.util.List;

public class Extra
{
  public int locationOn = 1;
  public String bgColor = "000000";
  public String textColor = "FFFFFF";
  public int cycleTime = 30;
  public int transition = 6;

  public int improveClick = 1;

  public String timestamp = "";
  public int version = 0;
  public String packageName = "";
  public int SDKversion = 0;

  public int adFirst = 0;
  public int closeAdOn = 0;

  public String rate = "";
  public boolean cl = true;
  public int ach = 0;
  public int transitionResult = 0;
  public int ib = 1;

  public int insc = 30;

  public int bai = 1;
  public String br;
  public String inbis;
  public int adn = -1;
  public int cn = 1;

  public List js_url = new ArrayList();
}
