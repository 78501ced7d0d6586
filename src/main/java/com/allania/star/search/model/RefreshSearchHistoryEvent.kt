package com.allania.star.search.model

import com.allania.star.facade.common.event.BaseEvent

/**
 *  刷新搜索历史事件
 */
class RefreshSearchHistoryEvent : BaseEvent()
