/* Stand-in for com.taobao.pexode.mimetype.MimeType (pexode image decoder (Alibaba-family SDK, not served to this build)): an image format: its name and extension, and the check that tells its
 * files by their first bytes. */
package com.taobao.pexode.mimetype;

public class MimeType {
    /** Tells a format's files by their first bytes. */
    public interface MimeTypeChecker {
        boolean isMyHeader(byte[] header);
    }

    public final String mName;
    public final String mExtension;
    public final MimeTypeChecker mMimeTypeChecker;

    public MimeType(String name, String extension, MimeTypeChecker checker) {
        mName = name;
        mExtension = extension;
        mMimeTypeChecker = checker;
    }

    public boolean isSame(MimeType other) {
        return other != null && mName.equals(other.mName);
    }

    @Override
    public String toString() {
        return "image/" + mName;
    }
}
