// Part of the stand-in for the app's backend (test code, stubs/server).
package com.beldetor.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Address book (regions, stores, staff), frequent contacts, push-message classes and the stock cars that can be
 * shared (from the car table).
 * Staff rows live in "contactsUsers"; a staff member who can log in takes the voip of his "users" row.
 */
class ContactsHandler {
    static final String HQ = "ZB000";

    static void register(BackendServer s) {
        // the app sends this one without a body, so without a session
        s.route("/webapi/api/Contacts/GetRegionList", call -> {
            JSONArray regions = new JSONArray();
            for (Object o : s.table("contactsRegions")) {
                JSONObject r = (JSONObject) o;
                JSONObject row = new JSONObject();
                row.put("regionID", r.getString("regionID"));
                row.put("regionName", r.getString("regionName"));
                row.put("userNum", users(s, r.getString("regionID"), null).size());
                regions.add(row);
            }
            JSONObject data = new JSONObject();
            data.put("regionList", regions);
            data.put("userList", users(s, HQ, ""));
            return data;
        });
        s.route("/webapi/api/Contacts/GetSubsidiaryListByRegionID", call -> {
            call.session();
            String regionID = call.body.getString("regionID");
            JSONArray subs = new JSONArray();
            for (Object o : s.table("contactsSubsidiaries")) {
                JSONObject r = (JSONObject) o;
                if (r.getString("regionID").equals(regionID)) {
                    JSONObject row = new JSONObject();
                    row.put("subID", r.getString("subID"));
                    row.put("subName", r.getString("subName"));
                    row.put("userNum", users(s, regionID, r.getString("subID")).size());
                    subs.add(row);
                }
            }
            JSONObject data = new JSONObject();
            data.put("subsidiaryList", subs);
            data.put("userList", users(s, regionID, ""));
            return data;
        });
        s.route("/webapi/api/User/GetContactsList", call -> {
            call.session();
            String position = call.body.getString("userCompanyPosition");
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject u : users(s, call.body.getString("regionID"), str(call.body.getString("subID")))) {
                if (position == null || position.isEmpty() || position.equals(u.getString("userCompanyPositionName"))) {
                    list.add(u);
                }
            }
            return list;
        });
        s.route("/webapi/api/User/GetInfoByVoIP", call -> {
            call.session();
            JSONObject u = userByVoip(s, call.body.getString("voip"));
            if (u == null) {
                throw new BackendServer.ApiException("联系人不存在");
            }
            return u;
        });
        s.route("/webapi/api/User/GetFrequentContactsList", call -> {
            call.session();
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject pair : pairs(s, call.body.getString("voip"))) {
                JSONObject u = s.find("contactsUsers", "userID", pair.getString("contactUserID"));
                if (u != null) {
                    list.add(contact(s, u));
                }
            }
            return BackendServer.page(list, call.body);
        });
        s.route("/webapi/api/User/CreateFrequentContacts", call -> {
            call.session();
            JSONObject owner = userByVoip(s, call.body.getString("voip"));
            JSONObject contact = userByVoip(s, call.body.getString("contactsVoIP"));
            if (owner == null || contact == null) {
                throw new BackendServer.ApiException("联系人不存在");
            }
            for (JSONObject pair : pairs(s, owner.getString("voip"))) {
                if (contact.getString("userID").equals(pair.getString("contactUserID"))) {
                    return 0;
                }
            }
            JSONObject pair = new JSONObject();
            pair.put("userID", owner.getString("userID"));
            pair.put("contactUserID", contact.getString("userID"));
            synchronized (s) {
                s.table("frequentContacts").add(pair);
            }
            return 1;
        });
        s.route("/webapi/api/User/DeleteFrequentContacts", call -> {
            call.session();
            JSONArray gone = call.body.getJSONArray("userFrequentContactList");
            List<JSONObject> remove = new ArrayList<>();
            for (JSONObject pair : pairs(s, call.body.getString("voip"))) {
                JSONObject u = s.find("contactsUsers", "userID", pair.getString("contactUserID"));
                if (gone != null && u != null && gone.contains(contact(s, u).getString("voip"))) {
                    remove.add(pair);
                }
            }
            synchronized (s) {
                s.table("frequentContacts").removeAll(remove);
            }
            return remove.size();
        });
        s.route("/webapi/api/PushMessage/GetPushMessageClass", call -> {
            call.session();
            String userID = call.body.getString("userID");
            JSONArray result = new JSONArray();
            for (int c = 1; c <= 4; c++) {
                JSONObject latest = null;
                int count = 0;
                for (Object o : s.table("pushMessages")) {
                    JSONObject m = (JSONObject) o;
                    if (m.getIntValue("pushMessageClass") == c && m.getString("userID").equalsIgnoreCase(userID)) {
                        count++;
                        if (latest == null || m.getString("pushTime").compareTo(latest.getString("pushTime")) > 0) {
                            latest = m;
                        }
                    }
                }
                if (latest != null) {
                    JSONObject row = new JSONObject();
                    row.put("pushMessageClass", c);
                    row.put("pushTime", latest.getString("pushTime"));
                    row.put("longMessage", latest.getString("longMessage"));
                    row.put("messageCount", count);
                    result.add(row);
                }
            }
            return result;
        });
        s.route("/webapi/api/VehicleDetection/GetVehicleData", call -> {
            call.session();
            JSONObject q = call.body.getJSONObject("query");
            List<JSONObject> list = new ArrayList<>();
            for (Object o : s.table("cars")) {
                JSONObject car = (JSONObject) o;
                if (!"3".equals(car.getString("commonStatus")) && matches(car, q != null ? q : new JSONObject())) {
                    list.add(0, vehicle(s, car));
                }
            }
            return BackendServer.page(list, call.body);
        });
    }

    /** Staff of a region (and store, when subID is not null) as the app's contact rows. */
    static List<JSONObject> users(BackendServer s, String regionID, String subID) {
        List<JSONObject> list = new ArrayList<>();
        for (Object o : s.table("contactsUsers")) {
            JSONObject u = (JSONObject) o;
            if (u.getString("regionID").equals(regionID) && (subID == null || subID.equals(str(u.getString("subID"))))) {
                list.add(contact(s, u));
            }
        }
        list.sort(Comparator.comparing(u -> u.getString("userID")));
        return list;
    }

    static JSONObject userByVoip(BackendServer s, String voip) {
        for (Object o : s.table("contactsUsers")) {
            JSONObject u = contact(s, (JSONObject) o);
            if (voip != null && voip.equals(u.getString("voip"))) {
                return u;
            }
        }
        return null;
    }

    static JSONObject contact(BackendServer s, JSONObject u) {
        JSONObject c = new JSONObject(u);
        JSONObject login = s.find("users", "userID", u.getString("userID"));
        if (login != null && login.getString("voip") != null && !login.getString("voip").isEmpty()) {
            c.put("voip", login.getString("voip"));
        }
        c.put("subID", str(u.getString("subID")));
        JSONObject region = s.find("contactsRegions", "regionID", u.getString("regionID"));
        c.put("regionName", region != null ? region.getString("regionName") : "总部");
        JSONObject sub = s.find("contactsSubsidiaries", "subID", u.getString("subID"));
        c.put("subName", sub != null ? sub.getString("subName") : "");
        return c;
    }

    /** The frequent-contact rows of the staff member with this voip. */
    static List<JSONObject> pairs(BackendServer s, String voip) {
        JSONObject owner = userByVoip(s, voip);
        List<JSONObject> list = new ArrayList<>();
        synchronized (s) {
            for (Object o : s.table("frequentContacts")) {
                JSONObject pair = (JSONObject) o;
                if (owner != null && owner.getString("userID").equals(pair.getString("userID"))) {
                    list.add(pair);
                }
            }
        }
        return list;
    }

    /** A stock car of the car table (sold ones excluded) as the share list's row. */
    static JSONObject vehicle(BackendServer s, JSONObject car) {
        JSONObject v = new JSONObject();
        v.put("fldCarName", str(car.getString("carName")).replace('\t', ' '));
        v.put("fldPlate", car.getString("plateNumber"));
        v.put("fldPlateFirstDate", car.getString("plateFirstDate"));
        v.put("fldKM", car.getString("fldKM") == null ? 0 : car.getDoubleValue("fldKM"));
        v.put("fldStorageDate", String.valueOf(age(car)));
        v.put("fldRegionName", car.getString("regionName"));
        v.put("fldSubName", car.getString("subName"));
        JSONObject creator = s.find("users", "userID", car.getString("creator"));
        v.put("assessmentId", creator != null ? creator.getString("userName") : car.getString("creator"));
        v.put("fldSalesPrice", car.getFloatValue("salesPrice"));
        v.put("fldBuyPrice", car.getFloatValue("buyPrice"));
        v.put("fldAddSellPriceStatus", car.getString("publicStatus"));
        v.put("commonStatusName", STATUS.get(car.getString("commonStatus")));
        v.put("addSellPriceStatusName", "1".equals(car.getString("publicStatus")) ? "已定价" : "未定价");
        v.put("picture", car.getString("pic1"));
        return v;
    }

    static final java.util.Map<String, String> STATUS = new java.util.HashMap<>();

    static {
        STATUS.put("1", "整备中");
        STATUS.put("2", "在售");
    }

    /** Days in stock, from the car's storageDate (yyyy-MM-dd); 0 when it has none. */
    static long age(JSONObject car) {
        String date = car.getString("storageDate");
        return date == null ? 0 : java.time.temporal.ChronoUnit.DAYS.between(java.time.LocalDate.parse(date.substring(0, 10)),
                java.time.LocalDate.now());
    }

    /** Keyword on plate, model and assessor (the car's creator); each filter that is set must equal the car's value. */
    static boolean matches(JSONObject car, JSONObject q) {
        String key = str(q.getString("keyWord")).trim();
        if (!key.isEmpty() && !(str(car.getString("plateNumber")).contains(key) || str(car.getString("carName")).contains(key)
                || str(car.getString("creator")).contains(key))) {
            return false;
        }
        // query field:car field
        String[] fields = {"salesType:saleTypeId", "commonStatus", "priceStatus:publicStatus", "moveCarStatus", "maintenanceStatus",
                "purchaseTransferStatus", "salesTransferStatus", "costPaidStatus", "stockStatus", "regionID:regionId", "subID"};
        for (String f : fields) {
            String[] names = (f + ":" + f).split(":");
            String want = str(q.getString(names[0]));
            if (!want.isEmpty() && !want.equals(str(car.getString(names[1])))) {
                return false;
            }
        }
        long age = age(car);
        String start = str(q.getString("stockAgeStart"));
        String end = str(q.getString("stockAgeEnd"));
        return (start.isEmpty() || age >= Long.parseLong(start)) && (end.isEmpty() || age <= Long.parseLong(end));
    }

    static String str(String v) {
        return v == null ? "" : v;
    }
}
