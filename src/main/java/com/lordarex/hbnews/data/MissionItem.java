/*
 * Plain data holder for one mission entry, with public mutable fields. The two constructors set
 * the same fields except iconid; the shorter one leaves it at R.drawable.noimg. Both start with
 * the hint closed, whatever forceHint is.
 */
package com.lordarex.hbnews.data;

import com.lordarex.hbnews.R;

public class MissionItem {

  public int iconid = R.drawable.noimg;

  public int resid = R.drawable.noimg;

  public int type;

  public String title;

  public String desc;

  public String hint;

  /**
   * Both constructors set this to false, so only outside code can open the hint.
   */
  public boolean isHintOpened = false;

  public boolean forceHint = false;

  public String grab_hint;

  public MissionItem(int type, String title, String desc, String hint,
                     String grab_hint, int resid, boolean forceHint) {
    super();
    this.type = type;
    this.title = title;
    this.desc = desc;
    this.hint = hint;
    this.grab_hint = grab_hint;
    this.resid = resid;
    this.isHintOpened = false;
    this.forceHint = forceHint;
  }

  public MissionItem(int iconid, int type, String title, String desc, String hint,
                     String grab_hint, int resid, boolean forceHint) {
    super();
    this.iconid = iconid;
    this.type = type;
    this.title = title;
    this.desc = desc;
    this.hint = hint;
    this.grab_hint = grab_hint;
    this.resid = resid;
    this.isHintOpened = false;
    this.forceHint = forceHint;
  }
}
