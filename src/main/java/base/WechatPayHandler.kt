package base

/**
 * The pay handler for pay type "wechat": the bridge pays through WeChat's open SDK only when one
 * is made for the requested type.
 */
class WechatPayHandler
