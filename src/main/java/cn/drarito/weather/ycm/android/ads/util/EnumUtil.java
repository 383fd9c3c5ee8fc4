package cn.drarito.weather.ycm.android.ads.util;

/**
 * 枚举工具
 */
public class EnumUtil {

	/**
	 * 日历事件参数
	 */
	public enum CALENDAR_EVENT_PARAMETERS {
		description,// 日历事件描述
		location,// 地点
		summary,// 标题
		start,// 开始时间
		end// 结束时间
	}

	/**
	 * MRAID事件类型
	 */
	public enum EVENTS {
		ready,
		error,
		stateChange,
		viewableChange,
		calendarAddedEvent,
		pictureAdded,
		sizeChange
	}

	/**
	 * 展开参数
	 */
	public enum EXPAND_PROPERTIES {
		width,// 宽
		height,// 高
		useCustomClose,// 是否使用自定义关闭按钮
		isModal
	}

	/**
	 * MRAID具有的特征
	 */
	public enum FEATURES {
		sms,
		tel,
		calendar,
		storePicture,
		inlineVideo
	}

	/**
	 * 强制横竖屏模式
	 */
	public enum FORCE_ORIENTATION_PROPERTIES {
		portrait,// 竖/垂直
		landscape,// 横/水平
		none
	}

	/**
	 * 横竖屏模式定义
	 */
	public enum ORIENTATION_PROPERTIES {
		allowOrientationChange, forceOrientation

	}

	/**
	 * AdPaser Type
	 */
	public enum PLACEMENT_TYPES {
		inline,// 嵌入式
		interstitial// 插屏
	}

	/**
	 * 自定义关闭按钮位置
	 */
	public enum RESIZE_CUSTOM_CLOSE_POSITION {
		top_left, top_right, top_center, center, bottom_left, bottom_right, bottom_center
	}

	/**
	 * sdk 调整大小的参数
	 */
	public enum RESIZE_PROPERTIES {
		width, // 宽
		height, // 高
		customClosePosition, // 自定义关闭位置
		offsetX, // X坐标偏移量
		offsetY, // Y坐标偏移量
		allowOffscreen// 是否允许拉伸时，超出屏幕宽高
	}

	/**
	 * AdPaser的状态
	 */
	public enum STATES {
		loading, // 正在加载
		DEFAULT, // 默认
		expanded, // 伸展/扩大
		resized,// 调整大小
		hidden// 隐藏
	}

}
