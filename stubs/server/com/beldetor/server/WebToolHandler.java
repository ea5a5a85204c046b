// Part of the stand-in for the app's backend (test code, stubs/server).
package com.beldetor.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.beldetor.library.constant.ErrorCode;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** Endpoints of the maintenance-record query and its payment, logistics and brokers. */
class WebToolHandler {
    private static final String SAAS = "/saaswebapi/api/";
    private static final String API = "/webapi/api/";
    private static final String BROKER_URL = "http://m.shop.example/Broker/Index?brokerUserId=";

    static void register(BackendServer s) {
        // 维保查询
        s.route(SAAS + "Pay/GetMemberShipByMemberShipID", call -> {
            call.session();
            return OrderHandler.copy(member(s, call.body.getString("memberShipID")), new JSONObject(), "memberID", "servicePrice", "currentPoint");
        });
        s.route(SAAS + "CBS/GetCBSRequiredEngineNo_Vin", call -> {
            JSONArray prefixes = s.table("webEngineNoVinPrefixes");
            JSONObject data = new JSONObject();
            data.put("checkNum", prefixes.isEmpty() ? 0 : prefixes.getString(0).length());
            data.put("vins", String.join(",", prefixes.toJavaList(String.class)));
            return data;
        });
        s.route(SAAS + "Pay/CreateOrder", call -> {
            call.session();
            JSONObject member = member(s, call.body.getString("memberShipID"));
            String vin = call.body.getString("vin");
            if (vin == null || vin.length() != 17) {
                throw new BackendServer.ApiException(ErrorCode.CWNetErrorCodeDataCheckException, "请输入正确的vin码");
            }
            if (needsEngineNo(s, vin) && OrderHandler.isEmpty(call.body.getString("engine"))) {
                throw new BackendServer.ApiException(ErrorCode.CWNetErrorCodeDataCheckException, "该车型需要填写发动机号");
            }
            JSONObject order = OrderHandler.copy(call.body, new JSONObject(), "memberShipID", "vin", "engine", "licensePlate",
                    "brandID", "brandName", "createUser", "orderSorce");
            order.put("orderNo", "CBS" + s.nextId());
            order.put("totalFee", member.get("servicePrice"));
            order.put("statusCode", "1");
            order.put("orderStatus", "待支付");
            order.put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            s.table("webCbsOrders").add(0, order);
            JSONObject data = new JSONObject();
            data.put("orderNo", order.getString("orderNo"));
            return data;
        });
        s.route(SAAS + "Pay/GetPayMentOrderPageListAPP", call -> {
            call.session();
            return BackendServer.page(rows(s, "webCbsOrders", call.body.getString("memberShipID"), call.body.getString("queryStatus"), null,
                    "orderNo", "vin", "brandName", "totalFee", "orderStatus", "createTime"), call.body);
        });
        s.route(SAAS + "Pay/GetProductOrderCBSHistoryList", call -> {
            call.session();
            List<JSONObject> list = rows(s, "webCbsOrders", call.body.getString("memberShipID"), call.body.getString("status"), null,
                    "orderNo", "vin", "brandName", "orderStatus", "createTime");
            for (JSONObject row : list) {
                row.put("status", row.remove("orderStatus"));
            }
            return BackendServer.page(list, call.body);
        });
        s.route(SAAS + "Pay/GetAliPayparmsByOrderNo", call -> {
            call.session();
            JSONObject order = s.find("webCbsOrders", "orderNo", call.body.getString("localOrderNo"));
            if (order == null) {
                throw new BackendServer.ApiException(ErrorCode.CWNetErrorCodeDataCheckException, "订单不存在");
            }
            if (!"1".equals(order.getString("statusCode"))) {
                throw new BackendServer.ApiException(ErrorCode.CWNetErrorCodeDataCheckException, "订单已支付");
            }
            JSONObject data = new JSONObject();
            data.put("orderNo", order.getString("orderNo"));
            data.put("orderString", "out_trade_no=" + order.getString("orderNo") + "&total_amount=" + order.get("totalFee")
                    + "&subject=" + "维保查询" + order.getString("vin"));
            return data;
        });

        // 物流
        s.route(SAAS + "Pay/GetProductOrderAJWLHistoryList", call -> {
            call.session();
            return BackendServer.page(rows(s, "webAjwlOrders", call.body.getString("memberShipID"), call.body.getString("status"),
                    call.body.getString("keyword"), "orderNo", "fromCity", "toCity", "carName", "status", "createTime"), call.body);
        });

        // 微店分享的车辆详情
        s.route(API + "Car/GetCarDetail", call -> {
            call.session();
            JSONObject car = s.find("cars", "carId", call.body.getIntValue("fldCarID"));
            if (car == null) {
                throw new BackendServer.ApiException(ErrorCode.CWNetErrorCodeDataCheckException, "车辆不存在");
            }
            return car;
        });

        // 经济人
        s.route(API + "BrokerUser/AddBrokerUser", call -> {
            String user = call.session().userId();
            JSONObject broker = checkBroker(s, call.body, 0);
            broker.put("id", s.nextId());
            broker.put("userID", user);
            broker.put("exclusiveUrl", BROKER_URL + broker.getIntValue("id"));
            s.table("webBrokers").add(broker);
            return broker;
        });
        s.route(API + "BrokerUser/UpdateBrokerUser", call -> {
            call.session();
            JSONObject broker = broker(s, call.body.getIntValue("id"));
            broker.putAll(checkBroker(s, call.body, broker.getIntValue("id")));
            return 1;
        });
        s.route(API + "BrokerUser/GetBrokerUserById", call -> {
            call.session();
            return broker(s, call.body.getIntValue("id"));
        });
        s.route(API + "BrokerUser/GetBrokerUserList", call -> {
            String user = call.session().userId();
            List<Object> list = new ArrayList<>();
            for (Object o : s.table("webBrokers")) {
                if (user.equals(((JSONObject) o).getString("userID"))) {
                    list.add(o);
                }
            }
            return BackendServer.page(list, call.body);
        });
    }

