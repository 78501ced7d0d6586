/*
 * Wraps a copied Intent so its typed extra getters tolerate values of the wrong type. Each numeric
 * getter looks the key up with UrlUtils.get. If the value already has the requested boxed type, it
 * is returned as is; if it is a String, it is parsed; anything else falls back to the caller's
 * default. Boolean and int lookups are handed to UrlUtils as a whole.
 */
package com.quanoto.modules.brick.component;

import android.content.Intent;

import com.quanoto.base.util.UrlUtils;

/**
 * 1. 对于一些数值型的字段，不要求所有的入参都一定满足数值型，如果字段不满足，则按默认值处理
 * 2. 其他get方法针对url则帮其转成String再进行处理
 */
public final class IntentWrapper extends Intent {

    public IntentWrapper(Intent o) {
        super(o);
    }

    @Override
    public boolean getBooleanExtra(String name, boolean defaultValue) {
        return UrlUtils.getBooleanExtra(this, name, defaultValue);
    }

    @Override
    public byte getByteExtra(String name, byte defaultValue) {
        // A value of another numeric type, such as an Integer 5, is not converted and yields
        // defaultValue. A String "12" parses to 12, while "300" exceeds the byte range, throws,
        // and also yields defaultValue.
        Object value = UrlUtils.get(this, name);
        if (value instanceof Byte) {
            return (byte) value;
        }
        if (value instanceof String) {
            try {
                return Byte.parseByte(value.toString());
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }
        return defaultValue;
    }

    @Override
    public char getCharExtra(String name, char defaultValue) {
        Object value = UrlUtils.get(this, name);
        if (value instanceof Character) {
            return (Character) value;
        }
        if (value instanceof String) {
            try {
                // Only the first character is used, so "yes" gives 'y'. An empty string throws a
                // StringIndexOutOfBoundsException, which is caught here through its parent type
                // and gives defaultValue.
                return ((String) value).charAt(0);
            } catch (IndexOutOfBoundsException e) {
                return defaultValue;
            }
        }
        return defaultValue;
    }

    @Override
    public double getDoubleExtra(String name, double defaultValue) {
        Object value = UrlUtils.get(this, name);
        if (value instanceof Double) {
            return (double) value;
        }
        if (value instanceof String) {
            try {
                // Accepts anything Double.parseDouble does, so "1e3" becomes 1000.0. A boxed Float
                // is not widened and falls to the default.
                return Double.parseDouble(value.toString());
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }
        return defaultValue;
    }

    @Override
    public float getFloatExtra(String name, float defaultValue) {
        Object value = UrlUtils.get(this, name);
        if (value instanceof Float) {
            return (float) value;
        }
        if (value instanceof String) {
            try {
                return Float.parseFloat(value.toString());
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }
        return defaultValue;
    }

    @Override
    public int getIntExtra(String key, int defaultValue) {
        return UrlUtils.getIntExtra(this, key, defaultValue);
    }

    @Override
    public long getLongExtra(String name, long defaultValue) {
        Object value = UrlUtils.get(this, name);
        if (value instanceof Long) {
            return (long) value;
        }
        if (value instanceof String) {
            try {
                // A String beyond the long range, or one with a decimal point such as "1.5", fails
                // to parse and returns defaultValue.
                return Long.parseLong(value.toString());
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }
        return defaultValue;
    }

    @Override
    public short getShortExtra(String name, short defaultValue) {
        Object value = UrlUtils.get(this, name);
        if (value instanceof Short) {
            return (short) value;
        }
        if (value instanceof String) {
            try {
                return Short.parseShort(value.toString());
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }
        return defaultValue;
    }
}
