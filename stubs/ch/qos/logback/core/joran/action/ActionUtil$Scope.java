// Stand-in for logback's ActionUtil.Scope (the tree's logback classes are stand-ins; the tree names it ActionUtil$Scope): where a property is set, in logback's order.
package ch.qos.logback.core.joran.action;

public enum ActionUtil$Scope {
    LOCAL, CONTEXT, SYSTEM
}
