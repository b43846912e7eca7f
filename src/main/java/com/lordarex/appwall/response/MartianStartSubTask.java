package com.lordarex.appwall.response;

/**
 * Answer to starting the current sub-task; the detail screen reads nothing from it.
 */
public class MartianStartSubTask {
}
