package com.quanoto.core.center.gaia;

/**
 * 路由调用过程事件回调
 *
 * @param <Action>			路由调用Action参数
 * @param <Result>			路由调用结果
 */
public interface GaiaEvent<Action, Result> {

	void start(Action action);

	void end(Action action, Result result);

	void failed(Action action, GaiaException cause);

	/**
	 * RealGaiaCall asks for one event in its constructor.
	 */
	interface Factory<Action, Result> {

		GaiaEvent<Action, Result> create();

	}
}
