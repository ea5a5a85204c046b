// Part of the stand-in for the app's backend (test code, stubs/server).
package com.beldetor.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/** Endpoints of purchase orders, retail leads, sales orders and finance. */
class OrderHandler {
    private static final String API = "/webapi/api/";

    static void register(BackendServer s) {
        // 采购订单
        s.route(API + "Order/GetOrderList", call -> newestFirst(s, call, "saleCars",
                "fldCarID", "fldCarName", "fldBuyPrice", "payStatus", "fldBuyMan", "fldBuyDate"));
        s.route(API + "Order/GetOrderInfo", call -> {
            call.session();
            JSONObject car = car(s, call.body.getIntValue("carId"));
            JSONObject info = new JSONObject();
            info.put("fldBuyPrice", car.get("fldBuyPrice"));
            info.put("payStatus", car.get("payStatus"));
            info.put("fldBuyMan", car.get("fldBuyMan"));
            info.put("fldBuyDate", car.get("fldBuyDate"));
            return info;
        });
        s.route(API + "Order/ApplyPayment", call -> {
            String user = call.session().userId();
            JSONObject car = car(s, call.body.getIntValue("carId"));
            JSONArray rows = call.body.getJSONArray("paySalePirceLogList");
            if (rows == null || rows.isEmpty()) {
                throw new BackendServer.ApiException("付款金额不能为空！");
            }
            JSONObject finance = finance(s, car.getIntValue("fldCarID"), "Pay", user);
            finance.put("paySalePirceLogList", rows);
            finance.put("factPaySalePirceLogList", rows);
            finance.put("status", "待付款");
            car.put("payStatus", "申请付款");
            return car.getIntValue("fldCarID");
        });
        s.route(API + "Order/RefundCar", call -> {
            String user = call.session().userId();
            car(s, call.body.getIntValue("carId"));
            if (isEmpty(call.body.getString("retReason"))) {
                throw new BackendServer.ApiException("退车原因不能为空");
            }
            JSONObject refund = copy(call.body, new JSONObject(), "carId", "defaulting", "payMoney", "defaultingMoney",
                    "retDate", "applyer", "carProblems", "retReason", "retRemark", "applyType");
            refund.put("id", s.nextId());
            refund.put("creator", user);
            refund.put("status", "待处理");
            s.table("refundCars").add(refund);
            return refund.getIntValue("id");
        });
        s.route(API + "Order/GetSubBankInfo", call -> {
            call.session();
            JSONObject bank = s.find("subBanks", "subID", call.body.getString("subID"));
            if (bank == null) {
                throw new BackendServer.ApiException("专卖店没有收款账户");
            }
            return copy(bank, new JSONObject(), "account", "bank", "accountName");
        });

        // 财务
        s.route(API + "Finance/GetFinance", call -> {
            call.session();
            return findFinance(s, call.body.getIntValue("carId"), call.body.getString("opt"));
        });
        s.route(API + "Finance/SavePay", call -> {
            String user = call.session().userId();
            int carId = call.body.getIntValue("carId");
            String opt = call.body.getString("opt");
            JSONObject finance = findFinance(s, carId, opt);
            if (finance == null) {
                throw new BackendServer.ApiException("没有待处理的财务记录");
            }
            copy(call.body, finance, "payer", "payRemark", "isfk");
            finance.put("factPaySalePirceLogList", call.body.getJSONArray("paySalePirceList"));
            finance.put("cashier", user);
            boolean pay = "pay".equalsIgnoreCase(opt);
            finance.put("status", pay ? "已付款" : "已收款");
            JSONObject car = s.find("saleCars", "fldCarID", carId);
            if (car != null) {
                car.put(pay ? "payStatus" : "realStatus", pay ? "已付款" : "已收款");
            }
            return finance.getIntValue("id");
        });
        s.route(API + "Finance/FinceReject", call -> {
            String user = call.session().userId();
            int carId = call.body.getIntValue("carId");
            String opt = call.body.getString("opt");
            JSONObject record;
            if ("BuyReturn".equals(opt) || "SellerReturn".equals(opt)) {
                if (isEmpty(call.body.getString("payRemark"))) {
                    throw new BackendServer.ApiException("备注不能为空");
                }
                record = refund(s, carId, null);
            } else {
                record = findFinance(s, carId, opt);
                if (record == null) {
                    throw new BackendServer.ApiException("没有待处理的财务记录");
                }
            }
            record.put("status", "已驳回");
            record.put("rejectRemark", call.body.getString("payRemark"));
            record.put("rejecter", user);
            return record.getIntValue("id");
        });
        s.route(API + "Finance/CarBack", call -> {
            call.session();
            JSONObject refund = refund(s, call.body.getIntValue("fldCarID"), call.body.getInteger("finaceId"));
            copy(call.body, refund, "payType", "payNo", "payDate", "payRemark", "cashier", "opt");
            refund.put("status", "已退车");
            return refund.getIntValue("id");
        });
        // 待处理的财务记录：待付款的付款申请，待收款的销售订单，待处理的退车申请
        s.route(API + "Finance/GetAuditData", call -> {
            call.session();
            String type = call.body.getString("auditingType");
            List<Object> rows = new ArrayList<>();
            if ("vehicle".equals(type)) {
                for (Object o : s.table("refundCars")) {
                    JSONObject r = (JSONObject) o;
                    if ("待处理".equals(r.getString("status"))) {
                        rows.add(audit(s, r).fluentPut("applyType", "Pay".equals(r.getString("applyType")) ? "采购退车" : "销售退车"));
                    }
                }
                return BackendServer.page(rows, call.body);
            }
            if ("sale".equals(type)) {
                // 销售订单的收款记录在首次列出时开出
                for (Object o : s.table("saleOrders")) {
                    JSONObject order = (JSONObject) o;
                    finance(s, order.getIntValue("carID"), "Sale", order.getString("creater")).putIfAbsent("status", "待收款");
                }
            }
            for (Object o : s.table("finances")) {
                JSONObject f = (JSONObject) o;
                if (f.getString("opt").equalsIgnoreCase(type) && ("待付款".equals(f.getString("status")) || "待收款".equals(f.getString("status")))) {
                    rows.add(audit(s, f).fluentPut("payNo", f.get("payNo")));
                }
            }
            return BackendServer.page(rows, call.body);
        });

        // 数据字典：seed 中以 dataTypes 开头的各表，按 code（类别）筛选
        s.route(API + "Common/GetDataDetailTypes", call -> {
            call.session();
            return dataTypes(s, call.body.getString("code"));
        });

        // 零售线索
        s.route(API + "SaleClue/AddSaleClue", call -> {
            call.session();
            JSONObject clue = copy(call.body, new JSONObject(), CLUE);
            clue.put("pid", s.nextId());
            clue.put("followUpPeopleID", call.body.getString("currentUserID"));
            clue.put("newStatus", "1");
            s.table("saleClues").add(clue);
            return clue.getIntValue("pid");
        });
        s.route(API + "SaleClue/UpdateById", call -> {
            call.session();
            JSONObject clue = byId(s, "saleClues", "pid", call.body.getIntValue("pid"));
            copy(call.body, clue, CLUE);
            return clue.getIntValue("pid");
        });
        s.route(API + "SaleClue/GetByIdMsg", call -> {
            call.session();
            JSONObject clue = byId(s, "saleClues", "pid", call.body.getIntValue("pid")).clone();
            clue.put("incomingTName", dataName(s, "XSLY", clue.getString("incomingT")));
            clue.put("fldRegionName", regionName(s, clue.getString("fldReionId")));
            clue.put("fldSubName", subName(s, clue.getString("fldSubId")));
            return clue;
        });

        // 销售工单
        s.route(API + "SaleWork/GetWorkOrderList", call -> newestFirst(s, call, "saleWorkOrders",
                "pid", "userName", "phone", "carModel"));
        s.route(API + "SaleWork/AddWorkOrder", call -> {
            call.session();
            JSONObject work = copy(call.body, new JSONObject(), WORK);
            work.put("pid", s.nextId());
            work.put("accessNewStatus", "1");
            s.table("saleWorkOrders").add(work);
            return work.getIntValue("pid");
        });
        s.route(API + "SaleWork/UpdateByIdCarMsg", call -> {
            call.session();
            JSONObject work = byId(s, "saleWorkOrders", "pid", call.body.getIntValue("pid"));
            copy(call.body, work, WORK);
            return work.getIntValue("pid");
        });
        s.route(API + "SaleWork/GetByIdCarMsg", call -> {
            call.session();
            JSONObject work = byId(s, "saleWorkOrders", "pid", call.body.getIntValue("pid"));
            JSONObject msg = copy(work, new JSONObject(), "userName", "phone", "carModel", "brandName", "seriesName",
                    "modelName", "carIdList", "retainPrice", "accessNewStatus", "contentType");
            msg.put("incomingT", work.get("fldLYLB"));
            msg.put("incomingTName", dataName(s, "CLUES_SOURCE", work.getString("fldLYLB")));
            msg.put("fldBrandID", work.get("brandID"));
            msg.put("fldSeriesID", work.get("seriesID"));
            msg.put("fldModelID", work.get("modelID"));
            msg.put("fldCatalogID", work.get("catalogID"));
            msg.put("fld_ND", work.get("year"));
            msg.put("fldReionId", work.get("fldRegionId"));
            msg.put("fldReionName", regionName(s, work.getString("fldRegionId")));
            msg.put("fldSubId", work.get("fldSubId"));
            msg.put("fldSubName", subName(s, work.getString("fldSubId")));
            msg.put("accessFollowUpPeopleID", work.get("accessFollowUpPeopleID"));
            JSONObject user = s.find("users", "userID", work.getString("accessFollowUpPeopleID"));
            msg.put("accessFollowUpPeopleName", user == null ? null : user.getString("userName"));
            return msg;
        });
        s.route(API + "SaleWork/GetCarList", call -> {
            call.session();
            String ids = call.body.getString("fldCarID");
            List<Object> list = new ArrayList<>();
            List<String> wanted = isEmpty(ids) ? null : Arrays.asList(ids.split(","));
            for (Object o : s.table("saleCars")) {
                JSONObject car = (JSONObject) o;
                if (wanted == null || wanted.contains(car.getString("fldCarID"))) {
                    list.add(copy(car, new JSONObject(), "fldCarID", "fldCarName", "fldPlate", "fldSubName", "fldVin",
                            "fldReservedPrice", "realStatus", "fldPic1", "isSaled", "fldSaleTypeID"));
                }
            }
            return BackendServer.page(list, call.body);
        });
        s.route(API + "SaleWork/GetFollowUpPeopleList", call -> {
            call.session();
            List<Object> list = new ArrayList<>();
            for (Object o : s.table("users")) {
                list.add(copy((JSONObject) o, new JSONObject(), "userID", "userName"));
            }
            return BackendServer.page(list, call.body);
        });

        // 销售订单
        s.route(API + "SaleOrder/GetSaleOrderList", call -> {
            call.session();
            List<Object> list = new ArrayList<>();
            for (Object o : s.table("saleOrders")) {
                JSONObject car = car(s, ((JSONObject) o).getIntValue("carID"));
                JSONObject receipt = findFinance(s, car.getIntValue("fldCarID"), "Sale");
                String status = receipt == null ? "" : receipt.getString("status");
                JSONObject row = copy(car, new JSONObject(), "fldCarID", "realStatus");
                row.put("carName", car.get("fldCarName"));
                row.put("plate", car.get("fldPlate"));
                // 收款申请：未申请 ""，待收款 1，已收款 2，已驳回 3；收款后车辆出库
                row.put("applicationSellStatus", "已驳回".equals(status) ? "3" : "已收款".equals(status) ? "2" : status.isEmpty() ? "" : "1");
                row.put("stockStatus", "已收款".equals(status) ? "1" : "0");
                list.add(0, row);
            }
            return BackendServer.page(list, call.body);
        });
        s.route(API + "SaleOrder/AddUpdateSaleOrder", call -> {
            String user = call.session().userId();
            JSONObject car = car(s, call.body.getIntValue("carID"));
            JSONObject order = s.find("saleOrders", "carID", car.getString("fldCarID"));
            if ("Add".equals(call.body.getString("opt"))) {
                if (order != null) {
                    throw new BackendServer.ApiException("该车辆已有销售订单");
                }
                order = new JSONObject();
                order.put("carID", car.getString("fldCarID"));
                order.put("creater", user);
                s.table("saleOrders").add(order);
                car.put("realStatus", "已下单");
            } else if (order == null) {
                throw new BackendServer.ApiException("销售订单不存在");
            }
            copy(call.body, order, ORDER);
            return car.getIntValue("fldCarID");
        });
        s.route(API + "SaleOrder/GetUpdateCarList", call -> {
            call.session();
            JSONObject car = car(s, call.body.getIntValue("carId"));
            JSONObject order = s.find("saleOrders", "carID", car.getString("fldCarID"));
            if (order == null) {
                throw new BackendServer.ApiException("销售订单不存在");
            }
            JSONObject result = copy(order, new JSONObject(), ORDER);
            result.put("fldCarID", car.get("fldCarID"));
            result.put("carName", car.get("fldCarName"));
            result.put("plate", car.get("fldPlate"));
            result.put("vin", car.get("fldVin"));
            result.put("subName", car.get("fldSubName"));
            result.put("pic1", car.get("fldPic1"));
            result.put("reservedPrice", car.getString("fldReservedPrice"));
            result.put("realStatus", car.get("realStatus"));
            result.put("dealerId", order.get("dealerID"));
            result.put("transferTypeName", "1".equals(order.getString("transferType")) ? "不过户" : "过户");
            result.put("salesTypeName", dataName(s, "XSFS_TYPE", order.getString("salesType")));
            for (Object o : dataTypes(s, "XSFS_TYPE")) {
                if (((JSONObject) o).getString("parentKey").equals(order.getString("firstSalesType"))) {
                    result.put("firstSalesTypeName", ((JSONObject) o).getString("parentValue"));
                }
            }
            result.put("loanName", dataName(s, "LOAN_TYPE", order.getString("loan")));
            result.put("saleRegionName", regionName(s, order.getString("saleRegionId")));
            result.put("saleSubName", subName(s, order.getString("saleSubId")));
            JSONArray costs = order.getJSONArray("carCostRecordList");
            JSONArray details = new JSONArray();
            if (costs != null) {
                for (Object o : costs) {
                    JSONObject cost = ((JSONObject) o).clone();
                    cost.put("costTypeName", dataName(s, "FYSR_TYPE", cost.getString("costTypeId")));
                    details.add(cost);
                }
            }
            result.put("carCostRecordDetailList", details);
            result.put("updateLoadImgStatus", isEmpty(order.getString("pic_CarOwnerCertificate1"))
                    || isEmpty(order.getString("pic_SellAgreement")) ? 0 : 1);
            return result;
        });
    }

