// Part of the stand-in for the app's backend (test code, stubs/server).
package com.beldetor.server;

import com.alibaba.fastjson.JSONObject;
import com.beldetor.library.constant.ErrorCode;

import java.util.LinkedHashMap;

/** Endpoints of one area of the backend stand-in: log-in and sessions, device state, app version, file upload. */
class AccountHandler {
    static void register(BackendServer s) {
        s.route("/webapi/api/User/UserLogin", call -> {
            JSONObject user = s.find("users", "userID", call.body.getString("userID"));
            if (user == null || !user.getString("password").equals(call.body.getString("password"))) {
                throw new BackendServer.ApiException("用户名或密码错误");
            }
            BackendServer.Session session = s.openSession(user);
            JSONObject account = new JSONObject(new LinkedHashMap<>(user));
            account.remove("password");
            account.put("sessionId", session.sessionId);
            account.put("sessionKey", session.sessionKey);
            return account;
        });
        s.route("/webapi/api/User/AddAppDeviceInfo", call -> {
            String device = call.body.getString("endDeviceNumber");
            JSONObject row = s.find("appDevices", "endDeviceNumber", device);
            if (row == null) {
                row = new JSONObject();
                row.put("endDeviceNumber", device);
                s.table("appDevices").add(row);
            }
            row.put("userID", call.body.getString("loginUserID"));
            row.put("appStatus", call.body.getString("appStatus"));
            row.put("appVersion", call.body.getString("appVersion"));
            return 1;
        });
        s.route("/webapi/api/App/GetNewVersion", call -> s.find("appVersions", "platform", call.body.getString("platform")));
        s.route("/webapi/api/File/PostFormData", call -> {
            call.session();
            byte[] file = call.files.get("apifiles");
            if (file == null) {
                throw new BackendServer.ApiException(ErrorCode.CWNetErrorCodeDataCheckException, "没有上传的文件");
            }
            return s.storeFile(call.body.getString("Folder"), call.fileNames.get("apifiles"), file);
        });
    }
}
