/*
 * Settings row with no key, switch state, description or hint.
 */
package model.message

class ShopkeeperPreviewItem protected constructor() : SettingItem(null, false, null, null)
