// Part of the stand-in for the app's backend (test code, stubs/server).
package com.beldetor.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.beldetor.library.constant.ErrorCode;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/** Endpoints of the shell: permissions, settings, regions and stores, banners, home dashboard and backlog, VIN look-ups, uploads. */
class ShellHandler {
    private static final String API = "/webapi/api/";

    static void register(BackendServer s) {
        s.route(API + "User/SetAuctivity", call -> {
            call.session();
            JSONObject row = new JSONObject();
            row.put("voip", call.body.getString("voip"));
            row.put("time", now());
            s.table("activeVoips").add(row);
            return 1;
        });
        s.route(API + "User/GetAllSettings", call -> {
            call.session();
            return s.table("allSettings");
        });
        s.route(API + "User/GetUserPermission", call -> {
            String userId = call.session().userId();
            JSONObject perms = s.data.getJSONObject("userPermissions").getJSONObject(userId);
            JSONObject result = new JSONObject();
            result.put("userID", userId);
            result.put("permissions", perms == null ? new JSONArray() : perms.getJSONArray("permissions"));
            result.put("roles", perms == null ? new JSONArray() : perms.getJSONArray("roles"));
            return result;
        });
        s.route(API + "Common/GetRegionSubList", call -> regionSubs(s, call.session().user));
        s.route(API + "Common/GetIndexPicList", call -> {
            call.session();
            JSONArray result = new JSONArray();
            for (Object o : s.table("indexPics")) {
                JSONObject pic = (JSONObject) o;
                if (same(pic, call.body, "groupID") && same(pic, call.body, "businessCategory") && same(pic, call.body, "carouselFigureType")) {
                    result.add(pic);
                }
            }
            return result;
        });
        s.route(API + "Common/GetHomeChartData", call -> homeChart(s, call.session().userId(), call.body));
        s.route(API + "Common/GetIndexChartData", call -> {
            String userId = call.session().userId();
            JSONArray result = new JSONArray();
            for (Object o : s.table("backlogs")) {
                JSONObject row = (JSONObject) o;
                if (userId.equals(row.getString("userID"))) {
                    JSONObject item = new JSONObject();
                    item.put("upcomingType", row.getString("upcomingType"));
                    item.put("willHandleNum", String.valueOf(count(s, row.getString("table"), row.getString("field"), row.getString("value"))));
                    result.add(item);
                }
            }
            return result;
        });
        s.route(API + "Common/VincodeResolve", call -> resolveVin(s, call));
        s.route("/saaswebapi/api/ResolveVIN/ResolveVIN", call -> resolveVin(s, call));
        s.route(API + "Common/VincodeIsExisted", call -> {
            call.session();
            String vin = call.body.getString("vin");
            int carId = call.body.getIntValue("carID");
            for (Object o : s.table("cars")) {
                JSONObject car = (JSONObject) o;
                if (vin != null && vin.equalsIgnoreCase(car.getString("vin")) && car.getIntValue("carId") != carId) {
                    throw new BackendServer.ApiException(1, "VIN码已存在");
                }
            }
            return null;
        });
        s.route(API + "File/UploadFile", call -> {
            call.session();
            String base64 = call.body.getString("base64");
            if (base64 == null || base64.isEmpty()) {
                throw new BackendServer.ApiException(ErrorCode.CWNetErrorCodeDataCheckException, "没有上传的文件");
            }
            byte[] file = Base64.getMimeDecoder().decode(base64);
            return s.storeFile(call.body.getString("folder"), "image.jpg", file);
        });
    }

    /** All stores with their region; those the user belongs to carry the user's id (headquarters users belong to all). */
    private static JSONArray regionSubs(BackendServer s, JSONObject user) {
        Map<String, String> regionNames = new HashMap<>();
        for (Object o : s.table("contactsRegions")) {
            JSONObject r = (JSONObject) o;
            regionNames.put(r.getString("regionID"), r.getString("regionName"));
        }
        String userRegion = user.getString("regionID");
        String userSub = user.getString("subID");
        boolean headquarters = !regionNames.containsKey(userRegion);
        JSONArray result = new JSONArray();
        for (Object o : s.table("contactsSubsidiaries")) {
            JSONObject sub = (JSONObject) o;
            String regionId = sub.getString("regionID");
            boolean mine = headquarters || (regionId.equals(userRegion) && (userSub == null || userSub.isEmpty() || userSub.equals(sub.getString("subID"))));
            JSONObject row = new JSONObject(new LinkedHashMap<>());
            row.put("userId", mine ? user.getString("userID") : "");
            row.put("regionId", regionId);
            row.put("regionName", regionNames.get(regionId));
            row.put("subId", sub.getString("subID"));
            row.put("subName", sub.getString("subName"));
            result.add(row);
        }
        return result;
    }

