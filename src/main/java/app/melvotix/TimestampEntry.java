/*
 * Stores one namespace and its timestamp string as a row of timestamp_config.
 */
package app.melvotix;

import w3.BaseEntity;
import x3.Column;
import x3.Table;

@Table("timestamp_config")
public final class TimestampEntry extends BaseEntity {
	@Column("namespace")
	public String namespace;
	@Column("timestamp")
	public String timestamp;

	public TimestampEntry() {

	}

	public TimestampEntry(String str, String str2) {
		this.namespace = str;
		this.timestamp = str2;
	}
}
