/*
 * Empty implementation of ITabBuildListener that adds no members or behavior.
 */
package com.quanoto.modules.main.manager.tab

class HomeTabBuildController : ITabBuildListener {

}
