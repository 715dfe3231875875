/*
 * Picks banner width and height strings from a dp width in three tiers: below 468, below 728, and
 * 728 or more.
 */
package com.lemon.subutil.adp.a2;

class BannerSizeSelector
{
  private String widthText = "320";
  private String heightText = "48";
  private int widthDp = -1;

  // The width is fixed at 320; the arguments are not used.
  public BannerSizeSelector(AnMobAPIAdapter paramAnMobAPIAdapter, int paramInt)
  {
    // Because the width is set to 320 here, the first tier always applies and the getters return
    // "320" and "48".
    this.widthDp = 320;
    if (this.widthDp < 468)
    {
      this.widthText = "320";
      this.heightText = "48";
    }
    else if (this.widthDp < 728)
    {
      this.widthText = "468";
      this.heightText = "60";
    }
    else if (this.widthDp >= 728)
    {
      this.widthText = "728";
      this.heightText = "90";
    }
  }

  public String getWidthText()
  {
    return this.widthText;
  }

  public String getHeightText()
  {
    return this.heightText;
  }
}
