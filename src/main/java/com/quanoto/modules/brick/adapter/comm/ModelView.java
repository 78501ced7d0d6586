/*
 * Runtime-retained type annotation binding a data model class to a view class, a built-in layout
 * index or a layout resource; unset int members stay -1 and view stays NullView.
 */
package com.quanoto.modules.brick.adapter.comm;

import com.quanoto.modules.brick.adapter.model.NullView;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface ModelView {
    /**
     * 绑定的数据模型
     */
    Class model();

    int modelType() default -1;

    /**
     * 绑定的view
     */
    Class view() default NullView.class;

    /**
     * 内置layout的索引
     */
    int libraryHolder() default -1;

    /**
     * layout 资源
     */
    int resId() default -1;
}
