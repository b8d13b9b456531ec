/*
 * Stand-in backend (stubs/, not part of the app): the API paths the app calls and the till's
 * actions, each answered from StubServer's in-memory state and the request. A method returns the
 * envelope's data object or throws Fail(code, message). See stubs/README.md.
 */
package stubserver;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;

final class Api {
    /** A failed call: the envelope's code and message. */
    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    static final String[] PROFILE = {"uid", "name", "phone", "birthday", "email", "city", "region", "road", "address", "cardNo", "type"};
    static final String[] EDITABLE = {"name", "phone", "uid", "birthday", "email", "city", "region", "road", "address", "empNo"};
    static final String[] COUPON = {"couponId", "type", "couponTitle", "imageUrl", "useStime", "useEtime", "remainQty", "couponTag",
            "exchangeOnlyOne", "exchangeAddOther"};
    static final String SCAN_PREFIX = "Tk3cCoupon01";

    private final StubServer s;
    String message;

    Api(StubServer s) {
        this.s = s;
    }

    JSONObject call(String method, String path, JSONObject in, String token) throws Exception {
        message = "成功";
        boolean get = "GET".equals(method);
        switch (path) {
            // system
            case "system/appVersion": return s.db.getJSONObject("appVersion");
            case "system/refData": return s.db.getJSONObject("refData");
            case "system/sendCode": return sendCode(in);
            case "system/checkCode": return obj("phone", useCode(in).optString("phone"));
            case "system/pushToken": return pushToken(in);
            case "system/pushStatus": return pushStatus(get, in);
            case "system/pushRead": return pushRead(in);
            // home
            case "home/banner": return obj("list", s.db.getJSONArray("banners"));
            case "home/homeFunc": return obj("list", s.db.getJSONArray("homeFunc"));
            case "home/news": return obj("list", s.db.getJSONArray("news"));
            case "home/newsDetail": return pick(find("news", "newsId", in.optString("newsId"), "查無此消息"), "newsId", "linkType", "linkUrl");
            case "home/dm": return obj("list", s.db.getJSONArray("dm"));
            case "home/dmDetail": return pick(find("dm", "dmId", in.optString("dmId"), "查無此DM"), "dmId", "linkType", "linkUrl");
            case "home/push": return pushList(in, token);
            case "home/lastPushTime": return lastPushTime(token);
            case "home/store": return stores(in);
            // member
            case "member/checkCard": return checkCard(in);
            case "member/bindCard": return bindCard(in);
            case "member/profile": return get ? pick(member(token), PROFILE) : saveProfile(member(token), in);
            case "member/overall": return overall(member(token));
            case "member/removeCard": return removeCard(member(token), token);
            case "member/money": return money(member(token), in);
            case "member/useMoney": return get ? pollPay(member(token), in) : newPay(member(token), in);
            case "member/buy": return buy(member(token), in);
            case "member/buyDetail": return buyDetail(member(token), in);
            case "member/getPetCards": return obj("list", member(token).getJSONArray("petCards"));
            case "member/getPetBreeds": return breeds(in);
            case "member/activatePetCard": return activatePetCard(member(token), in);
            // coupon
            case "coupon/coupon": return couponList();
            case "coupon/myCoupon": return myCoupon(member(token));
            case "coupon/newMyCoupon": return newMyCoupon(member(token));
            case "coupon/couponDetail": return couponDetail(in, token);
            case "coupon/getSns": return getSns(member(token), in);
            case "coupon/getCouponRule": return obj("couponRule", s.db.optString("couponRule"));
            case "coupon/getExchangeToken": return getExchangeToken(member(token), in);
            case "coupon/refreshExchangeToken": return refreshExchangeToken(member(token), in);
            case "coupon/resultExchangeToken": return pick(exchangeToken(member(token), in), "couponToken", "status", "failMessage");
            case "coupon/resultScanCode": return scanCode(member(token), in);
            case "coupon/useSn": return useSn(member(token), in);
            default: throw new Fail(404, "unknown path: " + path);
        }
    }

    // ---- helpers ----

