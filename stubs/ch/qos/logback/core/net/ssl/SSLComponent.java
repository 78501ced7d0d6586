// Stand-in for logback's SSLComponent (the tree's logback classes are stand-ins): only named as a host type of nested-element rules.
package ch.qos.logback.core.net.ssl;

public interface SSLComponent {
}
