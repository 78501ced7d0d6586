/*
 * Identifies one request for the rule cache by type, host, path, method and version. Equality and
 * hashing both use all five fields, so it works as a hash-map key.
 */
package com.quanoto.modules.net.mobsec.model;

import com.quanoto.modules.net.mobsec.MobSecType;

import java.io.Serializable;

public class ModelKey implements Serializable {

    private static final long serialVersionUID = 6586213557992781424L;

    private MobSecType mobSecType; //模块安全类型

    private String host;

    private String path;

    private String method;

    private String version;

    public ModelKey(MobSecType mobSecType, String host, String path, String method, String version) {
        this.mobSecType = mobSecType;
        this.host = host;
        this.path = path;
        this.method = method;
        this.version = version;
    }

    /**
     * Two keys are equal when all five fields match, with nulls counting as equal to nulls. The
     * type must also be non-null: a key with a null type is only equal to itself, through the
     * identity check in Object.equals.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof ModelKey) {
            ModelKey modelKey = (ModelKey) o;

            boolean pathBoolean = (this.path == null && modelKey.path == null) || (this.path != null && this.path.equals(modelKey.path));

            if (!pathBoolean) {
                return super.equals(o);
            }

            boolean mobSecTypeBoolean = this.mobSecType != null && this.mobSecType.equals(modelKey.mobSecType);

            if (!mobSecTypeBoolean) {
                return super.equals(o);
            }

            boolean hostBoolean = (this.host == null && modelKey.host == null) || (this.host != null && this.host.equals(modelKey.host));

            if (!hostBoolean) {
                return super.equals(o);
            }

            boolean versionBoolean = (this.version == null && modelKey.version == null) || (this.version != null && this.version.equals(modelKey.version));

            if (!versionBoolean) {
                return super.equals(o);
            }

            boolean methodBoolean = (this.method == null && modelKey.method == null) || (this.method != null && this.method.equals(modelKey.method));

            if (!methodBoolean) {
                return super.equals(o);
            }

            return true;
        }
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        // Each step computes 32 times the running value plus the field's hash, since result is
        // added twice. A key with all fields null gives 17·32⁵ = 570425344.
        int result = 17;
        result = 31 * result + (mobSecType == null ? 0 : mobSecType.hashCode()) + result;
        result = 31 * result + (host == null ? 0 : host.hashCode()) + result;
        result = 31 * result + (path == null ? 0 : path.hashCode()) + result;
        result = 31 * result + (method == null ? 0 : method.hashCode()) + result;
        result = 31 * result + (version == null ? 0 : version.hashCode()) + result;

        return result;
    }

    public String getHost() {
        return host;
    }

    public String getMethod() {
        return method;
    }

    public String getPath() {
        return path;
    }

    public String getVersion() {
        return version;
    }


    /**
     * Changing a field changes the hash, so a key must not be changed while it is stored in a map.
     */
    public void setHost(String host) {
        this.host = host;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
