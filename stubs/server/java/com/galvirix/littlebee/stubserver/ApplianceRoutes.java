package com.galvirix.littlebee.stubserver;

/*
 * Stand-in for the backend's appliance cashier (electric/cashier/...): the stores' bills from the
 * seed (key "appliance"), paid with the customer's pay code, whose first two digits name the pay
 * type; receipts and statistics are computed from the bills. Paid state lives in memory (db).
 */

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ApplianceRoutes {
    static final String PAID = "交易成功";
    static final String OPEN = "待支付";
    private static final String TIME = "yyyy-MM-dd HH:mm:ss";

    private final StubServer s;

    private ApplianceRoutes(StubServer s) {
        this.s = s;
    }

    static void install(StubServer s) {
        ApplianceRoutes r = new ApplianceRoutes(s);
        s.route("GET", "electric/cashier/{storeCode}/billnos/{pageSize}/{pageNo}", r::openBills);
        s.route("POST", "electric/cashier/{billno}/pay/{code}", r::pay);
        s.route("GET", "electric/cashier/{billno}/state", r::state);
        s.route("POST", "electric/cashier/order/list", r::orderList);
        s.route("POST", "electric/cashier/order/total", r::orderTotal);
    }

    /** The store's open bills by bill number, one page (pageNo from 1): invoiceNo + balance. */
    private Object openBills(StubServer.Req req) {
        s.session(req);
        List<JsonObject> open = new ArrayList<>();
        for (JsonObject bill : bills()) {
            if (bill.get("storeCode").getAsString().equals(req.var("storeCode")) && !bill.has("payCode")) {
                open.add(bill);
            }
        }
        open.sort(Comparator.comparing(b -> b.get("billno").getAsString()));
        JsonArray page = new JsonArray();
        for (JsonObject bill : page(open, Integer.parseInt(req.var("pageNo")), Integer.parseInt(req.var("pageSize")))) {
            JsonObject bean = new JsonObject();
            bean.addProperty("invoiceNo", bill.get("billno").getAsString());
            bean.addProperty("balance", totalFee(bill));
            page.add(bean);
        }
        return page;
    }

    /** Pays an open bill with the customer's code: a code of 16-24 digits of a known pay type. */
    private Object pay(StubServer.Req req) {
        s.session(req);
        JsonObject bill = bill(req.var("billno"));
        if (bill.has("payCode")) {
            throw StubServer.fail(StubServer.CODE_FAIL, "账单已支付");
        }
        String code = req.var("code");
        if (!code.matches("\\d{16,24}") || payType(code) == null) {
            return payBean("FAIL", "付款码无效，请重新扫码");
        }
        bill.addProperty("payCode", code);
        bill.addProperty("payTime", new SimpleDateFormat(TIME).format(new Date()));
        return payBean("SUCCESS", "支付成功");
    }

    private Object state(StubServer.Req req) {
        s.session(req);
        return bill(req.var("billno")).has("payCode") ? payBean("SUCCESS", "支付成功") : payBean("NOTPAY", "未支付");
    }

    /**
     * The store's bills dated within the days of startTime..endTime (paid ones by their pay time),
     * newest first, one page; count of them all and the money taken (paid ones).
     */
    private Object orderList(StubServer.Req req) {
        s.session(req);
        JsonObject body = req.json();
        List<JsonObject> found = inWindow(body, false);
        found.sort(Comparator.comparing((JsonObject b) -> orderDate(b)).reversed());
        long total = 0;
        for (JsonObject bill : found) {
            total += bill.has("payCode") ? totalFee(bill) : 0;
        }
        JsonArray orders = new JsonArray();
        for (JsonObject bill : page(found, body.get("pageNo").getAsInt(), body.get("pageSize").getAsInt())) {
            JsonObject order = new JsonObject();
            order.addProperty("billno", bill.get("billno").getAsString());
            order.addProperty("payStatus", bill.has("payCode") ? PAID : OPEN);
            order.addProperty("orderDate", orderDate(bill));
            order.addProperty("totalFee", totalFee(bill));
            if (bill.has("payCode")) {
                order.addProperty("payTypeName", payType(bill.get("payCode").getAsString()).get("payTypeName").getAsString());
            }
            order.add("orderItemVOList", bill.get("items"));
            orders.add(order);
        }
        JsonObject bean = new JsonObject();
        bean.addProperty("count", found.size());
        bean.addProperty("totalFee", total);
        bean.add("orderVOList", orders);
        return bean;
    }

    /** The store's bills paid within the days of startTime..endTime: count, total, totals by pay type. */
    private Object orderTotal(StubServer.Req req) {
        s.session(req);
        Map<String, JsonObject> byType = new LinkedHashMap<>();
        long total = 0;
        List<JsonObject> paid = inWindow(req.json(), true);
        for (JsonObject bill : paid) {
            JsonObject type = payType(bill.get("payCode").getAsString());
            JsonObject sum = byType.computeIfAbsent(type.get("payType").getAsString(), k -> {
                JsonObject o = new JsonObject();
                o.addProperty("payType", k);
                o.addProperty("payTypeName", type.get("payTypeName").getAsString());
                o.addProperty("payFee", 0L);
                return o;
            });
            sum.addProperty("payFee", sum.get("payFee").getAsLong() + totalFee(bill));
            total += totalFee(bill);
        }
        JsonArray list = new JsonArray();
        byType.values().forEach(list::add);
        JsonObject bean = new JsonObject();
        bean.addProperty("totalFee", total);
        bean.addProperty("orderCount", paid.size());
        bean.add("saleTotalVOList", list);
        return bean;
    }

    // ---------------------------------------------------------------- data

    private List<JsonObject> bills() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : s.db.getAsJsonObject("appliance").getAsJsonArray("bills")) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    private JsonObject bill(String billno) {
        for (JsonObject bill : bills()) {
            if (bill.get("billno").getAsString().equals(billno)) return bill;
        }
        throw StubServer.fail(StubServer.CODE_FAIL, "账单不存在");
    }

    /** The body's store's bills (paid ones only, if asked) whose day lies in the body's days. */
    private List<JsonObject> inWindow(JsonObject body, boolean paidOnly) {
        LocalDate from = day(body.get("startTime").getAsLong());
        LocalDate to = day(body.get("endTime").getAsLong());
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject bill : bills()) {
            LocalDate day = day(orderDate(bill));
            if (bill.get("storeCode").getAsString().equals(body.get("storeCode").getAsString())
                    && (!paidOnly || bill.has("payCode")) && !day.isBefore(from) && !day.isAfter(to)) {
                found.add(bill);
            }
        }
        return found;
    }

    /** The pay type ({payType, payTypeName}) of a code's first two digits, null when none. */
    private JsonObject payType(String code) {
        int prefix = code.length() < 2 ? -1 : Integer.parseInt(code.substring(0, 2));
        for (JsonElement e : s.db.getAsJsonObject("appliance").getAsJsonArray("payTypes")) {
            JsonObject type = e.getAsJsonObject();
            if (type.get("from").getAsInt() <= prefix && prefix <= type.get("to").getAsInt()) return type;
        }
        return null;
    }

    private static long totalFee(JsonObject bill) {
        long fee = 0;
        for (JsonElement item : bill.getAsJsonArray("items")) {
            fee += item.getAsJsonObject().get("cjje").getAsLong();
        }
        return fee;
    }

    /** Ms of the pay time of a paid bill, else of the bill's date. */
    private static long orderDate(JsonObject bill) {
        try {
            return new SimpleDateFormat(TIME).parse(bill.get(bill.has("payTime") ? "payTime" : "date").getAsString()).getTime();
        } catch (ParseException e) {
            throw new IllegalStateException(e);
        }
    }

    private static LocalDate day(long ms) {
        return Instant.ofEpochMilli(ms).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    private static <T> List<T> page(List<T> all, int pageNo, int pageSize) {
        int from = Math.min(all.size(), Math.max(0, (pageNo - 1) * pageSize));
        return all.subList(from, Math.min(all.size(), from + pageSize));
    }

    private static JsonObject payBean(String resultCode, String resultDes) {
        JsonObject bean = new JsonObject();
        bean.addProperty("resultCode", resultCode);
        bean.addProperty("resultDes", resultDes);
        return bean;
    }
}
