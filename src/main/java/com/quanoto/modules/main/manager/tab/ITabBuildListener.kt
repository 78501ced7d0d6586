/*
 * Empty listener interface with no methods to implement.
 */
package com.quanoto.modules.main.manager.tab

interface ITabBuildListener {

}
