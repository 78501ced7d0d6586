/*
 * Holds a store's invite counts and two URL strings; every field defaults to zero or empty.
 */
package com.allania.star.shopkeeper.module.home.model.rsp

import java.io.Serializable

data class StoreInviteInfo(
  var invitationRemainingCount: Int = 0,
  var hasInviteNum: Int = 0,
  var viewinvitationRecordsUrl: String = "",
  var inviteUrl: String = ""
) : Serializable
