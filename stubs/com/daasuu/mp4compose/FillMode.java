// Stand-in for mp4compose's FillMode (not on Maven Central): how a frame fills the output size.
package com.daasuu.mp4compose;

public enum FillMode { PRESERVE_ASPECT_FIT, PRESERVE_ASPECT_CROP, CUSTOM }
