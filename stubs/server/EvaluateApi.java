/* Part of the server stand-in (StubServer): the calls of the picture upload and evaluations. */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Base64;

class EvaluateApi {
    static void register(StubServer server) {
        // Stores the picture's bytes under a name of its own and answers the URL it is served at.
        server.on("uploadPicture", params -> {
            String fileName = params.getString("fileName");
            byte[] bytes;
            try {
                bytes = Base64.getDecoder().decode(params.getString("fileData"));
            } catch (RuntimeException e) {
                throw new StubServer.Failure("001", "图片数据有误");
            }
            if (fileName == null || fileName.isEmpty() || bytes.length == 0) {
                throw new StubServer.Failure("001", "图片数据有误");
            }
            JSONArray uploads = server.table("uploads");
            String url = System.getProperty(StubServer.BASE_URL_PROPERTY, "http://127.0.0.1:" + StubServer.PORT + "/")
                    + "upload/evaluate/" + (uploads.size() + 1) + "_" + fileName;
            JSONObject upload = new JSONObject();
            upload.put("url", url);
            upload.put("fileName", fileName);
            upload.put("bytes", bytes);
            uploads.add(upload);
            return url;
        });
        // Records the evaluation of one ordered item of the customer: its text and uploaded pictures.
        server.on("submitEvaluate", params -> {
            JSONObject item = null;
            for (Object row : server.table("evaluateItems")) {
                JSONObject candidate = (JSONObject) row;
                if (candidate.getString("itemOrderId").equals(params.getString("itemOrderId"))
                        && candidate.getString("localItemId").equals(params.getString("localItemId"))
                        && candidate.getIntValue("customerId") == params.getIntValue("customerId")) {
                    item = candidate;
                }
            }
            if (item == null) {
                throw new StubServer.Failure("002", "未找到该订单商品");
            }
            if (server.find("evaluations", "itemOrderId", item.getString("itemOrderId")) != null) {
                throw new StubServer.Failure("003", "该商品已评价过了");
            }
            String content = params.getString("content");
            if (content == null || content.trim().isEmpty() || content.length() > 500) {
                throw new StubServer.Failure("004", "评价内容须为1到500字");
            }
            JSONArray picUrls = new JSONArray();
            String urls = params.getString("picUrls");
            if (urls != null && !urls.isEmpty()) {
                for (String url : urls.split(",")) {
                    if (server.find("uploads", "url", url) == null) {
                        throw new StubServer.Failure("005", "图片未上传");
                    }
                    picUrls.add(url);
                }
            }
            JSONObject evaluation = new JSONObject();
            evaluation.put("customerId", item.getIntValue("customerId"));
            evaluation.put("itemOrderId", item.getString("itemOrderId"));
            evaluation.put("localItemId", item.getString("localItemId"));
            evaluation.put("content", content);
            evaluation.put("picUrls", picUrls);
            server.table("evaluations").add(evaluation);
            return "评价成功";
        });
    }
}
