package com.sysazo.browser.constant;

/**
 * 此类定义应用程序中的事件常量
 */

public class EEventConstants {
    // ////////////////////////////////////////////////////////
    // 功能事件
    // ////////////////////////////////////////////////////////

    /** 功能事件开始 */
    public final static int EVT_FUNCTION_START = 5000;
    // ////////////////////////////////////////////////////////
    // 切换到某个首页的事件
    // ////////////////////////////////////////////////////////
    /** 切换到首页面 */
    public final static int EVT_FUNCTION_GO_HOME = EVT_FUNCTION_START + 1;
    /** 切换至某个已打开页面 */
    public final static int EVT_FUNCTION_GO_TAB = EVT_FUNCTION_START + 2;
    /** 切换至输入状态 */
    public final static int EVT_FUNCTION_GO_INPUT = EVT_FUNCTION_START + 3;
    /** 切换至某个TAB */
    public final static int EVT_FUNCTION_TAB_SELECT = EVT_FUNCTION_START + 4;
    /** 添加TAB */
    public final static int EVT_FUNCTION_TAB_ADD = EVT_FUNCTION_START + 5;
    /** 长按添加TAB */
    public final static int EVT_FUNCTION_TAB_LONG_ADD = EVT_FUNCTION_START + 6;
    /** 关闭所有子面 */
    public final static int EVT_FUNCTION_TAB_CLOSE_LIST = EVT_FUNCTION_START + 7;
    /** TAB样式发生变化 */
    public final static int EVT_FUNCTION_TAB_CHANGED_STYLE = EVT_FUNCTION_START + 8;
    /** TAB字体发生变化 */
    public final static int EVT_FUNCTION_SET_FONT_SIZE = EVT_FUNCTION_START + 9;
    /** 页面是否可以滚动 */
    public final static int EVT_FUNCTION_SET_SCROLL_PAGE = EVT_FUNCTION_START + 10;
    /** 设置cookies */
    public final static int EVT_FUNCTION_SET_COOKIES = EVT_FUNCTION_START + 11;
    /** 清除历史浏览 */
    public final static int EVT_FUNCTION_SET_CLEAR_HISTORY = EVT_FUNCTION_START + 12;
    /** 设置UA */
    public final static int EVT_FUNCTION_SET_UA = EVT_FUNCTION_START + 13;
    /** 设置搜索引擎 */
    public final static int EVT_FUNCTION_SET_SEARCHER_ENGINE = EVT_FUNCTION_START + 14;
    /** 设置还原默认 */
    public final static int EVT_FUNCTION_SET_RESTORE_DEFAULT = EVT_FUNCTION_START + 15;
    /** 切换路搜索页面 */
    public final static int EVT_FUNCTION_GO_INPUT_VIEW = EVT_FUNCTION_START + 16;
    /** 日夜间模式 */
    public final static int EVT_FUNCTION_NIGHT_MODE = EVT_FUNCTION_START + 17;
    /** 日夜间动画 */
    public final static int EVT_FUNCTION_NIGHT_ANIM = EVT_FUNCTION_START + 18;
    /** 无图模式 */
    public final static int EVT_FUNCTION_NO_IMAGE = EVT_FUNCTION_START + 19;
    /** 无痕模式 */
    public final static int EVT_FUNCTION_INCOGNITO = EVT_FUNCTION_START + 20;
    /** 全屏模式 */
    public final static int EVT_FUNCTION_FULL_SCREEN = EVT_FUNCTION_START + 21;
    /** 后台打开 */
    public final static int EVT_FUNCTION_ADD_BACKGROUND_TAB = EVT_FUNCTION_START + 22;
    /** 后台打开成功 */
    public final static int EVT_FUNCTION_ADD_BACKGROUND_TAB_ANIM_END = EVT_FUNCTION_START + 23;
    /** 下拉回到首页或返回首页 */
    public final static int EVT_FUNCTION_PULL_TO_HOME = EVT_FUNCTION_START + 24;
    /** 侧滑时禁止点击 */
    public final static int EVT_FUNCTION_SLIDE_ENABLE = EVT_FUNCTION_START + 25;
    /** 标签页截图 */
    public final static int EVT_FUNCTION_TAB_CAPTURE = EVT_FUNCTION_START + 26;
    /** 清除数据 */
    public final static int EVT_FUNCTION_CLEAR_DATA = EVT_FUNCTION_START + 27;
    /** 更换工具栏风格 */
    public final static int EVT_FUNCTION_CHANGE_TOOLBAR_STYLE = EVT_FUNCTION_START + 28;
    /** youtube播放器点击 */
    public final static int EVT_FUNCTION_YOUTUBE_PLUGIN = EVT_FUNCTION_START + 29;
    /** 快速搜索 */
    public final static int EVT_FUNCTION_QUICK_SEARCH = EVT_FUNCTION_START + 30;
    /** 是否使用完整版 */
    public final static int EVT_FUNCTION_SET_FULL_VERSION = EVT_FUNCTION_START + 31;
    /** 首页快讯指示器选择某个页面 */
    public final static int EVT_FUNCTION_HOME_SWITCH_PAGE = EVT_FUNCTION_START + 32;

