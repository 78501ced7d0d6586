/*
 * Image filter contract: prepare, apply and release steps plus a settable float matrix.
 */
package graphics.filter;

import androidx.annotation.NonNull;

public interface ImageFilter {
    void apply();

    void prepare();

    void release();

    void setMatrix(@NonNull float[] matrix);
}
