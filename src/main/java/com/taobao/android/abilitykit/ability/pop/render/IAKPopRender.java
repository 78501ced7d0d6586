package com.taobao.android.abilitykit.ability.pop.render;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taobao.android.abilitykit.AKUIAbilityRuntimeContext;
import com.taobao.android.abilitykit.ability.pop.model.AKPopConfig;

/**
 * Description: 业务可以根据自己的设计，定义自己的 Pop 内容渲染
 */
public interface IAKPopRender {

    /**
     * 执行渲染
     */
    void render(
            @NonNull final AKUIAbilityRuntimeContext runtimeContext,
            @NonNull final AKPopConfig config,
            @Nullable View contentView,
            @NonNull final IAKPopRenderCallback callback
    );

    /**
     * 容器从窗口移除时触发。
     */
    void onRenderDetached();

}
