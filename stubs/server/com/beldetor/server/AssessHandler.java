// Part of the stand-in for the app's backend (test code, stubs/server).
package com.beldetor.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.beldetor.library.constant.ErrorCode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** Endpoints of purchase assessments, the brand/series/model catalogue and the pickers of the assessment form. */
class AssessHandler {
    private static final String API = "/webapi/api/AssessWork/";
    /** Fields that Networks adds to every request body; they are not the order's. */
    private static final List<String> REQUEST_FIELDS = Arrays.asList("sessionId", "requestSource", "loginUserID",
            "clientIP", "endDeviceNumber", "cityName", "bundleID", "requestGroupID");
    private static final String[] PICS = {"pic1", "pic2", "pic3", "picVariable", "originalCertificate",
            "duplicateCertificate", "duplicateBackCertificate", "otherImages"};
    private static final String[] PROCEDURES = {"expiredNJ", "expiredBX", "insurance", "carTax", "certificateStatus",
            "releaseProductionCertificateLog", "transferChangeCount"};
    /** Detection parts 5 to 11: 外观, 钢架, 启车, 内饰, 整车磨损, 整车漆面 检测 and 综合描述. */
    private static final String[] CHECKS = {"externalTesting", "frameworkTesting", "inPlaceStartTesting", "insideTesting",
            "wholeCarAbrasionTesting", "wholeCarPaintTesting", "carDescription"};
    /** Model filters: request field and model field. */
    private static final String[] FILTERS = {"pl", "bsx", "door", "seat", "structure", "drivingMode"};

