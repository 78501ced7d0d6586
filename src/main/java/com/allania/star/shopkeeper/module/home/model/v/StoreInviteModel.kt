/*
 * Adapter model that holds a list of Invite entries and a flag for a view below it.
 */
package com.allania.star.shopkeeper.module.home.model.v

import com.quanoto.modules.brick.adapter.model.AdapterModel
import com.allania.star.shopkeeper.module.home.model.rsp.Invite
import java.io.Serializable

class StoreInviteModel(var inviteList: MutableList<Invite> = mutableListOf(),
                       var hasBotView: Boolean =false): AdapterModel, Serializable
