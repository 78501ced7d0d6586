package com.valviren.oosqlite;

/**
 * Base of the stored row types; the table calls of OOSqliteEntity are reached through it.
 */
public class BaseTable extends OOSqliteEntity {
}
