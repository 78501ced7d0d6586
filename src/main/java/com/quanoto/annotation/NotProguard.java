package com.quanoto.annotation;

/**
 * Marker for models and bridge classes whose names must survive shrinking, because they are read
 * by reflection (JSON, database tables, JS observers).
 */
public interface NotProguard {
}