    static JSONObject obj(Object... kv) throws Exception {
        JSONObject o = new JSONObject();
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    static JSONObject pick(JSONObject src, String... keys) throws Exception {
        JSONObject o = new JSONObject();
        for (String k : keys) if (src.has(k)) o.put(k, src.get(k));
        return o;
    }

    static List<JSONObject> objs(JSONArray a) {
        List<JSONObject> l = new ArrayList<>();
        for (int i = 0; a != null && i < a.length(); i++) l.add(a.optJSONObject(i));
        return l;
    }

    static JSONArray arr(List<JSONObject> l) {
        JSONArray a = new JSONArray();
        for (JSONObject o : l) a.put(o);
        return a;
    }

    private String now() {
        return s.fmt("yyyy/MM/dd HH:mm:ss", s.now());
    }

    private JSONObject find(String list, String key, String value, String notFound) {
        for (JSONObject o : objs(s.db.optJSONArray(list))) if (o.optString(key).equals(value)) return o;
        throw new Fail(9997, notFound);
    }

    private JSONObject memberByCard(String cardNo) {
        for (JSONObject m : objs(s.db.optJSONArray("members"))) if (m.optString("cardNo").equals(cardNo)) return m;
        return null;
    }

    /** The member of a valid token, or null. */
    private JSONObject session(String token) {
        JSONObject ses = token.isEmpty() ? null : s.db.optJSONObject("sessions").optJSONObject(token);
        return ses == null ? null : memberByCard(ses.optString("cardNo"));
    }

    private JSONObject member(String token) {
        JSONObject m = session(token);
        if (m == null) throw new Fail(401, "登入已失效，請重新綁定會員卡");
        return m;
    }

    /** One page (settings.pageSize) of a list: {list, nextPageIdx (0 = no more)}. */
    private JSONObject page(List<JSONObject> all, int idx) throws Exception {
        int size = s.set.optInt("pageSize", 10);
        List<JSONObject> l = all.subList(Math.min(all.size(), idx * size), Math.min(all.size(), (idx + 1) * size));
        return obj("list", arr(l), "nextPageIdx", (idx + 1) * size < all.size() ? idx + 1 : 0);
    }

    private static void sortDesc(List<JSONObject> l, String key) {
        l.sort((a, b) -> b.optString(key).compareTo(a.optString(key)));
    }

    // ---- SMS codes, binding, profile ----

    private JSONObject sendCode(JSONObject in) throws Exception {
        String phone = in.optString("phone");
        if (phone.contains("*")) {
            JSONObject m = session(in.optString("token"));
            if (m == null) throw new Fail(401, "登入已失效，請重新綁定會員卡");
            phone = m.optString("phone");
        }
        if (!phone.matches("09\\d{8}")) throw new Fail(9999, "手機號碼格式錯誤");
        JSONObject codes = s.db.getJSONObject("codes");
        for (Iterator<String> it = codes.keys(); it.hasNext(); ) {
            JSONObject c = codes.getJSONObject(it.next());
            if (c.optString("phone").equals(phone)) c.put("used", true); // a new code makes older ones stale
        }
        String code = s.digits(s.set.optInt("codeLength", 6));
        String codeToken = Long.toHexString(s.rnd.nextLong() & Long.MAX_VALUE);
        codes.put(codeToken, obj("phone", phone, "code", code, "sent", s.now(),
                "expires", s.now() + s.set.optInt("codeSeconds", 300) * 1000L, "used", false, "tries", 0));
        System.out.println("[stub] SMS to " + phone + ": code " + code);
        message = "驗證碼已發送";
        return obj("codeToken", codeToken, "countdown", s.set.optInt("countdown", 60));
    }

    /** Checks and uses up a code: 9002 unknown/used/expired codeToken, 9001 wrong code (or phone). */
    private JSONObject useCode(JSONObject in) throws Exception {
        JSONObject c = s.db.getJSONObject("codes").optJSONObject(in.optString("codeToken"));
        if (c == null || c.optBoolean("used") || c.optLong("expires") < s.now()) throw new Fail(9002, "驗證碼已失效，請重新發送");
        if (!c.optString("code").equals(in.optString("code")) || (in.has("phone") && !c.optString("phone").equals(in.optString("phone")))) {
            c.put("tries", c.optInt("tries") + 1);
            if (c.optInt("tries") >= s.set.optInt("codeTries", 5)) c.put("used", true);
            throw new Fail(9001, "驗證碼錯誤，請重新輸入");
        }
        c.put("used", true).put("verified", true);
        return c;
    }

    private JSONObject checkCard(JSONObject in) throws Exception {
        JSONObject m = memberByCard(in.optString("cardNo"));
        if (m == null || (in.optInt("type", 1) == 2 && !m.optString("uid").equalsIgnoreCase(in.optString("uid")))) {
            throw new Fail(9104, "查無此會員卡，請確認卡號");
        }
        return pick(m, PROFILE);
    }

    private JSONObject bindCard(JSONObject in) throws Exception {
        JSONObject m = memberByCard(in.optString("cardNo"));
        if (m == null) throw new Fail(9104, "查無此會員卡，請確認卡號");
        useCode(in);
        String token = Long.toHexString(s.rnd.nextLong() & Long.MAX_VALUE) + Long.toHexString(s.rnd.nextLong() & Long.MAX_VALUE);
        s.db.getJSONObject("sessions").put(token, obj("cardNo", m.optString("cardNo"), "deviceId", in.optString("deviceId")));
        m.put("bound", true);
        message = "綁定成功";
        return pick(m, "cardNo", "appId").put("token", token);
    }

    private JSONObject saveProfile(JSONObject m, JSONObject in) throws Exception {
        if (!m.optString("cardNo").equals(in.optString("cardNo"))) throw new Fail(9112, "會員資料不符，請重新綁定會員卡");
        String phone = in.optString("phone", m.optString("phone"));
        boolean verified = phone.equals(m.optString("phone"));
        JSONObject codes = s.db.getJSONObject("codes");
        for (Iterator<String> it = codes.keys(); it.hasNext(); ) {
            JSONObject c = codes.getJSONObject(it.next());
            verified |= c.optBoolean("verified") && c.optString("phone").equals(phone);
        }
        if (!verified) throw new Fail(9999, "新手機號碼尚未驗證");
        for (String k : EDITABLE) if (in.has(k)) m.put(k, in.get(k));
        message = "資料已更新";
        return pick(m, PROFILE).put("cardNoLong", m.optString("cardNoLong"));
    }

    private JSONObject overall(JSONObject m) throws Exception {
        return pick(m, "name", "cardNo", "cardName", "cardUrl", "cardEdate", "moneyUnuse")
                .put("moneySoon", Math.min(m.optInt("moneySoon"), m.optInt("moneyUnuse")));
    }

    private JSONObject removeCard(JSONObject m, String token) throws Exception {
        JSONObject sessions = s.db.getJSONObject("sessions");
        sessions.remove(token);
        boolean bound = false;
        for (Iterator<String> it = sessions.keys(); it.hasNext(); ) {
            bound |= sessions.getJSONObject(it.next()).optString("cardNo").equals(m.optString("cardNo"));
        }
        m.put("bound", bound);
        message = "已解除會員卡綁定";
        return pick(m, "cardNo");
    }

    // ---- K-coins, purchases, pet cards ----

    private JSONObject money(JSONObject m, JSONObject in) throws Exception {
        int type = in.optInt("moneyType"), idx = in.optInt("pageIdx");
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject e : objs(m.optJSONArray("ledger"))) if (type == 0 || e.optInt("moneyType") == type) l.add(e);
        sortDesc(l, "saleTime");
        if (l.isEmpty() && idx == 0) throw new Fail(9113, "查無K幣紀錄");
        return page(l, idx);
    }

