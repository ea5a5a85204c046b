/*
 * Translates numeric result codes into short Chinese descriptions through a single static lookup,
 * so a caller holding only an int code can show or log a readable reason. The method keeps no
 * state, so calls are independent and may come in any order or from any thread. The codes fall
 * into bands by leading digits, such as login, HTTP and file upload, messaging, groups,
 * client-side errors and call results, though the cases are not kept in numeric order. Any code
 * without a case yields an empty string rather than null or an exception.
 */
package com.beldetor.yuntongxun.im.common;

/**
 * Holds only the static lookup and uses no instance state, so callers never need to construct it.
 */
public class ErrorCode {

    /**
     * Returns the description for errorCode, or an empty string when the code has no case. For
     * example, getVal(590010) returns the group-not-found text, while getVal(1) falls through to
     * default and returns "".
     */
    public static String getVal(int errorCode){

        // Starts empty because the default branch assigns nothing, so an unknown code makes the
        // method return "" instead of null; callers can test isEmpty() to detect an unmapped code.
        String val = "";

        // Every case ends in break, so exactly one message is assigned; dropping a break would let
        // the next case overwrite the value. Two case labels with the same number do not compile,
        // so check for an existing entry before adding a code.
        switch (errorCode){
            // Zero is the only non-error code here and maps to the success text, so a caller can
            // pass every result through this method without first checking for success.
            case 0: val = "成功"; break;
            // The 5200xx band describes login and signature checks: an empty app key, account,
            // sig, timestamp or token, an expired or failed sig, a wrong password or an unknown
            // account.
            case 520001: val = "Appkey为空"; break;
            case 520002: val = "平台登录帐号为空，如：自定义帐号或帐号"; break;
            case 520003: val = "Sig参数为空"; break;
            case 520004: val = "时间戳为空"; break;
            case 520005: val = "appToken为空"; break;
            case 520007: val = "Sig参数超过失效时间（一天）"; break;
            case 520008: val = "Sig参数校验失败"; break;
            case 520009: val = "缺失登录模式参数"; break;
            case 520011: val = "用户生日日期格式有误，正确格式（yyyy-MM-dd）"; break;
            case 520015: val = "平台登录帐号不存在，如：自定义帐号或通讯帐号"; break;
            case 520018: val = "登录密码为空"; break;
            case 520019: val = "密码不正确，若之前用自定义方式登录过通讯账号，再用密码方式登录即报该错"; break;
            case 520021: val = "使用帐号密码登陆方式时，平台登录帐号不存在，如：通讯帐号不存在"; break;
            case 520023: val = "用户名不合法"; break;
            case 520024: val = "应用信息不存在"; break;
            // The 5500xx codes cover routing, body format, data loading and an IP allow-list
            // check.
            case 550001: val = "路由错误"; break;
            case 550002: val = "包体格式错误"; break;
            case 550003: val = "加载数据失败"; break;
            case 550005: val = "非白名单IP"; break;
            // 559999 and 560000 share the same unknown-error text, so the returned string alone
            // cannot tell them apart; log the number as well when the difference matters.
            case 559999: val = "未知错误"; break;
            case 560000: val = "未知错误"; break;
            // The 5600xx codes up to 560011 concern the HTTP request itself: the method, the URL
            // sig, Content-Type, Content-Length, body parsing and Range headers for resumed
            // transfers.
            case 560001: val = "HTTP请求方法不支持"; break;
            case 560002: val = "请求地址Sig参数为空"; break;
            case 560003: val = "请求地址Sig参数校验失败"; break;
            case 560004: val = "公司ID不存在"; break;
            case 560005: val = "HTTP Chunked 编码不支持"; break;
            case 560006: val = "HTTP Content-Type 为空"; break;
            case 560007: val = "HTTP Content-Length 为空"; break;
            case 560008: val = "HTTP请求包体无法解析，请检查包体格式"; break;
            case 560009: val = "HTTP断点续传Range包头格式错误"; break;
            case 560010: val = "HTTP 断点续传包头中Range字节长度与Content-Length不一致"; break;
            case 560011: val = "HTTP 断点续传包头中Range 的开始字节或结束字节大于文件总大小"; break;
            // From 560051 the band moves to file upload, server-list updates and log or attachment
            // upload requests, including group membership and mute checks on the sender.
            case 560051: val = "文件上传失败"; break;
            case 560052: val = "文件上传token为空"; break;
            case 560053: val = "文件上传文件大小超过限制"; break;
            case 560054: val = "文件上传token已失效"; break;
            // 560055, 560058 and 560060 all map to the same server-list update failure text.
            case 560055: val = "服务器列表更新失败"; break;
            case 560056: val = "服务器列表更新请求中type参数为空"; break;
            case 560057: val = "服务器列表更新请求中version为空"; break;
            case 560058: val = "服务器列表更新失败"; break;
            case 560059: val = "服务器列表更新请求中version非数字"; break;
            case 560060: val = "服务器列表更新失败"; break;
            case 560061: val = "当前版本为最新版本"; break;
            case 560062: val = "日志文件上传请求中appId参数为空"; break;
            case 560063: val = "日志文件上传请求中userName参数为空"; break;
            case 560064: val = "日志文件上传请求中fileName参数为空"; break;
            case 560065: val = "日志文件上传请求中appId参数不存在"; break;
            case 560066: val = "附件上传请求包头中扩展参数不存在"; break;
            case 560067: val = "附件上传请求包头中扩展中appId为空"; break;
            case 560068: val = "附件上传请求包头扩展参数中msgFileName为空"; break;
            case 560069: val = "附件上传请求包头扩展参数中msgSender为空"; break;
            case 560070: val = "附件上传请求包头扩展参数中msgReceiver为空"; break;
            case 560071: val = "附件上传请求包头扩展参数中msgType为空"; break;
            case 560072: val = "附件上传请求的发送者不在群组内"; break;
            case 560073: val = "附件上传请求的发送者被禁言"; break;
            case 560074: val = "附件上传请求包头扩展参数格式不正确"; break;
            case 560084: val = "上传文件名过长"; break;
            case 560085: val = "文件上传中断"; break;
            // The 5800xx band covers sending messages: a missing app id, receiver, version or
            // content, a non-member or muted sender, sensitive words and push failures.
            case 580001: val = "请求中appid为空"; break;
            case 580003: val = "消息接收者为空"; break;
            case 580004: val = "消息版本号为空"; break;
            case 580005: val = "消息版本号失效"; break;
            case 580006: val = "Sdk登陆帐号为空"; break;
            case 580007: val = "发文本消息时，消息内容为空"; break;
            case 580008: val = "发送者非群组成员禁止发送消息"; break;
            case 580009: val = "通过群组ID获取成员为空"; break;
            case 580010: val = "发送者已被禁言"; break;
            case 580011: val = "发送内容存在敏感词"; break;
            case 580014: val = "非关联应用不能发送消息"; break;
            case 580016: val = "接收者非群组，不支持匿名消息"; break;
            case 580020: val = "Push消息发送失败"; break;
            // Only the text is returned; the failed-account list mentioned in this message is not
            // part of this method's result.
            case 580021: val = "Push消息部分失败，失败的账号放在msg中"; break;
            // The 59xxxx band covers group operations, their parameters, roles, limits and field
            // lengths. It is followed at 5901xx and 5910xx by sig and request-body checks, with
            // 599999 as the internal error.
            case 590001: val = "appid参数为空"; break;
            case 590009: val = "创建群组的人数限制超出App的最大群组人数限制"; break;
            case 590010: val = "群组不存在"; break;
            case 590011: val = "群组成员达到上限"; break;
            case 590012: val = "私有群组，不能加入"; break;
            case 590013: val = "邀请成员人数超出最大限制"; break;
            case 590015: val = "groupId参数为空"; break;
            case 590016: val = "groupName参数为空"; break;
            case 590017: val = "用户已经加入群组"; break;
            case 590019: val = "操作或被操作者不属于本群组"; break;
            case 590020: val = "操作者非群组管理员"; break;
            case 590022: val = "memberId参数为空"; break;
            case 590029: val = "不能从群组中踢出群组创建者"; break;
            case 590030: val = "不能从群组中踢出自己"; break;
            case 590031: val = "被操作者非群组成员"; break;
            case 590034: val = "用户加入群组数量超出最大限制"; break;
            case 590035: val = "appId不存在"; break;
            case 590036: val = "跨应用appId未关联"; break;
            case 590037: val = "讨论组不支持的操作"; break;
            case 590038: val = "邀请成员的状态异常"; break;
            case 590039: val = "群组名称过长"; break;
            case 590040: val = "群组province字段过长"; break;
            case 590041: val = "群组city字段过长"; break;
            case 590042: val = "群组declared字段过长"; break;
            case 590043: val = "群组group_domain字段过长"; break;
            case 590044: val = "rol参数为空"; break;
            case 590045: val = "rol参数非法（不在【1,2,3】范围内）"; break;
            case 590046: val = "管理员个数超出限制，默认10"; break;
            case 590047: val = "不能讲自己禁言"; break;
            case 590048: val = "无操作权限"; break;
            case 590049: val = "用户未申请加入群组"; break;
            case 590050: val = "用户加入群组的申请已被处理"; break;
            case 590051: val = "forbid参数为空"; break;
            case 590052: val = "不能设置自己的角色（群组管理员）"; break;
            case 590110: val = "sig参数为空"; break;
            case 590111: val = "verify-content http消息头为空"; break;
            case 590112: val = "sig验签失败"; break;
            case 591001: val = "http请求消息体为空"; break;
            case 591003: val = "查询结果为空"; break;
            case 591004: val = "位置的请求url"; break;
            case 599999: val = "内部错误"; break;
            // Codes from here are in the 17xxxx range and appear out of numeric order, mixing
            // client SDK errors such as recording, initialization, network and attachment transfer
            // failures.
            case 170486: val = "本地线路被占用"; break;
            case 170010: val = "语音录制异常"; break;
            case 170000: val = "Android SDK未初始化或者未初始化完成"; break;
            case 170001: val = "内容长度超限"; break;
            case 170002: val = "必选参数为空"; break;
            case 170003: val = "用户未登录"; break;
            case 170004: val = "发送消息失败"; break;
            case 170005: val = "正在录音，当前只能录制一个，请先停止"; break;
            case 170006: val = "录音超时，60秒长度"; break;
            case 170020: val = "呼叫太频繁，间隔呼叫大于2000ms"; break;
            case 170021: val = "请求太频繁"; break;
            case 170022: val = "变声语音处理失败"; break;
            case 171250: val = "必须参数传参为空"; break;
            case 171251: val = "上传附件时建立连接失败"; break;
            case 171252: val = "上传附件时返回http标准协议错误"; break;
            case 171253: val = "解析服务器响应错误"; break;
            case 171257: val = "创建或者打开文件错误"; break;
            case 171259: val = "应用层主动取消附件上传或者下载"; break;
            case 171000: val = "重复初始化"; break;
            case 171001: val = "无内存"; break;
            case 171002: val = "初始化时传入的回调函数结构体为空"; break;
            case 171003: val = "SDK未初始化"; break;
            // These entries put a space before the colon; the layout has no effect on matching.
            case 170007: val = "录音已经停止，当前未录音调用停止录音"; break;
            case 170008 :val = "录音时间过短，不到1秒"; break;
            case 170011 :val = "文件不存在"; break;
            case 170012 :val = "传入的参数类型错误"; break;
            case 170015 :val = "未生成CallID"; break;
            case 170016 :val = "SDK无配置文件"; break;
            case 170013 :val = "SDK接口访问出错或版本不支持"; break;
            case 170014 :val = "对方SDK版本不支持"; break;
            case 171132 :val = "编解码错误"; break;
            case 171139 :val = "SDK请求服务器失败，请检查网络状况"; break;
            case 171140 :val = "SDK请求服务器超时，请检查网络状况"; break;
            case 171141 :val = "SDK检测到连接中断，并进行了重连"; break;
            case 171142 :val = "文本内容压缩或解压缩失败"; break;
            case 171143 :val = "SDK重复登陆"; break;
            case 171144 :val = "发送请求过于频繁"; break;
            // 171261 through 171263 return identical download-request failure text.
            case 171260 :val = "网络连接错误"; break;
            case 171261 :val = "发送下载请求失败"; break;
            case 171262 :val = "发送下载请求失败"; break;
            case 171263 :val = "发送下载请求失败"; break;
            case 171264 :val = "下载附件超时"; break;
            case 171031 :val = "Sdk获取服务器列表文件失败"; break;
            case 171032 :val = "重连超过最大允许时间段，强制退出,需要应用层主动调用login进行登录"; break;
            case 171004 :val = "无网络连接"; break;
            case 171504 :val = "本地呼叫会话超时"; break;
            case 171505 :val = "本地呼叫会话内部错误"; break;
            case 171506 :val = "呼叫请求失败"; break;
            case 171500 :val = "必须参数传参为空"; break;

            // The 175xxx codes describe call outcomes and call setup: no answer, busy or offline
            // peers, timeouts, IVR inbound setup, account status and concurrency limits.
            case 175001 :val = "未响应"; break;
            case 175004 :val = "账号在其他地方登陆"; break;
            case 175486 :val = "对方线路被占用[对方非主观意识拒绝，SDK判断对方正在通话回复该错误码]"; break;
            case 175409 :val = "未接通"; break;
            case 175404 :val = "对方不在线"; break;
            case 175603 :val = "对方线路忙[通话对方拒接]"; break;
            case 175696 :val = "呼叫失败，请联系技术支持"; break;
            case 175408 :val = "呼叫超时"; break;
            case 175403 :val = "呼叫号码格式有误，请检查号码"; break;
            case 175410 :val = "离开"; break;
            case 175751 :val = "IVR呼入，但接入号未配置或未加载或非预期的接入号"; break;
            case 175752 :val = "IVR呼入,但根据主叫前缀未找到应用信息"; break;
            case 175753 :val = "IVR呼入，但根据serviceid未找到应用信息"; break;
            case 171137 :val = "请求服务器时RESPONSE返回超时"; break;
            case 175702 :val = "应用未上线"; break;
            case 175711 :val = "应用未开通座席业务"; break;
            case 175704 :val = "应用未上线限制外呼"; break;
            case 171030 :val = "必须参数传参为空"; break;
            case 175708 :val = "会议呼叫，密码错误"; break;
            case 175707 :val = "会议呼叫，会议不存在"; break;
            case 175743 :val = "主账号关闭"; break;
            case 175710 :val = "无权使用其他应用业务"; break;
            case 175741 :val = "非法号码呼入"; break;
            case 175738 :val = "空号"; break;
            case 175703 :val = "被叫外呼受限"; break;
            case 175740 :val = "呼叫失败"; break;
            case 175700 :val = "鉴权超时"; break;
            case 175480 :val = "呼叫异常"; break;
            // 171030, 171130, 171250 and 171500 all return the same missing-parameter text, so the
            // number is the only way to tell which step failed.
            case 171130 :val = "必须参数传参为空"; break;
            case 175750 :val = "根据IVR接入号获取应用信息失败，内部逻辑错误"; break;
            case 175742 :val = "主账号暂停"; break;
            case 171146 :val = "用户获取在线状态请求过于频繁"; break;
            case 175712: val = "应用未创建该队列类型"; break;
            case 175713: val = "超出最大pstn呼入并发数"; break;
            case 175714: val = "非预期的IVR呼入"; break;
            case 175715: val = "主被叫相同"; break;
            case 175716: val = "通话时间到"; break;
            case 175717: val = "子账号鉴权失败"; break;
            case 175737: val = "并发达到上限"; break;
            case 175709: val = "会议呼叫，人数已达上限"; break;
            case 175706: val = "语音呼叫，无被叫号码"; break;
            case 175701: val = "主账号余额不足"; break;

            // Codes without a case, including negative values, leave val empty.
            default:break;
        }

        // The return sits outside the switch, so every path, matched or not, ends with the single
        // variable initialized above.
        return val;
    }
}
