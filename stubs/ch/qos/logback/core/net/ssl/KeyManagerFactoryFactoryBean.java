// Stand-in for logback's KeyManagerFactoryFactoryBean (the tree's logback classes are stand-ins): only named in nested-element rules.
package ch.qos.logback.core.net.ssl;

public class KeyManagerFactoryFactoryBean {
}
