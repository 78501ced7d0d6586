/* Stand-in for com.uploader.export.IUploaderStatistics (uploader SDK, not served to this build): where the uploader commits
 * its statistics. */
package com.uploader.export;

public interface IUploaderStatistics {
}
