/*
 * Abstract base that declares an integer list field, mIgnoredAutoLogPages, for subclasses.
 */
package com.alibaba.aes.autolog;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractAutoLogAPI {

    public List<Integer> mIgnoredAutoLogPages;

    public AbstractAutoLogAPI() {
        new ArrayList<>();
    }

}