    private static final String[] CLUE = {"incomingT", "networkSources", "webFrom", "userName", "phone", "carModel",
            "contentType", "fldReionId", "fldSubId", "currentUserID"};
    private static final String[] WORK = {"fldLYLB", "userName", "phone", "carModel", "brandName", "modelName",
            "seriesName", "models", "contentType", "fldRegionId", "fldSubId", "accessFollowUpPeopleID", "carIdList",
            "carID", "retainPrice", "operatorID", "year", "brandID", "seriesID", "catalogID", "modelID"};
    private static final String[] ORDER = {"transferFee", "otherFee", "commission", "transferType", "firstSalesType",
            "salesType", "saleDate", "saleMoney", "dealerID", "dealerTel", "saleRegionId", "saleSubId", "loan",
            "extendInsurance", "insurance", "decorate", "commitRemark", "pic_CarOwnerCertificate1",
            "pic_CarOwnerCertificate2", "pic_SellAgreement", "carCostRecordList"};

    /** A page of a table's rows, the newest first, with the given fields. */
    private static BackendServer.Page newestFirst(BackendServer s, Call call, String table, String... keys)
            throws BackendServer.ApiException {
        call.session();
        List<Object> list = new ArrayList<>();
        for (Object o : s.table(table)) {
            list.add(0, copy((JSONObject) o, new JSONObject(), keys));
        }
        return BackendServer.page(list, call.body);
    }