    private static byte[] logo() {
        try {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(16, 16, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", out);
            return out.toByteArray();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static void register(BackendServer s) {
        s.route(API + "AddMobileBaseV2", call -> {
            String user = call.session().userId();
            JSONObject order = orderFields(call.body);
            order.put("taskId", s.nextId());
            order.put("asseStatus", 0);
            order.put("isCreateTestReport", 0);
            order.put("enquiryPriceStatus", "未发起");
            if (order.getString("assessmentID") == null) {
                order.put("assessmentID", user);
            }
            describe(s, order);
            s.table("assessOrders").add(order);
            return order.getIntValue("taskId");
        });
        s.route(API + "UpdateMobileBaseV2", call -> {
            call.session();
            JSONObject order = order(s, call.body.getIntValue("taskId"));
            if (!editable(order)) {
                throw new BackendServer.ApiException(ErrorCode.CWNetErrorCodeDataCheckException, "该工单不能再编辑");
            }
            JSONObject fields = orderFields(call.body);
            fields.remove("carConfigItemList");
            order.putAll(fields);
            describe(s, order);
            return 1;
        });
        s.route(API + "GetMobileBaseV2ByTaskId", call -> {
            call.session();
            JSONObject order = order(s, call.body.getIntValue("taskId")).clone();
            int done = 0;
            for (String field : PROCEDURES) {
                if (order.get(field) != null && !"".equals(order.getString(field))) {
                    done++;
                }
            }
            order.put("taskProcedureInformationExistCount", done + "/" + PROCEDURES.length);
            order.put("carCFGInfoStatus", hasConfig(order) ? 1 : 0);
            order.put("assessInfoStatus", infoStatus(order));
            return order;
        });
        s.route(API + "GetAssessWorkList", call -> {
            call.session();
            List<Object> list = new ArrayList<>();
            JSONArray orders = s.table("assessOrders");
            for (int i = orders.size() - 1; i >= 0; i--) {
                list.add(detail(orders.getJSONObject(i)));
            }
            return BackendServer.page(list, call.body);
        });
        s.route(API + "GetAssessOrderById", call -> {
            call.session();
            return detail(order(s, call.body.getIntValue("taskId")));
        });
        s.route(API + "DeleteAssessWorkById", call -> {
            call.session();
            JSONObject order = order(s, call.body.getIntValue("fldId"));
            int status = order.getIntValue("asseStatus");
            if (order.getIntValue("isCreateTestReport") != 0 || !(status == 0 || status == 2 || status == 3 || status == 6)) {
                throw new BackendServer.ApiException(ErrorCode.CWNetErrorCodeDataCheckException, "该工单不能删除");
            }
            s.table("assessOrders").remove(order);
            return 1;
        });
        s.route(API + "CreateEnquiryPrice", call -> {
            call.session();
            JSONObject order = order(s, call.body.getIntValue("fldId"));
            if (!"未发起".equals(order.getString("enquiryPriceStatus"))) {
                throw new BackendServer.ApiException(ErrorCode.CWNetErrorCodeDataCheckException, "已发起过帮卖");
            }
            JSONObject enquiry = new JSONObject();
            enquiry.put("id", s.nextId());
            enquiry.put("taskId", order.getIntValue("taskId"));
            enquiry.put("userId", call.body.getString("userId"));
            s.table("assessEnquiries").add(enquiry);
            order.put("enquiryPriceStatus", "已发起");
            return enquiry.getIntValue("id");
        });
        s.route(API + "AddAssessFollowUp", call -> {
            String user = call.session().userId();
            JSONObject order = order(s, call.body.getIntValue("taskId"));
            JSONObject followUp = orderFields(call.body);
            followUp.put("id", s.nextId());
            followUp.put("taskId", order.getIntValue("taskId"));
            followUp.put("userId", user);
            s.table("assessFollowUps").add(followUp);
            // the follow-up's status is the order's next state: 2 followed up, 4 bought, 6 lost
            order.put("asseStatus", followUp.getIntValue("status"));
            return followUp.getIntValue("id");
        });
        s.route(API + "GetShareBuyHelpAssess", call -> {
            call.session();
            JSONObject order = order(s, call.body.getIntValue("taskId"));
            JSONObject share = new JSONObject();
            share.put("title", "帮卖：" + order.getString("models"));
            share.put("content", order.getString("models") + " 表显里程" + order.getString("runMiles") + "万公里");
            share.put("url", "http://m.shop.example/Share/BuyHelp?taskId=" + order.getIntValue("taskId"));
            share.put("picUrl", order.getString("pic1"));
            return share;
        });
        s.route(API + "GetAssessPhoto", call -> {
            call.session();
            JSONObject order = order(s, call.body.getIntValue("taskId"));
            JSONObject photo = new JSONObject();
            photo.put("taskId", order.getIntValue("taskId"));
            for (String pic : PICS) {
                photo.put(pic, order.getString(pic));
            }
            return photo;
        });
        s.route(API + "SaveAssessPhoto", call -> {
            call.session();
            JSONObject order = order(s, call.body.getIntValue("taskId"));
            for (String pic : PICS) {
                order.put(pic, call.body.getString(pic));
            }
            return 1;
        });
        s.route(API + "GetDrivingLicenseInfo", call -> {
            call.session();
            String imageUrl = call.body.getString("imageUrl");
            for (Object o : s.table("assessDrivingLicenses")) {
                JSONObject licence = (JSONObject) o;
                if (imageUrl != null && imageUrl.endsWith(licence.getString("image"))) {
                    JSONObject item = licence.clone();
                    item.remove("image");
                    JSONObject data = new JSONObject();
                    data.put("item", item);
                    JSONObject result = new JSONObject();
                    result.put("data", data);
                    return result;
                }
            }
            throw new BackendServer.ApiException(ErrorCode.CWNetErrorCodeDataCheckException, "未能识别行驶证");
        });
        s.route(API + "GetCarModelConfigType", call -> {
            call.session();
            JSONObject model = s.find("assessModels", "modelID", call.body.getIntValue("modelId"));
            return model == null ? 0 : model.getIntValue("configType");
        });
        s.route(API + "GetNewCarSalePrice", call -> price(s, call, "newCarSalePrice"));
        s.route(API + "GetGuidePrice", call -> price(s, call, "guidePrice"));
        // 品牌表（登录后台服务同步到本地库），品牌图标由本服务提供；该请求不带包体
        for (Object o : s.table("assessBrands")) {
            JSONObject brand = (JSONObject) o;
            brand.put("imgUrl", "http://service.example" + s.storeFile("brand", brand.getIntValue("id") + ".png", logo()));
        }
        s.route(API + "GetCarBrandList", call -> s.table("assessBrands"));
        s.route(API + "GetCarSeriesList", call -> {
            call.session();
            JSONArray result = new JSONArray();
            for (Object o : s.table("assessSeries")) {
                if (((JSONObject) o).getIntValue("brandId") == call.body.getIntValue("fldId")) {
                    result.add(o);
                }
            }
            return result;
        });
        s.route(API + "GetCarYearList", call -> {
            call.session();
            Set<Integer> years = new LinkedHashSet<>();
            for (Object o : s.table("assessModels")) {
                JSONObject model = (JSONObject) o;
                if (model.getIntValue("seriesId") == call.body.getIntValue("fldId")) {
                    years.add(model.getIntValue("year"));
                }
            }
            JSONArray result = new JSONArray();
            for (int year : years) {
                JSONObject row = new JSONObject();
                row.put("yearCotyID", year);
                row.put("yearCotyName", year);
                result.add(row);
            }
            return result;
        });
        s.route("/webapi/api/Car/GetCarYearModelListAPP", call -> {
            call.session();
            List<JSONObject> models = new ArrayList<>();
            for (Object o : s.table("assessModels")) {
                JSONObject model = (JSONObject) o;
                if (model.getIntValue("seriesId") == call.body.getIntValue("carSeries") && model.getIntValue("year") == call.body.getIntValue("year")) {
                    models.add(model);
                }
            }
            JSONObject query = call.body.getJSONObject("modelsQuery");
            JSONObject result = new JSONObject();
            JSONArray list = new JSONArray();
            for (String filter : FILTERS) {
                Set<String> options = new LinkedHashSet<>();
                options.add("全部");
                for (JSONObject model : models) {
                    options.add(model.getString(filter));
                }
                JSONArray config = new JSONArray();
                for (String option : options) {
                    JSONObject item = new JSONObject();
                    item.put("name", option);
                    config.add(item);
                }
                result.put(filter + "Config", config);
            }
            for (JSONObject model : models) {
                boolean match = true;
                for (String filter : FILTERS) {
                    String wanted = query == null ? null : query.getString(filter);
                    if (wanted != null && !wanted.isEmpty() && !wanted.equals(model.getString(filter))) {
                        match = false;
                    }
                }
                if (match) {
                    JSONObject row = new JSONObject();
                    row.put("modelID", model.getIntValue("modelID"));
                    row.put("modelName", model.getString("modelName"));
                    row.put("keyConfiguration", model.getString("keyConfiguration"));
                    list.add(row);
                }
            }
            result.put("carModelsCount", list.size());
            result.put("carModelsList", list);
            return result;
        });
        s.route(API + "GetCarConfigItems", call -> {
            call.session();
            JSONArray result = new JSONArray();
            for (Object o : s.table("assessConfigItems")) {
                JSONObject item = ((JSONObject) o).clone();
                item.put("isChecked", "0");
                result.add(item);
            }
            return result;
        });
        s.route(API + "GetFollowUpPeople", call -> {
            JSONObject user = call.session().user;
            JSONArray result = new JSONArray();
            boolean headquarters = s.find("contactsRegions", "regionID", user.getString("regionID")) == null;
            for (Object o : s.table("contactsUsers")) {
                JSONObject contact = (JSONObject) o;
                if (headquarters || user.getString("regionID").equals(contact.getString("regionID"))) {
                    JSONObject people = new JSONObject();
                    people.put("userId", contact.getString("userID"));
                    people.put("userName", contact.getString("userName"));
                    result.add(people);
                }
            }
            return result;
        });
    }

    private static JSONObject order(BackendServer s, int taskId) throws BackendServer.ApiException {
        JSONObject order = s.find("assessOrders", "taskId", taskId);
        if (order == null) {
            throw new BackendServer.ApiException(ErrorCode.CWNetErrorCodeDataCheckException, "评估工单不存在");
        }
        return order;
    }

    private static JSONObject orderFields(JSONObject body) {
        JSONObject fields = new JSONObject();
        for (String key : body.keySet()) {
            if (!REQUEST_FIELDS.contains(key) && !"taskId".equals(key)) {
                fields.put(key, body.get(key));
            }
        }
        return fields;
    }

    /** Fills the names that the form, detail page and lists show for the order's codes: model text, people and places. */
    private static void describe(BackendServer s, JSONObject order) {
        String model = String.valueOf(order.getString("modelName2"));
        String year = order.getIntValue("fld_ND") + "款";
        order.put("models", order.getString("brandName2") + " " + order.getString("seriesName2") + " "
                + (model.contains(year) ? model : year + " " + model));
        JSONObject person = s.find("contactsUsers", "userID", order.getString("assessmentID"));
        order.put("assessmentName", person == null ? order.getString("assessmentID") : person.getString("userName"));
        JSONObject province = s.find("plateCities", "provinceCode", order.getString("provinceID"));
        JSONObject city = s.find("plateCities", "cityCode", order.getString("areaID"));
        order.put("province_Name", province == null ? null : province.getString("provinceName"));
        order.put("area_Name", city == null ? null : city.getString("cityName"));
        order.put("regional_Name", OrderHandler.regionName(s, order.getString("regional")));
        order.put("store_Name", OrderHandler.subName(s, order.getString("store")));
    }

    private static boolean editable(JSONObject order) {
        int status = order.getIntValue("asseStatus");
        return order.getIntValue("isCreateTestReport") == 0 && (status == 0 || status == 2);
    }

    private static boolean hasConfig(JSONObject order) {
        JSONArray items = order.getJSONArray("carConfigItemList");
        return items != null && !items.isEmpty();
    }

    /** Completed parts of the assessment: 1 car, 2 configuration, 3 procedures, 4 photos, 5 to 11 the detections. */
    private static String infoStatus(JSONObject order) {
        List<String> parts = new ArrayList<>();
        if (order.getIntValue("modelID") > 0 || "1".equals(order.getString("other"))) {
            parts.add("1");
        }
        if (hasConfig(order)) {
            parts.add("2");
        }
        if (order.getString("expiredNJ") != null) {
            parts.add("3");
        }
        if (order.getString("pic1") != null) {
            parts.add("4");
        }
        for (int i = 0; i < CHECKS.length; i++) {
            if (order.getString(CHECKS[i]) != null) {
                parts.add(String.valueOf(5 + i));
            }
        }
        return String.join(",", parts);
    }

    /** The order as the detail page reads it, with the flags that decide its actions. */
    private static JSONObject detail(JSONObject order) {
        JSONObject d = new JSONObject();
        int taskId = order.getIntValue("taskId");
        d.put("taskId", taskId);
        d.put("assessNewID", "PG" + taskId);
        for (String field : new String[]{"brandID", "seriesID", "modelID", "catalogID", "models", "asseStatus", "assessmentID",
                "assessmentName", "taskPriceStatus", "taskPriceID", "usedPriceS", "isCreateTestReport", "store", "regional",
                "enquiryPriceStatus", "consignsalestatus", "province_Name", "area_Name", "runMiles"}) {
            d.put(field, order.get(field));
        }
        d.put("fldBrandName2", order.getString("brandName2"));
        d.put("fldSeriesName2", order.getString("seriesName2"));
        d.put("isBtnEdit", editable(order) ? 1 : 0);
        d.put("assessInfoStatus", infoStatus(order));
        int status = order.getIntValue("asseStatus");
        int consignment = order.getIntValue("consignsalestatus");
        // consignsalestatus 0 none, 1 awaiting audit, 2 consigned; an open order with its report may turn to consignment
        d.put("isConsignSaleBtn", consignment == 0 && order.getIntValue("isCreateTestReport") == 1 && (status == 0 || status == 2) ? "1" : "0");
        d.put("isConsignSaleAuditingBtn", consignment == 1 ? "1" : "0");
        // taskPriceStatus 4: priced, awaiting review
        d.put("valuationAuditShow", "4".equals(order.getString("taskPriceStatus")) ? "1" : "0");
        return d;
    }

    private static Object price(BackendServer s, Call call, String field) throws BackendServer.ApiException {
        call.session();
        JSONObject model = s.find("assessModels", "modelID", call.body.getString("modelID"));
        return model == null ? null : model.getFloat(field);
    }
}
