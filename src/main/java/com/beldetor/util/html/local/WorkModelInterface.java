/*
 * Declares the work-bench page builders, each returning an address string. The maintenance and
 * insurance builders share the user name, business category and group, region and sub identifiers.
 * Only the maintenance pair takes an operation, and each result variant adds a vin.
 */
package com.beldetor.util.html.local;

public interface WorkModelInterface {
    //维保
    String getWeiBao(String userName, String businessCategory, String groupID, String regionID, String subID, String operation, String userId);

    String getWeiBaoResult(String userName, String businessCategory, String groupID, String regionID, String subID, String operation, String userId, String vin);

    //保险
    String getBaoXian(String userName, String businessCategory, String groupID, String regionID, String subID, String userId);

    String getBaoXianResult(String userName, String businessCategory, String groupID, String regionID, String subID, String userId, String vin);


    //限迁
    String getXianQian();

    //车务通
    String getCheWuTong(String groupID, String operator);

    //我的分享
    String getMyShare(String userID);

    //委托物流
    String getWorkTaskLogisticsHtmlURL(String userId);

    //违章查询
    String getWorkBenchViolationQuery();

}
