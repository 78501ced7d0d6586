// Stand-in for androidx.constraintlayout.core.state.a_2, a shrinker-made class put in this package; only
// PreferenceDbHelper declares a field of it, and nothing reads it, so it has no members.
package androidx.constraintlayout.core.state;

public final class a_2 {
}
