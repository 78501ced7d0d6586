/* Stand-in for com.uploader.portal.UploaderStatisticsImpl (uploader SDK, not served to this build): the uploader's
 * statistics sink; the flow statistic is committed while its flag is on. */
package com.uploader.portal;

import com.uploader.export.IUploaderStatistics;

import java.util.concurrent.atomic.AtomicBoolean;

public class UploaderStatisticsImpl implements IUploaderStatistics {
    public final AtomicBoolean commitFlowStatFlag = new AtomicBoolean(true);
}
