/*
 * Reads province, city and district lists from a bundled read-only SQLite file and can narrow each
 * list to the codes of given pickup areas. Each loader calls ensureDatabase, opens databasePath +
 * "address.db" into the shared database field, turns cursor rows into AddressItem objects, then
 * closes cursor and database in that order. A failure is only logged, and whatever rows were read
 * are kept. Each result then goes through extractCodes and filterByCodes.
 */
package address;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import app.address.AddressDatabase;
import app.collection.CollectionUtils;
import app.util.DebugLog;
import app.util.StringUtils;

import com.allania.base.model.RefundPickUpArea;
import com.quanoto.modules.address.model.Contact;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class AddressQuery {

    public interface AddressLoadCallback {
        void onComplete(Contact contact);
    }

    /**
     * Loads every province row, with no WHERE clause. A null addressDatabase throws before the
     * try. Any Throwable inside the try, a failed open included, is only logged and leaves the
     * list empty or partial.
     */
    public static List<AddressDatabase.AddressItem> loadProvinces(AddressDatabase addressDatabase, List<RefundPickUpArea> areas) {
        Objects.requireNonNull(addressDatabase);
        List<AddressDatabase.AddressItem> addressItems = new ArrayList<>();
        try {
            // When ensureDatabase returns false nothing is queried, so filtering runs on an empty
            // list.
            if (addressDatabase.ensureDatabase()) {
                // The handle goes into the shared database field, so each call replaces it and
                // leaves it closed on return.
                addressDatabase.database = SQLiteDatabase.openDatabase(AddressDatabase.databasePath + "address.db", null,
                        SQLiteDatabase.NO_LOCALIZED_COLLATORS | SQLiteDatabase.OPEN_READONLY);
                try {
                    Cursor cursor = addressDatabase.database.query("TB_PROVINCE", new String[]{"province_code", "province_name"},
                            null, null, null, null, null);
                    try {
                        // On an empty cursor moveToFirst leaves it past the last row, so the loop
                        // never runs. The name column (index 1) is passed before the code column
                        // (index 0).
                        cursor.moveToFirst();
                        while (!cursor.isAfterLast()) {
                            addressItems.add(new AddressDatabase.AddressItem(cursor.getString(1), cursor.getString(0)));
                            cursor.moveToNext();
                        }
                    } finally {
                        cursor.close();
                    }
                } finally {
                    addressDatabase.database.close();
                }
            }
        } catch (Throwable e) {
            DebugLog.logInfoTag("AddressDatabase", "get province list error = " + e.getMessage());
        }
        // A null or empty areas list makes extractCodes return null, and filterByCodes then
        // returns the list unfiltered.
        final ArrayList<String> codes = extractCodes(areas);
        return filterByCodes(addressItems, codes);
    }

    /**
     * Same flow as loadProvinces, limited to TB_CITY rows whose parent_code equals code. A blank
     * code is not checked here, so it only yields no rows.
     */
    public static List<AddressDatabase.AddressItem> loadCities(AddressDatabase addressDatabase, String code, List<RefundPickUpArea> areas) {
        Objects.requireNonNull(addressDatabase);
        List<AddressDatabase.AddressItem> addressItems = new ArrayList<>();
        try {
            if (addressDatabase.ensureDatabase()) {
                addressDatabase.database = SQLiteDatabase.openDatabase(AddressDatabase.databasePath + "address.db", null,
                        SQLiteDatabase.NO_LOCALIZED_COLLATORS | SQLiteDatabase.OPEN_READONLY);
                try {
                    Cursor cursor = addressDatabase.database.query("TB_CITY",
                            new String[]{"city_code", "city_name"}, "parent_code=?", new String[]{code}, null, null, null);
                    try {
                        cursor.moveToFirst();
                        while (!cursor.isAfterLast()) {
                            addressItems.add(new AddressDatabase.AddressItem(cursor.getString(1), cursor.getString(0)));
                            cursor.moveToNext();
                        }
                    } finally {
                        cursor.close();
                    }
                } finally {
                    addressDatabase.database.close();
                }
            }
        } catch (Throwable e) {
            DebugLog.logInfoTag("AddressDatabase", "get city list error");
        }
        final ArrayList<String> codes = extractCodes(areas);
        return filterByCodes(addressItems, codes);
    }

    /**
     * Unlike loadCities, a blank code skips the database entirely and gives an empty list.
     */
    public static List<AddressDatabase.AddressItem> loadDistricts(AddressDatabase addressDatabase, String code, List<RefundPickUpArea> areas) {
        Objects.requireNonNull(addressDatabase);
        List<AddressDatabase.AddressItem> addressItems = new ArrayList<>();
        if (!StringUtils.isBlank(code)) {
            try {
                if (addressDatabase.ensureDatabase()) {
                    addressDatabase.database = SQLiteDatabase.openDatabase(AddressDatabase.databasePath + "address.db", null,
                            SQLiteDatabase.NO_LOCALIZED_COLLATORS | SQLiteDatabase.OPEN_READONLY);
                    try {
                        Cursor cursor = addressDatabase.database.query("TB_DISTRICT",
                                new String[]{"district_code", "district_name"}, "parent_code=?", new String[]{code}, null, null, null);
                        try {
                            cursor.moveToFirst();
                            while (!cursor.isAfterLast()) {
                                addressItems.add(new AddressDatabase.AddressItem(cursor.getString(1), cursor.getString(0)));
                                cursor.moveToNext();
                            }
                        } finally {
                            cursor.close();
                        }
                    } finally {
                        addressDatabase.database.close();
                    }
                }
            } catch (Throwable e) {
                DebugLog.logInfoTag("AddressDatabase", "get region list error");
            }
        }
        final ArrayList<String> codes = extractCodes(areas);
        return filterByCodes(addressItems, codes);
    }

    /**
     * Keeps each area's code in list order, duplicates and nulls included. A null or empty input
     * gives null rather than an empty list.
     */
    public static ArrayList<String> extractCodes(List<RefundPickUpArea> areas) {
        if (CollectionUtils.isEmpty(areas)) {
            return null;
        }
        ArrayList<String> codes = new ArrayList<>();
        for (RefundPickUpArea area : areas) {
            codes.add(area.code);
        }
        return codes;
    }

    /**
     * Removes in place every item whose address field is not in codes, and returns the same list
     * object. Example: addresses 110000 and 120000 with codes [120000] leave only the second. Each
     * check is a linear contains.
     */
    public static List<AddressDatabase.AddressItem> filterByCodes(List<AddressDatabase.AddressItem> rawList, ArrayList<String> codes) {
        if (CollectionUtils.isEmpty(codes)) {
            return rawList;
        }
        AddressDatabase.AddressItem item;
        for (Iterator<AddressDatabase.AddressItem> iterator = rawList.iterator(); iterator.hasNext(); ) {
            item = iterator.next();
            if (!codes.contains(item.address)) {
                iterator.remove();
            }
        }
        return rawList;
    }

    /**
     * Returns the children of the first area whose code matches, or null when areas is empty or
     * nothing matches. TextUtils.equals lets a null code match a null area code.
     */
    public static List<RefundPickUpArea> findChildren(String code, List<RefundPickUpArea> areas) {
        if (CollectionUtils.isEmpty(areas)) {
            return null;
        }
        for (RefundPickUpArea area : areas) {
            if (TextUtils.equals(area.code, code)) {
                return area.children;
            }
        }
        return null;
    }

}
