/* Part of the server stand-in (StubServer): the calls of the sign-in. */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Sign-in against the customers table: by Taobao nick (a new nick becomes a new customer, without
 * a guide until one is bound), by mobile and password digest; binding a Taobao nick to a customer.
 * A sign-in answers the customer (no password) with its guide and its business's settings
 * (table businesses).
 */
class LoginApi {
    static void register(final StubServer server) {
        server.on("loginWithTaobao", params -> {
            String nick = params.getString("nick");
            if (nick == null || nick.isEmpty()) {
                throw new StubServer.Failure("001", "淘宝昵称为空");
            }
            JSONObject customer = server.find("customers", "userNick", nick);
            if (customer == null) {
                customer = newCustomer(server.table("customers"), nick);
            }
            return answer(server, customer);
        });
        server.on("bindTaobaoAccount", params -> {
            JSONObject customer = customer(server, params.getIntValue("customerId"));
            String nick = params.getString("nick");
            JSONObject holder = server.find("customers", "userNick", nick);
            if (holder != null && holder != customer) {
                throw new StubServer.Failure("002", "该淘宝账号已绑定其他会员");
            }
            customer.put("userNick", nick);
            customer.put("logourl", params.getString("avatarUrl"));
            return answer(server, customer);
        });
        server.on("loginByMobile", params -> {
            JSONObject customer = server.find("customers", "mobile", params.getString("mobile"));
            String password = customer == null ? "" : digest(customer.getString("password"));
            if (password.isEmpty() || !password.equals(params.getString("password"))) {
                throw new StubServer.Failure("003", "手机号或密码错误");
            }
            customer.put("deviceId", params.getString("deviceId"));
            customer.put("deviceToken", params.getString("deviceToken"));
            return answer(server, customer);
        });
        server.on("getShareTipsSetting", params -> {
            JSONObject result = new JSONObject();
            result.put("isShareTips", customer(server, params.getIntValue("customerId")).getString("isShareTips"));
            return result;
        });
    }

    private static JSONObject customer(StubServer server, int customerId) throws StubServer.Failure {
        JSONObject customer = server.find("customers", "customerId", customerId);
        if (customer == null) {
            throw new StubServer.Failure("001", "会员不存在");
        }
        return customer;
    }

    private static JSONObject newCustomer(JSONArray customers, String nick) {
        int id = 0;
        for (Object row : customers) {
            id = Math.max(id, ((JSONObject) row).getIntValue("customerId"));
        }
        JSONObject customer = new JSONObject();
        customer.put("customerId", id + 1);
        customer.put("userNick", nick);
        customer.put("isBusinessActive", 0);
        customer.put("isGuiderActive", 0);
        customer.put("isShareTips", "1");
        customers.add(customer);
        return customer;
    }

    /** The customer as a sign-in answers it: without its password, with its guide's business settings. */
    private static JSONObject answer(StubServer server, JSONObject customer) {
        JSONObject result = new JSONObject(customer);
        result.remove("password");
        result.remove("deviceToken");
        JSONObject guide = customer.getJSONObject("guideBean");
        if (guide != null) {
            result.put("guiderId", guide.get("guiderId"));
            result.put("storeId", guide.get("storeId"));
            JSONObject business = server.find("businesses", "businessId", guide.get("businessId"));
            if (business != null) {
                for (String key : business.keySet()) {
                    if (!key.equals("businessId")) {
                        result.put(key, business.get(key));
                    }
                }
            }
        }
        return result;
    }

    /** The password digest the app sends (MD5, lower-case hex). */
    private static String digest(String password) {
        if (password == null || password.isEmpty()) {
            return "";
        }
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(password.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
