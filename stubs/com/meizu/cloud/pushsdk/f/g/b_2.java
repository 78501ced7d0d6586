// Stand-in for the Meizu push SDK's tracker log levels (shrunk name f.g.b_2): a() is the level's verbosity; a
// logger set to a level writes the messages of that level and of the less verbose ones.
package com.meizu.cloud.pushsdk.f.g;

public enum b_2 {
    OFF(0), ERROR(1), DEBUG(2), VERBOSE(3);

    private final int level;

    b_2(int level) { this.level = level; }

    public int a() { return level; }
}
