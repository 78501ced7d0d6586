package com.taobao.android.abilitykit.ability.view;

/**
 * Declares no methods; AlertDialog's listeners cast it to AKAlertAbility$1 to report results.
 */
public interface IAlertResultListener {
}