    private static JSONObject member(BackendServer s, String memberShipID) throws BackendServer.ApiException {
        JSONObject member = s.find("webMembers", "memberShipID", memberShipID);
        if (member == null) {
            throw new BackendServer.ApiException(ErrorCode.CWNetErrorCodeDataCheckException, "会员卡不存在");
        }
        return member;
    }

    private static boolean needsEngineNo(BackendServer s, String vin) {
        for (Object prefix : s.table("webEngineNoVinPrefixes")) {
            if (vin.startsWith(String.valueOf(prefix))) {
                return true;
            }
        }
        return false;
    }

    /** The member's rows, with statusCode equal to status when one is given, and any field holding keyword. */
    private static List<JSONObject> rows(BackendServer s, String table, String memberShipID, String status, String keyword, String... keys) {
        List<JSONObject> list = new ArrayList<>();
        for (Object o : s.table(table)) {
            JSONObject row = (JSONObject) o;
            if (!String.valueOf(memberShipID).equals(row.getString("memberShipID"))
                    || !OrderHandler.isEmpty(status) && !status.equals(row.getString("statusCode"))) {
                continue;
            }
            JSONObject item = OrderHandler.copy(row, new JSONObject(), keys);
            if (OrderHandler.isEmpty(keyword) || item.values().toString().contains(keyword)) {
                list.add(item);
            }
        }
        return list;
    }

    private static JSONObject checkBroker(BackendServer s, JSONObject body, int id) throws BackendServer.ApiException {
        String phone = body.getString("brokerPhone");
        if (OrderHandler.isEmpty(body.getString("brokerUserName")) || OrderHandler.isEmpty(phone)) {
            throw new BackendServer.ApiException(ErrorCode.CWNetErrorCodeDataCheckException, "经济人名称和手机号不能为空");
        }
        if (!phone.matches("1\\d{10}")) {
            throw new BackendServer.ApiException(ErrorCode.CWNetErrorCodeDataCheckException, "手机号格式不正确");
        }
        JSONObject same = s.find("webBrokers", "brokerPhone", phone);
        if (same != null && same.getIntValue("id") != id) {
            throw new BackendServer.ApiException(ErrorCode.CWNetErrorCodeDataCheckException, "该手机号已是经济人");
        }
        return OrderHandler.copy(body, new JSONObject(), "brokerUserName", "brokerPhone", "commission");
    }

    private static JSONObject broker(BackendServer s, int id) throws BackendServer.ApiException {
        JSONObject broker = s.find("webBrokers", "id", id);
        if (broker == null) {
            throw new BackendServer.ApiException(ErrorCode.CWNetErrorCodeDataCheckException, "经济人不存在");
        }
        return broker;
    }
}