    /** K-coin still held by unfinished pay codes of this member. */
    private int reservedMoney(JSONObject m) {
        int sum = 0;
        JSONObject pays = s.db.optJSONObject("pays");
        for (Iterator<String> it = pays.keys(); it.hasNext(); ) {
            JSONObject p = pays.optJSONObject(it.next());
            if (p.optString("cardNo").equals(m.optString("cardNo")) && p.optString("status").equals("N") && p.optLong("expires") >= s.now()) {
                sum += p.optInt("useAmt");
            }
        }
        return sum;
    }

    private JSONObject newPay(JSONObject m, JSONObject in) throws Exception {
        int amt = in.optInt("useAmt");
        if (amt <= 0) throw new Fail(9999, "請輸入折抵金額");
        if (amt > m.optInt("moneyUnuse") - reservedMoney(m)) throw new Fail(9999, "K幣餘額不足");
        String pincode = s.digits(8);
        long expires = s.now() + s.set.optInt("payCodeSeconds", 180) * 1000L;
        JSONObject p = obj("pincode", pincode, "qrCode", "TKPAY" + pincode, "cardNo", m.optString("cardNo"), "useAmt", amt,
                "expires", expires, "effectiveTime", s.fmt("yyyy/MM/dd HH:mm:ss", expires), "status", "N");
        s.db.getJSONObject("pays").put(pincode, p);
        return pick(p, "pincode", "qrCode", "useAmt", "effectiveTime").put("currentTime", now());
    }

