package com.quanoto.modules.brick.base.lifecycle

/**
 * @desc　超出生命周期异常
 */
class OutsideLifecycleException internal constructor(detailMsg: String) : IllegalStateException(detailMsg)
