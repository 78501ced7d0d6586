/*
 * Pairs a layout id with its view holder class, compared by value.
 */
package com.quanoto.modules.home.model

data class HomeViewHolderModel(val layoutId: Int, val viewHolderClazz: Class<*>)
