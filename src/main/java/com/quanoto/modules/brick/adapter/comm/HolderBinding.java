package com.quanoto.modules.brick.adapter.comm;

import com.quanoto.modules.brick.adapter.model.NullView;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Binds a BaseHolder to the model class it renders, for AdapterConfig.
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface HolderBinding {

    /**
     * The model class the holder renders.
     */
    Class model();

    /**
     * A view class built with a Context constructor; NullView inflates the holder's layout id.
     */
    Class view() default NullView.class;

    /**
     * Tells apart holders of one model class; matched against MultiType.type(), -1 otherwise.
     */
    int modelType() default -1;
}
