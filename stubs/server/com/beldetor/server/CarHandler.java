// Part of the stand-in for the app's backend (test code, stubs/server).
package com.beldetor.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Endpoints of cars, inventory counts, store search, sale pricing and car photos. */
class CarHandler {
    private static final String API = "/webapi/api/Car/";
    /** Fields that Networks adds to every request body; they are not the car's. */
    private static final List<String> REQUEST_FIELDS = Arrays.asList("sessionId", "requestSource", "loginUserID",
            "clientIP", "endDeviceNumber", "cityName", "bundleID", "requestGroupID");
    private static final String[] PICS = {"pic1", "pic2", "pic3", "picVariable", "originalCertificate",
            "duplicateCertificate", "duplicateBackCertificate", "otherImages"};
    /** Inventory blocks: title, type and key; the PurchaseType blocks come from the cars. */
    private static final String[][] BLOCKS = {{"整备中", "CommonStatus", "1"}, {"在售", "CommonStatus", "2"},
            {"已售", "CommonStatus", "3"}, {"待定价", "PublicStatus", "0"}, {"已定价", "PublicStatus", "1"},
            {"已发布", "Publish2WEB", "1"}};

    static void register(BackendServer s) {
        s.route(API + "AddCarMobile", call -> {
            String user = call.session().userId();
            JSONObject car = carFields(s, call.body);
            car.put("carId", s.nextId());
            car.put("commonStatus", "1");
            car.put("publicStatus", "0");
            car.put("publish2WEB", "0");
            car.put("creator", user);
            s.table("cars").add(car);
            return car.getIntValue("carId");
        });
        s.route(API + "UpdateCarMobile", call -> {
            call.session();
            JSONObject car = car(s, call.body.getIntValue("carId"));
            car.putAll(carFields(s, call.body));
            return 1;
        });
        s.route(API + "GetCarMobile", call -> {
            call.session();
            return car(s, call.body.getIntValue("carId"));
        });
        s.route(API + "UpdatePicByCarId", call -> {
            call.session();
            JSONObject car = car(s, call.body.getIntValue("carId"));
            for (String pic : PICS) {
                car.put(pic, call.body.getString(pic));
            }
            return 1;
        });
        s.route(API + "GetCarStorageModelList", call -> {
            call.session();
            List<JSONObject> cars = inScope(s, call.body.getString("regionID"), call.body.getString("subID"));
            JSONArray blocks = new JSONArray();
            for (String[] block : BLOCKS) {
                blocks.add(block(block[0], block[1], block[2], count(cars, field(block[1]), block[2])));
            }
            List<String> types = new ArrayList<>();
            for (JSONObject car : cars) {
                String type = car.getString("purchaseType");
                if (type != null && !types.contains(code(type))) {
                    types.add(code(type));
                    JSONObject named = s.find("purchaseTypes", "code", type);
                    String title = named != null ? named.getString("name") : "收购类型" + type;
                    blocks.add(block(title, "PurchaseType", code(type), count(cars, "purchaseType", type)));
                }
            }
            return blocks;
        });
        s.route(API + "GetCarList", call -> {
            call.session();
            List<JSONObject> result = new ArrayList<>();
            for (JSONObject car : inScope(s, call.body.getString("regionID"), call.body.getString("subID"))) {
                if (matches(car, "publicStatus", call.body.getString("publicStatus"))
                        && matches(car, "publish2WEB", call.body.getString("publish2WEB"))
                        && matches(car, "commonStatus", call.body.getString("commonStatus"))
                        && matches(car, "purchaseType", call.body.getString("purchaseType"))) {
                    result.add(0, car);
                }
            }
            return BackendServer.page(result, call.body);
        });
        s.route(API + "GetSubsidiaryRegionByKeyword", call -> {
            call.session();
            String keyword = call.body.getString("keyword");
            JSONArray result = new JSONArray();
            for (Object o : s.table("contactsSubsidiaries")) {
                JSONObject sub = (JSONObject) o;
                if (!matches(sub, "regionID", call.body.getString("regionID")) || !matches(sub, "subID", call.body.getString("subID"))) {
                    continue;
                }
                JSONObject region = s.find("contactsRegions", "regionID", sub.getString("regionID"));
                String regionName = region == null ? null : region.getString("regionName");
                String subName = sub.getString("subName");
                if (keyword == null || keyword.isEmpty() || (subName != null && subName.contains(keyword))
                        || (regionName != null && regionName.contains(keyword))) {
                    JSONObject row = new JSONObject();
                    row.put("regionID", sub.getString("regionID"));
                    row.put("regionName", regionName);
                    row.put("subID", sub.getString("subID"));
                    row.put("subName", subName);
                    result.add(row);
                }
            }
            return result;
        });
        s.route(API + "SalePrice", call -> {
            call.session();
            JSONObject car = car(s, call.body.getIntValue("fldCarId"));
            car.put("saleTypeId", call.body.getIntValue("fldSaleTypeId"));
            car.put("contactTel", call.body.getString("fldContactTel"));
            car.put("carAddress", call.body.getString("fldCarAddress"));
            car.put("salesPrice", call.body.getIntValue("fldSalesPrice"));
            car.put("minPrice", call.body.getIntValue("fldMinPrice"));
            car.put("reservedPrice", call.body.getIntValue("fldReservedPrice"));
            car.put("saleRemark", call.body.getString("remark"));
            car.put("publicStatus", "1");
            return 1;
        });
        s.route(API + "AppGetSalePriceDate", call -> {
            call.session();
            JSONObject car = car(s, call.body.getIntValue("carId"));
            JSONObject price = new JSONObject();
            for (String key : new String[]{"saleTypeId", "contactTel", "carAddress", "salesPrice", "minPrice", "reservedPrice"}) {
                price.put(key, car.get(key));
            }
            price.put("brandID", car.getIntValue("brandID"));
            price.put("seriesID", car.getIntValue("seriesID"));
            price.put("modelID", car.getIntValue("modelID"));
            return price;
        });
        // type 1：评估任务的车辆，type 2：库存车辆
        s.route(API + "GetCarBaseInfo", call -> {
            call.session();
            int id = call.body.getIntValue("id");
            boolean task = call.body.getIntValue("type") == 1;
            JSONObject row = task ? s.find("assessOrders", "taskId", id) : car(s, id);
            if (row == null) {
                throw new BackendServer.ApiException("评估任务不存在");
            }
            JSONObject info = new JSONObject();
            info.put("fldBrandID", row.getIntValue("brandID"));
            info.put("fldSeriesID", row.getIntValue("seriesID"));
            info.put("fldModelID", row.getIntValue("modelID"));
            info.put("fldPlateFirstDate", row.getString("plateFirstDate"));
            info.put("provinceID", row.getString("provinceID"));
            info.put("provinceName", row.getString(task ? "province_Name" : "provinceName"));
            info.put("cityID", row.getString("areaID"));
            info.put("cityName", row.getString(task ? "area_Name" : "cityName"));
            info.put("fldKM", row.getString(task ? "runMiles" : "fldKM"));
            return info;
        });
        s.route(API + "GetCarSameInfo", call -> {
            call.session();
            String sellState = call.body.getString("sellState");
            Double min = null;
            Double max = null;
            int selling = 0;
            int selled = 0;
            for (Object o : s.table("cars")) {
                JSONObject car = (JSONObject) o;
                if (!equal(car.getString("brandName"), call.body.getString("brandName"))
                        || !equal(car.getString("seriesName"), call.body.getString("seriesName"))) {
                    continue;
                }
                if ("2".equals(car.getString("commonStatus"))) {
                    selling++;
                } else if ("3".equals(car.getString("commonStatus"))) {
                    selled++;
                }
                Double price = car.getDouble("buyPrice");
                if (price != null && equal(car.getString("commonStatus"), sellState)) {
                    min = min == null ? price : Math.min(min, price);
                    max = max == null ? price : Math.max(max, price);
                }
            }
            JSONObject same = new JSONObject();
            same.put("minfldBuyPrice", String.valueOf(min == null ? 0 : min));
            same.put("maxfldBuyPrice", String.valueOf(max == null ? 0 : max));
            same.put("selling", selling);
            same.put("selled", selled);
            return same;
        });
        // 车牌所属地与限购城市：按车牌前缀（先两位，再一位）查城市表
        s.route("/webapi/api/AssessWork/GetPlateBelongPlace", call -> {
            call.session();
            String plate = call.body.getString("plate");
            if (plate == null || plate.isEmpty()) {
                return null;
            }
            JSONObject city = plate.length() > 1 ? s.find("plateCities", "prefix", plate.substring(0, 2)) : null;
            if (city == null) {
                city = s.find("plateCities", "prefix", plate.substring(0, 1));
            }
            return city;
        });
        s.route("/webapi/api/AssessWork/CheckXGCS", call -> {
            call.session();
            JSONObject city = s.find("plateCities", "cityCode", call.body.getString("cityCode"));
            return city != null && "1".equals(city.getString("isxgcs")) ? 1 : 0;
        });
        // 公平价定价报告：车辆须有车型与注册日期
        s.route("/webapi/api/AssessWork/GetPricingReportByID", call -> {
            call.session();
            JSONObject report = new JSONObject();
            JSONObject car = call.body.getIntValue("businessType") == 1 ? s.find("cars", "carId", call.body.getIntValue("businessID")) : null;
            if (car == null) {
                report.put("isSuccess", 0);
                report.put("returnMessage", "没有找到车辆");
            } else if (car.getIntValue("modelID") <= 0 || car.getString("plateFirstDate") == null) {
                report.put("isSuccess", 0);
                report.put("returnMessage", "车型或注册日期不完整，无法生成定价报告");
            } else {
                report.put("isSuccess", 1);
                report.put("reportUrl", "http://service.example/web/PricingReport?carId=" + car.getIntValue("carId")
                        + "&modelId=" + car.getIntValue("modelID") + "&plateFirstDate=" + car.getString("plateFirstDate"));
            }
            return report;
        });
    }

