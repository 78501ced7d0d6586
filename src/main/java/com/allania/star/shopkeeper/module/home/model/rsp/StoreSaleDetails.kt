/*
 * One sales-detail entry, holding display text and a link.
 */
package com.allania.star.shopkeeper.module.home.model.rsp

import java.io.Serializable

data class StoreSaleDetails(var content:String = "",
                            var link: String = ""): Serializable
