/*
 * Marker interface with no members, used as the type of NavigateToSuccessCallbackResult's event
 * channel.
 */
package com.zalmefen.yiupin.kmm.platform_apis.router

interface EventChannel
