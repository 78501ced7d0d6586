package com.quanoto.base.app.init

/*
* 放在初初始化队列中的初始化器
* */
interface QueueIInitializer : IInitializer {
}