    // ////////////////////////////////////////////////////////
    // 输入页面的事件
    // ////////////////////////////////////////////////////////
    /** 开始 */
    public final static int EVT_INPUT_START = 3000;
    /** 删除特定历史记录 */
    public final static int EVT_INPUT_REMOVE_HISTORY = EVT_INPUT_START + 1;
    /** 动画结束后消失 */
    public final static int EVT_INPUT_DELETE_BTN_ANIM = EVT_INPUT_START + 2;
    /** 长按删除浏览记录按钮 */
    public final static int EVT_INPUT_DELETE_BTN_LONG_CLICK = EVT_INPUT_START + 3;
    /** 回到首页 */
    public final static int EVT_INPUT_BACK_TO_HOME = EVT_INPUT_START + 4;
    /** 删除全部浏览记录 */
    public final static int EVT_INPUT_DELETE_ALL = EVT_INPUT_START + 5;
    /** 隐藏删除按钮 */
    public final static int EVT_INPUT_DELETE_BTN_HIDE = EVT_INPUT_START + 6;
    /** 转到网页 */
    public final static int EVT_INPUT_GOTO_WEB = EVT_INPUT_START + 7;
    /** 从搜索复制 */
    public final static int EVT_INPUT_COPY_FROM_SEARCH = EVT_INPUT_START + 8;
    /** 搜索窗口展示 */
    public final static int EVT_INPUT_WINDOW_DISPLAY = EVT_INPUT_START + 9;

