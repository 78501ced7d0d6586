// A shrinker-made class of the app, put in this package; only PreferenceDbHelper declares a field of it, and
// nothing reads it, so it has no members.
package androidx.constraintlayout.core.state;

public final class a_2 {
}