    private JSONObject pollPay(JSONObject m, JSONObject in) throws Exception {
        JSONObject p = s.db.getJSONObject("pays").optJSONObject(in.optString("pincode"));
        if (p == null || !p.optString("cardNo").equals(m.optString("cardNo"))) throw new Fail(8002, "付款碼無效");
        if (p.optString("status").equals("Y")) throw new Fail(8003, "K幣折抵完成");
        if (!p.optString("status").equals("N") || p.optLong("expires") < s.now()) throw new Fail(8002, "付款碼已失效，請重新產生");
        return pick(p, "pincode", "status", "effectiveTime").put("currentTime", now());
    }

    /** The till completes (done) or cancels a pay code, given pincode or qrCode. */
    JSONObject pay(JSONObject in, boolean done) throws Exception {
        String pin = in.optString("pincode", in.optString("qrCode").replaceFirst("^TKPAY", ""));
        JSONObject p = s.db.getJSONObject("pays").optJSONObject(pin);
        if (p == null || !p.optString("status").equals("N") || p.optLong("expires") < s.now()) throw new Fail(8002, "付款碼無效或已失效");
        JSONObject m = memberByCard(p.optString("cardNo"));
        if (done) {
            m.put("moneyUnuse", m.optInt("moneyUnuse") - p.optInt("useAmt"));
            m.getJSONArray("ledger").put(obj("saleTime", s.fmt("yyyyMMddHHmm", s.now()), "moneyAmt", p.optInt("useAmt"),
                    "moneyType", 2, "memo", in.optString("memo", "K幣折抵")));
        }
        p.put("status", done ? "Y" : "X");
        return new JSONObject(p.toString()).put("moneyUnuse", m.optInt("moneyUnuse"));
    }

