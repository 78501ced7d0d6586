package lib.kit.service.address.cache;

import app.util.PreferenceUtils;

/**
 * The region (district code) and address that the user chose last, kept in the app's preferences.
 * A region-only choice stores empty contact id and address.
 */
public final class AddressCache {
    public static final String KEY_DISTRICT_CODE = "address_cache_district_code";
    public static final String KEY_CONTACT_ID = "address_cache_contact_id";
    public static final String KEY_ADDRESS = "address_cache_address";

    public static void save(String districtCode, String contactId, String address) {
        PreferenceUtils.putString(KEY_DISTRICT_CODE, districtCode == null ? "" : districtCode);
        PreferenceUtils.putString(KEY_CONTACT_ID, contactId == null ? "" : contactId);
        PreferenceUtils.putString(KEY_ADDRESS, address == null ? "" : address);
    }
}