    /**
     * The dashboard for the range time_F..time_T (yyyy-MM-dd): counts from the daily figures (dated by
     * days before today), stock from the inventory, stock age from the unsold sales cars' buy dates,
     * and gross profit (yuan) from the range's sales orders: price less the car's buy price and costs.
     */
    private static JSONObject homeChart(BackendServer s, String userId, JSONObject body) {
        String from = body.getString("time_F");
        String to = body.getString("time_T");
        Map<String, int[]> perUser = new HashMap<>();
        double evaluation = 0, purchase = 0, arrival = 0, deal = 0, gross = 0, cost = 0;
        for (Object o : s.table("homeDaily")) {
            JSONObject d = (JSONObject) o;
            if (!inRange(LocalDate.now().minusDays(d.getIntValue("daysAgo")).toString(), from, to)) {
                continue;
            }
            evaluation += d.getIntValue("evaluation");
            purchase += d.getIntValue("purchase");
            arrival += d.getIntValue("arrival");
            deal += d.getIntValue("deal");
            int[] sums = perUser.computeIfAbsent(d.getString("userID"), k -> new int[2]);
            sums[0] += d.getIntValue("evaluation");
            sums[1] += d.getIntValue("deal");
        }
        int sold = 0;
        for (Object o : s.table("saleOrders")) {
            JSONObject order = (JSONObject) o;
            JSONObject car = s.find("saleCars", "fldCarID", order.getString("carID"));
            if (car == null || !inRange(order.getString("saleDate"), from, to)) {
                continue;
            }
            double spent = car.getDoubleValue("fldBuyPrice");
            JSONArray costs = order.getJSONArray("carCostRecordList");
            for (Object c : costs == null ? new JSONArray() : costs) {
                spent += ((JSONObject) c).getDoubleValue("costMoney");
            }
            gross += order.getDoubleValue("saleMoney") - spent;
            cost += spent;
            sold++;
        }
        JSONArray cars = s.table("cars");
        double funds = 0;
        for (Object o : cars) {
            funds += ((JSONObject) o).getDoubleValue("buyPrice");
        }
        double ages = 0;
        int stock = 0;
        for (Object o : s.table("saleCars")) {
            JSONObject car = (JSONObject) o;
            String bought = car.getString("fldBuyDate");
            if ("0".equals(car.getString("isSaled")) && bought != null) {
                ages += ChronoUnit.DAYS.between(LocalDate.parse(bought.substring(0, 10)), LocalDate.now());
                stock++;
            }
        }
        JSONObject chart = new JSONObject();
        chart.put("evaluationNum", String.valueOf((int) evaluation));
        chart.put("purchaseNum", String.valueOf((int) purchase));
        chart.put("assessmenterRank", rank(perUser, userId, 0));
        chart.put("evaluationConversionRate", percent(purchase, evaluation));
        chart.put("totalInventory", String.valueOf(cars.size()));
        chart.put("stockTurnoverRate", percent(deal, purchase));
        chart.put("stockNum", String.valueOf(stock == 0 ? 0 : Math.round(ages / stock)));
        chart.put("stockFunds", funds);
        chart.put("arrivalSubNum", String.valueOf((int) arrival));
        chart.put("dealNum", String.valueOf((int) deal));
        chart.put("salesRanking", rank(perUser, userId, 1));
        chart.put("retailConversionRate", percent(deal, arrival));
        chart.put("grossProfit", gross);
        chart.put("averageGrossProfit", sold == 0 ? 0 : gross / sold);
        chart.put("averageGrossProfitRate", percent(gross, cost));
        return chart;
    }

    /** True when the date (yyyy-MM-dd, time ignored) lies in from..to. */
    private static boolean inRange(String date, String from, String to) {
        return date != null && from != null && to != null && date.length() >= 10
                && date.substring(0, 10).compareTo(from) >= 0 && date.substring(0, 10).compareTo(to) <= 0;
    }

    /** The user's place by the figure (1 = most), or "-" when the user has none in the range. */
    private static String rank(Map<String, int[]> perUser, String userId, int index) {
        int[] mine = perUser.get(userId);
        if (mine == null || mine[index] == 0) {
            return "-";
        }
        int place = 1;
        for (int[] other : perUser.values()) {
            if (other[index] > mine[index]) {
                place++;
            }
        }
        return String.valueOf(place);
    }

    private static String percent(double part, double whole) {
        return whole == 0 ? "0.00%" : String.format("%.2f%%", part * 100 / whole);
    }

    /** Rows of a table whose field has the value. */
    private static int count(BackendServer s, String table, String field, String value) {
        int n = 0;
        for (Object o : s.table(table)) {
            if (value.equals(((JSONObject) o).getString(field))) {
                n++;
            }
        }
        return n;
    }

    /** Decodes a VIN by the seeded VIN table (its first 11 characters, case-insensitive); an unknown VIN answers an empty object. */
    private static JSONObject resolveVin(BackendServer s, Call call) {
        String vin = call.body.getString("vin");
        JSONObject result = new JSONObject();
        if (vin == null || vin.length() < 11) {
            return result;
        }
        for (Object o : s.table("vinPrefixes")) {
            JSONObject row = (JSONObject) o;
            if (vin.substring(0, 11).equalsIgnoreCase(row.getString("prefix"))) {
                result.putAll(row);
                result.remove("prefix");
                result.put("vin", vin);
                return result;
            }
        }
        return result;
    }

    private static boolean same(JSONObject row, JSONObject body, String field) {
        return body.get(field) == null || String.valueOf(body.get(field)).equals(row.getString(field));
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private ShellHandler() {
    }
}