    // ////////////////////////////////////////////////////////
    // 各个页面之间的各个事件
    // ////////////////////////////////////////////////////////
    /** 开始 */
    public final static int EVT_MAIN_START = 1000;
    /** 点击门户编辑按钮 */
    public final static int EVT_MAIN_HOME_DO_EDIT_SHORTCUT = 1001;
    /** 门户点击添加按钮 */
    public final static int EVT_MAIN_HOME_DO_ADD_SHORTCUT = EVT_MAIN_HOME_DO_EDIT_SHORTCUT + 1;
    /** 内容管理点击‘确定’按钮“ */
    public final static int EVT_MAIN_HOT_UPDATE_LAYOUT_BY_CONTENT_MANAGE = EVT_MAIN_HOME_DO_ADD_SHORTCUT + 1;
    /** 返回到首页 */
    public final static int EVT_MAIN_HOME_RETURN_FROM_INPUT = EVT_MAIN_HOT_UPDATE_LAYOUT_BY_CONTENT_MANAGE + 1;
    /** 更新指示器 */
    public final static int EVT_MAIN_UPDATE_INDICATOR = EVT_MAIN_HOME_RETURN_FROM_INPUT + 1;
    /** 显示豆腐块频道列表 */
    public final static int EVT_MAIN_HOT_SHOW_DIALOG = EVT_MAIN_UPDATE_INDICATOR + 1;
    /** 豆腐块频道列表更新后更新刷新按钮状态 */
    public final static int EVT_MAIN_HOT_SET_REFERSH_STATE = EVT_MAIN_HOT_SHOW_DIALOG + 1;
    /** 首页到顶部图标状态 */
    public final static int EVT_MAIN_SET_GO_TOP_STATE = EVT_MAIN_HOT_SET_REFERSH_STATE + 1;
    /** 隐藏豆腐块 */
    public final static int EVT_MAIN_HIDE_HOT_VIEW = EVT_MAIN_SET_GO_TOP_STATE + 2;
    /** 显示豆腐块 */
    public final static int EVT_MAIN_SHOW_HOT_VIEW = EVT_MAIN_SET_GO_TOP_STATE + 1;
    /** 设置home位置信息 */
    public final static int EVT_ROTATION_HOME_VIEW = EVT_MAIN_HIDE_HOT_VIEW + 1;
    /** 展示拖拽时豆腐块 */
    public final static int EVT_MAIN_DRAG_SHOW_HOT_VIEW = EVT_ROTATION_HOME_VIEW + 1;
    /** 隐藏拖拽时豆腐块 */
    public final static int EVT_MAIN_DRAG_HIDE_HOT_VIEW = EVT_MAIN_DRAG_SHOW_HOT_VIEW + 1;
    /** 隐藏首页扩展页 */
    public final static int EVT_MAIN_HIDE_HOME_EXT = EVT_MAIN_DRAG_HIDE_HOT_VIEW + 5;
    /** 开始首页扩展页 */
    public final static int EVT_MAIN_START_HOME_EXT = EVT_MAIN_HIDE_HOME_EXT - 1;
    /** 显示首页扩展页 */
    public final static int EVT_MAIN_SHOW_HOME_EXT = EVT_MAIN_HIDE_HOME_EXT + 1;
    /** 手势滑动无动画开始首页扩展页 */
    public final static int EVT_MAIN_START_HOME_EXT_NO_ANIM = EVT_MAIN_SHOW_HOME_EXT + 1;
    /** 更新应用推荐的对话框 */
    public final static int EVT_MAIN_UPDATE_RECOMMEND_APP = EVT_MAIN_START_HOME_EXT_NO_ANIM + 1;
    /** 隐藏Guide */
    public final static int EVT_MAIN_HIDE_GUIDE = EVT_MAIN_UPDATE_RECOMMEND_APP + 1;
    /** 隐藏web页面 **/
    public final static int EVT_MAIN_WEB_HIDE = EVT_MAIN_DRAG_HIDE_HOT_VIEW + 3;
    /** 隐藏热区 **/
    public final static int EVT_MAIN_HOT_HIDE = EVT_MAIN_DRAG_HIDE_HOT_VIEW + 2;
    /** 展示热区 **/
    public final static int EVT_MAIN_HOT_SHOW = EVT_MAIN_DRAG_HIDE_HOT_VIEW + 1;

    // ////////////////////////////////////////////////////////
    // 门户页面的事件
    // ////////////////////////////////////////////////////////
    /** 门户页面开始 */
    public final static int EVT_EDIT_SHORTCUT_START = 2000;
    /** 点击添加网址按钮，显示‘编辑器、添加网址按钮’ */
    public final static int EVT_EDIT_SHORTCUT_ADD_TO_NOTIFY_EDIT = EVT_EDIT_SHORTCUT_START + 1;
    /** 点击添加网址中的某项，‘编辑器删除按钮’变为可用 */
    public final static int EVT_EDIT_SHORTCUT_ITEM_CHECK_ADD_TO_NOTIFY_EDIT = EVT_EDIT_SHORTCUT_ADD_TO_NOTIFY_EDIT + 1;
    /** 编辑器删除按钮，刷新添加网址以及页面信息 */
    public final static int EVT_EDIT_SHORTCUT_DELETE_TO_NOTIFY_EDIT = EVT_EDIT_SHORTCUT_ITEM_CHECK_ADD_TO_NOTIFY_EDIT + 1;
    /** 编辑器删除按钮，需要发送刷新收藏历史页面消息 */
    public final static int EVT_EDIT_SHORTCUT_DELETE_TO_NOTIFY_BOOKMARK_HISTORY_EXTENSIONS = EVT_EDIT_SHORTCUT_DELETE_TO_NOTIFY_EDIT + 1;
    /** 通过长按事件启动编辑器 */
    public final static int EVT_EDIT_SHORTCUT_FROM_HOME_LONG_CLICK = EVT_EDIT_SHORTCUT_DELETE_TO_NOTIFY_BOOKMARK_HISTORY_EXTENSIONS + 1;
    /** 为启动编辑器事件而增加添加网址按钮 */
    public final static int EVT_EDIT_SHORTCUT_FROM_HOME_ADD_ICON_CLICK = EVT_EDIT_SHORTCUT_FROM_HOME_LONG_CLICK + 1;
    /** 长按事件启动编辑器时执行 */
    public final static int EVT_EDIT_SHORTCUT_START_EDIT_WHEN_LONG_CLICK = EVT_EDIT_SHORTCUT_FROM_HOME_ADD_ICON_CLICK + 1;
    /** 所有快捷方式删除后 */
    public final static int EVT_EDIT_SHORTCUT_ALL_DELETED = EVT_EDIT_SHORTCUT_START_EDIT_WHEN_LONG_CLICK + 1;
    /** 结束编辑 */
    public final static int EVT_EDIT_SHORTCUT_FINISH = EVT_EDIT_SHORTCUT_ALL_DELETED + 1;
    /** 数据发生改变 */
    public final static int EVT_EDIT_SHORTCUT_DATA_CHANGED = EVT_EDIT_SHORTCUT_FINISH + 1;
    /** 刷新扩展页的数据 */
    public final static int EVT_EDIT_SHORTCUT_REFRESH_EXTENSION_DATA = EVT_EDIT_SHORTCUT_DATA_CHANGED + 1;
    /** 门户刷新 */
    public final static int EVT_EDIT_SHORTCUT_REFRESH = EVT_EDIT_SHORTCUT_REFRESH_EXTENSION_DATA + 1;

