package com.lordarex.apptask.data;

import java.util.List;

/** A list of app tasks as the ads backend answers it: {"apps":[...]} */
public class AppTaskList {
  private List<AppTask> apps;

  public List<AppTask> getApps() {
    return apps;
  }
}
