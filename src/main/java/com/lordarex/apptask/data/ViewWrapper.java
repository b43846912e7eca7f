package com.lordarex.apptask.data;

import android.view.View;

public class ViewWrapper {
  protected void onInit() {

  }

  private View view;
  private boolean recycled;
  private boolean isInit;

  public ViewWrapper(View view) {
    this.view = view;
    isInit = false;
    recycled = false;
  }

  public void init() {
    if (!isInit){
      onInit();
      isInit = true;
    }
  }

  public View getView() {
    return view;
  }

  public void setView(View view) {
    this.view = view;
  }

  protected void onDestroy() {

  }

  public void destroy() {
    if (!recycled){
      onDestroy();
      recycled = true;
    }
  }

  public boolean isRecycled() {
    return recycled;
  }
}
