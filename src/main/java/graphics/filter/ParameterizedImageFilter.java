/*
 * Image filter that also takes float-array values keyed by an integer parameter.
 */
package graphics.filter;

import androidx.annotation.NonNull;

public interface ParameterizedImageFilter extends ImageFilter {
    void setParameter(int parameter, @NonNull float[] value);
}