    /** A car of the sales stock: this area's seed cars, else the car table of the inventory area. */
    private static JSONObject car(BackendServer s, int carId) throws BackendServer.ApiException {
        JSONObject car = s.find("saleCars", "fldCarID", carId);
        if (car == null) {
            throw new BackendServer.ApiException("车辆不存在");
        }
        return car;
    }

    private static JSONObject findFinance(BackendServer s, int carId, String opt) {
        for (Object o : s.table("finances")) {
            JSONObject f = (JSONObject) o;
            if (f.getIntValue("carId") == carId && f.getString("opt").equalsIgnoreCase(opt)) {
                return f;
            }
        }
        return null;
    }

    /** The car's finance record of one direction (Pay or Sale), opened on first use. */
    private static JSONObject finance(BackendServer s, int carId, String opt, String creator) {
        JSONObject f = findFinance(s, carId, opt);
        if (f == null) {
            f = new JSONObject();
            f.put("id", s.nextId());
            f.put("carId", carId);
            f.put("opt", opt);
            f.put("payNo", ("Pay".equals(opt) ? "FK" : "SK") + new SimpleDateFormat("yyyyMMdd").format(new Date()) + f.get("id"));
            f.put("creator", creator);
            s.table("finances").add(f);
        }
        return f;
    }

