// Stand-in for logback's classic PatternLayout (the tree's logback classes are stand-ins): only named as a default nested class.
package ch.qos.logback.classic;

public class PatternLayout {
}
