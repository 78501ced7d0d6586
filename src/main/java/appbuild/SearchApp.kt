/*
 * Runs BuildInfo.init after the inherited build-config setup has finished.
 */
package appbuild

import com.quanoto.base.app.ModuleApplication

class SearchApp: ModuleApplication() {

    override fun initBuildConfig() {
        super.initBuildConfig()
        BuildInfo.init()
    }
}