    // ////////////////////////////////////////////////////////
    // 上网相关事件
    // ////////////////////////////////////////////////////////
    /** 事件开始 */
    public final static int EVT_PAGE_START = 4000;
    /** 切换桌面事件 */
    public final static int EVT_PAGE_DESK_SWITCH = EVT_PAGE_START + 1;

    /** 初始化完成事件 */
    public final static int EVT_PAGE_INIT_FINISH = EVT_PAGE_START + 2;
    /** 请求加载某个URL事件 */
    public final static int EVT_PAGE_LOAD_URL = EVT_PAGE_START + 3;
    /** 请求刷新的URL */
    public final static int EVT_PAGE_RELOAD_URL = EVT_PAGE_START + 4;
    /** 真实页面加载开始事件 */
    public final static int EVT_PAGE_LOAD_START = EVT_PAGE_START + 5;
    /** 页面标题改变 */
    public final static int EVT_PAGE_RECEIVED_TITLE = EVT_PAGE_START + 6;
    /** 收到Favicon */
    public final static int EVT_PAGE_RECEIVED_FAVICON = EVT_PAGE_START + 7;
    /** URL重写事件 */
    public final static int EVT_PAGE_OVERRIDE_URL = EVT_PAGE_START + 8;
    /** 页面加载进度改变 */
    public final static int EVT_PAGE_PROGRESS_CHANGED = EVT_PAGE_START + 9;
    /** 页面加载取消 */
    public final static int EVT_PAGE_LOAD_CANCELED = EVT_PAGE_START + 10;
    /** 页面加载完成 */
    public final static int EVT_PAGE_LOAD_FINISHED = EVT_PAGE_START + 11;
    /** 页面加载失败 */
    public final static int EVT_PAGE_LOAD_FAILED = EVT_PAGE_START + 12;
    /** 打开网页文件选择器 */
    public final static int EVT_PAGE_OPEN_FILE_CHOOSER = EVT_PAGE_START + 14;
    /** 文件选择器已经打开 */
    public final static int EVT_PAGE_SHOW_FILE_CHOOSER = EVT_PAGE_START + 13;
    /** 页面向下滑动 */
    public final static int EVT_PAGE_SCROLL_DOWN = EVT_PAGE_START + 15;
    /** 页面向上滑动 */
    public final static int EVT_PAGE_SCROLL_UP = EVT_PAGE_START + 16;
    /** 重置padding */
    public final static int EVT_PAGE_RESET_PADDING = EVT_PAGE_START + 17;
    /** 返回 */
    public final static int EVT_PAGE_GO_BACK = EVT_PAGE_START + 18;
    /** 前进 */
    public final static int EVT_PAGE_GO_FORWARD = EVT_PAGE_START + 19;
    /** 切换至某个桌面 */
    public final static int EVT_PAGE_DESK_CHANGED_START = EVT_PAGE_START + 20;
    /** 切换至某个桌面够通知首页更新 */
    public final static int EVT_PAGE_DESK_CHANGED_POSITION_START = EVT_PAGE_START + 21;
    /** 更新页面历史记录通知标签页面 */
    public final static int EVT_PAGE_UPDATE_HISTORY = EVT_PAGE_START + 22;
    /** 页面可以显示后续操作 */
    public final static int EVT_PAGE_VISIBLE = EVT_PAGE_START + 23;

