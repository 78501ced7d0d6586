package com.quanoto.modules.home.holder

import android.view.View

/**
 * @文件描述: 首页Checklist模块
 */
class HomeChecklistViewHolder(item: View) : HomeVenusViewHolder(item)
