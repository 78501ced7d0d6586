package adapter.holder;

import com.quanoto.modules.brick.adapter.model.NullView;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 注解特定 Model 和它的特性的渲染 ViewHolder
 *
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface ViewHolderBinding {

    /**
     * 需要渲染的 Model Class
     *
     * @return the model class to render
     */
    Class model();

    /**
     * 需要渲染的 View Class，可以不写
     *
     * @return the view class to render
     */
    Class view() default NullView.class;

    /**
     * 需要渲染的布局
     */
    int resId() default -1;

    /**
     * 父类库的布局
     */
    int libraryHolder() default -1;

    /**
     * 该 Model 的渲染类型，用于同一个 Model 多处渲染的需求
     */
    int modelType() default -1;
}
