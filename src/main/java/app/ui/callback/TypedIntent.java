/*
 * Wraps an existing Intent so its typed extra getters accept either a value of the matching boxed
 * type or a string to parse. Boolean and int reads are handed to AppSupport. The others fetch the
 * raw extra through AppSupport and fall back to the caller's default when it is missing, of
 * another type, or unparsable.
 */
package app.ui.callback;

import android.content.Intent;

import app.core.AppSupport;

public final class TypedIntent extends Intent {

    public TypedIntent(Intent base) {
        super(base);
    }

    @Override
    public boolean getBooleanExtra(String key, boolean value) {
        return AppSupport.getIntentBoolean(this, key, value);
    }

    @Override
    public byte getByteExtra(String key, byte value) {
        // The type test is exact: an Integer extra read here is neither Byte nor String, so the
        // default comes back. A string "300" is out of byte range and also gives the default.
        Object cacheValue = AppSupport.getIntentExtra(this, key);
        if (cacheValue instanceof Byte) {
            value = (Byte) cacheValue;
        } else if (cacheValue instanceof String) {
            try {
                value = Byte.parseByte(cacheValue.toString());
            } catch (NumberFormatException e) {
            }
        }
        return value;
    }

    @Override
    public char getCharExtra(String key, char value) {
        Object cacheValue = AppSupport.getIntentExtra(this, key);
        if (cacheValue instanceof Character) {
            value = (Character) cacheValue;
        } else if (cacheValue instanceof String) {
            try {
                // Only the first character is used, so "abc" gives 'a'. An empty string throws an
                // index error, which is caught and leaves the default.
                value = cacheValue.toString().charAt(0);
            } catch (NumberFormatException | IndexOutOfBoundsException e) {
            }
        }
        return value;
    }

    @Override
    public double getDoubleExtra(String key, double value) {
        Object cacheValue = AppSupport.getIntentExtra(this, key);
        if (cacheValue instanceof Double) {
            value = (Double) cacheValue;
        } else if (cacheValue instanceof String) {
            try {
                // Double.parseDouble accepts forms like "1e3", giving 1000.0, while trailing text
                // such as "1.5x" fails and keeps the default.
                value = Double.parseDouble(cacheValue.toString());
            } catch (NumberFormatException e) {
            }
        }
        return value;
    }

    @Override
    public float getFloatExtra(String key, float value) {
        Object cacheValue = AppSupport.getIntentExtra(this, key);
        if (cacheValue instanceof Float) {
            value = (Float) cacheValue;
        } else if (cacheValue instanceof String) {
            try {
                value = Float.parseFloat(cacheValue.toString());
            } catch (NumberFormatException e) {
            }
        }
        return value;
    }

    @Override
    public int getIntExtra(String key, int value) {
        return AppSupport.getIntentInt(this, key, value);
    }

    @Override
    public long getLongExtra(String key, long value) {
        Object cacheValue = AppSupport.getIntentExtra(this, key);
        // A boxed Integer does not count as Long here, so an int stored under the key returns the
        // default.
        if (cacheValue instanceof Long) {
            value = (Long) cacheValue;
        } else if (cacheValue instanceof String) {
            try {
                value = Long.parseLong(cacheValue.toString());
            } catch (NumberFormatException e) {
            }
        }
        return value;
    }

    @Override
    public short getShortExtra(String key, short value) {
        Object cacheValue = AppSupport.getIntentExtra(this, key);
        if (cacheValue instanceof Short) {
            value = (Short) cacheValue;
        } else if (cacheValue instanceof String) {
            try {
                value = Short.parseShort(cacheValue.toString());
            } catch (NumberFormatException e) {
            }
        }
        return value;
    }
}
