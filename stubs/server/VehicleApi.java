// Stand-in for the app's business server (not a defect): a user's vehicles, kept in memory for
// each server; later endpoints (my cars, delete, quotes) reach the store through vehicles().
package server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class VehicleApi {

    /** A stored vehicle; its fields are the keys the app's beans read. */
    public static class Vehicle {
        public String id;
        public String license = "";
        /** "1" a new car without a plate */
        public String license_flag = "0";
        public String cityname = "";
        public String citycode = "";
        /** the owner's name */
        public String name = "";
        public String framecode = "";
        public String engineno = "";
        public String model = "";
        public String model_code = "";
        public String model_id = "";
        public String regdate = "";
        public String cert_id = "";
        public String phone = "";
        public String transfer = "0";
        public String trans_data = "";
        public transient String userId;
    }

    private static final Map<StubServer, List<Vehicle>> STORES = new WeakHashMap<StubServer, List<Vehicle>>();

    /** every vehicle this server keeps, in the order they were added */
    public static List<Vehicle> vehicles(StubServer s) {
        synchronized (STORES) {
            List<Vehicle> list = STORES.get(s);
            if (list == null) {
                list = new ArrayList<Vehicle>();
                STORES.put(s, list);
            }
            return list;
        }
    }

    /** the user's vehicles */
    public static List<Vehicle> vehiclesOf(StubServer s, User u) {
        List<Vehicle> mine = new ArrayList<Vehicle>();
        for (Vehicle v : vehicles(s)) if (v.userId.equals(u.id)) mine.add(v);
        return mine;
    }

    /** the user's vehicle with this id, or null */
    public static Vehicle find(StubServer s, User u, String id) {
        for (Vehicle v : vehiclesOf(s, u)) if (v.id.equals(id)) return v;
        return null;
    }

    static void register(final StubServer s) {

        // CarInfoActivity, MyCarEditActivity {id} -> CarSubmitBean {result: the vehicle, totalVhls}
        s.route("user-getVehicle", req -> {
            User u = req.login();
            Vehicle v = find(s, u, req.p("id"));
            if (v == null) return StubServer.fail("1201", "车辆不存在");
            JsonObject result = new Gson().toJsonTree(v).getAsJsonObject();
            result.addProperty("totalVhls", vehiclesOf(s, u).size());
            return StubServer.ok("成功", "result", result);
        });

        // the quick-quote forms {license, citycode, license_flag, name}; MyCarEditActivity adds vehicleid
        // and the details -> {list: the vehicle id}; a vehicleid updates that vehicle, else one is added
        s.route("user-addVehicle", req -> {
            User u = req.login();
            Vehicle v = null;
            if (!req.p("vehicleid").isEmpty()) {
                v = find(s, u, req.p("vehicleid"));
                if (v == null) return StubServer.fail("1201", "车辆不存在");
            }
            boolean newCar = "1".equals(req.p("license_flag"));
            String license = req.p("license").toUpperCase();
            if (!newCar && license.isEmpty()) return StubServer.fail("1202", "请输入车牌号");
            CityApi.Region city = CityApi.byId(req.p("citycode"));
            if (city == null || !CityApi.isCity(city)) return StubServer.fail("1203", "请选择投保城市");
            if (v == null) {
                v = new Vehicle();
                v.id = s.nextId();
                v.userId = u.id;
                vehicles(s).add(v);
            }
            v.license = newCar ? "" : license;
            v.license_flag = newCar ? "1" : "0";
            v.citycode = city.id;
            v.cityname = city.name;
            if (req.params.containsKey("name")) v.name = req.p("name");
            if (req.params.containsKey("framecode")) v.framecode = req.p("framecode").toUpperCase();
            if (req.params.containsKey("engineno")) v.engineno = req.p("engineno").toUpperCase();
            if (req.params.containsKey("regdate")) v.regdate = req.p("regdate");
            if (req.params.containsKey("model")) v.model = req.p("model");
            if (req.params.containsKey("model_code")) v.model_code = v.model_id = req.p("model_code");
            if (req.params.containsKey("cert_id")) v.cert_id = req.p("cert_id").toUpperCase();
            if (req.params.containsKey("phone")) v.phone = req.p("phone");
            if (req.params.containsKey("transfer")) {
                v.transfer = "1".equals(req.p("transfer")) ? "1" : "0";
                v.trans_data = "1".equals(v.transfer) ? req.p("trans_date") : "";
            }
            return StubServer.ok("成功", "list", v.id);
        });
    }
}