    /** The request's car fields; the names of the plate city, store and purchase type come from their codes. */
    private static JSONObject carFields(BackendServer s, JSONObject body) {
        JSONObject car = new JSONObject();
        for (String key : body.keySet()) {
            if (!REQUEST_FIELDS.contains(key) && body.get(key) != null) {
                car.put(key, body.get(key));
            }
        }
        JSONObject city = s.find("plateCities", "cityCode", body.getString("areaID"));
        if (city != null) {
            car.put("provinceName", city.getString("provinceName"));
            car.put("cityName", city.getString("cityName"));
        }
        if (car.containsKey("subID")) {
            car.put("regionName", OrderHandler.regionName(s, car.getString("regionId")));
            car.put("subName", OrderHandler.subName(s, car.getString("subID")));
        }
        if (car.containsKey("purchaseTypeTwo")) {
            car.put("purchaseTypeTwoName", OrderHandler.dataName(s, "PURCHASE_TYPE", car.getString("purchaseTypeTwo")));
        }
        return car;
    }

    private static JSONObject car(BackendServer s, int carId) throws BackendServer.ApiException {
        JSONObject car = s.find("cars", "carId", carId);
        if (car == null) {
            throw new BackendServer.ApiException("车辆不存在");
        }
        return car;
    }

    private static List<JSONObject> inScope(BackendServer s, String regionId, String subId) {
        List<JSONObject> cars = new ArrayList<>();
        for (Object o : s.table("cars")) {
            JSONObject car = (JSONObject) o;
            if (matches(car, "regionId", regionId) && matches(car, "subID", subId)) {
                cars.add(car);
            }
        }
        return cars;
    }

    /** An empty filter matches every car; purchase types compare as numbers ("4" and "04"). */
    private static boolean matches(JSONObject car, String field, String value) {
        if (value == null || value.isEmpty()) {
            return true;
        }
        String actual = car.getString(field);
        return "purchaseType".equals(field) ? actual != null && code(actual).equals(code(value)) : value.equals(actual);
    }

    private static String code(String type) {
        return type.matches("\\d+") ? String.valueOf(Integer.parseInt(type)) : type;
    }

    private static String field(String titleType) {
        return "CommonStatus".equals(titleType) ? "commonStatus" : "PublicStatus".equals(titleType) ? "publicStatus" : "publish2WEB";
    }

    private static int count(List<JSONObject> cars, String field, String value) {
        int n = 0;
        for (JSONObject car : cars) {
            if (matches(car, field, value)) {
                n++;
            }
        }
        return n;
    }

    private static JSONObject block(String title, String type, String key, int count) {
        JSONObject block = new JSONObject();
        block.put("titleName", title);
        block.put("titleType", type);
        block.put("keyValue", key);
        block.put("carNum", count);
        return block;
    }

    private static boolean equal(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
