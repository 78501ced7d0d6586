package app.reflect;

/**
 * A class looked up by name; clazz stays null when the class is not there.
 */
public final class ReflectClass {
    public final String name;
    public Class<?> clazz;

    public ReflectClass(String name) {
        this.name = name;
        try {
            this.clazz = Class.forName(name);
        } catch (Throwable e) {
            this.clazz = null;
        }
    }
}
