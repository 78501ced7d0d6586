/*
 * Bundles a store's banner with icon, area, marquee and invite lists, each defaulting to empty
 * rather than null.
 */
package com.allania.star.shopkeeper.module.home.model.rsp

import java.io.Serializable

data class StoreResourceInfo(
  var banner: Banner = Banner(),
  var iconList: List<Icon> = ArrayList(),
  var managementBaseInfoList: List<Icon> = ArrayList(),
  var fArea: List<ConfigFArea> = ArrayList(),
  var b1Area: List<StoreMarquee> = ArrayList(),
  var inviteList: List<Invite> = ArrayList()
) : Serializable
