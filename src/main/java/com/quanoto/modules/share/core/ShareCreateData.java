/*
 * Empty abstract base for share data factories such as SingleShareCreateData.
 */
package com.quanoto.modules.share.core;

public abstract class ShareCreateData {
}