    /** A row of the finance audit list: the record's id and its car. */
    private static JSONObject audit(BackendServer s, JSONObject record) throws BackendServer.ApiException {
        JSONObject car = car(s, record.getIntValue("carId"));
        JSONObject row = new JSONObject();
        row.put("id", record.get("id"));
        row.put("carId", car.get("fldCarID"));
        row.put("carName", car.get("fldCarName"));
        row.put("plate", car.get("fldPlate"));
        return row;
    }

    /** The car's pending return application, or the one with the given id. */
    private static JSONObject refund(BackendServer s, int carId, Integer id) throws BackendServer.ApiException {
        for (Object o : s.table("refundCars")) {
            JSONObject r = (JSONObject) o;
            if (r.getIntValue("carId") == carId && (id == null ? "待处理".equals(r.getString("status")) : id == r.getIntValue("id"))) {
                return r;
            }
        }
        throw new BackendServer.ApiException("没有待处理的退车申请");
    }

    private static JSONObject byId(BackendServer s, String table, String key, int id) throws BackendServer.ApiException {
        JSONObject row = s.find(table, key, id);
        if (row == null) {
            throw new BackendServer.ApiException("记录不存在");
        }
        return row;
    }

    /** The dictionary entries of one category (rows: category, parentKey, dataKey, dataValue). */
    private static List<Object> dataTypes(BackendServer s, String category) {
        List<Object> list = new ArrayList<>();
        for (String table : new ArrayList<>(s.data.keySet())) {
            if (table.startsWith("dataTypes")) {
                for (Object o : s.table(table)) {
                    if (((JSONObject) o).getString("category").equals(category)) {
                        list.add(o);
                    }
                }
            }
        }
        return list;
    }

    static String dataName(BackendServer s, String category, String key) {
        for (Object o : dataTypes(s, category)) {
            JSONObject d = (JSONObject) o;
            if (String.valueOf(key).equals(d.getString("dataKey"))) {
                return d.getString("dataValue");
            }
        }
        return null;
    }

    static String regionName(BackendServer s, String regionId) {
        JSONObject r = s.find("contactsRegions", "regionID", regionId);
        return r == null ? null : r.getString("regionName");
    }

    static String subName(BackendServer s, String subId) {
        JSONObject r = s.find("contactsSubsidiaries", "subID", subId);
        return r == null ? null : r.getString("subName");
    }

    static JSONObject copy(JSONObject from, JSONObject to, String... keys) {
        for (String k : keys) {
            if (from.containsKey(k)) {
                to.put(k, from.get(k));
            }
        }
        return to;
    }

    static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }
}
