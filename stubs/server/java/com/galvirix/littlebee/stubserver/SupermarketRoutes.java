package com.galvirix.littlebee.stubserver;

/*
 * Stand-in for the backend's supermarket endpoints (super/littleBee/...) and the quick-product
 * binding (app/app/user/bindProduct). Works on the seed key "supermarket": terminals, employees
 * (a supervisor has a cardSecret), products (type 1/3 counted, 2 weighed: the scale's code is the
 * product's inputCode + the weight in grams, 4 priced at the till; price per unit or per kg in
 * cents), quickProducts (the default quick list), members, payChannels (pay code prefixes),
 * paymentModes, groupBuy source orders and orders; orders, payments, slips, auth codes and bound
 * quick lists are kept in memory.
 */

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class SupermarketRoutes {
    private final StubServer s;
    private final JsonObject db;
    private long nextOrderId = 1000;
    private long nextTradeReqNo = 1;
    /** Authorization codes made by employee/authCode/create: code -> valid until (ms). */
    private final Map<String, Long> authCodes = new HashMap<>();

    private SupermarketRoutes(StubServer s) {
        this.s = s;
        this.db = s.db.getAsJsonObject("supermarket");
        for (JsonElement o : db.getAsJsonArray("orders")) {
            nextOrderId = Math.max(nextOrderId, o.getAsJsonObject().get("orderId").getAsLong() + 1);
        }
    }

    static void install(StubServer s) {
        SupermarketRoutes m = new SupermarketRoutes(s);
        String p = "super/littleBee/";
        s.route("POST", p + "appInit/{storeCode}", m::appInit);
        s.route("POST", p + "product/query", m::productQuery);
        s.route("POST", p + "member/query", m::memberQuery);
        s.route("POST", p + "employee/authorize", m::authorize);
        s.route("POST", p + "order/create", m::orderCreate);
        s.route("POST", p + "order/query", req -> m.orderBean(m.order(req)));
        s.route("POST", p + "payment/barcodePay", m::barcodePay);
        s.route("POST", p + "payment/barcodePay/query", req -> m.order(req).get("payments"));
        s.route("POST", p + "payment/notify", m::notifyPay);
        s.route("POST", p + "order/listQuery", m::orderList);
        s.route("POST", p + "employee/authCode/create", m::authCode);
        s.route("POST", p + "paymentSlip/modeQuery", req -> {
            m.employee(req, null);
            return m.db.get("paymentModes");
        });
        s.route("POST", p + "paymentSlip/create", m::slipCreate);
        s.route("POST", p + "paymentSlip/listQuery", m::slipList);
        s.route("POST", p + "paymentSlip/query", m::slip);
        s.route("POST", p + "groupBuy/sourceOrder/query", req -> m.groupBuy(req, "seqNo", "billNo"));
        s.route("POST", p + "groupBuy/order/create", m::groupOrderCreate);
        s.route("POST", "app/app/user/bindProduct", m::bindProduct);
    }

    // ---------------------------------------------------------------- employee, terminal

    /** The signed-in user's employee record in the store (path or the request's terminal). */
    private JsonObject employee(StubServer.Req req, String storeCode) {
        String mobile = s.session(req).user.get("mobile").getAsString();
        if (storeCode == null) {
            JsonObject terminal = req.json().getAsJsonObject("terminal");
            storeCode = terminal == null || !terminal.has("storeCode") ? "" : terminal.get("storeCode").getAsString();
        }
        for (JsonElement e : db.getAsJsonArray("employees")) {
            JsonObject emp = e.getAsJsonObject();
            if (emp.get("mobile").getAsString().equals(mobile) && emp.get("storeCode").getAsString().equals(storeCode)) {
                return emp;
            }
        }
        throw StubServer.fail(StubServer.CODE_FAIL, "您不是该门店的收银员");
    }

    private static String store(JsonObject employee) {
        return employee.get("storeCode").getAsString();
    }

    private Object appInit(StubServer.Req req) {
        JsonObject emp = employee(req, req.var("storeCode"));
        JsonObject terminal = null;
        for (JsonElement t : db.getAsJsonArray("terminals")) {
            if (t.getAsJsonObject().get("storeCode").getAsString().equals(store(emp))) terminal = t.getAsJsonObject();
        }
        JsonObject data = new JsonObject();
        data.add("terminal", terminal);
        data.addProperty("employee", emp.get("employee").getAsString());
        data.addProperty("employeeName", emp.get("name").getAsString());
        data.addProperty("isPayMethod", emp.get("isPayMethod").getAsString());
        JsonElement bound = db.getAsJsonObject("boundProducts").get(s.session(req).user.get("mobile").getAsString());
        if (bound != null) {
            data.add("products", bound);
        } else {
            JsonArray products = new JsonArray();
            for (JsonElement code : db.getAsJsonArray("quickProducts")) {
                JsonObject product = product(code.getAsString(), store(emp));
                product.addProperty("quantity", 1);
                products.add(product);
            }
            data.add("products", products);
        }
        return data;
    }

    // ---------------------------------------------------------------- products, members

    /** The product of an input code (a weighed one priced from its weight), or null. */
    private JsonObject product(String inputCode, String storeCode) {
        for (JsonElement e : db.getAsJsonArray("products")) {
            JsonObject p = e.getAsJsonObject();
            String code = p.get("inputCode").getAsString();
            if (p.get("type").getAsInt() == 2) {
                if (inputCode.length() == code.length() + 5 && inputCode.startsWith(code) && inputCode.substring(code.length()).matches("\\d{5}")) {
                    int grams = Integer.parseInt(inputCode.substring(code.length()));
                    JsonObject w = p.deepCopy();
                    int price = new BigDecimal(p.get("price").getAsInt()).multiply(new BigDecimal(grams))
                            .divide(new BigDecimal(1000), 0, RoundingMode.HALF_UP).intValue();
                    w.addProperty("inputCode", inputCode);
                    w.addProperty("weight", grams);
                    w.addProperty("price", price);
                    w.addProperty("discountPrice", price);
                    w.addProperty("storeCode", storeCode);
                    return w;
                }
            } else if (code.equals(inputCode) || p.has("barcode") && p.get("barcode").getAsString().equals(inputCode)) {
                JsonObject c = p.deepCopy();
                c.addProperty("inputCode", inputCode);
                c.addProperty("storeCode", storeCode);
                return c;
            }
        }
        return null;
    }

    /** data: the products found; failedData: a reason for each code that is not. */
    private Object productQuery(StubServer.Req req) {
        JsonObject emp = employee(req, null);
        JsonArray data = new JsonArray();
        JsonArray failed = new JsonArray();
        JsonArray codes = req.json().getAsJsonArray("inputCodes");
        for (JsonElement code : codes == null ? new JsonArray() : codes) {
            JsonObject p = product(code.getAsString(), store(emp));
            if (p != null) {
                p.addProperty("quantity", 1);
                data.add(p);
            } else {
                JsonObject f = new JsonObject();
                f.addProperty("inputCode", code.getAsString());
                f.addProperty("msg", "商品" + code.getAsString() + "不存在");
                failed.add(f);
            }
        }
        JsonObject envelope = StubServer.envelope(StubServer.CODE_OK, "success", data);
        envelope.add("failedData", failed);
        return new StubServer.Raw("application/json;charset=UTF-8", envelope.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** Members whose card code, member code or mobile is the given code. */
    private Object memberQuery(StubServer.Req req) {
        employee(req, null);
        String code = String.valueOf(str(req.json(), "cardCode"));
        JsonArray found = new JsonArray();
        for (JsonElement e : db.getAsJsonArray("members")) {
            JsonObject m = e.getAsJsonObject();
            if (code.equals(str(m, "cardCode")) || code.equals(str(m, "memberCode")) || code.equals(str(m, "mobile"))) {
                JsonObject bean = new JsonObject();
                bean.add("memberCode", m.get("memberCode"));
                bean.add("name", m.get("name"));
                bean.add("leftPoints", m.get("leftPoints"));
                found.add(bean);
            }
        }
        return found;
    }

    /** A supervisor's card secret of the store, or an unexpired authorization code. */
    private Object authorize(StubServer.Req req) {
        JsonObject emp = employee(req, null);
        String secret = String.valueOf(str(req.json(), "cardSecret"));
        Long until = authCodes.get(secret);
        if (until != null && until >= System.currentTimeMillis()) {
            authCodes.remove(secret);
            return null;
        }
        for (JsonElement e : db.getAsJsonArray("employees")) {
            JsonObject sup = e.getAsJsonObject();
            if (secret.equals(str(sup, "cardSecret")) && store(sup).equals(store(emp))) return null;
        }
        throw StubServer.fail(StubServer.CODE_FAIL, "授权码无效");
    }

    // ---------------------------------------------------------------- orders

    /**
     * Prices each line from the product table (types 1 and 3: price times quantity, others their
     * price once; type 4 the price typed at the till); the receivable is the sum rounded up.
     */
    private Object orderCreate(StubServer.Req req) {
        JsonObject emp = employee(req, null);
        JsonObject body = req.json();
        JsonArray lines = body.getAsJsonArray("products");
        if (lines == null || lines.size() == 0) throw StubServer.fail(StubServer.CODE_FAIL, "商品列表不能为空");
        JsonArray products = new JsonArray();
        BigDecimal total = BigDecimal.ZERO;
        for (JsonElement e : lines) {
            JsonObject line = e.getAsJsonObject();
            JsonObject p = product(String.valueOf(str(line, "inputCode")), store(emp));
            if (p == null || p.get("status").getAsInt() == 0) {
                throw StubServer.fail(StubServer.CODE_FAIL, "商品" + str(line, "inputCode") + "不可销售");
            }
            int type = p.get("type").getAsInt();
            if (type == 4) {
                int price = line.get("discountPrice").getAsInt();
                if (price <= 0) throw StubServer.fail(StubServer.CODE_FAIL, p.get("name").getAsString() + "价格有误");
                p.addProperty("price", price);
                p.addProperty("discountPrice", price);
            }
            BigDecimal quantity = type == 1 || type == 3 ? line.get("quantity").getAsBigDecimal() : BigDecimal.ONE;
            if (quantity.signum() <= 0) throw StubServer.fail(StubServer.CODE_FAIL, "数量有误");
            BigDecimal amount = new BigDecimal(p.get("discountPrice").getAsInt()).multiply(quantity);
            total = total.add(amount);
            p.addProperty("quantity", quantity);
            p.addProperty("receivable", amount.setScale(0, RoundingMode.UP).intValue());
            products.add(p);
        }
        return orderBean(newOrder(emp, str(body, "memberCode"), products, total));
    }

    private JsonObject newOrder(JsonObject emp, String memberCode, JsonArray products, BigDecimal total) {
        JsonObject order = new JsonObject();
        long orderId = nextOrderId++;
        order.addProperty("orderId", orderId);
        order.addProperty("billNo", store(emp) + new SimpleDateFormat("yyyyMMdd").format(new Date()) + orderId);
        order.addProperty("createTime", System.currentTimeMillis() / 1000);
        order.addProperty("receivable", total.setScale(0, RoundingMode.UP).intValue());
        order.addProperty("status", 1000);
        order.addProperty("storeCode", store(emp));
        order.addProperty("employee", emp.get("employee").getAsString());
        order.addProperty("memberCode", memberCode);
        order.add("products", products);
        order.add("payments", new JsonArray());
        db.getAsJsonArray("orders").add(order);
        return order;
    }

    /** The order (of the employee's store) named by the request's orderId. */
    private JsonObject order(StubServer.Req req) {
        JsonObject emp = employee(req, null);
        String id = String.valueOf(str(req.json(), "orderId"));
        for (JsonElement e : db.getAsJsonArray("orders")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("orderId").getAsString().equals(id) && store(o).equals(store(emp))) return o;
        }
        throw StubServer.fail(StubServer.CODE_FAIL, "订单不存在");
    }

    /** SupermarketPayOrderBean: brief, products, payments. */
    private JsonObject orderBean(JsonObject order) {
        JsonObject brief = new JsonObject();
        for (String f : new String[]{"orderId", "billNo", "createTime", "receivable", "status"}) brief.add(f, order.get(f));
        JsonObject bean = new JsonObject();
        bean.add("brief", brief);
        bean.add("products", order.get("products"));
        bean.add("payments", order.get("payments"));
        return bean;
    }

    private static int paid(JsonObject order) {
        int paid = 0;
        for (JsonElement p : order.getAsJsonArray("payments")) paid += p.getAsJsonObject().get("amount").getAsInt();
        return paid;
    }

    /** Adds a payment; the order is paid (1100) once its payments cover the receivable, else partly paid (1001). */
    private void addPayment(JsonObject order, JsonObject payment) {
        order.getAsJsonArray("payments").add(payment);
        order.addProperty("status", paid(order) >= order.get("receivable").getAsInt() ? 1100 : 1001);
    }

    private JsonObject openOrder(StubServer.Req req) {
        JsonObject order = order(req);
        if (order.get("status").getAsInt() >= 1100) throw StubServer.fail(StubServer.CODE_FAIL, "订单已支付");
        return order;
    }

    /** Charges amount on the customer's pay code; the channel comes from the code's first two digits. */
    private Object barcodePay(StubServer.Req req) {
        JsonObject order = openOrder(req);
        JsonObject body = req.json();
        String payCode = String.valueOf(str(body, "payCode"));
        int amount = body.has("amount") ? body.get("amount").getAsInt() : 0;
        JsonObject channel = null;
        if (payCode.matches("\\d{18}")) {
            int prefix = Integer.parseInt(payCode.substring(0, 2));
            for (JsonElement c : db.getAsJsonArray("payChannels")) {
                JsonObject ch = c.getAsJsonObject();
                if (ch.get("from").getAsInt() <= prefix && prefix <= ch.get("to").getAsInt()) channel = ch;
            }
        }
        if (channel == null) throw StubServer.fail(StubServer.CODE_FAIL, "无效的付款码");
        if (amount <= 0 || amount > order.get("receivable").getAsInt() - paid(order)) {
            throw StubServer.fail(StubServer.CODE_FAIL, "支付金额有误");
        }
        JsonObject payment = new JsonObject();
        payment.add("payType", channel.get("payType"));
        payment.add("payTypeName", channel.get("name"));
        payment.addProperty("amount", amount);
        payment.addProperty("tradeReqNo", nextTradeReqNo++);
        payment.addProperty("tradeNo", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + payCode.substring(14));
        payment.addProperty("tradeType", 1);
        payment.addProperty("payTime", System.currentTimeMillis() / 1000);
        addPayment(order, payment);
        return order.get("payments");
    }

    /** Records the offline payments (cash, change as a negative cash amount, vouchers, coupons) that are not 0. */
    private Object notifyPay(StubServer.Req req) {
        JsonObject order = openOrder(req);
        JsonArray payments = req.json().getAsJsonArray("payments");
        for (JsonElement e : payments == null ? new JsonArray() : payments) {
            JsonObject p = e.getAsJsonObject();
            if (p.get("amount").getAsInt() != 0) addPayment(order, p);
        }
        return null;
    }

    /** The store's orders created between beginTime and endTime (seconds) whose status is in the ranges, newest first, a page. */
    private Object orderList(StubServer.Req req) {
        JsonObject emp = employee(req, null);
        JsonObject body = req.json();
        long begin = body.get("beginTime").getAsLong(), end = body.get("endTime").getAsLong();
        String ranges = str(body, "status");
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : db.getAsJsonArray("orders")) {
            JsonObject o = e.getAsJsonObject();
            long time = o.get("createTime").getAsLong();
            if (store(o).equals(store(emp)) && begin <= time && time <= end && inRanges(o.get("status").getAsInt(), ranges)) found.add(o);
        }
        found.sort((a, b) -> Long.compare(b.get("createTime").getAsLong(), a.get("createTime").getAsLong()));
        JsonArray list = new JsonArray();
        for (JsonObject o : page(found, body)) list.add(orderBean(o).get("brief"));
        JsonObject data = new JsonObject();
        data.addProperty("total", found.size());
        data.add("list", list);
        return data;
    }

    /** "a~b,c~d": whether the value lies in one of the ranges; no ranges: any value. */
    private static boolean inRanges(int value, String ranges) {
        if (ranges == null || ranges.isEmpty()) return true;
        for (String range : ranges.split(",")) {
            String[] ab = range.split("(?<=\\d)~");
            if (Integer.parseInt(ab[0].trim()) <= value && value <= Integer.parseInt(ab[ab.length - 1].trim())) return true;
        }
        return false;
    }

    private static <T> List<T> page(List<T> all, JsonObject body) {
        int size = Math.max(1, body.get("pageSize").getAsInt()), no = Math.max(1, body.get("pageNo").getAsInt());
        return all.subList(Math.min(all.size(), (no - 1) * size), Math.min(all.size(), no * size));
    }

    /** A one-off code (6 digits, 5 minutes) that employee/authorize accepts once. */
    private Object authCode(StubServer.Req req) {
        employee(req, null);
        String code;
        do {
            code = String.format("%06d", new Random().nextInt(1000000));
        } while (authCodes.containsKey(code));
        authCodes.put(code, System.currentTimeMillis() + 5 * 60 * 1000);
        return code;
    }

    // ---------------------------------------------------------------- payment slips

    /** A slip of counted (basic yuan a unit) or free amounts, for a trade date not after today. */
    private Object slipCreate(StubServer.Req req) throws Exception {
        JsonObject emp = employee(req, null);
        JsonObject body = req.json();
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        day.setLenient(false);
        Date tradeDate;
        try {
            tradeDate = day.parse(String.valueOf(str(body, "tradeDate")));
        } catch (ParseException e) {
            throw StubServer.fail(StubServer.CODE_FAIL, "缴款日期有误");
        }
        if (tradeDate.after(new Date())) throw StubServer.fail(StubServer.CODE_FAIL, "缴款日期不能晚于今天");
        JsonArray slips = new JsonArray();
        long amount = 0;
        for (JsonElement e : body.has("slips") ? body.getAsJsonArray("slips") : new JsonArray()) {
            JsonObject line = e.getAsJsonObject();
            JsonObject mode = null;
            for (JsonElement m : db.getAsJsonArray("paymentModes")) {
                if (m.getAsJsonObject().get("type").getAsString().equals(str(line, "type"))) mode = m.getAsJsonObject().deepCopy();
            }
            if (mode == null) throw StubServer.fail(StubServer.CODE_FAIL, "缴款方式" + str(line, "type") + "不存在");
            int basic = mode.get("basic").getAsInt();
            int number = basic == 0 ? 1 : line.get("number").getAsInt();
            long lineAmount = basic == 0 ? line.get("amount").getAsLong() : number * basic * 100L;
            if (number <= 0 || lineAmount <= 0) throw StubServer.fail(StubServer.CODE_FAIL, mode.get("typeName").getAsString() + "金额有误");
            mode.addProperty("number", number);
            mode.addProperty("amount", lineAmount);
            slips.add(mode);
            amount += lineAmount;
        }
        if (slips.size() == 0) throw StubServer.fail(StubServer.CODE_FAIL, "缴款单不能为空");
        JsonArray all = db.getAsJsonArray("paymentSlips");
        JsonObject slip = new JsonObject();
        slip.addProperty("slipId", "S" + store(emp) + (1001 + all.size()));
        slip.addProperty("billNo", store(emp) + day.format(new Date()).replace("-", "") + (1001 + all.size()));
        slip.addProperty("createTime", System.currentTimeMillis() / 1000);
        slip.addProperty("tradeDate", day.format(tradeDate));
        slip.addProperty("storeCode", store(emp));
        slip.add("posId", body.getAsJsonObject("terminal").get("posId"));
        slip.add("employee", emp.get("employee"));
        slip.add("employeeName", emp.get("name"));
        slip.add("slips", slips);
        slip.addProperty("amount", amount);
        all.add(slip);
        return null;
    }

    private Object slipList(StubServer.Req req) {
        JsonObject emp = employee(req, null);
        JsonObject body = req.json();
        long begin = body.get("beginTime").getAsLong(), end = body.get("endTime").getAsLong();
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : db.getAsJsonArray("paymentSlips")) {
            JsonObject o = e.getAsJsonObject();
            long time = o.get("createTime").getAsLong();
            if (store(o).equals(store(emp)) && begin <= time && time <= end) found.add(0, o);
        }
        JsonArray list = new JsonArray();
        for (JsonObject o : page(found, body)) list.add(o);
        JsonObject data = new JsonObject();
        data.add("list", list);
        return data;
    }

    private Object slip(StubServer.Req req) {
        JsonObject emp = employee(req, null);
        for (JsonElement e : db.getAsJsonArray("paymentSlips")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("slipId").getAsString().equals(str(req.json(), "slipId")) && store(o).equals(store(emp))) return o;
        }
        throw StubServer.fail(StubServer.CODE_FAIL, "缴款单不存在");
    }

    // ---------------------------------------------------------------- group-buy

    /** The store's group-buy source order whose seqNo or billNo is the request's sourceId. */
    private JsonObject groupBuy(StubServer.Req req, String... fields) {
        JsonObject emp = employee(req, null);
        String id = String.valueOf(str(req.json(), "sourceId"));
        for (JsonElement e : db.getAsJsonArray("groupBuy")) {
            JsonObject g = e.getAsJsonObject();
            for (String f : fields) {
                if (g.get(f).getAsString().equals(id) && store(g).equals(store(emp))) {
                    JsonObject brief = new JsonObject();
                    brief.add("seqNo", g.get("seqNo"));
                    brief.add("billNo", g.get("billNo"));
                    JsonObject bean = new JsonObject();
                    bean.add("brief", brief);
                    JsonArray products = new JsonArray();
                    for (JsonElement line : g.getAsJsonArray("products")) {
                        JsonObject p = product(line.getAsJsonObject().get("inputCode").getAsString(), store(emp));
                        p.add("quantity", line.getAsJsonObject().get("quantity"));
                        p.add("price", line.getAsJsonObject().get("price"));
                        p.add("discountPrice", line.getAsJsonObject().get("price"));
                        products.add(p);
                    }
                    bean.add("products", products);
                    bean.addProperty("used", g.has("orderId"));
                    return bean;
                }
            }
        }
        throw StubServer.fail(StubServer.CODE_FAIL, "团购单" + id + "不存在");
    }

    /** An order of the source order's lines at the group price, once per source order, with the member. */
    private Object groupOrderCreate(StubServer.Req req) {
        JsonObject emp = employee(req, null);
        JsonObject source = groupBuy(req, "seqNo");
        if (source.get("used").getAsBoolean()) throw StubServer.fail(StubServer.CODE_FAIL, "该团购单已下单");
        if (str(req.json(), "memberCode") == null || str(req.json(), "memberCode").isEmpty()) {
            throw StubServer.fail(StubServer.CODE_FAIL, "团购须录入会员");
        }
        BigDecimal total = BigDecimal.ZERO;
        for (JsonElement e : source.getAsJsonArray("products")) {
            JsonObject p = e.getAsJsonObject();
            BigDecimal amount = new BigDecimal(p.get("price").getAsInt()).multiply(p.get("quantity").getAsBigDecimal());
            p.addProperty("receivable", amount.setScale(0, RoundingMode.UP).intValue());
            total = total.add(amount);
        }
        JsonObject order = newOrder(emp, str(req.json(), "memberCode"), source.getAsJsonArray("products"), total);
        for (JsonElement g : db.getAsJsonArray("groupBuy")) {
            if (g.getAsJsonObject().get("seqNo").getAsString().equals(str(req.json(), "sourceId"))) {
                g.getAsJsonObject().add("orderId", order.get("orderId"));
            }
        }
        return orderBean(order);
    }

    // ---------------------------------------------------------------- quick products

    /** Saves the user's quick-product list, which appInit returns from now on. */
    private Object bindProduct(StubServer.Req req) {
        String mobile = s.session(req).user.get("mobile").getAsString();
        JsonArray list = req.json().getAsJsonArray("beeUserMarketProductList");
        db.getAsJsonObject("boundProducts").add(mobile, list == null ? new JsonArray() : list);
        return null;
    }

    private static String str(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : null;
    }
}
