/*
 * Holds the shared category name used when sending user-interface analytics events.
 */
package com.obvonia.usetool.analytics;

public interface AnalyticsConst {

    String uiActionCategory = "ui_action";
}
