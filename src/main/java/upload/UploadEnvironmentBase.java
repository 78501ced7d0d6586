/*
 * Resolves an environment's upload settings from UploadSetup's tables: getConfig picks the test,
 * staging or release map according to getEnvironment() and looks up instanceType in it.
 */
package upload;

public abstract class UploadEnvironmentBase implements UploadEnvironment {


    public final int instanceType;


    public UploadEnvironmentBase() {
        // instanceType is final and is set only here, so every lookup uses key 0.
        this.instanceType = 0;
    }


    @Deprecated
    @Override
    public final String getDomain() {
        return getConfig().filePath;
    }


    @Deprecated
    @Override
    public final String getAppKey() {
        return getConfig().bizType;
    }


    @Deprecated
    @Override
    public abstract int getEnvironment();


    @Override
    public final int getInstanceType() {
        return this.instanceType;
    }


    public UploadConfig getConfig() {

        final int environment = this.getEnvironment();
        final int n = this.instanceType;

        final UploadConfig config;

        // 1 selects test, 2 selects staging, and any other value selects release; for example,
        // environment 2 reads stagingConfigs.get(0). A missing key yields null, and getDomain and
        // getAppKey then throw NullPointerException.
        switch (environment) {
            case 1: {
                config = UploadSetup.testConfigs.get(Integer.valueOf(n));
                break;
            }
            case 2: {
                config = UploadSetup.stagingConfigs.get(Integer.valueOf(n));
                break;
            }
            default: {
                config = UploadSetup.releaseConfigs.get(Integer.valueOf(n));
                break;
            }
        }

        return config;
    }


}
