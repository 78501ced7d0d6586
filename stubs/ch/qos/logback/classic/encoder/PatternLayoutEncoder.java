// Stand-in for logback's classic PatternLayoutEncoder (the tree's logback classes are stand-ins): only named as a default nested class.
package ch.qos.logback.classic.encoder;

public class PatternLayoutEncoder {
}
