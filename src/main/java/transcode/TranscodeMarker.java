/*
 * Empty final class restricted to library scope; it declares no members.
 */
package transcode;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class TranscodeMarker {
}
