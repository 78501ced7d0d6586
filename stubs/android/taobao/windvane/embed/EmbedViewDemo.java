/* Stand-in for android.taobao.windvane.embed.EmbedViewDemo (WindVane web container, not served to this build): an embedded view type the app registers. */
package android.taobao.windvane.embed;

public class EmbedViewDemo {
}
