// Stand-in for the app's business server (not a defect): the address book, kept per user, in
// which exactly one address (when there is any) is the default one.
package server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class AddressApi {

    static final String[] FIELDS = {"name", "phone", "cityname", "citycode", "address"};

    static void register(final StubServer s) {
        // user id -> that user's addresses, oldest first; each row {id, name, phone, cityname, citycode, address, isdefault}
        final Map<String, List<Map<String, String>>> books = new HashMap<String, List<Map<String, String>>>();

        // ReceiverAddressActivity {} -> AddressBean {result: [address]}, the default one first
        s.route("address-list", req -> {
            List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
            for (Map<String, String> a : book(books, req.login())) {
                if ("1".equals(a.get("isdefault"))) rows.add(0, a); else rows.add(a);
            }
            return StubServer.ok("成功", "result", rows);
        });

        // AddReceiverAddressActivity {name, phone, cityname, citycode, isdefault, address} -> AddAddressBean {result: id}
        s.route("address-add", req -> {
            List<Map<String, String>> book = book(books, req.login());
            Map<String, String> a = new LinkedHashMap<String, String>();
            a.put("id", s.nextId());
            fill(a, req);
            a.put("isdefault", "0");
            book.add(a);
            makeDefault(book, "1".equals(req.p("isdefault")) || book.size() == 1 ? a : null);
            return StubServer.ok("地址添加成功", "result", a.get("id"));
        });

        // EditReceiverAddressActivity {id, name, phone, cityname, citycode, isdefault, address}
        s.route("address-modify", req -> {
            List<Map<String, String>> book = book(books, req.login());
            Map<String, String> a = find(book, req.p("id"));
            fill(a, req);
            if ("1".equals(req.p("isdefault"))) {
                makeDefault(book, a);
            } else if ("1".equals(a.get("isdefault"))) {
                // the default may only move to another address
                makeDefault(book, otherThan(book, a));
            }
            return StubServer.ok("地址修改成功");
        });

        // EditReceiverAddressActivity {id}
        s.route("address-remove", req -> {
            List<Map<String, String>> book = book(books, req.login());
            Map<String, String> a = find(book, req.p("id"));
            book.remove(a);
            if ("1".equals(a.get("isdefault")) && !book.isEmpty()) makeDefault(book, book.get(0));
            return StubServer.ok("地址已删除");
        });

        // AddReceiverAddressActivity, SubmitIndentActivity {} (or {id} to make that one the default)
        // -> DefaultAddressBean {result: address}
        s.route("address-defaultAddr", req -> {
            List<Map<String, String>> book = book(books, req.login());
            if (!req.p("id").isEmpty()) makeDefault(book, find(book, req.p("id")));
            for (Map<String, String> a : book) {
                if ("1".equals(a.get("isdefault"))) return StubServer.ok("成功", "result", a);
            }
            return StubServer.fail("1020", "暂无默认地址");
        });
    }

    static List<Map<String, String>> book(Map<String, List<Map<String, String>>> books, User u) {
        List<Map<String, String>> book = books.get(u.id);
        if (book == null) books.put(u.id, book = new ArrayList<Map<String, String>>());
        return book;
    }

    static Map<String, String> find(List<Map<String, String>> book, String id) {
        for (Map<String, String> a : book) {
            if (a.get("id").equals(id)) return a;
        }
        throw new StubServer.Refused(StubServer.fail("1021", "地址不存在"));
    }

    /** checks and copies the address fields sent */
    static void fill(Map<String, String> a, StubServer.Request req) {
        for (String f : FIELDS) {
            if (req.p(f).isEmpty()) throw new StubServer.Refused(StubServer.fail("1022", "请填写完整的地址信息"));
        }
        if (!AccountApi.isPhone(req.p("phone"))) throw new StubServer.Refused(StubServer.fail("1008", "手机号码非法，请重新输入"));
        for (String f : FIELDS) a.put(f, req.p(f));
    }

    /** the given address becomes the only default one; null leaves the book as it is */
    static void makeDefault(List<Map<String, String>> book, Map<String, String> def) {
        if (def == null) return;
        for (Map<String, String> a : book) a.put("isdefault", a == def ? "1" : "0");
    }

    static Map<String, String> otherThan(List<Map<String, String>> book, Map<String, String> a) {
        for (Map<String, String> o : book) {
            if (o != a) return o;
        }
        return null;
    }
}
