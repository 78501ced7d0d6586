// Stand-in for logback's KeyStoreFactoryBean (the tree's logback classes are stand-ins): only named in nested-element rules.
package ch.qos.logback.core.net.ssl;

public class KeyStoreFactoryBean {
}
