package monitor;

import pageflow.PageFlow;

/**
 * Makes the page-flow monitor; DeviceInfo implements it and ProcessEntryTask registers it in
 * ConfigHolder.services under this interface.
 */
public interface MonitorFactory {
    /**
     * Returns null when monitoring is turned off.
     */
    PageFlow createMonitor();
}