    /** 滑动列表隐藏加载视图事件 */
    public final static int EVT_PAGE_NEWS_DETAIL_HIDE = EVT_PAGE_START + 24;

    /** 显示窗口底部按钮 */
    public final static int EVT_PAGE_FULLSCREEN_SHOW_BOTTOM_BAR = EVT_PAGE_START + 25;
    /** 隐藏窗口底部按钮 */
    public final static int EVT_PAGE_FULLSCREEN_HIDE_BOTTOM_BAR = EVT_PAGE_START + 26;
    /** 点击打开下载好的视频 */
    public final static int EVT_PAGE_DOWNLOAD_VIDEO_CLICK = EVT_PAGE_START + 27;
    /** 更新下载的视频大小数据 */
    public final static int EVT_PAGE_DOWNLOAD_VIDEO_UPDATE = EVT_PAGE_START + 28;
    /** 关闭下载的视频页面 */
    public final static int EVT_PAGE_CLOSE_DOWNLOAD_VIDEO = EVT_PAGE_START + 29;
    /** 重命名下载视频 */
    public final static int EVT_PAGE_DOWNLOAD_RENAME = EVT_PAGE_START + 30;
    /** 视频全屏 */
    public final static int EVT_PAGE_VIDEO_FULL_SCREEN = EVT_PAGE_START + 31;

    // ////////////////////////////////////////////////////////
    // 工具箱事件
    // ////////////////////////////////////////////////////////
    /** 事件开始 */
    public final static int EVT_TOOLBOX_START = 8000;
    /** 标签页内查找 */
    public final static int EVT_TOOLBOX_FIND_IN_PAGE = EVT_TOOLBOX_START + 1;
    /** 隐藏查找页面 */
    public final static int EVT_TOOLBOX_HIDE_FIND_PAGE = EVT_TOOLBOX_START + 2;
    /** 设置屏幕亮度 */
    public final static int EVT_TOOLBOX_SET_BRIGHTNESS = EVT_TOOLBOX_START + 3;

    // ////////////////////////////////////////////////////////
    // 图库事件
    // ////////////////////////////////////////////////////////
    /** 事件开始 */
    public final static int EVT_GALLERY_START = 9000;
    /** 图库删除 */
    public final static int EVT_GALLERY_DELETE = EVT_GALLERY_START + 1;

