// Replacement for the two servers the app talks to, which can't be had here: the wallet API
// (wallet/...) and the app server's user API (user/..., group/..., misc/...), plus the value-added
// service's token check. It keeps everything in memory and works out each answer from what the
// app sends: wallets and balances in cents, orders with request ids and tokens, transfers, red
// packets, trade records, users, groups and official accounts. start() serves it on a free
// localhost port; the methods below the handlers set up its data the way the real servers' own
// back offices would (users, groups, accounts, settled payments).
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class AppServer {
    public static final int OK = 200;
    // Wallet answers; the app's ErrorCode holds the same numbers.
    public static final int CLAIMED = -2, ALL_TAKEN = -3, EXPIRED = -4, NOT_ALLOWED = -5,
            BALANCE_NOT_ENOUGH = -6, WALLET_NOT_FOUND = -7, CLEARED = -8, ORDER_NOT_FOUND = -9, PARAM_ERROR = -10;
    // This server's own: a transfer or red packet whose order is not paid yet.
    public static final int NOT_PAID = -11;
    // User API answers, combined by the app with the path's prefix.
    public static final int BAD_REQUEST = 400, NOT_FOUND = 404, NICKNAME_TAKEN = 1000;

    public static final String MERCHANT_ID = "M100001";
    public static final long DAY = 24L * 60 * 60 * 1000;
    public static final int WITHDRAW_FIXED = 100, WITHDRAW_MIN = 1000;
    public static final double WITHDRAW_RATE = 0.006;

    private static AppServer running;

    private final Gson gson = new Gson();
    private final Random random = new Random();
    private HttpServer http;
    private int sequence;

    private final Map<String, Map<String, Object>> users = new LinkedHashMap<>();
    private final Map<String, Map<String, Object>> groups = new LinkedHashMap<>();
    private final List<Map<String, Object>> officialAccounts = new ArrayList<>();
    private final List<Map<String, Object>> reports = new ArrayList<>();
    private final Map<String, Wallet> wallets = new HashMap<>();
    private final Map<String, Order> orders = new HashMap<>();
    private final Map<String, Transfer> transfers = new HashMap<>();
    private final Map<String, Packet> packets = new HashMap<>();

    static class Wallet {
        String id, userId, name, idCardNo, mobile;
        long balance;
        final List<Map<String, Object>> records = new ArrayList<>();
    }

    static class Order {
        String requestId, token, userId, type, status = "INIT";
        long amount;
    }

    static class Transfer {
        String orderId, sendUserId, recUserId, status = "0";
        long amount, sendTime;
        boolean paid;
    }

    static class Packet {
        String orderId, sendUserId, userName, remarks;
        List<String> canRec;
        List<Long> shares;
        long amount, sendTime;
        boolean paid, returned;
        final List<Map<String, Object>> grabs = new ArrayList<>();
    }

    /**
     * The server of this process, started on a free localhost port the first time.
     */
    public static synchronized AppServer start() throws IOException {
        if (running == null) {
            AppServer server = new AppServer();
            server.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.http.createContext("/", server::handle);
            server.http.start();
            running = server;
        }
        return running;
    }

    public String baseUrl() {
        return "http://localhost:" + http.getAddress().getPort() + "/";
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        Map<String, String> params = new HashMap<>();
        try (InputStream in = exchange.getRequestBody()) {
            String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            if (!body.isEmpty()) {
                Map<String, Object> raw = gson.fromJson(body, new TypeToken<Map<String, Object>>() { }.getType());
                for (Map.Entry<String, Object> e : raw.entrySet()) {
                    params.put(e.getKey(), e.getValue() == null ? null : String.valueOf(e.getValue()));
                }
            }
        }
        Object answer;
        synchronized (this) {
            try {
                answer = dispatch(path, params);
            } catch (Failure f) {
                answer = result(f.code, f.getMessage(), null);
            }
        }
        byte[] bytes = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static class Failure extends RuntimeException {
        final int code;

        Failure(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private static Map<String, Object> result(int code, String message, Object data) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("code", code);
        map.put("message", message);
        map.put("data", data);
        return map;
    }

    private Object dispatch(String path, Map<String, String> p) {
        String[] parts = path.split("/");
        switch (path) {
            case "wallet/createWallet":
                openWallet(p.get("userId"), null, null, p.get("phone"));
                return ok(null);
            case "wallet/verifyRealName":
                verifyRealName(p);
                return ok(null);
            case "wallet/getWallet": return ok(walletView(wallet(p.get("userId"))));
            case "wallet/getTopUpOrder": return ok(openOrder(p.get("userId"), "RECHARGE", amount(p.get("amount"), 1)));
            case "wallet/createRecharge": return ok(withdrawOrder(p));
            case "wallet/getBusinessOrder": return ok(openOrder(p.get("userId"), required(p, "businessType"), 0));
            case "wallet/getOrderStatus": return ok(order(p.get("orderId"), p.get("userId")).status);
            case "wallet/getWithdrawRate": return ok(withdrawRate(p.get("userId")));
            case "wallet/transferToUser": return ok(transferToUser(p));
            case "wallet/getTransferStatus": return ok(transferView(transfer(p.get("orderId"))));
            case "wallet/confirmTransfer": return ok(finishTransfer(p, true));
            case "wallet/receiveTransfer": return ok(finishTransfer(p, false));
            case "wallet/sendRedPacket": return ok(sendRedPacket(p));
            case "wallet/getRedPacketInfo": return ok(redPacketInfo(p));
            case "wallet/grabRedPacket": return ok(grabRedPacket(p));
            case "wallet/getTradeRecords": return ok(tradeRecords(p));
            case "user/register": return ok(register(p));
            case "misc/official_accounts": return ok(officialAccounts);
            case "misc/report_official": return ok(report(p));
            case "valueAdded/validateToken": return validateToken(p);
            default:
                if (parts.length == 2 && parts[0].equals("user")) {
                    return ok(found(users.get(parts[1]), "用户不存在"));
                } else if (parts.length == 2 && parts[0].equals("group")) {
                    return ok(found(groups.get(parts[1]), "群组不存在"));
                } else if (parts.length == 3 && parts[0].equals("group") && parts[2].equals("members")) {
                    return ok(groupMembers(parts[1]));
                }
                throw new Failure(NOT_FOUND, "no such api: " + path);
        }
    }

    private static Map<String, Object> ok(Object data) {
        return result(OK, "成功", data);
    }

    private static <T> T found(T value, String message) {
        if (value == null) {
            throw new Failure(NOT_FOUND, message);
        }
        return value;
    }

    private static String required(Map<String, String> p, String key) {
        String value = p.get(key);
        if (value == null || value.trim().isEmpty()) {
            throw new Failure(PARAM_ERROR, "缺少参数" + key);
        }
        return value;
    }

    private static long amount(String text, long min) {
        try {
            long value = Long.parseLong(text);
            if (value >= min) {
                return value;
            }
        } catch (NumberFormatException | NullPointerException ignored) {
        }
        throw new Failure(PARAM_ERROR, "金额错误");
    }

    private long now() {
        return System.currentTimeMillis();
    }

    private String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(millis));
    }

    private String nextId(String prefix) {
        return prefix + (++sequence);
    }

    // ---- wallets ----

    private Wallet wallet(String userId) {
        Wallet wallet = wallets.get(userId);
        if (wallet == null) {
            throw new Failure(WALLET_NOT_FOUND, "钱包未开通");
        }
        return wallet;
    }

    private Wallet openWallet(String userId, String name, String idCardNo, String mobile) {
        if (userId == null || userId.isEmpty()) {
            throw new Failure(PARAM_ERROR, "缺少参数userId");
        }
        Wallet wallet = wallets.get(userId);
        if (wallet == null) {
            wallet = new Wallet();
            wallet.id = nextId("W");
            wallet.userId = userId;
            wallets.put(userId, wallet);
        }
        if (name != null) {
            wallet.name = name;
            wallet.idCardNo = idCardNo;
        }
        if (mobile != null) {
            wallet.mobile = mobile;
        }
        return wallet;
    }

    private void verifyRealName(Map<String, String> p) {
        String name = required(p, "name");
        String idCardNo = required(p, "idCardNo").toUpperCase(Locale.ROOT);
        if (!idCardNo.matches("\\d{17}[\\dX]")) {
            throw new Failure(PARAM_ERROR, "身份证号格式错误");
        }
        openWallet(p.get("userId"), name, idCardNo, p.get("mobile"));
    }

    private static String mask(String text, int keepStart, int keepEnd) {
        if (text == null) {
            return null;
        }
        if (text.length() <= keepStart + keepEnd) {
            return "*" + text.substring(Math.min(1, text.length()));
        }
        char[] stars = new char[text.length() - keepStart - keepEnd];
        Arrays.fill(stars, '*');
        return text.substring(0, keepStart) + new String(stars) + text.substring(text.length() - keepEnd);
    }

    private Map<String, Object> walletView(Wallet wallet) {
        Map<String, Object> view = new LinkedHashMap<>();
        view.put("id", wallet.id);
        view.put("nameDesc", mask(wallet.name, 0, 1));
        view.put("code", 0);
        view.put("setUpPasswrod", "1");
        view.put("balance", String.valueOf(wallet.balance));
        view.put("merchantId", MERCHANT_ID);
        view.put("idCardNoDesc", mask(wallet.idCardNo, 4, 4));
        view.put("walletStatus", "NORMAL");
        view.put("mobileDesc", mask(wallet.mobile, 3, 4));
        view.put("status", wallet.name == null ? "UNVERIFIED" : "VERIFIED");
        return view;
    }

    private void record(Wallet wallet, String requestId, String tradeType, long amount, boolean in) {
        wallet.balance += in ? amount : -amount;
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("amount", String.valueOf(amount));
        record.put("balance", String.valueOf(wallet.balance));
        record.put("createDateTime", time(now()));
        record.put("direction", in ? "IN" : "OUT");
        record.put("requestId", requestId);
        record.put("tradeType", tradeType);
        wallet.records.add(0, record);
    }

    private void pay(Wallet wallet, String requestId, String tradeType, long amount) {
        if (wallet.balance < amount) {
            throw new Failure(BALANCE_NOT_ENOUGH, "余额不足");
        }
        record(wallet, requestId, tradeType, amount, false);
    }

    // ---- orders ----

    private Map<String, Object> orderView(String requestId, String token) {
        Map<String, Object> view = new LinkedHashMap<>();
        view.put("requestId", requestId);
        view.put("token", token);
        return view;
    }

    private Map<String, Object> openOrder(String userId, String type, long amount) {
        return openOrder(nextId("R"), userId, type, amount);
    }

    private Map<String, Object> openOrder(String requestId, String userId, String type, long amount) {
        wallet(userId);
        Order order = new Order();
        order.requestId = requestId;
        order.token = UUID.randomUUID().toString();
        order.userId = userId;
        order.type = type;
        order.amount = amount;
        orders.put(order.requestId, order);
        return orderView(order.requestId, order.token);
    }

    private Order order(String requestId, String userId) {
        Order order = orders.get(requestId);
        if (order == null || !order.userId.equals(userId)) {
            throw new Failure(ORDER_NOT_FOUND, "订单不存在");
        }
        return order;
    }

    private Map<String, Object> withdrawRate(String userId) {
        wallet(userId);
        Map<String, Object> rate = new LinkedHashMap<>();
        rate.put("fixed", WITHDRAW_FIXED);
        rate.put("min", WITHDRAW_MIN);
        rate.put("rate", WITHDRAW_RATE);
        return rate;
    }

    private Map<String, Object> withdrawOrder(Map<String, String> p) {
        long amount = amount(p.get("amount"), WITHDRAW_MIN);
        return openOrder(p.get("userId"), "WITHDRAW", covered(p.get("userId"), amount));
    }

    private long covered(String userId, long amount) {
        if (amount > wallet(userId).balance) {
            throw new Failure(BALANCE_NOT_ENOUGH, "余额不足");
        }
        return amount;
    }

    // ---- transfers ----

    private Map<String, Object> transferToUser(Map<String, String> p) {
        String recUserId = required(p, "recUserId");
        long amount = amount(p.get("amount"), 1);
        Transfer transfer = new Transfer();
        transfer.orderId = nextId("T");
        transfer.sendUserId = p.get("userId");
        transfer.recUserId = recUserId;
        transfer.amount = amount;
        transfer.sendTime = now();
        Map<String, Object> order = openOrder(transfer.orderId, transfer.sendUserId, "TRANSFER", covered(transfer.sendUserId, amount));
        transfers.put(transfer.orderId, transfer);
        return order;
    }

    /**
     * A transfer left waiting for a day goes back to its sender and reads as expired.
     */
    private Transfer transfer(String orderId) {
        Transfer transfer = transfers.get(orderId);
        if (transfer == null) {
            throw new Failure(ORDER_NOT_FOUND, "订单不存在");
        }
        if (transfer.paid && transfer.status.equals("0") && now() - transfer.sendTime > DAY) {
            transfer.status = "-2";
            record(wallets.get(transfer.sendUserId), transfer.orderId, "transfer", transfer.amount, true);
        }
        return transfer;
    }

    private Map<String, Object> transferView(Transfer transfer) {
        Map<String, Object> view = new LinkedHashMap<>();
        view.put("orderId", transfer.orderId);
        view.put("recUserId", transfer.recUserId);
        view.put("sendTime", time(transfer.sendTime));
        view.put("sendUserId", transfer.sendUserId);
        view.put("status", transfer.status);
        return view;
    }

    /**
     * The payee takes the money (accept) or sends it back to the payer.
     */
    private Object finishTransfer(Map<String, String> p, boolean accept) {
        Transfer transfer = transfer(p.get("orderId"));
        if (!transfer.recUserId.equals(p.get("userId"))) {
            throw new Failure(NOT_ALLOWED, "只有收款人可以操作");
        }
        if (transfer.amount != amount(p.get("amount"), 1)) {
            throw new Failure(PARAM_ERROR, "金额与订单不符");
        }
        if (!transfer.paid) {
            throw new Failure(NOT_PAID, "转账尚未支付");
        }
        if (transfer.status.equals("-2")) {
            throw new Failure(CLAIMED, "转账已过期");
        }
        if (!transfer.status.equals("0")) {
            throw new Failure(CLAIMED, "转账已处理");
        }
        String payee = accept ? transfer.recUserId : transfer.sendUserId;
        record(wallet(payee), transfer.orderId, "transfer", transfer.amount, true);
        transfer.status = accept ? "1" : "2";
        return null;
    }

    // ---- red packets ----

    private Map<String, Object> sendRedPacket(Map<String, String> p) {
        long amount = amount(p.get("amount"), 1);
        int count = (int) amount(p.get("packetCount"), 1);
        if (amount < count) {
            throw new Failure(PARAM_ERROR, "单个红包金额不可低于0.01元");
        }
        List<String> canRec = new ArrayList<>();
        for (String id : required(p, "canRecUserIds").split(",")) {
            if (!id.trim().isEmpty()) {
                canRec.add(id.trim());
            }
        }
        Packet packet = new Packet();
        packet.orderId = nextId("P");
        packet.sendUserId = p.get("userId");
        packet.userName = p.get("userName");
        packet.remarks = p.get("remarks");
        packet.canRec = canRec;
        packet.amount = amount;
        packet.sendTime = now();
        packet.shares = split(amount, count);
        Map<String, Object> order = openOrder(packet.orderId, packet.sendUserId, "REDPACKET", covered(packet.sendUserId, amount));
        packets.put(packet.orderId, packet);
        return order;
    }

    /**
     * count shares of at least one cent each that add up to amount, in random sizes.
     */
    private List<Long> split(long amount, int count) {
        List<Long> shares = new ArrayList<>();
        long left = amount - count;
        for (int i = count; i > 1; i--) {
            long extra = left == 0 ? 0 : (long) (random.nextDouble() * (2.0 * left / i));
            shares.add(1 + extra);
            left -= extra;
        }
        shares.add(1 + left);
        return shares;
    }

    /**
     * A paid packet, whose unclaimed rest goes back to its sender once it has waited a day.
     */
    private Packet packet(String orderId) {
        Packet packet = packets.get(orderId);
        if (packet == null) {
            throw new Failure(CLEARED, "红包已清理");
        }
        if (!packet.paid) {
            throw new Failure(NOT_PAID, "红包尚未支付");
        }
        if (!packet.returned && now() - packet.sendTime > DAY) {
            packet.returned = true;
            long rest = packet.amount;
            for (Map<String, Object> grab : packet.grabs) {
                rest -= Long.parseLong((String) grab.get("amout"));
            }
            if (rest > 0) {
                record(wallets.get(packet.sendUserId), packet.orderId, "redpacket", rest, true);
            }
        }
        return packet;
    }

    private boolean grabbed(Packet packet, String userId) {
        for (Map<String, Object> grab : packet.grabs) {
            if (grab.get("userId").equals(userId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 1 can grab, 2 all taken, 3 not one of the receivers, 4 already grabbed, 5 expired.
     */
    private Map<String, Object> redPacketInfo(Map<String, String> p) {
        Packet packet = packet(p.get("orderId"));
        String userId = p.get("userId");
        String status = grabbed(packet, userId) ? "4"
                : !packet.canRec.contains(userId) ? "3"
                : packet.grabs.size() == packet.shares.size() ? "2"
                : now() - packet.sendTime > DAY ? "5" : "1";
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("amount", String.valueOf(packet.amount));
        info.put("remarks", packet.remarks);
        info.put("sendTime", time(packet.sendTime));
        info.put("sendUserId", packet.sendUserId);
        info.put("status", status);
        info.put("recInfo", packet.grabs);
        return info;
    }

    private Map<String, Object> grabRedPacket(Map<String, String> p) {
        Packet packet = packet(p.get("orderId"));
        String userId = required(p, "userId");
        if (grabbed(packet, userId)) {
            throw new Failure(CLAIMED, "红包已领取");
        }
        if (!packet.canRec.contains(userId)) {
            throw new Failure(NOT_ALLOWED, "发送者设置权限，您不可以领");
        }
        if (now() - packet.sendTime > DAY) {
            throw new Failure(EXPIRED, "红包已过期");
        }
        if (packet.grabs.size() == packet.shares.size()) {
            throw new Failure(ALL_TAKEN, "手慢了，红包已被抢完");
        }
        long share = packet.shares.get(packet.grabs.size());
        record(wallet(userId), packet.orderId, "redpacket", share, true);
        Map<String, Object> grab = new LinkedHashMap<>();
        grab.put("amout", String.valueOf(share));
        grab.put("recTime", time(now()));
        grab.put("userId", userId);
        grab.put("userName", p.get("userName"));
        grab.put("userPortraitUri", p.get("userPortraitUri"));
        packet.grabs.add(grab);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("amout", String.valueOf(share));
        result.put("recTime", grab.get("recTime"));
        result.put("recUserId", userId);
        result.put("recUserName", p.get("userName"));
        result.put("sendAmout", String.valueOf(packet.amount));
        result.put("sendUserId", packet.sendUserId);
        result.put("sendUserName", packet.userName);
        return result;
    }

    // ---- trade records ----

    private Map<String, Object> tradeRecords(Map<String, String> p) {
        Wallet wallet = wallet(p.get("userId"));
        int pageIndex = (int) amount(p.get("pageIndex"), 1);
        int pageSize = (int) amount(p.get("pageSize"), 1);
        String type = p.get("tradeType");
        String start = required(p, "startDateTime");
        String end = required(p, "endDateTime");
        List<Map<String, Object>> matching = new ArrayList<>();
        for (Map<String, Object> record : wallet.records) {
            String at = (String) record.get("createDateTime");
            if ((type == null || type.equals(record.get("tradeType"))) && at.compareTo(start) >= 0 && at.compareTo(end) <= 0) {
                matching.add(record);
            }
        }
        int from = Math.min((pageIndex - 1) * pageSize, matching.size());
        List<Map<String, Object>> page = matching.subList(from, Math.min(from + pageSize, matching.size()));
        Map<String, Object> view = new LinkedHashMap<>();
        view.put("pageIndex", String.valueOf(pageIndex));
        view.put("pageSize", String.valueOf(pageSize));
        view.put("records", new ArrayList<>(page));
        view.put("returnSize", String.valueOf(page.size()));
        return view;
    }

    // ---- users, groups, official accounts ----

    private Map<String, Object> register(Map<String, String> p) {
        String nickname = p.get("nickname");
        if (nickname == null || nickname.isEmpty() || p.get("password") == null || p.get("password").length() < 6
                || p.get("verification_token") == null || p.get("verification_token").isEmpty()) {
            throw new Failure(BAD_REQUEST, "昵称、密码或验证码错误");
        }
        for (Map<String, Object> user : users.values()) {
            if (nickname.equals(user.get("name"))) {
                throw new Failure(NICKNAME_TAKEN, "昵称已被使用");
            }
        }
        String id = nextId("U");
        addUser(id, nickname, null);
        return Collections.<String, Object>singletonMap("id", id);
    }

    private List<Map<String, Object>> groupMembers(String groupId) {
        found(groups.get(groupId), "群组不存在");
        List<Map<String, Object>> members = new ArrayList<>();
        for (Object userId : (List<?>) groups.get(groupId).get("members")) {
            Map<String, Object> member = new LinkedHashMap<>();
            member.put("userId", userId);
            member.put("name", users.get(userId).get("name"));
            members.add(member);
        }
        return members;
    }

    private Object report(Map<String, String> p) {
        String target = required(p, "tenantExtendId");
        String content = required(p, "content");
        for (Map<String, Object> account : officialAccounts) {
            if (target.equals(account.get("desc"))) {
                Map<String, Object> report = new LinkedHashMap<>();
                report.put("tenantExtendId", target);
                report.put("content", content);
                reports.add(report);
                return null;
            }
        }
        throw new Failure(NOT_FOUND, "公众号不存在");
    }

    private Object validateToken(Map<String, String> p) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", OK);
        answer.addProperty("message", "成功");
        answer.addProperty("valid", false);
        for (Order order : orders.values()) {
            if (order.token.equals(p.get("token"))) {
                answer.addProperty("valid", true);
                answer.addProperty("userId", order.userId);
                answer.addProperty("businessType", order.type);
            }
        }
        return answer;
    }

    // ---- the servers' own data, set up as their back offices would ----

    public synchronized void addUser(String id, String name, String portraitUri) {
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("id", id);
        user.put("name", name);
        user.put("portraitUri", portraitUri);
        users.put(id, user);
    }

    public synchronized void addGroup(String id, String name, String... memberIds) {
        Map<String, Object> group = new LinkedHashMap<>();
        group.put("id", id);
        group.put("name", name);
        group.put("memberCount", memberIds.length);
        group.put("members", Arrays.asList(memberIds));
        groups.put(id, group);
    }

    public synchronized void addOfficialAccount(String desc, String cover) {
        Map<String, Object> account = new LinkedHashMap<>();
        account.put("desc", desc);
        account.put("cover", cover);
        officialAccounts.add(account);
    }

    public synchronized List<Map<String, Object>> getReports() {
        return new ArrayList<>(reports);
    }

    /**
     * The payment of an order (top-up, withdraw, transfer or red packet), named by request id or
     * token, went through: its money moves, a transfer can be taken and a packet grabbed, and it
     * is SUCCESS.
     */
    public synchronized void settleOrder(String requestIdOrToken) {
        Order order = orders.get(requestIdOrToken);
        for (Order candidate : orders.values()) {
            if (candidate.token.equals(requestIdOrToken)) {
                order = candidate;
            }
        }
        String requestId = order.requestId;
        Wallet wallet = wallets.get(order.userId);
        if (order.type.equals("RECHARGE")) {
            record(wallet, requestId, "recharge", order.amount, true);
        } else if (order.type.equals("WITHDRAW")) {
            pay(wallet, requestId, "withdraw", order.amount);
        } else if (order.type.equals("TRANSFER")) {
            pay(wallet, requestId, "transfer", order.amount);
            transfers.get(requestId).paid = true;
        } else if (order.type.equals("REDPACKET")) {
            pay(wallet, requestId, "redpacket", order.amount);
            packets.get(requestId).paid = true;
        }
        order.status = "SUCCESS";
    }

    public synchronized long balance(String userId) {
        return wallet(userId).balance;
    }

    public synchronized String transferStatus(String orderId) {
        return transfer(orderId).status;
    }

    /**
     * Moves a transfer's or red packet's send time back, as if it had waited that long.
     */
    public synchronized void backdate(String orderId, long millis) {
        if (transfers.containsKey(orderId)) {
            transfers.get(orderId).sendTime -= millis;
        } else {
            packets.get(orderId).sendTime -= millis;
        }
    }
}
