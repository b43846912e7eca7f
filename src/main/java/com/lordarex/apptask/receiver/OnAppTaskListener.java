package com.lordarex.apptask.receiver;

/** The same app-task events under the name some callers use. */
public interface OnAppTaskListener extends AppTaskListener {
}
