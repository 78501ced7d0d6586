/* A shrinker-made class of the app, put in this package; only FlowUtils's constructor that nothing calls takes one,
   so it has no members. */
package android.taobao.windvane.extra.embed.video;

public class a_2 {
}
