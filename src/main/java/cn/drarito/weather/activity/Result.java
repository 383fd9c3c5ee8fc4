package cn.drarito.weather.activity;

/**
 * 结果类型
 */
public enum Result {
	//历史天气
	ISHISTRORY,
	//未来天气
	ISFUTURE,
	//不能查询的日期
	ISNOTVALIDATE;
}
