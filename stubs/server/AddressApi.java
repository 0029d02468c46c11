/* Part of the server stand-in (StubServer): the calls of the areas, delivery addresses and image upload. */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Base64;

class AddressApi {
    /** The fields an address can't be saved without. */
    private static final String[] REQUIRED = {"receiverName", "receiverMobile", "provinceName", "cityName",
            "regionName", "provinceCode", "cityCode", "regionCode", "detailAdress"};
    private static final String[] FIELDS = {"receiverName", "receiverMobile", "provinceName", "cityName",
            "regionName", "provinceCode", "cityCode", "regionCode", "detailAdress", "locationAdress", "longitude",
            "latitude", "realName", "cardNo", "cardPositivePic", "cardNativePic"};

    static void register(final StubServer server) {
        server.on("getAreaList", params -> {
            JSONObject result = new JSONObject();
            result.put("areaList", server.table("areas"));
            return result;
        });

        server.on("saveDeliveryAddress", params -> {
            int customerId = customerOf(server, params);
            for (String field : REQUIRED) {
                if (params.getString(field) == null || params.getString(field).trim().isEmpty()) {
                    throw new StubServer.Failure("001", "缺少" + field);
                }
            }
            JSONArray addresses = server.table("addresses");
            String deliveryId = params.getString("deliveryId");
            JSONObject address;
            if (deliveryId == null || deliveryId.isEmpty() || "0".equals(deliveryId)) {
                int next = 1;
                for (Object row : addresses) {
                    next = Math.max(next, ((JSONObject) row).getIntValue("deliveryId") + 1);
                }
                address = new JSONObject();
                address.put("deliveryId", String.valueOf(next));
                address.put("customerId", customerId);
                address.put("isCrossBorderBusiness", 0);
                addresses.add(address);
            } else {
                address = server.find("addresses", "deliveryId", deliveryId);
                if (address == null || address.getIntValue("customerId") != customerId) {
                    throw new StubServer.Failure("003", "收货地址不存在");
                }
            }
            for (String field : FIELDS) {
                address.put(field, params.getString(field));
            }
            int isDefault = params.getIntValue("isDefault");
            if (isDefault == 1) {
                for (Object row : addresses) {
                    JSONObject other = (JSONObject) row;
                    if (other.getIntValue("customerId") == customerId) {
                        other.put("isDefault", 0);
                    }
                }
            }
            address.put("isDefault", isDefault);
            JSONObject result = new JSONObject();
            result.put("deliveryId", address.getString("deliveryId"));
            return result;
        });

        server.on("uploadImage", params -> {
            String fileName = params.getString("fileName");
            byte[] image;
            try {
                image = Base64.getDecoder().decode(params.getString("image") == null ? "" : params.getString("image"));
            } catch (IllegalArgumentException e) {
                throw new StubServer.Failure("001", "图片数据有误");
            }
            if (fileName == null || fileName.isEmpty() || image.length == 0) {
                throw new StubServer.Failure("001", "没有图片");
            }
            JSONObject upload = new JSONObject();
            upload.put("fileName", fileName);
            upload.put("size", image.length);
            upload.put("url", System.getProperty(StubServer.BASE_URL_PROPERTY, "http://127.0.0.1:" + StubServer.PORT + "/")
                    + "uploads/" + fileName);
            server.table("uploads").add(upload);
            JSONObject result = new JSONObject();
            result.put("all", upload.getString("url"));
            return result;
        });
    }

    /** The customer of the session key (the customer's id), or a refusal. */
    private static int customerOf(StubServer server, JSONObject params) throws StubServer.Failure {
        JSONObject customer = server.find("customers", "customerId", params.getString("sessionKey"));
        if (customer == null) {
            throw new StubServer.Failure("002", "请先登录");
        }
        return customer.getIntValue("customerId");
    }
}