    private JSONObject buy(JSONObject m, JSONObject in) throws Exception {
        String from = in.optString("startDate"), to = in.optString("endDate");
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject p : objs(m.optJSONArray("purchases"))) {
            String day = p.optString("invDate");
            day = day.substring(0, Math.min(8, day.length()));
            if ((from.isEmpty() || day.compareTo(from) >= 0) && (to.isEmpty() || day.compareTo(to) <= 0)) {
                l.add(pick(p, "invDate", "invStatus", "invNo", "invStore", "saleAmt", "moneyAmt"));
            }
        }
        sortDesc(l, "invDate");
        JSONObject page = page(l, in.optInt("pageIdx"));
        if (page.getJSONArray("list").length() == 0) throw new Fail(9997, "查無消費紀錄");
        return page;
    }

    private JSONObject buyDetail(JSONObject m, JSONObject in) throws Exception {
        for (JSONObject p : objs(m.optJSONArray("purchases"))) {
            if (p.optString("invNo").equals(in.optString("invNo"))) return pick(p, "invNo", "invDate", "invStatus").put("list", p.get("items"));
        }
        throw new Fail(9997, "查無此發票");
    }

    private JSONObject breeds(JSONObject in) throws Exception {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject b : objs(s.db.optJSONArray("breeds"))) {
            if (in.optString("category").isEmpty() || b.optString("category").equals(in.optString("category"))) l.add(pick(b, "breedCode", "breedDesc"));
        }
        return obj("breedList", arr(l));
    }

    private JSONObject activatePetCard(JSONObject m, JSONObject in) throws Exception {
        JSONObject card = null;
        for (JSONObject c : objs(m.optJSONArray("petCards"))) if (c.optString("cardNoP").equals(in.optString("CardNoP"))) card = c;
        if (card == null) throw new Fail(9999, "查無此寵物卡");
        double weight = in.optDouble("Weight", 0);
        if (in.optString("CustName").isEmpty() || weight <= 0 || weight > 200 || !in.optString("Sex").matches("[MF]")) {
            throw new Fail(9999, "寵物資料不完整");
        }
        boolean activated = card.optString("isActivated").equals("Y");
        card.put("custName", in.optString("CustName")).put("sex", in.optString("Sex")).put("weight", weight)
                .put("breed", in.optString("Breed")).put("mkt", in.optString("Mkt", "N"));
        if (!activated) card.put("birthday", in.optString("Birthday")).put("idNo", in.optString("IdNo")); // locked once activated
        card.put("isActivated", "Y");
        message = activated ? "寵物卡資料已儲存" : "寵物卡已開通";
        return card;
    }

    // ---- coupons ----

    private boolean expired(JSONObject c) {
        return c.optString("useEtime").compareTo(now()) < 0;
    }

    private JSONObject held(JSONObject m, String couponId) {
        for (JSONObject e : objs(m.optJSONArray("coupons"))) if (e.optString("couponId").equals(couponId)) return e;
        return null;
    }

    /** A member's coupon as the lists show it: catalogue fields, sn, unUsedQty/usedQty/expiredQty, status 1/2/9. */
    private JSONObject mine(JSONObject e) throws Exception {
        JSONObject c = find("coupons", "couponId", e.optString("couponId"), "查無此優惠券");
        int left = e.getJSONArray("sns").length(), used = e.optInt("usedQty");
        boolean exp = expired(c);
        return pick(c, COUPON).put("sn", left > 0 ? e.getJSONArray("sns").optString(0) : "")
                .put("unUsedQty", exp ? 0 : left).put("usedQty", used).put("expiredQty", exp ? left : 0)
                .put("status", left > 0 && !exp ? 1 : used > 0 ? 2 : 9);
    }

    private static JSONArray tags(List<JSONObject> l) {
        List<String> seen = new ArrayList<>();
        JSONArray a = new JSONArray();
        for (JSONObject c : l) {
            JSONArray t = c.optJSONArray("couponTag");
            for (int i = 0; t != null && i < t.length(); i++) {
                if (!seen.contains(t.optString(i))) {
                    seen.add(t.optString(i));
                    a.put(t.optString(i));
                }
            }
        }
        return a;
    }

    private JSONObject couponList() throws Exception {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject c : objs(s.db.optJSONArray("coupons"))) if (c.optInt("type") == 1 && !expired(c)) l.add(pick(c, COUPON));
        return obj("list", arr(l), "couponTagList", tags(l));
    }

    private JSONObject newMyCoupon(JSONObject m) throws Exception {
        List<JSONObject> unUsed = new ArrayList<>(), done = new ArrayList<>();
        for (JSONObject e : objs(m.optJSONArray("coupons"))) {
            JSONObject c = mine(e);
            if (c.optInt("unUsedQty") > 0) unUsed.add(c);
            if (c.optInt("usedQty") + c.optInt("expiredQty") > 0) done.add(c);
        }
        return obj("unUsed", arr(unUsed), "usedAndExpired", arr(done), "unUsedTagList", tags(unUsed), "usedTagList", tags(done));
    }

    private JSONObject myCoupon(JSONObject m) throws Exception {
        List<JSONObject> normal = new ArrayList<>(), exclusive = new ArrayList<>();
        for (JSONObject e : objs(m.optJSONArray("coupons"))) {
            JSONObject c = mine(e);
            (c.optInt("type") == 2 ? exclusive : normal).add(c);
        }
        return obj("nonExclv", arr(normal), "exclusive", arr(exclusive));
    }

    private JSONObject couponDetail(JSONObject in, String token) throws Exception {
        JSONObject c = find("coupons", "couponId", in.optString("couponId"), "查無此優惠券");
        JSONObject m = session(token), e = m == null ? null : held(m, c.optString("couponId"));
        JSONObject out = e != null ? mine(e) : pick(c, COUPON).put("sn", "").put("unUsedQty", 0);
        return out.put("noteDesc", c.optString("noteDesc"));
    }

    /** Gives the member one serial number of a coupon (one holding per member and coupon). */
    private String grant(JSONObject m, JSONObject c) throws Exception {
        int seq = s.db.optInt("snSeq", 100) + 1;
        s.db.put("snSeq", seq);
        String sn = "SN" + c.optString("couponId") + "-" + seq;
        c.put("remainQty", c.optInt("remainQty") - 1);
        m.getJSONArray("coupons").put(obj("couponId", c.optString("couponId"), "sns", new JSONArray().put(sn), "usedQty", 0));
        return sn;
    }

    private JSONObject getSns(JSONObject m, JSONObject in) throws Exception {
        JSONArray ids = in.optJSONArray("couponIds"), got = new JSONArray();
        for (int i = 0; ids != null && i < ids.length(); i++) {
            JSONObject c = find("coupons", "couponId", ids.optString(i), "查無此優惠券");
            if (c.optInt("type") == 1 && c.optInt("remainQty") > 0 && !expired(c) && held(m, c.optString("couponId")) == null) {
                got.put(obj("couponId", c.optString("couponId"), "sn", grant(m, c)));
            }
        }
        if (got.length() == 0) throw new Fail(9999, "沒有可領取的優惠券（已領取或已發送完畢）");
        message = "已領取 " + got.length() + " 張優惠券";
        return obj("list", got);
    }

    private JSONObject scanCode(JSONObject m, JSONObject in) throws Exception {
        String qr = in.optString("qrCode"), fail;
        JSONObject c = null;
        for (JSONObject o : objs(s.db.optJSONArray("coupons"))) if (qr.equals(SCAN_PREFIX + o.optString("couponId"))) c = o;
        if (c == null) fail = "無效的優惠券QR Code";
        else if (expired(c)) fail = "此優惠券已過期";
        else if (held(m, c.optString("couponId")) != null) fail = "您已領取過此優惠券";
        else if (c.optInt("remainQty") <= 0) fail = "此優惠券已發送完畢";
        else return obj("status", "Y", "couponId", c.optString("couponId"), "sn", grant(m, c));
        return obj("status", "N", "failMessage", fail);
    }

    private JSONObject useSn(JSONObject m, JSONObject in) throws Exception {
        for (JSONObject e : objs(m.optJSONArray("coupons"))) {
            JSONArray sns = e.getJSONArray("sns");
            for (int i = 0; i < sns.length(); i++) {
                if (sns.optString(i).equals(in.optString("sn")) && !expired(find("coupons", "couponId", e.optString("couponId"), ""))) {
                    sns.remove(i);
                    e.put("usedQty", e.optInt("usedQty") + 1);
                    message = "優惠券已使用";
                    return mine(e);
                }
            }
        }
        throw new Fail(9999, "序號無效或已使用");
    }

    /** Serial numbers of this member's coupon held by pending, unexpired exchange tokens. */
    private int reservedQty(JSONObject m, String couponId) {
        int sum = 0;
        JSONObject tokens = s.db.optJSONObject("tokens");
        for (Iterator<String> it = tokens.keys(); it.hasNext(); ) {
            JSONObject t = tokens.optJSONObject(it.next());
            if (t.optString("cardNo").equals(m.optString("cardNo")) && t.optString("couponId").equals(couponId)
                    && t.optString("status").equals("N") && t.optLong("expires") >= s.now()) {
                sum += t.optInt("useQty");
            }
        }
        return sum;
    }

    private JSONObject newToken(JSONObject t) throws Exception {
        String token = Long.toHexString(s.rnd.nextLong() & Long.MAX_VALUE).toUpperCase();
        int secs = s.set.optInt("exchangeSeconds", 180);
        t.put("couponToken", token).put("qrCode", "TKEX" + token).put("effectiveTime", secs).put("expires", s.now() + secs * 1000L).put("status", "N");
        s.db.getJSONObject("tokens").put(token, t);
        return pick(t, "couponToken", "qrCode", "couponTitle", "effectiveTime", "couponId", "useQty");
    }

    private JSONObject getExchangeToken(JSONObject m, JSONObject in) throws Exception {
        List<JSONObject> items = objs(in.optJSONArray("couponIds"));
        if (items.isEmpty()) throw new Fail(9999, "請選擇要兌換的優惠券");
        for (JSONObject it : items) {
            JSONObject c = find("coupons", "couponId", it.optString("couponId"), "查無此優惠券"), e = held(m, c.optString("couponId"));
            int qty = it.optInt("useQty", 1);
            String title = "「" + c.optString("couponTitle") + "」";
            if (e == null || expired(c) || c.optString("useStime").compareTo(now()) > 0) throw new Fail(9999, title + "目前無法使用");
            if (qty < 1 || qty > e.getJSONArray("sns").length() - reservedQty(m, c.optString("couponId"))) throw new Fail(9999, title + "可用張數不足");
            if (qty > 1 && c.optString("exchangeOnlyOne").equals("Y")) throw new Fail(9999, title + "每次限用一張");
            if (items.size() > 1 && c.optString("exchangeAddOther").equals("N")) throw new Fail(9999, title + "不可與其他優惠券合併使用");
        }
        JSONArray list = new JSONArray();
        for (JSONObject it : items) {
            JSONObject c = find("coupons", "couponId", it.optString("couponId"), "");
            list.put(newToken(obj("cardNo", m.optString("cardNo"), "couponId", c.optString("couponId"), "type", c.optInt("type"),
                    "couponTitle", c.optString("couponTitle"), "useQty", it.optInt("useQty", 1), "failMessage", "")));
        }
        return obj("couponTokenList", list);
    }

    private JSONObject exchangeToken(JSONObject m, JSONObject in) {
        JSONObject t = s.db.optJSONObject("tokens").optJSONObject(in.optString("couponToken"));
        if (t == null || !t.optString("cardNo").equals(m.optString("cardNo"))) throw new Fail(9999, "兌換碼無效");
        return t;
    }

    private JSONObject refreshExchangeToken(JSONObject m, JSONObject in) throws Exception {
        JSONObject t = exchangeToken(m, in);
        if (!t.optString("status").equals("N")) throw new Fail(9999, "此兌換碼已完成，無法更新");
        int own = t.optLong("expires") >= s.now() ? t.optInt("useQty") : 0; // its own reservation, while it lasts
        if (t.optInt("useQty") > held(m, t.optString("couponId")).getJSONArray("sns").length() - reservedQty(m, t.optString("couponId")) + own) {
            throw new Fail(9999, "可用張數不足");
        }
        s.db.getJSONObject("tokens").remove(t.optString("couponToken"));
        return newToken(t);
    }

    /** The till scans an exchange QR: redeems it, or with fail=reason refuses it (status F). */
    JSONObject redeem(JSONObject in) throws Exception {
        JSONObject t = null, tokens = s.db.getJSONObject("tokens");
        for (Iterator<String> it = tokens.keys(); it.hasNext(); ) {
            JSONObject o = tokens.getJSONObject(it.next());
            if (o.optString("couponToken").equals(in.optString("couponToken")) || o.optString("qrCode").equals(in.optString("qrCode"))) t = o;
        }
        if (t == null || !t.optString("status").equals("N")) throw new Fail(9999, "兌換碼無效或已處理");
        if (in.has("fail")) return t.put("status", "F").put("failMessage", in.optString("fail"));
        if (t.optLong("expires") < s.now()) throw new Fail(8002, "兌換碼已逾時");
        JSONObject m = memberByCard(t.optString("cardNo")), e = held(m, t.optString("couponId"));
        JSONArray sns = e.getJSONArray("sns");
        if (sns.length() < t.optInt("useQty")) throw new Fail(9999, "可用張數不足");
        for (int i = 0; i < t.optInt("useQty"); i++) sns.remove(0);
        e.put("usedQty", e.optInt("usedQty") + t.optInt("useQty"));
        return t.put("status", "Y");
    }

    // ---- push, devices, stores ----

    private JSONObject pushToken(JSONObject in) throws Exception {
        String id = in.optString("deviceId");
        if (id.isEmpty()) throw new Fail(9999, "缺少裝置代碼");
        JSONObject devices = s.db.getJSONObject("devices"), d = devices.optJSONObject(id);
        if (d == null) devices.put(id, d = obj("isOn", true));
        for (String k : new String[] {"token", "osType", "osVersion", "tradeMark", "codeName", "appVersion", "cardNo"}) {
            if (in.has(k)) d.put(k, in.get(k));
        }
        return pick(d, "isOn").put("deviceId", id);
    }

    private JSONObject pushStatus(boolean get, JSONObject in) throws Exception {
        String id = in.optString("deviceId");
        JSONObject devices = s.db.getJSONObject("devices"), d = devices.optJSONObject(id);
        if (d == null) d = obj("isOn", true);
        if (!get) {
            if (id.isEmpty()) throw new Fail(9999, "缺少裝置代碼");
            devices.put(id, d.put("isOn", in.optBoolean("isOn", true)).put("osType", in.optInt("osType")));
        }
        return obj("deviceId", id, "isOn", d.optBoolean("isOn", true));
    }

    private JSONObject pushRead(JSONObject in) throws Exception {
        find("pushes", "pushId", in.optString("pushId"), "查無此推播");
        JSONObject r = obj("pushId", in.optString("pushId"), "deviceId", in.optString("deviceId"), "readType", in.optInt("readType"), "readTime", now());
        s.db.getJSONArray("pushReads").put(r);
        return r;
    }

    /** Pushes of a type shown now: type 1 to every device, type 2 to the token's member. */
    private List<JSONObject> pushes(int type, JSONObject m) throws Exception {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject p : objs(s.db.optJSONArray("pushes"))) {
            if (p.optInt("type", 1) == type && p.optString("startTime").compareTo(now()) <= 0
                    && (type == 1 || (m != null && p.optString("cardNo").equals(m.optString("cardNo"))))) {
                l.add(pick(p, "pushId", "type", "message", "startTime", "linkType", "linkUrl"));
            }
        }
        sortDesc(l, "startTime");
        return l;
    }

    private JSONObject pushList(JSONObject in, String token) throws Exception {
        int type = in.optInt("type", 1);
        return obj("list", arr(pushes(type, type == 2 ? member(token) : null)));
    }

    private JSONObject lastPushTime(String token) throws Exception {
        List<JSONObject> all = pushes(1, null), mine = pushes(2, session(token));
        return obj("lastTime", all.isEmpty() ? "" : all.get(0).optString("startTime"),
                "lastExclvTime", mine.isEmpty() ? "" : mine.get(0).optString("startTime"));
    }

    /** admin/push: type (1 all, 2 one member: cardNo), message, linkType, linkUrl; shown from now. */
    JSONObject addPush(JSONObject in) throws Exception {
        int type = in.optInt("type", 1);
        if (type == 2 && memberByCard(in.optString("cardNo")) == null) throw new Fail(9104, "查無此會員卡");
        int seq = s.db.optInt("pushSeq", 100) + 1;
        s.db.put("pushSeq", seq);
        JSONObject p = obj("pushId", "P" + seq, "type", type, "cardNo", in.optString("cardNo"), "message", in.optString("message"),
                "startTime", now(), "linkType", in.optInt("linkType", 0), "linkUrl", in.optString("linkUrl"));
        s.db.getJSONArray("pushes").put(p);
        return p;
    }

    private JSONObject stores(JSONObject in) throws Exception {
        double lat = in.optDouble("lat", -1), lon = in.optDouble("lon", -1);
        if (lat == -1 && lon == -1) {
            lat = 25.0627778;
            lon = 121.5730556;
        }
        boolean filter = in.optInt("searchType", 1) == 2;
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject st : objs(s.db.optJSONArray("stores"))) {
            if (!filter || ((in.optString("city").isEmpty() || st.optString("city").equals(in.optString("city")))
                    && (in.optString("region").isEmpty() || st.optString("region").equals(in.optString("region"))))) {
                double dy = (st.optDouble("lat") - lat) * 111.2, dx = (st.optDouble("lon") - lon) * 111.2 * Math.cos(Math.toRadians(lat));
                l.add(new JSONObject(st.toString()).put("distance", Math.round(Math.sqrt(dx * dx + dy * dy) * 10) / 10.0));
            }
        }
        l.sort((a, b) -> Double.compare(a.optDouble("distance"), b.optDouble("distance")));
        return obj("list", arr(l.subList(0, Math.min(l.size(), in.optInt("count", 20)))));
    }
}