    // ////////////////////////////////////////////////////////
    // 全局事件
    // ////////////////////////////////////////////////////////
    /** 开始 */
    public final static int EVT_GLOBAL_START = 6000;
    /** 按下返回键 */
    public final static int EVT_GLOBAL_BACK = EVT_GLOBAL_START + 1;
    /** 按下返回键后确认 */
    public final static int EVT_GLOBAL_BACK_CONFIRM = EVT_GLOBAL_START + 2;
    /** 隐藏其他页面 */
    public final static int EVT_GLOBAL_HIDE_OTHERS = EVT_GLOBAL_START + 3;
    /** 当所有页面均没有历史记录时隐藏,正常逻辑没有此事件 */
    public final static int EVT_GLOBAL_HIDE_OTHERS_BY_NO_HISTORY = EVT_GLOBAL_START + 4;
    /** 显示 */
    public final static int EVT_GLOBAL_SHOW_ME = EVT_GLOBAL_HIDE_OTHERS_BY_NO_HISTORY;
    /** 拦截触摸事件 */
    public final static int EVT_GLOBAL_INTERCEPT_TOUCH = EVT_GLOBAL_SHOW_ME + 1;
    /** 当键盘显示状态发生变化 */
    public final static int EVT_GLOBAL_KEYBOARD_STATE_CHANGE = EVT_GLOBAL_INTERCEPT_TOUCH + 1;
    /** 底部Menu被点击 */
    public final static int EVT_GLOBAL_MENU_CLICK = EVT_GLOBAL_KEYBOARD_STATE_CHANGE + 1;
    /** 用户信息发生改变 */
    public final static int EVT_GLOBAL_USER_CHANGE = EVT_GLOBAL_MENU_CLICK + 1;
    /** 删除下载列表中的一个 */
    public final static int EVT_GLOBAL_DOWNLOAD_LIST_DELETE = EVT_GLOBAL_USER_CHANGE + 1;
    /** 视频页面的广告展开隐藏 */
    public final static int EVT_GLOBAL_VIDEO_ADMEDIA_AD_SHOW = EVT_GLOBAL_USER_CHANGE + 2;
    /** 热点新闻界面的categories有变动 */
    public final static int EVT_GLOBAL_NEWS_CATEGORY_CHANGED = EVT_GLOBAL_VIDEO_ADMEDIA_AD_SHOW + 1;
    /** 开始下载 **/
    public final static int EVT_GLOBAL_DOWNLOAD_START = EVT_GLOBAL_NEWS_CATEGORY_CHANGED + 1;
    /** 下载提醒 **/
    public final static int EVT_GLOBAL_DOWNLOAD_NOTICE = EVT_GLOBAL_DOWNLOAD_START + 1;
    /** 下载完成 **/
    public final static int EVT_GLOBAL_DOWNLOAD_COMPLETE = EVT_GLOBAL_DOWNLOAD_NOTICE + 2;
    /** 收藏网址提醒 **/
    public final static int EVT_GLOBAL_STAR_NOTICE = EVT_GLOBAL_DOWNLOAD_NOTICE + 1;

    // ////////////////////////////////////////////////////////
    // 收藏栏 历史 下载页面的事件
    // ////////////////////////////////////////////////////////
    /** 收藏历史下载页面开始 */
    public final static int EVT_BOOKMARK_HISTORY_START = 7000;
    /** 查询所有的收藏夹 */
    public final static int EVT_BOOKMARK_QUERY_ALL = EVT_BOOKMARK_HISTORY_START + 1;
    /** 进入编辑 */
    public final static int EVT_BOOKMARK_EDIT = EVT_BOOKMARK_HISTORY_START + 2;
    /** 全选收藏栏item */
    public final static int EVT_BOOKMARK_SELECT_ALL = EVT_BOOKMARK_HISTORY_START + 3;
    /** 完成编辑 */
    public final static int EVT_BOOKMARK_EDIT_FINISH = EVT_BOOKMARK_HISTORY_START + 4;
    /** 编辑时全选item */
    public final static int EVT_BOOKMARK_EDIT_SELECT_ALL = EVT_BOOKMARK_HISTORY_START + 5;
    /** 收藏栏数据发生改变事件 */
    public final static int EVT_BOOKMARK_CHANGED = EVT_BOOKMARK_HISTORY_START + 7;
    /** 删除所有的历史记录 */
    public final static int EVT_HISTORY_DELETE_ALL = EVT_BOOKMARK_HISTORY_START + 6;
    /** 历史记录数据发生改变事件 */
    public final static int EVT_HISTORY_CHANGED = EVT_BOOKMARK_HISTORY_START + 8;
    /** 扩展数据发生改变事件 */
    public final static int EVT_EXTENSTIONS_CHANGED = EVT_BOOKMARK_HISTORY_START + 9;
    /** 从历史页面添加收藏网址 */
    public final static int EVT_ADD_BOOKMARK_FROM_HISTORY = EVT_BOOKMARK_HISTORY_START + 10;
    /** 收藏文件夹 */
    public final static int EVT_BOOKMARK_FOLDER = EVT_BOOKMARK_HISTORY_START + 11;
    /** 移动收藏文件夹 */
    public final static int EVT_BOOKMARK_MOVE_FOLDER = EVT_BOOKMARK_HISTORY_START + 12;
    /** 添加或更新收藏夹 */
    public final static int EVT_BOOKMARK_ADD_OR_UPDATE_FOLDER = EVT_BOOKMARK_HISTORY_START + 13;
    /** 修改收藏网址操作 */
    public final static int EVT_BOOKMARK_MODIFY_BOOKMARK = EVT_BOOKMARK_HISTORY_START + 14;
}
